/*
 * Binds the adapter_subjectlist_item_layout tree, holding final references to a relative layout, a
 * play icon, an inner ConstraintLayout, a circular subject image and a video name text under a
 * ConstraintLayout root. Both inflate overloads end in bind. bind resolves the five children in
 * order and constructs the binding only when all are present.
 */
package com.welsarex.lakshya.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.welsarex.lakshya.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class AdapterSubjectlistItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final ImageView playIcon;

  /**
   * rootLayout is typed like the root. Because findViewById also matches the view it is called on,
   * this can be the root itself if the root carries root_layout.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final CircleImageView subjectImg;

  @NonNull
  public final TextView videoName;

  private AdapterSubjectlistItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout layout, @NonNull ImageView playIcon,
      @NonNull ConstraintLayout rootLayout, @NonNull CircleImageView subjectImg,
      @NonNull TextView videoName) {
    this.rootView = rootView;
    this.layout = layout;
    this.playIcon = playIcon;
    this.rootLayout = rootLayout;
    this.subjectImg = subjectImg;
    this.videoName = videoName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterSubjectlistItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the item root is built detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterSubjectlistItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_subjectlist_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterSubjectlistItemLayoutBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    missingId: {
      id = R.id.layout;
      RelativeLayout layout = rootView.findViewById(id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.play_icon;
      ImageView playIcon = rootView.findViewById(id);
      if (playIcon == null) {
        break missingId;
      }

      id = com.welsarex.lakshyaacadmi.R.id.root_layout;
      ConstraintLayout rootLayout = rootView.findViewById(id);
      if (rootLayout == null) {
        break missingId;
      }

      id = com.welsarex.lakshyaacadmi.R.id.subject_img;
      // The lookup result is assigned to a CircleImageView, so the view with subject_img must be
      // that type. A different type throws ClassCastException at this assignment.
      CircleImageView subjectImg = rootView.findViewById(id);
      if (subjectImg == null) {
        break missingId;
      }

      id = com.welsarex.lakshyaacadmi.R.id.video_name;
      TextView videoName = rootView.findViewById(id);
      if (videoName == null) {
        break missingId;
      }

      return new AdapterSubjectlistItemLayoutBinding((ConstraintLayout) rootView, layout, playIcon,
          rootLayout, subjectImg, videoName);
    }
    // For example, when every view but video_name is found, id still holds video_name here, so the
    // message ends with that entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
