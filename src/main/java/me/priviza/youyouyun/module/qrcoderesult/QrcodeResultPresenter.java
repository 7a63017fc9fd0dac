/*
 * Creating it is all the wiring there is: the view gets this presenter through setPresenter, and
 * subscribe and unSubscribe do nothing.
 */
package me.priviza.youyouyun.module.qrcoderesult;

/**
 * Presenter of the screen; the contract gives it no work of its own, it only attaches itself to
 * the view.
 */
public class QrcodeResultPresenter implements QrcodeResultContract.Presenter {
    private QrcodeResultContract.View mView;

    public QrcodeResultPresenter(QrcodeResultContract.View view) {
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
