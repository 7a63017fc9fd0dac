/*
 * Opens the admin order detail screen for one order serial and hosts one fragment in its content
 * container. Init commits that fragment and pairs it with a presenter. Activity results and
 * permission results are passed straight on to the same fragment.
 */
package me.priviza.youyouyun.module.admin.adminorderdetail;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseActivity;

public class AdminOrderDetailActivity extends BaseActivity {


    public static final String ORDER_SN = "ORDER_SN";
    private AdminOrderDetailFragment mFragment;

    /**
     * The serial travels under ORDER_SN, the only key init reads it from.
     */
    public static void actionStart(Context context, String sn) {
        Intent intent = new Intent(context, AdminOrderDetailActivity.class);
        intent.putExtra(ORDER_SN, sn);
        context.startActivity(intent);
    }

    @Override
    protected void init() {
        mToolBar.setTitle(R.string.order_detail_title).showToolBar();

        String sn = getIntent().getStringExtra(ORDER_SN);
        // With an empty or absent serial, no fragment or presenter is set up, so only the toolbar
        // shows.
        if (TextUtils.isEmpty(sn)) {
            return;
        }
        mFragment = (AdminOrderDetailFragment) getFragment(
                R.id.adminorderdetail_content_flt);

        // A fragment is built from the serial only when the container lookup gives null; otherwise
        // the one found there is reused.
        if (mFragment == null) {
            mFragment = AdminOrderDetailFragment.newInstance(sn);
        }

        commitFragment(R.id.adminorderdetail_content_flt,
                mFragment);

        new AdminOrderDetailPresenter(mFragment);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        mFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {

        mFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_admin_order_detail;
    }
}
