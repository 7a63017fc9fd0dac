package me.priviza.youyouyun.module.partner.partnerdetail;

import java.util.List;

import me.priviza.youyouyun.base.BaseFragment;
import me.priviza.youyouyun.base.BasePresenter;
import me.priviza.youyouyun.base.BaseView;
import me.priviza.youyouyun.model.PartnerDetailModel;

public interface PartnerDetailContract {

    interface View extends BaseView<Presenter> {

        /**
         * 获取 {@link me.priviza.youyouyun.base.BaseFragment}
         */
        BaseFragment getFragment();

        /**
         * 显示 加载条
         */
        void showLoading();

        /**
         * 隐藏 加载条
         */
        void hideLoading();

        /**
         * 显示 提示框
         *
         * @param content 提示 内容
         */
        void showAlert(String content);

        /**
         * 设置用户头像
         *
         * @param portrait 头像 URL
         */
        void setPortrait(String portrait);

        /**
         * 设置用户名字
         *
         * @param name 名字
         */
        void setName(String name);

        /**
         * 设置用户创建时间
         *
         * @param createTime 注册时间
         */
        void setCreateTime(String createTime);

        /**
         * 设置今日销售额
         *
         * @param todaySum 今日销售额
         */
        void setTodaySum(String todaySum);

        /**
         * 设置今日收益
         *
         * @param todayCommission 今日收益
         */
        void setTodayCommission(String todayCommission);

        /**
         * 设置本周销售额
         *
         * @param weekSum 本周销售额
         */
        void setWeekSum(String weekSum);

        /**
         * 设置本周收益
         *
         * @param weekCommission 本周收益
         */
        void setWeekCommission(String weekCommission);

        /**
         * 设置本月销售额
         *
         * @param monthSum 本月销售额
         */
        void setMonthSum(String monthSum);

        /**
         * 设置本月收益
         *
         * @param monthCommission 本月收益
         */
        void setMonthCommission(String monthCommission);

        /**
         * 获取 用户 Id
         * @return 用户 Id
         */
        String getUserId();

        /**
         * 设置用户照片列表
         */
        void setPictures(List<String> pictures);

        /**
         * JSON form of the list last given to setPictures, passed on to the upload screen.
         */
        String getPicturesJson();

        /**
         * Replaces every shown order with the given list; it must not be null.
         */
        void setRecord(List<PartnerDetailModel.ResultBean.SalesOrderListBean> records);

    }

    interface Presenter extends BasePresenter {
    }
}
