/*
 * Binds the lecture bottom sheet: a ConstraintLayout root, also exposed as bottomSheet, with a buy
 * button and a price text. inflate inflates bottom_sheet_lecture and passes the root to bind. bind
 * looks up buy and then price, throwing a NullPointerException with the resource name of the first
 * one missing.
 */
package com.welsarex.lakshya.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.welsarex.lakshya.R;

public final class BottomSheetLectureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomSheet;

  @NonNull
  public final Button buy;

  @NonNull
  public final TextView price;

  private BottomSheetLectureBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomSheet, @NonNull Button buy, @NonNull TextView price) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.buy = buy;
    this.price = price;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetLectureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetLectureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_lecture, parent, false);
    // The attach step needs a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetLectureBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    missingId: {
      // The root serves as the sheet itself, so the cast replaces a lookup and both fields hold
      // the same view.
      ConstraintLayout bottomSheet = (ConstraintLayout) rootView;

      id = R.id.buy;
      Button buy = rootView.findViewById(id);
      if (buy == null) {
        break missingId;
      }

      // Reached only when buy was found, so an error names price only when buy exists.
      id = R.id.price;
      TextView price = rootView.findViewById(id);
      if (price == null) {
        break missingId;
      }

      return new BottomSheetLectureBinding((ConstraintLayout) rootView, bottomSheet, buy, price);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
