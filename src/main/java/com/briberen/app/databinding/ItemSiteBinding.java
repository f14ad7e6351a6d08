/*
 * Wraps the item_site layout, a LinearLayout row with a view button, an icon image, icon text, a
 * description and a name. inflate creates the row and passes it to bind. bind looks up the five
 * IDs in order and returns a binding only when all exist, otherwise it throws naming the first
 * absent one.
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
import androidx.viewbinding.ViewBindings;

import com.briberen.app.R;

public final class ItemSiteBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as TextView, so bind casts the btn_view lookup to TextView rather than to a button
   * class.
   */
  @NonNull
  public final TextView btnView;

  @NonNull
  public final ImageView iconImg;

  @NonNull
  public final TextView iconText;

  @NonNull
  public final TextView siteDesc;

  @NonNull
  public final TextView siteName;

  private ItemSiteBinding(@NonNull LinearLayout rootView, @NonNull TextView btnView,
      @NonNull ImageView iconImg, @NonNull TextView iconText, @NonNull TextView siteDesc,
      @NonNull TextView siteName) {
    this.rootView = rootView;
    this.btnView = btnView;
    this.iconImg = iconImg;
    this.iconText = iconText;
    this.siteDesc = siteDesc;
    this.siteName = siteName;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so root is the row; attaching afterwards requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_site, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSiteBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the ID being checked, so after any break it names the first view that was not
    // found.
    missingId: {
      id = R.id.btn_view;
      TextView btnView = ViewBindings.findChildViewById(rootView, id);
      if (btnView == null) {
        break missingId;
      }

      // These two IDs are shared with ItemDownloadBinding, so only the tree passed to bind decides
      // which views they resolve to.
      id = R.id.icon_img;
      ImageView iconImg = ViewBindings.findChildViewById(rootView, id);
      if (iconImg == null) {
        break missingId;
      }

      id = R.id.icon_text;
      TextView iconText = ViewBindings.findChildViewById(rootView, id);
      if (iconText == null) {
        break missingId;
      }

      id = R.id.site_desc;
      TextView siteDesc = ViewBindings.findChildViewById(rootView, id);
      if (siteDesc == null) {
        break missingId;
      }

      id = R.id.site_name;
      TextView siteName = ViewBindings.findChildViewById(rootView, id);
      if (siteName == null) {
        break missingId;
      }

      // Requires the root passed to bind to be a LinearLayout.
      return new ItemSiteBinding((LinearLayout) rootView, btnView, iconImg, iconText, siteDesc,
          siteName);
    }
    // Example: if btn_view is found but icon_img is not, the message names icon_img.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
