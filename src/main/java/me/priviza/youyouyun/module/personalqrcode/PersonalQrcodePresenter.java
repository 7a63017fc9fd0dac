/*
 * Creating it is all the wiring there is: the view gets this presenter through setPresenter, and
 * subscribe and unSubscribe do nothing.
 */
package me.priviza.youyouyun.module.personalqrcode;

/**
 * Presenter of the screen; the contract gives it no work of its own, it only attaches itself to
 * the view.
 */
public class PersonalQrcodePresenter implements PersonalQrcodeContract.Presenter {
    private PersonalQrcodeContract.View mView;

    public PersonalQrcodePresenter(PersonalQrcodeContract.View view) {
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
