/*
 * Shows a form of task parameters in a RecyclerView and collects the user's values. The presenter
 * loads the parameter rows and hands them to showParams, which builds the adapter. Image and
 * address rows record their row in mParamsIndex and then start the camera, the album or the
 * address picker. When a result comes back it is matched by request code: images go to the
 * presenter for upload, and addresses are written straight into the row. Submit first checks
 * required fields and length limits locally. Only then does it ask the presenter to send the
 * filtered values.
 */
package me.priviza.youyouyun.module.task.taskadd;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseFragment;
import me.priviza.youyouyun.constant.FilesPath;
import me.priviza.youyouyun.model.ParamModel;
import me.priviza.youyouyun.module.address.AddressActivity;
import me.priviza.youyouyun.module.huabei.ConfirmParamsAdapter;
import me.priviza.youyouyun.util.FileUtils;
import me.priviza.youyouyun.util.PhotoUtils;
import me.priviza.youyouyun.util.UIHelper;

public class TaskAddFragment extends BaseFragment implements TaskAddContract.View {

    private TaskAddContract.Presenter mPresenter;

    private MaterialDialog mLoadingDialog;

    private RecyclerView mParamsRv;

    private ConfirmParamsAdapter mParamsAdapter;

    /**
     * Row whose image or address pick is in progress. It is set by the adapter listeners before a
     * picker starts and read when the result returns, and it also names the photo file.
     */
    private int mParamsIndex;

    /**
     * Ids are kept in the arguments so they survive fragment recreation; getSaveId and
     * getMissionMasterId read them back.
     */
    public static TaskAddFragment newInstance(String id, String missionMasterId) {

        Bundle args = new Bundle();
        args.putString("id", id);
        args.putString("missionMasterId", missionMasterId);
        TaskAddFragment fragment = new TaskAddFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void init() {
        mParamsRv = (RecyclerView) get(R.id.params_rv);
        mParamsRv.setHasFixedSize(true);
        mParamsRv.setLayoutManager(new LinearLayoutManager(act));
        setOnClickListener(this, R.id.submit);
        // Parameter rows only exist after the presenter's load delivers them through showParams.
        if (mPresenter != null) mPresenter.getParams();
    }

    @Override
    public void setPresenter(TaskAddContract.Presenter presenter) {//复写基类的方法
        mPresenter = presenter;
    }

    @Override
    public void onClick(android.view.View v) {
        switch (v.getId()) {
            case R.id.submit:
                if (mPresenter == null) return;
                // Validation uses the full list (isSubmit false), so optional fields are
                // length-checked as well; an empty list ends the click silently.
                List<ParamModel> paramList = getCustomParams(false);
                if (paramList == null || paramList.size() <= 0) return;
                if (checkParams(paramList)) mPresenter.submit();
                break;
        }
    }

    @Override
    public List<ParamModel> getCustomParams(boolean isSubmit) {
        List<ParamModel> modelList = mParamsAdapter.getValue();
        List<ParamModel> tempList = new ArrayList<>();
        tempList.addAll(modelList);
        if (isSubmit) {
            for (int i = tempList.size() - 1; i >= 0; i--) {
                if (tempList.get(i).getRequired() == 0 && TextUtils.isEmpty(tempList.get(i).getParamValue())) {
                    tempList.remove(i);
                }
            }
        }
        return tempList;
    }

    @Override
    public void saveSuccess() {
        UIHelper.showToast("保存成功");
        // Hands RESULT_OK back to the activity that started this screen with request code 22.
        act.setResult(Activity.RESULT_OK, getIntent());
        finishActivity();
    }

    @Override
    public void runOnUI(Runnable r) {
        act.runOnUiThread(r);
    }

    /**
     * Gathers every problem into one comma-joined message instead of stopping at the first. A
     * required field that is empty is reported as required. A filled required field is
     * length-checked unless its type is Select, Image or Radio. An optional field is
     * length-checked unless its type is Image. A non-empty maxValue must parse as an integer.
     * Example: with maxValue "10", a 12-character value adds a range message.
     */
    private boolean checkParams(List<ParamModel> list) {
        StringBuilder msg = new StringBuilder();
        for (ParamModel model : list) {
            if (model.getRequired() == 1) {//必填项
                if (TextUtils.isEmpty(model.getParamValue())) {
                    msg.append(model.getParamName()).append("为必填项,");
                } else {
                    if (!"Select".equals(model.getParamType()) && !"Image".equals(model.getParamType()) && !"Radio".equals(model.getParamType()) &&
                            !TextUtils.isEmpty(model.getMaxValue()) && model.getParamValue().length() > Integer.parseInt(model.getMaxValue())) {
                        msg.append(model.getParamName()).append("的输入范围不超出").append(model.getMaxValue()).append("个字符,");
                    }
                }
            } else {
                if (!"Image".equals(model.getParamType()) && !TextUtils.isEmpty(model.getMaxValue()) &&
                        model.getParamValue().length() > Integer.parseInt(model.getMaxValue())) {
                    msg.append(model.getParamName()).append("的输入范围不超出").append(model.getMaxValue()).append("个字符,");
                }
            }
        }
        if (msg.toString().length() > 0) {
            // The substring drops the trailing comma left by the last appended message.
            UIHelper.showToast(msg.toString().substring(0, msg.toString().length() - 1));
            return false;
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) mPresenter.unSubscribe();
    }

    @Override
    public void showLoading() {
        // The dialog is created once and reused for every later load, upload and submit.
        if (mLoadingDialog == null) {
            mLoadingDialog = UIHelper.createLoadingDialog(act,"请耐心等待...");
        }
        mLoadingDialog.show();
    }

    @Override
    public void hideLoading() {
        if (mLoadingDialog != null) mLoadingDialog.dismiss();
    }

    @Override
    public String getSaveId() {
        return getArguments().getString("id");
    }

    @Override
    public String getMissionMasterId() {
        return getArguments().getString("missionMasterId");
    }

    @Override
    public void showParamsImage(String path, String url) {
        // The image's local path and uploaded URL are written into the row that started the pick.
        mParamsAdapter.setImage(mParamsIndex, path, url);
    }

    @Override
    public void showParams(List<ParamModel> paramModels) {
        // The adapter is rebuilt on each load, so a repeated load replaces the earlier rows and
        // listeners.
        mParamsAdapter = new ConfirmParamsAdapter(JSON.toJSONString(paramModels));
        mParamsAdapter.setData(paramModels);
        mParamsRv.setAdapter(mParamsAdapter);
        mParamsAdapter.setOnSelectImageListener((index, model, clickPosition) -> {
            mParamsIndex = index;
            // Position 0 means camera and 1 means album; any other position does nothing.
            switch (clickPosition) {
                case 0://拍照
                    checkPhotoPermission();
                    break;
                case 1://相册
                    checkAlbumPermission();
                    break;
            }
        });
        mParamsAdapter.setOnSelectAddressListener((index, model) -> {
            mParamsIndex = index;
            // The row's current value is looked up by paramCode in the adapter's map and passed to
            // the address picker, whose result comes back with request code 11.
            String current = mParamsAdapter.getHashMap().get(model.getParamCode());
            AddressActivity.actionStart(TaskAddFragment.this, 11, current, true);
        });
    }

    private void checkAlbumPermission() {
        // Request codes 1 (camera) and 2 (storage) send the permission answer to
        // onRequestPermissionsResult, which then continues the same action.
        if (ContextCompat.checkSelfPermission(act, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 2);
        } else {
            openAlbum();
        }
    }

    private void openAlbum() {
        PhotoUtils.openAlbum(act, 1112);
    }

    private void checkPhotoPermission() {
        if (ContextCompat.checkSelfPermission(act, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
        } else {
            takePhoto();
        }
    }

    @NonNull
    public String getPhotoImagePath() {
        FileUtils.createDir(FilesPath.PHOTO_DIR);
        return FilesPath.PHOTO_DIR + "confirm_params_image_" + mParamsIndex + ".jpg";
    }

    private void takePhoto() {
        PhotoUtils.takePhoto(act, getPhotoImagePath(), 1111);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1:
                // Only one permission is requested each time, so only the first grant result is
                // checked.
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1111) {
                // The path is rebuilt from mParamsIndex, so it matches the file the camera was
                // told to write.
                if (mPresenter != null) mPresenter.getImageToken(new File(getPhotoImagePath()));
            } else if (requestCode == 1112) {
                String localPath;
                if (mPresenter != null) {
                    // The album's returned data is resolved to a file path in one way from KitKat
                    // onward and in another way before it.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        localPath = PhotoUtils.handleImageAfterKitKat(act, data);
                    } else {
                        localPath = PhotoUtils.handleImageBeforeKitKat(act, data);
                    }
                    mPresenter.getImageToken(new File(localPath));
                }
            } else if (requestCode == 11) {
                // The address picker returns its text in the DETAIL_ADDRESS extra.
                mParamsAdapter.setAddress(mParamsIndex, data.getStringExtra("DETAIL_ADDRESS"));
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_task_add;
    }
}
