/*
 * Inflates or wraps the dialog_pwd layout and exposes three EditTexts, an AppCompatButton and a
 * TextView under a LinearLayout root. Both inflate overloads hand the inflated view to bind. bind
 * resolves each id in a fixed order and either returns an object with every field set or throws,
 * naming the first missing id.
 */
package com.briberen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBindings;

import com.briberen.app.R;

public final class DialogPwdBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText confirmPassword;

  @NonNull
  public final EditText newPassword;

  @NonNull
  public final EditText oldPassword;

  @NonNull
  public final AppCompatButton pwdSubmit;

  @NonNull
  public final TextView pwdTip;

  /**
   * Private; arguments arrive here only from bind, already checked for null.
   */
  private DialogPwdBinding(@NonNull LinearLayout rootView, @NonNull EditText confirmPassword,
      @NonNull EditText newPassword, @NonNull EditText oldPassword,
      @NonNull AppCompatButton pwdSubmit, @NonNull TextView pwdTip) {
    this.rootView = rootView;
    this.confirmPassword = confirmPassword;
    this.newPassword = newPassword;
    this.oldPassword = oldPassword;
    this.pwdSubmit = pwdSubmit;
    this.pwdTip = pwdTip;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPwdBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to calling the three-argument form with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params because attachToRoot is false; a true
    // attachToParent with a null parent throws at addView below.
    View root = inflater.inflate(R.layout.dialog_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPwdBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups follow alphabetical id order, not the on-screen order: confirm_password comes
      // before new_password and old_password. So if old_password and confirm_password are both
      // missing, the message names confirm_password.
      id = R.id.confirm_password;
      EditText confirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (confirmPassword == null) {
        break missingId;
      }

      id = R.id.new_password;
      EditText newPassword = ViewBindings.findChildViewById(rootView, id);
      if (newPassword == null) {
        break missingId;
      }

      id = R.id.old_password;
      EditText oldPassword = ViewBindings.findChildViewById(rootView, id);
      if (oldPassword == null) {
        break missingId;
      }

      id = R.id.pwd_submit;
      // A view with id pwd_submit of a class other than AppCompatButton throws ClassCastException
      // at this assignment.
      AppCompatButton pwdSubmit = ViewBindings.findChildViewById(rootView, id);
      if (pwdSubmit == null) {
        break missingId;
      }

      id = R.id.pwd_tip;
      TextView pwdTip = ViewBindings.findChildViewById(rootView, id);
      if (pwdTip == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the root must be a LinearLayout or this cast
      // throws.
      return new DialogPwdBinding((LinearLayout) rootView, confirmPassword, newPassword,
          oldPassword, pwdSubmit, pwdTip);
    }
    // The failing id is turned back into its resource name for the message, e.g. one ending in
    // ":id/pwd_tip".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
