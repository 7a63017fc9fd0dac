package me.priviza.youyouyun.rxjava;

import com.trello.rxlifecycle2.LifecycleProvider;

import io.reactivex.Observable;
import io.reactivex.Observer;
import me.priviza.youyouyun.base.BaseView;

/**
 * Subscribes requests: io to main thread, ended with the lifecycle of the screen.
 */
public class RxManager {

    private static final RxManager INSTANCE = new RxManager();

    public static RxManager getInstance() {
        return INSTANCE;
    }

    public <T> void doSubscribe(BaseView view, Observable<T> source, Observer<? super T> observer) {
        subscribe(view, source, observer);
    }

    public <T> void doSubscribe(LifecycleProvider<?> activity, Observable<T> source, Observer<? super T> observer) {
        subscribe(activity, source, observer);
    }

    private <T> void subscribe(Object host, Observable<T> source, Observer<? super T> observer) {
        source.compose(RxSchedulersHelper.<T>io_main())
                .compose(RxSchedulersHelper.<T>bindToLifecycle(host))
                .subscribe(observer);
    }
}
