/*
 * Typed holder for the NFC layout: a LinearLayout root, four TextViews and one ImageView. Every
 * instance is created through bind, reached directly or via inflate. bind fetches the five
 * children by ID and constructs the holder only if every lookup returns a view, and the private
 * constructor prevents partial bindings.
 */
package com.briberen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.briberen.app.R;

public final class ActivityNfcBinding {

    private final LinearLayout rootView;
    public final TextView nfcBack;
    public final TextView nfcGoWrite;
    public final ImageView nfcIcon;
    public final TextView nfcStatus;
    public final TextView nfcTitle;

    private ActivityNfcBinding(LinearLayout rootView, TextView nfcBack, TextView nfcGoWrite, ImageView nfcIcon, TextView nfcStatus, TextView nfcTitle) {
        this.rootView = rootView;
        this.nfcBack = nfcBack;
        this.nfcGoWrite = nfcGoWrite;
        this.nfcIcon = nfcIcon;
        this.nfcStatus = nfcStatus;
        this.nfcTitle = nfcTitle;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ActivityNfcBinding inflate(LayoutInflater layoutInflater) {
        // Shortcut with no parent, which leaves the root detached.
        return inflate(layoutInflater, null, false);
    }

    public static ActivityNfcBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.activity_nfc, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    /**
     * The nested checks stop at the first null, so the remaining IDs are never looked up and id
     * still holds the failed one. For example, id is nfc_icon when back and go_write were found
     * but the icon was not.
     */
    public static ActivityNfcBinding bind(View view) {
        int id = R.id.nfc_back;
        TextView nfcBack = ViewBindings.findChildViewById(view, R.id.nfc_back);
        if (nfcBack != null) {
            id = R.id.nfc_go_write;
            TextView nfcGoWrite = ViewBindings.findChildViewById(view, R.id.nfc_go_write);
            if (nfcGoWrite != null) {
                id = R.id.nfc_icon;
                ImageView nfcIcon = ViewBindings.findChildViewById(view, R.id.nfc_icon);
                if (nfcIcon != null) {
                    id = R.id.nfc_status;
                    TextView nfcStatus = ViewBindings.findChildViewById(view, R.id.nfc_status);
                    if (nfcStatus != null) {
                        id = R.id.nfc_title;
                        TextView nfcTitle = ViewBindings.findChildViewById(view, R.id.nfc_title);
                        if (nfcTitle != null) {
                            // The root cast assumes the layout's top element is a LinearLayout.
                            return new ActivityNfcBinding((LinearLayout) view, nfcBack, nfcGoWrite, nfcIcon, nfcStatus, nfcTitle);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
