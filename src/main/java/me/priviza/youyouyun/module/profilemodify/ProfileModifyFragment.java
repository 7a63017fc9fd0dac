/*
 * Shows one user's profile and, in edit mode, lets the user change it through a presenter that is
 * set from outside. The setters write presenter data into the text views. Row clicks either go to
 * presenter methods or open dialogs, and every dialog hands its answer back through
 * mPresenter.inputString. A portrait change runs as a chain: choice dialog, then permission check,
 * then camera or album, then crop, then mPresenter.uploadPortrait. Each step is linked through
 * onActivityResult and onRequestPermissionsResult by request codes. The presenter is subscribed on
 * every resume and unsubscribed on destroy, so setPresenter must run before the fragment resumes
 * or before any row is clicked.
 */
package me.priviza.youyouyun.module.profilemodify;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.io.File;
import java.util.List;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.SKApplication;
import me.priviza.youyouyun.base.BaseFragment;
import me.priviza.youyouyun.constant.FilesPath;
import me.priviza.youyouyun.module.partner.partnerupload.PartnerUploadActivity;
import me.priviza.youyouyun.util.CommonsUtils;
import me.priviza.youyouyun.util.FileUtils;
import me.priviza.youyouyun.util.ImageLoader;
import me.priviza.youyouyun.util.PhotoUtils;
import me.priviza.youyouyun.util.UIHelper;

/**
 * 我的信息界面
 */

public class ProfileModifyFragment extends BaseFragment implements ProfileModifyContract.View {
    /**
     * Request codes that onActivityResult switches on: 11 (camera) and 12 (album) both lead to a
     * crop started with 13, and only a successful 13 triggers the upload.
     */
    public static final int REQUEST_CODE_TAKE_PHOTO = 11;
    public static final int REQUEST_CODE_ALBUM = 12;
    public static final int REQUEST_CODE_CROP = 13;
    private TextView nameTV;
    private ImageView portraitImg;
    private TextView introductionTV;
    private TextView genderTV;
    private TextView phoneTV;
    private TextView workphoneTV;
    private TextView industryTV;
    private TextView companyTV;
    private TextView addressTV;
    /**
     * Read from the arguments in init; it decides both whether the arrows show and whether the
     * rows get click listeners.
     */
    private boolean mIsEdit;
    private TextView codeTv;
    private TextView picTv;
    /**
     * Kept only in memory and passed as-is to PartnerUploadActivity, so it is null until the
     * presenter calls setPicJson.
     */
    private String picJson;
    private TextView bossCardTv;
    private TextView employmentTypeTv;
    /**
     * Written by takePhoto and read when the camera result arrives, carrying the captured file
     * into the crop step.
     */
    private File mPhotoFile;
    /**
     * The last portrait URL given by setPortrait, kept so the QR-code screen can show the same
     * picture.
     */
    private String mPortrait;
    private MaterialDialog loadingDialog;
    private ProfileModifyContract.Presenter mPresenter;

    /**
     * An empty or null userId falls back to the logged-in user's id, so the arguments always carry
     * a "userId" entry.
     */
    public static ProfileModifyFragment newInstance(boolean isEdit, String userId) {
        ProfileModifyFragment fragment = new ProfileModifyFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isEdit", isEdit);
        if (TextUtils.isEmpty(userId)) {
            bundle.putString("userId", SKApplication.getUserModel().getUser().getUserid());
        } else {
            bundle.putString("userId", userId);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_profile_modify;
    }

    @Override
    protected void init() {
        // A missing flag defaults to false, which gives the read-only view.
        mIsEdit = getArguments().getBoolean("isEdit", false);

        portraitImg = (ImageView) get(R.id.personal_portrait_iv);
        nameTV = (TextView) get(R.id.personal_name_tv);
        introductionTV = (TextView) get(R.id.personal_introduction_tv);
        genderTV = (TextView) get(R.id.personal_gender_tv);
        phoneTV = (TextView) get(R.id.personal_phone_tv);
        workphoneTV = (TextView) get(R.id.personal_workphone_tv);
        industryTV = (TextView) get(R.id.personal_industry_tv);
        companyTV = (TextView) get(R.id.personal_company_tv);
        addressTV = (TextView) get(R.id.personal_address_tv);
        codeTv = (TextView) get(R.id.personal_code_tv);
        picTv = (TextView) get(R.id.personal_pic_tv);
        bossCardTv = (TextView) get(R.id.personal_bossCard_tv);
        employmentTypeTv = (TextView) get(R.id.personal_employmentType_tv);
        // Only in edit mode does this fragment become the listener for the rows, so in read-only
        // mode none of the onClick cases are reached from these rows.
        if (mIsEdit) {
            showArrow(true);
            setOnClickListener(this, R.id.personal_portrait_llt, R.id.personal_name_llt,
                    R.id.personal_gender_llt, R.id.personal_workphone_llt,
                    R.id.personal_industry_llt, R.id.personal_introduction_llt,
                    R.id.personal_address_llt, R.id.personal_qrcode_llt, R.id.personal_code_llt, R.id.personal_pic_llt);
        } else {
            showArrow(false);
        }
        // The picture row appears only for users whose isLevelSecond() is true; with no loaded
        // user, the app goes to login instead.
        if (SKApplication.getUserModel() != null && SKApplication.getUserModel().getUser() != null) {
            if (SKApplication.getUserModel().getUser().isLevelSecond()) {
                get(R.id.personal_pic_llt).setVisibility(View.VISIBLE);
            } else {
                get(R.id.personal_pic_llt).setVisibility(View.GONE);
            }
        } else {
            CommonsUtils.toLoginAndClear(act);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check covers a resume before setPresenter; subscribing on every resume reloads
        // the data after the user returns from another screen, such as the picture upload.
        if (mPresenter != null) {
            mPresenter.subscribe();
        }
    }

    /**
     * Shows or hides all nine row arrows together, marking which rows are editable.
     */
    private void showArrow(boolean visible) {
        get(R.id.arrow_1).setVisibility(visible ? View.VISIBLE : View.GONE);
        get(R.id.arrow_2).setVisibility(visible ? View.VISIBLE : View.GONE);
        get(R.id.arrow_3).setVisibility(visible ? View.VISIBLE : View.GONE);
        get(R.id.arrow_4).setVisibility(visible ? View.VISIBLE : View.GONE);
        get(R.id.arrow_5).setVisibility(visible ? View.VISIBLE : View.GONE);
        get(R.id.arrow_6).setVisibility(visible ? View.VISIBLE : View.GONE);
        get(R.id.arrow_7).setVisibility(visible ? View.VISIBLE : View.GONE);
        get(R.id.arrow_8).setVisibility(visible ? View.VISIBLE : View.GONE);
        get(R.id.arrow_9).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setPresenter(ProfileModifyContract.Presenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Override
    public void onClick(View view) {
        // Text fields are handed to the presenter, while the portrait, QR-code and picture rows
        // are handled directly in this fragment.
        switch (view.getId()) {
            case R.id.personal_name_llt:
                mPresenter.modifyName();
                break;
            case R.id.personal_gender_llt:
                mPresenter.modifyGender();
                break;
            case R.id.personal_workphone_llt:
                mPresenter.modifyWorkPhone();
                break;
            case R.id.personal_industry_llt:
                mPresenter.modifyIndustry();
                break;
            case R.id.personal_introduction_llt:
                mPresenter.modifyIntroduction();
                break;
            case R.id.personal_address_llt:
                mPresenter.modifyAddress();
                break;
            case R.id.personal_portrait_llt:
                showImageUpdateModeSelectorDialog();
                break;
            case R.id.personal_qrcode_llt:
                // Uses the logged-in user's id rather than getUserId(), together with the name
                // currently displayed and the last portrait URL.
                CommonsUtils.toPersonalQrcode(this, SKApplication.getUserModel().getUser().getUserid(), nameTV.getText().toString
                        (), mPortrait);
                break;
            case R.id.personal_code_llt:
                mPresenter.modifyCode();
                break;
            case R.id.personal_pic_llt:
                // getPicJson() may still be null here if the presenter has not delivered the
                // pictures yet.
                PartnerUploadActivity.actionStart(act, getUserId(), getPicJson());
                break;
            default:
                break;
        }
    }

    @Override
    public String getUserId() {
        // The default is used only when the key is absent, which does not happen for fragments
        // built by newInstance.
        return getArguments().getString("userId", SKApplication.getUserModel().getUser().getUserid());
    }

    @Override
    public void setUserName(String name) {
        nameTV.setText(name);
    }

    @Override
    public void setPortrait(String portrait) {
        mPortrait = portrait;
        ImageLoader.load(act, portrait, portraitImg);
    }

    @Override
    public void setGender(String gender) {
        genderTV.setText(gender);
    }

    @Override
    public void setPhone(String phone) {
        phoneTV.setText(phone);
    }

    @Override
    public void setWorkPhone(String workPhone) {
        workphoneTV.setText(workPhone);
    }

    @Override
    public void setIndustry(String industry) {
        industryTV.setText(industry);
    }

    @Override
    public void setCompany(String company) {
        companyTV.setText(company);
    }

    @Override
    public void setIntroduction(String introduction) {
        introductionTV.setText(introduction);
    }

    @Override
    public void setAddress(String address) {
        addressTV.setText(address);
    }

    @Override
    public void setCode(String code) {
        codeTv.setText(code);
    }

    @Override
    public void setPicNum(String picNum) {
        picTv.setText(picNum);
    }

    @Override
    public void setPicJson(String picJson) {
        this.picJson = picJson;
    }

    @Override
    public void setBossCard(String bossCard) {
        // Null or empty values are shown as "无" instead of a blank field.
        bossCardTv.setText(TextUtils.isEmpty(bossCard) ? "无" : bossCard);
    }

    @Override
    public void setEmploymentType(String employmentType) {
        employmentTypeTv.setText(TextUtils.isEmpty(employmentType) ? "无" : employmentType);
    }

    @Override
    public String getPicJson() {
        return picJson;
    }

    @Override
    public void showLoading() {
        // The dialog is created on first use and then reused for each later show.
        if (loadingDialog == null) {
            loadingDialog = CommonsUtils.getDefaultLoadingDialog(act);
        }
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        // The null check lets hideLoading run safely even if showLoading was never called.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showAlert(String message) {
        new MaterialDialog.Builder(act)
                .title("提醒")
                .content(message)
                .positiveText(R.string.confirm)
                .show();
    }

    @Override
    public void toBack() {
        finishActivity();
    }

    @Override
    public void showImageUpdateModeSelectorDialog() {
        // The item index drives the action: 0 opens the camera path and 1 the album path, so the
        // order of entries in image_choice_mode_options must match.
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
                            default:
                                break;
                        }
                    }
                })
                .show();
    }

    @Override
    public String getPhotoImagePath() {
        // Creates the directory before returning the path. The name is keyed by the logged-in
        // user's id, so each capture overwrites the same file.
        FileUtils.createDir(FilesPath.USER_DIR);
        return FilesPath.USER_DIR + SKApplication.getUserModel().getUser().getUserid() + "_image.jpg";
    }

    @Override
    public String getCropImagePath() {
        FileUtils.createDir(FilesPath.USER_DIR);
        return FilesPath.USER_DIR + SKApplication.getUserModel().getUser().getUserid() + "_image_crop.jpg";
    }

    private void checkPhotoPermission() {
        // Request code 1 here must match case 1 in onRequestPermissionsResult, which calls
        // takePhoto once the permission is granted.
        if (ContextCompat.checkSelfPermission(act,
                Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(act,
                    new String[]{Manifest.permission.CAMERA},
                    1);
        } else {
            takePhoto();
        }
    }

    @Override
    public void takePhoto() {
        // The file returned by PhotoUtils is kept so that the REQUEST_CODE_TAKE_PHOTO result can
        // crop it.
        mPhotoFile = PhotoUtils.takePhoto(act, getPhotoImagePath(), REQUEST_CODE_TAKE_PHOTO);
    }

    private void checkAlbumPermission() {
        if (ContextCompat.checkSelfPermission(act, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // Request code 2 pairs with case 2 in onRequestPermissionsResult, which opens the
            // album after the permission is granted.
            ActivityCompat.requestPermissions(act,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    2);
        } else {
            openAlbum();
        }
    }

    @Override
    public void openAlbum() {
        PhotoUtils.openAlbum(act, REQUEST_CODE_ALBUM);
    }

    @Override
    public void showProfileErrorDialog() {
        // Confirming closes the host activity via toBack, because the screen has nothing to show
        // without profile data.
        new MaterialDialog.Builder(act)
                .title("提醒")
                .content("该用户信息获取失败，请稍后再试。")
                .positiveText(R.string.confirm)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        toBack();
                    }
                })
                .show();
    }

    @Override
    public void showProfileInputDialog(String title, String prefill, int length) {
        // A negative length switches to phone input with a fixed limit of 20; for example, -1
        // gives TYPE_CLASS_PHONE with range 1..20, while 30 gives plain text with range 1..30.
        int inputType = InputType.TYPE_CLASS_TEXT;
        int max = length;
        if (length < 0) {
            max = 20;
            inputType = InputType.TYPE_CLASS_PHONE;
        }
        // Empty input is not allowed, so the minimum is 1 character. The typed text goes to
        // mPresenter.inputString unchanged, and the presenter must know which field the dialog was
        // opened for.
        new MaterialDialog.Builder(act)
                .title(title)
                .inputType(inputType)
                .inputRange(1, max)
                .input(prefill, "", false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                        mPresenter.inputString(input.toString());
                    }
                })
                .positiveText(R.string.confirm)
                .negativeText(R.string.cancel)
                .show();
    }

    @Override
    public void showGenderSelector() {
        new MaterialDialog.Builder(act)
                .title("性别选择")
                .items(R.array.gender_choice_options)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        // Sends the item index as text rather than its label; for example, the
                        // second option sends "1".
                        mPresenter.inputString(String.valueOf(which));
                    }
                })
                .show();
    }

    @Override
    public void showIndustrySelector(final List<String> industryList) {
        new MaterialDialog.Builder(act)
                .title("行业选择")
                .items(industryList)
                .itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        mPresenter.inputString(industryList.get(which));
                        return true;
                    }
                })
                .show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK continues the chain, so a cancel at the camera, album or crop step ends
        // it with no upload and no message.
        switch (requestCode) {
            case REQUEST_CODE_TAKE_PHOTO:
                if (resultCode == Activity.RESULT_OK) {
                    // Both sources crop to an 800x800 image at getCropImagePath(), the same path
                    // for camera and album.
                    PhotoUtils.cropImage(act, mPhotoFile, new File(getCropImagePath()), 800, 800, REQUEST_CODE_CROP);
                }
                break;
            case REQUEST_CODE_ALBUM:
                if (resultCode == Activity.RESULT_OK) {
                    // The album Intent data is resolved to a file path one way from API 19
                    // (KitKat) on and another way before it.
                    if (Build.VERSION.SDK_INT >= 19) {
                        PhotoUtils.cropImage(act, new File(PhotoUtils.handleImageAfterKitKat(act, data)), new File(getCropImagePath()), 800, 800, REQUEST_CODE_CROP);
                    } else {
                        PhotoUtils.cropImage(act, new File(PhotoUtils.handleImageBeforeKitKat(act, data)), new File(getCropImagePath()), 800, 800, REQUEST_CODE_CROP);
                    }
                }
                break;
            case REQUEST_CODE_CROP:
                if (resultCode == Activity.RESULT_OK) {
                    // The presenter uploads only after the crop step has reported success.
                    mPresenter.uploadPortrait();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1: //takePhoto
                // An empty grantResults array counts as a refusal, just like an explicit denial.
                if (grantResults.length > 0 && grantResults[0] ==
                        PackageManager.PERMISSION_GRANTED) {
                    takePhoto();
                } else {
                    UIHelper.showToast("您已取消授权拍照功能");
                }
                break;
            case 2: //album
                if (grantResults.length > 0 && grantResults[0] ==
                        PackageManager.PERMISSION_GRANTED) {
                    openAlbum();
                } else {
                    UIHelper.showToast("您已取消授权相关功能");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with subscribe in onResume; the null check covers a fragment that was destroyed
        // before a presenter was set.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    @Override
    public BaseFragment getFragment() {
        // Returns this fragment so the presenter can reach it as a BaseFragment.
        return this;
    }
}
