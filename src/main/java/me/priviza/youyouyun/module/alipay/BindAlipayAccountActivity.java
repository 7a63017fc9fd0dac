/*
 * Runs the Alipay binding screen. It reads a compulsion flag from the intent, sets the toolbar
 * title, attaches the binding fragment and creates the presenter that wires itself to that
 * fragment. The fragment calls bind() and unBind() here to show or hide the toolbar's back control
 * as the account state changes. Hardware back is refused while the fragment reports no bound
 * account.
 */
package me.priviza.youyouyun.module.alipay;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseActivity;
import me.priviza.youyouyun.util.UIHelper;
import me.priviza.youyouyun.view.CommonToolBar;

/**
 * 绑定支付宝账户
 */
public class BindAlipayAccountActivity extends BaseActivity {


    /**
     * Fragment that holds the form; onKeyDown reads its bound state, so init must set it before
     * any key event arrives.
     */
    private BindAlipayAccountFragment mFragment;

    /**
     * Starts this screen. Passing true hides the back control from the start, and a later
     * successful bind closes the screen instead of restoring the control.
     */
    public static void actionStart(Context context, boolean isCompulsion) {
        Intent intent = new Intent(context, BindAlipayAccountActivity.class);
        intent.putExtra("isCompulsion", isCompulsion);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bind_alipay_account;
    }

    @Override
    protected void init() {
        // 如果强制绑定支付宝账号，剥夺返回权限
        boolean isCompulsion = getIntent().getBooleanExtra("isCompulsion", false);

        //初始化标题栏
        mToolBar.setTitle(R.string.alipayaccount_title).showToolBar();
        if (isCompulsion) {
            unBind();
        }
        // Reuses a fragment already found in the container instead of adding a second one. Only a
        // newly created instance takes the flag from this intent.
        mFragment = (BindAlipayAccountFragment) getFragment(R.id.bindalipayaccount_content_flt);
        if (mFragment == null) {
            mFragment = BindAlipayAccountFragment.newInstance(isCompulsion);
        }
        commitFragment(R.id.bindalipayaccount_content_flt, mFragment);
        // The constructor registers the presenter through setPresenter, so no reference is kept
        // here. Once it is set, the fragment's onResume starts the account fetch.
        new BindAlipayAccountPresenter(mFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is swallowed for any unbound state, not only in compulsory mode.
        if (keyCode == KeyEvent.KEYCODE_BACK && !mFragment.isBind()) {
            UIHelper.showToast("请绑定支付宝");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Clears the navigation drawable, label and listener so the toolbar offers no way back.
     */
    public void unBind() {
        mToolBar.setNavigationTextDrawable(-1).setNavigationText("").setOnNavigationListener(null);
    }

    /**
     * Restores the default toolbar, whose navigation click goes to onBack.
     */
    public void bind() {
        mToolBar.showDefaultToolBar(new CommonToolBar.OnNavigationListener() {
            @Override
            public void onNavigationClick(View view) {
                onBack(view);
            }
        });
    }
}
