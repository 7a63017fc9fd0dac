/*
 * Hosts the order list fragment and turns three user controls into filter changes on it: the
 * status tabs, the order type dialog, and a search bar that temporarily replaces the toolbar. The
 * fragment holds the filter values (type, status, order number). This activity only calls the
 * fragment's setters and then onRefresh, which re-subscribes the presenter. A presenter is created
 * with the fragment as its view, and the activity keeps no reference to it.
 */
package me.priviza.youyouyun.module.ordermanage;

import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.api.order.OrderParams;
import me.priviza.youyouyun.base.BaseActivity;
import me.priviza.youyouyun.module.orderdetail.OrderStatus;
import me.priviza.youyouyun.util.UIHelper;
import me.priviza.youyouyun.view.CommonToolBar;

@SuppressWarnings("unchecked")
public class OrderManageActivity extends BaseActivity {

    /**
     * Label that opens the order type dialog; it shows the text of the last chosen type.
     */
    private TextView mTypeText;
    private TabLayout mTabLayout;
    private OrderManagerTab[] mOrderManagerTabs;

    /**
     * Boxed order type taken from OrderParams.OrderType; it stays null until a type is picked in
     * the dialog.
     */
    private Integer mOrderType;
    /**
     * Status code of the selected tab, passed to the fragment on every tab change.
     */
    private int mStatus;//订单状态
    private OrderManageFragment mFragment;

    /**
     * True once Enter has been pressed in the search bar, so cancelling knows whether a filtered
     * list must be reset.
     */
    private boolean isSearch;

    @Override protected int getLayoutResId() {
        return R.layout.activity_order_manage;
    }

    @Override protected void init() {
        mToolBar.setNavigationColor(R.color.abs_white).setTitle(R.string.orderManage_title)
                .setMenuIcon(R.drawable.icon_main_search)
                .setOnMenuListener(new CommonToolBar.OnMenuListener() {
                    @Override public void onMenuClick(View menu) {
                        initSearch();
                    }
                }).setTheme(CommonToolBar.DARK).showToolBar();
        mTypeText = get(R.id.order_manage_type_tv);

        // The type label is the only view routed to onClick in this class.
        setOnClickListener(this, mTypeText);

        mTabLayout = get(R.id.order_manage_menu_tlt);
        // One tab is created per enum constant, in declaration order, so tab positions follow
        // OrderManagerTab.values().
        mOrderManagerTabs = OrderManagerTab.values();

        for (OrderManagerTab orderManagerTab : mOrderManagerTabs) {
            TabLayout.Tab tab = mTabLayout.newTab();
            View view = View.inflate(this, R.layout.item_order_manage_menu, null);
            TextView menuIcoTv = get(view, R.id.item_order_manage_menu_icon_tv);
            // The icon text is drawn with a bundled icon font, so getResIcon supplies a glyph
            // character rather than an image.
            UIHelper.setFontType(menuIcoTv, "fonts/order_manage.ttf");
            menuIcoTv.setText(orderManagerTab.getResIcon());
            TextView menuNameTv = get(view, R.id.item_order_manage_menu_name_tv);
            menuNameTv.setText(orderManagerTab.getResName());
            tab.setCustomView(view);
            mTabLayout.addTab(tab);
        }

        // The listener is added after every tab exists. It dereferences mFragment, which is
        // assigned further down, so it relies on no selection event reaching it before init
        // finishes.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override public void onTabSelected(TabLayout.Tab tab) {
                // Position maps to a status in tab order. For example, tab 3 sets SENDED's status,
                // and any position outside 0 to 5 falls back to ALL.
                int position = tab.getPosition();
                if (position == 0) {
                    mStatus = OrderStatus.ALL.getStatus();
                } else if (position == 1) {
                    mStatus = OrderStatus.WAIT_PAY.getStatus();
                } else if (position == 2) {
                    mStatus = OrderStatus.WAIT_SEND.getStatus();
                } else if (position == 3) {
                    mStatus = OrderStatus.SENDED.getStatus();
                } else if (position == 4) {
                    mStatus = OrderStatus.REFUNDED.getStatus();
                } else if (position == 5) {
                    mStatus = OrderStatus.FINISHED.getStatus();
                } else {
                    mStatus = OrderStatus.ALL.getStatus();
                }
                mFragment.setOrderStatus(mStatus);
                mFragment.onRefresh();
            }

            @Override public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        mFragment = (OrderManageFragment) getFragment(R.id.order_manage_content_flt);
        // A fragment already found in the container is reused, so a new one is created only when
        // none is found.
        if (mFragment == null) {
            mFragment = OrderManageFragment.newInstance();
        }
        commitFragment(R.id.order_manage_content_flt, mFragment);

        // Create the presenter
        new OrderManagePresenter(mFragment);
    }

    /**
     * 初始化搜索
     */
    private void initSearch() {
        LayoutInflater layoutInflater = getLayoutInflater();
        // Inflated with mMain as parent only for layout parameters; it is attached by hand at
        // index 0 so it takes the top slot left by the hidden toolbar.
        final View searchView = layoutInflater.inflate(R.layout.item_order_manage_search, mMain, false);
        // While the toolbar is hidden its search icon cannot be tapped, so a second search bar
        // cannot be added until cancel restores the toolbar.
        mToolBar.setVisibility(View.GONE);
        mMain.addView(searchView, 0);
        TextView cancelText = (TextView) searchView
                .findViewById(R.id.item_order_manage_search_cancel_tv);
        final EditText content = (EditText) searchView.findViewById(R.id.item_order_manage_search_content_et);
        UIHelper.openSoftInput(getApplicationContext(), content);
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {//取消点击事件
                UIHelper.closeSoftInput(getApplicationContext(), content);
                mMain.removeView(searchView);
                mToolBar.setVisibility(View.VISIBLE);
                // The list is cleared and refetched only if a search was submitted, so opening and
                // cancelling without searching triggers no reload.
                if (isSearch) {
                    mFragment.setSn("");
                    mFragment.onRefresh();
                }
                isSearch = false;
            }
        });
        content.setOnKeyListener(new View.OnKeyListener() {
            @Override public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up half of Enter is handled, so one press submits once, and
                // returning true consumes that event.
                if (keyCode == KeyEvent.KEYCODE_ENTER &&
                        event.getAction() == KeyEvent.ACTION_UP) {
                    // The flag is set before the emptiness check, so even an empty submission
                    // makes a later cancel clear the order number and refresh.
                    isSearch = true;
                    String con = content.getText().toString();
                    if (!TextUtils.isEmpty(con)) {
                        UIHelper.closeSoftInput(getApplicationContext(), content);
                        mFragment.setSn(con);
                        mFragment.onRefresh();
                    } else {
                        UIHelper.showToast("搜索内容不能为空！");
                    }
                    return true;
                }
                return false;
            }
        });

    }

    @Override public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.order_manage_type_tv) {
            openWindow();
        }
    }

    /**
     * 打开订单类型选择弹框
     */

    private void openWindow() {
        new MaterialDialog.Builder(this)
                .title("选择订单类型")
                .items(R.array.order_manage_type)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        mTypeText.setText(text);
                        switch (position) {
                            case 0:
                                mOrderType = OrderParams.OrderType.All.getType();
                                break;
                            case 1:
                                mOrderType = OrderParams.OrderType.Normal.getType();
                                break;
                            case 2:
                                mOrderType = OrderParams.OrderType.GroupBuy.getType();
                                break;
                            case 3:
                                mOrderType = OrderParams.OrderType.Event.getType();
                                break;
                            case 4:
                                mOrderType = OrderParams.OrderType.Seckill.getType();
                                break;
                            case 5:
                                mOrderType = OrderParams.OrderType.AllPromotion.getType();
                                break;
                            case 6:
                                mOrderType = OrderParams.OrderType.HuaBei.getType();
                                break;
                            default:
                                mOrderType = OrderParams.OrderType.All.getType();
                        }
                        // The chosen type is stored on the fragment before the refresh, so the
                        // reload runs with the new filter.
                        mFragment.setOrderType(mOrderType);
                        mFragment.onRefresh();
                    }
                })
                .show();
    }
}
