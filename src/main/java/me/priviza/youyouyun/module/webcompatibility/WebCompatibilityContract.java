/*
 * Declares the two sides of the web page screen. The View offers loading and alert display, the
 * counter picker dialog, payment, and access to its fragment, counter id and name, and WebView.
 * The Presenter holds handlers for calls from the page, many taking a single String parameter,
 * plus the follow-up calls the counter dialog makes once counters are chosen.
 */
package me.priviza.youyouyun.module.webcompatibility;

import android.webkit.WebView;

import java.util.List;

import me.priviza.youyouyun.base.BaseFragment;
import me.priviza.youyouyun.base.BasePresenter;
import me.priviza.youyouyun.base.BaseView;
import me.priviza.youyouyun.model.CartListModel;
import me.priviza.youyouyun.model.WebActionModel;

public interface WebCompatibilityContract {

    interface View extends BaseView<Presenter> {
        void showLoading();

        void hideLoading();

        void showAlert(String msg);

        /**
         * counterIdList and counterList are parallel: index i in both lists describes the same
         * counter. isAddStorage selects add or remove mode, and goodsId is the goods being moved.
         */
        void showCounterListDialog(List<String> counterIdList, List<String> counterList, boolean isAddStorage, String goodsId);

        void dismissCounterDialog();

        /**
         * Receives an already-extracted order sn, not the raw JSON the presenter's own
         * payNowBySn(String) takes.
         */
        void payNowBySn(String sn);

        void toConfirmPaymentAndSetReceiptInformation(CartListModel cartListModel, boolean hasQR);

        BaseFragment getFragment();

        String getCounterId();

        String getCounterName();

        WebView getWebView();
    }

    interface Presenter extends BasePresenter {
        /**
         * The String parameters here carry the raw text sent from the page, which implementations
         * parse as JSON where they need fields from it.
         */
        void addToCart(String param);

        void addToStorage(String param);

        void removeForStorage(String productId);

        void enableX5FullscreenFunc();

        void disableX5FullscreenFunc();

        void enableLiteWndFunc();

        void enablePageVideoFunc();

        void buyNow(String param);

        /**
         * Called with the counters picked in the dialog; a null or empty list only closes the
         * dialog.
         */
        void addToStorage(List<String> counterIdList, String goodsId);

        void removeToStorage(List<String> counterIdList, String goodsId);

        void dianxinSettle(String param);

        void payNowBySn(String param);

        void getOpenId(String param);

        void payNowBySn(String sn, String payMode);

        void toActionSuccess(String param);

        void toActionError(String param);

        void toActionFail(String param);

        /**
         * Registers callbacks under an action name; toActionSuccess, toActionError and
         * toActionFail later look them up by that same name.
         */
        void putAction(String param, WebActionModel model);

        void copyUrl();

        /**
         * Returns the current page URL with some query parameters removed, not the raw WebView
         * URL.
         */
        String getUrl();

        void setFirstImage(String param);

        void generateQrcode(String param);

        void createPayment(String param);
    }
}
