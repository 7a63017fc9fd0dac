/*
 * Manages the user's counters as pager tabs, with one CounterManagerPageFragment per counter. init
 * sets up the toolbar share menu and registers a local broadcast receiver. It then creates the
 * presenter and a pager adapter over the fragments list, and subscribes. The fragments list starts
 * empty and is exposed through getChildFragments; notifyAdapter rebuilds the numbered tabs from
 * it. The share menu, partner selector, broadcasts, activity results and permission callbacks all
 * act on the page currently shown.
 */
package me.priviza.youyouyun.module.countermanager;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.SKApplication;
import me.priviza.youyouyun.base.BaseActivity;
import me.priviza.youyouyun.model.CounterModel;
import me.priviza.youyouyun.model.PartnerModel;
import me.priviza.youyouyun.model.UserModel;
import me.priviza.youyouyun.module.counterqrcode.CounterQrcodeActivity;
import me.priviza.youyouyun.module.createqrcode.CreateQrCodeActivity;
import me.priviza.youyouyun.module.poster.PosterActivity;
import me.priviza.youyouyun.util.CommonsUtils;
import me.priviza.youyouyun.util.HtmlUrlUtils;
import me.priviza.youyouyun.util.ShareUtil;
import me.priviza.youyouyun.util.UIHelper;
import me.priviza.youyouyun.view.CommonToolBar;

/**
 * Purpose : 柜台管理
 */
public class CounterManagerActivity extends BaseActivity
    implements CounterManagerContract.View, CommonToolBar.OnMenuListener {

  /**
   * Created in init rather than through setPresenter; onDestroy unsubscribes it.
   */
  private CounterManagerContract.Presenter mPresenter;

  /**
   * Created on the first showLoading and reused afterwards.
   */
  private MaterialDialog loadingDialog;

  private FragmentPagerAdapter adapter;
  private TabLayout tabLayout;
  private ViewPager viewPager;
  /**
   * One page per counter, indexed the same as the tabs and the pager positions. getItem and
   * getCount read this list directly, so it has to be filled before notifyAdapter is called.
   */
  private List<CounterManagerPageFragment> fragments = new ArrayList<>();


  @Override protected int getLayoutResId() {
    return R.layout.activity_counter_manager;
  }

  @Override protected void init() {
    mToolBar.setTitle(R.string.countermanager_title)
        .setMenuIcon(R.drawable.icon_main_share)
        .setOnMenuListener(this)
        .showToolBar();
    regBroadcastReceiver();

    mPresenter = new CounterManagerPresenter(this);
    tabLayout = get(R.id.countermanager_tl);
    viewPager = get(R.id.countermanager_vp);
    // getItem returns the prebuilt page instead of creating one, which is why instantiateItem has
    // to reconcile pages the fragment manager restored.
    adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
      @Override public Fragment getItem(int position) {
        return fragments.get(position);
      }

      @Override public Object instantiateItem(ViewGroup container, int position) {
        CounterManagerPageFragment page = (CounterManagerPageFragment) super.instantiateItem(container, position);
        // A page restored by the fragment manager skips getItem and lost its counter and presenter,
        // so it takes them from the new page and replaces it in the list.
        if (page != fragments.get(position)) {
          page.setPresenter(mPresenter);
          page.update(fragments.get(position).getFavorite());
          fragments.set(position, page);
        }
        return page;
      }

      @Override public int getCount() {
        return fragments.size();
      }
    };
    viewPager.setAdapter(adapter);
    // Subscribing last means the pager, tabs and adapter used by notifyAdapter and getFragment are
    // already assigned.
    mPresenter.subscribe();
  }

  private Receiver receiver = new Receiver();

  private class Receiver extends BroadcastReceiver {
    @Override public void onReceive(Context context, Intent intent) {
      // Any product add or remove broadcast refreshes only the page currently shown.
      fragments.get(viewPager.getCurrentItem()).onRefresh();
    }
  }

  private LocalBroadcastManager mLocalBroadcastManager;

  private void regBroadcastReceiver() {
    mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
    try {
      IntentFilter localIntentFilter = new IntentFilter();
      localIntentFilter.addAction("BROADCAST_PRODUCT_ADD_REMOVE");
      // Only the BROADCAST_PRODUCT_ADD_REMOVE action reaches the receiver; a registration failure
      // is printed and otherwise ignored.
      mLocalBroadcastManager.registerReceiver(receiver, localIntentFilter);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override public void showLoading() {
    if (loadingDialog == null) {
      loadingDialog = CommonsUtils.getDefaultLoadingDialog(this);
    }
    loadingDialog.show();
  }

  @Override public void hideLoading() {
    // Does nothing if showLoading never ran.
    if (loadingDialog != null) {
      loadingDialog.dismiss();
    }
  }

  @Override public void setPresenter(CounterManagerContract.Presenter presenter) {

  }

  @Override public void showAlert(String message) {
    new MaterialDialog.Builder(this).title(R.string.prompt)
        .content(message)
        .positiveText(R.string.confirm)
        .show();
  }

  @Override public void addCounter() {

  }

  @Override public List<CounterManagerPageFragment> getChildFragments() {
    return fragments;
  }

  @Override public void notifyAdapter() {
    adapter.notifyDataSetChanged();
    // The offscreen limit equals the page count, so every counter page stays alive once created.
    viewPager.setOffscreenPageLimit(adapter.getCount());
    // setupWithViewPager recreates the tabs from the adapter, so the custom tab views have to be
    // set after it.
    tabLayout.setupWithViewPager(viewPager);
    for (int i = 0; i < tabLayout.getTabCount(); i++) {
      TabLayout.Tab tabAt = tabLayout.getTabAt(i);
      View tab = View.inflate(this, R.layout.item_mall_tab, null);
      TextView tv_tag = get(tab, R.id.tv_name);
      // Tabs are numbered from 1, e.g. the third tab reads 3号, a line break, then 柜台.
      tv_tag.setText((i + 1) + "号\n柜台");
      tabAt.setCustomView(tab);
    }
  }

  @Override public void backAndRefresh() {
    // Sends the BROADCAST_COUNTER_UPDATE broadcast, then closes this activity.
    CommonsUtils.sendBroadCast(getApplicationContext(), "BROADCAST_COUNTER_UPDATE");
    finish();
  }

  @Override public Fragment getFragment() {
    return fragments.get(viewPager.getCurrentItem());
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {

      default:
        break;
    }
  }

  /**
   * itemNames and partnerModelList are parallel: an index checked in the dialog picks the partner
   * at the same index.
   */
  @Override public void showPartnerSelector(List<PartnerModel.ResultBean> partnerModelList, List<String> itemNames) {
    new MaterialDialog.Builder(this).title("选择兼职销售员")
        .items(itemNames)
        .itemsCallbackMultiChoice(null, new MaterialDialog.ListCallbackMultiChoice() {
          @Override public boolean onSelection(MaterialDialog dialog, Integer[] which, CharSequence[] text) {
            // Returning false keeps the dialog open, since autoDismiss is off, until at least one
            // partner is checked.
            if (which.length < 1) {
              UIHelper.showToast("请先选择兼职销售员");
              return false;
            }
            CounterModel.ResultBean.FavoritesBean favorite = fragments.get(viewPager.getCurrentItem()).getFavorite();
            String contentUrl = HtmlUrlUtils.getURL_Storage_Share(favorite.getFavId());
            ArrayList<Map<String, String>> otherInfoList = new ArrayList<>();
            for (Integer index : which) {
              PartnerModel.ResultBean partnerModel = partnerModelList.get(index);
              Map<String, String> otherInfo = new HashMap<>();
              otherInfo.put("Name", partnerModel.getName());
              otherInfo.put("Logo", partnerModel.getPortrait());
              // Each partner gets the current counter's share URL with its own id appended, e.g.
              // partner id 7 yields a URL ending in &partnerId=7.
              otherInfo.put("Url", contentUrl + "&partnerId=" + partnerModel.getId());
              otherInfoList.add(otherInfo);
            }
            // Request code 14 comes back through onActivityResult, which passes it on to the page
            // under the selected tab.
            startActivityForResult(new Intent(CounterManagerActivity.this, CounterQrcodeActivity.class)
                    .putExtra("COUNTER_NAME", favorite.getFavName())
                    .putExtra("COUNTER_OTHER_INFO_LIST", otherInfoList),
                14);
            // The dialog has to be closed here because autoDismiss(false) stops it from closing
            // itself.
            dialog.dismiss();
            return true;
          }
        })
        .positiveText(R.string.confirm)
        .autoDismiss(false)
        .show();
  }

  @Override public void setUsed(int tabIndex) {

  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The super call runs first, then the result goes to the page fragment under the selected tab.
    fragments.get(tabLayout.getSelectedTabPosition()).onActivityResult(requestCode, resultCode, data);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    if (mPresenter != null) {
      mPresenter.unSubscribe();
    }
    // A failure to unregister the receiver is printed and ignored.
    try {
      mLocalBroadcastManager.unregisterReceiver(receiver);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }


  @Override public void onMenuClick(View view) {
    // Acts only when a page exists at the current pager position, so pressing share before any
    // counter is loaded does nothing.
    if (fragments.size() > viewPager.getCurrentItem()) {
      CounterModel.ResultBean.FavoritesBean favorite = fragments.get(viewPager.getCurrentItem())
          .getFavorite();
      String favId = favorite.getFavId();
      final String favName = favorite.getFavName();
      final String url = HtmlUrlUtils.getURL_Storage_Share(favId);
      final String desc;
      // Picks the share image in this order: the counter's logo, the user's company logo, the
      // user's portrait, and finally a fixed default image URL.
      String picUrl = TextUtils.isEmpty(favorite.getLogoImage()) ?
          (TextUtils.isEmpty(SKApplication.getUserModel()
              .getUser()
              .getCompanyLogoPath()) ?
              (TextUtils.isEmpty(SKApplication.getUserModel()
                  .getUser()
                  .getPortrait()) ? "http://m.store.example/mobile_app/img/image_default.png"
                  : SKApplication.getUserModel().getUser().getPortrait())
              : SKApplication.getUserModel().getUser().getCompanyLogoPath())
          : favorite.getLogoImage();
      final String ImageUrl = picUrl;
      // With no counter description, the text becomes 掌柜 plus the user's name plus 的柜台.
      if (TextUtils.isEmpty(favorite.getDescr())) {
        desc = "掌柜" + SKApplication.getUserModel().getUser().getName() + "的柜台";
      } else {
        desc = favorite.getDescr();
      }
      new MaterialDialog.Builder(this).title("分享方式")
          .items(R.array.share_mode2)
          .itemsCallback(new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
              // Position 0 shares a web link, 1 builds a QR code and 2 opens the poster screen.
              switch (position) {
                case 0:
                  String Summary = favName;
                  // The summary starts as the counter name and becomes 掌柜 plus the user's name
                  // only if reading the user succeeds; any exception keeps the counter name.
                  try {
                    UserModel.UserBean user = SKApplication.getUserModel().getUser();
                    Summary = "掌柜" + user.getName();
                  } catch (Exception e) {
                    e.printStackTrace();
                  }
                  ShareUtil.Companion.getInstance().shareMain(CounterManagerActivity.this,
                      ShareUtil.Companion.getTYPE_WEB(),
                      favName,
                      Summary,
                      url,
                      ImageUrl,
                      null,
                      null);
                  break;
                case 1:
                  CommonsUtils.createQrCode(CounterManagerActivity.this, true, favName, url, ImageUrl, false, CreateQrCodeActivity.DES_COUNTER);
                  break;
                case 2:
                  List<String> imageUrlS = new ArrayList<>();
                  imageUrlS.add(ImageUrl);
                  // The single image URL is passed as a JSON array string holding one element.
                  PosterActivity.actionStart(CounterManagerActivity.this,
                      PosterActivity.NONE,
                      JSON.toJSONString(imageUrlS),
                      desc,
                      url,
                      ImageUrl);
                  break;
              }
            }
          })
          .show();
    }
  }

  @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    // Permission results are passed to the page currently shown in the pager.
    Fragment fragment = getFragment();
    fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  @Override public Activity getActivity() {
    return this;
  }
}
