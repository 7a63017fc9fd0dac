/*
 * Shows a group-buy poster in the fixed layout fragment_poster3, filled from eight string
 * arguments packed by newInstance. init shows the first picture, the title, an optional row for
 * the group starter, the group size with its price, and a QR bitmap generated from the QR URL.
 * save and share both snapshot the poster_llt container into a JPEG in the same directory. save
 * asks for confirmation and adds a timestamped copy to the album, while share overwrites name.jpg
 * and hands its path to ShareUtil. onClick is empty, so nothing in this class calls save or share.
 */
package me.priviza.youyouyun.module.poster;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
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

public class PosterGroupBuyFragment extends BaseFragment {

    /**
     * Counts and price travel as strings under snake_case keys ("user_count", "group_buy_count"),
     * which getUser_Count and getGroup_Buy_Count read back.
     */
    public static PosterGroupBuyFragment newInstance(String pictures, String name, String qrCodeUrl, String iconUrl, String username, String userCount, String groupBuyCount, String price) {
        PosterGroupBuyFragment posterFragment = new PosterGroupBuyFragment();
        Bundle args = new Bundle();
        args.putString("pictures", pictures);
        args.putString("name", name);
        args.putString("qrCodeUrl", qrCodeUrl);
        args.putString("iconUrl", iconUrl);
        args.putString("username", username);
        args.putString("user_count", userCount);
        args.putString("group_buy_count", groupBuyCount);
        args.putString("price", price);
        posterFragment.setArguments(args);
        return posterFragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_poster3;
    }

    @Override
    protected void init() {
        // Unlike PosterFragment, no placeholder is shown when there are no pictures, so the poster
        // view keeps its layout default.
        if (getPictures() != null && getPictures().size() > 0) {
            showPoster(getPictures().get(0));
        }

        getTitleTv().setText(getName());
        // The user row appears only when icon, username and user count are all non-empty. For
        // example, a user count of "3" renders "等3人在拼团", and if any one of the three is missing
        // the whole row is hidden.
        if (TextUtils.isEmpty(getIconUrl()) || TextUtils.isEmpty(getUsername()) || TextUtils.isEmpty(getUser_Count())) {
            get(R.id.user_llt).setVisibility(View.GONE);
        } else {
            get(R.id.user_llt).setVisibility(View.VISIBLE);
            ImageLoader.loadCircle(act, getIconUrl(), getUserIv());
            getUsernameTv().setText(getUsername());
            getUserCountTv().setText(String.format("等%s人在拼团",getUser_Count()));
        }
        // A group count of "2" renders "2人拼团价："; a null count would render as "null人拼团价：" because
        // String.format prints null as "null".
        getGroupBuyCountTv().setText(String.format("%s人拼团价：", getGroup_Buy_Count()));
        getPriceTv().setText(UIHelper.formatPrice(getPrice()));

        // There is no empty-URL check here, unlike PosterFragment. An encoding failure is only
        // logged and leaves the QR view unchanged.
        try {
            Bitmap qrCodeBitmap = EncodingHandler.createQRCode(getQrCodeUrl(),
                    getPixel(R.dimen.x400), false);
            getQrCodeIv().setImageBitmap(qrCodeBitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * The poster image id here is poster_iv, not PosterFragment's poster_pic_iv, so the show
     * methods of the two classes are not interchangeable across layouts.
     */
    private ImageView getPosterIv() {
        return get(R.id.poster_iv);
    }

    private TextView getTitleTv() {
        return get(R.id.title);
    }

    private ImageView getUserIv() {
        return get(R.id.user_iv);
    }

    private TextView getUsernameTv() {
        return get(R.id.username);
    }

    private TextView getUserCountTv() {
        return get(R.id.user_count);
    }

    private TextView getGroupBuyCountTv() {
        return get(R.id.group_buy_count);
    }

    private TextView getPriceTv() {
        return get(R.id.price);
    }

    private ImageView getQrCodeIv() {
        return get(R.id.qrCode);
    }

    private String getName() {
        return getArguments().getString("name");
    }

    private String getQrCodeUrl() {
        return getArguments().getString("qrCodeUrl");
    }

    /**
     * The argument is parsed again on each call; init and share null-check the result before
     * reading index 0.
     */
    private List<String> getPictures() {
        String pic = getArguments().getString("pictures");
        return JSON.parseArray(pic, String.class);
    }

    private String getIconUrl() {
        return getArguments().getString("iconUrl");
    }

    private String getUsername() {
        return getArguments().getString("username");
    }

    private String getUser_Count() {
        return getArguments().getString("user_count");
    }

    private String getGroup_Buy_Count() {
        return getArguments().getString("group_buy_count");
    }

    private String getPrice() {
        return getArguments().getString("price");
    }


    /**
     * Like PosterFragment, each show method also makes the poster view visible after starting the
     * load.
     */
    public void showPoster(String imageUrl) {
        ImageLoader.loadClearCache(act, imageUrl, getPosterIv());
        getPosterIv().setVisibility(View.VISIBLE);
    }

    public void showPoster(int resId) {
        ImageLoader.loadClearCache(act, resId, getPosterIv());
        getPosterIv().setVisibility(View.VISIBLE);
    }

    public void showPosterNoCache(String imageUrl) {
        ImageLoader.loadNoCache(act, imageUrl, getPosterIv());
        getPosterIv().setVisibility(View.VISIBLE);
    }

    public void share() {
        View view = get(R.id.poster_llt);
        FileUtils.createDir(FileUtils.getUnizoneDir());
        // The fixed name name.jpg means repeated shares overwrite one file, which is deleted
        // first.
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
            // The path argument repeats the directory and name used above and must stay in step
            // with them. The first picture URL, or null, is passed alongside it.
            ShareUtil.Companion.getInstance().shareMain(act, ShareUtil.Companion.getTYPE_LOCAL_IMAGE(), getName(), null,
                    getQrCodeUrl(),
                    pictures != null && pictures.size() > 0 ? pictures.get(0) : null, FileUtils.getUnizoneDir() + "/" + getName() + ".jpg", null);
        } catch (Exception e) {
            e.printStackTrace();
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
                        View view = get(R.id.poster_llt);
                        FileUtils.createDir(FileUtils.getUnizoneDir());
                        // The millisecond prefix gives each save its own file, so saved posters
                        // accumulate rather than overwrite one another.
                        File file = new File(FileUtils.getUnizoneDir(), System.currentTimeMillis() + "_" + getName() + ".jpg");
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
                            // The album call runs only after the stream is closed. Any exception
                            // on the way shows the failure toast instead of the success one.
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
}
