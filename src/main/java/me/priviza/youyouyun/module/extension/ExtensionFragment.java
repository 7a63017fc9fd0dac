/*
 * Hosts five marketing pages in a ViewPager, in ExtensionTab order, with a custom icon tab for
 * each. ExtensionPagerAdapter creates each page together with its presenter. When the fragment
 * manager restores a page, the adapter attaches a presenter to it instead. A local broadcast,
 * BROADCAST_REFRESH_MESSAGE, makes the receiver show or hide red count badges on the group, event
 * and seckill tabs from MainActivity's push counts. The tips button opens a dialog that shows a
 * bundled HTML guide.
 */
package me.priviza.youyouyun.module.extension;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseFragment;
import me.priviza.youyouyun.base.BasePresenter;
import me.priviza.youyouyun.base.BaseViewPagerFragment;
import me.priviza.youyouyun.module.award.AwardContract;
import me.priviza.youyouyun.module.award.AwardFragment;
import me.priviza.youyouyun.module.award.AwardPresenter;
import me.priviza.youyouyun.module.creditbuy.CreditBuyContract;
import me.priviza.youyouyun.module.creditbuy.CreditBuyFragment;
import me.priviza.youyouyun.module.creditbuy.CreditBuyPresenter;
import me.priviza.youyouyun.module.eventinvitation.EventInvitationContract;
import me.priviza.youyouyun.module.eventinvitation.EventInvitationFragment;
import me.priviza.youyouyun.module.eventinvitation.EventInvitationPresenter;
import me.priviza.youyouyun.module.groupbuy.GroupBuyContract;
import me.priviza.youyouyun.module.groupbuy.GroupBuyFragment;
import me.priviza.youyouyun.module.groupbuy.GroupBuyPresenter;
import me.priviza.youyouyun.module.main.MainActivity;
import me.priviza.youyouyun.module.main.PushKey;
import me.priviza.youyouyun.module.seckill.SecKillContract;
import me.priviza.youyouyun.module.seckill.SecKillFragment;
import me.priviza.youyouyun.module.seckill.SecKillPresenter;
import me.priviza.youyouyun.util.UIHelper;

/**
 * 体验营销Fragment
 */

public class ExtensionFragment extends BaseViewPagerFragment implements ExtensionContract.View {

    private ExtensionContract.Presenter mPresenter;

    /**
     * Holds the pages that already have a presenter from the current adapter. instantiateItem
     * checks this list to decide whether a page needs one.
     */
    private List<Fragment> mFragments = new ArrayList<>();

    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    private ExtensionTab[] mExtensionTabs;
    /**
     * Kept in a field so the same receiver instance is registered in initView and unregistered in
     * onDestroy.
     */
    private Receiver receiver = new Receiver();
    private LocalBroadcastManager mLocalBroadcastManager;

    public static ExtensionFragment newInstance() {
        return new ExtensionFragment();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_extension;
    }

    @Override
    protected void initView() {
        // The tabs are built before the receiver is registered, so mTabLayout exists by the time a
        // broadcast reaches hideAndShowRedIcon.
        setTabMenu();
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(act);
        // A registration failure is only printed. The pages still work, but the badges won't
        // update.
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction("BROADCAST_REFRESH_MESSAGE");
            registerReceiver(mLocalBroadcastManager,receiver,filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setOnClickListener(this, new int[]{R.id.extension_tips});
    }

    @Override
    protected void requestNetwork() {
        if (mPresenter != null) {
            mPresenter.subscribe();
        }
    }

    @Override
    public void onClick(android.view.View v) {
        switch (v.getId()) {
            case R.id.extension_tips:
                showTips();
                break;
        }
    }

    private void showTips() {
        // A new WebView is created for each dialog and loads the guide from the app's assets.
        WebView wv = new WebView(act);
        wv.loadUrl("file:///android_asset/html/share_guide_page.html");
        new MaterialDialog.Builder(act)
            .title("体验营销")
            .customView(wv, true)
            .positiveText(R.string.hide)
            .show();
    }

    @Override
    public void setPresenter(ExtensionContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void setTabMenu() {
        mTabLayout = get(R.id.extension_menu_tlt);
        mViewPager = get(R.id.extension_content_vp);
        // The tab loop below takes values()[i] for tab i, while getItem uses parse(position). Both
        // give the same tab because the constants are declared in idx order, 0 to 4.
        mExtensionTabs = ExtensionTab.values();
        ExtensionFragment.ExtensionPagerAdapter adapter = new ExtensionFragment.ExtensionPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(adapter);
        // A limit equal to the tab count (5) keeps every page alive once created, so swiping never
        // destroys a page and its loaded list.
        mViewPager.setOffscreenPageLimit(mExtensionTabs.length);
        mTabLayout.setupWithViewPager(mViewPager);

        View tabView;
        // setupWithViewPager made one tab per adapter page. Each tab then gets a custom view, and
        // hideAndShowRedIcon later searches that view for the count badge.
        for (int i = 0, size = mTabLayout.getTabCount(); i < size; i++) {
            final ExtensionTab extensionTab = mExtensionTabs[i];
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            tabView = View.inflate(getActivity(), R.layout.item_extension_menu, null);
            ((ImageView) get(tabView, R.id.item_extension_menu_icon_iv)).setImageResource(extensionTab.getResIconDrawable());
            ((TextView) get(tabView, R.id.item_extension_menu_name_tv)).setText(extensionTab.getResName());
            tab.setCustomView(tabView);
        }
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // false switches pages without the smooth-scroll animation.
                mViewPager.setCurrentItem(tab.getPosition(), false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "BROADCAST_REFRESH_MESSAGE".equals(intent.getAction())) {
                // Only these three tabs have badges. A count above 0 shows the badge and 0 or less
                // hides it.
                hideAndShowRedIcon(MainActivity.getPushCount(PushKey.GroupBuy), ExtensionTab.GROUP.getIdx());
                hideAndShowRedIcon(MainActivity.getPushCount(PushKey.Event), ExtensionTab.EVENTS.getIdx());
                hideAndShowRedIcon(MainActivity.getPushCount(PushKey.Seckill), ExtensionTab.SECKILL.getIdx());
            }
        }

        private void hideAndShowRedIcon(int count, int tabIndex) {
            // The custom view set in setTabMenu must contain a view with id count for show and
            // hide to find.
            android.view.View tabAt = mTabLayout.getTabAt(tabIndex).getCustomView();
            if (count > 0) {
                UIHelper.show(tabAt, R.id.count);
            } else {
                UIHelper.hide(tabAt, R.id.count);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Unregistering uses the same receiver instance, and a failure here is only printed.
            unregisterReceiver(mLocalBroadcastManager,receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    class ExtensionPagerAdapter extends FragmentPagerAdapter {


        public ExtensionPagerAdapter(FragmentManager fm) {
            super(fm);
            // Runs whenever a new adapter is made, so the list only holds pages created or
            // restored by this adapter.
            mFragments.clear();
        }

        @Override
        public Fragment getItem(int position) {
            // Never stays null, because parse always returns a tab and the switch covers all five.
            BaseFragment fragment = null;
            switch (ExtensionTab.parse(position)) {
                case SECKILL:
                    // Every page is created with false, so the events page runs as non-cloud. Its
                    // subscribe therefore also clears the event push messages and sends the
                    // refresh broadcast.
                    fragment = SecKillFragment.newInstance(false);
                    new SecKillPresenter((SecKillContract.View) fragment);
                    break;
                case GROUP:
                    fragment = GroupBuyFragment.newInstance(false);
                    new GroupBuyPresenter((GroupBuyContract.View)fragment);
                    break;
                case EVENTS:
                    fragment = EventInvitationFragment.newInstance(false);
                    new EventInvitationPresenter((EventInvitationContract.View)fragment);
                    break;
                case CREDIT:
                    fragment = CreditBuyFragment.newInstance();
                    new CreditBuyPresenter((CreditBuyContract.View)fragment);
                    break;
                case AWARD:
                    fragment = AwardFragment.newInstance(false);
                    new AwardPresenter((AwardContract.View)fragment);
                    break;
            }
            // Recording the page here lets instantiateItem skip it and avoid attaching a second
            // presenter.
            mFragments.add(fragment);
            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // FragmentPagerAdapter returns a fragment the manager already holds under this
            // position's tag, and calls getItem only when there is none.
            Object item = super.instantiateItem(container, position);
            // Pages restored by the fragment manager skip getItem, so they get their presenter here.
            if (!mFragments.contains(item)) {
                BasePresenter presenter = null;
                switch (ExtensionTab.parse(position)) {
                    case SECKILL:
                        presenter = new SecKillPresenter((SecKillContract.View) item);
                        break;
                    case GROUP:
                        presenter = new GroupBuyPresenter((GroupBuyContract.View) item);
                        break;
                    case EVENTS:
                        presenter = new EventInvitationPresenter((EventInvitationContract.View) item);
                        break;
                    case CREDIT:
                        presenter = new CreditBuyPresenter((CreditBuyContract.View) item);
                        break;
                    case AWARD:
                        presenter = new AwardPresenter((AwardContract.View) item);
                        break;
                }
                // A restored page has already run init() without a presenter, so its first load starts here.
                if (((Fragment) item).getView() != null) {
                    // The presenter is never null here, because the switch covers every tab. A
                    // page with no view yet will load from its own init() now that the presenter
                    // is set.
                    presenter.subscribe();
                }
                // Recording the page stops later calls for the same position from creating another
                // presenter.
                mFragments.add((Fragment) item);
            }
            return item;
        }

        @Override
        public int getCount() {
            // Always 5, one page per ExtensionTab constant.
            return mExtensionTabs.length;
        }
    }
}
