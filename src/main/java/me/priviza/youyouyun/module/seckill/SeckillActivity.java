package me.priviza.youyouyun.module.seckill;

import android.content.Context;
import android.content.Intent;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseActivity;

/**
 * Screen shell that shows the seckill fragment under a titled toolbar and passes the isCloud
 * intent extra on to it; actionStart sets that extra.
 */
public class SeckillActivity extends BaseActivity {

    public static void actionStart(Context context, boolean isCloud) {
        Intent intent = new Intent(context, SeckillActivity.class);
        intent.putExtra("isCloud", isCloud);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_seckill;
    }

    @Override
    protected void init() {
        mToolBar.setTitle("限时秒杀").showToolBar();
        SecKillFragment fragment = (SecKillFragment) getFragment(R.id.seckill_content_flt);
        // Reuses a fragment that is already in the container and makes a new one only when none
        // exists; either way a new presenter is attached.
        if (fragment == null) {
            fragment = SecKillFragment.newInstance(getIntent().getBooleanExtra("isCloud", false));
        }
        commitFragment(R.id.seckill_content_flt, fragment);
        // The constructor wires itself into the fragment through setPresenter, so the instance
        // needs no reference here.
        new SecKillPresenter(fragment);

    }


}
