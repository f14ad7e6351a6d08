/*
 * Inflates or wraps the dialog_vip layout and exposes a GridLayout, two nested containers' worth
 * of views and several TextViews and a button under a LinearLayout root. Both inflate overloads
 * delegate to bind. bind resolves six ids in a fixed order and throws on the first that is
 * missing. A returned object always has all six fields and the root set.
 */
package com.briberen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBindings;

import com.briberen.app.R;

public final class DialogVipBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the framework android.widget.GridLayout; a view with this id of any other class fails
   * the typed lookup in bind.
   */
  @NonNull
  public final GridLayout vipChannelList;

  @NonNull
  public final TextView vipClose;

  @NonNull
  public final AppCompatButton vipPayBtn;

  @NonNull
  public final LinearLayout vipProductList;

  @NonNull
  public final TextView vipSub;

  @NonNull
  public final TextView vipTitle;

  /**
   * Private; only bind builds instances, after all six lookups succeed.
   */
  private DialogVipBinding(@NonNull LinearLayout rootView, @NonNull GridLayout vipChannelList,
      @NonNull TextView vipClose, @NonNull AppCompatButton vipPayBtn,
      @NonNull LinearLayout vipProductList, @NonNull TextView vipSub, @NonNull TextView vipTitle) {
    this.rootView = rootView;
    this.vipChannelList = vipChannelList;
    this.vipClose = vipClose;
    this.vipPayBtn = vipPayBtn;
    this.vipProductList = vipProductList;
    this.vipSub = vipSub;
    this.vipTitle = vipTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVipBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching the result anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params since attachToRoot is false; with attachToParent true
    // and a null parent, addView below throws.
    View root = inflater.inflate(R.layout.dialog_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVipBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Ids are looked up alphabetically: vip_channel_list first, vip_title last. The first null
      // ends the block, and later ids are not checked.
      id = R.id.vip_channel_list;
      // Because the result type comes from this variable, a view with id vip_channel_list that is
      // not a GridLayout throws ClassCastException rather than being reported as missing.
      GridLayout vipChannelList = ViewBindings.findChildViewById(rootView, id);
      if (vipChannelList == null) {
        break missingId;
      }

      id = R.id.vip_close;
      TextView vipClose = ViewBindings.findChildViewById(rootView, id);
      if (vipClose == null) {
        break missingId;
      }

      id = R.id.vip_pay_btn;
      AppCompatButton vipPayBtn = ViewBindings.findChildViewById(rootView, id);
      if (vipPayBtn == null) {
        break missingId;
      }

      id = R.id.vip_product_list;
      LinearLayout vipProductList = ViewBindings.findChildViewById(rootView, id);
      if (vipProductList == null) {
        break missingId;
      }

      id = R.id.vip_sub;
      TextView vipSub = ViewBindings.findChildViewById(rootView, id);
      if (vipSub == null) {
        break missingId;
      }

      id = R.id.vip_title;
      TextView vipTitle = ViewBindings.findChildViewById(rootView, id);
      if (vipTitle == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the bound view is a LinearLayout.
      return new DialogVipBinding((LinearLayout) rootView, vipChannelList, vipClose, vipPayBtn,
          vipProductList, vipSub, vipTitle);
    }
    // Reports the id left in id, e.g. one ending in ":id/vip_pay_btn" when the first two lookups
    // succeeded and this one did not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
