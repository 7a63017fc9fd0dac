/*
 * Sets up the tool bar with a settings menu, builds the five pages and their presenters, binds
 * them to a ViewPager and a TabLayout, starts push, then reopens the last screen. The static badge
 * counts and id sets can be reached from any thread. Every read and write holds the lock of the
 * collection it touches, and take hands out a copy the caller can use without the lock. Activity
 * results go to every page, so each page must ignore request codes that are not its own.
 */
package me.priviza.youyouyun.module.main;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.igexin.sdk.PushManager;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseActivity;
import me.priviza.youyouyun.module.article.ArticleFragment;
import me.priviza.youyouyun.module.article.ArticlePresenter;
import me.priviza.youyouyun.constant.KeyNames;
import me.priviza.youyouyun.module.extension.ExtensionFragment;
import me.priviza.youyouyun.module.home.HomeFragment;
import me.priviza.youyouyun.module.home.HomePresenter;
import me.priviza.youyouyun.module.mall.MallFragment;
import me.priviza.youyouyun.module.mall.MallPresenter;
import me.priviza.youyouyun.module.push.PushIntentService;
import me.priviza.youyouyun.module.setting.SettingActivity;
import me.priviza.youyouyun.module.toolbox.ToolBoxFragment;
import me.priviza.youyouyun.module.toolbox.ToolBoxPresenter;
import me.priviza.youyouyun.util.BigDataUtils;
import me.priviza.youyouyun.util.CommonsUtils;
import me.priviza.youyouyun.util.SPUtils;
import me.priviza.youyouyun.view.CommonToolBar;

/**
 * Main screen: hosts the top-level pages in a ViewPager with a tab bar, and keeps the push badge
 * counts and the ids of pushed messages (written from the push service's thread).
 */
public class MainActivity extends BaseActivity {
    /** Badge count per PushKey ordinal; 0 when unset. */
    public static final SparseIntArray counts = new SparseIntArray();
    /**
     * Each id set serves as its own lock, and every access goes through put or take.
     */
    private static final HashSet<Long> orderMessageIds = new HashSet<>();
    private static final HashSet<Long> adminMessageIds = new HashSet<>();
    private static final HashSet<Long> groupBuyMessageIds = new HashSet<>();
    private static final HashSet<Long> seckillMessageIds = new HashSet<>();
    private static final HashSet<Long> eventMessageIds = new HashSet<>();

    private Fragment[] mPages;

    /**
     * SparseIntArray.get returns 0 for a missing key, so an unset or cleared key reads as 0.
     */
    public static int getPushCount(PushKey key) {
        synchronized (counts) {
            return counts.get(key.ordinal());
        }
    }

    public static void addPushCount(PushKey key) {
        // Gone is dropped before the lock is taken, so its count stays 0. For example, three
        // addPushCount(Order) calls make getPushCount(Order) return 3 until clearPushCount(Order).
        if (key == PushKey.Gone) return;
        synchronized (counts) {
            // The read and the write happen under one lock, so two threads adding at the same time
            // cannot lose a count.
            counts.put(key.ordinal(), counts.get(key.ordinal()) + 1);
        }
    }

    public static void clearPushCount(PushKey key) {
        synchronized (counts) {
            // Deleting the key reads back as 0, the same as writing 0.
            counts.delete(key.ordinal());
        }
    }

    /**
     * Repeated ids collapse, because the set holds each id once.
     */
    public static void putOrderPushMessage(long id) {
        put(orderMessageIds, id);
    }

    public static HashSet<Long> getOrderPushMessage() {
        return take(orderMessageIds);
    }

    public static void putAdminMessageIds(long id) {
        put(adminMessageIds, id);
    }

    public static HashSet<Long> getAdminMessageIds() {
        return take(adminMessageIds);
    }

    public static void putGroupBuyMessageIds(long id) {
        put(groupBuyMessageIds, id);
    }

    public static HashSet<Long> getGroupBuyMessageIds() {
        return take(groupBuyMessageIds);
    }

    public static void putSeckillMessageIds(long id) {
        put(seckillMessageIds, id);
    }

    public static HashSet<Long> getSeckillMessageIds() {
        return take(seckillMessageIds);
    }

    public static void putEventMessageIds(long id) {
        put(eventMessageIds, id);
    }

    public static HashSet<Long> getEventMessageIds() {
        return take(eventMessageIds);
    }

    private static void put(HashSet<Long> ids, long id) {
        synchronized (ids) {
            ids.add(id);
        }
    }

    /**
     * Hands back the ids collected so far and forgets them, since the caller clears them on the
     * server.
     */
    private static HashSet<Long> take(HashSet<Long> ids) {
        synchronized (ids) {
            // Copying and clearing under the same lock means an id put from another thread lands
            // either in this copy or in the set for the next call. It is never lost between the
            // two.
            HashSet<Long> copy = new HashSet<>(ids);
            ids.clear();
            return copy;
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    protected void init() {
        mToolBar.setTitle(R.string.app_name)
                .setMenuText(getString(R.string.main_setting))
                .setOnMenuListener(new CommonToolBar.OnMenuListener() {
                    @Override
                    public void onMenuClick(View view) {
                        CommonsUtils.to(MainActivity.this, SettingActivity.class);
                    }
                })
                .showToolBar();

        ViewPager pager = get(R.id.main_content_vp);
        // After recreation the pager shows the pages the fragment manager restored, so those are
        // reused and given the presenters.
        HomeFragment home = page(pager, 0, HomeFragment.newInstance());
        // The position given to page must equal the index the page takes in mPages, or a restored
        // fragment would fill the wrong slot.
        MallFragment mall = page(pager, 1, MallFragment.newInstance());
        ToolBoxFragment toolBox = page(pager, 3, ToolBoxFragment.newInstance());
        ArticleFragment article = page(pager, 4, ArticleFragment.newInstance());
        // Presenters attach themselves before the pages initialise their views.
        new HomePresenter(home);
        new MallPresenter(mall);
        new ToolBoxPresenter(toolBox);
        new ArticlePresenter(article);
        // ExtensionFragment gets no presenter here, and its index 2 matches the position 2 passed
        // to page.
        mPages = new Fragment[]{home, mall, page(pager, 2, ExtensionFragment.newInstance()), toolBox, article};
        final String[] titles = getResources().getStringArray(R.array.main_tab_titles);

        // A limit equal to the page count keeps every page alive while the user switches tabs.
        pager.setOffscreenPageLimit(mPages.length);
        // FragmentPagerAdapter sets the user-visible hint that starts each page's first request.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns the prepared instances rather than new ones. FragmentPagerAdapter asks
                // for an item only when no fragment with its tag exists.
                return mPages[position];
            }

            @Override
            public int getCount() {
                return mPages.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Titles are read by position, so the array resource needs at least as many
                // entries as there are pages.
                return titles[position];
            }
        });
        TabLayout tabs = get(R.id.main_tab_tl);
        tabs.setupWithViewPager(pager);

        // Getui hands PushIntentService the client id, which binds the device and fetches the
        // offline messages.
        PushManager.getInstance().initialize(getApplicationContext());
        PushManager.getInstance().registerPushIntentService(getApplicationContext(), PushIntentService.class);

        BigDataUtils.lastSignIn();
        restoreLastPage();
    }

    /** The page the fragment manager restored at position, or fresh when there is none. */
    private <T extends Fragment> T page(ViewPager pager, int position, T fresh) {
        // Built the same way as the tag FragmentPagerAdapter gives its fragments: the pager's view
        // id, then the position, so position 3 is the toolbox.
        Fragment restored = getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + position);
        // The cast is unchecked, so each position must always hold the same page type.
        return restored != null ? (T) restored : fresh;
    }

    /**
     * Opens again the screen that was open when the app ended (saved by
     * CommonsUtils.savePageAndData, cleared when it finishes), with its saved data as extras.
     */
    private void restoreLastPage() {
        String lastPage = (String) SPUtils.get(KeyNames.Last_Open_Page, "");
        // With no page saved there is nothing to reopen.
        if (TextUtils.isEmpty(lastPage)) return;
        // The page's data is stored as a JSON object under its own class name. A missing entry
        // parses as an empty map, which gives an Intent with no extras.
        HashMap<String, Object> data = JSON.parseObject((String) SPUtils.get(lastPage, "{}"),
                new TypeReference<HashMap<String, Object>>() {
                });
        try {
            // A class name that no longer exists is caught and only logged, and main stays open.
            Class page = Class.forName(lastPage);
            // When canOpen refuses the page for this data, nothing opens.
            if (CommonsUtils.canOpen(page, data)) {
                Intent intent = new Intent(this, page);
                for (Map.Entry<String, Object> entry : data.entrySet()) {
                    // Each key becomes an extra of the same name, and each value has to be
                    // Serializable.
                    intent.putExtra(entry.getKey(), (Serializable) entry.getValue());
                }
                startActivity(intent);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Pages that start screens through the activity get the result here (e.g. request 34 of
        // the message center for HomeFragment).
        for (Fragment page : mPages) {
            page.onActivityResult(requestCode, resultCode, data);
        }
    }
}
