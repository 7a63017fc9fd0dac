/*
 * Hosts the group-buy list screen. actionStart packs a boolean into the launch intent. init shows
 * the toolbar, reuses or creates the list fragment with that flag, commits it into the content
 * container and binds a new presenter to it.
 */
package me.priviza.youyouyun.module.groupbuy;

import android.content.Context;
import android.content.Intent;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseActivity;

/**
 * Function:多人拼团
 */
public class GroupBuyActivity extends BaseActivity {

    /**
     * 启动该Activity
     *
     * @param context 容器
     * @param isReal  是否是跨境商品
     */
    public static void actionStart(Context context, boolean isReal) {
        Intent intent = new Intent(context, GroupBuyActivity.class);
        // The extra key "isCloud" must match the key read back in init, or the flag silently falls
        // back to false.
        intent.putExtra("isCloud", isReal);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_groupbuy;
    }

    @Override
    protected void init() {
        mToolBar.setTitle("多人拼团").showToolBar();

        GroupBuyFragment groupBuyFragment = (GroupBuyFragment) getFragment(R.id.groupbuy_content_flt);
        if (groupBuyFragment == null) {
            groupBuyFragment = GroupBuyFragment.newInstance(getIntent().getBooleanExtra("isCloud", false));
        }
        commitFragment(R.id.groupbuy_content_flt, groupBuyFragment);
        // A presenter is built on every init, even when an existing fragment is reused, and its
        // constructor hands itself to the fragment through setPresenter.
        new GroupBuyPresenter(groupBuyFragment);

    }
}
