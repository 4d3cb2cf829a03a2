/*
 * Binds the login screen's layout to typed fields under a LinearLayout root: email and password
 * fields, login and sign-up buttons, a reset-password text and a progress bar. Both inflate
 * overloads inflate activity_login and hand the root to bind. bind looks up each view by id in
 * turn and either builds the binding or throws, naming the first id it could not find. The fields
 * are final and set once in the private constructor, so a binding exists only with every view
 * present.
 */
package com.welsarex.lakshya.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welsarex.lakshya.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText emailEdtText;

  @NonNull
  public final Button loginBtn;

  @NonNull
  public final EditText passEdtText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView resetPassTv;

  @NonNull
  public final Button signupBtn;

  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull EditText emailEdtText,
      @NonNull Button loginBtn, @NonNull EditText passEdtText, @NonNull ProgressBar progressBar,
      @NonNull TextView resetPassTv, @NonNull Button signupBtn) {
    this.rootView = rootView;
    this.emailEdtText = emailEdtText;
    this.loginBtn = loginBtn;
    this.passEdtText = passEdtText;
    this.progressBar = progressBar;
    this.resetPassTv = resetPassTv;
    this.signupBtn = signupBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the inflater applies no parent layout parameters to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters; attaching is done by hand below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    missingId: {
      id = R.id.emailEdtText;
      EditText emailEdtText = rootView.findViewById(id);
      if (emailEdtText == null) {
        break missingId;
      }

      id = R.id.loginBtn;
      Button loginBtn = rootView.findViewById(id);
      if (loginBtn == null) {
        break missingId;
      }

      id = R.id.passEdtText;
      EditText passEdtText = rootView.findViewById(id);
      if (passEdtText == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.resetPassTv;
      TextView resetPassTv = rootView.findViewById(id);
      if (resetPassTv == null) {
        break missingId;
      }

      id = R.id.signupBtn;
      Button signupBtn = rootView.findViewById(id);
      if (signupBtn == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException.
      return new ActivityLoginBinding((LinearLayout) rootView, emailEdtText, loginBtn, passEdtText,
          progressBar, resetPassTv, signupBtn);
    }
    // getResourceName gives the full package:type/entry name for the id that the failed lookup
    // left in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
