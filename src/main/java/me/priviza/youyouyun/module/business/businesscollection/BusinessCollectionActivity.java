/*
 * Hosts the business-opportunity list. It picks the toolbar title from whether the user is a
 * second-level partner. It then reuses or creates the fragment, with that flag in its arguments,
 * commits it, and binds a new presenter.
 */
package me.priviza.youyouyun.module.business.businesscollection;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.SKApplication;
import me.priviza.youyouyun.base.BaseActivity;

public class BusinessCollectionActivity extends BaseActivity {
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_business_collection;
    }

    @Override
    protected void init() {
        boolean isLevelSecond = SKApplication.getUserModel().getUser().isLevelSecond();

        // Second-level users get business_collection_title; all others get
        // business_collection_title2.
        int title = isLevelSecond ? R.string.business_collection_title : R.string.business_collection_title2;
        mToolBar.setTitle(title).showToolBar();
        BusinessCollectionFragment businessCollectionFragment =
                (BusinessCollectionFragment) getFragment(R.id.collection_content_flt);
        if (businessCollectionFragment == null) {
            // A reused fragment keeps the flag from its own arguments rather than the value read
            // here.
            businessCollectionFragment = BusinessCollectionFragment.newInstance(isLevelSecond);
        }
        commitFragment(R.id.collection_content_flt, businessCollectionFragment);
        new BusinessCollectionPresenter(businessCollectionFragment);
    }
}
