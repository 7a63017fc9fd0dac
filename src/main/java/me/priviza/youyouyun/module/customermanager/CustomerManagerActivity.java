/*
 * Shows two customer lists, customers with orders and intention customers, as tabs in a pager,
 * with one select-all checkbox that both pages share. Each page's select-all state is kept in its
 * own flag and copied back into the checkbox when the user switches pages. Send collects the
 * phones checked on the current page and opens an SMS app with them. When a customer is added
 * successfully, the intention page is reloaded and its select state is cleared. A boolean extra
 * turns on select mode, which hides the send bar and is passed to both fragments.
 */
package me.priviza.youyouyun.module.customermanager;

import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;

import java.util.ArrayList;
import java.util.List;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseActivity;
import me.priviza.youyouyun.module.customermodify.CustomerModifyActivity;
import me.priviza.youyouyun.util.CommonsUtils;
import me.priviza.youyouyun.util.OnAllSelectListener;
import me.priviza.youyouyun.util.UIHelper;

/**
 * Function:客户管理
 */

public class CustomerManagerActivity extends BaseActivity {

    /**
     * Boolean extra read in init; defaults to false when the caller leaves it out.
     */
    public static final String KEY_CUSTOMER_SELECT_MODE = "KEY_CUSTOMER_SELECT_MODE";
    public static final String KEY_CUSTOMER_SELECT_NAME = "KEY_CUSTOMER_SELECT_NAME";
    public static final String KEY_CUSTOMER_SELECT_PHONE = "KEY_CUSTOMER_SELECT_PHONE";
    public static final String KEY_CUSTOMER_SELECT_ADDRESS = "KEY_CUSTOMER_SELECT_ADDRESS";
    public static final int REQUEST_CODE_CUSTOMER_SELECT = 11;

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * Page order is fixed: index 0 holds the order-customer fragment and index 1 the intention
     * fragment. onClick and onActivityResult cast by these indexes.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private CheckBox mCheckBox;
    private int mCurrentItem;
    /**
     * Remembered select-all state for page 0 (choose1) and page 1 (choose2), since the single
     * checkbox can show only one page at a time.
     */
    private boolean choose1, choose2;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_customer_manager;
    }

    @Override
    protected void init() {
        boolean selectMode = getIntent().getBooleanExtra(KEY_CUSTOMER_SELECT_MODE, false);

        get(R.id.customer_manager_send_llt).setVisibility(selectMode ? View.GONE : View.VISIBLE);

        mTabLayout = get(R.id.customer_manager_select_tlt);
        mViewPager = get(R.id.customer_manager_page_vp);
        mCheckBox = get(R.id.customer_manager_select_cb);
        // After recreation the pager shows the fragments the fragment manager restored, so those
        // are reused.
        Fragment restored = getSupportFragmentManager().findFragmentByTag("android:switcher:" + mViewPager.getId() + ":0");
        OrderCustomerFragment orderCustomerFragment = restored != null ? (OrderCustomerFragment) restored : OrderCustomerFragment.newInstance(selectMode);
        // The fragment reports whether all of its rows are checked. updateStatus stores that value
        // under whichever page is current, not under the page that reported it.
        orderCustomerFragment.setOnAllSelectListener(new OnAllSelectListener() {
            @Override
            public void allSelect(boolean all) {
                updateStatus(all);
            }
        });
        mFragments.add(orderCustomerFragment);
        restored = getSupportFragmentManager().findFragmentByTag("android:switcher:" + mViewPager.getId() + ":1");
        IntentionCustomerFragment intentionCustomerFragment = restored != null ? (IntentionCustomerFragment) restored : IntentionCustomerFragment.newInstance(selectMode);
        intentionCustomerFragment.setOnAllSelectListener(new OnAllSelectListener() {
            @Override
            public void allSelect(boolean all) {
                updateStatus(all);
            }
        });
        mFragments.add(intentionCustomerFragment);
        // Binds the tabs to the pager; the tab titles come from getPageTitle below.
        mTabLayout.setupWithViewPager(mViewPager);
        // With only two pages, a limit of 2 keeps both fragments alive, so each adapter keeps its
        // checked phones across tab switches.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                // Must match the size of mFragments, because getItem indexes that list directly.
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                if (position == 0)
                    return "老客户";
                else
                    return "意向客户";
            }
        });
        // On a page switch, the checkbox is reset to the flag saved for the newly shown page.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    updateStatus(choose1);
                } else {
                    updateStatus(choose2);
                }
            }
        });

        setOnClickListener(this, R.id.customer_manager_back_llt, R.id.customer_manager_add_tv,
                R.id.customer_manager_send_tv, R.id.customer_manager_select_llt);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.customer_manager_back_llt:
                finish();
                break;
            case R.id.customer_manager_add_tv:
                // Request code 110 is checked again in onActivityResult to refresh the list after
                // an add.
                startActivityForResult(new Intent(CustomerManagerActivity.this, CustomerModifyActivity.class), 110);
                break;
            case R.id.customer_manager_select_llt:
                // The tap flips the current checkbox state. The new value is saved for the current
                // page, then pushed into that page's adapter.
                boolean allSelect = !mCheckBox.isChecked();
                updateStatus(allSelect);
                mCurrentItem = mViewPager.getCurrentItem();
                if (mCurrentItem == 0) {
                    OrderCustomerFragment orderCustomerFragment = (OrderCustomerFragment) mFragments.get(0);
                    if (allSelect)
                        orderCustomerFragment.getAdapter().selectAllPhone();
                    else
                        orderCustomerFragment.getAdapter().cancelAllPhone();
                } else {
                    IntentionCustomerFragment intentionCustomerFragment = (IntentionCustomerFragment) mFragments.get(1);
                    if (allSelect)
                        intentionCustomerFragment.getAdapter().selectAllPhone();
                    else
                        intentionCustomerFragment.getAdapter().cancelAllPhone();
                }
                break;
            case R.id.customer_manager_send_tv:
                List<String> phones = new ArrayList<>();
                mCurrentItem = mViewPager.getCurrentItem();
                // Only the selections on the visible page are sent; checked rows on the other page
                // are ignored.
                if (mCurrentItem == 0) {
                    phones.addAll(((OrderCustomerFragment) mFragments.get(0)).getAdapter().getPhones());
                } else {
                    phones.addAll(((IntentionCustomerFragment) mFragments.get(1)).getAdapter().getPhones());
                }
                sendMessage(phones);
                break;
        }
    }

    /**
     * Joins the phones with ';' into one smsto URI. For example, ["123","456"] becomes "123;456",
     * and Uri.encode then escapes the ';' as %3B.
     */
    private void sendMessage(List<String> phones) {
        // An empty selection shows a toast and opens nothing.
        if (phones.size() == 0) {
            UIHelper.showToast("请选择客户");
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (String phone : phones) {
            sb.append(phone).append(";");
        }
        // Drops the trailing ';' added after the last phone.
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("smsto:" + Uri.encode(sb.toString())));
        startActivity(intent);
    }

    /**
     * Keeps the checkbox and the current page's flag in step, so a later page switch restores the
     * right state.
     */
    private void updateStatus(boolean all) {
        mCheckBox.setChecked(all);
        if (mViewPager.getCurrentItem() == 0) {
            choose1 = all;
        } else {
            choose2 = all;
        }
    }

    @Override
    public void finish() {
        CommonsUtils.clearPageAndData();
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful add from this screen triggers the refresh. It always reloads page 1
        // and unchecks the shared checkbox, even when page 0 is shown.
        if (requestCode == 110 && resultCode == RESULT_OK) {
            IntentionCustomerFragment intentionCustomerFragment = (IntentionCustomerFragment) mFragments.get(1);
            intentionCustomerFragment.refresh();
            choose2 = false;
            mCheckBox.setChecked(false);
        }
    }
}
