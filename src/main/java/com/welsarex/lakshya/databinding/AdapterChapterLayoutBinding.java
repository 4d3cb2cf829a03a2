/*
 * Binds the adapter_chapter_layout tree, holding final references to a header text, a download
 * progress bar, an inner layout, an image and a nested RecyclerView under a ConstraintLayout root.
 * inflate builds the tree, and bind resolves the five children in a fixed order before the private
 * constructor runs. A binding therefore exists only when all five were found, and callers reach
 * each child through the public fields without further lookups.
 */
package com.welsarex.lakshya.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.welsarex.lakshya.R;

public final class AdapterChapterLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView chapterHeader;

  @NonNull
  public final ProgressBar downloadProgress;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final ImageView pdfImg;

  @NonNull
  public final RecyclerView recyclerViewVideo;

  private AdapterChapterLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView chapterHeader, @NonNull ProgressBar downloadProgress,
      @NonNull ConstraintLayout layout, @NonNull ImageView pdfImg,
      @NonNull RecyclerView recyclerViewVideo) {
    this.rootView = rootView;
    this.chapterHeader = chapterHeader;
    this.downloadProgress = downloadProgress;
    this.layout = layout;
    this.pdfImg = pdfImg;
    this.recyclerViewVideo = recyclerViewVideo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterChapterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, nothing is attached and no parent layout params reach the inflated root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterChapterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_chapter_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterChapterLayoutBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    missingId: {
      // Lookups run in the declared order and stop at the first miss. With chapter_header present
      // but download_progress absent, the exception names download_progress and the later three
      // ids are never searched.
      id = com.welsarex.lakshyaacadmi.R.id.chapter_header;
      TextView chapterHeader = rootView.findViewById(id);
      if (chapterHeader == null) {
        break missingId;
      }

      id = com.welsarex.lakshyaacadmi.R.id.download_progress;
      ProgressBar downloadProgress = rootView.findViewById(id);
      if (downloadProgress == null) {
        break missingId;
      }

      id = R.id.layout;
      // findViewById also checks the view it is called on, so layout resolves to the root view
      // itself if the root carries that id; otherwise it is an inner ConstraintLayout.
      ConstraintLayout layout = rootView.findViewById(id);
      if (layout == null) {
        break missingId;
      }

      id = com.welsarex.lakshyaacadmi.R.id.pdf_img;
      ImageView pdfImg = rootView.findViewById(id);
      if (pdfImg == null) {
        break missingId;
      }

      id = com.welsarex.lakshyaacadmi.R.id.recyclerView_video;
      RecyclerView recyclerViewVideo = rootView.findViewById(id);
      if (recyclerViewVideo == null) {
        break missingId;
      }

      return new AdapterChapterLayoutBinding((ConstraintLayout) rootView, chapterHeader,
          downloadProgress, layout, pdfImg, recyclerViewVideo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
