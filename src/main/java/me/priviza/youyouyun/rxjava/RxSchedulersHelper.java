/*
 * Builds the two transformers that RxManager applies to each request: scheduling first, lifecycle
 * binding second.
 */
package me.priviza.youyouyun.rxjava;

import com.trello.rxlifecycle2.LifecycleProvider;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Transformers that every request goes through.
 */
public class RxSchedulersHelper {

    /**
     * Works on the io scheduler and delivers on the main thread.
     */
    public static <T> ObservableTransformer<T, T> io_main() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // subscribeOn moves the network call off the main thread, and observeOn lets
                // observers touch views.
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Ends the stream with the lifecycle of view, a contract View or an activity (both are
     * LifecycleProviders: RxFragment or RxAppCompatActivity).
     */
    public static <T> ObservableTransformer<T, T> bindToLifecycle(Object view) {
        // A host that is not a LifecycleProvider fails here with ClassCastException. Otherwise the
        // stream ends at the lifecycle event paired with the one at subscription, e.g. onStop for
        // onStart.
        return ((LifecycleProvider<?>) view).<T>bindToLifecycle();
    }
}
