/*
 * Passes itself to the counter view inside the constructor. Its subscribe and unSubscribe bodies
 * are empty, so calling them has no effect.
 */
package me.priviza.youyouyun.module.counter;

/**
 * Presenter of the counter screen; the contract gives it no work of its own, it only attaches
 * itself to the view.
 */
public class CounterPresenter implements CounterContract.Presenter {
    private CounterContract.View mView;

    public CounterPresenter(CounterContract.View view) {
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }
}
