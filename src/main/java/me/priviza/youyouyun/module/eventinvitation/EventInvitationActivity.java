/*
 * Opens the event invitation list screen. actionStart launches it with an isCloud flag in the
 * intent. init reuses or creates the list fragment, commits it into the content container and
 * binds a new presenter to it.
 */
package me.priviza.youyouyun.module.eventinvitation;

import android.content.Context;
import android.content.Intent;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseActivity;

/**
 * destination : 活动邀请Activity
 */

public class EventInvitationActivity extends BaseActivity {

    public static void actionStart(Context context,boolean isCloud){
        Intent intent = new Intent(context, EventInvitationActivity.class);
        intent.putExtra("isCloud",isCloud);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_event_invitation;
    }

    @Override protected void init() {
        mToolBar.setTitle("活动邀请").showToolBar();
        // When the container already holds a fragment, it is reused. Only a null result creates a
        // new one, using the intent's isCloud flag, which defaults to false.
        EventInvitationFragment eventInvitationFragment = (EventInvitationFragment) getFragment(R.id.event_invitation_content_flt);
        if (eventInvitationFragment == null){
            eventInvitationFragment = EventInvitationFragment.newInstance(getIntent().getBooleanExtra("isCloud",false));
        }
        commitFragment(R.id.event_invitation_content_flt,eventInvitationFragment);
        // The presenter's constructor calls setPresenter on the fragment, so creating it is enough
        // to wire the two together.
        new EventInvitationPresenter(eventInvitationFragment);
    }
}
