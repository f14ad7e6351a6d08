/*
 * Inflates or wraps the dialog_download layout and exposes two LinearLayout children and a
 * TextView under a LinearLayout root. inflate always ends in bind, which looks each id up in a
 * fixed order and throws on the first absent one, so every field of a returned object is non-null.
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

public final class DialogDownloadBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout downloadBrowser;

  @NonNull
  public final TextView downloadClose;

  @NonNull
  public final LinearLayout downloadLocal;

  /**
   * Private; bind supplies all arguments after checking each for null.
   */
  private DialogDownloadBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout downloadBrowser, @NonNull TextView downloadClose,
      @NonNull LinearLayout downloadLocal) {
    this.rootView = rootView;
    this.downloadBrowser = downloadBrowser;
    this.downloadClose = downloadClose;
    this.downloadLocal = downloadLocal;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is created detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here; attaching is done below only if asked, and a null parent with
    // attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.dialog_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDownloadBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Order is download_browser, download_close, download_local; if both LinearLayout children
      // are missing, the error names download_browser.
      id = R.id.download_browser;
      LinearLayout downloadBrowser = ViewBindings.findChildViewById(rootView, id);
      if (downloadBrowser == null) {
        break missingId;
      }

      id = R.id.download_close;
      TextView downloadClose = ViewBindings.findChildViewById(rootView, id);
      if (downloadClose == null) {
        break missingId;
      }

      id = R.id.download_local;
      LinearLayout downloadLocal = ViewBindings.findChildViewById(rootView, id);
      if (downloadLocal == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if bind was handed a view that is not a
      // LinearLayout.
      return new DialogDownloadBinding((LinearLayout) rootView, downloadBrowser, downloadClose,
          downloadLocal);
    }
    // id holds the last id tried, which is the one that failed, e.g. download_close if the first
    // lookup succeeded and the second did not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
