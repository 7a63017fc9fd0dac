/*
 * Tests of how RxSubscriber dispatches replies and failures. Recorder logs each callback in call
 * order. Observable.just and Observable.error emit on the thread that subscribes, so the log is
 * complete when run returns. Reply has a status and a message; Version has neither.
 */
package me.priviza.youyouyun.rxjava;

import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import io.reactivex.Observable;

public class RxSubscriberTest {

    static class Reply {
        int status;
        String message;

        Reply(int status, String message) {
            this.status = status;
            this.message = message;
        }
    }

    /** A reply without a status, like fir.im's. */
    static class Version {
    }

    static class Recorder extends RxSubscriber<Object> {
        final List<String> calls = new ArrayList<>();

        Recorder(boolean showLoading, boolean special) {
            super(showLoading, special);
        }

        @Override protected void _onNext(Object o) { calls.add("next"); }
        /**
         * message is RxSubscriber's own field. The expected entries show it is set before _onError
         * runs.
         */
        @Override protected void _onError() { calls.add("error:" + message); }
        @Override protected void showLoading() { calls.add("show"); }
        @Override protected void hideLoading() { calls.add("hide"); }
        @Override protected void specialHandler(Object o) { calls.add("special"); }
    }

    private static List<String> run(Observable<?> source, boolean showLoading, boolean special) {
        Recorder recorder = new Recorder(showLoading, special);
        source.subscribe(recorder);
        return recorder.calls;
    }

    @Test
    public void eachReplyAndFailureReachesItsCallback() {
        // status 0, and no status at all, are successes
        assertEquals(Arrays.asList("show", "next", "hide"), run(Observable.just(new Reply(0, null)), true, false));
        // With showLoading false, no show or hide entries appear.
        assertEquals(Arrays.asList("next"), run(Observable.just(new Version()), false, false));
        // another status: the server's message, then _onError
        assertEquals(Arrays.asList("error:该客户已存在"), run(Observable.just(new Reply(-1, "该客户已存在")), false, false));
        // special: every reply to specialHandler
        assertEquals(Arrays.asList("special"), run(Observable.just(new Reply(-2, "密码错误")), false, true));
        // a network failure: a general message, then _onError, also when special
        assertEquals(Arrays.asList("show", "hide", "error:网络异常"),
                run(Observable.error(new IOException("refused")), true, true));
    }
}
