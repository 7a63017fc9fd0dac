/*
 * Checks the web compatibility screen: a WebView that loads the address passed in KEY_WEB_URL,
 * plus a JavaScript bridge named "Android". Pages call the bridge with a string of the form
 * "prefix.urlencoded-json". open replaces the act field, and callFromPage and menu then act on
 * that screen. The tests cover which pages get the bridge and which links stay in the view, the
 * counter-shelving dialog and its request, and buy-now navigation. They also cover the toolbar
 * menu's reload, copy and QR-code actions.
 */
package me.priviza.youyouyun.module.webcompatibility;

import static me.priviza.youyouyun.module.Screens.body;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.net.URLEncoder;

import me.priviza.youyouyun.AppTestBase;
import me.priviza.youyouyun.R;
import me.priviza.youyouyun.module.Screens;
import me.priviza.youyouyun.module.confirmpayment.ConfirmPaymentActivity;
import me.priviza.youyouyun.module.createqrcode.CreateQrCodeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class WebCompatibilityTest extends AppTestBase {

    /**
     * Holds the screen from the latest open call; each open replaces it.
     */
    private WebCompatibilityActivity act;

    /**
     * Company 3 matches the cid in the test addresses.
     */
    private void open(String url) {
        Screens.signIn("\"userid\":\"7\",\"companyId\":\"3\"");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebCompatibilityActivity.class).putExtra("KEY_WEB_URL", url);
        act = Robolectric.buildActivity(WebCompatibilityActivity.class, intent).setup().get();
        passTime();
    }

    /** Calls the page-script bridge "Android" as a page does: "prefix.urlencoded-json". */
    private void callFromPage(String method, String json) throws Exception {
        // The bridge is the object registered on the WebView under the name "Android".
        Object bridge = shadowOf((WebView) act.findViewById(R.id.webcompatibility_content_web_wv)).getJavascriptInterface("Android");
        java.lang.reflect.Method m = bridge.getClass().getMethod(method, String.class);
        // Lets invoke work even when the bridge's class is not public.
        m.setAccessible(true);
        // Builds the argument the way a page does. For example, {"id":"g1"} becomes
        // p.%7B%22id%22%3A%22g1%22%7D.
        m.invoke(bridge, "p." + URLEncoder.encode(json, "UTF-8"));
        passTime();
    }

    @Test
    public void thePageOfTheGivenAddressIsLoadedAndNoAddressClosesTheScreen() {
        open("http://127.0.0.1/shop.html?cid=3");
        String loaded = shadowOf((WebView) act.findViewById(R.id.webcompatibility_content_web_wv)).getLastLoadedUrl();
        // Checked with startsWith, so the screen may append to the given address.
        assertTrue(loaded.startsWith("http://127.0.0.1/shop.html?cid=3"));

        // An empty address makes the screen finish.
        open("");
        assertTrue(act.isFinishing());
    }

    @Test
    public void onlyTheSitesOwnPagesGetTheBridgeAndTheirLinksOutOfTheSiteAreNotLoadedInIt() {
        open("http://127.0.0.1:8090/hdyx/product?pid=p9");
        WebView web = act.findViewById(R.id.webcompatibility_content_web_wv);
        assertNotNull(shadowOf(web).getJavascriptInterface("Android"));
        // A link to another host is not loaded, so the last loaded address stays the product page.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://outside.example/pay.html");
        assertEquals("http://127.0.0.1:8090/hdyx/product?pid=p9", shadowOf(web).getLastLoadedUrl());
        // A link on the same host and port is loaded in the view.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1:8090/hdyx/cart?cid=3");
        assertEquals("http://127.0.0.1:8090/hdyx/cart?cid=3", shadowOf(web).getLastLoadedUrl());

        open("http://outside.example/pay.html");
        // A page from another host gets no bridge.
        assertNull(shadowOf((WebView) act.findViewById(R.id.webcompatibility_content_web_wv)).getJavascriptInterface("Android"));
    }

    @Test
    public void shelvingOffersCountersWithRoomWithoutTheProductAndAddsToTheChosen() throws Exception {
        // Three counters: one with five items, one that already holds g1, and one that is empty.
        replies.put("counter/list", "{\"status\":0,\"result\":{\"favorites\":["
                + "{\"favId\":\"full\",\"favName\":\"满柜\",\"items\":[{\"itemId\":\"1\"},{\"itemId\":\"2\"},{\"itemId\":\"3\"},{\"itemId\":\"4\"},{\"itemId\":\"5\"}]},"
                + "{\"favId\":\"has\",\"favName\":\"已有\",\"items\":[{\"itemId\":\"g1\"}]},"
                + "{\"favId\":\"free\",\"favName\":\"空柜\",\"items\":[]}]}}");
        replies.put("counter/add", "{\"status\":0}");
        open("http://127.0.0.1:8090/product.html");
        callFromPage("addToStorage", "{\"id\":\"g1\"}");

        MaterialDialog counters = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Only the empty counter is offered. The five-item counter counts as full, and the one
        // holding g1 already has the product.
        assertEquals(1, counters.getItems().size());
        assertEquals("空柜", counters.getItems().get(0).toString());
        counters.setSelectedIndices(new Integer[]{0});
        counters.getActionButton(DialogAction.POSITIVE).performClick();
        passTime();
        // The request body lists the chosen counter ids and the product id, in this exact form.
        assertEquals("{\"counterIds\":[\"free\"],\"goodsId\":\"g1\"}", body(server, "counter/add"));
        assertEquals("上架成功", ShadowToast.getTextOfLatestToast());

        callFromPage("removeForStorage", "{\"id\":\"g9\"}");
        // No counter holds g9, so removing it only shows a toast.
        assertEquals("暂无可用的柜台列表，请先上架该商品", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void buyNowWithoutAnAgreementGoesStraightToCheckoutAndWithOneToTheAgreement() throws Exception {
        open("http://127.0.0.1:8090/product.html");
        callFromPage("buyNow", "{\"amount\":1,\"name\":\"宽带\"}");
        assertEquals(name(ConfirmPaymentActivity.class), nextStarted());
        // Without an agreement, the product is kept in the ConfirmDataHolder singleton for the
        // checkout screen.
        assertEquals("宽带", ConfirmDataHolder.getInstance().getBuyModel().getName());

        // An agreement field in the call sends the user to the agreement screen instead of
        // checkout.
        callFromPage("buyNow", "{\"amount\":1,\"agreement\":\"<p>协议</p>\"}");
        assertEquals(name(AgreementActivity.class), nextStarted());
    }

    /** Opens the ⋮ menu and picks its row at position. */
    private void menu(int position) {
        act.findViewById(R.id.toolbar_menu1_tv).performClick();
        // The most recent popup is the menu, and its first child is the row list.
        ViewGroup menu = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Screens.row((RecyclerView) menu.getChildAt(0), position).performClick();
        passTime();
    }

    @Test
    public void theMenuReloadsCopiesThePageAddressAndMakesItsQrCode() {
        // The address carries an encoded imagePath, which the copy and QR actions treat separately
        // from the rest.
        open("http://127.0.0.1:8090/hdyx/product?pid=p9&cid=3&imagePath=http%3A%2F%2F127.0.0.1%2Fi.png");
        WebView web = act.findViewById(R.id.webcompatibility_content_web_wv);
        menu(0);
        // Menu row 0 reloads the page exactly once.
        assertEquals(1, shadowOf(web).getReloadInvocations());

        menu(1);
        ClipboardManager clipboard = (ClipboardManager) act.getSystemService(Context.CLIPBOARD_SERVICE);
        // Row 1 copies the address without its imagePath parameter.
        assertEquals("http://127.0.0.1:8090/hdyx/product?pid=p9&cid=3", clipboard.getText().toString());

        menu(3);
        Intent qr = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(name(CreateQrCodeActivity.class), qr.getComponent().getClassName());
        // Row 3 passes the same shortened address as "key" and the decoded image address as
        // "icon".
        assertEquals("http://127.0.0.1:8090/hdyx/product?pid=p9&cid=3", qr.getStringExtra("key"));
        assertEquals("http://127.0.0.1/i.png", qr.getStringExtra("icon"));
    }
}
