/*
 * Defines the MVP pairing for the address form. The view exposes its form widgets plus loading,
 * visibility and choice-dialog callbacks, and the presenter fetches the sub-regions of a named
 * parent region.
 */
package me.priviza.youyouyun.module.address;

import android.widget.EditText;
import android.widget.TextView;

import java.util.LinkedHashMap;

import me.priviza.youyouyun.base.BasePresenter;
import me.priviza.youyouyun.base.BaseView;

public interface AddressContract {
    interface View extends BaseView<Presenter> {
        EditText nameEt();

        EditText phoneEt();

        TextView provinceTv();

        TextView cityTv();

        TextView areaTv();

        TextView streetTv();

        EditText detailEt();

        /**
         * hide and show act on the region levels below the one currently being chosen.
         */
        void hide();

        void show();

        void showLoading();

        void hideLoading();

        /**
         * Keys are region names in display order, and each value is true when that region has
         * sub-regions of its own.
         */
        void showDialog(LinkedHashMap<String, Boolean> l);

        boolean isJustAddress();

        boolean isJustInfo();

        void goCustomer();
    }

    interface Presenter extends BasePresenter {
        /**
         * The argument is a parent region name, or an empty string for the top-level list.
         */
        void getAddress(String filer);
    }
}
