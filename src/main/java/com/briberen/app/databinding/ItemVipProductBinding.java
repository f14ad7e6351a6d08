/*
 * Wraps the item_vip_product layout, a LinearLayout row with three text views for days, price and
 * title. inflate creates the row and passes it to bind. bind checks the three IDs in that order
 * and builds the binding only if each lookup returns a view, otherwise it throws naming the first
 * missing one.
 */
package com.briberen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.briberen.app.R;

public final class ItemVipProductBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * All three fields are TextView, so bind casts each lookup to TextView and fails with
   * ClassCastException on any other class.
   */
  @NonNull
  public final TextView productDays;

  @NonNull
  public final TextView productPrice;

  @NonNull
  public final TextView productTitle;

  private ItemVipProductBinding(@NonNull LinearLayout rootView, @NonNull TextView productDays,
      @NonNull TextView productPrice, @NonNull TextView productTitle) {
    this.rootView = rootView;
    this.productDays = productDays;
    this.productPrice = productPrice;
    this.productTitle = productTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVipProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVipProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so root is the row itself; the later addView needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_vip_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVipProductBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID last looked up, which is the one reported if the block is left early.
    missingId: {
      id = R.id.product_days;
      TextView productDays = ViewBindings.findChildViewById(rootView, id);
      if (productDays == null) {
        break missingId;
      }

      id = R.id.product_price;
      TextView productPrice = ViewBindings.findChildViewById(rootView, id);
      if (productPrice == null) {
        break missingId;
      }

      id = R.id.product_title;
      TextView productTitle = ViewBindings.findChildViewById(rootView, id);
      if (productTitle == null) {
        break missingId;
      }

      // Requires the view passed to bind to be a LinearLayout.
      return new ItemVipProductBinding((LinearLayout) rootView, productDays, productPrice,
          productTitle);
    }
    // Example: if product_days is found but product_price is not, the message ends with
    // product_price's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
