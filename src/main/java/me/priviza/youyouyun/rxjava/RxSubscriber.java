/*
 * Turns the app server's replies into two callbacks by reading each reply's status and message
 * fields reflectively, so any reply model works without a shared interface. Loading hooks run
 * around the request when asked: show on subscribe, hide on completion or failure.
 */
package me.priviza.youyouyun.rxjava;

import java.lang.reflect.Field;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer of a request: status 0 goes to _onNext, another status or a failure to _onError with
 * the text in message; with special, every reply goes to specialHandler instead.
 */
public abstract class RxSubscriber<T> implements Observer<T> {

    /**
     * The server's message for a reply with a status other than 0, or a general text on a failure.
     */
    protected String message;

    private final boolean showLoading;
    private final boolean special;

    /**
     * @param showLoading calls showLoading() on subscribe and hideLoading() when the request ends
     * @param special     hands every reply to specialHandler, whatever its status
     */
    public RxSubscriber(boolean showLoading, boolean special) {
        this.showLoading = showLoading;
        this.special = special;
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (showLoading) {
            showLoading();
        }
    }

    @Override
    public void onNext(T t) {
        if (special) {
            specialHandler(t);
            return;
        }
        // A reply without a status (e.g. from fir.im) counts as success.
        Object status = field(t, "status");
        // Only a numeric nonzero status is an error, e.g. status 401 fails. A missing field, a
        // null or a non-number status passes to _onNext, as does status 0.
        if (status instanceof Number && ((Number) status).intValue() != 0) {
            Object text = field(t, "message");
            message = text == null ? null : text.toString();
            _onError();
        } else {
            _onNext(t);
        }
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        // Rx calls onComplete only when no error occurs, so the loading must also be hidden here.
        if (showLoading) {
            hideLoading();
        }
        message = "网络异常";
        _onError();
    }

    @Override
    public void onComplete() {
        // After a nonzero status the stream still completes, so hideLoading runs after _onError in
        // that case too.
        if (showLoading) {
            hideLoading();
        }
    }

    protected abstract void _onNext(T t);

    protected abstract void _onError();

    protected void showLoading() {
    }

    protected void hideLoading() {
    }

    protected void specialHandler(T t) {
    }

    /**
     * A field declared on the reply's own class, as CommonsUtils.getResponseStatus reads it; null when absent.
     */
    private static Object field(Object t, String name) {
        if (t == null) {
            return null;
        }
        try {
            // getDeclaredField sees only fields of the runtime class itself, not inherited ones;
            // setAccessible lets private fields be read.
            Field field = t.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(t);
        } catch (Exception e) {
            return null;
        }
    }
}
