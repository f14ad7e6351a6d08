/*
 * Binds the downloads layout: its LinearLayout root, three TextViews and the RecyclerView. inflate
 * produces the view tree and bind resolves each child by ID. bind returns a binding only when all
 * four children are present, and otherwise fails with the name of the first one missing.
 */
package com.briberen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.briberen.app.R;

public final class ActivityDownloadsBinding {

    private final LinearLayout rootView;
    public final TextView downloadsBack;
    public final TextView downloadsClear;
    public final TextView downloadsEmpty;
    public final RecyclerView downloadsRv;

    private ActivityDownloadsBinding(LinearLayout rootView, TextView downloadsBack, TextView downloadsClear, TextView downloadsEmpty, RecyclerView downloadsRv) {
        this.rootView = rootView;
        this.downloadsBack = downloadsBack;
        this.downloadsClear = downloadsClear;
        this.downloadsEmpty = downloadsEmpty;
        this.downloadsRv = downloadsRv;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ActivityDownloadsBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityDownloadsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The parent, when given, only supplies layout params here. Attaching is done separately
        // by addView, so bind always receives the inflated root itself rather than the parent.
        View root = layoutInflater.inflate(R.layout.activity_downloads, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static ActivityDownloadsBinding bind(View view) {
        // Lookups run in the order back, clear, empty, rv. id is advanced before each one, so the
        // thrown message reports the first gap in that order.
        int id = R.id.downloads_back;
        TextView downloadsBack = ViewBindings.findChildViewById(view, R.id.downloads_back);
        if (downloadsBack != null) {
            id = R.id.downloads_clear;
            TextView downloadsClear = ViewBindings.findChildViewById(view, R.id.downloads_clear);
            if (downloadsClear != null) {
                id = R.id.downloads_empty;
                TextView downloadsEmpty = ViewBindings.findChildViewById(view, R.id.downloads_empty);
                if (downloadsEmpty != null) {
                    id = R.id.downloads_rv;
                    // A view found under this ID but of another class fails the cast with
                    // ClassCastException rather than the missing-view error.
                    RecyclerView downloadsRv = ViewBindings.findChildViewById(view, R.id.downloads_rv);
                    if (downloadsRv != null) {
                        return new ActivityDownloadsBinding((LinearLayout) view, downloadsBack, downloadsClear, downloadsEmpty, downloadsRv);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
