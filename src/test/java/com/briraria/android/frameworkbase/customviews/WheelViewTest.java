/*
 * Drives a WheelView with synthetic drags and checks its two callbacks. endSelect fires when a
 * drag or setDefault settles, and selecting fires for rows passed on the way. The test also checks
 * that an empty wheel and an out-of-range index report nothing, that drags clamp at both ends, and
 * that a disabled wheel or new data stays silent. Each report is recorded as id followed by text,
 * for example "1b".
 */
package com.briraria.android.frameworkbase.customviews;

import com.draribex.customer.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {

    @Test
    public void wheelRules() {
        WheelView wheel = new WheelView(RuntimeEnvironment.getApplication());
        // The test treats one row as 40 dp converted to pixels. Drags move by whole rows, and a
        // negative value moves the finger up, which advances the selection.
        float row = 40 * wheel.getResources().getDisplayMetrics().density;
        final List<String> ended = new ArrayList<>();
        final List<String> passed = new ArrayList<>();
        wheel.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                ended.add(id + text);
            }

            @Override
            public void selecting(int id, String text) {
                passed.add(id + text);
            }
        });

        TestSupport.drag(wheel, -row);
        wheel.setDefault(0);
        assertTrue("an empty wheel reports nothing", ended.isEmpty());

        wheel.setData(Arrays.asList("a", "b", "c", "d"));
        // Four items have indexes 0 to 3, so 4 is one past the end.
        wheel.setDefault(4);
        assertTrue("an index past the end is ignored", ended.isEmpty());
        wheel.setDefault(1);
        assertEquals(Arrays.asList("1b"), ended);

        TestSupport.drag(wheel, -row);
        // One row up from b (index 1) settles on c (index 2). passed holds only 2c because a
        // single row was crossed.
        assertEquals("2c", ended.get(ended.size() - 1));
        assertEquals(Arrays.asList("2c"), passed);
        // Ten rows up from index 2 would be index 12; the wheel clamps to index 3 (d).
        TestSupport.drag(wheel, -10 * row);
        assertEquals("a drag past the end stops at the last item", "3d", ended.get(ended.size() - 1));
        TestSupport.drag(wheel, 10 * row);
        // Ten rows down clamps to index 0 (a). ended now holds 1b, 2c, 3d and 0a, the four entries
        // counted below.
        assertEquals("0a", ended.get(ended.size() - 1));

        wheel.setEnable(false);
        TestSupport.drag(wheel, -row);
        // Still four entries, so the drag on the disabled wheel reported nothing.
        assertEquals(4, ended.size());

        wheel.setData(Arrays.asList("x", "y"));
        assertEquals(2, wheel.getListSize());
        // New data changes the size to 2 but triggers no selection report.
        assertEquals(4, ended.size());
    }
}
