/*
 * Shows the marketing screen as a WebView that loads an HTML page bundled in the app's assets. A
 * presenter can be attached through setPresenter and is told to unsubscribe when the fragment
 * pauses.
 */
package me.priviza.youyouyun.module.marketing;

import android.webkit.WebView;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseFragment;

public class MarketingFragment extends BaseFragment implements MarketingContract.View {
    private MarketingContract.Presenter mPresenter;

    public static MarketingFragment newInstance() {
        return new MarketingFragment();
    }
    @Override
    protected void init() {
        WebView wView = get(R.id.marketing_wv);
        wView.loadUrl("file:///android_asset/html/share_guide_page.html");

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_marketing;
    }

    @Override
    public void setPresenter(MarketingContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onClick(android.view.View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // This fragment creates no presenter itself, so unSubscribe runs only if one was set from
        // outside.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }
}
