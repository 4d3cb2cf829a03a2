/*
 * Holds typed references to the views of the fragment_slideshow layout: a coordinator root, two
 * recycler lists, a title text, a progress bar and an included bottom-sheet layout. Both inflate
 * overloads build the view tree and pass its root to bind, which looks up each child by id and
 * throws at the first one that is absent. The one-argument inflate uses no parent, so the caller
 * still has to place the returned root, for instance as a fragment's view.
 */
package com.welsarex.lakshya.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.welsarex.lakshya.R;

public final class FragmentSlideshowBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView chapterRecycler;

  @NonNull
  public final BottomSheetLectureBinding layout;

  @NonNull
  public final TextView packageName;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final RecyclerView subjectRecycler;

  private FragmentSlideshowBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView chapterRecycler, @NonNull BottomSheetLectureBinding layout,
      @NonNull TextView packageName, @NonNull ProgressBar progressbar,
      @NonNull RecyclerView subjectRecycler) {
    this.rootView = rootView;
    this.chapterRecycler = chapterRecycler;
    this.layout = layout;
    this.packageName = packageName;
    this.progressbar = progressbar;
    this.subjectRecycler = subjectRecycler;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSlideshowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSlideshowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here and is never attached by the inflater.
    // Attaching through addView below means bind always receives the layout's own root rather than
    // the parent.
    View root = inflater.inflate(R.layout.fragment_slideshow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSlideshowBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    // Each check assigns id before its lookup, which lets the code after the block name the right
    // view. A layout lacking both packageName and progressbar reports only packageName.
    missingId: {
      id = R.id.chapterRecycler;
      RecyclerView chapterRecycler = rootView.findViewById(id);
      if (chapterRecycler == null) {
        break missingId;
      }

      id = R.id.layout;
      View layout = rootView.findViewById(id);
      if (layout == null) {
        break missingId;
      }
      // The included layout is wrapped in its own binding before the remaining lookups, so its
      // children are resolved by that binding's bind and not by this one.
      BottomSheetLectureBinding binding_layout = BottomSheetLectureBinding.bind(layout);

      id = R.id.packageName;
      TextView packageName = rootView.findViewById(id);
      if (packageName == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = rootView.findViewById(id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.subjectRecycler;
      RecyclerView subjectRecycler = rootView.findViewById(id);
      if (subjectRecycler == null) {
        break missingId;
      }

      // This cast requires the layout's root to be a CoordinatorLayout. A root of another type
      // throws ClassCastException rather than the missing-view error.
      return new FragmentSlideshowBinding((CoordinatorLayout) rootView, chapterRecycler,
          binding_layout, packageName, progressbar, subjectRecycler);
    }
    // getResourceName gives the full package:id/name form, so the message names the absent id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
