/*
 * Hosts the partner detail screen: shows the toolbar with its title, reuses the fragment already
 * in the content container or creates a new one, commits it, then binds a fresh presenter to it.
 */
package me.priviza.youyouyun.module.partner.partnerdetail;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseActivity;

public class PartnerDetailActivity extends BaseActivity {

    public static final String KEY_PARTNER_ID = "KEY_PARTNER_ID";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_partner_detail;
    }

    @Override
    protected void init() {
        mToolBar
                .setTitle(R.string.partnerdetail_title)
                .showToolBar();
        // Looking the fragment up by its container id first means a recreated activity keeps the
        // existing fragment instead of stacking a second one.
        PartnerDetailFragment mPartnerDetailFragment = (PartnerDetailFragment) getFragment(R.id.partnerdetail_content_flt);
        if (null == mPartnerDetailFragment) mPartnerDetailFragment = PartnerDetailFragment.newInstance();
        commitFragment(R.id.partnerdetail_content_flt, mPartnerDetailFragment);

        // The presenter's constructor calls setPresenter on the fragment, and the fragment's
        // onRefresh calls mPresenter.subscribe, so this binding must exist before the fragment
        // resumes.
        new PartnerDetailPresenter(mPartnerDetailFragment);
    }
}
