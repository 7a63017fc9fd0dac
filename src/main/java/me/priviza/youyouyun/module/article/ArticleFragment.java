/*
 * Shows the article list inside a pull-to-refresh layout and, when an entry is tapped, passes that
 * entry's detail URL to CommonsUtils.toWeb. The presenter is handed in through setPresenter. The
 * initial request and every pull-to-refresh both go through requestNetwork, which calls the
 * presenter's subscribe. Results arrive in showArticleView, and the refresh spinner serves as the
 * loading indicator.
 */
package me.priviza.youyouyun.module.article;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseViewPagerFragment;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.model.ArticleModel;
import me.priviza.youyouyun.util.CommonsUtils;
import me.priviza.youyouyun.util.HtmlUrlUtils;
import me.priviza.youyouyun.util.UrlUtils;

public class ArticleFragment extends BaseViewPagerFragment implements ArticleContract.View,
        SwipeRefreshLayout.OnRefreshListener, CommonAdapter.OnItemClickListener {
    private SwipeRefreshLayout mPosterRefreshLayout;
    private ArticleContract.Presenter mPresenter;


    private ArticleAdapter mArticleAdapter;
    /**
     * Copy of the entries last shown, kept so that onItemClick can map a tapped position back to
     * its entry.
     */
    private List<ArticleModel.ResultBean.ResultBean2> list = new ArrayList<>();

    public static ArticleFragment newInstance() {

        return new ArticleFragment();
    }

    /**
     * 当前Fragment的布局
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_article;
    }

    /**
     * 初始化布局
     */

    @Override
    protected void initView() {
        // The layout's root view must itself be the SwipeRefreshLayout, or this cast throws
        // ClassCastException.
        mPosterRefreshLayout = (SwipeRefreshLayout) mRootView;
        mPosterRefreshLayout.setColorSchemeResources(R.color.yyy_yellow, R.color.yyy_black);

        mPosterRefreshLayout.setOnRefreshListener(this);

        setArticleView();
    }

    /**
     * 请求当前Fragment关联的网络数据
     */
    @Override
    protected void requestNetwork() {
        // No request is made until setPresenter has supplied a presenter.
        if (mPresenter != null) {
            mPresenter.subscribe();
        }
    }

    @Override
    public void setPresenter(ArticleContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void onRefresh() {
        requestNetwork();
    }

    @Override
    public void setArticleView() {
        RecyclerView recyclerView = get(R.id.article_content_rv);
        //设置恒定的宽高,无需重新计算
        recyclerView.setHasFixedSize(true);
        //设置布局管理器LayoutManager
        recyclerView.setLayoutManager(new LinearLayoutManager(act));

        mArticleAdapter = new ArticleAdapter();
        recyclerView.setAdapter(mArticleAdapter);

        mArticleAdapter.setOnItemClickListener(this);
    }

    @Override
    public void showArticleView(List<ArticleModel.ResultBean.ResultBean2> data) {
        // The list is replaced rather than appended to, so its indexes match the rows the adapter
        // builds from the same data.
        list.clear();
        list.addAll(data);
        mArticleAdapter.setData(data);

    }

    @Override
    public void onItemClick(View view, int position) {
        // The detail URL is built from the entry id, and mobile=true plus the URL-encoded image
        // path are then appended as extra query parameters.
        CommonsUtils.toWeb(getContext(), HtmlUrlUtils.getURL_Promotion_News_Detail(list.get(position).getId()) + "&mobile=true&imagePath=" + UrlUtils.encode(list.get(position).getImagePaths()));
    }

    /**
     * 显示Loading
     */
    @Override
    public void showLoading() {
        mPosterRefreshLayout.setRefreshing(true);
    }

    /**
     * 隐藏Loading
     */
    @Override
    public void hideLoading() {
        mPosterRefreshLayout.setRefreshing(false);
    }
}
