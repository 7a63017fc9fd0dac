/*
 * Feeds the tool box view. subscribe fetches three platform overview figures (income, turnover and
 * order sum) and passes non-empty results to the view, toggling the refresh indicator around the
 * request. getManager builds the manager entries from three parallel string arrays, filtered by
 * the current user's level and roles. The constructor links the presenter to the view, so the view
 * has a presenter as soon as one is created.
 */
package me.priviza.youyouyun.module.toolbox;

import java.util.ArrayList;
import java.util.List;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.SKApplication;
import me.priviza.youyouyun.api.dataset.DataSet;
import me.priviza.youyouyun.api.dataset.DataSetParams;
import me.priviza.youyouyun.model.DataSetModel;
import me.priviza.youyouyun.model.UserModel;
import me.priviza.youyouyun.network.NetManager;
import me.priviza.youyouyun.rxjava.RxManager;
import me.priviza.youyouyun.rxjava.RxSubscriber;
import me.priviza.youyouyun.util.UIHelper;

/**
 * desc   :    工具盒_
 */

public class ToolBoxPresenter implements ToolBoxContract.Presenter {

    private ToolBoxContract.View mView;

    public ToolBoxPresenter(ToolBoxContract.View view) {
        mView = view;
        // Binding happens in the constructor, so the caller doesn't need to keep the presenter.
        mView.setPresenter(this);
    }

    @Override
    public void subscribe() {
        getDataSet();
    }

    @Override
    public void unSubscribe() {

    }

    @Override
    public void getDataSet() {//数据集
        RxManager.getInstance().doSubscribe(mView,
                NetManager.create(DataSet.class)
                .request(DataSetParams.create(
                        DataSetParams.IdsBean.create(DataSetParams.PlatformOverview.Income),
                        DataSetParams.IdsBean.create(DataSetParams.PlatformOverview.Turnover),
                        DataSetParams.IdsBean.create(DataSetParams.PlatformOverview.SumOrder)
                )),
                new RxSubscriber<DataSetModel>(true, false) {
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
                        // On error only the indicator is hidden, and the grid keeps its previous
                        // values.
                        mView.hideLoading();
                    }

                    @Override
                    protected void _onNext(DataSetModel dataSetModel) {
                        setDataSet(dataSetModel);
                    }
                });
    }

    @Override
    public void setDataSet(DataSetModel dataSetModel) {
        // Null models and null or empty result lists are ignored, so the view keeps whatever it
        // showed before.
        if (dataSetModel != null) {
            List<DataSetModel.ResultBean> result = dataSetModel.getResult();
            if (result != null && result.size() > 0) {
                mView.showDataSetView(result);
            }
        }
    }

    @Override
    public List<ManagerBean> getManager() {//管理模块
        List<ManagerBean> list = new ArrayList<>();
        String[] titles = UIHelper.getStringArray(R.array.toolbox_manager_des);
        String[] classNames = UIHelper.getStringArray(R.array.toolbox_manager_class);
        String[] iconNames = UIHelper.getStringArray(R.array.toolbox_manager_icon);
        // The title array sets the count. The class and icon arrays are read at the same index, so
        // all three must list their entries in the same order.
        int size = titles.length;
        UserModel.UserBean userBean = SKApplication.getUserModel().getUser();
        for (int i = 0; i < size; i++) {
            // Second-level users lose the partner entry. Users whose roles list is null or empty
            // lose the admin entry.
            if (userBean.isLevelSecond() && UIHelper.getString(R.string.toolbox_manage_partner).equals(titles[i])) {
                continue;
            }
            // 没有角色的用户不显示管理员入口
            if ((userBean.getRoles() == null || userBean.getRoles().size() == 0) && UIHelper.getString(R.string.toolbox_manage_admin).equals(titles[i])) {
                continue;
            }
            // Entries keep array order, which fixes their position and page in the pager.
            list.add(new ManagerBean(titles[i], classNames[i], iconNames[i]));
        }
        return list;
    }

}
