/*
 * Renders one page of manager entries as icon-and-name cells, each with a count badge read from
 * MainActivity's push counters. Tapping a cell opens its target. The entry whose name matches the
 * support string opens a web page, and every other entry starts the activity class named by its
 * bean. After opening, the matching push counter is cleared and a refresh broadcast is sent. The
 * badge is then redrawn through getParse, which maps the entry title to a PushKey.
 */
package me.priviza.youyouyun.module.toolbox;

import android.view.View;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseViewHolder;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.module.main.MainActivity;
import me.priviza.youyouyun.module.main.PushKey;
import me.priviza.youyouyun.util.CommonsUtils;
import me.priviza.youyouyun.util.HtmlUrlUtils;
import me.priviza.youyouyun.util.UIHelper;

public class ManagerAdapter extends CommonAdapter<ManagerBean> {
    
    private final int pageNum;//每一页的页码
    
    public ManagerAdapter(int pageNum) {
        this.pageNum = pageNum;
    }
    
    @Override
    protected int getItemLayout() {
        return R.layout.item_toolbox_manager;
    }
    
    @Override
    protected void convert(BaseViewHolder holder, final ManagerBean result, int position) {
        holder.setImage(R.id.item_toolbox_manager_icon_iv, UIHelper.getDrawable(mContext, result.getIcon()))
              .setText(R.id.item_toolbox_manager_name_tv, result.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The support entry is matched by its localised name rather than by class, so it
                // never goes through Class.forName.
                if (UIHelper.getString(R.string.toolbox_manage_support).equals(result.getName())) {
                    CommonsUtils.toWeb(mContext, HtmlUrlUtils.getURL_SK_CustomerServices() + "&mobile=1");
                    //消除消息
                    MainActivity.clearPushCount(PushKey.CustomerService);
                } else {
                    try {
                        // getClazz must hold a fully qualified class name. If the class can't be
                        // loaded, the catch shows a toast and no counter is cleared.
                        CommonsUtils.to(mContext, Class.forName(result.getClazz()));
                        // Cases match the title text exactly. Titles not listed here open their
                        // screen without clearing any counter.
                        switch (result.getName()) {
                            case "在线支撑":
                                MainActivity.clearPushCount(PushKey.CustomerService);
                                break;
                            case "任务管理":
                                MainActivity.clearPushCount(PushKey.Mission);
                                break;
                            case "兼职销售员":
                                MainActivity.clearPushCount(PushKey.PartnerOrder);
                                break;
                            case "订单管理":
                                // The order counter isn't cleared here. The broadcast lets
                                // ToolBoxFragment's receiver clear the stored order push messages
                                // and the Order counter.
                                CommonsUtils.sendBroadCast(view.getContext(), "BROADCAST_CLEAR_ORDER");
                                break;
                            case "伙伴连线":
                                MainActivity.clearPushCount(PushKey.RC);
                                break;
                            default:
                                break;
                        }
                        CommonsUtils.sendBroadCast(view.getContext(), "BROADCAST_REFRESH_MESSAGE");
                        // Redraws this cell's badge at once, because its counter may have just
                        // changed.
                        getParse(holder, result.getName());
                    } catch (ClassNotFoundException e) {
                        UIHelper.showToast("入口异常");
                        e.printStackTrace();
                    }
                }
                //刷新消息
                CommonsUtils.sendBroadCast(view.getContext(), "BROADCAST_REFRESH_MESSAGE");
            }
        });
        // Runs on every bind, so a notifyDataSetChanged from the fragment's receiver is enough to
        // refresh all badges.
        getParse(holder, result.getName());
    }
    
    /**
     * 获取推送消息数量
     */
    private void getParse(BaseViewHolder holder, String title) {
        // Maps titles to keys, and unknown titles fall back to PushKey.Gone. A count of zero hides
        // the badge, while any other count shows its number, e.g. 3 shows "3".
        PushKey type;
        switch (title) {
            case "订单管理":
                type = PushKey.Order;
                break;
            case "伙伴连线":
                type = PushKey.RC;
                break;
            case "在线支撑":
                type = PushKey.CustomerService;
                break;
            case "管理员":
                type = PushKey.Admin;
                break;
            case "兼职销售员":
                type = PushKey.PartnerOrder;
                break;
            case "任务管理":
                type = PushKey.Mission;
                break;
            default:
                type = PushKey.Gone;
                break;
        }
        int count = MainActivity.getPushCount(type);
        if (count == 0) {
            UIHelper.hide(holder.itemView, R.id.item_toolbox_manager_count_tv);
        } else {
            UIHelper.show(holder.itemView, R.id.item_toolbox_manager_count_tv);
            holder.setText(R.id.item_toolbox_manager_count_tv, String.valueOf(count));
        }
    }
    
}
