/*
 * Holds typed references to the nineteen views of the fragment_mine layout, under a ScrollView
 * root. Either inflate overload creates the layout and passes its root to bind. bind looks up
 * every required ID in a fixed order and only then calls the private constructor; the first ID
 * with no view ends the process with an exception naming it. All fields are final and assigned
 * once, so a binding object stays tied to the one tree it was built from.
 */
package com.briberen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBindings;

import com.briberen.app.R;

public final class FragmentMineBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout infoCard;

  /**
   * This field and the three other line views are typed as plain View, so bind takes their lookups
   * without a cast and any view class is accepted.
   */
  @NonNull
  public final View lineAfterGroup;

  @NonNull
  public final View lineAfterPwd;

  @NonNull
  public final View lineAfterVip;

  @NonNull
  public final View lineBetweenNfcPwd;

  /**
   * Typed as AppCompatButton, so the view at logout_btn must be that class or a subclass, or
   * bind's cast fails.
   */
  @NonNull
  public final AppCompatButton logoutBtn;

  @NonNull
  public final LinearLayout menuGroup;

  @NonNull
  public final LinearLayout menuNfc;

  @NonNull
  public final LinearLayout menuPwd;

  @NonNull
  public final LinearLayout menuService;

  @NonNull
  public final LinearLayout menuVip;

  @NonNull
  public final TextView menuVipDesc;

  @NonNull
  public final TextView menuVipName;

  @NonNull
  public final ImageView mineAvatar;

  @NonNull
  public final TextView mineBadge;

  @NonNull
  public final TextView mineSlogan;

  @NonNull
  public final TextView mineTitle;

  @NonNull
  public final ImageView mineTree;

  @NonNull
  public final LinearLayout userCard;

  /**
   * Private, so the only way to obtain an instance is through bind, after all nineteen views have
   * been found non-null.
   */
  private FragmentMineBinding(@NonNull ScrollView rootView, @NonNull LinearLayout infoCard,
      @NonNull View lineAfterGroup, @NonNull View lineAfterPwd, @NonNull View lineAfterVip,
      @NonNull View lineBetweenNfcPwd, @NonNull AppCompatButton logoutBtn,
      @NonNull LinearLayout menuGroup, @NonNull LinearLayout menuNfc, @NonNull LinearLayout menuPwd,
      @NonNull LinearLayout menuService, @NonNull LinearLayout menuVip,
      @NonNull TextView menuVipDesc, @NonNull TextView menuVipName, @NonNull ImageView mineAvatar,
      @NonNull TextView mineBadge, @NonNull TextView mineSlogan, @NonNull TextView mineTitle,
      @NonNull ImageView mineTree, @NonNull LinearLayout userCard) {
    this.rootView = rootView;
    this.infoCard = infoCard;
    this.lineAfterGroup = lineAfterGroup;
    this.lineAfterPwd = lineAfterPwd;
    this.lineAfterVip = lineAfterVip;
    this.lineBetweenNfcPwd = lineBetweenNfcPwd;
    this.logoutBtn = logoutBtn;
    this.menuGroup = menuGroup;
    this.menuNfc = menuNfc;
    this.menuPwd = menuPwd;
    this.menuService = menuService;
    this.menuVip = menuVip;
    this.menuVipDesc = menuVipDesc;
    this.menuVipName = menuVipName;
    this.mineAvatar = mineAvatar;
    this.mineBadge = mineBadge;
    this.mineSlogan = mineSlogan;
    this.mineTitle = mineTitle;
    this.mineTree = mineTree;
    this.userCard = userCard;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the XML layout params of the root have no
    // parent to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and attaches separately. This lets a parent supply layout
    // params while root stays the inflated ScrollView rather than the parent.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    int id;
    // Each failed check breaks out of this block. Because id is assigned just before each lookup,
    // it names the first missing view in check order when control reaches the throw.
    missingId: {
      id = R.id.info_card;
      // A view of a different class at this ID throws ClassCastException here instead of taking
      // the missing-ID path.
      LinearLayout infoCard = ViewBindings.findChildViewById(rootView, id);
      if (infoCard == null) {
        break missingId;
      }

      id = R.id.line_after_group;
      // No cast, since the field is plain View.
      View lineAfterGroup = ViewBindings.findChildViewById(rootView, id);
      if (lineAfterGroup == null) {
        break missingId;
      }

      id = R.id.line_after_pwd;
      View lineAfterPwd = ViewBindings.findChildViewById(rootView, id);
      if (lineAfterPwd == null) {
        break missingId;
      }

      id = R.id.line_after_vip;
      View lineAfterVip = ViewBindings.findChildViewById(rootView, id);
      if (lineAfterVip == null) {
        break missingId;
      }

      id = R.id.line_between_nfc_pwd;
      View lineBetweenNfcPwd = ViewBindings.findChildViewById(rootView, id);
      if (lineBetweenNfcPwd == null) {
        break missingId;
      }

      id = R.id.logout_btn;
      AppCompatButton logoutBtn = ViewBindings.findChildViewById(rootView, id);
      if (logoutBtn == null) {
        break missingId;
      }

      id = R.id.menu_group;
      LinearLayout menuGroup = ViewBindings.findChildViewById(rootView, id);
      if (menuGroup == null) {
        break missingId;
      }

      id = R.id.menu_nfc;
      LinearLayout menuNfc = ViewBindings.findChildViewById(rootView, id);
      if (menuNfc == null) {
        break missingId;
      }

      id = R.id.menu_pwd;
      LinearLayout menuPwd = ViewBindings.findChildViewById(rootView, id);
      if (menuPwd == null) {
        break missingId;
      }

      id = R.id.menu_service;
      LinearLayout menuService = ViewBindings.findChildViewById(rootView, id);
      if (menuService == null) {
        break missingId;
      }

      id = R.id.menu_vip;
      LinearLayout menuVip = ViewBindings.findChildViewById(rootView, id);
      if (menuVip == null) {
        break missingId;
      }

      id = R.id.menu_vip_desc;
      TextView menuVipDesc = ViewBindings.findChildViewById(rootView, id);
      if (menuVipDesc == null) {
        break missingId;
      }

      id = R.id.menu_vip_name;
      TextView menuVipName = ViewBindings.findChildViewById(rootView, id);
      if (menuVipName == null) {
        break missingId;
      }

      id = R.id.mine_avatar;
      ImageView mineAvatar = ViewBindings.findChildViewById(rootView, id);
      if (mineAvatar == null) {
        break missingId;
      }

      id = R.id.mine_badge;
      TextView mineBadge = ViewBindings.findChildViewById(rootView, id);
      if (mineBadge == null) {
        break missingId;
      }

      id = R.id.mine_slogan;
      TextView mineSlogan = ViewBindings.findChildViewById(rootView, id);
      if (mineSlogan == null) {
        break missingId;
      }

      id = R.id.mine_title;
      TextView mineTitle = ViewBindings.findChildViewById(rootView, id);
      if (mineTitle == null) {
        break missingId;
      }

      id = R.id.mine_tree;
      ImageView mineTree = ViewBindings.findChildViewById(rootView, id);
      if (mineTree == null) {
        break missingId;
      }

      id = R.id.user_card;
      LinearLayout userCard = ViewBindings.findChildViewById(rootView, id);
      if (userCard == null) {
        break missingId;
      }

      // The root cast requires the view given to bind to be a ScrollView, even when every child
      // lookup has succeeded.
      return new FragmentMineBinding((ScrollView) rootView, infoCard, lineAfterGroup, lineAfterPwd,
          lineAfterVip, lineBetweenNfcPwd, logoutBtn, menuGroup, menuNfc, menuPwd, menuService,
          menuVip, menuVipDesc, menuVipName, mineAvatar, mineBadge, mineSlogan, mineTitle, mineTree,
          userCard);
    }
    // Example: if info_card and the four line views are found but logout_btn is not, id equals
    // R.id.logout_btn. The message then ends with its name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
