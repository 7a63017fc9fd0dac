/*
 * Collects an owner's name, ID number and three ID card photos (front, reverse and hand-held),
 * depending on two boolean extras, and returns them to the caller as a result. init reads the
 * extras, restores earlier input and creates the presenter. Tapping a photo button sets
 * selectedIndex and opens a camera-or-album chooser, and the permission and activity results for
 * that choice lead to mPresenter.getImageToken. The presenter then calls showParamsImage, which
 * stores the local path and the upload token in the slot picked by selectedIndex. On submit, the
 * presenter validates the input through the getters, and toConfirmPayment packs the values into
 * the launching intent and finishes.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseActivity;
import me.priviza.youyouyun.constant.FilesPath;
import me.priviza.youyouyun.util.CommonsUtils;
import me.priviza.youyouyun.util.FileUtils;
import me.priviza.youyouyun.util.ImageLoader;
import me.priviza.youyouyun.util.PhotoUtils;
import me.priviza.youyouyun.util.UIHelper;

public class NetworkRegisterActivity extends BaseActivity implements NetworkRegisterContract.View {

    /**
     * Request code for callers that start this screen for a result; toConfirmPayment answers with
     * RESULT_OK.
     */
    public static final int NETWORK_REGISTER_REQUEST_CODE = 13;


    /**
     * 是否需要输入身份证信息
     */
    public static final String KEY_ISNEED_IDINFO = "KEY_ISNEED_IDINFO";
    /**
     * 是否需要输入身份证照片
     */
    public static final String KEY_ISNEED_PHOTO = "KEY_ISNEED_PHOTO";
    /**
     * Name, ID card and KEY_PATH are read in init and written back in toConfirmPayment, so one
     * round trip feeds the next launch; the three photo keys are only written.
     */
    public static final String KEY_REGISTER_NAME = "KEY_REGISTER_NAME";
    public static final String KEY_REGISTER_ID_CARD = "KEY_REGISTER_ID_CARD";
    public static final String KEY_REGISTER_PHOTO_FRONT = "KEY_REGISTER_PHOTO_FRONT";
    public static final String KEY_REGISTER_PHOTO_REVERSE = "KEY_REGISTER_PHOTO_REVERSE";
    public static final String KEY_REGISTER_PHOTO_HAND = "KEY_REGISTER_PHOTO_HAND";
    public static final String KEY_PATH = "KEY_PATH";

    private NetworkRegisterContract.Presenter mPresenter;

    /**
     * Values returned by the upload (the token from the picture service) or, when restored from
     * KEY_PATH, the same strings as pathFront, pathReverse and pathHand; the presenter checks these
     * for emptiness.
     */
    private String photoPathFront;
    private String photoPathReverse;
    private String photoPathHand;
    /**
     * 点击状态
     */
    private int selectedIndex = 0;

    /**
     * 反面照图
     */
    private String pathReverse = "";
    /**
     * 手持身份证照图
     */
    private String pathHand = "";
    /**
     * 正面照图
     */
    private String pathFront = "";

    /**
     * Created on the first showLoading and kept for reuse, so repeated uploads show the same
     * dialog instance; hideLoading does nothing while it is still null.
     */
    private MaterialDialog loadingDialog;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_china_telecom;
    }

    @Override
    protected void init() {
        // Each section is shown only when its extra is true; both extras default to false, so a
        // launch without them hides both sections.
        mToolBar.setTitle(R.string.network_register_information).showToolBar();
        get(R.id.china_telecom_info_llt).setVisibility(isNeedIDInfo() ? View.VISIBLE : View.GONE);
        get(R.id.china_telecom_photo_llt).setVisibility(isNeedPhoto() ? View.VISIBLE : View.GONE);
        // KEY_PATH holds a JSON string array in front, reverse, hand order, as written by
        // toConfirmPayment; because of the null and size checks, a list with fewer than three
        // entries restores nothing.
        List<String> paths = JSON.parseArray(getIntent().getStringExtra(KEY_PATH), String.class);
        if (paths != null && paths.size() >= 3) {
            ImageLoader.loadNoCache(this, paths.get(0), (ImageView) get(R.id.photo_front));
            ImageLoader.loadNoCache(this, paths.get(1), (ImageView) get(R.id.photo_reverse));
            ImageLoader.loadNoCache(this, paths.get(2), (ImageView) get(R.id.photo_hand));
            // The display path and the value the presenter checks both get the same restored
            // string, so submitting again without new photos passes the emptiness checks.
            this.photoPathFront = paths.get(0);
            pathFront = paths.get(0);
            this.photoPathReverse = paths.get(1);
            pathReverse = paths.get(1);
            this.photoPathHand = paths.get(2);
            pathHand = paths.get(2);
        }
        String userName = getIntent().getStringExtra(KEY_REGISTER_NAME);
        String idCard = getIntent().getStringExtra(KEY_REGISTER_ID_CARD);
        // Name and ID number are prefilled only as a pair; if either extra is empty, both fields
        // are left untouched.
        if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(idCard)) {
            ((EditText) get(R.id.china_telecom_name_et)).setText(userName);
            ((EditText) get(R.id.china_telecom_id_card_et)).setText(idCard);
        }
        // This activity handles clicks for the three photo buttons and the submit button, all
        // routed through onClick.
        setOnClickListener(this, R.id.china_telecom_front_btn, R.id.china_telecom_reverse_btn, R.id.china_telecom_hand_btn, R.id.china_telecom_submit_btn);
        // setView returns the presenter itself, so construction and wiring to this view happen in
        // one expression.
        mPresenter = new NetworkRegisterPresenter().setView(this);
    }

    @Override
    public void onClick(View v) {
        // selectedIndex records which photo slot (0 front, 1 reverse, 2 hand) the next picture
        // belongs to; getPhotoImagePath and showParamsImage read it later, after the picker
        // returns.
        switch (v.getId()) {
            case R.id.china_telecom_front_btn:
                selectedIndex = 0;
                showSelectorDialog();
                break;
            case R.id.china_telecom_reverse_btn:
                selectedIndex = 1;
                showSelectorDialog();
                break;
            case R.id.china_telecom_hand_btn:
                selectedIndex = 2;
                showSelectorDialog();
                break;
            case R.id.china_telecom_submit_btn:
                // Submit runs the presenter's validation; the screen finishes only if validation
                // reaches toConfirmPayment.
                mPresenter.subscribe();
                break;
            default:
                break;
        }
    }

    @Override
    public void showAlert(String message) {

    }

    @Override
    public void showLoading() {
        try {
            if (loadingDialog == null) {
                loadingDialog = CommonsUtils.getDefaultLoadingDialog(this);
            }
            loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void hideLoading() {
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean isNeedIDInfo() {
        return getIntent().getBooleanExtra(KEY_ISNEED_IDINFO, false);
    }

    @Override
    public boolean isNeedPhoto() {
        return getIntent().getBooleanExtra(KEY_ISNEED_PHOTO, false);
    }

    @Override
    public void setPresenter(NetworkRegisterContract.Presenter presenter) {

    }

    /**
     * 打开选择相机或相册对话框
     */
    private void showSelectorDialog() {
        new MaterialDialog.Builder(this).title(R.string.personal_image_choice)
                .items(R.array.image_choice_mode_options)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog materialDialog, View view, int i, CharSequence charSequence) {
                        // Item 0 leads to the camera and item 1 to the album, each behind its own
                        // permission check.
                        switch (i) {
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
        // Request code 2 must match the album case in onRequestPermissionsResult, which opens the
        // album once the read permission is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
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
        // Request code 1 pairs with the camera case in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
        } else {
            takePhoto();
        }
    }

    /**
     * 图片要保存的路径
     *
     * @return
     */
    public String getPhotoImagePath() {
        // The directory is created before the path is used. The file name depends only on
        // selectedIndex, so index 1 gives PHOTO_DIR + "id_image_1.jpg", and retaking a photo for
        // the same slot reuses that file.
        FileUtils.createDir(FilesPath.PHOTO_DIR);
        return FilesPath.PHOTO_DIR + "id_image_" + selectedIndex + ".jpg";
    }

    /**
     * 启动相机
     */
    private void takePhoto() {

        // onActivityResult rebuilds this same path to find the captured image, so selectedIndex
        // must not change between here and the camera result.
        String captureImageFilePath = getPhotoImagePath();

        PhotoUtils.takePhoto(this, captureImageFilePath, REQUEST_CODE_TAKE_PHOTO);
    }


    @Override
    public String getPhotoPathFront() {
        return photoPathFront;
    }

    @Override
    public String getPhotoPathReverse() {
        return photoPathReverse;
    }

    @Override
    public String getPhotoPathHand() {
        return photoPathHand;
    }

    @Override
    public void toConfirmPayment(String name, String idCard, String photoPathFront, String photoPathReverse, String photoPathHand) {
        // The launching intent is reused as the result, so extras the caller passed in, such as
        // the two need flags, go back along with the new values.
        Intent data = getIntent();
        data.putExtra(KEY_REGISTER_NAME, name);
        data.putExtra(KEY_REGISTER_ID_CARD, idCard);
        // Values that begin with /storage or http are sent as empty strings, and other values,
        // such as tokens set by showParamsImage, pass through unchanged; restored local file paths
        // from KEY_PATH therefore become empty here.
        data.putExtra(KEY_REGISTER_PHOTO_FRONT, photoPathFront.startsWith("/storage") ||
                photoPathFront.startsWith("http") ? "" : photoPathFront);
        data.putExtra(KEY_REGISTER_PHOTO_REVERSE, photoPathReverse.startsWith("/storage") ||
                photoPathReverse.startsWith("http") ? "" : photoPathReverse);
        data.putExtra(KEY_REGISTER_PHOTO_HAND, photoPathHand.startsWith("/storage") ||
                photoPathHand.startsWith("http") ? "" : photoPathHand);
        // The display paths, not the tokens, are saved under KEY_PATH in front, reverse, hand
        // order, so init can show the same images on the next launch.
        List<String> paths = new ArrayList<>();
        paths.add(pathFront);
        paths.add(pathReverse);
        paths.add(pathHand);
        data.putExtra(KEY_PATH, JSON.toJSONString(paths));
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void showParamsImage(String path, String photoPath) {
        // path is the local file shown in the ImageView and photoPath is the upload token; both go
        // into the slot picked by selectedIndex, and any index outside 0 to 2 leaves resId null,
        // so nothing is stored or loaded.
        Integer resId = null;
        switch (selectedIndex) {
            case 0:
                pathFront = path;
                photoPathFront = photoPath;
                resId = R.id.photo_front;
                break;
            case 1:
                pathReverse = path;
                photoPathReverse = photoPath;
                resId = R.id.photo_reverse;
                break;
            case 2:
                pathHand = path;
                photoPathHand = photoPath;
                resId = R.id.photo_hand;
                break;
            default:
                break;
        }
        if (resId != null) {
            ImageLoader.loadNoCache(this, path, (ImageView) get(resId));
        }
    }

    @Override
    public String getName() {
        return ((TextView) get(R.id.china_telecom_name_et)).getText().toString();
    }

    @Override
    public String getIdCard() {
        return ((TextView) get(R.id.china_telecom_id_card_et)).getText().toString();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that, if the activity is rebuilt while the camera or album is open,
        // onActivityResult and showParamsImage still target the slot the user picked.
        outState.putInt("selectedIndex", selectedIndex);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        selectedIndex = savedInstanceState.getInt("selectedIndex", selectedIndex);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_TAKE_PHOTO:
                //调用相机拍照
                if (resultCode == RESULT_OK) {
                    // The camera wrote to the path from getPhotoImagePath, so rebuilding that path
                    // with the current selectedIndex locates the captured file for upload.
                    mPresenter.getImageToken(new File(getPhotoImagePath()));
                }
                break;
            case REQUEST_CODE_ALBUM:
                if (resultCode == RESULT_OK) {
                    String path = "";
                    // Album results are turned into a file path differently from KitKat (API 19)
                    // onward, so PhotoUtils has one handler for each branch.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        //4.4及以上
                        path = PhotoUtils.handleImageAfterKitKat(NetworkRegisterActivity.this, data);
                    } else {
                        //4.4以下
                        path = PhotoUtils.handleImageBeforeKitKat(NetworkRegisterActivity.this, data);
                    }
                    mPresenter.getImageToken(new File(path));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {

            case 1:
                // An empty grantResults array counts as a denial, as does any result other than
                // granted; a toast is shown instead of opening the camera.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    takePhoto();
                } else {
                    UIHelper.showToast("您已取消授权拍照功能");
                }
                break;
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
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
