/*
 * Returns a context with the view's materialThemeOverlay applied, then reapplies the view's own
 * theme attribute on top so that theme still wins over the overlay. When no overlay is set, or the
 * context is already a wrapper for that same overlay, the given context is returned unchanged.
 */
package theme.overlay;

import aerobics.workout.home.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

public class ThemeOverlayWrapper {

    public static final int[] themeAttrs = { android.R.attr.theme, R.attr.theme };
    public static final int[] overlayAttrs = { R.attr.materialThemeOverlay };

    public static Context wrap(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray a = context.obtainStyledAttributes(attrs, overlayAttrs, defStyleAttr, defStyleRes);
        int themeOverlayId = a.getResourceId(0, 0);
        a.recycle();
        // Checking the theme id against the overlay id keeps repeated calls from stacking the same overlay
        // twice.
        boolean wrapped = context instanceof ContextThemeWrapper && ((ContextThemeWrapper) context).getThemeResId() == themeOverlayId;
        if (themeOverlayId != 0 && !wrapped) {
            ContextThemeWrapper themedContext = new ContextThemeWrapper(context, themeOverlayId);
            TypedArray ta = context.obtainStyledAttributes(attrs, themeAttrs);
            int themeId = ta.getResourceId(0, 0);
            int appTheme = ta.getResourceId(1, 0);
            ta.recycle();
            // android:theme comes first; the app theme attribute is used only when android:theme
            // is absent and reads as 0.
            if (themeId == 0) {
                themeId = appTheme;
            }
            if (themeId != 0) {
                // force is true, so the view theme's values overwrite those the overlay set.
                themedContext.getTheme().applyStyle(themeId, true);
            }
            return themedContext;
        }
        return context;
    }
}
