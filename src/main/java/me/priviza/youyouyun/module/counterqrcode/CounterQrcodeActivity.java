/*
 * Shows one QR code page for each entry of the info list passed in the intent, all under the
 * counter name as title. The adapter builds the page fragments, and onPageSelected keeps the
 * adapter's current index in step with the pager. Both the save button and the share menu act on
 * whichever page is current.
 */
package me.priviza.youyouyun.module.counterqrcode;

import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;
import java.util.Map;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseActivity;
import me.priviza.youyouyun.view.CommonToolBar;

/**
 * 柜台二维码
 */

public class CounterQrcodeActivity extends BaseActivity implements CommonToolBar.OnMenuListener, ViewPager.OnPageChangeListener {


    public static final String COUNTER_NAME = "COUNTER_NAME";

    /**
     * Each list element is a map that the adapter reads under the fragment's Name, Logo and Url
     * keys.
     */
    public static final String COUNTER_OTHER_INFO_LIST = "COUNTER_OTHER_INFO_LIST";

    private CounterQrcodeAdapter adapter;

    private String title;

    private ArrayList<Map<String, String>> infoList = new ArrayList<>();

    public static final int COUNTER_QRCODE_REQUEST_CODE = 14;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_counter_qrcode;
    }

    @Override
    protected void init() {
        mToolBar.setTitle(R.string.counter_qrcode_title).setMenuIcon(R.drawable.icon_main_share).setOnMenuListener(this).showToolBar();
        initData();
        initView();

    }

    private void initView() {
        ViewPager vp = (ViewPager) get(R.id.counter_qrcode_vp);
        adapter = new CounterQrcodeAdapter(getSupportFragmentManager(), title, infoList);
        vp.setAdapter(adapter);
        // Keeps up to five pages on each side of the visible one alive, so nearby fragments keep
        // their views instead of being rebuilt.
        vp.setOffscreenPageLimit(5);
        vp.addOnPageChangeListener(this);
        setOnClickListener(this, R.id.counter_qrcode_save_btn);
    }

    private void initData() {
        title = getIntent().getStringExtra(COUNTER_NAME);
        // A missing or empty list leaves infoList empty, so the pager has no pages.
        ArrayList<Map<String, String>> list = (ArrayList<Map<String, String>>) getIntent().getSerializableExtra(COUNTER_OTHER_INFO_LIST);
        if (list != null && !list.isEmpty()) {
            infoList.addAll(list);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.counter_qrcode_save_btn) {
            // Saving is delegated to the page the adapter currently tracks, which is the one
            // onPageSelected last reported.
            adapter.getCurrentFragment().saveQrcode();
        }
    }

    @Override
    public void onMenuClick(View v) {
        adapter.getCurrentFragment().shareQrcode();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The adapter's index starts at 0, the first page shown, and changes only here. Save and
        // share therefore act on the selected page.
        adapter.setCurrent(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
