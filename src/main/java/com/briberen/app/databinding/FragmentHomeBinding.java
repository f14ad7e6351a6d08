/*
 * Holds typed references to the twelve views of the fragment_home layout, under a ScrollView root,
 * so callers reach them without repeated lookups. Both inflate overloads build the layout and hand
 * the new root to bind. bind checks each required ID in a fixed order and builds the object only
 * when every view is found; otherwise it throws, naming the missing ID. All fields are final and
 * set once, so an instance always reflects a single inflated tree.
 */
package com.briberen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.briberen.app.R;

public final class FragmentHomeBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final FrameLayout adBanner;

  @NonNull
  public final LinearLayout adDots;

  @NonNull
  public final ImageView adImage;

  @NonNull
  public final ImageView adLogo;

  @NonNull
  public final LinearLayout annBar;

  @NonNull
  public final TextView annBarText;

  @NonNull
  public final RecyclerView cardRv;

  @NonNull
  public final TextView cardTitle;

  @NonNull
  public final FrameLayout homeAvatar;

  @NonNull
  public final FrameLayout homeAvatarBadge;

  /**
   * Typed as plain View, so bind takes the lookup result without a cast and accepts any view class
   * at this ID.
   */
  @NonNull
  public final View homeAvatarDot;

  @NonNull
  public final ImageView homeAvatarImg;

  /**
   * Private, so instances come only from bind, after every lookup has returned non-null.
   */
  private FragmentHomeBinding(@NonNull ScrollView rootView, @NonNull FrameLayout adBanner,
      @NonNull LinearLayout adDots, @NonNull ImageView adImage, @NonNull ImageView adLogo,
      @NonNull LinearLayout annBar, @NonNull TextView annBarText, @NonNull RecyclerView cardRv,
      @NonNull TextView cardTitle, @NonNull FrameLayout homeAvatar,
      @NonNull FrameLayout homeAvatarBadge, @NonNull View homeAvatarDot,
      @NonNull ImageView homeAvatarImg) {
    this.rootView = rootView;
    this.adBanner = adBanner;
    this.adDots = adDots;
    this.adImage = adImage;
    this.adLogo = adLogo;
    this.annBar = annBar;
    this.annBarText = annBarText;
    this.cardRv = cardRv;
    this.cardTitle = cardTitle;
    this.homeAvatar = homeAvatar;
    this.homeAvatarBadge = homeAvatarBadge;
    this.homeAvatarDot = homeAvatarDot;
    this.homeAvatarImg = homeAvatarImg;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's own layout params from the XML get no parent to resolve
    // against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching is wanted. The parent still supplies
    // layout params, the explicit addView below attaches the view, and root stays the inflated
    // view rather than the parent.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup skip the constructor. id always holds the ID tried
    // last, so the error below names the first missing view in check order.
    missingId: {
      id = R.id.ad_banner;
      // A non-null view of another class at this ID makes the cast throw ClassCastException rather
      // than reaching the missing-ID path.
      FrameLayout adBanner = ViewBindings.findChildViewById(rootView, id);
      if (adBanner == null) {
        break missingId;
      }

      id = R.id.ad_dots;
      LinearLayout adDots = ViewBindings.findChildViewById(rootView, id);
      if (adDots == null) {
        break missingId;
      }

      id = R.id.ad_image;
      ImageView adImage = ViewBindings.findChildViewById(rootView, id);
      if (adImage == null) {
        break missingId;
      }

      id = R.id.ad_logo;
      ImageView adLogo = ViewBindings.findChildViewById(rootView, id);
      if (adLogo == null) {
        break missingId;
      }

      id = R.id.ann_bar;
      LinearLayout annBar = ViewBindings.findChildViewById(rootView, id);
      if (annBar == null) {
        break missingId;
      }

      id = R.id.ann_bar_text;
      TextView annBarText = ViewBindings.findChildViewById(rootView, id);
      if (annBarText == null) {
        break missingId;
      }

      id = R.id.card_rv;
      RecyclerView cardRv = ViewBindings.findChildViewById(rootView, id);
      if (cardRv == null) {
        break missingId;
      }

      id = R.id.card_title;
      TextView cardTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardTitle == null) {
        break missingId;
      }

      id = R.id.home_avatar;
      FrameLayout homeAvatar = ViewBindings.findChildViewById(rootView, id);
      if (homeAvatar == null) {
        break missingId;
      }

      id = R.id.home_avatar_badge;
      FrameLayout homeAvatarBadge = ViewBindings.findChildViewById(rootView, id);
      if (homeAvatarBadge == null) {
        break missingId;
      }

      id = R.id.home_avatar_dot;
      View homeAvatarDot = ViewBindings.findChildViewById(rootView, id);
      if (homeAvatarDot == null) {
        break missingId;
      }

      id = R.id.home_avatar_img;
      ImageView homeAvatarImg = ViewBindings.findChildViewById(rootView, id);
      if (homeAvatarImg == null) {
        break missingId;
      }

      // The root cast requires bind's argument to be a ScrollView; any other root throws
      // ClassCastException even after every child is found.
      return new FragmentHomeBinding((ScrollView) rootView, adBanner, adDots, adImage, adLogo,
          annBar, annBarText, cardRv, cardTitle, homeAvatar, homeAvatarBadge, homeAvatarDot,
          homeAvatarImg);
    }
    // Example: if ad_banner and ad_dots are found but ad_image is not, id still equals
    // R.id.ad_image. The message then ends with that entry's full resource name in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
