/*
 * Hosts the message-center fragment in a toolbar screen that a fragment opens for a result. The
 * toolbar's back arrow and the hardware back key both set RESULT_OK and finish, so leaving through
 * either gives the caller OK. On init it reuses a fragment already in the container if there is
 * one, commits it, and hands it to a new MessageCenterPresenter.
 */
package me.priviza.youyouyun.module.messagecenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseActivity;
import me.priviza.youyouyun.view.CommonToolBar;

public class MessageCenterActivity extends BaseActivity {
    /**
     * Request code for startActivityForResult; the calling fragment matches it in its result
     * callback.
     */
    public static final int MESSAGE = 34;
    public static void actionStart(Fragment fragment) {
        Intent intent = new Intent(fragment.getActivity(), MessageCenterActivity.class);
        fragment.startActivityForResult(intent,MESSAGE);
    }

    @Override
    protected void init() {
        mToolBar.setTitle("服务提醒")
                .setOnNavigationListener(new CommonToolBar.OnNavigationListener() {
                    @Override
                    public void onNavigationClick(View v) {
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                }).showToolBar();
        // Looking up the container first lets a recreated activity keep the fragment it already
        // has.
        MessageCenterFragment mFragment = (MessageCenterFragment) getFragment(R.id.messagecenter_content_flt);
        if (mFragment == null) {
            mFragment = MessageCenterFragment.newInstance();
        }
        commitFragment(R.id.messagecenter_content_flt, mFragment);
        // Created after the fragment is chosen, so the presenter gets the instance actually shown.
        new MessageCenterPresenter(mFragment);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_message_center;
    }
    //重写返回
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(Activity.RESULT_OK);
            finish();
            // Returning true consumes the back key, so the default back handling does not also
            // run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
