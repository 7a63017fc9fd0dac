/*
 * Shows one counter as a page: a header with its name, description, background and logo, a product
 * list, and a menu of edit operations. Data arrives through newInstance or update; update fills
 * the header, filters the items and feeds the list adapter. Edits and image picking are handed to
 * the shared presenter. Results from the product picker, the sort screen and the image screens
 * come back through onActivityResult, which mostly asks the presenter to reload through subscribe.
 * The field index carries the chosen menu position from the operation dialog to onActivityResult,
 * so the image flow depends on that order of calls.
 */
package me.priviza.youyouyun.module.countermanager;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.SKApplication;
import me.priviza.youyouyun.base.BaseFragment;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.base.HeaderAndFooterWrapper;
import me.priviza.youyouyun.model.CounterModel;
import me.priviza.youyouyun.module.countermanager.counterproductdrag.CounterProductDragActivity;
import me.priviza.youyouyun.module.productpicker.ProductPickerActivity;
import me.priviza.youyouyun.util.ClipboardUtils;
import me.priviza.youyouyun.util.CommonsUtils;
import me.priviza.youyouyun.util.HtmlUrlUtils;
import me.priviza.youyouyun.util.ImageLoader;
import me.priviza.youyouyun.util.UIHelper;

public class CounterManagerPageFragment extends BaseFragment implements CommonAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, CommonAdapter.OnItemLongClickListener {

    private ImageView counterBackgroundIV, mLogo;
    private TextView counterNameTV, mDescrTv;
    private RecyclerView recyclerView;

    private CounterManagerContract.Presenter mPresenter;
    private CounterModel.ResultBean.FavoritesBean favorite;
    private CounterManagerPageProductListAdapter adapter;
    private HeaderAndFooterWrapper headerAndFooterWrapper;
    private LinearLayout mEmptyLlt;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Pending task that stops the refresh spinner; kept so a new refresh or onDestroy can cancel
     * it before it runs.
     */
    private Runnable hideDelayed;
    /**
     * Used only to post and cancel hideDelayed; its callback returns false and handles no messages
     * itself.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            return false;
        }
    });
    //pos 判断是修改背景还是logo
    private int index = -1;
    /**
     * The bean and presenter are stored in plain fields, not in an arguments bundle; init renders
     * the bean once the views exist.
     */
    public static CounterManagerPageFragment newInstance(CounterModel.ResultBean.FavoritesBean favorite, CounterManagerContract.Presenter presenter) {
        CounterManagerPageFragment fragment = new CounterManagerPageFragment();
        fragment.favorite = favorite;
        fragment.mPresenter = presenter;
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_counter_manager_page;
    }

    @Override
    protected void init() {
        swipeRefreshLayout = get(R.id.countermanager_srl);
        swipeRefreshLayout.setOnRefreshListener(this);
        counterNameTV = get(R.id.countermanager_page_name_tv);
        counterBackgroundIV = get(R.id.countermanager_page_background_iv);
        mLogo = get(R.id.countermanager_page_logo_iv);
        mDescrTv = get(R.id.countermanager_page_descr_tv);
        mEmptyLlt = get(R.id.countermanager_page_empty_llt);
        UIHelper.setFontType(mRootView, R.id.countermanager_page_operation_tv, "fonts/iconfonts.ttf");
        setOnClickListener(this, R.id.countermanager_page_operation_llt);

        recyclerView = get(R.id.countermanager_page_list_rcv);
        recyclerView.setLayoutManager(new LinearLayoutManager(act));
        // Must run after every view above is looked up, because update writes straight into them.
        update(favorite);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.countermanager_page_operation_llt:
                showOperationDialog();
                break;
        }
    }

    /**
     * 弹出菜单
     */
    private void showOperationDialog() {
        // Arrays.asList gives a fixed-size list, so it is copied into an ArrayList; calling remove
        // on the original would throw UnsupportedOperationException.
        List<String> list = Arrays.asList(UIHelper.getStringArray(R.array.counter_operation));
        List<String> orderedList = new ArrayList(list);
        // Second-level users lose the partner QR entry; it is removed by value, so the label must
        // match the array entry exactly.
        if (SKApplication.getUserModel().getUser().isLevelSecond()) {
            orderedList.remove("为兼职销售员创建二维码");
        }
        new MaterialDialog.Builder(act)
                .title(R.string.countermanager_title)
                .items(orderedList)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        // Stores the position in orderedList; onActivityResult later reads 2 and 3
                        // from it to tell background from logo.
                        index = which;
                        // Dispatches on the label text, not the position, so each case string must
                        // match an entry of counter_operation.
                        switch (text.toString()) {
                            case "修改柜台名字":
                                showCounterNameModifyDialog();
                                break;
                            case "修改柜台Logo":
                                showCounterBackgroundModifyDialog();
                                break;
                            case "修改柜台简介":
                                showCounterDescrModifyDialog();
                                break;
                            case "为兼职销售员创建二维码":
                                if (mPresenter != null) {
                                    mPresenter.getPartnerList();
                                }
                                break;
                            case "添加或删除商品":
                                toAddProducts();
                                break;
                            case "修改柜台商品排序":
                                // Needs at least three items: with two items the toast is shown.
                                // 56 is the request code that onActivityResult answers with a
                                // reload.
                                if (favorite.getItems() != null && favorite.getItems().size() > 2) {
                                    CounterProductDragActivity.actionStart(act, 56, favorite.getFavId(), JSON.toJSONString(favorite.getItems()));
                                } else {
                                    UIHelper.showToast("柜台商品数量超过两件才能进行排序");
                                }
                                break;
                            case "修改柜台背景":
                                showCounterBackgroundModifyDialog();
                                break;
                            case "柜台预览":
                                CommonsUtils.toWeb(act,HtmlUrlUtils.getURL_Storage_Share(favorite.getFavId()));

                                break;
                        }
                    }
                })
                .show();
    }

    /**
     * Passes the IDs of the items already on the counter, as a JSON array, so the picker starts
     * with them selected; with a null favorite nothing opens.
     */
    private void toAddProducts() {
        if (favorite != null) {
            List<String> selected = new ArrayList<>();
            for (CounterModel.ItemBean itemBean : favorite.getItems()) {
                selected.add(itemBean.getItemId());
            }
            // The picker returns under its REQUEST_CODE (21), which onActivityResult reloads for
            // through subscribe().
            ProductPickerActivity.actionStart(this, ProductPickerActivity.COUNTER_MODE, JSON.toJSONString(selected), 20, favorite.getFavId());
        }
    }

    /**
     * Serves both the logo and the background menu entries; which one is meant is decided later
     * from index. Position 0 goes to the camera and position 1 to the album.
     */
    private void showCounterBackgroundModifyDialog() {
        new MaterialDialog.Builder(act)
                .title(R.string.personal_image_choice)
                .items(R.array.image_choice_mode_options)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        switch (which) {
                            case 0:
                                checkPhotoPermission();
                                break;
                            case 1:
                                checkAlbumPermission();
                                break;
                        }
                    }
                })
                .show();
    }

    /**
     * 检测拍照权限
     */
    private void checkPhotoPermission() {
        // If permission is already granted the presenter starts the capture at once; otherwise
        // request code 1 routes the answer to onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(act, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(act,
                    new String[]{Manifest.permission.CAMERA},
                    1);
        } else {
            mPresenter.choiceImageFromTakePhoto(favorite.getFavId());
        }
    }

    /**
     * 检查相册权限
     */
    private void checkAlbumPermission() {
        // Same pattern as the camera check, with request code 2 and read access to external
        // storage.
        if (ContextCompat.checkSelfPermission(act, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(act,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    2);
        } else {
            mPresenter.choiceImageFromAlbum(favorite.getFavId());
        }
    }

    /**
     * 权限结果返回
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Codes 1 and 2 match the two checks above. The requests are made on the host activity, so
        // this callback runs only if that activity forwards its results.
        switch (requestCode) {
            case 1:
                //拍照返回
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mPresenter.choiceImageFromTakePhoto(favorite.getFavId());
                } else {
                    UIHelper.showToast("您已取消授权拍照功能");
                }
                break;
            case 2:
                //打开手机相册返回
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mPresenter.choiceImageFromAlbum(favorite.getFavId());
                } else {
                    UIHelper.showToast("您已取消授权相关功能");
                }
                break;
        }
    }

    private void showCounterNameModifyDialog() {
        new MaterialDialog.Builder(act)
                .title("修改柜台名字")
                .input("请输入新的柜台名字", favorite.getFavName(), false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                        String name = input.toString();
                        // Accepts 2 to 16 characters: "A" (length 1) is rejected and a
                        // 16-character name passes. Because autoDismiss is off, the dialog stays
                        // open after a rejection so the user can correct the name. The dialog
                        // itself is passed to modifyName.
                        if (name.length() <= 1 || name.length() >= 17) {
                            UIHelper.showToast("柜台名字应为2至16个字符");
                            return;
                        }
                        mPresenter.modifyName(favorite.getFavId(), name, dialog);
                    }
                })
                .autoDismiss(false)
                .show();
    }

    /**
     * 修改简介
     */
    private void showCounterDescrModifyDialog() {
        new MaterialDialog.Builder(act)
                .title("修改柜台说明")
                .input("请输入柜台说明", favorite.getDescr(), false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                        String name = input.toString();
                        // An empty string or one of 141 characters is rejected; the dialog stays
                        // open just as it does for the name.
                        if (name.length() <= 0 || name.length() > 140) {
                            UIHelper.showToast("柜台简介应为1至140个字符");
                            return;
                        }
                        mPresenter.modifyDescr(favorite.getFavId(), name, dialog);
                    }
                })
                .autoDismiss(false)
                .show();
    }

    @Override
    public void onItemClick(View view, int position) {
        // Looks the item up by position in favorite's list, which is the same list update passed
        // to the adapter.
        CounterModel.ItemBean itemBean = favorite.getItems().get(position);
        CommonsUtils.fromCountertoProduct(act, itemBean.getItemId(), SKApplication.getUserModel().getUser().getCompanyId(), itemBean.getClassModel(),
                favorite.getFavId(), favorite.getFavName());
    }


    /**
     * A null bean returns early, so whatever was shown before stays on screen; a non-null bean
     * must have a non-null items list, because the loop below reads it.
     */
    public void update(CounterModel.ResultBean.FavoritesBean bean) {
        favorite = bean;
        if (favorite == null) {
            return;
        }

        counterNameTV.setText(favorite.getFavName());
        // An empty or null description shows a placeholder text instead.
        mDescrTv.setText(TextUtils.isEmpty(favorite.getDescr()) ? "暂未有说明" : favorite.getDescr());
        if (favorite.getBgImage() == null) {
            ImageLoader.load(act, R.drawable.default_background_1, counterBackgroundIV);
        } else {
            ImageLoader.loadNoCache(act,favorite.getBgImage(),counterBackgroundIV);
        }

        // The logo falls back in order: the counter's logo, then the company logo, then the user's
        // portrait, then a fixed default image. Each step is taken only when the one before it is
        // empty or null.
        String mLogoUrl = TextUtils.isEmpty(favorite.getLogoImage()) ?
                (TextUtils.isEmpty(SKApplication.getUserModel().getUser().getCompanyLogoPath()) ?
                        (TextUtils.isEmpty(SKApplication.getUserModel().getUser().getPortrait()) ?
                                "http://m.storefront.example/app_static/img/image_default" +
                                        ".png" :
                                SKApplication.getUserModel().getUser().getPortrait()) :
                        SKApplication.getUserModel().getUser().getCompanyLogoPath()) : favorite.getLogoImage();
        ImageLoader.loadNoCache(act,mLogoUrl,mLogo);
        // One-time setup on the first call. The header layout is detached from its parent and
        // re-added as the RecyclerView header through the wrapper, so it scrolls with the list;
        // doing this a second time would fail, since the view would already be gone from the
        // layout.
        if (null == adapter) {
            View view = get(R.id.countermanager_page_header_llt);
            ((ViewGroup) view.getParent()).removeView(view);
            adapter = new CounterManagerPageProductListAdapter(false); // 是否显示商品名字前面的数字
            headerAndFooterWrapper = new HeaderAndFooterWrapper(adapter);
            headerAndFooterWrapper.addHeaderView(view);
            recyclerView.setAdapter(headerAndFooterWrapper);
            adapter.setOnItemClickListener(this);
            adapter.setOnItemLongClickListener(this);
        }
        //移除跨境标记为空或非0的商品以及dianxinSelf商品
        for (int i = favorite.getItems().size()-1; i >=0; i--) {
            if (favorite.getItems().get(i).getIsTransboundary() == null || favorite.getItems().get(i).getIsTransboundary() != 0||
                    "dianxinSelf".equals(favorite.getItems().get(i).getClassModel())) {
                favorite.getItems().remove(i);
            }
        }


        adapter.setData(favorite.getItems());
        // The wrapper is the adapter attached to the RecyclerView, so it is the one notified; it
        // also covers the header row.
        headerAndFooterWrapper.notifyDataSetChanged();
        // The empty hint is shown when the filter leaves no items, even if the server returned
        // some.
        if (favorite.getItems().isEmpty()) {
            showEmptyView(mEmptyLlt, true, UIHelper.getString(R.string.countermanager_page_empty_hint));
        } else {
            showEmptyView(mEmptyLlt, false, "");

        }
    }

    public CounterModel.ResultBean.FavoritesBean getFavorite() {
        return favorite;
    }

    public void setPresenter(CounterManagerContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onRefresh() {
        // Asks the presenter to reload. The spinner is hidden after a fixed 1000 ms whether or not
        // loading has finished.
        mPresenter.subscribe();
        // Cancels an earlier pending hide, so quick repeated pulls do not stack callbacks.
        if (hideDelayed != null) handler.removeCallbacks(hideDelayed);
        hideDelayed = new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
            }
        };
        handler.postDelayed(hideDelayed, 1000);
    }

    @Override
    public void onDestroy() {
        // Drops the pending hide so it cannot touch swipeRefreshLayout after the fragment is
        // destroyed.
        if (hideDelayed != null) handler.removeCallbacks(hideDelayed);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled or failed results are ignored, including camera and album returns.
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            // Both the product picker and the sort screen (56) just trigger a full reload through
            // subscribe.
            case ProductPickerActivity.REQUEST_CODE:
            case 56:
                mPresenter.subscribe();
                break;
            case 1111:
                //相机
                if (2==index){
                    mPresenter.parseTakePhoto();
                }else if (3 == index){
                    mPresenter.parseLogoTakePhoto();
                }
                break;
            case 1112:
                if (2==index){
                    mPresenter.parseAlbum(intent);
                }else if (3 == index){
                    mPresenter.parseLogoAlbum(intent);
                }
                break;
            case 1113:
                    // The index is passed through unchanged, so the presenter decides whether the
                    // compressed image is a background or a logo.
                    mPresenter.compressAndUpload(index);
                break;
        }
    }


    /**
     * 长按复制链接
     */
    @Override
    public boolean onItemLongClick(View view, int position) {
        // Copies a link to the product detail page, going through a short-URL attempt in
        // ClipboardUtils.
        CounterModel.ItemBean itemBean = favorite.getItems().get(position);
        // getIsTransboundary() is unboxed by the comparison with 1; update keeps only items whose
        // value is 0, so for listed items this flag is false.
        ClipboardUtils.tryToGetShortUrl(itemBean.getItemId(), HtmlUrlUtils.getURL_Product_Detail(itemBean.getItemId(), SKApplication.getUserModel().getUser().getCompanyId(), itemBean.getClassModel(), itemBean.getIsTransboundary() == 1), ClipboardUtils.Type.Product);
        return true;
    }
}
