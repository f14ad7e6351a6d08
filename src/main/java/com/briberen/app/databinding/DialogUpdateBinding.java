/*
 * Inflates or wraps the dialog_update layout and holds three TextViews and an AppCompatButton
 * under a LinearLayout root. inflate always finishes in bind, which checks the four ids in order
 * and throws on the first absent one. A returned instance therefore has all fields non-null.
 */
package com.briberen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBindings;

import com.briberen.app.R;

public final class DialogUpdateBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView updateContent;

  @NonNull
  public final TextView updateLater;

  @NonNull
  public final AppCompatButton updateOk;

  @NonNull
  public final TextView updateTitle;

  /**
   * Private; bind is its only caller and passes views it has already found.
   */
  private DialogUpdateBinding(@NonNull LinearLayout rootView, @NonNull TextView updateContent,
      @NonNull TextView updateLater, @NonNull AppCompatButton updateOk,
      @NonNull TextView updateTitle) {
    this.rootView = rootView;
    this.updateContent = updateContent;
    this.updateLater = updateLater;
    this.updateOk = updateOk;
    this.updateTitle = updateTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is inflated detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false; attachment is done by hand when requested, and a null
    // parent then throws at addView.
    View root = inflater.inflate(R.layout.dialog_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Order is update_content, update_later, update_ok, update_title; with update_ok and
      // update_title both missing, the message names update_ok.
      id = R.id.update_content;
      TextView updateContent = ViewBindings.findChildViewById(rootView, id);
      if (updateContent == null) {
        break missingId;
      }

      id = R.id.update_later;
      TextView updateLater = ViewBindings.findChildViewById(rootView, id);
      if (updateLater == null) {
        break missingId;
      }

      id = R.id.update_ok;
      // update_ok must be an AppCompatButton; a view with this id of another class throws
      // ClassCastException at this assignment.
      AppCompatButton updateOk = ViewBindings.findChildViewById(rootView, id);
      if (updateOk == null) {
        break missingId;
      }

      id = R.id.update_title;
      TextView updateTitle = ViewBindings.findChildViewById(rootView, id);
      if (updateTitle == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout; any other class throws ClassCastException here,
      // after every lookup has passed.
      return new DialogUpdateBinding((LinearLayout) rootView, updateContent, updateLater, updateOk,
          updateTitle);
    }
    // The message carries the full resource name of the id that failed, for example one ending in
    // ":id/update_later".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
