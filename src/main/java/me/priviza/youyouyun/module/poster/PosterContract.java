/*
 * Pairs a poster view with its presenter. The view hands out the picture list, the layout id, the
 * name, description, icon, picture and QR code widgets, and the icon URL, QR code URL and name
 * strings. The presenter adds nothing to BasePresenter.
 */
package me.priviza.youyouyun.module.poster;

import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import me.priviza.youyouyun.base.BasePresenter;
import me.priviza.youyouyun.base.BaseView;

/**
 * 海报规范
 */
public interface PosterContract {
    interface View extends BaseView<Presenter> {
        List<String> getPictures();

        int getLayoutId();

        TextView getNameTv();

        TextView getDesTv();

        ImageView getIconIv();

        ImageView getPicIv();

        ImageView getQrCodeIv();

        String getIconUrl();

        String getQrCodeUrl();


        String getName();
    }

    interface Presenter extends BasePresenter {

    }
}
