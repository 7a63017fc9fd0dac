/*
 * Renders one poster page from its argument bundle and can write a snapshot of the poster
 * container to a JPEG, either for the photo album or for sharing. newInstance packs a layout id, a
 * JSON array of picture URLs, a name, a QR-code URL and an icon URL into the arguments, and the
 * data getters re-read that bundle on every call. init picks one of two QR paths: when the icon
 * URL is "MP" it loads a ready-made QR image, and otherwise it draws a QR bitmap locally from the
 * URL. It then shows the first picture. Tapping the poster container opens a confirm dialog whose
 * positive button saves the snapshot, while share is left for callers outside this class.
 */
package me.priviza.youyouyun.module.poster;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.google.zxing.WriterException;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseFragment;
import me.priviza.youyouyun.module.qrcode.EncodingHandler;
import me.priviza.youyouyun.util.CommonsUtils;
import me.priviza.youyouyun.util.FileUtils;
import me.priviza.youyouyun.util.ImageLoader;
import me.priviza.youyouyun.util.ImageUtil;
import me.priviza.youyouyun.util.ShareUtil;
import me.priviza.youyouyun.util.UIHelper;

public class PosterFragment extends BaseFragment implements PosterContract.View {

    private PosterContract.Presenter mPresenter;

    /**
     * pictures must be a JSON array string such as ["a.jpg","b.jpg"], because getPictures parses
     * it with fastjson when it is read.
     */
    public static PosterFragment newInstance(int layoutId, String pictures, String name, String qrCodeUrl, String iconUrl) {
        PosterFragment posterFragment = new PosterFragment();
        Bundle args = new Bundle();
        args.putInt("layoutId", layoutId);
        args.putString("pictures", pictures);
        args.putString("name", name);
        args.putString("qrCodeUrl", qrCodeUrl);
        args.putString("iconUrl", iconUrl);
        posterFragment.setArguments(args);
        return posterFragment;
    }

    @Override
    protected int getLayoutResId() {
        // The caller chooses the layout through the layoutId argument, so this one class can
        // inflate fragment_poster, fragment_poster2 or any other layout that holds the same view
        // ids.
        return getLayoutId();
    }

    @Override
    protected void init() {
        getNameTv().setText(getName());
        // The title is only visible with fragment_poster; every other layout hides it.
        getNameTv().setVisibility(getLayoutResId() == R.layout.fragment_poster ?
                View.VISIBLE : View.GONE);

        // When the icon URL is the marker "MP", the QR URL is treated as an image to load as-is.
        // It gets a fixed x250 width with height following the image, and the icon and description
        // are hidden; the description view is null-checked because it is looked up by id in
        // whichever layout was chosen.
        if ("MP".equals(getIconUrl())) {
            getQrCodeIv().getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.x250);
            getQrCodeIv().getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            ImageLoader.loadNoCache(act, getQrCodeUrl(), getQrCodeIv());
            getIconIv().setVisibility(View.GONE);
            if (getDesTv() != null) {
                getDesTv().setVisibility(View.GONE);
            }
        } else {
            String qrCodeUrl = getQrCodeUrl();
            // An empty QR URL leaves the QR view with whatever the layout gave it.
            if (!TextUtils.isEmpty(qrCodeUrl)) {
                createQrCode(qrCodeUrl);
            }
            ImageLoader.load(act, getIconUrl(), getIconIv());
        }
        // Each getPictures call parses the JSON again, so this block can parse up to three times.
        // Only the first picture is shown. With no pictures, only fragment_poster2 gets the empty
        // placeholder, and other layouts keep their picture view untouched.
        if (getPictures() != null && getPictures().size() > 0) {
            showPoster(getPictures().get(0));
        } else {
            if (getLayoutResId() == R.layout.fragment_poster2) {
                showPoster(R.drawable.icon_poster_empty);
            }
        }
        setOnClickListener(this, R.id.poster_llt);
    }

    /**
     * The QR bitmap is sized by the x400 dimension. On a WriterException the error is only logged
     * and the QR view keeps its previous content.
     */
    private void createQrCode(String url) {
        try {
            Bitmap qrCodeBitmap = EncodingHandler.createQRCode(url,
                    getPixel(R.dimen.x400), false);
            getQrCodeIv().setImageBitmap(qrCodeBitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    public void showPoster(String imageUrl) {
        ImageLoader.loadClearCache(act, imageUrl, getPicIv());
        // The picture view is made visible on each call, so a layout can hide it by default until
        // an image is set.
        getPicIv().setVisibility(View.VISIBLE);
    }

    public void showPoster(int resId) {
        ImageLoader.loadClearCache(act, resId, getPicIv());
        getPicIv().setVisibility(View.VISIBLE);
    }

    public void showPosterNoCache(String imageUrl) {
        ImageLoader.loadNoCache(act, imageUrl, getPicIv());
        getPicIv().setVisibility(View.VISIBLE);
    }

    @Override
    public void setPresenter(PosterContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onClick(View v) {
        // Only the poster container is wired to this listener in init.
        switch (v.getId()) {
            case R.id.poster_llt:
                save();
                break;
        }
    }

    public void save() {
        new MaterialDialog.Builder(act)
                .content("是否保存海报进相册？")
                .positiveText(R.string.confirm)
                .negativeText(R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The snapshot source is the whole poster_llt container. The file name is
                        // prefixed with the current time in milliseconds, so each save writes a
                        // new file, for example 123_name.jpg for a clock value of 123.
                        View view = get(R.id.poster_llt);
                        FileUtils.createDir(FileUtils.getUnizoneDir());
                        File file = new File(FileUtils.getUnizoneDir(), System.currentTimeMillis() + "_" + getName() + ".jpg");
                        if (file.isFile() && file.exists()) {
                            file.delete();
                        }
                        //得到bitmap
                        Bitmap croppedBitmap = ImageUtil.getBitmapFromView(view, view.getTop(), view.getLeft());

                        try {
                            FileOutputStream out = new FileOutputStream(file);
                            // JPEG quality 100 keeps the snapshot at full quality. Any exception
                            // from opening, writing or the album call is caught and reported with
                            // the failure toast instead of the success toast.
                            croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                            out.flush();
                            out.close();
                            // The album call comes after close so that the file it receives is
                            // fully written.
                            CommonsUtils.saveToAlbum(act, file);
                            UIHelper.showToast("保存海报成功");
                        } catch (Exception e) {
                            e.printStackTrace();
                            UIHelper.showToast("保存海报失败");
                        }
                    }
                })
                .show();
    }

    @Override
    public int getLayoutId() {
        return getArguments().getInt("layoutId");
    }

    @Override
    public String getName() {
        return getArguments().getString("name");
    }

    @Override
    public String getQrCodeUrl() {
        return getArguments().getString("qrCodeUrl");
    }

    @Override
    public List<String> getPictures() {
        String pic = getArguments().getString("pictures");
        // A new list is returned on each call, and callers null-check it before indexing.
        return JSON.parseArray(pic, String.class);
    }

    @Override
    public String getIconUrl() {
        return getArguments().getString("iconUrl");
    }

    @Override
    public ImageView getPicIv() {
        return get(R.id.poster_pic_iv);
    }

    @Override
    public TextView getNameTv() {
        return get(R.id.poster_title_tv);
    }

    @Override
    public ImageView getQrCodeIv() {
        return get(R.id.poster_qrcode_iv);
    }

    @Override
    public ImageView getIconIv() {
        return get(R.id.poster_icon_iv);
    }

    @Override
    public TextView getDesTv() {
        return get(R.id.poster_des);
    }

    public void share() {
        View view = get(R.id.poster_llt);
        FileUtils.createDir(FileUtils.getUnizoneDir());
        // share uses a fixed name.jpg, deleted first so that a new share replaces the previous
        // file instead of piling up timestamped copies.
        File file = new File(FileUtils.getUnizoneDir(), getName() + ".jpg");
        if (file.isFile() && file.exists()) {
            file.delete();
        }
        //得到bitmap
        Bitmap croppedBitmap = ImageUtil.getBitmapFromView(view, view.getTop(), view.getLeft());

        try {
            FileOutputStream out = new FileOutputStream(file);
            croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            List<String> pictures = getPictures();
            // The local path handed to ShareUtil is rebuilt as dir + "/" + name + ".jpg" and must
            // match the file written above. The first picture URL is passed, or null when there
            // are none.
            ShareUtil.Companion.getInstance().shareMain(act, ShareUtil.Companion.getTYPE_LOCAL_IMAGE(), getName(), null,
                    getQrCodeUrl(),
                    pictures != null && pictures.size() > 0 ? pictures.get(0) : null, FileUtils.getUnizoneDir() + "/" + getName() + ".jpg", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
