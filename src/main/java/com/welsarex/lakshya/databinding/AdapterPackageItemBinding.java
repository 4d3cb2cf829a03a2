/*
 * Binds the adapter_package_item tree, holding final references to a buy button, a main linear
 * layout, an image, and four text views for description, duration, name and price, all under a
 * ConstraintLayout root. inflate produces the tree, and bind resolves the seven children in order,
 * constructing the binding only when none is missing. The fields match AdapterMypackageItemBinding
 * plus buy_package, and the shared six use the same lookup ids.
 */
package com.welsarex.lakshya.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.welsarex.lakshya.R;

public final class AdapterPackageItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buyPackage;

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

  private AdapterPackageItemBinding(@NonNull ConstraintLayout rootView, @NonNull Button buyPackage,
      @NonNull LinearLayout mainLayout, @NonNull TextView packageDescription,
      @NonNull TextView packageDuration, @NonNull ImageView packageImage,
      @NonNull TextView packageName, @NonNull TextView packagePrice) {
    // Fields are assigned once and are final, so the binding keeps pointing at these exact views
    // for as long as it lives, even if the tree is later changed.
    this.rootView = rootView;
    this.buyPackage = buyPackage;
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
  public static AdapterPackageItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attach set to false, giving a detached root with no parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterPackageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_package_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterPackageItemBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    missingId: {
      // buy_package is the first of seven lookups. A layout lacking the button fails immediately
      // and reports buy_package before any other view is searched.
      id = com.welsarex.lakshyaacadmi.R.id.buy_package;
      Button buyPackage = rootView.findViewById(id);
      if (buyPackage == null) {
        break missingId;
      }

      id = com.welsarex.lakshyaacadmi.R.id.main_layout;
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

      // Reached only after all seven lookups returned non-null; the root cast still requires a
      // ConstraintLayout.
      return new AdapterPackageItemBinding((ConstraintLayout) rootView, buyPackage, mainLayout,
          packageDescription, packageDuration, packageImage, packageName, packagePrice);
    }
    // getResourceName turns the integer id into its package:type/entry name for the message, and
    // the thrown type is NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
