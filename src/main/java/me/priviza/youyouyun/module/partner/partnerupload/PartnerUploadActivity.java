/*
 * Hosts the picture-upload screen. It reads a user id and a JSON array of picture URLs from its
 * launching intent, places a PartnerUploadFragment in its content container and binds a new
 * PartnerUploadPresenter to it. Activity results and permission results arrive here and are passed
 * on to the fragment.
 */
package me.priviza.youyouyun.module.partner.partnerupload;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseActivity;

public class PartnerUploadActivity extends BaseActivity {

    private PartnerUploadFragment mFragment;

    /**
     * Extras are stored under "id" and "json", the same keys init reads back.
     */
    public static void actionStart(Context context, String id, String picturesJson) {
        Intent intent = new Intent(context, PartnerUploadActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("json", picturesJson);
        context.startActivity(intent);
    }

    @Override
    protected void init() {
        mToolBar.setTitle("图片上传").showToolBar();

        String id = getIntent().getStringExtra("id");
        String picturesJson = getIntent().getStringExtra("json");

        // A fragment already in the container, such as one restored after recreation, is reused so
        // a second copy is not stacked.
        mFragment = (PartnerUploadFragment) getFragment(R.id.partnerupload_content_flt);

        if (mFragment == null) {
            mFragment = PartnerUploadFragment.newInstance(id, picturesJson);
        }

        commitFragment(R.id.partnerupload_content_flt, mFragment);

        // The presenter's constructor calls setPresenter on the fragment, so no field is needed
        // here.
        new PartnerUploadPresenter(mFragment);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The fragment requests permissions through this activity, so the results land here and
        // must be forwarded for the camera or album to open.
        mFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_partner_upload;
    }
}
