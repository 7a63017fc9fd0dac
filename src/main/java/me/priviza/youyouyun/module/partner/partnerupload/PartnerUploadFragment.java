/*
 * Drives the picture grid. It parses the passed JSON array of URLs into mList, appends an empty
 * string as the add-tile placeholder and hands that list to the adapter. Tapping the tile opens a
 * camera-or-album chooser, checks the matching permission and then launches the picker; the
 * resulting path goes to the presenter, whose success callback replaces the list. Deleting runs
 * through a confirm dialog to the presenter and back to deleteSuccess, with mPosition carrying the
 * chosen index across those steps.
 */
package me.priviza.youyouyun.module.partner.partnerupload;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseFragment;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.constant.FilesPath;
import me.priviza.youyouyun.module.largerimage.LargerImageActivity;
import me.priviza.youyouyun.util.FileUtils;
import me.priviza.youyouyun.util.PhotoUtils;
import me.priviza.youyouyun.util.UIHelper;

public class PartnerUploadFragment extends BaseFragment implements PartnerUploadContract.View {

    /**
     * Request codes for the camera and album intents, matched in onActivityResult.
     */
    private static final int REQUEST_CODE_CHOOSE_PHOTO = 1112;
    private static final int REQUEST_CODE_TAKE_PHOTO = 1111;
    /**
     * Permission request codes, kept apart from the intent codes and matched in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_PERMISSION_CAMERA_CODE = 0X01;
    private static final int REQUEST_PERMISSION_ALBUM_CODE = 0X02;
    private PartnerUploadContract.Presenter mPresenter;

    private PartnerUploadAdapter mAdapter;
    /**
     * The same list object the adapter holds, so clearing and refilling it and then notifying the
     * adapter updates the grid; its last entry is the empty placeholder.
     */
    private List<String> mList;
    private MaterialDialog mLoadingDialog;
    /**
     * Path of the picture last taken, chosen or confirmed for deletion.
     */
    private String mPath = "";
    /**
     * Index picked by the last item tap or delete icon; deleteSuccess removes this index, so it
     * must still point at the deleted picture when the server replies.
     */
    private int mPosition;

    public static PartnerUploadFragment newInstance(String id, String picturesJson) {
        PartnerUploadFragment fragment = new PartnerUploadFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putString("json", picturesJson);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void init() {
        RecyclerView recyclerView = get(R.id.partner_upload_pic_rv);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(act,4));

        mAdapter = new PartnerUploadAdapter();

        recyclerView.setAdapter(mAdapter);

        mList = new ArrayList<>();

        List<String> picTurlsArray = JSONArray.parseArray(getPicturesJson(), String.class);

        mList.addAll(picTurlsArray);
        // The placeholder goes after the parsed URLs: two URLs give a three-entry list whose index
        // 2 is the add tile.
        mList.add("");

        mAdapter.setData(mList);

        mAdapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                mPosition = position;
                List<String> data = mAdapter.getData();
                // The last index is the add tile, an empty string elsewhere is ignored, and any
                // other tap opens the viewer at the tapped index.
                if (position == data.size()-1) {
                    showUploadDialog();
                }else if(TextUtils.isEmpty(data.get(position))){
                    return;
                }else {
                    Intent intent = new Intent(act, LargerImageActivity.class);
                    // subList drops the trailing placeholder, so the viewer's indices match the
                    // grid's picture indices.
                    intent.putExtra("KEY_LARGER_IMAGE_PATHS", JSON.toJSONString(data.subList(0,data.size()-1)));
                    intent.putExtra("KEY_LARGER_IMAGE_INDEX", position);
                    act.startActivity(intent);
                }
            }
        });

        mAdapter.setOnDeleteListener(new PartnerUploadAdapter.OnDeleteListener() {
            @Override
            public void onDelete(int index) {
                // The index is stored first because the dialog's confirm handler reads the path
                // from it.
                mPosition = index;
                showDeleteDialog();
            }
        });
    }

    @Override
    public void setPresenter(PartnerUploadContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }


    @Override
    public String getUserId() {
        // Both values come from the arguments set in newInstance.
        return getArguments().getString("id");
    }

    @Override
    public String getPicturesJson() {
        return getArguments().getString("json");
    }

    @Override
    public void showUploadDialog() {
        new MaterialDialog.Builder(act)
                .title(R.string.personal_image_choice)
                .items(R.array.image_choice_mode_options)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        // Item 0 of the options array means camera and item 1 means album, so the
                        // array's order must match these cases.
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

    /**
     * 检查相册的权限
     */
    private void checkAlbumPermission() {
        if (ContextCompat.checkSelfPermission(act,
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // The request goes through the activity, whose onRequestPermissionsResult forwards the
            // outcome back to this fragment.
            ActivityCompat.requestPermissions(
                    act, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_PERMISSION_ALBUM_CODE);
        } else {
            openAlbum();
        }
    }

    /**
     * 打开相册
     */
    private void openAlbum() {
        PhotoUtils.openAlbum(act, REQUEST_CODE_CHOOSE_PHOTO);
    }

    /**
     * 检查拍照的权限
     */
    private void checkPhotoPermission() {
        if (ContextCompat.checkSelfPermission(act,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    act,
                    new String[]{Manifest.permission.CAMERA},
                    REQUEST_PERMISSION_CAMERA_CODE);
        } else {
            takePhoto();
        }
    }

    /**
     * 获取拍照的存储路径
     */
    public String getPhotoImagePath() {
        // The directory is created before the path is returned; every capture uses the same file
        // name, so each new photo overwrites the previous one.
        FileUtils.createDir(FilesPath.PHOTO_DIR);
        return FilesPath.PHOTO_DIR + "upload_image.jpg";
    }

    /**
     * 拍摄新的照片
     */
    private void takePhoto() {
        PhotoUtils.takePhoto(act, getPhotoImagePath(), REQUEST_CODE_TAKE_PHOTO);
    }

    @Override
    public void showDeleteDialog() {
        new MaterialDialog.Builder(act)
                .content("确定删除这张图片？")
                .positiveText(R.string.confirm)
                .negativeText(R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The path is looked up by mPosition only when the user confirms, and the
                        // presenter sends it to the server as the picture to delete.
                        mPath = mAdapter.getData().get(mPosition);

                        mPresenter.deletePicture(mPath);
                    }
                })
                .show();
    }

    @Override
    public void showLoading() {
        // The dialog is built once, non-cancelable with an indeterminate progress bar, and reused
        // on later calls.
        if (mLoadingDialog == null) {
            mLoadingDialog = new MaterialDialog.Builder(act)
                    .content("正在处理图片，请耐心等待")
                    .cancelable(false)
                    .progress(true, 0)
                    .build();
        }
        mLoadingDialog.show();
    }

    @Override
    public void hideLoading() {
        mLoadingDialog.dismiss();
    }

    @Override
    public void uploadSuccess(List<String> list) {
        // The server returns the full picture list, so the grid is rebuilt from it instead of
        // appended to, and the placeholder is added again at the end.
        mList.clear();
        mList.addAll(list);
        mList.add("");
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void deleteSuccess() {
        // The local entry is removed only after the server confirms, at the index saved when the
        // delete icon was tapped.
        mAdapter.delete(mPosition);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_TAKE_PHOTO:
                if (resultCode == Activity.RESULT_OK) {
                    // The camera wrote to the fixed path, so the path is rebuilt here instead of
                    // read from the result intent.
                    mPath = getPhotoImagePath();
                    if (!TextUtils.isEmpty(mPath)) {
                        mPresenter.getPicToken(new File(mPath));
                    }
                }
                break;
            case REQUEST_CODE_CHOOSE_PHOTO:
                if (resultCode == Activity.RESULT_OK) {
                    // From API 19 the album result needs the KitKat-style handling to turn the
                    // returned data into a file path; an empty path skips the upload.
                    if (Build.VERSION.SDK_INT >= 19) {
                        mPath = PhotoUtils.handleImageAfterKitKat(act, data);
                    } else {
                        mPath = PhotoUtils.handleImageBeforeKitKat(act, data);
                    }
                    if (!TextUtils.isEmpty(mPath)) {
                        mPresenter.getPicToken(new File(mPath));
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PERMISSION_CAMERA_CODE:
                // An empty grantResults array counts as denied; a grant resumes the action that
                // asked, so the user does not have to tap again.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    takePhoto();
                } else {
                    UIHelper.showToast("您已取消授权拍照功能");
                }
                break;
            case REQUEST_PERMISSION_ALBUM_CODE:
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
    protected int getLayoutResId() {
        return R.layout.fragment_partner_upload;
    }
}
