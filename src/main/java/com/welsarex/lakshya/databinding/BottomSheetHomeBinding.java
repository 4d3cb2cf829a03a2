/*
 * Binds the home bottom sheet, whose RelativeLayout root is itself exposed as bottomSheet and
 * holds one onlineTest button. bind looks up only that button by id, since the sheet is the root
 * view already in hand. A missing button raises a NullPointerException naming its id.
 */
package com.welsarex.lakshya.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welsarex.lakshya.R;

public final class BottomSheetHomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bottomSheet;

  @NonNull
  public final Button onlineTest;

  private BottomSheetHomeBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bottomSheet, @NonNull Button onlineTest) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.onlineTest = onlineTest;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, attaching is off and the inflater applies no parent layout parameters to the
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetHomeBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    missingId: {
      // No lookup here: the root is the sheet, so rootView and bottomSheet are the same object,
      // and a root that is not a RelativeLayout throws ClassCastException.
      RelativeLayout bottomSheet = (RelativeLayout) rootView;

      id = R.id.onlineTest;
      Button onlineTest = rootView.findViewById(id);
      if (onlineTest == null) {
        break missingId;
      }

      return new BottomSheetHomeBinding((RelativeLayout) rootView, bottomSheet, onlineTest);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
