/*
 * Drives the larger-image viewer under Robolectric. Each test builds the activity with a JSON
 * array of image paths and a start index of 1. It then checks how many pages the pager holds and
 * which one is current, that the toolbar's first menu icon opens a dialog, and that the screen
 * finishes when no images are given.
 */
package me.priviza.youyouyun.module.largerimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import me.priviza.youyouyun.AppTestBase;
import me.priviza.youyouyun.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class LargerImageTest extends AppTestBase {

    /**
     * Always asks for index 1, so the two-path list in the first test should open on the second
     * image. The paths string is passed exactly as given, null included.
     */
    private LargerImageActivity open(String paths) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LargerImageActivity.class)
                .putExtra(LargerImageActivity.KEY_LARGER_IMAGE_PATHS, paths).putExtra(LargerImageActivity.KEY_LARGER_IMAGE_INDEX, 1);
        return Robolectric.buildActivity(LargerImageActivity.class, intent).setup().get();
    }

    @Test
    public void theImagesShowFromTheGivenOneAndShareOpensTheShareSheet() {
        LargerImageActivity act = open("[\"http://127.0.0.1/a.png\",\"http://127.0.0.1/b.png\"]");
        ViewPager pager = act.findViewById(R.id.largerimage_hvp);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());

        assertNull(ShadowDialog.getLatestDialog());
        act.findViewById(R.id.toolbar_menu1_iv).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void withoutImagesTheScreenCloses() {
        // Both an empty JSON array and a missing paths extra must finish the activity during
        // setup.
        assertTrue(open("[]").isFinishing());
        assertTrue(open(null).isFinishing());
    }
}
