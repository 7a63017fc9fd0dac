/*
 * Hosts the search screen: it hides the toolbar, places a SearchFragment in its container and
 * attaches a SearchPresenter to it.
 */
package me.priviza.youyouyun.module.search;

import android.content.Context;
import android.content.Intent;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseActivity;

public class SearchActivity extends BaseActivity {

    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, SearchActivity.class));
    }

    @Override
    protected void init() {
        mToolBar.hideToolBar();

        // If the container already holds a fragment, that one is reused instead of a new one being
        // created.
        SearchFragment fragment = (SearchFragment) getFragment(R.id.search_content_flt);
        if (fragment == null) {
            fragment = SearchFragment.newInstance();
        }
        commitFragment(R.id.search_content_flt, fragment);

        new SearchPresenter(fragment);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_search;
    }
}
