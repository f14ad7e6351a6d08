/*
 * Wraps the item_vip_channel layout, a LinearLayout row with a check view, an icon and a name.
 * inflate builds the row and passes it to bind, which resolves the three IDs in order. bind
 * returns the binding only when all three are present and otherwise throws with the missing ID's
 * resource name.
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

public final class ItemVipChannelBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so bind stores the channel_check lookup without a cast and any view class
   * there is accepted.
   */
  @NonNull
  public final View channelCheck;

  @NonNull
  public final ImageView channelIcon;

  @NonNull
  public final TextView channelName;

  private ItemVipChannelBinding(@NonNull LinearLayout rootView, @NonNull View channelCheck,
      @NonNull ImageView channelIcon, @NonNull TextView channelName) {
    this.rootView = rootView;
    this.channelCheck = channelCheck;
    this.channelIcon = channelIcon;
    this.channelName = channelName;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVipChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVipChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so root is the inflated row; attachToParent true needs a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.item_vip_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVipChannelBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so a break leaves it on the first ID that came back null.
    missingId: {
      id = R.id.channel_check;
      View channelCheck = ViewBindings.findChildViewById(rootView, id);
      if (channelCheck == null) {
        break missingId;
      }

      id = R.id.channel_icon;
      ImageView channelIcon = ViewBindings.findChildViewById(rootView, id);
      if (channelIcon == null) {
        break missingId;
      }

      id = R.id.channel_name;
      TextView channelName = ViewBindings.findChildViewById(rootView, id);
      if (channelName == null) {
        break missingId;
      }

      // Requires the root given to bind to be a LinearLayout.
      return new ItemVipChannelBinding((LinearLayout) rootView, channelCheck, channelIcon,
          channelName);
    }
    // Example: with channel_check found but channel_icon missing, the message names channel_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
