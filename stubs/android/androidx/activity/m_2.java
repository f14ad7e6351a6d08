/*
 * Shim for a shrunk helper name that the first commit's code reaches: hands on to the
 * viewbinding stand-in.
 */
package androidx.activity;

import android.view.View;

import androidx.viewbinding.ViewBindings;

public final class m_2 {
    private m_2() {
    }

    public static View A(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }
}
