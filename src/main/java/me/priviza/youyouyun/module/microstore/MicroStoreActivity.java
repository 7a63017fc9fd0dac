/*
 * Shows each of the current user's counters as a page of a ViewPager, with a matching tab. init
 * builds the loading spinner, tabs and pager, then getData fetches the counter ids for the user's
 * id. showData turns each id into a MicroStoreFragment and refreshes the adapter. Once at least
 * one counter exists, the toolbar shows a share icon that opens a dialog sharing the selected
 * counter in one of four ways. Activity results go to the fragment on the selected tab.
 */
package me.priviza.youyouyun.module.microstore;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.util.ArrayList;
import java.util.List;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.SKApplication;
import me.priviza.youyouyun.api.counter.Counter;
import me.priviza.youyouyun.api.counter.CounterParams;
import me.priviza.youyouyun.base.BaseActivity;
import me.priviza.youyouyun.model.MicroStoreDetailModel;
import me.priviza.youyouyun.model.MicroStoreIdModel;
import me.priviza.youyouyun.model.UserModel;
import me.priviza.youyouyun.module.poster.PosterActivity;
import me.priviza.youyouyun.network.NetManager;
import me.priviza.youyouyun.rxjava.RxManager;
import me.priviza.youyouyun.rxjava.RxSubscriber;
import me.priviza.youyouyun.util.HtmlUrlUtils;
import me.priviza.youyouyun.util.ImageLoader;
import me.priviza.youyouyun.util.ShareUtil;
import me.priviza.youyouyun.util.UIHelper;
import me.priviza.youyouyun.view.CommonToolBar;

public class MicroStoreActivity extends BaseActivity implements CommonToolBar.OnMenuListener {

    private SwipeRefreshLayout mRefreshLayout;
    private TabLayout mTabLayout;
    private ViewPager mVp;
    /**
     * Backs the pager: the adapter reads it by position, and getCurrentFragment indexes it by the
     * selected tab.
     */
    private List<MicroStoreFragment> mFragments;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_micro_store;
    }

    @Override
    protected void init() {
        mToolBar.setTitle(R.string.toolbox_manage_microStore)
                .setTitle(R.string.toolbox_manage_counter)
                .setOnMenuListener(this)
                .showToolBar();

        mRefreshLayout = get(R.id.refresh);
        mRefreshLayout.setColorSchemeResources(R.color.yyy_yellow);
        // Pull-to-refresh is turned off; the layout only shows the spinner while showLoading and
        // hideLoading toggle it.
        mRefreshLayout.setEnabled(false);

        // Must exist before the adapter is set, because getCount reads its size.
        mFragments = new ArrayList<>();

        mTabLayout = get(R.id.tab);
        // Jumps straight to the tapped tab's page without the smooth-scroll animation.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mVp.setCurrentItem(tab.getPosition(), false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        mVp = get(R.id.content_vp);
        // getItem does not create fragments: it returns the one built in showData at that position
        // and builds a MicroStorePresenter with it on each call.
        mVp.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                MicroStoreFragment fragment = mFragments.get(position);
                new MicroStorePresenter(fragment);
                return fragment;
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Gives a two-line tab label from the one-based position, for example position 0
                // becomes "1号\n柜台".
                return String.format("%1$s号\n柜台", position + 1);
            }
        });
        // Called after setAdapter, so the tabs are built from getPageTitle and follow the
        // adapter's count.
        mTabLayout.setupWithViewPager(mVp);

        getData();
    }

    /**
     * 获取微小店信息
     */
    private void getData() {
        // Requests the counter list for the current user id and shows the returned results; on
        // error, message is shown as a toast.
        RxManager.getInstance().doSubscribe(this, NetManager.create(Counter.class).list(new CounterParams.SalesId(SKApplication.getUserModel().getUser().getUserid())), new RxSubscriber<MicroStoreIdModel>(true, false) {
            @Override
            protected void showLoading() {
                MicroStoreActivity.this.showLoading();
            }

            @Override
            protected void hideLoading() {
                MicroStoreActivity.this.hideLoading();
            }

            @Override
            protected void _onError() {
                UIHelper.showToast(message);
            }

            @Override
            protected void _onNext(MicroStoreIdModel model) {
                showData(model.getResult());
            }
        });
    }

    /**
     * 创建多个柜台
     *
     * @param model
     */
    private void showData(List<MicroStoreIdModel.ResultBean> model) {
        // A null or empty result adds nothing, but the adapter is still notified, so the pager
        // shows no pages.
        if (model != null && model.size() > 0) {
            for (int i = 0; i < model.size(); i++) {
                mFragments.add(MicroStoreFragment.newInstance(model.get(i).getId()));
            }
        }
        mVp.getAdapter().notifyDataSetChanged();
        // Keeps every counter page alive, for example 3 pages with 3 counters; ViewPager raises a
        // value below 1 to 1.
        mVp.setOffscreenPageLimit(model == null ? 0 : model.size());

        // The share icon appears only when at least one counter fragment exists, since sharing
        // reads the selected fragment.
        if (!mFragments.isEmpty()) {
            mToolBar.setMenuIcon(R.drawable.icon_main_share);
        }
    }

    public void showLoading() {
        mRefreshLayout.setRefreshing(true);
    }

    public void hideLoading() {
        mRefreshLayout.setRefreshing(false);
    }

    /**
     * Tab indices match list indices because the tabs are built from the same adapter that reads
     * mFragments.
     */
    private MicroStoreFragment getCurrentFragment() {
        return mFragments.get(mTabLayout.getSelectedTabPosition());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the selected fragment, whatever its request code.
        getCurrentFragment().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onMenuClick(View menuView) {
        new MaterialDialog.Builder(this)
                .items(R.array.micro_store_share_options)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        // Shares data loaded by the fragment on the selected tab.
                        final MicroStoreDetailModel.ResultBean result = getCurrentFragment().getResult();
                        final UserModel.UserBean user = SKApplication.getUserModel().getUser();
                        // Picks the share image in order: the counter's logo, then the company
                        // logo, then the user portrait, then a fixed default image URL.
                        final String image = !TextUtils.isEmpty(result.getLogoImage())
                                ? result.getLogoImage()
                                : !TextUtils.isEmpty(user.getCompanyLogoPath())
                                ? user.getCompanyLogoPath()
                                : !TextUtils.isEmpty(user.getPortrait())
                                ? user.getPortrait()
                                : "http://m.app.example/app/img/image_default.png";
                        final String counterName = result.getName();
                        final String htmlUrl = HtmlUrlUtils.getURL_Storage_Share(result.getId());
                        // Builds the mini-program page path with the counter and user ids; this
                        // path is used to request the code image for the mini-program poster.
                        final String miniUrl = "modules/counter/index?counterId=" + result.getId() + "&salesId=" + user.getUserid();
                        // The option is matched by its text in the same array the dialog lists, so
                        // each case label must equal its array entry exactly; any other text falls
                        // into default and does nothing.
                        String tmag = getResources().getStringArray(R.array.micro_store_share_options)[position];
                        switch (tmag) {
                            case "分享小程序入口":
                                // 先获取分享图片bitmap
                                ImageLoader.getBitmap(MicroStoreActivity.this, image, new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                        ShareUtil.Companion.getInstance().shareToMP(MicroStoreActivity.this, counterName, String.format("掌柜%1$s", user.getName()), htmlUrl, result.getId(), user.getUserid(), resource);
                                    }
                                });
                                break;
                            case "分享小程序海报":
                                List<String> images = new ArrayList<>();
                                images.add(image);
                                // Both poster options pass the single image as a JSON array
                                // string. This one passes the code URL built from miniUrl and the
                                // marker "MP"; the web poster passes the page URL and the image.
                                PosterActivity.actionStart(MicroStoreActivity.this, PosterActivity.COUNTER, JSON.toJSONString(images), counterName, HtmlUrlUtils.getURL_MP_Code(miniUrl), "MP");
                                break;
                            case "分享网页":
                                // The web share passes the image URL directly and needs no bitmap.
                                ShareUtil.Companion.getInstance().shareMain(MicroStoreActivity.this, ShareUtil.Companion.getTYPE_WEB(), counterName, String.format("掌柜%1$s", user.getName()), htmlUrl, image, null, null);
                                break;
                            case "分享网页海报":
                                List<String> pics = new ArrayList<>();
                                pics.add(image);
                                PosterActivity.actionStart(MicroStoreActivity.this, PosterActivity.COUNTER, JSON.toJSONString(pics), counterName, htmlUrl, image);
                                break;
                            default:
                                break;
                        }
                    }
                })
                .show();
    }
}
