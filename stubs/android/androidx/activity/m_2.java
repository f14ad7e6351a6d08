/*
 * Shim for a shrunk helper name that the first commit's code reaches: each member hands on to
 * the real library (viewbinding stand-in, Material's styleable and MaterialColors).
 */
package androidx.activity;

import android.view.View;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.R;
import com.google.android.material.color.MaterialColors;

public final class m_2 {
    /**
     * The MaterialRadioButton styleable as its caller reads it: 0 = buttonTint, 1 =
     * useMaterialThemeColors (aapt orders Material's own array the other way round).
     */
    public static final int[] T = {R.attr.buttonTint, R.attr.useMaterialThemeColors};

    private m_2() {
    }

    public static View A(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }

    public static int C(View view, int colorAttr) {
        return MaterialColors.getColor(view, colorAttr);
    }

    public static int J(float overlayAlpha, int backgroundColor, int overlayColor) {
        return MaterialColors.layer(backgroundColor, overlayColor, overlayAlpha);
    }
}
