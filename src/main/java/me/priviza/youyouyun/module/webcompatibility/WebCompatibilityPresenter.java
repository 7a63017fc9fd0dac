/*
 * Turns calls from the web page into native actions for the web screen, and reports some results
 * back by loading javascript: URLs into the view's WebView. The counter flow runs
 * addToStorage(String) or removeForStorage, then getCounter, then parseCounter, then the view's
 * dialog, and finally addToStorage(List, String) or removeToStorage. Other handlers parse a JSON
 * parameter and start the agreement, confirm-payment, payment, order-detail or QR-code screens, or
 * run WeChat authorization. actionMap is the shared state: putAction fills it, and
 * toActionSuccess, toActionError and toActionFail read it to pick the page function to call.
 */
package me.priviza.youyouyun.module.webcompatibility;

import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import cn.sharesdk.framework.Platform;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import me.priviza.youyouyun.api.counter.Counter;
import me.priviza.youyouyun.api.counter.CounterParams;
import me.priviza.youyouyun.model.BuyModel;
import me.priviza.youyouyun.model.CommonModel;
import me.priviza.youyouyun.model.CounterModel;
import me.priviza.youyouyun.model.WebActionModel;
import me.priviza.youyouyun.module.confirmpayment.ConfirmPaymentActivity;
import me.priviza.youyouyun.module.createqrcode.CreateQrCodeActivity;
import me.priviza.youyouyun.network.NetManager;
import me.priviza.youyouyun.rxjava.RxManager;
import me.priviza.youyouyun.rxjava.RxSubscriber;
import me.priviza.youyouyun.util.CommonsUtils;
import me.priviza.youyouyun.util.ShareUtil;
import me.priviza.youyouyun.util.UIHelper;

import org.jetbrains.annotations.NotNull;

public class WebCompatibilityPresenter implements WebCompatibilityContract.Presenter {

    /**
     * Set once in the constructor; every UI, activity and WebView access goes through it.
     */
    private WebCompatibilityContract.View mView;

    /**
     * Keyed by action name; putAction with a name already present replaces the earlier model.
     */
    private HashMap<String, WebActionModel> actionMap = new HashMap<>();

    private String firstImage;

    /**
     * Registers itself on the view right away, so creating the presenter is enough to connect the
     * two.
     */
    public WebCompatibilityPresenter(WebCompatibilityContract.View view) {
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void enableX5FullscreenFunc() {
        Log.i("jsToAndroid", "enableX5FullscreenFunc happend!");
    }

    @Override
    public void disableX5FullscreenFunc() {
        Log.i("jsToAndroid", "disableX5FullscreenFunc happend!");
    }

    @Override
    public void enableLiteWndFunc() {
        Log.i("jsToAndroid", "enableLiteWndFunc happend!");
    }

    @Override
    public void enablePageVideoFunc() {
        Log.i("jsToAndroid", "enablePageVideoFunc happend!");
    }

    @Override
    public void addToCart(String param) {
    }

    /**
     * 解析出商品id后获取柜台列表，弹出选择框选择柜台，
     * 然后再调用addToStorage(List<String>,String)上架到柜台
     *
     * @param goodsId 含有商品"id"的JSON
     */
    @Override
    public void addToStorage(String goodsId) {
        // Malformed JSON ends in the catch, so no counter request is made and nothing is shown.
        try {
            JSONObject object = JSON.parseObject(goodsId);
            // true makes parseCounter list counters that can still take this goods.
            getCounter(object.getString("id"), true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void removeForStorage(String param) {
        try {
            JSONObject object = JSON.parseObject(param);
            // false makes parseCounter list only counters that already hold this goods.
            getCounter(object.getString("id"), false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getCounter(final String removeGoodsId, final boolean isAddStorage) {
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one; the request then starts on a later pass of that queue.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                RxManager.getInstance().doSubscribe(mView, NetManager.create(Counter.class).list(CounterParams.createList()),
                        new RxSubscriber<CounterModel>(true, false) {
                            @Override
                            protected void showLoading() {
                                mView.showLoading();
                            }

                            @Override
                            protected void hideLoading() {
                                mView.hideLoading();
                            }

                            @Override
                            protected void _onError() {

                            }

                            @Override
                            protected void _onNext(CounterModel data) {
                                // Only status 0 leads to a dialog or toast; any other status, like
                                // a network error, shows nothing after loading hides.
                                if (data.getStatus() == 0) {
                                    parseCounter(data.getResult().getFavorites(), removeGoodsId, isAddStorage);
                                }
                            }
                        });
            }
        });
    }

    /*  这里需要注意的有两点，
        1.如果isAddStorage是true需要将可以上架的不包含该商品的展台显示出来
        2.如果isAddStorage是false需要将可以下架的包含该商品的展台显示出来*/
    private void parseCounter(List<CounterModel.ResultBean.FavoritesBean> favorites, String removeGoodsId, boolean isAddStorage) {
        // favNames and favIds are always appended together, so they stay the same length and
        // aligned by index.
        List<String> favNames = new ArrayList<>();

        List<String> favIds = new ArrayList<>();
        for (CounterModel.ResultBean.FavoritesBean b : favorites) {
            List<CounterModel.ItemBean> items = b.getItems();
            if (isAddStorage) {
                // A counter holds at most 5 items in this check: one with 5 items is skipped,
                // while one with 3 items that lack the goods id is offered.
                if (items.size() < 5) {
                    boolean flag = false;
                    for (CounterModel.ItemBean itemBean : items) {
                        // Matching is by exact string equality of item id and goods id; for goods
                        // "42", a counter whose items are "41" and "43" counts as not holding it.
                        if (itemBean.getItemId().equals(removeGoodsId)) {
                            flag = true;
                            break;
                        }
                    }
                    if (!flag) {
                        favIds.add(b.getFavId());
                        favNames.add(b.getFavName());
                    }
                }
            } else {
                // Empty counters cannot hold the goods, so they are skipped before the item scan.
                if (items.size() > 0) {
                    boolean flag = false;
                    for (CounterModel.ItemBean itemBean : items) {
                        if (itemBean.getItemId().equals(removeGoodsId)) {
                            flag = true;
                            break;
                        }
                    }
                    if (flag) {
                        favIds.add(b.getFavId());
                        favNames.add(b.getFavName());
                    }
                }
            }
        }
        // With nothing to offer, no dialog opens and the toast differs by direction.
        if (favNames.isEmpty()) {
            if (isAddStorage) {
                UIHelper.showToast("暂无可用的柜台列表，快去管理柜台吧");
            } else {
                UIHelper.showToast("暂无可用的柜台列表，请先上架该商品");
            }
        } else {
            mView.showCounterListDialog(favIds, favNames, isAddStorage, removeGoodsId);
        }
    }

    @Override
    public void buyNow(String param) {
        System.out.println("++=buyNow params:" + param);
        // Parse errors are not caught here and propagate to the caller.
        BuyModel buyModel = JSON.parseObject(param, BuyModel.class);
        // The purchase, counter id and counter name are stored in the shared holder before either
        // screen starts.
        ConfirmDataHolder confirmDataHolder = ConfirmDataHolder.getInstance();
        confirmDataHolder.setBuyModel(buyModel);
        confirmDataHolder.setCounterId(mView.getCounterId());
        confirmDataHolder.setCounterName(mView.getCounterName());

        // A non-empty agreement routes through AgreementActivity first; null or empty goes
        // straight to confirm payment.
        if (!TextUtils.isEmpty(buyModel.getAgreement())) {
            UIHelper.startActivity(mView.getFragment().getActivity(), AgreementActivity.class);
        }else {
            ConfirmPaymentActivity.actionStart(mView.getFragment().getActivity());
        }
    }

    @Override
    public void addToStorage(List<String> counterIdList, String goodsId) {
        // Choosing no counter closes the dialog without a request.
        if (null == counterIdList || counterIdList.isEmpty()) {
            mView.dismissCounterDialog();
            return;
        }
        RxManager.getInstance().doSubscribe(mView,
                NetManager.create(Counter.class).add(CounterParams.createAdd(goodsId, counterIdList)),
                new RxSubscriber<CommonModel>(true, false) {

                    @Override
                    protected void showLoading() {
                        mView.showLoading();
                    }

                    @Override
                    protected void hideLoading() {
                        mView.hideLoading();
                    }

                    @Override
                    protected void _onError() {
                        UIHelper.showToast("上架失败");
                    }

                    @Override
                    protected void _onNext(CommonModel data) {
                        // On status 0 the dialog closes and BROADCAST_PRODUCT_ADD_REMOVE is sent.
                        // Any other status reuses _onError for the failure toast and leaves the
                        // dialog open.
                        if (data.getStatus() == 0) {
                            mView.dismissCounterDialog();
                            UIHelper.showToast("上架成功");
                            CommonsUtils.sendBroadCast(mView.getFragment().getActivity(), "BROADCAST_PRODUCT_ADD_REMOVE");
                        } else {
                            _onError();
                        }
                    }
                });
    }

    @Override
    public void removeToStorage(List<String> counterIdList, String goodsId) {
        // Same empty-selection rule as addToStorage(List, String).
        if (null == counterIdList || counterIdList.isEmpty()) {
            mView.dismissCounterDialog();
            return;
        }
        RxManager.getInstance().doSubscribe(mView,
                NetManager.create(Counter.class).remove(CounterParams.createRemove(goodsId, counterIdList)),
                new RxSubscriber<CommonModel>(true, false) {

                    @Override
                    protected void showLoading() {
                        mView.showLoading();
                    }

                    @Override
                    protected void hideLoading() {
                        mView.hideLoading();
                    }

                    @Override
                    protected void _onError() {
                        UIHelper.showToast("下架失败");
                    }

                    @Override
                    protected void _onNext(CommonModel data) {
                        // Mirrors the add path: on success it closes the dialog and sends the same
                        // broadcast, and on other statuses it shows the removal failure toast.
                        if (data.getStatus() == 0) {
                            mView.dismissCounterDialog();
                            UIHelper.showToast("下架成功");
                            CommonsUtils.sendBroadCast(mView.getFragment().getActivity(), "BROADCAST_PRODUCT_ADD_REMOVE");
                        } else {
                            _onError();
                        }
                    }
                });
    }

    @Override
    public void dianxinSettle(String param) {
    }

    @Override
    public void payNowBySn(String param) {
        try {
            // Only the "sn" field is read, and the view handles the payment itself; bad JSON is
            // caught and printed.
            JSONObject object = JSON.parseObject(param);
            final String sn = object.getString("sn");
            mView.payNowBySn(sn);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getOpenId(final String param) {
        // Keeps the text after the first ".", so "app.onOpenId" becomes "onOpenId" and "a.b.c"
        // becomes the path "b.c". With no "." indexOf gives -1, so the whole string is kept.
        final String callback = param.substring(param.indexOf(".") + 1);
        ShareUtil.Companion.getInstance().weiXinAuthorize(mView.getFragment().getActivity(), new ShareUtil.AuthCallBack() {
            @Override
            public void onSuccess(@Nullable Platform platForm, @NotNull String userId, @NotNull String userName, @NotNull final String token, @NotNull final String openId) {
                // loadUrl is posted to the WebView's thread because WebView calls must run on the
                // UI thread. The page function receives openId first, then token.
                mView.getWebView().post(new Runnable() {
                    @Override
                    public void run() {
                        mView.getWebView().loadUrl(toCallbackScript(callback, openId, token));
                    }
                });
            }

            @Override
            public void onError(@Nullable Platform platForm, @Nullable Throwable t) {
                // Failure and cancel only toast; the page callback is never invoked in those
                // cases.
                if (t != null) {
                    t.printStackTrace();
                }
                UIHelper.showToast("授权失败");
            }

            @Override
            public void onCancel(@Nullable Platform platForm) {
                UIHelper.showToast("授权被取消");
            }
        });
    }

    @Override
    public void payNowBySn(String sn, String payMode) {
        CommonsUtils.toPay(mView.getFragment(), sn, "");
    }

    @Override
    public void toActionSuccess(String action) {
        try {
            // An unregistered action name gives null, and the resulting NullPointerException is
            // caught and printed, so nothing is called.
            postAction(actionMap.get(action).getOnSuccess());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void toActionError(String action) {
        try {
            postAction(actionMap.get(action).getOnError());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void toActionFail(String action) {
        try {
            postAction(actionMap.get(action).getOnFail());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void putAction(String action, WebActionModel actionModel) {
        // Stored without validation; a null model only fails later when an action reads it.
        actionMap.put(action, actionModel);
    }

    @Override
    public void copyUrl() {
        // Copies the filtered URL from getUrl, not the raw page URL.
        ClipboardManager cmb = (ClipboardManager) mView.getFragment().getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(getUrl());
        UIHelper.showToast("已复制至粘贴板");
    }

    @Override
    public String getUrl() {
        // Rebuilds the page URL without the imagePath, mobileMode and mobile query parameters. The
        // fragment is dropped too.
        Uri uri = Uri.parse(mView.getWebView().getUrl());

        StringBuilder stringBuilder = new StringBuilder(uri.getScheme());
        stringBuilder.append("://");
        stringBuilder.append(uri.getHost());
        // getPort returns -1 when the URL has no explicit port, so the default port is left out.
        stringBuilder.append(uri.getPort() == -1 ? "" : ":" + uri.getPort());
        stringBuilder.append(uri.getPath());
        stringBuilder.append("?");

        // getQueryParameterNames yields each name once and getQueryParameter returns the first
        // value, so a repeated key like a=1&a=2 is rebuilt as a=1.
        Set<String> queryParameterNames = uri.getQueryParameterNames();
        // Names and values come back decoded from Uri, so they are re-encoded before being appended.
        for (String key : queryParameterNames) {
            switch (key) {
                case "imagePath":
                case "mobileMode":
                case "mobile":
                    break;
                default:
                    stringBuilder.append(Uri.encode(key));
                    stringBuilder.append("=");
                    stringBuilder.append(Uri.encode(uri.getQueryParameter(key)));
                    stringBuilder.append("&");
                    break;

            }
        }
        //去掉末尾的“&”
        stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        return stringBuilder.toString();
    }

    @Override
    public void setFirstImage(String param) {
        this.firstImage = param;
    }

    @Override
    public void generateQrcode(String param) {
        // Parse errors are not caught, so bad JSON propagates to the caller.
        JSONObject object = JSON.parseObject(param);
        CommonsUtils.createQrCode(mView.getFragment().getActivity(),
                object.getString("name"),
                getUrl(),
                object.getString("imageUrl"),
                false,
                object.getBooleanValue("isVerifyFace") ? CreateQrCodeActivity.DES_VERIFYFACE : CreateQrCodeActivity.DES_DEFAULT);
    }

    @Override
    public void createPayment(String param) {
        JSONObject object = JSON.parseObject(param);
        String sn = object.getString("sn");
        // A missing "needToPay" also reads as false, which opens order detail instead of payment.
        if (object.getBooleanValue("needToPay")) {
            CommonsUtils.toPay(mView.getFragment(), sn, "");
        } else {
            CommonsUtils.toOrderDetail(mView.getFragment(), sn);
        }
    }

    private void postAction(final String action) {
        // Null or empty callback names are skipped, so an action model without one for that
        // outcome does nothing.
        if (!TextUtils.isEmpty(action)) {
            mView.getWebView().post(new Runnable() {
                @Override
                public void run() {
                    String script = toCallbackScript(action);
                    System.out.println("postAction " + script);
                    mView.getWebView().loadUrl(script);
                }
            });
        }
    }

    /**
     * 生成调用页面中指定函数（支持以“.”分隔的路径）的脚本，函数名与参数均以字符串字面量传入
     */
    private static String toCallbackScript(String callback, String... args) {
        // Walks the path from window, keeping the owner: for "a.b", o ends as window.a and f as
        // window.a.b, and f.apply(o, args) runs with the owner as this. For example, ("cb", "x",
        // "y") calls window.cb with ["x","y"]. The 1 ms setTimeout runs the call after loadUrl
        // returns.
        return "javascript:setTimeout(function(){var o=window,f=window,p=" + JSON.toJSONString(callback)
                + ".split('.');for(var i=0;i<p.length;i++){o=f;f=f[p[i]];}f.apply(o,"
                + JSON.toJSONString(args) + ");},1);";
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }
}
