/*
 * One shared instance routes every request through the same two transformers: work on the io
 * scheduler with delivery on the main thread, then an end tied to the host's lifecycle.
 */
package me.priviza.youyouyun.rxjava;

import io.reactivex.Observable;
import io.reactivex.Observer;

/**
 * Subscribes requests: io to main thread, ended with the lifecycle of the screen.
 */
public class RxManager {

    private static final RxManager INSTANCE = new RxManager();

    public static RxManager getInstance() {
        return INSTANCE;
    }

    /**
     * host is a screen's contract View or an activity; either is a LifecycleProvider (an Rx
     * fragment or activity).
     */
    public <T> void doSubscribe(Object host, Observable<T> source, Observer<? super T> observer) {
        subscribe(host, source, observer);
    }

    private <T> void subscribe(Object host, Observable<T> source, Observer<? super T> observer) {
        // Lifecycle binding comes last, so once it ends, items already moved to the main thread
        // are not delivered either.
        source.compose(RxSchedulersHelper.<T>io_main())
                .compose(RxSchedulersHelper.<T>bindToLifecycle(host))
                .subscribe(observer);
    }
}
