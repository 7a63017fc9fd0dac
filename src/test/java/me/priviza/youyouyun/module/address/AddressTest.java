/*
 * Drives the region picker screen against the test server. Each level's field opens a list dialog
 * filled from a district reply, and the picked name is written into that field. Submitting returns
 * the address as JSON in the result intent. Setup points ServerRequest.address at the server, and
 * teardown puts the saved value back, so the shared static never carries over into other tests.
 */
package me.priviza.youyouyun.module.address;

import static me.priviza.youyouyun.module.Screens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;

import java.net.URLEncoder;

import me.priviza.youyouyun.AppTestBase;
import me.priviza.youyouyun.R;
import me.priviza.youyouyun.network.ServerRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AddressTest extends AppTestBase {

    /**
     * Holds ServerRequest.address as it was before setup, so restoreAmap can put it back after
     * each test.
     */
    private String amap;
    private AddressActivity act;

    @Before
    public void openForAnOrder() {
        amap = ServerRequest.address;
        ServerRequest.address = server.url("/v1/").toString();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddressActivity.class)
                .putExtra("isJustAddress", true);
        // setup() takes the screen through create, start and resume, so it is ready before any
        // test clicks on it.
        act = Robolectric.buildActivity(AddressActivity.class, intent).setup().get();
    }

    @After
    public void restoreAmap() {
        ServerRequest.address = amap;
    }

    /** The district reply for keywords: the region with the given children, each with or without its own. */
    private void districts(String keywords, String children) throws Exception {
        // The key is the request path plus query, with keywords URL-encoded as UTF-8. The empty
        // keywords serves the province list. Children is pasted raw into the array, so it must be
        // comma-separated JSON objects.
        replies.put("v3/config/district?key=YOUR_AMAP_KEY&subdistrict=2&keywords=" + URLEncoder.encode(keywords, "UTF-8"),
                "{\"districts\":[{\"name\":\"" + keywords + "\",\"districts\":[" + children + "]}]}");
    }

    private void pick(int level, int option) {
        // Clicks the level's field and lets pending work run, so the district reply lands and the
        // dialog shows. It then clicks the zero-based row option in the latest dialog.
        act.findViewById(level).performClick();
        passTime();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        row(dialog.getRecyclerView(), option).performClick();
    }

    private String text(int id) {
        return ((android.widget.TextView) act.findViewById(id)).getText().toString();
    }

    @Test
    public void theRegionIsPickedLevelByLevelAndTheAddressGoesBack() throws Exception {
        // There are two provinces, so pick(province, 1) chooses 广东省; its own reply lists one city
        // whose districts array is empty.
        districts("", "{\"name\":\"北京市\",\"districts\":[{\"name\":\"x\"}]},{\"name\":\"广东省\",\"districts\":[{\"name\":\"y\"}]}");
        districts("广东省", "{\"name\":\"东莞市\",\"districts\":[]}");
        pick(R.id.address_province, 1);
        assertEquals("广东省", text(R.id.address_province));
        pick(R.id.address_city, 0);
        assertEquals("东莞市", text(R.id.address_city));
        // 东莞市 has no children, so the area field is hidden and the submit goes through without an
        // area.
        assertEquals(View.GONE, act.findViewById(R.id.address_area).getVisibility());

        ((EditText) act.findViewById(R.id.address_detail)).setText("一路1号");
        act.findViewById(R.id.address_submit).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
        // The result extra is JSON text under DETAIL_ADDRESS, parsed back into an AddressBean so
        // each field can be checked.
        AddressBean sent = JSON.parseObject(shadowOf(act).getResultIntent().getStringExtra(AddressActivity.DETAIL_ADDRESS),
                AddressBean.class);
        assertEquals("广东省", sent.getProvince());
        assertEquals("东莞市", sent.getCity());
        assertEquals("一路1号", sent.getDetail());
        assertTrue(act.isFinishing());
    }

    @Test
    public void aLowerLevelNeedsItsParentAndSavingNeedsEveryShownField() {
        act.findViewById(R.id.address_city).performClick();
        assertEquals("请先选择省", ShadowToast.getTextOfLatestToast());
        act.findViewById(R.id.address_submit).performClick();
        assertEquals("请选择省", ShadowToast.getTextOfLatestToast());
        // Both checks fail before any request is made, so the server has seen nothing.
        assertEquals(0, server.getRequestCount());
    }
}
