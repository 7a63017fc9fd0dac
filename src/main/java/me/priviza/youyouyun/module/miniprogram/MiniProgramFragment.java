/*
 * Displays the mini program QR code bitmap that its presenter loads, subscribing in init and
 * unsubscribing in onPause.
 */
package me.priviza.youyouyun.module.miniprogram;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseFragment;
import me.priviza.youyouyun.util.SPUtils;

/**
 * 小程序Fragment
 */

public class MiniProgramFragment extends BaseFragment implements MiniProgramContract.View, CompoundButton.OnCheckedChangeListener {

    private MiniProgramContract.Presenter mPresenter;
    private ImageView qrcodeIV;

    public MiniProgramFragment() {
    }

    public static MiniProgramFragment newInstance() {
        return new MiniProgramFragment();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_mini_program;
    }

    @Override
    protected void init() {
        qrcodeIV = (ImageView) get(R.id.mini_program_iv);
        // No null check guards this call, so setPresenter must have been called before init runs.
        mPresenter.subscribe();
    }

    @Override
    public void setPresenter(MiniProgramContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mPresenter != null) mPresenter.unSubscribe();
    }

    @Override
    public void setQrcode(Bitmap bitmap) {
        // Called from the presenter's Glide callback once the bitmap is ready.
        qrcodeIV.setImageBitmap(bitmap);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Stores the toggle state under the Share_To_WxMP preference key, replacing any earlier
        // value.
        SPUtils.save("Share_To_WxMP", isChecked);
    }
}
