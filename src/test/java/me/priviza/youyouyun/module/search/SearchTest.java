/*
 * Drives the search screen as a signed-in user of company 3 by typing a key and pressing Enter. It
 * then reads the requests the mock server recorded, in the order they arrived, and checks the
 * result grid and the empty view. The user is set before the activity is built because the first
 * search request carries that user's companyId.
 */
package me.priviza.youyouyun.module.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.concurrent.TimeUnit;

import me.priviza.youyouyun.AppTestBase;
import me.priviza.youyouyun.R;
import me.priviza.youyouyun.SKApplication;
import me.priviza.youyouyun.model.UserModel;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SearchTest extends AppTestBase {

    /**
     * Rebuilt before every test, so neither test sees the other's typed text or results.
     */
    private SearchActivity act;

    @Before
    public void open() {
        // Must run before buildActivity, because the screen reads the companyId "3" that the
        // own-products request is asserted to carry.
        SKApplication.setUser(JSON.parseObject("{\"user\":{\"userid\":\"7\",\"companyId\":\"3\"}}", UserModel.class));
        act = Robolectric.buildActivity(SearchActivity.class).setup().get();
    }

    /**
     * Sends Enter as a single ACTION_UP event on the box, then lets queued network calls and their
     * callbacks run so assertions see the finished state.
     */
    private void search(String key) {
        EditText box = act.findViewById(R.id.search_content_et);
        box.setText(key);
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        passTime();
    }

    /**
     * Waits at most one second for the next recorded request and returns null when none arrives;
     * the empty-key test relies on that null.
     */
    private RecordedRequest next() throws InterruptedException {
        return server.takeRequest(1, TimeUnit.SECONDS);
    }

    @Test
    public void enterSearchesOwnAndCrossBorderProductsIntoOneGrid() throws Exception {
        replies.put("product/list", "{\"status\":0,\"result\":{\"result\":[{\"id\":\"p1\",\"name\":\"手机\",\"imagePath\":[\"u\"]}]}}");
        search("手机");

        // One Enter yields two requests in this order: own products first, then cross-border ones.
        // Both get the same one-item canned reply, so the grid ends up with 2 cells.
        JSONObject own = JSON.parseObject(next().getBody().readUtf8());
        JSONObject cross = JSON.parseObject(next().getBody().readUtf8());
        assertEquals("手机", own.getString("name"));
        assertEquals("3", own.getString("companyId"));
        assertNull(own.getString("source"));
        assertEquals("transboundary", cross.getString("source"));
        assertEquals(2, ((RecyclerView) act.findViewById(R.id.search_result_rv)).getAdapter().getItemCount());
        assertEquals(View.GONE, act.findViewById(R.id.search_empty_llt).getVisibility());
    }

    @Test
    public void nothingFoundShowsTheEmptyViewAndAnEmptyKeyIsRefused() throws Exception {
        // An empty key is refused with a toast and sends nothing, so the later next() call returns
        // null.
        search("");
        assertEquals("搜索内容不能为空！", ShadowToast.getTextOfLatestToast());
        assertNull(next());

        // An empty result array, rather than a failed request, is what must bring up the empty
        // view with its message.
        replies.put("product/list", "{\"status\":0,\"result\":{\"result\":[]}}");
        search("无此商品");
        assertEquals(View.VISIBLE, act.findViewById(R.id.search_empty_llt).getVisibility());
        assertEquals("没有搜索到商品", ((TextView) act.findViewById(R.id.empty_content_tv)).getText().toString());
    }
}
