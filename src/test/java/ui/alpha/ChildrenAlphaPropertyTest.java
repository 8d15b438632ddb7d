/*
 * Checks that CHILDREN_ALPHA reads a group's alpha from its children and sets it on every child: a
 * fresh group reads 1, and setting 0.25 reaches both views.
 */
package ui.alpha;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.FrameLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChildrenAlphaPropertyTest {
    @Test
    public void readsOneFirstThenSetsEveryChild() {
        FrameLayout group = new FrameLayout(RuntimeEnvironment.getApplication());
        View a = new View(group.getContext());
        View b = new View(group.getContext());
        group.addView(a);
        group.addView(b);
        // New views start at alpha 1, so that is the reading before any set.
        assertEquals(1f, ChildrenAlphaProperty.CHILDREN_ALPHA.get(group), 0);
        ChildrenAlphaProperty.CHILDREN_ALPHA.set(group, 0.25f);
        assertEquals(0.25f, ChildrenAlphaProperty.CHILDREN_ALPHA.get(group), 0);
        assertEquals(0.25f, a.getAlpha(), 0);
        assertEquals(0.25f, b.getAlpha(), 0);
    }
}
