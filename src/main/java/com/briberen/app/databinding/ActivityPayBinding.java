/*
 * Inflates or wraps the activity_pay layout and keeps typed references to its LinearLayout root, a
 * TextView and a WebView. Both inflate overloads end in bind, which looks up each required child
 * by id and throws if one is absent. A returned object therefore always has every field set.
 */
package com.briberen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.briberen.app.R;

public final class ActivityPayBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView payBack;

  @NonNull
  public final WebView payWeb;

  /**
   * Private, so instances come only from bind, after both children have been found.
   */
  private ActivityPayBinding(@NonNull LinearLayout rootView, @NonNull TextView payBack,
      @NonNull WebView payWeb) {
    this.rootView = rootView;
    this.payBack = payBack;
    this.payWeb = payWeb;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPayBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given, so the parent only supplies
    // layout params; attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_pay, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this call throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPayBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.pay_back;
      TextView payBack = ViewBindings.findChildViewById(rootView, id);
      if (payBack == null) {
        break missingId;
      }

      id = R.id.pay_web;
      WebView payWeb = ViewBindings.findChildViewById(rootView, id);
      if (payWeb == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a LinearLayout; it
      // runs only after both lookups succeed.
      return new ActivityPayBinding((LinearLayout) rootView, payBack, payWeb);
    }
    // id still holds the id that failed; if pay_web is absent, the message ends with its full
    // resource name, such as ":id/pay_web".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
