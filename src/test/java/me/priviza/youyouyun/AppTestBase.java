/*
 * Sets up each app test against a local MockWebServer and in-process fakes. Before each test it
 * clears the static user and activity stack, routes requests by path to the replies map, and
 * points ServerRequest.domain at the server. It replaces the analytics HTTP client with one that
 * only records, and reroutes RxJava's computation and io schedulers. Tests then fill replies,
 * drive screens, call passTime, and read what was sent through sentBody, analyticsTo and
 * nextStarted. @After undoes the scheduler hooks and stops the server.
 */
package me.priviza.youyouyun;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import io.reactivex.Scheduler;
import io.reactivex.functions.Function;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;
import me.priviza.youyouyun.network.ServerRequest;
import me.priviza.youyouyun.util.BigDataUtils;
import me.priviza.youyouyun.util.TaskManager;
import me.priviza.youyouyun.util.UserUtils;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs the app under Robolectric against a MockWebServer that answers by route (any other route:
 * status -1). Requests run at once on the calling thread; the splash timer runs on a test clock.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Stands in for RxJava's computation scheduler, so delayed work only fires when passTime
     * advances it.
     */
    protected final TestScheduler clock = new TestScheduler();
    /**
     * Maps a route (the path after the version prefix and its slash, query included) to a reply
     * body. Fill it before the request is made.
     */
    protected final Map<String, String> replies = new HashMap<>();
    protected MockWebServer server;
    /** Analytics requests (to LeanCloud) as "METHOD /1.1/classes/name", answered at once with no rows. */
    protected final BlockingQueue<String> analytics = new LinkedBlockingQueue<>();

    /** The app keeps the user in static fields, which outlive a test: forget it (SP keeps it). */
    protected static void forgetCachedUser() throws Exception {
        // Both classes must declare a static mUserModel, or the setup fails with
        // NoSuchFieldException.
        for (Class<?> c : new Class<?>[]{SKApplication.class, UserUtils.class}) {
            Field user = c.getDeclaredField("mUserModel");
            user.setAccessible(true);
            user.set(null, null);
        }
    }

    @Before
    public void startServer() throws Exception {
        forgetCachedUser();
        // Activities tracked by a previous test would otherwise stay on the static stack.
        TaskManager.getInstance().getStack().clear();
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Cuts VERSION.length() + 1 characters from the path. A route must match the rest
                // exactly, including any query string.
                String route = request.getPath().substring(ServerRequest.VERSION.length() + 1);
                String body = replies.get(route);
                // Every route without a reply gets status -1, so screens follow their failure
                // path.
                return new MockResponse().setBody(body != null ? body : "{\"status\":-1,\"message\":\"无数据\"}");
            }
        });
        server.start();
        ServerRequest.domain = server.url("").toString().replaceAll("/$", "");
        // Swaps the static client for one whose interceptor answers every call itself, with no
        // network.
        Field analyticsClient = BigDataUtils.class.getDeclaredField("httpClient");
        analyticsClient.setAccessible(true);
        analyticsClient.set(null, new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) {
                // Records only the method and the encoded path, without host or query, for example
                // "POST /1.1/classes/Name".
                analytics.add(chain.request().method() + " " + chain.request().url().encodedPath());
                return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                        .body(ResponseBody.create(null, "{\"results\":[]}")).build();
            }
        }).build());
        // Timers the app schedules on computation now wait on the clock instead of real time.
        RxJavaPlugins.setComputationSchedulerHandler(new Function<Scheduler, Scheduler>() {
            @Override
            public Scheduler apply(Scheduler scheduler) {
                return clock;
            }
        });
        // trampoline runs work sent to io on the subscribing thread at once, so requests finish
        // before the calling code continues.
        RxJavaPlugins.setIoSchedulerHandler(new Function<Scheduler, Scheduler>() {
            @Override
            public Scheduler apply(Scheduler scheduler) {
                return Schedulers.trampoline();
            }
        });
    }

    @After
    public void stopServer() throws Exception {
        // Without the reset, the hooks would hold this test's clock in later tests.
        RxJavaPlugins.reset();
        server.shutdown();
    }

    /** Lets the splash time pass and runs what the main thread was handed. */
    protected void passTime() {
        // Fires everything due within 3 s on the test clock, then runs what those timers posted to
        // the main looper.
        clock.advanceTimeBy(3, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The body of the next request to the route still unread, or null. */
    protected JSONObject sentBody(String route) throws InterruptedException {
        RecordedRequest r;
        // takeRequest removes each request it returns, so requests to other routes skipped here
        // are lost to later calls. The loop ends once no request arrives for 1 s.
        while ((r = server.takeRequest(1, TimeUnit.SECONDS)) != null) {
            // Matches on the end of the path, so a query string after the route prevents a match.
            if (r.getPath().endsWith("/" + route)) return JSON.parseObject(r.getBody().readUtf8());
        }
        return null;
    }

    /** Whether an analytics request (sent from another thread) to the class comes within a second of the last. */
    protected boolean analyticsTo(String method, String className) throws InterruptedException {
        String sent;
        // Non-matching entries are consumed. Each wait allows up to 1 s, because the analytics
        // calls come from another thread.
        while ((sent = analytics.poll(1, TimeUnit.SECONDS)) != null) {
            if (sent.equals(method + " /1.1/classes/" + className)) return true;
        }
        return false;
    }

    /** The class name of the next activity started, or null. */
    protected String nextStarted() {
        // getNextStartedActivity pops the intent, so repeated calls walk through started
        // activities in order.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    protected static String name(Class<? extends Activity> c) {
        return c.getName();
    }
}
