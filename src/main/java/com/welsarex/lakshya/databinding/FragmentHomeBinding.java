/*
 * Binds the home screen layout: a CoordinatorLayout root holding a ViewPager, its circle page
 * indicator, a RelativeLayout pager_layout, a progress bar, a RecyclerView and the included home
 * bottom sheet. bind looks up views by id in the order the fields are declared. For the view with
 * id layout it builds a nested BottomSheetHomeBinding, so callers reach the sheet's button through
 * layout. Any missing view ends binding with a NullPointerException naming its resource.
 */
package com.welsarex.lakshya.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.viewpagerindicator.CirclePageIndicator;
import com.welsarex.lakshya.R;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CirclePageIndicator indicator;

  @NonNull
  public final BottomSheetHomeBinding layout;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final RelativeLayout pagerLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentHomeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CirclePageIndicator indicator, @NonNull BottomSheetHomeBinding layout,
      @NonNull ViewPager pager, @NonNull RelativeLayout pagerLayout,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.layout = layout;
    this.pager = pager;
    this.pagerLayout = pagerLayout;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    missingId: {
      id = R.id.indicator;
      CirclePageIndicator indicator = rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      // Only the presence of the included view is checked here; its contents are checked by the
      // nested bind below.
      id = R.id.layout;
      View layout = rootView.findViewById(id);
      if (layout == null) {
        break missingId;
      }
      // The nested bind casts this view to RelativeLayout and throws on a missing onlineTest
      // before pager and the later views are looked up, so that error names onlineTest rather than
      // this layout's ids.
      BottomSheetHomeBinding binding_layout = BottomSheetHomeBinding.bind(layout);

      id = R.id.pager;
      ViewPager pager = rootView.findViewById(id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.pager_layout;
      RelativeLayout pagerLayout = rootView.findViewById(id);
      if (pagerLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout; another root type throws ClassCastException here,
      // after every lookup has succeeded.
      return new FragmentHomeBinding((CoordinatorLayout) rootView, indicator, binding_layout, pager,
          pagerLayout, progressBar, recyclerView);
    }
    // id still holds the last id tried, which is the one whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
