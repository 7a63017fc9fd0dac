/*
 * Hosts the counter product sorting screen. actionStart puts the follow id and the product list
 * JSON into the intent, and init copies both into a fragment's arguments before binding a new
 * presenter to it. The caller gets the outcome through onActivityResult under the request code it
 * passed.
 */
package me.priviza.youyouyun.module.countermanager.counterproductdrag;

import android.app.Activity;
import android.content.Intent;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseActivity;

/**
 * 柜台商品排序详情页
 */

public class CounterProductDragActivity extends BaseActivity {
    public static void actionStart(Activity act, int requestCode, String favId, String json) {
        Intent intent = new Intent(act, CounterProductDragActivity.class);
        intent.putExtra("favId", favId);
        intent.putExtra("json", json);
        act.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_counter_product_drag;
    }

    @Override
    protected void init() {
        mToolBar.setTitle("柜台商品排序").showToolBar();

        String json = getIntent().getStringExtra("json");
        String favId = getIntent().getStringExtra("favId");
        // A fragment already in the container is reused when the activity is recreated. A fresh
        // presenter is still built each time, and its constructor calls setPresenter, so the
        // fragment is never left without one.
        CounterProductDragFragment fragment = (CounterProductDragFragment) getFragment(R.id.counterproductdrag_content_flt);
        if (fragment == null)
            fragment = CounterProductDragFragment.newInstance(favId, json);
        commitFragment(R.id.counterproductdrag_content_flt, fragment);
        new CounterProductDragPresenter(fragment);
    }
}
