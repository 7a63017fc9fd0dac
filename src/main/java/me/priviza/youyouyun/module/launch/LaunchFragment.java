/*
 * Shows the launch background image and then asks the presenter for the next step. Each navigation
 * method opens the target activity and finishes this one, so Back does not return to the launch
 * screen.
 */
package me.priviza.youyouyun.module.launch;

import android.view.View;
import android.widget.ImageView;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseFragment;
import me.priviza.youyouyun.module.login.LoginActivity;
import me.priviza.youyouyun.module.main.MainActivity;
import me.priviza.youyouyun.module.newVersion.NewVersionActivity;
import me.priviza.youyouyun.util.CommonsUtils;
import me.priviza.youyouyun.util.ImageLoader;

public class LaunchFragment extends BaseFragment implements LaunchContract.View {
    private LaunchContract.Presenter mPresenter;

    public static LaunchFragment newInstance() {
        return new LaunchFragment();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_launch;
    }

    @Override
    protected void init() {
        //加载启动背景图
        ImageView iv_bg = (ImageView) get(R.id.launch_fragment_background_iv);
        // The background is loaded before the decision starts, so it is visible during the wait.
        ImageLoader.load(act, R.drawable.launch, iv_bg);

        // If no presenter has been attached yet, nothing starts navigation from here.
        if (mPresenter != null) {
            mPresenter.next();
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    @Override
    public void toLogin() {
        CommonsUtils.to(this, LoginActivity.class);
        finishActivity();
    }

    @Override
    public void toMain() {
        CommonsUtils.to(this, MainActivity.class);
        finishActivity();
    }

    @Override
    public void toNewVersion() {
        CommonsUtils.to(this, NewVersionActivity.class);
        finishActivity();
    }

    @Override
    public void setPresenter(LaunchContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before a presenter was attached.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }
}
