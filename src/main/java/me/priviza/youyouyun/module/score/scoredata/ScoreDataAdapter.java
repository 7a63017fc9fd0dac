/*
 * Binds one salesperson's score row by filling eight labelled text views from a single result
 * bean: the name, the total, and six per-category scores.
 */
package me.priviza.youyouyun.module.score.scoredata;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseViewHolder;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.model.IntegralSalesModel;

public class ScoreDataAdapter extends CommonAdapter<IntegralSalesModel.ResultBean> {

    @Override
    protected int getItemLayout() {
        return R.layout.item_score_data;
    }

    @Override
    protected void convert(BaseViewHolder holder, IntegralSalesModel.ResultBean resultBean, int position) {
        // Each value goes through %1$s, so a getter that returns null shows the text null rather
        // than failing. The invitation label is filled from the order-settle score.
        holder.setText(R.id.name, String.format("销售员：%1$s", resultBean.getUserName()))
                .setText(R.id.score, String.format("总积分：%1$s", resultBean.getIntegralAll()))
                .setText(R.id.biz, String.format("业务积分：%1$s", resultBean.getIntegralBiz()))
                .setText(R.id.study, String.format("学习积分：%1$s", resultBean.getIntegralStudy()))
                .setText(R.id.share, String.format("分享积分：%1$s", resultBean.getIntegralShare()))
                .setText(R.id.mission, String.format("任务积分：%1$s", resultBean.getIntegralMission()))
                .setText(R.id.business, String.format("商机积分：%1$s", resultBean.getIntegralBusiness()))
                .setText(R.id.order, String.format("邀请积分：%1$s", resultBean.getIntegralOrdersettle()));
    }
}
