/*
 * Wraps the item_contact layout, a LinearLayout row with a copy button, an icon and two text
 * views. Either inflate overload builds the row and passes its root to bind. bind looks up the
 * four IDs in order and creates the binding only if all are present; otherwise it throws with the
 * resource name of the first one missing.
 */
package com.briberen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBindings;

import com.briberen.app.R;

public final class ItemContactBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as AppCompatButton, so a plain Button at contact_copy would fail bind's cast.
   */
  @NonNull
  public final AppCompatButton contactCopy;

  @NonNull
  public final ImageView contactIcon;

  @NonNull
  public final TextView contactLabel;

  @NonNull
  public final TextView contactValue;

  private ItemContactBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton contactCopy,
      @NonNull ImageView contactIcon, @NonNull TextView contactLabel,
      @NonNull TextView contactValue) {
    this.rootView = rootView;
    this.contactCopy = contactCopy;
    this.contactIcon = contactIcon;
    this.contactLabel = contactLabel;
    this.contactValue = contactValue;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so root is the row itself; the optional addView then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContactBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so after a break it holds the first ID that returned null.
    missingId: {
      id = R.id.contact_copy;
      AppCompatButton contactCopy = ViewBindings.findChildViewById(rootView, id);
      if (contactCopy == null) {
        break missingId;
      }

      id = R.id.contact_icon;
      ImageView contactIcon = ViewBindings.findChildViewById(rootView, id);
      if (contactIcon == null) {
        break missingId;
      }

      id = R.id.contact_label;
      TextView contactLabel = ViewBindings.findChildViewById(rootView, id);
      if (contactLabel == null) {
        break missingId;
      }

      id = R.id.contact_value;
      TextView contactValue = ViewBindings.findChildViewById(rootView, id);
      if (contactValue == null) {
        break missingId;
      }

      // The cast requires the root handed to bind to be a LinearLayout.
      return new ItemContactBinding((LinearLayout) rootView, contactCopy, contactIcon, contactLabel,
          contactValue);
    }
    // Example: if contact_copy and contact_icon are found but contact_label is not, the message
    // names contact_label.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
