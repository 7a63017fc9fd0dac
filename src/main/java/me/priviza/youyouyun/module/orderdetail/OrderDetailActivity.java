/*
 * Order detail screen: it sets up the toolbar with an icon-font menu and places the detail
 * fragment. It then creates the presenter, which drives the fragment and also handles toolbar menu
 * taps. Permission results go straight to the fragment, and finishing calls
 * CommonsUtils.clearPageAndData first.
 */
package me.priviza.youyouyun.module.orderdetail;

import android.content.Intent;
import android.support.annotation.NonNull;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseActivity;
import me.priviza.youyouyun.util.CommonsUtils;

/**
 * 描述:订单详情
 */
public class OrderDetailActivity extends BaseActivity {

	private OrderDetailFragment mFragment;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void init() {
        mToolBar.setTitle(R.string.order_detail_title)
                .setMenuText(getString(R.string.icon_options), "fonts/iconfonts.ttf")
                .showToolBar();

		// An existing fragment in the container is reused; otherwise a new one is made.
		mFragment = (OrderDetailFragment) getFragment(R.id.orderdetail_content_flt);
		if (mFragment == null) {
			mFragment = OrderDetailFragment.newInstance();
		}
		commitFragment(R.id.orderdetail_content_flt, mFragment);

		OrderDetailPresenter presenter = new OrderDetailPresenter(mFragment);

		mToolBar.setOnMenuListener(presenter);
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The support library hands the fragment the results of its own requests (payment, 11)
		// under their own request code.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		// The result is passed to the fragment directly rather than through super.
		mFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public void finish() {
		CommonsUtils.clearPageAndData();
		super.finish();
	}
}
