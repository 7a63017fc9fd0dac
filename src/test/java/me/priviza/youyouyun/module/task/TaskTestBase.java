/*
 * Gives task tests a signed-in user, a way to open a screen with extras, a reader for the next
 * request to a route and a reader for the next started activity. The requests come from the shared
 * mock server, so body consumes them in order. Each body call must therefore follow the action
 * that triggers its request.
 */
package me.priviza.youyouyun.module.task;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import me.priviza.youyouyun.AppTestBase;
import me.priviza.youyouyun.module.Screens;
import me.priviza.youyouyun.network.ServerRequest;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Task screens need a signed-in first-level user of company 3. */
abstract class TaskTestBase extends AppTestBase {

    @Before
    public void signIn() {
        Screens.signIn("\"userid\":\"7\",\"companyId\":\"3\",\"phone\":\"13800000000\"");
    }

    /** Opens the screen with the extras its callers pass (key, value, key, value …). */
    protected <T extends Activity> T open(Class<T> screen, Object... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // Extras are read in key, value pairs, so an odd count fails at extras[i + 1] with an
        // index error.
        for (int i = 0; i < extras.length; i += 2) {
            Object value = extras[i + 1];
            // The value's runtime type picks the putExtra overload. Any other type is cast to
            // String and fails with a ClassCastException, while a null value goes in as a null
            // String.
            if (value instanceof Integer) intent.putExtra((String) extras[i], (Integer) value);
            else if (value instanceof Boolean) intent.putExtra((String) extras[i], (Boolean) value);
            else if (value instanceof ArrayList) intent.putStringArrayListExtra((String) extras[i], (ArrayList<String>) value);
            else intent.putExtra((String) extras[i], (String) value);
        }
        // setup runs create, start and resume; passTime then lets the screen's load requests and
        // callbacks finish.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        passTime();
        return activity;
    }

    protected RecyclerView list(Activity screen, int id) {
        return (RecyclerView) screen.findViewById(id);
    }

    /** The body of the next request to route, or null when none was made; earlier ones are skipped. */
    protected String body(String route) throws InterruptedException {
        RecordedRequest request;
        // A zero timeout makes takeRequest return at once, with null when nothing is queued.
        // Requests to other routes are consumed and dropped along the way.
        while ((request = server.takeRequest(0, TimeUnit.SECONDS)) != null) {
            // Drops a prefix one character longer than ServerRequest.VERSION and compares the
            // rest, so the route must match exactly.
            if (request.getPath().substring(ServerRequest.VERSION.length() + 1).equals(route)) {
                return request.getBody().readUtf8();
            }
        }
        return null;
    }

    /**
     * Pops the next started activity from the application shadow; it is null when nothing was
     * started, which the tests assert on.
     */
    protected Intent nextIntent() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
