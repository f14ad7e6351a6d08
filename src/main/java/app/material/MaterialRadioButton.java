/*
 * A radio button tinted either by an explicit XML tint or by a color list derived from theme
 * attributes. The constructor reads the styled attributes and the flag. onAttachedToWindow and
 * setUseMaterialThemeColors decide whether to install the derived list, which
 * getMaterialThemeColorsTintList builds on first use and caches in tintList.
 */
package app.material;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.activity.m_2;
import androidx.appcompat.widget.AppCompatRadioButton;

import com.bumptech.glide.R;
import com.google.android.material.internal.ThemeEnforcement;

import compat.ButtonTints;

import resources.ColorResources;

import theme.ThemeOverlays;

public final class MaterialRadioButton extends AppCompatRadioButton {
    // state_enabled / state_checked combinations: enabled+checked, enabled+unchecked, disabled+checked, disabled+unchecked
    public static final int[][] checkedStates = {
        {16842910, 16842912}, {16842910, -16842912}, {-16842910, 16842912}, {-16842910, -16842912}
    };
    public ColorStateList tintList;
    public boolean useMaterialThemeColors;

    public MaterialRadioButton(Context context, AttributeSet attributeSet) {
        super(ThemeOverlays.wrap(context, attributeSet, R.attr.radioButtonStyle, 2131756029), attributeSet);
        // getContext() returns the overlay-wrapped context passed to super, so the attributes
        // below resolve against that overlay.
        Context themedContext = getContext();
        TypedArray attributes = ThemeEnforcement.obtainStyledAttributes(themedContext, attributeSet, m_2.T, R.attr.radioButtonStyle, 2131756029);
        if (attributes.hasValue(0)) {
            ButtonTints.setButtonTintList(this, ColorResources.getColorStateList(themedContext, attributes, 0));
        }
        this.useMaterialThemeColors = attributes.getBoolean(1, false);
        attributes.recycle();
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // An explicit tint, from XML index 0 or set earlier, takes precedence: the theme list is
        // installed only when the flag is on and no tint exists yet.
        if (this.useMaterialThemeColors && ButtonTints.getButtonTintList(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        // Turning the flag off passes null rather than restoring the XML tint read in the
        // constructor.
        ButtonTints.setButtonTintList(this, useMaterialThemeColors ? getMaterialThemeColorsTintList() : null);
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        // The list is built only once, so theme colors that change later are not picked up by this
        // instance.
        if (this.tintList == null) {
            int activatedColor = m_2.C(this, R.attr.colorControlActivated);
            int inactiveColor = m_2.C(this, R.attr.colorOnSurface);
            int backgroundColor = m_2.C(this, R.attr.colorSurface);
            // one color per entry of checkedStates, blended over the background color
            int[] colors = {m_2.J(1.0f, backgroundColor, activatedColor), m_2.J(0.54f, backgroundColor, inactiveColor), m_2.J(0.38f, backgroundColor, inactiveColor), m_2.J(0.38f, backgroundColor, inactiveColor)};
            this.tintList = new ColorStateList(checkedStates, colors);
        }
        return this.tintList;
    }
}
