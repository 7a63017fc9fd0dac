/*
 * Opens the category-list screen with a JSON string passed in the intent. On start it sets the
 * toolbar title, reuses the fragment already in the content container or builds one from that
 * JSON, commits it, and creates a presenter for it.
 */
package me.priviza.youyouyun.module.categoryall;

import android.content.Context;
import android.content.Intent;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseActivity;

public class CategoryAllActivity extends BaseActivity {

    /**
     * The JSON goes under the extra key "json", which init reads back with the same key.
     */
    public static void actionStart(Context context, String json) {
        Intent intent = new Intent(context, CategoryAllActivity.class);
        intent.putExtra("json", json);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_category_all;
    }

    @Override
    protected void init() {
        String json = getIntent().getStringExtra("json");
        mToolBar.setTitle("全部分类").showToolBar();
        // A fragment can already be in the container, for example after the activity is recreated,
        // and reusing it avoids adding a second copy.
        CategoryAllFragment fragment = (CategoryAllFragment) getFragment
                (R.id
                .categoryall_content_flt);
        if (fragment ==
                null) {
            fragment =
                    CategoryAllFragment.newInstance(json);
        }
        commitFragment(R.id.categoryall_content_flt, fragment);

        // The presenter is constructed with the fragment and not kept in a field here.
        new CategoryAllPresenter(fragment);
    }
}
