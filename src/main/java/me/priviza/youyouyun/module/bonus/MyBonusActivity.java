/*
 * Hosts the bonus screen: it sets the toolbar title, reuses the fragment already attached to the
 * content container or creates one, commits it, and then binds a new presenter to that fragment.
 */
package me.priviza.youyouyun.module.bonus;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseActivity;

/**
 * 我的奖金Activity
 */
public class MyBonusActivity extends BaseActivity {


  @Override
  protected void init() {
    mToolBar.setTitle(R.string.mybonus_title).showToolBar();

    MyBonusFragment myBonusFragment = (MyBonusFragment) getFragment(R.id.mybonus_content_flt);
    if (myBonusFragment == null) {
      myBonusFragment = MyBonusFragment.newInstance();
    }
    commitFragment(R.id.mybonus_content_flt, myBonusFragment);
    // The presenter's constructor calls setPresenter on the fragment, so each run of init wires a
    // fresh presenter to whichever fragment instance was committed.
    new MyBonusPresenter(myBonusFragment);
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.activity_my_bonus;
  }
}
