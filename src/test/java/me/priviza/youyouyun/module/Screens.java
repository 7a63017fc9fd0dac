/*
 * Gathers helpers used by the screen tests. It stores a signed-in user, finds the body sent to a
 * route, lays out a list row to read its texts, and picks an option in the latest picker dialog.
 * Views are searched depth-first, and the first match wins.
 */
package me.priviza.youyouyun.module;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import java.util.concurrent.TimeUnit;

import me.priviza.youyouyun.SKApplication;
import me.priviza.youyouyun.model.UserModel;
import me.priviza.youyouyun.network.ServerRequest;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.robolectric.shadows.ShadowDialog;

/** Shared steps of the screen tests: a stored user, the body sent to a route, texts of shown rows. */
public final class Screens {

    /**
     * Holds only static helpers and is never instantiated.
     */
    private Screens() {
    }

    /** Stores a signed-in user with the given fields of "user" (JSON members, without braces). */
    public static void signIn(String userFields) {
        // The fields are spliced in as raw text, so "\"userid\":\"7\"" gives
        // {"user":{"userid":"7"},"tokenInfo":{"accessToken":"t7"}}.
        SKApplication.setUser(JSON.parseObject("{\"user\":{" + userFields + "},\"tokenInfo\":{\"accessToken\":\"t7\"}}",
                UserModel.class));
    }

    /** The body of the first request still unread whose route (path without "/v1/") starts with route. */
    public static String body(MockWebServer server, String route) throws InterruptedException {
        RecordedRequest request;
        while ((request = server.takeRequest(1, TimeUnit.SECONDS)) != null) {
            // Matches the start of the route, unlike AppTestBase.sentBody, so a query string may
            // follow. Skipped requests are consumed.
            if (request.getPath().substring(ServerRequest.VERSION.length() + 1).startsWith(route)) {
                return request.getBody().readUtf8();
            }
        }
        // Fails the test once no matching request arrives within 1 s of the last.
        throw new AssertionError("no request to " + route);
    }

    /** The row at position of a list, scrolled to and laid out on a 480x1600 screen. */
    public static View row(RecyclerView list, int position) {
        // Scroll, measure and layout come first, because findViewHolderForAdapterPosition only
        // returns holders that are laid out.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Picks option of the first wheel in the open options picker and confirms. */
    public static void pick(int option) {
        // Works on the most recently shown dialog, which must be the picker.
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((NumberPicker) find(root, NumberPicker.class, null)).setValue(option);
        // Confirms through the first TextView whose text is exactly 确定.
        find(root, TextView.class, "确定").performClick();
    }

    private static View find(View view, Class<?> type, String text) {
        // When text is given, the match casts to TextView, so a text is only passed together with
        // a TextView type.
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
