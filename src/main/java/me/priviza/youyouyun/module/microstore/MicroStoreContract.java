/*
 * Sets the contract between a counter page's view and its presenter. The view exposes its loaded
 * detail, the selected ids, and its widgets. It receives loading state, detail, partner choices,
 * categories and products to display. The presenter fetches partners and products, changes the
 * counter's name and description, and uploads images.
 */
package me.priviza.youyouyun.module.microstore;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.List;

import me.priviza.youyouyun.base.BasePresenter;
import me.priviza.youyouyun.base.BaseView;
import me.priviza.youyouyun.model.MicroStoreDetailModel;
import me.priviza.youyouyun.model.MicroStoreProductModel;
import me.priviza.youyouyun.model.PartnerModel;
import me.priviza.youyouyun.model.ProductClassModel;
import me.priviza.youyouyun.view.CircleImageView;

public interface MicroStoreContract {
    interface View extends BaseView<Presenter> {

        /**
         * Returns the counter detail held by the view; MicroStoreActivity reads it when sharing.
         */
        MicroStoreDetailModel.ResultBean getResult();

        String getFavId();

        String getFavName();

        String getClassId();

        /**
         * These getters give the presenter direct access to the view's widgets, not only through
         * the show methods.
         */
        ImageView getBackgroundIv();

        CircleImageView getHeaderIv();

        TextView getNameTv();

        TextView getDesTv();

        TextView getUsernameTv();

        RecyclerView getProductRv();

        TabLayout getTab();

        void showLoading();

        void hideLoading();

        void showDetail(MicroStoreDetailModel.ResultBean model);

        void updateImage();

        void showPartnerSelector(List<PartnerModel.ResultBean> partnerList, List<String> nameList);

        void showCategory(List<ProductClassModel.ResultBean.ClassesBean> classes);

        void showProduct(List<MicroStoreProductModel.ResultBean> products);
    }

    interface Presenter extends BasePresenter {

        void getPartnerList();

        void getProduct();

        /**
         * The open dialog is handed to the presenter together with the new text.
         */
        void modifyName(String newName, MaterialDialog dialog);

        void modifyDes(String newDes, MaterialDialog dialog);

        void upload(boolean background, String imgPath);
    }
}
