/*
 * Wraps the item_card layout, a FrameLayout root holding one ImageView. inflate creates the layout
 * and passes it to bind, which returns the binding only if card_img is found and throws otherwise.
 */
package com.briberen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.briberen.app.R;

public final class ItemCardBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView cardImg;

  private ItemCardBinding(@NonNull FrameLayout rootView, @NonNull ImageView cardImg) {
    this.rootView = rootView;
    this.cardImg = cardImg;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so root is the inflated FrameLayout. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.card_img;
      ImageView cardImg = ViewBindings.findChildViewById(rootView, id);
      if (cardImg == null) {
        break missingId;
      }

      // The root cast requires bind's argument to be a FrameLayout.
      return new ItemCardBinding((FrameLayout) rootView, cardImg);
    }
    // With a single lookup, the only ID this can name is card_img.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
