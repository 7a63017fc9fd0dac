/*
 * Hands itself to the view from the constructor, so the view has it before any other call.
 * subscribe and unSubscribe are empty and have no effect.
 */
package me.priviza.youyouyun.module.categoryall;

/**
 * Presenter of the screen; the contract gives it no work of its own, it only attaches itself to
 * the view.
 */
public class CategoryAllPresenter implements CategoryAllContract.Presenter {
    private CategoryAllContract.View mView;

    public CategoryAllPresenter(CategoryAllContract.View view) {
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
