/*
 * Binds the adapter_demo_video_item_layout tree, keeping final references to a play icon, a
 * subject image and a video name text under a ConstraintLayout root. bind checks each of the three
 * ids before constructing, so the public fields are never null once a binding exists. The inflate
 * methods only create the tree and defer to bind.
 */
package com.welsarex.lakshya.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.welsarex.lakshya.R;

public final class AdapterDemoVideoItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final ImageView subjectImg;

  @NonNull
  public final TextView videoName;

  private AdapterDemoVideoItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView playIcon, @NonNull ImageView subjectImg, @NonNull TextView videoName) {
    this.rootView = rootView;
    this.playIcon = playIcon;
    this.subjectImg = subjectImg;
    this.videoName = videoName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterDemoVideoItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterDemoVideoItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_demo_video_item_layout, parent, false);
    // attachToParent is honoured by an explicit addView after inflation, so the view handed to
    // bind is always the item root rather than the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterDemoVideoItemLayoutBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    missingId: {
      // Each id is assigned just before its lookup, so at a break id names exactly the missing
      // view. For example, it is subject_img when only play_icon was found.
      id = R.id.play_icon;
      ImageView playIcon = rootView.findViewById(id);
      if (playIcon == null) {
        break missingId;
      }

      id = com.welsarex.lakshyaacadmi.R.id.subject_img;
      ImageView subjectImg = rootView.findViewById(id);
      if (subjectImg == null) {
        break missingId;
      }

      id = com.welsarex.lakshyaacadmi.R.id.video_name;
      TextView videoName = rootView.findViewById(id);
      if (videoName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the item root is not a ConstraintLayout.
      return new AdapterDemoVideoItemLayoutBinding((ConstraintLayout) rootView, playIcon,
          subjectImg, videoName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
