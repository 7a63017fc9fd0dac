/*
 * A view fragment with an empty init that stores its injected presenter and unsubscribes it when
 * the fragment pauses.
 */
package me.priviza.youyouyun.module.cloudextension;

import android.view.View;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseFragment;

public class CloudExtensionFragment extends BaseFragment implements CloudExtensionContract.View {

    private CloudExtensionContract.Presenter mPresenter;

    public CloudExtensionFragment() {
    }

    public static CloudExtensionFragment newInstance() {
        return new CloudExtensionFragment();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_cloud_extension;
    }

    @Override
    protected void init() {
    }


    @Override
    public void setPresenter(CloudExtensionContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
    }

    /**
     * Unsubscribing happens in onPause, not onDestroy, so it runs every time the fragment leaves
     * the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mPresenter != null)
            mPresenter.unSubscribe();
    }

}
