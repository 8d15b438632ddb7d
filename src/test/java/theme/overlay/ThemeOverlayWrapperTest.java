/*
 * Checks ThemeOverlayWrapper.wrap with three inputs. An attribute set naming materialThemeOverlay
 * yields an AppCompat ContextThemeWrapper with that style. Wrapping that result again returns it
 * unchanged. An empty attribute set returns the given context as it is.
 */
package theme.overlay;

import static org.junit.Assert.*;

import aerobics.workout.home.R;
import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.view.ContextThemeWrapper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThemeOverlayWrapperTest {
    @Test
    public void wrapsOnlyWhenAnOverlayIsNamedAndNotYetApplied() {
        Context context = new android.view.ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        AttributeSet overlay = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.materialThemeOverlay, "@style/ThemeOverlay.MaterialComponents.Dark").build();
        Context themed = ThemeOverlayWrapper.wrap(context, overlay, 0, 0);
        assertEquals(R.style.ThemeOverlay_MaterialComponents_Dark, ((ContextThemeWrapper) themed).getThemeResId());
        // The same object comes back because the overlay is already that wrapper's theme.
        assertSame(themed, ThemeOverlayWrapper.wrap(themed, overlay, 0, 0));
        assertSame(context, ThemeOverlayWrapper.wrap(context, Robolectric.buildAttributeSet().build(), 0, 0));
    }
}
