/*
 * Collects the views of the NFC writer layout under a LinearLayout root: back, status and preview
 * TextViews, the EditText under writer_code, and an ImageView. inflate builds the tree without
 * attaching it and defers to bind. bind validates each child in declaration order and either
 * returns the finished holder or throws.
 */
package com.briberen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.briberen.app.R;

public final class ActivityNfcWriterBinding {

    private final LinearLayout rootView;
    public final TextView writerBack;
    /**
     * This field is typed as EditText, so the layout element under writer_code must be an EditText
     * or a subclass, or bind fails with a ClassCastException.
     */
    public final EditText writerCode;
    public final ImageView writerIcon;
    public final TextView writerPreview;
    public final TextView writerStatus;

    private ActivityNfcWriterBinding(LinearLayout rootView, TextView writerBack, EditText writerCode, ImageView writerIcon, TextView writerPreview, TextView writerStatus) {
        this.rootView = rootView;
        this.writerBack = writerBack;
        this.writerCode = writerCode;
        this.writerIcon = writerIcon;
        this.writerPreview = writerPreview;
        this.writerStatus = writerStatus;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ActivityNfcWriterBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * When attachToParent is true, the new root is added as the parent's last child, after layout
     * params were taken from that parent during inflation.
     */
    public static ActivityNfcWriterBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.activity_nfc_writer, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static ActivityNfcWriterBinding bind(View view) {
        int id = R.id.writer_back;
        TextView writerBack = ViewBindings.findChildViewById(view, R.id.writer_back);
        if (writerBack != null) {
            id = R.id.writer_code;
            EditText writerCode = ViewBindings.findChildViewById(view, R.id.writer_code);
            if (writerCode != null) {
                id = R.id.writer_icon;
                ImageView writerIcon = ViewBindings.findChildViewById(view, R.id.writer_icon);
                if (writerIcon != null) {
                    id = R.id.writer_preview;
                    TextView writerPreview = ViewBindings.findChildViewById(view, R.id.writer_preview);
                    if (writerPreview != null) {
                        id = R.id.writer_status;
                        TextView writerStatus = ViewBindings.findChildViewById(view, R.id.writer_status);
                        if (writerStatus != null) {
                            return new ActivityNfcWriterBinding((LinearLayout) view, writerBack, writerCode, writerIcon, writerPreview, writerStatus);
                        }
                    }
                }
            }
        }
        // Every failed check ends here. The message carries the resource name of the ID held in
        // id, which is the first child found missing.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
