/*
 * Hosts the logistics screen. It puts an OrderLogisticsFragment into the content container and
 * wires an OrderLogisticsPresenter to it. Callers must put the shipment identifier under
 * KEY_LOGISTICS_SN, because the fragment reads it on init.
 */
package me.priviza.youyouyun.module.orderlogistics;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseActivity;

/**
 * 描述：订单物流
 */

public class OrderLogisticsActivity extends BaseActivity {

    /**
     * key，获取发货单ID或SN
     */
    public static final String KEY_LOGISTICS_SN = "KEY_LOGISTICS_SN";

    @Override
    protected void init() {
        //Toolbar
        mToolBar.setTitle(R.string.orderlogistics_title).showToolBar();
        //Fragment
        OrderLogisticsFragment fragment =
                (OrderLogisticsFragment) getFragment(R.id.orderlogistics_content_flt);
        // Reuses a fragment already in the container when there is one, so only a missing fragment
        // is created.
        if (fragment == null) {
            fragment = OrderLogisticsFragment.newInstance();
        }
        // The presenter built after this commit registers itself on the fragment through
        // setPresenter in its constructor. The fragment's init later calls subscribe on that
        // presenter.
        commitFragment(R.id.orderlogistics_content_flt, fragment);
        //Presenter
        new OrderLogisticsPresenter(fragment);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_order_logistics;
    }
}
