/*
 * Binds the adapter_subject_item tree, whose root is a LinearLayout, keeping final references to a
 * bottom view and a subject text. bind checks both ids before constructing, and the inflate
 * methods only build the tree and pass its root on.
 */
package com.welsarex.lakshya.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welsarex.lakshya.R;

public final class AdapterSubjectItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View bottomView;

  @NonNull
  public final TextView subjectTxt;

  private AdapterSubjectItemBinding(@NonNull LinearLayout rootView, @NonNull View bottomView,
      @NonNull TextView subjectTxt) {
    this.rootView = rootView;
    this.bottomView = bottomView;
    this.subjectTxt = subjectTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // getRoot is typed LinearLayout here, matching the cast in bind.
    return rootView;
  }

  @NonNull
  public static AdapterSubjectItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterSubjectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the explicit addView, so the inflated root, not the parent, reaches
    // bind.
    View root = inflater.inflate(R.layout.adapter_subject_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterSubjectItemBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    missingId: {
      id = com.welsarex.lakshyaacadmi.R.id.bottom_view;
      // bottomView is held as a plain View, so any widget type carrying that id passes the lookup;
      // only its presence is checked.
      View bottomView = rootView.findViewById(id);
      if (bottomView == null) {
        break missingId;
      }

      id = com.welsarex.lakshyaacadmi.R.id.subject_txt;
      TextView subjectTxt = rootView.findViewById(id);
      if (subjectTxt == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, even when both children
      // exist.
      return new AdapterSubjectItemBinding((LinearLayout) rootView, bottomView, subjectTxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
