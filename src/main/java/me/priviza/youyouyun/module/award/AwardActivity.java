/*
 * Hosts the award-sharing list screen and passes an isCloud flag from the starting intent down to
 * AwardFragment.
 */
package me.priviza.youyouyun.module.award;

import android.content.Context;
import android.content.Intent;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseActivity;

public class AwardActivity extends BaseActivity {

    public static void actionStart(Context context, boolean isCloud) {
        Intent intent = new Intent(context, AwardActivity.class);
        // The flag travels as the "isCloud" extra, which init reads back with a default of false.
        intent.putExtra("isCloud", isCloud);
        context.startActivity(intent);
    }

    /**
     * 初始化当前界面
     */
    @Override
    protected void init() {
        mToolBar.setTitle("转发有奖").showToolBar();
        AwardFragment award = (AwardFragment) getFragment(R.id.award_content_flt);
        // A fragment already in the container is reused instead of creating a new one. The
        // presenter is created after commitFragment and hands itself to the fragment through
        // setPresenter.
        if (award == null) {
            award = AwardFragment.newInstance(getIntent().getBooleanExtra("isCloud", false));
        }
        commitFragment(R.id.award_content_flt, award);
        new AwardPresenter(award);
    }

    /**
     * 获取当前界面布局
     *
     * @return 布局ID
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_award;
    }
}
