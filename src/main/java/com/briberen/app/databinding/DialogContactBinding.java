/*
 * Inflates or wraps the dialog_contact layout and holds a button, two TextViews and a nested
 * LinearLayout under a LinearLayout root. inflate leads to bind, and bind checks the four ids in
 * order and throws on the first that is missing. Only fully bound instances are ever returned.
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

public final class DialogContactBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton contactClose;

  @NonNull
  public final TextView contactEmpty;

  /**
   * contactList is a child container separate from rootView, even though both are LinearLayouts.
   */
  @NonNull
  public final LinearLayout contactList;

  @NonNull
  public final TextView contactTitle;

  /**
   * Private; only bind constructs this, after every lookup has succeeded.
   */
  private DialogContactBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton contactClose, @NonNull TextView contactEmpty,
      @NonNull LinearLayout contactList, @NonNull TextView contactTitle) {
    this.rootView = rootView;
    this.contactClose = contactClose;
    this.contactEmpty = contactEmpty;
    this.contactList = contactList;
    this.contactTitle = contactTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogContactBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so nothing is attached and no parent layout params
    // apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attachment happens on the next lines when
    // attachToParent is true, and a null parent then throws there.
    View root = inflater.inflate(R.layout.dialog_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogContactBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Ids are checked in alphabetical order: contact_close, contact_empty, contact_list,
      // contact_title; the first missing one stops the search.
      id = R.id.contact_close;
      AppCompatButton contactClose = ViewBindings.findChildViewById(rootView, id);
      if (contactClose == null) {
        break missingId;
      }

      id = R.id.contact_empty;
      TextView contactEmpty = ViewBindings.findChildViewById(rootView, id);
      if (contactEmpty == null) {
        break missingId;
      }

      id = R.id.contact_list;
      // A view with this id that is not a LinearLayout causes a ClassCastException here rather
      // than the missing-view error.
      LinearLayout contactList = ViewBindings.findChildViewById(rootView, id);
      if (contactList == null) {
        break missingId;
      }

      id = R.id.contact_title;
      TextView contactTitle = ViewBindings.findChildViewById(rootView, id);
      if (contactTitle == null) {
        break missingId;
      }

      // Casting the root assumes the layout's top view is a LinearLayout; any other root class
      // throws ClassCastException.
      return new DialogContactBinding((LinearLayout) rootView, contactClose, contactEmpty,
          contactList, contactTitle);
    }
    // Builds the message from the id that failed, e.g. one ending in ":id/contact_list" when only
    // that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
