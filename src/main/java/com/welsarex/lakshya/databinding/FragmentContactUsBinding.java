/*
 * Binds the contact-us layout: a LinearLayout root with a feedback text field and a send button.
 * inflate inflates fragment_contact_us, adds it to the parent if asked, and hands it to bind. bind
 * finds feedbackTxt and then sendBtn by id. The first one missing is reported by its resource name
 * in a NullPointerException; otherwise the binding is built with the root cast to LinearLayout.
 */
package com.welsarex.lakshya.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welsarex.lakshya.R;

public final class FragmentContactUsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText feedbackTxt;

  @NonNull
  public final Button sendBtn;

  private FragmentContactUsBinding(@NonNull LinearLayout rootView, @NonNull EditText feedbackTxt,
      @NonNull Button sendBtn) {
    this.rootView = rootView;
    this.feedbackTxt = feedbackTxt;
    this.sendBtn = sendBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed so the inflater uses the parent only for layout parameters; the addView
    // below does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_contact_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactUsBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    missingId: {
      id = R.id.feedbackTxt;
      EditText feedbackTxt = rootView.findViewById(id);
      if (feedbackTxt == null) {
        break missingId;
      }

      id = R.id.sendBtn;
      Button sendBtn = rootView.findViewById(id);
      if (sendBtn == null) {
        break missingId;
      }

      return new FragmentContactUsBinding((LinearLayout) rootView, feedbackTxt, sendBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
