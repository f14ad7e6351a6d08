/*
 * Wraps the item_download layout, a LinearLayout row with a name, a percent label, a progress bar,
 * a status label and an icon made of an image and a text view. inflate creates the row and hands
 * it to bind. bind resolves all six IDs in a fixed order and constructs the binding only when
 * every one is found. A missing ID ends in a NullPointerException carrying that ID's resource
 * name.
 */
package com.briberen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.briberen.app.R;

public final class ItemDownloadBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView downloadName;

  @NonNull
  public final TextView downloadPercent;

  /**
   * Declared as ProgressBar, so bind's cast accepts ProgressBar or any subclass at
   * download_progress.
   */
  @NonNull
  public final ProgressBar downloadProgress;

  @NonNull
  public final TextView downloadStatus;

  @NonNull
  public final ImageView iconImg;

  @NonNull
  public final TextView iconText;

  private ItemDownloadBinding(@NonNull LinearLayout rootView, @NonNull TextView downloadName,
      @NonNull TextView downloadPercent, @NonNull ProgressBar downloadProgress,
      @NonNull TextView downloadStatus, @NonNull ImageView iconImg, @NonNull TextView iconText) {
    this.rootView = rootView;
    this.downloadName = downloadName;
    this.downloadPercent = downloadPercent;
    this.downloadProgress = downloadProgress;
    this.downloadStatus = downloadStatus;
    this.iconImg = iconImg;
    this.iconText = iconText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so root is the inflated row; the addView step requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDownloadBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id first, so a break leaves id naming the first view not found.
    missingId: {
      id = R.id.download_name;
      TextView downloadName = ViewBindings.findChildViewById(rootView, id);
      if (downloadName == null) {
        break missingId;
      }

      id = R.id.download_percent;
      TextView downloadPercent = ViewBindings.findChildViewById(rootView, id);
      if (downloadPercent == null) {
        break missingId;
      }

      id = R.id.download_progress;
      ProgressBar downloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgress == null) {
        break missingId;
      }

      id = R.id.download_status;
      TextView downloadStatus = ViewBindings.findChildViewById(rootView, id);
      if (downloadStatus == null) {
        break missingId;
      }

      // R.id.icon_img and R.id.icon_text are the same constants ItemSiteBinding uses, so each
      // binding must be given its own item root to resolve to its own views.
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

      // The cast requires bind's argument to be a LinearLayout.
      return new ItemDownloadBinding((LinearLayout) rootView, downloadName, downloadPercent,
          downloadProgress, downloadStatus, iconImg, iconText);
    }
    // Example: if the first three views are found but download_status is not, the message ends
    // with download_status.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
