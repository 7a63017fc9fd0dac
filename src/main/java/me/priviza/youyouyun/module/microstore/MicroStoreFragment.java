/*
 * Shows one store counter in a swipe-refreshable page: its header (background, logo, name, owner,
 * description), a tab per product category and a product list. The fragment acts as the view for
 * MicroStoreContract: the presenter is injected through setPresenter, fetches data on subscribe
 * and getProduct, and pushes it back through showDetail, showCategory and showProduct. The
 * presenter reads the fragment's state through getFavId, getClassId and getResult. A manage menu
 * edits the counter: name and description go straight to the presenter, while image edits run a
 * camera/album, crop and upload sequence across onActivityResult, linked by the shared isBg flag.
 */
package me.priviza.youyouyun.module.microstore;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.SKApplication;
import me.priviza.youyouyun.base.BaseViewPagerFragment;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.constant.FilesPath;
import me.priviza.youyouyun.model.MicroStoreDetailModel;
import me.priviza.youyouyun.model.MicroStoreProductModel;
import me.priviza.youyouyun.model.PartnerModel;
import me.priviza.youyouyun.model.ProductClassModel;
import me.priviza.youyouyun.model.UserModel;
import me.priviza.youyouyun.module.microstore.microstoreadd.MicroStoreAddActivity;
import me.priviza.youyouyun.module.microstore.microstoredrag.MicroStoreDragActivity;
import me.priviza.youyouyun.module.poster.PosterActivity;
import me.priviza.youyouyun.util.CommonsUtils;
import me.priviza.youyouyun.util.FileUtils;
import me.priviza.youyouyun.util.HtmlUrlUtils;
import me.priviza.youyouyun.util.ImageLoader;
import me.priviza.youyouyun.util.PhotoUtils;
import me.priviza.youyouyun.util.UIHelper;
import me.priviza.youyouyun.view.CircleImageView;

/**
 * Needs the "favId" argument from newInstance, since getFavId reads it directly from the arguments
 * bundle.
 */
public class MicroStoreFragment extends BaseViewPagerFragment implements MicroStoreContract.View, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Both adapters always receive the same product list (see showProduct), so switching layouts
     * never needs a refetch.
     */
    private MicroStoreProductGridAdapter gridAdapter;
    private MicroStoreProductLinearAdapter linearAdapter;
    /**
     * True while the background is being edited, false for the logo; set by editImage and read
     * later by onActivityResult and updateImage, so the whole image flow depends on it surviving
     * between those calls.
     */
    private boolean isBg;
    /**
     * Null until the presenter first calls showDetail; the click handlers, editDes, updateImage
     * and showPartnerSelector read it.
     */
    private MicroStoreDetailModel.ResultBean result;
    /**
     * Kept so chooseCategory can map a tab index back to a category, because showCategory adds one
     * tab per element in list order.
     */
    private List<ProductClassModel.ResultBean.ClassesBean> levelOne;
    private MicroStoreContract.Presenter mPresenter;
    private SwipeRefreshLayout mRefreshLayout;
    /**
     * The category filter the presenter reads through getClassId; "" is set on refresh, on the
     * first tab and after request code 28.
     */
    private String classId = "";

    public static MicroStoreFragment newInstance(String favId) {
        MicroStoreFragment microStoreFragment = new MicroStoreFragment();
        Bundle bundle = new Bundle();
        bundle.putString("favId", favId);
        microStoreFragment.setArguments(bundle);
        return microStoreFragment;
    }

    @Override
    protected void initView() {
        mRefreshLayout = get(R.id.refresh);
        mRefreshLayout.setColorSchemeResources(R.color.yyy_yellow);
        mRefreshLayout.setOnRefreshListener(this);
        // Each adapter is assigned to its field inside the call, so both are ready before
        // switchProductStyle attaches one.
        setAdapterItemClickListener(gridAdapter = new MicroStoreProductGridAdapter());
        setAdapterItemClickListener(linearAdapter = new MicroStoreProductLinearAdapter());
        // Starts in the two-column grid, matching the first tab, which also uses the grid.
        switchProductStyle(MicroStoreProductStyleType.Grid);
        // Pull-to-refresh is only enabled while the app bar is fully expanded
        ((AppBarLayout) get(R.id.appbar)).addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // A verticalOffset of 0 means fully expanded and negative values mean partly
                // collapsed, so refresh is disabled as soon as the bar scrolls at all.
                if (verticalOffset >= 0) {
                    mRefreshLayout.setEnabled(true);
                } else {
                    mRefreshLayout.setEnabled(false);
                }
            }
        });
        setOnClickListener(this, R.id.manager);
    }

    private void setAdapterItemClickListener(final MicroStoreProductAdapter adapter) {
        adapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Looks up by position in the adapter the click came from; both adapters hold the
                // same list.
                MicroStoreProductModel.ResultBean product = adapter.getData().get(position);
                // Passes the counter's id and name from result, so the details must have loaded
                // before a product is clicked.
                CommonsUtils.fromCountertoProduct(act, product.getId(), SKApplication.getUserModel().getUser().getCompanyId(), product.getClassModel(), result.getId(), result.getName());
            }
        });
    }

    /**
     * Changing the layout manager and the adapter together: a LinearLayoutManager gives one
     * column; GridLayoutManager(act, 2) gives two.
     */
    private void switchProductStyle(MicroStoreProductStyleType type) {
        switch (type) {
            case Linear:
                getProductRv().setLayoutManager(new LinearLayoutManager(act));
                getProductRv().setAdapter(linearAdapter);
                break;
            case Grid:
                getProductRv().setLayoutManager(new GridLayoutManager(act, 2));
                getProductRv().setAdapter(gridAdapter);
                break;
        }
    }

    @Override
    protected void requestNetwork() {
        // A refresh always restarts from the unfiltered category before the presenter
        // resubscribes.
        classId = "";
        if (mPresenter != null) {
            mPresenter.subscribe();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_micro_store;
    }

    @Override
    public void setPresenter(MicroStoreContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.manager:
                showOperationDialog();
                break;
        }
    }

    private void showOperationDialog() {
        List<String> operations = Arrays.asList(UIHelper.getStringArray(R.array.micro_store_operation));
        // Copied into an ArrayList because the list from Arrays.asList has a fixed size and
        // remove() on it would throw UnsupportedOperationException.
        ArrayList<String> newOperation = new ArrayList<>(operations);
        // For second-level users the entry that opens the partner list is dropped, so they never
        // see that action.
        if (SKApplication.getUserModel().getUser().isLevelSecond()) {
            newOperation.remove("为兼职销售员创建小程序");
        }
        new MaterialDialog.Builder(act)
                .items(newOperation)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        // Dispatches on the label text, so each case string must match its entry
                        // in the micro_store_operation array exactly; an entry with no matching
                        // case does nothing.
                        switch (text.toString()) {
                            case "修改柜台背景":
                                editImage(true);
                                break;
                            case "修改柜台Logo":
                                editImage(false);
                                break;
                            case "修改柜台名字":
                                editName();
                                break;
                            case "修改柜台简介":
                                editDes();
                                break;
                            case "添加或删除商品":
                                toAddProducts();
                                break;
                            case "修改商品排序":
                                toDragProducts();
                                break;
                            case "为兼职销售员创建小程序":
                                if (mPresenter != null) {
                                    mPresenter.getPartnerList();
                                }
                                break;
                        }
                    }
                })
                .show();
    }

    private void editDes() {
        new MaterialDialog.Builder(act)
                .title("修改柜台说明")
                .input("请输入柜台说明", result.getDescr(), false, new MaterialDialog.InputCallback() {

                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                        String newTitle = input.toString();
                        // Accepts 1 to 140 characters: an empty string or 141 characters shows the
                        // toast, and 140 is sent to the presenter.
                        if (newTitle.length() > 0 && newTitle.length() <= 140) {
                            // The dialog is passed along because autoDismiss(false) keeps it open
                            // after input; invalid text leaves it open for another try.
                            mPresenter.modifyDes(newTitle, dialog);
                        } else {
                            UIHelper.showToast("柜台简介应为1至140个字符");
                        }
                    }
                })
                .autoDismiss(false)
                .show();
    }

    private void toAddProducts() {
        MicroStoreAddActivity.actionStart(this, getFavId(), getFavName());
    }

    private void toDragProducts() {
        MicroStoreDragActivity.actionStart(this, getFavId(), getFavName());
    }

    /**
     * Records the target in isBg first; the choice dialog then starts the camera (request 1111) or
     * the album (request 1112), and the result comes back through onActivityResult.
     */
    private void editImage(final boolean isBg) {
        this.isBg = isBg;
        new MaterialDialog.Builder(act)
                .title(R.string.personal_image_choice)
                .items(R.array.image_choice_mode_options)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        switch (which) {
                            case 0:
                                // The camera writes to getPhotoImagePath(), and the 1111 branch of
                                // onActivityResult later reads from that same path.
                                PhotoUtils.takePhoto(act, getPhotoImagePath(), 1111);
                                break;
                            case 1:
                                PhotoUtils.openAlbum(act, 1112);
                                break;

                        }
                    }
                })
                .show();
    }

    /**
     * Creates the temp directory before returning a file path inside it that is keyed by counter;
     * for favId "42" the name part is "42_image.jpg".
     */
    public String getPhotoImagePath() {
        FileUtils.createDir(FilesPath.GLIDE_TEMP_DIR);
        return FilesPath.GLIDE_TEMP_DIR + getFavId() + "_image.jpg";
    }

    /**
     * Crop output path, for example "42_image_temp.jpg" for favId "42"; the crop, the upload and
     * updateImage all share this one path.
     */
    public String getCropImagePath() {
        FileUtils.createDir(FilesPath.GLIDE_TEMP_DIR);
        return FilesPath.GLIDE_TEMP_DIR + getFavId() + "_image_temp.jpg";
    }

    private void editName() {
        new MaterialDialog.Builder(act)
                .title("修改柜台名字")
                .input("请输入新的柜台名字", getNameTv().getText().toString(), false, new MaterialDialog.InputCallback() {

                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                        String newTitle = input.toString();
                        // Accepts 2 to 16 characters: length 1 or 17 fails the check, and 2 or 16
                        // passes.
                        if (newTitle.length() > 1 && newTitle.length() < 17) {
                            mPresenter.modifyName(newTitle, dialog);
                        } else {
                            UIHelper.showToast("柜台名字应为2至16个字符");
                        }
                    }
                })
                .autoDismiss(false)
                .show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases whatever the presenter subscribed to in requestNetwork.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    @Override
    public void showLoading() {
        mRefreshLayout.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public String getFavId() {
        return getArguments().getString("favId");
    }

    @Override
    public String getFavName() {
        // Returns "" instead of null before showDetail has run, so the add and drag screens always
        // get a string.
        return result == null ? "" : result.getName();
    }

    @Override
    public String getClassId() {
        return classId;
    }

    @Override
    public ImageView getBackgroundIv() {
        return get(R.id.background);
    }

    @Override
    public CircleImageView getHeaderIv() {
        return get(R.id.header_iv);
    }

    @Override
    public TextView getNameTv() {
        return get(R.id.name);
    }

    @Override
    public TextView getUsernameTv() {
        return get(R.id.username);
    }

    @Override
    public TextView getDesTv() {
        return get(R.id.des);
    }

    @Override
    public TabLayout getTab() {
        return get(R.id.category_tlt);
    }

    @Override
    public RecyclerView getProductRv() {
        return get(R.id.product_rv);
    }

    @Override
    public void showDetail(MicroStoreDetailModel.ResultBean result) {
        this.result = result;
        // With no background URL, a bundled default drawable is shown instead.
        if (TextUtils.isEmpty(result.getBgImage())) {
            ImageLoader.load(act, R.drawable.default_background_1, getBackgroundIv());
        } else {
            ImageLoader.load(act, result.getBgImage(), getBackgroundIv());
        }
        UserModel.UserBean user = SKApplication.getUserModel().getUser();
        String headerUrl;
        // The logo falls back in order to the counter logo, then the company logo, then the user's
        // portrait, then a fixed default image URL; for example, with no counter logo but a
        // company logo set, the company logo is used.
        if (TextUtils.isEmpty(result.getLogoImage())) {
            String companyLogo = user.getCompanyLogoPath();
            if (TextUtils.isEmpty(companyLogo)) {
                String manLogo = user.getPortrait();
                if (TextUtils.isEmpty(manLogo)) {
                    headerUrl = "http://m.vendor.example/app/img/image_default.png";
                } else {
                    headerUrl = manLogo;
                }
            } else {
                headerUrl = companyLogo;
            }
        } else {
            headerUrl = result.getLogoImage();
        }
        ImageLoader.load(act, headerUrl, getHeaderIv());
        getNameTv().setText(result.getName());
        getUsernameTv().setText(String.format("掌柜：%1$s", user.getName()));
        // An empty description is replaced by placeholder text so the label never shows only the
        // prefix.
        getDesTv().setText(String.format("简介：%1$s", TextUtils.isEmpty(result.getDescr()) ? "暂未有简介" : result.getDescr()));
    }

    @Override
    public void showCategory(List<ProductClassModel.ResultBean.ClassesBean> levelOne) {
        this.levelOne = levelOne;
        // Old listeners and tabs are removed first, so repeated calls on refresh neither stack
        // listeners nor duplicate tabs.
        getTab().clearOnTabSelectedListeners();
        getTab().removeAllTabs();
        for (ProductClassModel.ResultBean.ClassesBean classesBean : levelOne) {
            TabLayout.Tab tab = getTab().newTab().setText(classesBean.getName());
            getTab().addTab(tab);
        }
        // The listener is added after the tabs, so adding the tabs does not fire chooseCategory.
        getTab().addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab 0 shows products in the grid; every other tab uses the single-column list.
                chooseCategory(tab.getPosition());
                if (tab.getPosition() != 0) {
                    switchProductStyle(MicroStoreProductStyleType.Linear);
                } else {
                    switchProductStyle(MicroStoreProductStyleType.Grid);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    public void updateImage() {
        // loadNoCache is used because the crop always overwrites the same file path, and a cached
        // image would show the old picture.
        ImageLoader.loadNoCache(act, getCropImagePath(), isBg ? getBackgroundIv() : getHeaderIv());
        // The local crop path is also stored in result, so later reads of the logo, such as in
        // showPartnerSelector, see the new image.
        if (isBg) {
            result.setBgImage(getCropImagePath());
        } else {
            result.setLogoImage(getCropImagePath());
        }
    }

    @Override
    public void showPartnerSelector(final List<PartnerModel.ResultBean> partnerModelList, final List<String> partnerNames) {
        new MaterialDialog.Builder(act)
                .title("选择兼职销售员")
                .items(partnerNames)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        // The which index lines up with partnerModelList only if partnerNames
                        // holds the names in the same order.
                        PartnerModel.ResultBean newPartner = partnerModelList.get(which);
                        String headerUrl;
                        // Unlike showDetail, this skips the company logo: it uses the counter
                        // logo, then the partner's portrait, then the default URL.
                        if (TextUtils.isEmpty(result.getLogoImage())) {
                            String manLogo = newPartner.getPortrait();
                            if (TextUtils.isEmpty(manLogo)) {
                                headerUrl = "http://m.vendor.example/app/img/image_default.png";
                            } else {
                                headerUrl = manLogo;
                            }
                        } else {
                            headerUrl = result.getLogoImage();
                        }

                        String title = result.getName();
                        // Links the counter to the chosen partner; for counter id 7 and partner
                        // userid 9 it yields "modules/counter/index?counterId=7&salesId=9".
                        String path = "modules/counter/index?counterId=" + result.getId() + "&salesId=" + newPartner.getUserid();
                        List<String> previewImage = new ArrayList<String>();
                        previewImage.add(headerUrl);
                        // The preview is a one-element list serialized to a JSON array string for
                        // PosterActivity.
                        PosterActivity.actionStart(act, PosterActivity.COUNTER, JSON.toJSONString(previewImage), title, HtmlUrlUtils.getURL_MP_Code(path), "MP");
                    }
                })
                .show();
    }

    @Override
    public void showProduct(List<MicroStoreProductModel.ResultBean> productList) {
        gridAdapter.setData(productList);
        linearAdapter.setData(productList);
        // A null or empty list shows the empty view; any other list hides it.
        if (productList == null || productList.size() <= 0) {
            showEmptyView(R.id.micro_store_empty_llt, true, "暂无该类型商品");
        } else {
            showEmptyView(R.id.micro_store_empty_llt, false, "");
        }
    }

    /**
     * Tab 0 clears the filter and tab 1 uses "0". Higher tabs use the id of levelOne at the same
     * index; for example, tab 3 uses levelOne.get(3).getId().
     */
    private void chooseCategory(int pos) {
        if (pos == 0) {
            classId = "";
        } else if (pos == 1) {
            classId = "0";
        } else {
            classId = levelOne.get(pos).getId();
        }
        if (mPresenter != null) {
            mPresenter.getProduct();
        }
    }

    @Override
    public void onRefresh() {
        requestNetwork();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so an aborted capture or crop leaves the
        // current image untouched.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1111:
                    if (isBg) {
                        // Background crops use a 3:1 aspect ratio at 640x214 output, and logo
                        // crops use 1:1 at 200x200; both finish with request 1113.
                        PhotoUtils.cropImage(act, new File(getPhotoImagePath()), new File(getCropImagePath()), 3, 1, 640, 214, 1113);
                    } else {
                        PhotoUtils.cropImage(act, new File(getPhotoImagePath()), new File(getCropImagePath()), 1, 1, 200, 200, 1113);
                    }
                    break;
                case 1112:
                    if (isBg) {
                        // API 19 is KitKat; the album result is turned into a file path
                        // differently before and after it.
                        if (Build.VERSION.SDK_INT >= 19) {
                            PhotoUtils.cropImage(act, new File(PhotoUtils.handleImageAfterKitKat(act, data)), new File(getCropImagePath()), 3, 1, 640, 214, 1113);
                        } else {
                            PhotoUtils.cropImage(act, new File(PhotoUtils.handleImageBeforeKitKat(act, data)), new File(getCropImagePath()), 3, 1, 640, 214, 1113);
                        }
                    } else {
                        if (Build.VERSION.SDK_INT >= 19) {
                            PhotoUtils.cropImage(act, new File(PhotoUtils.handleImageAfterKitKat(act, data)), new File(getCropImagePath()), 1, 1, 200, 200, 1113);
                        } else {
                            PhotoUtils.cropImage(act, new File(PhotoUtils.handleImageBeforeKitKat(act, data)), new File(getCropImagePath()), 1, 1, 200, 200, 1113);
                        }
                    }
                    break;
                case 1113:
                    // Uploads the cropped file to the slot chosen by isBg.
                    mPresenter.upload(isBg, getCropImagePath());
                    break;
                case 28:
                    // Switches back to the first tab and reloads the products with the filter
                    // cleared; selecting the tab also restores the grid layout through the tab
                    // listener.
                    classId = "";
                    // If tab 0 is already selected, select() fires onTabReselected instead, which
                    // does nothing, so getProduct is called here directly.
                    getTab().getTabAt(0).select();
                    if (mPresenter != null) {
                        mPresenter.getProduct();
                    }
                    break;
            }
        }

    }

    @Override
    public MicroStoreDetailModel.ResultBean getResult() {
        return result;
    }
}
