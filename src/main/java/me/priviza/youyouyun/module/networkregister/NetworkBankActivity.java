/*
 * Lets the user set a bank card's front image and, when the caller asks for it, its back image,
 * then returns what was chosen to the caller. Each side is picked from the camera or the album
 * after a runtime permission check. selectedIndex records which side the pick is for and decides
 * where the upload result is stored and shown. The chosen file is passed through PhotoUtils.scale
 * and uploaded through the Picture API, and the returned token and the file path replace that
 * side's earlier values. submit checks the values, writes the tokens and a JSON path list onto the
 * launching intent and finishes with RESULT_OK.
 */
package me.priviza.youyouyun.module.networkregister;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.api.picture.Picture;
import me.priviza.youyouyun.api.picture.PictureSupport;
import me.priviza.youyouyun.base.BaseActivity;
import me.priviza.youyouyun.constant.FilesPath;
import me.priviza.youyouyun.model.PictureUploadModel;
import me.priviza.youyouyun.network.NetManager;
import me.priviza.youyouyun.rxjava.RxSchedulersHelper;
import me.priviza.youyouyun.rxjava.RxSubscriber;
import me.priviza.youyouyun.util.CommonsUtils;
import me.priviza.youyouyun.util.FileUtils;
import me.priviza.youyouyun.util.ImageLoader;
import me.priviza.youyouyun.util.PhotoUtils;
import me.priviza.youyouyun.util.UIHelper;

public class NetworkBankActivity extends BaseActivity {

    /**
     * Extra holding a JSON array of image paths: read in init as index 0 for the front and index 1
     * for the back, and written back in the same order by submit.
     */
    public static final String KEY_PATH = "KEY_PATH";
    private MaterialDialog loadingDialog;
    private ImageView mBankIv;
    private ImageView mBankBackIv;
    private TextView mBankTv;
    private TextView mBankBackTv;

    /**
     * 0 means front and 1 means back; it is saved in onSaveInstanceState so that, if the activity
     * is recreated during a camera or album round trip, the result still goes to the right side.
     */
    private int selectedIndex = 0;
    /**
     * frontToken and frontPath hold the front, backToken and backPath hold the back. Paths passed
     * in from the caller are also stored as tokens.
     */
    private String frontToken = "";
    private String backToken = "";
    private String frontPath = "";
    private String backPath = "";
    /**
     * Taken from the "isNeedBack" intent extra; when true the back slot is shown and the front
     * becomes optional.
     */
    private boolean isNeedBack;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_network_bank;
    }

    @Override
    protected void init() {
        mToolBar.setTitle(R.string.confirm_payment_network_bank).showToolBar();

        mBankIv = get(R.id.photo_bank);
        mBankBackIv = get(R.id.photo_bank_back);
        mBankTv = get(R.id.network_bank_tv);
        mBankBackTv = get(R.id.network_bank_back_tv);
        isNeedBack = getIntent().getBooleanExtra("isNeedBack", false);
        String stringExtra = getIntent().getStringExtra(KEY_PATH);
        // A one-entry list fills only the front and a two-entry list fills both; a null or empty
        // list leaves all four strings empty.
        List<String> pathList = JSON.parseArray(stringExtra, String.class);
        if (pathList != null && pathList.size() > 0) {
            frontToken = pathList.get(0);
            frontPath = pathList.get(0);
            ImageLoader.loadNoCache(this, frontPath, mBankIv);
        }
        if (pathList != null && pathList.size() > 1) {
            backToken = pathList.get(1);
            backPath = pathList.get(1);
            ImageLoader.loadNoCache(this, backPath, mBankBackIv);
        }
        get(R.id.network_bank_back_flt).setVisibility(isNeedBack ? View.VISIBLE : View.GONE);
        mBankBackTv.setVisibility(isNeedBack ? View.VISIBLE : View.GONE);

        // The label follows the same rule as submit: the front is marked optional when the back is
        // requested and required otherwise.
        if (isNeedBack){
            mBankTv.setText("银行卡正面(选填)");
        }else {
            mBankTv.setText("银行卡正面(必填)");
        }

        setOnClickListener(this, R.id.network_bank_flt, R.id.network_bank_back_flt, R.id.network_bank_submit_btn);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.network_bank_back_flt: // 银行卡反面
                selectedIndex = 1;
                showSelectorDialog();
                break;
            case R.id.network_bank_flt: // 银行卡正面
                selectedIndex = 0;
                showSelectorDialog();
                break;
            case R.id.network_bank_submit_btn:
                submit();
                break;
            default:
                break;
        }

    }

    private void submit() {
        // Without the back slot a front token is required; with it, either side is enough, but the
        // next check still needs at least one of them.
        if (!isNeedBack && TextUtils.isEmpty(frontToken)) {
            UIHelper.showToast("请上传银行卡正面");
            return;
        }
        if (TextUtils.isEmpty(frontToken) && TextUtils.isEmpty(backToken)) {
            UIHelper.showToast("您什么也没有修改~");
            return;
        }
        Intent intent = getIntent();
        // Tokens that begin with "/storage" or "http" are paths copied from the caller's list, not
        // upload tokens, so an empty string is sent for them. Example: the caller passes one path
        // starting with "http" and the user uploads only a new back image, so token1 is "" and
        // token2 is the new token.
        intent.putExtra("token1", (frontToken.startsWith("/storage")||frontToken.startsWith("http"))?"":frontToken);
        intent.putExtra("token2",(backToken.startsWith("/storage")||backToken.startsWith("http"))?"":backToken);

        // Both paths are always written, front first, even when one is empty, so the caller can
        // pass this same list back through KEY_PATH next time.
        List<String> pathList = new ArrayList<>();
        pathList.add(frontPath);
        pathList.add(backPath);
        intent.putExtra(KEY_PATH, JSON.toJSONString(pathList));

        setResult(RESULT_OK, intent);
        finish();
    }


    private void showSelectorDialog() {
        new MaterialDialog.Builder(this).title(R.string.personal_image_choice)
                .items(R.array.image_choice_mode_options)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        // Position 0 starts the camera flow and position 1 the album flow,
                        // following the item order of the array resource.
                        switch (which) {
                            case 0:
                                checkPhotoPermission();
                                break;
                            case 1:
                                checkAlbumPermission();
                                break;
                            default:
                                break;

                        }
                    }
                }).show();

    }

    private void checkAlbumPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager
                .PERMISSION_GRANTED) {
            // Request code 2 is handled in onRequestPermissionsResult, which opens the album once
            // the permission is granted.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 2);
        } else {
            openAlbum();
        }
    }

    /**
     * 打开相册
     */
    private void openAlbum() {
        PhotoUtils.openAlbum(this, REQUEST_CODE_ALBUM);
    }

    private void checkPhotoPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Request code 1 is handled in onRequestPermissionsResult, which starts the camera
            // once the permission is granted.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
        } else {
            takePhoto();
        }
    }

    public String getPhotoImagePath() {
        FileUtils.createDir(FilesPath.PHOTO_DIR);
        // The file name depends on the side, e.g. index 1 gives "bank_image_1.jpg" inside
        // PHOTO_DIR. onActivityResult rebuilds this path to find the captured photo, so
        // selectedIndex must be the same when the camera returns as when it started.
        return FilesPath.PHOTO_DIR + "bank_image_" + selectedIndex + ".jpg";

    }

    /**
     * 使用相机拍照获取图片
     */
    private void takePhoto() {
        PhotoUtils.takePhoto(this, getPhotoImagePath(), REQUEST_CODE_TAKE_PHOTO);

    }


    private void getImageToken(final File file) {
        Observable.just(file).map(new Function<File, File>() {
            @Override
            public File apply(@NonNull File file) throws Exception {
                // The file goes through PhotoUtils.scale with a limit of 3 * 1024 * 1024 = 3145728
                // before it is uploaded.
                return PhotoUtils.scale(file, 3 * 1024 * 1024);
            }
        }).flatMap(new Function<File, ObservableSource<PictureUploadModel>>() {
            @Override
            public ObservableSource<PictureUploadModel> apply(@NonNull File file) throws Exception {
                Picture picture = NetManager.create(Picture.class);
                Map<String, RequestBody> pictureSupport = PictureSupport.create(file);
                return picture.upload(pictureSupport);
            }
        }).compose(RxSchedulersHelper.<PictureUploadModel>io_main())
                .compose(RxSchedulersHelper.<PictureUploadModel>bindToLifecycle(this))
                .subscribe(new RxSubscriber<PictureUploadModel>(true, false) {

                    @Override
                    protected void showLoading() {
                        NetworkBankActivity.this.showLoading();
                    }

                    @Override
                    protected void hideLoading() {
                        NetworkBankActivity.this.hideLoading();
                    }

                    @Override
                    protected void _onError() {
                        UIHelper.showToast("抱歉，证件照片上传失败，请稍后重试。");
                    }

                    @Override
                    protected void _onNext(PictureUploadModel result) {
                        // The path stored is that of the file given to this method, not the file
                        // returned by the scale step, because the map's parameter only shadows it
                        // inside that function.
                        showParamsImage(file.getAbsolutePath(), result.getResult().getToken());
                    }
                });

    }

    private void showParamsImage(String path, String token) {
        // Any index other than 0 is treated as the back.
        if (selectedIndex == 0) {
            this.frontToken = token;
            this.frontPath = path;
            ImageLoader.loadNoCache(this, path, mBankIv);
        } else {
            this.backToken = token;
            this.backPath = path;
            ImageLoader.loadNoCache(this, path, mBankBackIv);
        }
    }

    private void showLoading() {

        try {
            // The dialog is created on first use and reused afterwards; exceptions from creating
            // or showing it are printed and go no further.
            if (loadingDialog == null) {
                loadingDialog = CommonsUtils.getDefaultLoadingDialog(this);
            }
            loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hideLoading() {
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("selectedIndex", selectedIndex);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // If the key is missing, the current value is kept.
        selectedIndex = savedInstanceState.getInt("selectedIndex", selectedIndex);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_TAKE_PHOTO:
                if (resultCode == RESULT_OK) { // 拍照
                    getImageToken(new File(getPhotoImagePath()));
                }
                break;
            case REQUEST_CODE_ALBUM:
                if (resultCode == RESULT_OK) {
                    // From KitKat on, the album result is resolved with handleImageAfterKitKat,
                    // and on older versions with handleImageBeforeKitKat; both produce a path that
                    // is then uploaded.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        getImageToken(new File(PhotoUtils.handleImageAfterKitKat(this, data)));
                    } else {
                        getImageToken(new File(PhotoUtils.handleImageBeforeKitKat(this, data)));
                    }

                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @android.support.annotation.NonNull String[] permissions,
            @android.support.annotation.NonNull int[] grantResults) {
        switch (requestCode) {
            case 1:
                // An empty result array is treated the same as a denial and shows the toast.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    takePhoto();
                } else {
                    UIHelper.showToast("您已取消授权拍照功能");
                }
                break;
            case 2:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openAlbum();
                } else {
                    UIHelper.showToast("您已取消授权相关功能");
                }
                break;
            default:
                break;

        }
    }
}
