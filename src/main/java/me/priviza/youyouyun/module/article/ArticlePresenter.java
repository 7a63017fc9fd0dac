/*
 * Loads the article list from the promotion API and forwards non-empty results to the article
 * view. The constructor registers the presenter with the view so the view can call subscribe. The
 * subscriber's loading callbacks are passed straight to the view's showLoading and hideLoading.
 */
package me.priviza.youyouyun.module.article;

import java.util.List;

import me.priviza.youyouyun.api.promotion.Promotion;
import me.priviza.youyouyun.api.promotion.PromotionParams;
import me.priviza.youyouyun.model.ArticleModel;
import me.priviza.youyouyun.network.NetManager;
import me.priviza.youyouyun.rxjava.RxManager;
import me.priviza.youyouyun.rxjava.RxSubscriber;

public class ArticlePresenter implements ArticleContract.Presenter {
    private ArticleContract.View mView;

    public ArticlePresenter(ArticleContract.View view){
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void subscribe() {
        // The request is built from fresh article parameters on each call and run through
        // RxManager together with the view.
        RxManager.getInstance().doSubscribe(mView, NetManager.create(Promotion.class).articleList(PromotionParams.Article.create()), new RxSubscriber<ArticleModel>(true, false) {
            @Override
            protected void showLoading() {
                mView.showLoading();
            }

            @Override
            protected void hideLoading() {
                mView.hideLoading();
            }

            @Override
            protected void _onError() {

            }

            @Override
            protected void _onNext(ArticleModel articleModel) {
                setArticle(articleModel);
            }
        });
    }

    @Override
    public void unSubscribe() {

    }

    @Override
    public void setArticle(ArticleModel articleModel) {
        // A null model, or a missing or empty entry list, is ignored, so the view keeps showing
        // what it had before.
        if (articleModel != null) {

            List<ArticleModel.ResultBean.ResultBean2> list = articleModel.getResult().getResult();
            if (list != null && list.size() > 0) {
                mView.showArticleView(list);
            }
        }

    }

}
