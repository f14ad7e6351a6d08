/*
 * Inflates or wraps the fragment_app layout and exposes nine children under a LinearLayout root: a
 * badge TextView, a FrameLayout, an ImageView, an empty-state group, a search EditText, a
 * RecyclerView and a tab container. Both inflate overloads pass the inflated view to bind. bind
 * resolves each id in a fixed order and either returns an instance with every field set or throws,
 * naming the first id it could not find. Since all fields are final, a binding always refers to
 * the same view objects for its whole life.
 */
package com.briberen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.briberen.app.R;

public final class FragmentAppBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView downloadBadge;

  @NonNull
  public final FrameLayout downloadEntry;

  @NonNull
  public final ImageView downloadIcon;

  @NonNull
  public final AppCompatButton emptyBtn;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final RecyclerView siteRv;

  @NonNull
  public final LinearLayout tabsContainer;

  /**
   * Private; bind is the only caller and passes only non-null, correctly typed views.
   */
  private FragmentAppBinding(@NonNull LinearLayout rootView, @NonNull TextView downloadBadge,
      @NonNull FrameLayout downloadEntry, @NonNull ImageView downloadIcon,
      @NonNull AppCompatButton emptyBtn, @NonNull TextView emptyText,
      @NonNull LinearLayout emptyView, @NonNull EditText searchInput, @NonNull RecyclerView siteRv,
      @NonNull LinearLayout tabsContainer) {
    this.rootView = rootView;
    this.downloadBadge = downloadBadge;
    this.downloadEntry = downloadEntry;
    this.downloadIcon = downloadIcon;
    this.emptyBtn = emptyBtn;
    this.emptyText = emptyText;
    this.emptyView = emptyView;
    this.searchInput = searchInput;
    this.siteRv = siteRv;
    this.tabsContainer = tabsContainer;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAppBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form with no parent: the root stays detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only lends layout params; the root is added by hand
    // below when attachToParent is true, and a null parent then throws at addView.
    View root = inflater.inflate(R.layout.fragment_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAppBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Nine lookups run in alphabetical id order, from download_badge to tabs_container. Each
      // reassigns id before searching, so a break always leaves the failing id behind.
      id = R.id.download_badge;
      TextView downloadBadge = ViewBindings.findChildViewById(rootView, id);
      if (downloadBadge == null) {
        break missingId;
      }

      id = R.id.download_entry;
      FrameLayout downloadEntry = ViewBindings.findChildViewById(rootView, id);
      if (downloadEntry == null) {
        break missingId;
      }

      id = R.id.download_icon;
      // The lookup is typed by this variable; a view with id download_icon that is not an
      // ImageView throws ClassCastException here instead of producing the missing-view message.
      ImageView downloadIcon = ViewBindings.findChildViewById(rootView, id);
      if (downloadIcon == null) {
        break missingId;
      }

      id = R.id.empty_btn;
      AppCompatButton emptyBtn = ViewBindings.findChildViewById(rootView, id);
      if (emptyBtn == null) {
        break missingId;
      }

      id = R.id.empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.empty_view;
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.search_input;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.site_rv;
      // If site_rv and tabs_container are both missing, the first seven lookups succeed, this one
      // returns null, and the message names site_rv while tabs_container is never checked.
      RecyclerView siteRv = ViewBindings.findChildViewById(rootView, id);
      if (siteRv == null) {
        break missingId;
      }

      id = R.id.tabs_container;
      LinearLayout tabsContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabsContainer == null) {
        break missingId;
      }

      // Reached only when all nine views were found; the root cast throws ClassCastException if
      // the view given to bind is not a LinearLayout.
      return new FragmentAppBinding((LinearLayout) rootView, downloadBadge, downloadEntry,
          downloadIcon, emptyBtn, emptyText, emptyView, searchInput, siteRv, tabsContainer);
    }
    // getResourceName converts the numeric id into a readable name for the message, e.g. one
    // ending in ":id/search_input".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
