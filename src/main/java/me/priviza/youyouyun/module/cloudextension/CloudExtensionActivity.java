/*
 * Hosts one of four promotion fragments, chosen by an int "type" extra, with the toolbar title
 * taken from an int "titleId" extra. Each type builds its fragment with newInstance(true), marks
 * it user-visible, commits it into the same container and creates the matching presenter. Unlike
 * the other screens, a new fragment is built on every init and nothing is looked up from the
 * container first.
 */
package me.priviza.youyouyun.module.cloudextension;

import android.content.Intent;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseActivity;
import me.priviza.youyouyun.module.award.AwardFragment;
import me.priviza.youyouyun.module.award.AwardPresenter;
import me.priviza.youyouyun.module.eventinvitation.EventInvitationFragment;
import me.priviza.youyouyun.module.eventinvitation.EventInvitationPresenter;
import me.priviza.youyouyun.module.groupbuy.GroupBuyFragment;
import me.priviza.youyouyun.module.groupbuy.GroupBuyPresenter;
import me.priviza.youyouyun.module.seckill.SecKillFragment;
import me.priviza.youyouyun.module.seckill.SecKillPresenter;

public class CloudExtensionActivity extends BaseActivity {

    /**
     * These four values must match the "type" extra the caller sends. Any other value, including
     * the default of -1 when the extra is missing, commits no fragment.
     */
    public static final int SECKILL_TYPE = 0;
    public static final int EVENT_TYPE = 1;
    public static final int GROUP_TYPE = 2;
    public static final int AWARD_TYPE = 3;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_cloud_extension;
    }

    @Override
    protected void init() {

        Intent intent = getIntent();
        // With no intent the method returns before the toolbar is set up.
        if (null == intent) {
            return;
        }
        // The title is read as an int and passed straight to the toolbar's setTitle. If the extra
        // is absent it is -1.
        int title = intent.getIntExtra("titleId", -1);
        int type = intent.getIntExtra("type", -1);
        mToolBar.setTitle(title).showToolBar();

        if (type == SECKILL_TYPE) {
            SecKillFragment fragment = SecKillFragment.newInstance(true);
            // The visibility hint is set before the commit, so the fragment is already marked as
            // shown when it attaches.
            fragment.setUserVisibleHint(true);
            commitFragment(R.id.cloudextension_content_flt, fragment);

            new SecKillPresenter(fragment);
        } else if (type == EVENT_TYPE) {
            EventInvitationFragment fragment = EventInvitationFragment.newInstance(true);
            fragment.setUserVisibleHint(true);
            commitFragment(R.id.cloudextension_content_flt, fragment);

            new EventInvitationPresenter(fragment);
        } else if (type == GROUP_TYPE) {
            GroupBuyFragment fragment = GroupBuyFragment.newInstance(true);
            fragment.setUserVisibleHint(true);
            commitFragment(R.id.cloudextension_content_flt, fragment);

            new GroupBuyPresenter(fragment);
        } else if (type == AWARD_TYPE) {
            AwardFragment fragment = AwardFragment.newInstance(true);
            fragment.setUserVisibleHint(true);
            commitFragment(R.id.cloudextension_content_flt, fragment);

            new AwardPresenter(fragment);
        }
    }
}
