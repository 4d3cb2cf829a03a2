/*
 * Binds the join-group layout, a FrameLayout root with a single joinGroup button. inflate inflates
 * fragment_join_group, adds it to the parent only when attachToParent is true, and passes it to
 * bind. bind finds the button by id and builds the binding, or throws a NullPointerException
 * carrying the button's resource name when it is absent.
 */
package com.welsarex.lakshya.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welsarex.lakshya.R;

public final class FragmentJoinGroupBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button joinGroup;

  private FragmentJoinGroupBinding(@NonNull FrameLayout rootView, @NonNull Button joinGroup) {
    this.rootView = rootView;
    this.joinGroup = joinGroup;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentJoinGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJoinGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_join_group, parent, false);
    // Needs a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJoinGroupBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    missingId: {
      id = R.id.joinGroup;
      Button joinGroup = rootView.findViewById(id);
      if (joinGroup == null) {
        break missingId;
      }

      // Casting the root assumes the top view of fragment_join_group is a FrameLayout; otherwise
      // it throws ClassCastException.
      return new FragmentJoinGroupBinding((FrameLayout) rootView, joinGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
