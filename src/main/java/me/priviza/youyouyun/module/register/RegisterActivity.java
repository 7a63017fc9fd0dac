/*
 * Builds the registration screen: it titles and shows the toolbar, puts a RegisterFragment into
 * the register_content_flt container (reusing one the fragment manager already holds), then
 * creates the presenter, whose constructor links itself to the fragment, so the fragment must
 * exist before that step.
 */
package me.priviza.youyouyun.module.register;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseActivity;

public class RegisterActivity extends BaseActivity {
    @Override
    protected void init() {
        mToolBar.setTitle(R.string.register_title).showToolBar();
//        取得容器中已有的注册Fragment
        RegisterFragment fragment = (RegisterFragment) getSupportFragmentManager().findFragmentById(R.id.register_content_flt);
//        不存在就新建并添加到容器，存在则替换到容器中
        if (null == fragment) {
            fragment = RegisterFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.register_content_flt, fragment).commit();
        } else {
            getSupportFragmentManager().beginTransaction().replace(R.id.register_content_flt, fragment).commit();
        }
//        创建Presenter，构造时会把自己设置给fragment
        new RegisterPresenter(fragment);
    }

    @Override
    protected int getLayoutResId() {
        // The layout must contain register_content_flt, the container that init looks up and
        // fills.
        return R.layout.activity_register;
    }


}
