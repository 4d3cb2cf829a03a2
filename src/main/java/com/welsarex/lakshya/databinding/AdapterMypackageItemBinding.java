/*
 * Binds the adapter_mypackage_item tree, holding final references to a main linear layout, an
 * image, and four text views for description, duration, name and price, all under a
 * ConstraintLayout root. The two inflate overloads differ only in parent handling, and both end in
 * bind. bind searches for the six children in turn and constructs the binding only after all are
 * found. A missing child surfaces at bind time as an exception carrying its resource name, not
 * later as a null field.
 */
package com.welsarex.lakshya.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.welsarex.lakshya.R;

public final class AdapterMypackageItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final TextView packageDescription;

  @NonNull
  public final TextView packageDuration;

  @NonNull
  public final ImageView packageImage;

  @NonNull
  public final TextView packageName;

  @NonNull
  public final TextView packagePrice;

  private AdapterMypackageItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout mainLayout, @NonNull TextView packageDescription,
      @NonNull TextView packageDuration, @NonNull ImageView packageImage,
      @NonNull TextView packageName, @NonNull TextView packagePrice) {
    this.rootView = rootView;
    this.mainLayout = mainLayout;
    this.packageDescription = packageDescription;
    this.packageDuration = packageDuration;
    this.packageImage = packageImage;
    this.packageName = packageName;
    this.packagePrice = packagePrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterMypackageItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attach, so the root gets no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterMypackageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attach is false lets its layout params apply to the root without
    // adding it. The addView step below then adds the root only on request.
    View root = inflater.inflate(R.layout.adapter_mypackage_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterMypackageItemBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    missingId: {
      id = com.welsarex.lakshyaacadmi.R.id.main_layout;
      // Six lookups run in sequence. A miss on the fourth, package_image, stops the block with id
      // set to that id, and package_name and package_price are never searched.
      LinearLayout mainLayout = rootView.findViewById(id);
      if (mainLayout == null) {
        break missingId;
      }

      id = com.welsarex.lakshyaacadmi.R.id.package_description;
      TextView packageDescription = rootView.findViewById(id);
      if (packageDescription == null) {
        break missingId;
      }

      id = com.welsarex.lakshyaacadmi.R.id.package_duration;
      TextView packageDuration = rootView.findViewById(id);
      if (packageDuration == null) {
        break missingId;
      }

      id = com.welsarex.lakshyaacadmi.R.id.package_image;
      ImageView packageImage = rootView.findViewById(id);
      if (packageImage == null) {
        break missingId;
      }

      id = com.welsarex.lakshyaacadmi.R.id.package_name;
      TextView packageName = rootView.findViewById(id);
      if (packageName == null) {
        break missingId;
      }

      id = com.welsarex.lakshyaacadmi.R.id.package_price;
      TextView packagePrice = rootView.findViewById(id);
      if (packagePrice == null) {
        break missingId;
      }

      return new AdapterMypackageItemBinding((ConstraintLayout) rootView, mainLayout,
          packageDescription, packageDuration, packageImage, packageName, packagePrice);
    }
    // The message is the fixed prefix joined with the full resource name, for example the prefix
    // plus package:id/package_price if only the last lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
