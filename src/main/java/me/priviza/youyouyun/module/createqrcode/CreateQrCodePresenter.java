/*
 * Gives the view a reference to itself during construction, so creating it is all that connects
 * the two; subscribe and unSubscribe do nothing.
 */
package me.priviza.youyouyun.module.createqrcode;

/**
 * Presenter of the screen; the contract gives it no work of its own, it only attaches itself to
 * the view.
 */
public class CreateQrCodePresenter implements CreateQrCodeContract.Presenter {
    private CreateQrCodeContract.View mView;

    public CreateQrCodePresenter(CreateQrCodeContract.View view) {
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
