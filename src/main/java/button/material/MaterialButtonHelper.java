/*
 * Builds a MaterialButton's background as a ripple around an inset two-layer stack of shape
 * drawables, then keeps that stack in line with the shape, stroke and inset fields.
 * createBackground reads the current field values, so tint, stroke, ripple, inset and elevation
 * must be set before it runs; updatePadding calls it whenever isBackgroundReady is false. The
 * getters walk back into the ripple's first layer to reach the fill and stroke drawables.
 * setShapeAppearance and refreshColors use them to change the drawn background in place rather
 * than rebuilding it.
 */
package button.material;

import aerobics.workout.home.R;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;

import com.google.android.material.button.MaterialButton;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.ripple.RippleUtils;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.shape.Shapeable;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;

public class MaterialButtonHelper {
    public final MaterialButton button;
    public ShapeAppearanceModel shapeAppearance;
    public int insetBottom;
    public int insetTop;
    public int insetLeft;
    public int insetRight;
    public int strokeWidth;
    public ColorStateList strokeColor;
    public ColorStateList backgroundTint;
    public PorterDuff.Mode tintMode;
    public ColorStateList rippleColor;
    public LayerDrawable layerDrawable;
    public Drawable maskDrawable;
    public boolean checkable;
    public boolean useSurfaceColor = false;
    public int unusedSize;
    public int elevation;
    public boolean isBackgroundReady = false;
    public boolean isCheckable = false;

    public MaterialButtonHelper(MaterialButton button, ShapeAppearanceModel shapeAppearance) {
        this.button = button;
        this.shapeAppearance = shapeAppearance;
    }

    public void setShapeAppearance(ShapeAppearanceModel shapeAppearance) {
        this.shapeAppearance = shapeAppearance;
        // Each getter returns null until createBackground has set layerDrawable, so a shape set
        // earlier is only kept in the field and used when the background is built.
        if (getBackgroundDrawable() != null) {
            MaterialShapeDrawable background = getBackgroundDrawable();
            // The new shape model is stored on the drawable, which invalidates itself so it is drawn
            // with the new shape.
            background.setShapeAppearanceModel(shapeAppearance);
        }
        if (getStrokeDrawable() != null) {
            MaterialShapeDrawable stroke = getStrokeDrawable();
            stroke.setShapeAppearanceModel(shapeAppearance);
        }
        // This reaches the ripple's mask, so the ripple stays clipped to the new shape as well.
        if (getInnerShapeDrawable() != null) {
            getInnerShapeDrawable().setShapeAppearanceModel(shapeAppearance);
        }
    }

    /**
     * Padding is moved by the change in inset rather than set outright, so padding the caller
     * added is kept.
     */
    public final void updatePadding(int insetTop, int insetBottom) {
        int start = ViewCompat.getPaddingStart(button);
        int top = button.getPaddingTop();
        int end = ViewCompat.getPaddingEnd(button);
        int bottom = button.getPaddingBottom();
        int oldInsetTop = this.insetTop;
        int oldInsetBottom = this.insetBottom;
        this.insetBottom = insetBottom;
        this.insetTop = insetTop;
        if (!this.isBackgroundReady) {
            createBackground();
        }
        // Example: top padding 20, old inset 6, new inset 10 gives a top padding of 20 + 10 - 6 =
        // 24.
        ViewCompat.setPaddingRelative(button, start, top + insetTop - oldInsetTop, end, bottom + insetBottom - oldInsetBottom);
    }

    public final void createBackground() {
        MaterialShapeDrawable materialShapeDrawable = new MaterialShapeDrawable(shapeAppearance);
        materialShapeDrawable.initializeElevationOverlay(button.getContext());
        DrawableCompat.setTintList(materialShapeDrawable, backgroundTint);
        PorterDuff.Mode mode = tintMode;
        if (mode != null) {
            DrawableCompat.setTintMode(materialShapeDrawable, mode);
        }
        // The fill layer carries the real stroke in strokeColor.
        materialShapeDrawable.setStroke(strokeWidth, strokeColor);
        MaterialShapeDrawable innerDrawable = new MaterialShapeDrawable(shapeAppearance);
        // This layer shows only what setStroke() adds: surface colour when
        // useSurfaceColor is set, otherwise transparent.
        innerDrawable.setTint(Color.TRANSPARENT);
        innerDrawable.setStroke(strokeWidth, useSurfaceColor ? MaterialColors.getColor(button, R.attr.colorSurface) : Color.TRANSPARENT);
        // The mask is tinted opaque white, and a ripple mask's alpha marks where the ripple may
        // draw, so ripples stay inside the shape.
        DrawableCompat.setTint(this.maskDrawable = new MaterialShapeDrawable(shapeAppearance), Color.WHITE);
        ColorStateList rippleColorStateList = RippleUtils.sanitizeRippleDrawableColor(rippleColor);
        // Layer order matters: the inner layer sits below the fill, and getMaterialDrawable
        // depends on this exact nesting of ripple, inset and layer list.
        this.layerDrawable = new RippleDrawable(
                rippleColorStateList,
                new InsetDrawable(new LayerDrawable(new Drawable[]{innerDrawable, materialShapeDrawable}),
                        this.insetLeft,
                        this.insetTop,
                        this.insetRight,
                        this.insetBottom),
                this.maskDrawable
        );
        button.setBackground(this.layerDrawable);
        // Elevation is applied after the background is installed, through the same getter the
        // other methods use.
        MaterialShapeDrawable drawable = getBackgroundDrawable();
        if (drawable != null) {
            drawable.setElevation(elevation);
        }
    }

    /**
     * A RippleDrawable built with content and a mask has two layers, so this returns layer 1, the
     * white mask drawable.
     */
    public Shapeable getInnerShapeDrawable() {
        if (this.layerDrawable != null && this.layerDrawable.getNumberOfLayers() > 1) {
            return (Shapeable) (this.layerDrawable.getNumberOfLayers() > 2
                    ? this.layerDrawable.getDrawable(2)
                    : this.layerDrawable.getDrawable(1));
        }
        return null;
    }

    public MaterialShapeDrawable getBackgroundDrawable() {
        return getMaterialDrawable(false);
    }

    public final MaterialShapeDrawable getMaterialDrawable(boolean isStroke) {
        if (this.layerDrawable != null && this.layerDrawable.getNumberOfLayers() > 0) {
            // Layer 0 of the ripple is the InsetDrawable, and its LayerDrawable holds the inner
            // layer at index 0 and the fill at index 1.
            return (MaterialShapeDrawable) ((LayerDrawable) ((InsetDrawable) this.layerDrawable.getDrawable(0)).getDrawable())
                    .getDrawable(!isStroke ? 1 : 0);
        }
        return null;
    }

    public final MaterialShapeDrawable getStrokeDrawable() {
        return getMaterialDrawable(true);
    }

    /**
     * Reapplies both strokes after strokeWidth, strokeColor or useSurfaceColor change. Both layers
     * come from the same layer list, so when the fill exists the inner layer does too.
     */
    public final void refreshColors() {
        MaterialShapeDrawable background = getBackgroundDrawable();
        MaterialShapeDrawable stroke = getStrokeDrawable();
        if (background != null) {
            background.setStroke(strokeWidth, strokeColor);
            if (stroke != null) {
                stroke.setStroke(
                        strokeWidth,
                        useSurfaceColor ? MaterialColors.getColor(button, R.attr.colorSurface) : Color.TRANSPARENT
                );
            }
        }
    }
}
