/*
 * Pairs the article screen with its presenter: the presenter loads the data and pushes the entry
 * list through showArticleView, while showLoading and hideLoading bracket each request.
 */
package me.priviza.youyouyun.module.article;

import java.util.List;

import me.priviza.youyouyun.base.BasePresenter;
import me.priviza.youyouyun.base.BaseView;
import me.priviza.youyouyun.model.ArticleModel;

public interface ArticleContract {
    interface View extends BaseView<Presenter> {
        void setArticleView();
        void showArticleView(List<ArticleModel.ResultBean.ResultBean2> datas);

        void showLoading();

        void hideLoading();
    }

    interface Presenter extends BasePresenter {
        void setArticle(ArticleModel articleModel);

    }
}
