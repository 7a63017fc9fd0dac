/*
 * Opens the product list for one category: init reads the name and class id passed by actionStart,
 * titles the toolbar with the name and puts a CloudMallDetailFragment into the content container.
 */
package me.priviza.youyouyun.module.cloudmalldetail;

import android.content.Context;
import android.content.Intent;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseActivity;

public class CloudMallDetailActivity extends BaseActivity {

    /**
     * The extra keys used here must match the keys that init reads back.
     */
    public static void actionStart(Context context, String name, String id) {
        Intent intent = new Intent(context, CloudMallDetailActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("classId", id);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_cloud_mall_detail;
    }

    @Override
    protected void init() {
        String name = getIntent().getStringExtra("name");
        String id = getIntent().getStringExtra("classId");
        mToolBar.setTitle(name).showToolBar();

        CloudMallDetailFragment fragment = (CloudMallDetailFragment) getFragment(R.id.cloudmalldetail_content_flt);
        if (fragment == null) {
            fragment = CloudMallDetailFragment.newInstance(id);
        }
        commitFragment(R.id.cloudmalldetail_content_flt, fragment);

        // The presenter attaches itself to the fragment through setPresenter. The fragment needs
        // that presenter before its own init can start loading.
        new CloudMallDetailPresenter(fragment);
    }
}
