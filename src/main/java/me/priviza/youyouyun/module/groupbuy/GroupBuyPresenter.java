/*
 * Loads the group-buy list for the view and turns the response into rows. subscribe picks one of
 * two requests by the view's flag, and both drive the view's spinner through the subscriber's
 * loading hooks. The non-flag branch also clears stored group-buy push messages, zeroes their push
 * count and broadcasts a message-list refresh. setGroupBuy groups each detail item under the
 * master whose id it matches, giving one SpecialModel per master.
 */
package me.priviza.youyouyun.module.groupbuy;

import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import me.priviza.youyouyun.api.promotion.Promotion;
import me.priviza.youyouyun.api.promotion.PromotionParams;
import me.priviza.youyouyun.model.CloudGroupModel;
import me.priviza.youyouyun.model.GroupbuyModel;
import me.priviza.youyouyun.module.main.MainActivity;
import me.priviza.youyouyun.module.main.PushKey;
import me.priviza.youyouyun.network.NetManager;
import me.priviza.youyouyun.rxjava.RxManager;
import me.priviza.youyouyun.rxjava.RxSubscriber;
import me.priviza.youyouyun.util.CommonsUtils;

public class GroupBuyPresenter implements GroupBuyContract.Presenter {

    private GroupBuyContract.View mView;

    public GroupBuyPresenter(GroupBuyContract.View view) {
        mView = view;
        // Registering itself here is what binds view and presenter, so callers only construct the
        // presenter, as GroupBuyActivity does.
        mView.setPresenter(this);
    }

    @Override
    public void subscribe() {
        if (mView.getIsCloud()) {
            RxManager.getInstance().doSubscribe(mView, NetManager.create(Promotion.class).groupbuyForCrossList(PromotionParams.Groupbuy.createCross()), new RxSubscriber<CloudGroupModel>(true, false) {

                @Override
                protected void hideLoading() {
                    mView.hideLoading();
                }

                @Override
                protected void showLoading() {
                    mView.showLoading();
                }

                @Override
                protected void _onNext(CloudGroupModel data) {
                    mView.showGroupBuyView(new ArrayList<>());
                }

                @Override
                protected void _onError() {
                }
            });
        } else {
            RxManager.getInstance().doSubscribe(mView, NetManager.create(Promotion.class).groupbuyList(PromotionParams.Groupbuy.create()), new RxSubscriber<GroupbuyModel>(true, false) {

                @Override
                protected void hideLoading() {
                    mView.hideLoading();
                }

                @Override
                protected void showLoading() {
                    mView.showLoading();
                }

                @Override
                protected void _onNext(GroupbuyModel data) {
                    setGroupBuy(data);
                }

                @Override
                protected void _onError() {
                }
            });
            // These three calls sit outside the subscriber callbacks, so they run whatever the
            // request's outcome.
            CommonsUtils.clearPushMessage(MainActivity.getGroupBuyMessageIds());//清除多人拼团类别的推送消息
            MainActivity.clearPushCount(PushKey.GroupBuy);//清空消息推送极光计数
            // Casts the view to a support Fragment to get a Context, so this presenter only works
            // with views that are Fragments.
            CommonsUtils.sendBroadCast(((Fragment) mView).getContext(), "BROADCAST_REFRESH_MESSAGE");//刷新推送消息列表
        }
    }

    @Override
    public void unSubscribe() {

    }

    @Override
    public void setGroupBuy(GroupbuyModel data) {
        // A null response or result returns without touching the view, so the previous rows and
        // empty state stay.
        if (data == null) {
            return;
        }
        GroupbuyModel.ResultBean result = data.getResult();
        if (result == null) {
            return;
        }
        // Both lists must be non-null, as they are iterated without checks.
        List<GroupbuyModel.ResultBean.GroupbuyMasterListBean> groupbuyMasterList = result.getGroupbuyMasterList();
        List<GroupbuyModel.ResultBean.GroupbuyDetailListBean> groupbuyDetailList = result.getGroupbuyDetailList();
        List<SpecialModel> list = new ArrayList<>();
        // Matching is a nested loop of masters times details. For example, masters A and B with
        // details whose masterId is A, B, A give A two products and B one. A master with no match
        // still gets a row with an empty product list, and details matching no master are dropped.
        for (GroupbuyModel.ResultBean.GroupbuyMasterListBean listBean : groupbuyMasterList) {
            List<GroupbuyModel.ResultBean.GroupbuyDetailListBean> procurementProducts = new ArrayList<>();
            for (GroupbuyModel.ResultBean.GroupbuyDetailListBean productBean : groupbuyDetailList) {
                // equals is called on the master id, so a master with a null id throws, while a
                // detail with a null masterId simply does not match.
                if (listBean.getId().equals(productBean.getMasterId())) {
                    procurementProducts.add(productBean);
                }
            }
            list.add(new SpecialModel(listBean, procurementProducts));
        }
        mView.showGroupBuyView(list);
    }

    //删除不想要的
    private List<GroupbuyModel.ResultBean.GroupbuyDetailListBean> getDistinct(List<GroupbuyModel.ResultBean.GroupbuyDetailListBean> groupbuyList) {
        List<GroupbuyModel.ResultBean.GroupbuyDetailListBean> result = new ArrayList<>();
        for (GroupbuyModel.ResultBean.GroupbuyDetailListBean bean : groupbuyList) {
            if (bean.getGroupbuyStatus() == 1) {
                result.add(bean);
            }
        }
        return result;
    }
}
