/*
 * Inflates or wraps the dialog_auth layout and exposes eight children: one AppCompatButton, three
 * EditTexts and four TextViews, under a LinearLayout root. Every inflate path ends in bind, which
 * resolves the ids one at a time in a fixed order. It either returns an object with all fields
 * populated or throws, naming the first id it could not find. The fields are public and final, so
 * callers read the views directly, and getRoot gives the top-level view.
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

public final class DialogAuthBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton authBtn;

  @NonNull
  public final EditText authConfirm;

  @NonNull
  public final EditText authPassword;

  @NonNull
  public final TextView authTip;

  @NonNull
  public final TextView authTitle;

  @NonNull
  public final EditText authUsername;

  @NonNull
  public final TextView tabLogin;

  @NonNull
  public final TextView tabRegister;

  /**
   * Private; bind is the only caller, and it has already checked that every argument is non-null.
   */
  private DialogAuthBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton authBtn,
      @NonNull EditText authConfirm, @NonNull EditText authPassword, @NonNull TextView authTip,
      @NonNull TextView authTitle, @NonNull EditText authUsername, @NonNull TextView tabLogin,
      @NonNull TextView tabRegister) {
    this.rootView = rootView;
    this.authBtn = authBtn;
    this.authConfirm = authConfirm;
    this.authPassword = authPassword;
    this.authTip = authTip;
    this.authTitle = authTitle;
    this.authUsername = authUsername;
    this.tabLogin = tabLogin;
    this.tabRegister = tabRegister;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAuthBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates with no parent and no attachment, delegating to the
    // three-argument overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; when attachToParent is true the root is added by hand on
    // the next lines, and a null parent then fails at addView.
    View root = inflater.inflate(R.layout.dialog_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAuthBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in alphabetical order of id name. If several views are missing, only the first
      // in this order is reported, so a layout lacking both auth_btn and tab_login names auth_btn.
      id = R.id.auth_btn;
      AppCompatButton authBtn = ViewBindings.findChildViewById(rootView, id);
      if (authBtn == null) {
        break missingId;
      }

      id = R.id.auth_confirm;
      // The variable's declared type decides the cast inside findChildViewById, so a view with
      // this id but another class throws ClassCastException instead of yielding null.
      EditText authConfirm = ViewBindings.findChildViewById(rootView, id);
      if (authConfirm == null) {
        break missingId;
      }

      id = R.id.auth_password;
      EditText authPassword = ViewBindings.findChildViewById(rootView, id);
      if (authPassword == null) {
        break missingId;
      }

      id = R.id.auth_tip;
      TextView authTip = ViewBindings.findChildViewById(rootView, id);
      if (authTip == null) {
        break missingId;
      }

      id = R.id.auth_title;
      TextView authTitle = ViewBindings.findChildViewById(rootView, id);
      if (authTitle == null) {
        break missingId;
      }

      id = R.id.auth_username;
      EditText authUsername = ViewBindings.findChildViewById(rootView, id);
      if (authUsername == null) {
        break missingId;
      }

      id = R.id.tab_login;
      TextView tabLogin = ViewBindings.findChildViewById(rootView, id);
      if (tabLogin == null) {
        break missingId;
      }

      id = R.id.tab_register;
      TextView tabRegister = ViewBindings.findChildViewById(rootView, id);
      if (tabRegister == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null; the root cast fails with
      // ClassCastException if the root is not a LinearLayout.
      return new DialogAuthBinding((LinearLayout) rootView, authBtn, authConfirm, authPassword,
          authTip, authTitle, authUsername, tabLogin, tabRegister);
    }
    // getResourceName turns the failing id back into its resource name for the message, for
    // example one ending in ":id/auth_tip".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
