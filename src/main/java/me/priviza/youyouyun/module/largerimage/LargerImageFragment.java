/*
 * Reads a JSON array of image paths and a start index from the launching intent and shows each
 * path as a zoomable page in a ViewPager. The toolbar's share and save taps for the visible page
 * go to the presenter. The presenter is injected through setPresenter and released in onDestroy,
 * and it asks this fragment to show the loading and alert dialogs.
 */
package me.priviza.youyouyun.module.largerimage;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseFragment;
import me.priviza.youyouyun.util.CommonsUtils;
import me.priviza.youyouyun.view.CommonToolBar;

public class LargerImageFragment extends BaseFragment implements LargerImageContract.View,
        CommonToolBar.OnMenuListener,CommonToolBar.OnMenu2Listener{

    private LargerImageContract.Presenter mPresenter;
    private MaterialDialog loadingDialog;
    /**
     * Backing list for the adapter, filled once in init with the same entries as imagePathList.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();

    private ViewPager viewPager;
    private List<String> imagePathList;

    public static LargerImageFragment newInstance() {
        return new LargerImageFragment();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_larger_image;
    }

    @Override
    protected void init() {
        // A missing or empty extra, or a JSON array with no entries, closes the screen, so the
        // adapter never sees an empty list.
        String paths = getIntentString(LargerImageActivity.KEY_LARGER_IMAGE_PATHS);
        // The index defaults to 0 when the extra is absent; ViewPager clamps an out-of-range value
        // into 0..count-1.
        int index = getIntent().getIntExtra(LargerImageActivity.KEY_LARGER_IMAGE_INDEX, 0);
        if (TextUtils.isEmpty(paths)) {
            finishActivity();
            return ;
        }
        imagePathList = JSON.parseArray(paths, String.class);
        if (imagePathList == null || imagePathList.isEmpty()) {
            finishActivity();
            return ;
        }
        imagePaths.addAll(imagePathList);
        viewPager = (ViewPager) get(R.id.largerimage_hvp);
        viewPager.setAdapter(new Adapter());
        viewPager.setCurrentItem(index);
    }

    @Override
    public void setPresenter(LargerImageContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showLoading() {
        // The dialog is created on first use and reused, so repeated calls show the same dialog.
        if (loadingDialog == null){
            loadingDialog = CommonsUtils.getDefaultLoadingDialog(act);
        }
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null){
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showAlert(String message) {
        new MaterialDialog.Builder(act)
                .title(R.string.prompt)
                .content(message)
                .positiveText(R.string.confirm)
                .show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before a presenter was attached.
        if (mPresenter != null){
            mPresenter.unSubscribe();
        }
    }

    @Override
    public void onMenuClick(View v) {
        // getCurrentItem is the visible page index, so with paths [a, b, c] and page 1 shown, b is
        // shared.
        mPresenter.shareImage(imagePathList.get(viewPager.getCurrentItem()));
    }

    @Override
    public void onMenu2Click(View v) {
        // Uses the same index lookup as sharing, so the saved file matches the visible page.
        mPresenter.saveImage(imagePaths.get(viewPager.getCurrentItem()));
    }

    @Override
    public BaseFragment getFragment() {
        return this;
    }

    /**
     * Builds pages on demand: one PhotoView per position, loaded by Glide and filling the pager.
     * Destroyed pages are removed from the container, and the view itself is the key that
     * isViewFromObject compares.
     */
    class Adapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imagePaths.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            PhotoView imageView = new PhotoView(container.getContext());
            Glide.with(act).load(imagePaths.get(position)).into(imageView);
            container.addView(imageView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }


        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }

}
