/*
 * Drives the product picker in two modes against canned class and product lists. Mode 2 with a
 * limit of 1 refuses a second pick with a toast and returns the chosen ids and names as JSON
 * arrays in the result. Mode 1 with a favId extra preloads the already selected products from
 * follow/product/query and drops the product whose classModel is cloud. In mode 1, choosing a tab
 * sends no source field, and saving posts the whole selection to counter/reset; the screen stays
 * open when that call fails.
 */
package me.priviza.youyouyun.module.productpicker;

import static me.priviza.youyouyun.module.Screens.body;
import static me.priviza.youyouyun.module.Screens.row;
import static me.priviza.youyouyun.module.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.concurrent.TimeUnit;

import me.priviza.youyouyun.AppTestBase;
import me.priviza.youyouyun.R;
import me.priviza.youyouyun.module.Screens;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ProductPickerTest extends AppTestBase {

    @Before
    public void signInAndServeTheShop() {
        Screens.signIn("\"userid\":\"7\",\"companyId\":\"3\"");
        replies.put("product/class/list", "{\"status\":0,\"result\":{\"classes\":[{\"id\":\"c1\",\"name\":\"宽带\",\"level\":\"1\"},"
                + "{\"id\":\"c2\",\"name\":\"子类\",\"level\":\"2\"},{\"id\":\"c3\",\"name\":\"手机\",\"level\":\"1\"}]}}");
        // Products a, b and c carry classModel default, cloud and dianxin. The tests rely on b
        // being listed in mode 2 and left out in mode 1.
        replies.put("product/list", "{\"status\":0,\"result\":{\"result\":[{\"id\":\"a\",\"name\":\"百兆宽带\",\"classModel\":\"default\"},"
                + "{\"id\":\"b\",\"name\":\"跨境奶粉\",\"classModel\":\"cloud\"},{\"id\":\"c\",\"name\":\"千兆宽带\",\"classModel\":\"dianxin\"}]}}");
    }

    /** Opened as a caller does through actionStart. */
    private ProductPickerActivity open(int mode, String selectedJson, int max, String extra) {
        // The extra keys are written as literals, so renaming a key in the activity would open an
        // unconfigured picker here.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductPickerActivity.class).putExtra("mode", mode)
                .putExtra("productListJson", selectedJson).putExtra("maxSelected", max).putExtra("extra", extra);
        ProductPickerActivity act = Robolectric.buildActivity(ProductPickerActivity.class, intent).setup().get();
        passTime();
        return act;
    }

    private RecyclerView products(Activity act) {
        return act.findViewById(R.id.mall_content_rv);
    }

    @Test
    public void aBusinessLeadTakesOneProductAndReturnsItsIdAndName() {
        // Mode 2, nothing preselected, at most one product. Row 1 is b, so the cloud product is
        // listed in this mode.
        ProductPickerActivity act = open(2, "[]", 1, "");
        assertEquals("跨境奶粉", text(row(products(act), 1), R.id.item_mall_product_title_tv));
        row(products(act), 0).performClick();
        // Row 0 took the only slot, so the click on row 2 is refused with the limit toast and the
        // result holds only a.
        row(products(act), 2).performClick();
        assertEquals("最多只能选择1个！", ShadowToast.getTextOfLatestToast());

        act.findViewById(R.id.toolbar_menu1_tv).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
        assertEquals("[\"a\"]", shadowOf(act).getResultIntent().getStringExtra("selected_id_json"));
        assertEquals("[\"百兆宽带\"]", shadowOf(act).getResultIntent().getStringExtra("selected_name_json"));
    }

    @Test
    public void aCounterKeepsOnlyOwnProductsHasNoCloudTabAndResetsItsShelf() throws Exception {
        replies.put("follow/product/query", "{\"status\":0,\"result\":[{\"id\":\"p1\",\"name\":\"旧品\"}]}");
        // Mode 1 starts with p1 selected, a limit of 20 and favId f9. The name of p1 comes from
        // follow/product/query, not from the product list.
        ProductPickerActivity act = open(1, "[\"p1\"]", 20, "f9");
        assertEquals("旧品", text(row((RecyclerView) act.findViewById(R.id.product_picker_selected_rv), 0),
                R.id.item_product_picker_selected_name_tv));
        // Of a, b and c only a and c remain, so row 1 is c.
        assertEquals(2, products(act).getAdapter().getItemCount());
        assertEquals("千兆宽带", text(row(products(act), 1), R.id.item_mall_product_title_tv));

        TabLayout tabs = act.findViewById(R.id.mall_category_tlt);
        assertEquals("手机", tabs.getTabAt(tabs.getTabCount() - 1).getText().toString());
        // Drains the requests made while opening, so the product/list body read after the tab
        // switch is not the opening one.
        while (server.takeRequest(100, TimeUnit.MILLISECONDS) != null) {
            continue; // the opening requests
        }
        tabs.getTabAt(tabs.getTabCount() - 1).select();
        passTime();
        JSONObject sent = JSON.parseObject(body(server, "product/list"));
        assertEquals("c3", sent.getString("classId"));
        assertFalse(sent.containsKey("source"));

        row(products(act), 0).performClick();
        act.findViewById(R.id.toolbar_menu1_tv).performClick();
        passTime();
        // The body lists the preloaded p1 first, then a from row 0, under the favId that was
        // passed in.
        assertEquals("{\"favId\":\"f9\",\"productIds\":[\"p1\",\"a\"]}", body(server, "counter/reset"));
        // No reply is registered for counter/reset, so the save fails, the failure toast shows and
        // the screen does not finish.
        assertEquals("保存失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertTrue(!act.isFinishing());
    }
}
