package button.material;

import aerobics.workout.home.R;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;

import com.google.android.material.button.MaterialButton;

import e.e_2;

import java.util.WeakHashMap;

import k0.f0_2;
import k0.x_2;

import q4.g_2;
import q4.j_2;
import q4.n_2;

/**
 * Builds and updates a MaterialButton's background. It is a RippleDrawable whose content is an
 * InsetDrawable around a two-layer stack (inner drawable, then filled shape), with maskDrawable as
 * the ripple mask.
 */
public class MaterialButtonHelper {
    public final MaterialButton button;
    public j_2 shapeAppearance;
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

    public MaterialButtonHelper(MaterialButton button, j_2 shapeAppearance) {
        this.button = button;
        this.shapeAppearance = shapeAppearance;
    }

    public void setShapeAppearance(j_2 shapeAppearance) {
        this.shapeAppearance = shapeAppearance;
        if (getBackgroundDrawable() != null) {
            g_2 background = getBackgroundDrawable();
            j_2 a = shapeAppearance;
            // The new shape model is stored on the drawable's m, then invalidated so it is drawn
            // with the new shape.
            background.m.a = a;
            background.invalidateSelf();
        }
        if (getStrokeDrawable() != null) {
            g_2 stroke = getStrokeDrawable();
            j_2 a = shapeAppearance;
            stroke.m.a = a;
            stroke.invalidateSelf();
        }
        if (getInnerShapeDrawable() != null) {
            getInnerShapeDrawable().setShapeAppearanceModel(shapeAppearance);
        }
    }

    /**
     * Shifts padding by the change in insets so content keeps its place inside the inset
     * background. For example, top padding 10 with insetTop going from 4 to 6 gives 12.
     */
    public final void updatePadding(int insetTop, int insetBottom) {
        MaterialButton view = button;
        WeakHashMap<View, f0_2> weakHashMap = x_2.a;
        int start = x_2.e_2.f(view);
        int top = button.getPaddingTop();
        int end = x_2.e_2.e(button);
        int bottom = button.getPaddingBottom();
        int oldInsetTop = this.insetTop;
        int oldInsetBottom = this.insetBottom;
        this.insetBottom = insetBottom;
        this.insetTop = insetTop;
        if (!this.isBackgroundReady) {
            createBackground();
        }
        x_2.e_2.k(button, start, top + insetTop - oldInsetTop, end, bottom + insetBottom - oldInsetBottom);
    }

    public final void createBackground() {
        MaterialButton view = button;
        g_2 materialShapeDrawable = new g_2(shapeAppearance);
        materialShapeDrawable.o(button.getContext());
        e0.a_2.b_2.h(materialShapeDrawable, backgroundTint);
        PorterDuff.Mode mode = tintMode;
        if (mode != null) {
            e0.a_2.b_2.i(materialShapeDrawable, mode);
        }
        materialShapeDrawable.t(strokeWidth, strokeColor);
        g_2 innerDrawable = new g_2(shapeAppearance);
        // Tint 0 is fully transparent. This layer shows only what s() adds: surface colour when
        // useSurfaceColor is set, otherwise transparent.
        innerDrawable.setTint(0);
        innerDrawable.s(strokeWidth, useSurfaceColor ? e_2.c(button, R.attr.colorSurface) : 0x00000000);
        e0.a_2.b_2.g(this.maskDrawable = new g_2(shapeAppearance), -1);
        ColorStateList rippleColorStateList = o4.a_2.a(rippleColor);
        // The layer order here is relied on by getMaterialDrawable and getInnerShapeDrawable.
        // Changing it breaks both lookups.
        this.layerDrawable = new RippleDrawable(
                rippleColorStateList,
                new InsetDrawable(new LayerDrawable(new Drawable[]{innerDrawable, materialShapeDrawable}),
                        this.insetLeft,
                        this.insetTop,
                        this.insetRight,
                        this.insetBottom),
                this.maskDrawable
        );
        view.setInternalBackground(this.layerDrawable);
        g_2 drawable = getBackgroundDrawable();
        if (drawable != null) {
            drawable.p(elevation);
        }
    }

    /**
     * For the background built above there are two layers, content then mask, so index 1 is
     * maskDrawable.
     */
    public n_2 getInnerShapeDrawable() {
        if (this.layerDrawable != null && this.layerDrawable.getNumberOfLayers() > 1) {
            return (n_2) (this.layerDrawable.getNumberOfLayers() > 2
                    ? this.layerDrawable.getDrawable(2)
                    : this.layerDrawable.getDrawable(1));
        }
        return null;
    }

    public g_2 getBackgroundDrawable() {
        return getMaterialDrawable(false);
    }

    /**
     * Layer 0 is the InsetDrawable. Inside it, index 1 is the filled shape and index 0 the inner
     * drawable, which the stroke lookup returns.
     */
    public final g_2 getMaterialDrawable(boolean isStroke) {
        if (this.layerDrawable != null && this.layerDrawable.getNumberOfLayers() > 0) {
            return (g_2) ((LayerDrawable) ((InsetDrawable) this.layerDrawable.getDrawable(0)).getDrawable())
                    .getDrawable(!isStroke ? 1 : 0);
        }
        return null;
    }

    public final g_2 getStrokeDrawable() {
        return getMaterialDrawable(true);
    }

    public final void refreshColors() {
        g_2 background = getBackgroundDrawable();
        g_2 stroke = getStrokeDrawable();
        // Stroke settings are reapplied only once a background exists, since both drawables come
        // from the same layer stack.
        if (background != null) {
            background.t(strokeWidth, strokeColor);
            if (stroke != null) {
                stroke.s(
                        strokeWidth,
                        useSurfaceColor ? e_2.c(button, R.attr.colorSurface) : 0x00000000
                );
            }
        }
    }
}
