/*
 * Robolectric tests of MaterialButtonHelper on a themed MaterialButton with 4-pixel corners. build
 * sets insets, stroke, colours and elevation through the helper's public fields and then calls
 * updatePadding. The tests check the layered ripple background that results, and that later shape
 * and colour changes reach each drawable.
 */
package button.material;

import static org.junit.Assert.*;

import aerobics.workout.home.R;
import android.content.res.ColorStateList;
import android.graphics.*;
import android.graphics.drawable.*;
import android.view.ContextThemeWrapper;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MaterialButtonHelperTest {
    private final MaterialButton button =
            new MaterialButton(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
    private final MaterialButtonHelper helper =
            new MaterialButtonHelper(button, ShapeAppearanceModel.builder().setAllCornerSizes(4).build());

    private void build() {
        button.setPadding(0, 10, 0, 0);
        helper.insetTop = 4;
        helper.insetLeft = 2;
        helper.strokeWidth = 3;
        helper.strokeColor = ColorStateList.valueOf(Color.RED);
        helper.backgroundTint = ColorStateList.valueOf(Color.BLUE);
        helper.rippleColor = ColorStateList.valueOf(Color.GRAY);
        helper.elevation = 5;
        // updatePadding(6, 0) moves the top inset from 4 to 6, as the inset drawable shows below.
        // The top padding grows by the difference: 10 + 6 - 4 = 12.
        helper.updatePadding(6, 0);
    }

    @Test
    public void updatePaddingBuildsTheBackgroundAndShiftsPadding() {
        build();
        assertEquals(12, button.getPaddingTop());
        // The background is a single RippleDrawable. Layer 0 is an InsetDrawable around a
        // two-layer stack whose layer 1 is the fill shape, and layer 1 is the white mask shape.
        RippleDrawable ripple = (RippleDrawable) button.getBackground();
        assertSame(helper.layerDrawable, ripple);
        MaterialShapeDrawable mask = (MaterialShapeDrawable) ripple.getDrawable(1);
        assertSame(mask, helper.getInnerShapeDrawable());
        assertEquals(Color.WHITE, mask.getTintList().getDefaultColor());
        InsetDrawable inset = (InsetDrawable) ripple.getDrawable(0);
        Rect insets = new Rect();
        inset.getPadding(insets);
        // The insets are the left 2 and the new top 6; right and bottom stay 0.
        assertEquals(new Rect(2, 6, 0, 0), insets);
        LayerDrawable stack = (LayerDrawable) inset.getDrawable();
        assertEquals(2, stack.getNumberOfLayers());
        // The fill shape carries the stroke width and colour, the blue tint and the elevation set
        // on the fields.
        MaterialShapeDrawable fill = helper.getBackgroundDrawable();
        assertSame(stack.getDrawable(1), fill);
        assertEquals(3f, fill.getStrokeWidth(), 0);
        assertEquals(Color.RED, fill.getStrokeColor().getDefaultColor());
        assertEquals(Color.BLUE, fill.getTintList().getDefaultColor());
        assertEquals(5f, fill.getElevation(), 0);
    }

    @Test
    public void shapeAndColorsReachEveryDrawable() {
        // refreshColors can be called before any background is built, and the background drawable
        // is then still null.
        helper.refreshColors();
        assertNull(helper.getBackgroundDrawable());
        build();
        ShapeAppearanceModel round = ShapeAppearanceModel.builder().setAllCornerSizes(20).build();
        // A new shape model reaches the fill, the stroke shape and the mask, each as the same
        // instance.
        helper.setShapeAppearance(round);
        assertSame(round, helper.getBackgroundDrawable().getShapeAppearanceModel());
        assertSame(round, helper.getStrokeDrawable().getShapeAppearanceModel());
        assertSame(round, helper.getInnerShapeDrawable().getShapeAppearanceModel());

        helper.strokeWidth = 7;
        helper.strokeColor = ColorStateList.valueOf(Color.GREEN);
        // With useSurfaceColor set, the fill takes the green stroke, while the stroke drawable
        // takes width 7 but a white stroke colour.
        helper.useSurfaceColor = true;
        helper.refreshColors();
        assertEquals(7f, helper.getBackgroundDrawable().getStrokeWidth(), 0);
        assertEquals(Color.GREEN, helper.getBackgroundDrawable().getStrokeColor().getDefaultColor());
        assertEquals(7f, helper.getStrokeDrawable().getStrokeWidth(), 0);
        assertEquals(Color.WHITE, helper.getStrokeDrawable().getStrokeColor().getDefaultColor());
    }
}
