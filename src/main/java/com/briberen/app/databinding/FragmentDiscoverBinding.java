/*
 * Inflates or wraps the fragment_discover layout and holds a single RecyclerView under a
 * LinearLayout root. Both inflate overloads end in bind, which looks up the one required id and
 * throws if it is missing. A returned instance always has both its root and the RecyclerView set.
 */
package com.briberen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.briberen.app.R;

public final class FragmentDiscoverBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView hotRv;

  /**
   * Private; bind constructs this only after hot_rv has been found.
   */
  private FragmentDiscoverBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView hotRv) {
    this.rootView = rootView;
    this.hotRv = hotRv;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiscoverBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the result unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiscoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false; when attachToParent is true the root is added below, and a null
    // parent then throws at addView.
    View root = inflater.inflate(R.layout.fragment_discover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiscoverBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.hot_rv;
      // A view with id hot_rv that is not a RecyclerView throws ClassCastException here rather
      // than being treated as missing.
      RecyclerView hotRv = ViewBindings.findChildViewById(rootView, id);
      if (hotRv == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout; otherwise it throws ClassCastException.
      return new FragmentDiscoverBinding((LinearLayout) rootView, hotRv);
    }
    // With only one lookup, the message can only name hot_rv, for example as a name ending in
    // ":id/hot_rv".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
