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

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.widget.CompoundButtonCompat;

import com.google.android.material.R;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.internal.ThemeEnforcement;
import com.google.android.material.resources.MaterialResources;
import com.google.android.material.theme.overlay.MaterialThemeOverlay;

public final class MaterialRadioButton extends AppCompatRadioButton {
    // state_enabled / state_checked combinations: enabled+checked, enabled+unchecked, disabled+checked, disabled+unchecked
    public static final int[][] checkedStates = {
        {android.R.attr.state_enabled, android.R.attr.state_checked}, {android.R.attr.state_enabled, -android.R.attr.state_checked},
        {-android.R.attr.state_enabled, android.R.attr.state_checked}, {-android.R.attr.state_enabled, -android.R.attr.state_checked}
    };
    public ColorStateList tintList;
    public boolean useMaterialThemeColors;

    public MaterialRadioButton(Context context, AttributeSet attributeSet) {
        super(MaterialThemeOverlay.wrap(context, attributeSet, R.attr.radioButtonStyle, R.style.Widget_MaterialComponents_CompoundButton_RadioButton), attributeSet);
        // getContext() returns the overlay-wrapped context passed to super, so the attributes
        // below resolve against that overlay.
        Context themedContext = getContext();
        TypedArray attributes = ThemeEnforcement.obtainStyledAttributes(themedContext, attributeSet, R.styleable.MaterialRadioButton, R.attr.radioButtonStyle, R.style.Widget_MaterialComponents_CompoundButton_RadioButton);
        if (attributes.hasValue(R.styleable.MaterialRadioButton_buttonTint)) {
            CompoundButtonCompat.setButtonTintList(this, MaterialResources.getColorStateList(themedContext, attributes, R.styleable.MaterialRadioButton_buttonTint));
        }
        this.useMaterialThemeColors = attributes.getBoolean(R.styleable.MaterialRadioButton_useMaterialThemeColors, false);
        attributes.recycle();
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // An explicit tint, from XML buttonTint or set earlier, takes precedence: the theme list is
        // installed only when the flag is on and no tint exists yet.
        if (this.useMaterialThemeColors && CompoundButtonCompat.getButtonTintList(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        // Turning the flag off passes null rather than restoring the XML tint read in the
        // constructor.
        CompoundButtonCompat.setButtonTintList(this, useMaterialThemeColors ? getMaterialThemeColorsTintList() : null);
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        // The list is built only once, so theme colors that change later are not picked up by this
        // instance.
        if (this.tintList == null) {
            int activatedColor = MaterialColors.getColor(this, R.attr.colorControlActivated);
            int inactiveColor = MaterialColors.getColor(this, R.attr.colorOnSurface);
            int backgroundColor = MaterialColors.getColor(this, R.attr.colorSurface);
            // one color per entry of checkedStates, blended over the background color
            int[] colors = {MaterialColors.layer(backgroundColor, activatedColor, 1.0f), MaterialColors.layer(backgroundColor, inactiveColor, 0.54f), MaterialColors.layer(backgroundColor, inactiveColor, 0.38f), MaterialColors.layer(backgroundColor, inactiveColor, 0.38f)};
            this.tintList = new ColorStateList(checkedStates, colors);
        }
        return this.tintList;
    }
}
