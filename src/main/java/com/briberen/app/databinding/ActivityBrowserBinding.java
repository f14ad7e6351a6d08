/*
 * Holds typed references to the five child views of the browser layout and to its LinearLayout
 * root. Both inflate overloads inflate the layout and hand the result to bind. bind looks up each
 * child by ID in a fixed order and builds the instance only when every child is found.
 */
package com.briberen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.briberen.app.R;

public final class ActivityBrowserBinding {

    private final LinearLayout rootView;
    public final TextView browserBack;
    public final ProgressBar browserProgress;
    public final TextView browserRefresh;
    public final TextView browserTitle;
    public final WebView browserWeb;

    private ActivityBrowserBinding(LinearLayout rootView, TextView browserBack, ProgressBar browserProgress, TextView browserRefresh, TextView browserTitle, WebView browserWeb) {
        this.rootView = rootView;
        this.browserBack = browserBack;
        this.browserProgress = browserProgress;
        this.browserRefresh = browserRefresh;
        this.browserTitle = browserTitle;
        this.browserWeb = browserWeb;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * This form passes no parent and does not attach, so the root gets no layout params from a
     * parent.
     */
    public static ActivityBrowserBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityBrowserBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflation always uses attachToRoot false and the view is added separately. A non-null
        // parent still supplies layout params, and attachToParent true needs a non-null viewGroup.
        View root = layoutInflater.inflate(R.layout.activity_browser, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static ActivityBrowserBinding bind(View view) {
        // id is set to the view about to be looked up, so after the first null the message names
        // that view. For example, if browser_refresh is absent, id holds R.id.browser_refresh when
        // the chain falls through.
        int id = R.id.browser_back;
        TextView browserBack = ViewBindings.findChildViewById(view, R.id.browser_back);
        if (browserBack != null) {
            id = R.id.browser_progress;
            ProgressBar browserProgress = ViewBindings.findChildViewById(view, R.id.browser_progress);
            if (browserProgress != null) {
                id = R.id.browser_refresh;
                TextView browserRefresh = ViewBindings.findChildViewById(view, R.id.browser_refresh);
                if (browserRefresh != null) {
                    id = R.id.browser_title;
                    TextView browserTitle = ViewBindings.findChildViewById(view, R.id.browser_title);
                    if (browserTitle != null) {
                        id = R.id.browser_web;
                        WebView browserWeb = ViewBindings.findChildViewById(view, R.id.browser_web);
                        if (browserWeb != null) {
                            // The root is cast to LinearLayout, so binding a view of another type
                            // throws ClassCastException instead of the message below.
                            return new ActivityBrowserBinding((LinearLayout) view, browserBack, browserProgress, browserRefresh, browserTitle, browserWeb);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
