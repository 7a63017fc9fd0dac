/*
 * Robolectric tests of SwitchView, run with a plain Application so the app's own application class
 * is not used. With no listener set, each tap toggles the switch. Once SwitchView's own
 * OnClickListener is set, a tap goes to that listener with the view and leaves the state
 * unchanged.
 */
package me.priviza.youyouyun.view;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SwitchViewTest {

    @Test
    public void tapTogglesOnlyWithoutListener() {
        SwitchView view = new SwitchView(RuntimeEnvironment.getApplication());
        view.performClick();
        assertTrue(view.isOpened());
        view.performClick();
        assertFalse(view.isOpened());

        final List<SwitchView> clicked = new ArrayList<>();
        view.setOnClickListener(new SwitchView.OnClickListener() {
            @Override
            public void onClick(SwitchView v) {
                clicked.add(v);
            }
        });
        view.performClick();
        // The switch stays closed, as the second tap left it. With a listener set, a tap alone no
        // longer toggles it.
        assertFalse(view.isOpened());
        assertEquals(1, clicked.size());
        assertSame(view, clicked.get(0));
    }
}
