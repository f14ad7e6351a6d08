/*
 * Binds the main layout's LinearLayout root, its BottomNavigationView and the FrameLayout under
 * nav_container. bind checks bottom_nav first, then nav_container, and throws a
 * NullPointerException naming whichever is absent first.
 */
package com.briberen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import com.briberen.app.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class ActivityMainBinding {

    private final LinearLayout rootView;
    public final BottomNavigationView bottomNav;
    public final FrameLayout navContainer;

    private ActivityMainBinding(LinearLayout rootView, BottomNavigationView bottomNav, FrameLayout navContainer) {
        this.rootView = rootView;
        this.bottomNav = bottomNav;
        this.navContainer = navContainer;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ActivityMainBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityMainBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToParent true with a null viewGroup ends in a NullPointerException from addView.
        // The one-argument inflate avoids this by passing false.
        View root = layoutInflater.inflate(R.layout.activity_main, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static ActivityMainBinding bind(View view) {
        int id = R.id.bottom_nav;
        BottomNavigationView bottomNav = ViewBindings.findChildViewById(view, R.id.bottom_nav);
        if (bottomNav != null) {
            id = R.id.nav_container;
            FrameLayout navContainer = ViewBindings.findChildViewById(view, R.id.nav_container);
            if (navContainer != null) {
                return new ActivityMainBinding((LinearLayout) view, bottomNav, navContainer);
            }
        }
        // getResourceName turns the stored ID into its package:type/name form. For example, it
        // names nav_container when only the bottom nav was found.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
