/*
 * Checks the counter QR code screen, built from a counter name and a list of partner maps passed
 * in its intent, with one pager card per partner. The test reads the first card's titles, saves it
 * as a picture and expects a non-empty file named after the counter and partner. It then opens the
 * share dialog, taps its first target and expects the cancelled-share toast.
 */
package me.priviza.youyouyun.module.counterqrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.priviza.youyouyun.AppTestBase;
import me.priviza.youyouyun.R;
import me.priviza.youyouyun.module.Screens;
import me.priviza.youyouyun.util.FileUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Native graphics mode lets the card be drawn into a real bitmap, which the check on the saved
 * file's length needs.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CounterQrcodeTest extends AppTestBase {

    /**
     * Each partner is a map with Name, Logo and Url keys, where the logo and link point at the
     * local host and are named after the partner.
     */
    private static Map<String, String> partner(String name) {
        Map<String, String> info = new HashMap<>();
        info.put("Name", name);
        info.put("Logo", "http://127.0.0.1/" + name + ".png");
        info.put("Url", "http://127.0.0.1/counter?id=f1&partnerId=" + name);
        return info;
    }

    @Test
    public void eachPartnerGetsACardThatSavesAsAPictureAndShares() {
        ArrayList<Map<String, String>> partners = new ArrayList<>();
        partners.add(partner("张"));
        partners.add(partner("李"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CounterQrcodeActivity.class)
                .putExtra(CounterQrcodeActivity.COUNTER_NAME, "一号柜台")
                .putExtra(CounterQrcodeActivity.COUNTER_OTHER_INFO_LIST, partners);
        CounterQrcodeActivity act = Robolectric.buildActivity(CounterQrcodeActivity.class, intent).setup().get();
        passTime();

        assertEquals(2, ((ViewPager) act.findViewById(R.id.counter_qrcode_vp)).getAdapter().getCount());
        assertEquals("一号柜台", ((TextView) act.findViewById(R.id.counter_qrcode_title_tv)).getText().toString());
        assertEquals("张", ((TextView) act.findViewById(R.id.counter_qrcode_name_tv)).getText().toString());

        act.findViewById(R.id.counter_qrcode_save_btn).performClick();
        assertEquals("二维码保存成功", ShadowToast.getTextOfLatestToast());
        // The file name joins the counter name and the first partner's name with an underscore.
        assertTrue(new File(FileUtils.getUnizoneDir(), "一号柜台_张.jpg").length() > 0);

        act.findViewById(R.id.toolbar_menu1_iv).performClick();
        ViewGroup dialog = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        // The share dialog's content holds a RecyclerView of share targets as its first child, and
        // row 0 is the target tapped.
        Screens.row((RecyclerView) dialog.getChildAt(0), 0).performClick();
        passTime();
        assertEquals("已取消分享", ShadowToast.getTextOfLatestToast());
    }
}
