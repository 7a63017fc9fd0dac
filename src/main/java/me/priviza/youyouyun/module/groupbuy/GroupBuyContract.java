/*
 * Declares the view and presenter pair for the group-buy screen: the presenter asks the view which
 * list to load, toggles its loading spinner and hands it the built rows.
 */
package me.priviza.youyouyun.module.groupbuy;

import java.util.List;

import me.priviza.youyouyun.base.BasePresenter;
import me.priviza.youyouyun.base.BaseView;
import me.priviza.youyouyun.model.GroupbuyModel;

public interface GroupBuyContract {

    interface View extends BaseView<GroupBuyContract.Presenter> {
        boolean getIsCloud();//获取是否是跨境刷新

        void setGroupBuyView();//初始化拼团列表

        void showGroupBuyView(List<SpecialModel> data);//显示拼团列表

        void showLoading();//显示刷新旋转

        void hideLoading();//隐藏刷新旋转
    }

    interface Presenter extends BasePresenter {
        void setGroupBuy(GroupbuyModel data);//设置拼团信息
    }
}
