/*
 * Hosts the profile-edit fragment under a toolbar and wires a presenter to it. Activity results
 * and permission results are passed on to that fragment.
 */
package me.priviza.youyouyun.module.profilemodify;

import android.content.Intent;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseActivity;

public class ProfileModifyActivity extends BaseActivity {

    private ProfileModifyFragment fragment;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_profile_modify;
    }

    @Override
    protected void init() {
        mToolBar.setTitle(R.string.profilemodify_title).showToolBar();
        Intent intent = getIntent();
        // `isEdit` defaults to false when the extra is absent. `userId` is null in that case.
        boolean isEdit = intent.getBooleanExtra("isEdit",false);
        String userId = intent.getStringExtra("userId");
        // Reuses a fragment already in the container, such as one restored after recreation,
        // before creating a new one with the intent's values.
        fragment = (ProfileModifyFragment) getFragment(R.id.profilemodify_content_flt);
        if (fragment == null) {
            fragment = ProfileModifyFragment.newInstance(isEdit,userId);
        }
        commitFragment(R.id.profilemodify_content_flt, fragment);
        // The presenter is created after the fragment is committed and receives the fragment as
        // its view.
        new ProfileModifyPresenter(fragment);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Relies on `init` having set `fragment`. Without it this call would fail with a null
        // reference.
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, final int[] grantResults) {
        fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
