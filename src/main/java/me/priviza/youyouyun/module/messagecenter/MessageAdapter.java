/*
 * Binds each message to a list row. The icon and title come from its numeric type, the date from
 * its send time, and the text fields and look label from the group its type falls in. Tapping a
 * row opens order details for order and partner-order messages, using the sn field of the body
 * parsed as JSON, or opens the business collection screen for business messages; other types do
 * nothing on tap. getTitle and getIcon check the types in the same order, so each title has a
 * matching icon.
 */
package me.priviza.youyouyun.module.messagecenter;

import android.content.Intent;
import android.support.annotation.DrawableRes;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseViewHolder;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.model.MessageModel;
import me.priviza.youyouyun.module.business.businesscollection.BusinessCollectionActivity;
import me.priviza.youyouyun.util.CommonsUtils;
import me.priviza.youyouyun.util.UIHelper;

public class MessageAdapter extends CommonAdapter<MessageModel.ResultBean> {
    @Override
    protected void convert(BaseViewHolder holder, final MessageModel.ResultBean resultBean, int position) {
        // The date pattern shows month, day and time but no year.
        holder
                .setImage(R.id.item_message_icon_iv, getIcon(resultBean.getType()))
                .setText(R.id.item_message_date_tv, UIHelper.formatDate("MM-dd HH:mm:ss", resultBean.getSendTime()))
                .setText(R.id.item_message_title_tv, getTitle(resultBean.getType()));
        TextView contentView = (TextView) holder.getView(R.id.item_message_content_tv);
        TextView tvDes = (TextView) holder.getView(R.id.item_message_des_tv);
        TextView tvLook = (TextView) holder.getView(R.id.item_message_look_tv);
        if (MessageType.NOTICE.getType() == resultBean.getType()) {//公告
            contentView.setText(resultBean.getContent());
            tvDes.setText("此公告由" + resultBean.getSenderName() + "发布");
            tvLook.setVisibility(View.GONE);
        } else if (MessageType.BUSINESS.getType() == resultBean.getType() || MessageType.PARTNER_NEW_ORDER
                .getType() == resultBean.getType() || MessageType.isOrderMessage(resultBean.getType())) {//商机与订单
            // These three groups are the ones the click handler acts on, so only they show the
            // look label.
            contentView.setText(resultBean.getSubject());
            tvDes.setText(resultBean.getContent());
            tvLook.setVisibility(View.VISIBLE);

        } else {//其余
            contentView.setText(resultBean.getSubject());
            tvDes.setText(resultBean.getContent());
            tvLook.setVisibility(View.GONE);
        }
        //设置点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order messages are checked before business messages.
                if (MessageType.isOrderMessage(resultBean.getType()) || MessageType.PARTNER_NEW_ORDER.getType() == resultBean
                        .getType()) {
                    // Expects body to be a JSON object string that carries an sn key naming the
                    // order.
                    CommonsUtils.toOrderDetail(mContext, JSON.parseObject(resultBean.getBody()).getString("sn"));
                } else if (MessageType.BUSINESS.getType() == resultBean.getType()) {
                    mContext.startActivity(new Intent(mContext, BusinessCollectionActivity.class));
                }
            }
        });

    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_message;
    }

    /**
     * The checks run top to bottom, so a type matching an earlier constant never reaches
     * isOrderMessage. Any type not listed gets the generic title.
     */
    private String getTitle(int type) {
        if (MessageType.BUSINESS.getType() == type) {
            return "商机消息";
        } else if (MessageType.NOTICE.getType() == type) {
            return "公告消息";
        } else if (MessageType.PARTNER_NEW_ORDER.getType() == type) {
            return "合伙人订单消息";
        } else if (MessageType.isOrderMessage(type)) {
            return "订单消息";
        } else if (MessageType.CERT_AFTER_PUSH_SUCCESS.getType() == type || MessageType.CERT_AFTER_PUSH_FAIL.getType() == type) {
            return "认证消息";
        } else {
            return "新消息";
        }
    }

    /**
     * Mirrors the branch order of getTitle, so each title group gets its own drawable.
     */
    @DrawableRes
    private int getIcon(int type) {
        if (MessageType.BUSINESS.getType() == type) {
            return R.drawable.icon_home_business_info;
        } else if (MessageType.NOTICE.getType() == type) {
            return R.drawable.icon_home_notice_info;
        } else if (MessageType.PARTNER_NEW_ORDER.getType() == type) {
            return R.drawable.icon_toolbox_partner;
        } else if (MessageType.isOrderMessage(type)) {
            return R.drawable.icon_home_order_info;
        } else if (MessageType.CERT_AFTER_PUSH_SUCCESS.getType() == type || MessageType.CERT_AFTER_PUSH_FAIL.getType() == type) {
            return R.drawable.icon_home_authentication;
        } else {
            return R.drawable.ic_home_message;
        }
    }
}
