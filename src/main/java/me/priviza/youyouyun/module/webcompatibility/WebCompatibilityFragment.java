/*
 * Hosts a web page inside the app and links it to native screens, payment, sharing, phone calls
 * and photo picking. init sets up the WebView with the two client objects and the bridge object
 * exposed to page script as "Android", then loads the address taken from the intent, first
 * removing the bridge when that address is not on the app's web site. Every navigation the page
 * starts goes through the two client objects to openUrl, or to a phone call when the address holds
 * "tel:". A page's file request keeps one pending callback in uploadFile, which onActivityResult,
 * or the picker dialog's cancel, must complete and clear. Bridge methods run off the main thread,
 * so most unwrap their argument with parseParams and either hand it to the presenter or post UI
 * work through handler.
 */
package me.priviza.youyouyun.module.webcompatibility;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.SKApplication;
import me.priviza.youyouyun.base.BaseFragment;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.constant.FilesPath;
import me.priviza.youyouyun.model.BuyModel;
import me.priviza.youyouyun.model.CartListModel;
import me.priviza.youyouyun.model.WebActionModel;
import me.priviza.youyouyun.module.confirmpayment.ConfirmPaymentActivity;
import me.priviza.youyouyun.module.createqrcode.CreateQrCodeActivity;
import me.priviza.youyouyun.module.largerimage.LargerImageActivity;
import me.priviza.youyouyun.module.paymentmethod.PaymentMethodActivity;
import me.priviza.youyouyun.module.poster.PosterActivity;
import me.priviza.youyouyun.util.BigDataUtils;
import me.priviza.youyouyun.util.CommonsUtils;
import me.priviza.youyouyun.util.FileUtils;
import me.priviza.youyouyun.util.HtmlUrlUtils;
import me.priviza.youyouyun.util.PhotoUtils;
import me.priviza.youyouyun.util.RuntimeEnvironmentUtils;
import me.priviza.youyouyun.util.ShareUtil;
import me.priviza.youyouyun.util.ShortLinkUtils;
import me.priviza.youyouyun.util.UIHelper;
import me.priviza.youyouyun.util.UrlUtils;
import me.priviza.youyouyun.view.CommonToolBar;

import org.jetbrains.annotations.NotNull;

/**
 * Serves as the contract's View for the presenter and as the toolbar's navigation and menu
 * listener; Handler.Callback is implemented only so handler can be built with this as its
 * callback.
 */
public class WebCompatibilityFragment extends BaseFragment implements WebCompatibilityContract.View, Handler.Callback, CommonToolBar.OnNavigationListener, CommonToolBar.OnMenuListener {

    private WebView webView;
    /**
     * Built when the fragment is constructed, so posted Runnables run on that thread's looper;
     * handleMessage returns false and the class only uses post, so the handler serves just to move
     * bridge work onto that thread.
     */
    private Handler handler = new Handler(this);
    /**
     * Left as a raw type because it holds either a ValueCallback<Uri> from openFileChooser or a
     * ValueCallback<Uri[]> from onShowFileChooser; onActivityResult picks the value shape by SDK
     * level before calling it.
     */
    private ValueCallback uploadFile;
    /**
     * Current target address, shared by init, both shouldOverrideUrlLoading overloads and openUrl;
     * it must be set before openUrl runs, because openUrl reads it rather than taking an argument.
     */
    private String url;
    private ProgressBar mProgressBar;
    private PopupWindow popupWindow;
    /**
     * Reports load progress to the bar and turns page file requests into a camera, album or system
     * picker flow.
     */
    private WebChromeClient webChromeClient = new WebChromeClient() {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Each progress value is copied to the bar, and the bar is hidden once loading reaches
            // 100.
            mProgressBar.setProgress(newProgress);
            if (newProgress == 100) {
                mProgressBar.setVisibility(View.GONE);
            }
        }

        // Not an override: older WebView versions find these methods by name. This overload passes
        // an empty capture value to the three-argument form.
        @SuppressWarnings("unused")
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            openFileChooser(uploadMsg, acceptType, "");
        }

        @SuppressWarnings("all")
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            // A request that is still pending is answered with null before it is replaced, so the
            // page that made it is not left waiting.
            if (uploadFile != null) {
                uploadFile.onReceiveValue(null);
            }
            uploadFile = uploadMsg;

            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.setType("image/*");
            // Request code 0 routes the picked result into the first branch of onActivityResult.
            startActivityForResult(Intent.createChooser(i, "请选择一张图片"), 0);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            // Same replacement rule as openFileChooser: at most one page callback is waiting at
            // any time.
            if (uploadFile != null) {
                uploadFile.onReceiveValue(null);
            }
            uploadFile = filePathCallback;

            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (fileChooserParams != null
                        && fileChooserParams.getAcceptTypes() != null
                        && fileChooserParams.getAcceptTypes().length > 0) {
                    intent.setType(fileChooserParams.getAcceptTypes()[0]);
                } else {
                    intent.setType("*/*");
                }
            }
            if ("image/*".equals(intent.getType())) {
                showSelectorDialog();
            } else {
                startActivityForResult(Intent.createChooser(intent, "请选择一张图片"), 0);
            }

            // Returning true tells the WebView that this class now owns filePathCallback, so some
            // path has to call it later or the page waits.
            return true;
        }
    };
    /**
     * Sends every navigation the page starts through openUrl or the phone dialer, and sets the
     * title and the image click script after each load.
     */
    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the load.
            handler.cancel();
        }

        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {

            // The parameter hides the field of the same name, so the normalised address is written
            // to the fragment's url, which openUrl reads.
            WebCompatibilityFragment.this.url = UrlUtils.checkAndAppend(url);
            System.out.println("url " + WebCompatibilityFragment.this.url);
            //处理特殊URL
            if (WebCompatibilityFragment.this.url.contains("tel:")) {//拨打电话
                if (WebCompatibilityFragment.this.url.contains("?")) {
                    mPhone = WebCompatibilityFragment.this.url.substring(0, WebCompatibilityFragment.this.url.indexOf("?")).replace("/", "");
                } else {
                    mPhone = WebCompatibilityFragment.this.url.replace("/", "");
                }
                // Request code 1 matches the case 1 branch of onRequestPermissionsResult, which
                // dials the number stored in mPhone.
                if (ActivityCompat.checkSelfPermission(act, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(act, new String[]{Manifest.permission.CALL_PHONE}, 1);
                    return true;
                } else {
                    UIHelper.callPhone(act, Uri.parse(mPhone));
                }
            } else {//普通URL
                // Returning true below stops the WebView from loading the address itself; openUrl
                // decides where it opens.
                openUrl();
            }
            return true;
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // The Lollipop overload repeats the older one; here url already refers to the fragment
            // field, because no parameter has that name.
            url = UrlUtils.checkAndAppend(request.getUrl().toString());
            System.out.println("url " + url);
            //处理特殊URL
            if (url.contains("tel:")) {//拨打电话
                if (url.contains("?")) {
                    mPhone = url.substring(0, url.indexOf("?")).replace("/", "");
                } else {
                    mPhone = url.replace("/", "");
                }
                if (ActivityCompat.checkSelfPermission(act, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(act, new String[]{Manifest.permission.CALL_PHONE}, 1);
                    return true;
                } else {
                    UIHelper.callPhone(act, Uri.parse(mPhone));
                }
            } else {//普通URL
                openUrl();
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Images are loaded again once a page has finished, and the title is read only at this
            // point.
            view.getSettings().setBlockNetworkImage(false); //解决图片不显示
            String title = view.getTitle();
            setWebTitle(title);

            // 添加Js函数监听
            addImageClickListener(view);
        }
    };
    /**
     * Holds the number between the permission request and its result, so the call can go ahead
     * once permission is granted.
     */
    private String mPhone;
    /**
     * Registered in init and unregistered in onDestroy; it reloads the page on the reload
     * broadcast.
     */
    private Receiver receiver = new Receiver();
    private LocalBroadcastManager mLocalBroadcastManager;
    private WebCompatibilityContract.Presenter mPresenter;
    /**
     * Kept so that dismissCounterDialog can close the multi-choice dialog, which does not close
     * itself.
     */
    private MaterialDialog counterDialog;
    /**
     * Created on first use and reused by later showLoading and hideLoading calls.
     */
    private MaterialDialog loadingDialog;

    public static WebCompatibilityFragment newInstance() {
        return new WebCompatibilityFragment();
    }

    @Override
    protected void init() {
        // Both views must exist before the clients are attached, because the chrome client writes
        // to mProgressBar from the first progress event.
        webView = get(R.id.webcompatibility_content_web_wv);
        mProgressBar = get(R.id.pb_progress);

        act.getWindow().setFormat(PixelFormat.TRANSLUCENT);

        //初始化WebView属性
        UIHelper.initWebView(webView);
        // The bridge is added before any load. The name "Android" must match window.Android in the
        // script from addImageClickListener.
        webView.addJavascriptInterface(new JavaScriptFunction(), "Android");
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);
        getToolBar().setOnNavigationListener(this);
        //获取Web地址
        if (TextUtils.isEmpty(url)) {
            url = getIntentString("KEY_WEB_URL");
            if (TextUtils.isEmpty(url)) {
                finishActivity();
            }
        }
        //加载地址
        if (!isOwnPage(url)) {
            // the page bridge ("Android") is for the app's own pages: an outside page gets none
            webView.removeJavascriptInterface("Android");
        }
        // On the first load webView.getUrl() is still null, so isOwnPage gives false inside
        // openUrl and the address is loaded in the WebView even when it is outside the site.
        openUrl();
        System.out.println("The First Url Is " + url);
        //注册广播接收器
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(act);
        IntentFilter filter = new IntentFilter();
        filter.addAction("BROADCAST_WEBVIEW_RELOAD");
        // Any local broadcast with action BROADCAST_WEBVIEW_RELOAD reloads the current page
        // through Receiver.
        registerReceiver(mLocalBroadcastManager, receiver, filter);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_web_compatibility;
    }

    @Override
    public void setPresenter(WebCompatibilityContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public String getCounterId() {
        // Counter id and name come from the host intent and are copied into ConfirmDataHolder by
        // groupBuySettle.
        return getIntent().getStringExtra("KEY_COUNTER_ID");
    }

    @Override
    public String getCounterName() {
        return getIntent().getStringExtra("KEY_COUNTER_NAME");
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returns false because the handler is only given Runnables through post.
        return false;
    }

    @Override
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = CommonsUtils.getDefaultLoadingDialog(act);
        }
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showAlert(String msg) {
        new MaterialDialog.Builder(act)
                .title(R.string.prompt)
                .content(msg)
                .positiveText(R.string.confirm)
                .show();
    }

    @Override
    public WebView getWebView() {
        return webView;
    }

    @Override
    public void showCounterListDialog(final List<String> mCounterIdList, List<String> mCounterList, final boolean add, final String id) {
        // Positions in which index mCounterIdList, so it must follow the same order as
        // mCounterList; for example which = [0, 2] sends the first and third ids. With autoDismiss
        // off, the dialog stays open until dismissCounterDialog.
        counterDialog = new MaterialDialog.Builder(act)
                .title(add ? R.string.webcompatibility_add_to_counter_title : R.string.webcompatibility_remove_for_counter_title)
                .items(mCounterList)
                .itemsCallbackMultiChoice(null, new MaterialDialog.ListCallbackMultiChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, Integer[] which, CharSequence[] text) {
                        List<String> list = new ArrayList<>();
                        for (Integer i : which) {
                            list.add(mCounterIdList.get(i));
                        }
                        if (add) {
                            // The add flag chosen when the dialog was built decides whether the
                            // selected ids go to addToStorage or removeToStorage.
                            mPresenter.addToStorage(list, id);
                        } else {
                            mPresenter.removeToStorage(list, id);
                        }
                        return true;
                    }
                })
                .autoDismiss(false)
                .positiveText(R.string.confirm)
                .show();
    }

    @Override
    public void dismissCounterDialog() {
        // Runs on the UI thread so the presenter may call it from any thread; the field is set to
        // null, so a second call does nothing.
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (counterDialog != null) {
                    counterDialog.dismiss();
                    counterDialog.cancel();
                    counterDialog = null;
                }
            }
        });
    }

    @Override
    public void payNowBySn(String orderSn) {
        // Payment starts through CommonsUtils, and the WebView goes back one page in its history.
        CommonsUtils.toPay(act, orderSn, false);
        webView.goBack();
    }

    @Override
    public void toConfirmPaymentAndSetReceiptInformation(CartListModel cartListModel, boolean isGroup) {
    }

    @Override
    public BaseFragment getFragment() {
        return this;
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // The WebView is paused and resumed along with the fragment.
        webView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // The page is emptied, and history and cache are cleared, before the view is taken out
            // of its parent and destroyed. The field is then set to null, so the null check stops
            // a second cleanup.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            webView.clearCache(true);
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        if (mPresenter != null) {
            // The presenter is unsubscribed and the receiver unregistered before super.onDestroy.
            mPresenter.unSubscribe();
        }
        unregisterReceiver(mLocalBroadcastManager, receiver);
        super.onDestroy();
    }

    private void openUrl() {
        // Every address is passed to BigDataUtils.openUrl before it is routed.
        BigDataUtils.openUrl(url);
        // A link from an on-site page to an off-site address opens through ShareUtil, and the
        // WebView stays where it is. Any other pair, including an off-site page linking anywhere,
        // loads in the WebView.
        if (isOwnPage(webView.getUrl()) && !isOwnPage(url)) {
            // a link from the app's page (which has the bridge) to an outside site opens in the browser
            ShareUtil.Companion.getInstance().openUrl(act, url);
            return;
        }
        webView.loadUrl(url);
    }

    /**
     * Whether the address is a page of the app's web site.
     */
    private static boolean isOwnPage(String url) {
        // A prefix test against RuntimeEnvironmentUtils.webSite, so any path under that prefix
        // counts as the site; null gives false.
        return url != null && url.startsWith(RuntimeEnvironmentUtils.webSite);
    }

    @Override
    public void onNavigationClick(View v) {
        // The back button steps back through the WebView's history first and closes the screen
        // only when there is no earlier page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finishActivity();
        }
    }

    @Override
    public void onMenuClick(View v) {
        Uri uri = Uri.parse(webView.getUrl());
        // When the current page's address has an imagePath query value, the longer web_operation_2
        // menu is shown; that value is decoded for the QR code screen.
        final String imagePath = uri.getQueryParameter("imagePath");
        RecyclerView view = CommonsUtils.getDarkRecycler(act, new CommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // Position 0 reloads, 1 copies the address through the presenter and 3 creates a
                // QR code; any other position only closes the popup.
                switch (position) {
                    case 0:
                        webView.reload();
                        break;
                    case 1:
                        mPresenter.copyUrl();
                        break;
                    case 3:
                        CommonsUtils.createQrCode(act, webView.getTitle(), mPresenter.getUrl(), URLDecoder.decode(imagePath), true, CreateQrCodeActivity.DES_DEFAULT);
                        break;
                }
                popupWindow.dismiss();
            }
        });
        CommonAdapter adapter = (CommonAdapter) view.getAdapter();
        adapter.setData(Arrays.asList(
                getArrayRes(
                        TextUtils.isEmpty(imagePath) ?
                                R.array.web_operation :
                                R.array.web_operation_2
                )
        ));
        // The popup shows the recycler's parent at width x320. The background drawable, together
        // with the focusable and outside-touch flags, lets a touch outside the popup close it.
        popupWindow = new PopupWindow((View) view.getParent(), getResources().getDimensionPixelSize(R.dimen.x320), ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // The popup drops down from the toolbar's menu item and is moved up by x5 pixels.
        popupWindow.showAsDropDown(getToolBar().findViewById(R.id.toolbar_menu1_tv), 0, -getPixel(R.dimen.x5));
    }

    /**
     * 设置Web标题
     *
     * @param title 网页标题
     */
    private void setWebTitle(String title) {
        // Empty or null titles are ignored. Titles longer than 8 characters are cut down; for
        // example a 10-character title shows as its first 8 characters plus "...".
        if (!TextUtils.isEmpty(title)) {
            final String finalTitle;
            if (title.length() > 8) {
                finalTitle = title.substring(0, 8) + "...";
            } else {
                finalTitle = title;
            }
            // Posted because the bridge method titleName calls this method off the main thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    System.out.println("设置标题：" + finalTitle);
                    getToolBar().setTitle(finalTitle);
                }
            });
        }
    }

    private String parseParams(String params) {
        // Keeps everything after the first "."; for example "x.abc" gives "abc". With no ".",
        // indexOf returns -1, so the whole string is kept. A null argument throws
        // NullPointerException.
        String parseParams = params.substring(params.indexOf(".") + 1, params.length());
        // Only a non-empty remainder is passed to UrlUtils.decode.
        if (!TextUtils.isEmpty(parseParams)) {
            parseParams = UrlUtils.decode(parseParams);
        }
        System.out.println("接口参数:" + parseParams);
        return parseParams;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Each payment outcome runs the presenter action stored under "payNowBySn" by the
        // four-argument payNowBySn bridge method.
        if (requestCode == PaymentMethodActivity.REQUEST_CODE_PAYMENT_METHOD) {
            if (resultCode == PaymentMethodActivity.RESULT_CODE_PAYMENT_SUCCESS) {
                mPresenter.toActionSuccess("payNowBySn");
            } else if (resultCode == PaymentMethodActivity.RESULT_CODE_PAYMENT_FAIL) {
                mPresenter.toActionError("payNowBySn");
            } else if (resultCode == PaymentMethodActivity.RESULT_CODE_PAYMENT_CANCEL) {
                mPresenter.toActionFail("payNowBySn");
            }
        }
        // Result of the request-code-0 chooser. A single data string gives one Uri; otherwise clip
        // items give several. A null intent, as after a cancelled chooser, gives a null result.
        if (requestCode == 0 && uploadFile != null) {
            Uri[] results = null;
            if (intent != null) {
                String dataString = intent.getDataString();
                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    ClipData clip = intent.getClipData();
                    if (clip != null) {
                        results = new Uri[clip.getItemCount()];
                        for (int i = 0; i < clip.getItemCount(); i++) {
                            results[i] = clip.getItemAt(i).getUri();
                        }
                    }
                }
            }
            // Lollipop callbacks take the Uri array, and older ones take only its first Uri, or
            // null when the array is empty. Clearing uploadFile afterwards keeps the blocks below
            // from answering the same request again.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                uploadFile.onReceiveValue(results);
            } else {
                uploadFile.onReceiveValue(results == null || results.length == 0 ? null : results[0]);
            }
            uploadFile = null;
        }
        // Codes 1111 (camera) and 1112 (album) come from takePhoto and openAlbum; a cancel answers
        // the page with null.
        if (resultCode == Activity.RESULT_CANCELED && (requestCode == 1111 || requestCode == 1112) && uploadFile != null) {
            // 用户取消选择时回调空结果
            uploadFile.onReceiveValue(null);
            uploadFile = null;
        } else if (resultCode == Activity.RESULT_OK && uploadFile != null) {
            Uri[] results = null;
            if (requestCode == 1111) {
                // The camera writes to the fixed path from getPhotoImagePath, so the result is
                // read from that same file rather than from the intent.
                results = new Uri[]{Uri.fromFile(new File(getPhotoImagePath()))};
            } else if (requestCode == 1112) {
                // 判断手机系统版本号
                if (Build.VERSION.SDK_INT >= 19) {
                    // 4.4及以上系统使用这个方法处理图片
                    String imagePath = PhotoUtils.handleImageAfterKitKat(act, intent);
                    results = new Uri[]{Uri.fromFile(new File(imagePath))};
                } else {
                    // 4.4以下系统使用这个方法处理图片
                    String imagePath = PhotoUtils.handleImageBeforeKitKat(act, intent);
                    results = new Uri[]{Uri.fromFile(new File(imagePath))};
                }
            }
            uploadFile.onReceiveValue(results);
            uploadFile = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Request codes 1, 2 and 3 come from the tel: handling, checkPhotoPermission and
        // checkAlbumPermission. A grant resumes that action; an empty or denied result shows a
        // toast.
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    UIHelper.callPhone(act, Uri.parse(mPhone));
                } else {
                    UIHelper.showToast("请前往设置中心授权！");
                }
                break;
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    takePhoto();
                } else {
                    UIHelper.showToast("您已取消授权拍照功能");
                }
                break;
            case 3:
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

    /**
     * 图片或者相册弹出选择框
     */
    private void showSelectorDialog() {
        // Position 0 goes to the camera and 1 to the album, each behind its own permission check.
        new MaterialDialog.Builder(act)
                .title(R.string.personal_image_choice)
                .items(R.array.image_choice_mode_options)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        switch (position) {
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
                .cancelListener(new DialogInterface.OnCancelListener() {
                    // Cancelling the dialog answers the waiting page with null, so a later file
                    // request does not find a stale callback.
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (uploadFile != null) {
                            uploadFile.onReceiveValue(null);
                            uploadFile = null;
                        }
                    }
                })
                .show();
    }

    /**
     * 检测相册权限，是否需请求权限
     */
    private void checkAlbumPermission() {
        // Request code 3 makes onRequestPermissionsResult open the album once access is granted.
        if (ContextCompat.checkSelfPermission(act, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(act, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    3);
        } else {
            openAlbum();
        }
    }

    /**
     * 打开相册
     */
    private void openAlbum() {
        PhotoUtils.openAlbum(act, 1112);
    }

    /**
     * 检测拍照权限，是否需请求权限
     */
    private void checkPhotoPermission() {
        // Request code 2 makes onRequestPermissionsResult take the photo once the camera
        // permission is granted.
        if (ContextCompat.checkSelfPermission(act, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(act, new String[]{Manifest.permission.CAMERA},
                    2);
        } else {
            takePhoto();
        }
    }

    /**
     * 获取照片路径
     *
     * @return PhotoImagePath
     */
    public String getPhotoImagePath() {
        // The directory is created first, and every capture uses the same file name, so each new
        // photo overwrites the last one.
        FileUtils.createDir(FilesPath.PHOTO_DIR);
        return FilesPath.PHOTO_DIR + "diy_image.jpg";
    }

    /**
     * 拍照
     */
    private void takePhoto() {
        // Request code 1111 is the one onActivityResult checks before reading this same path back.
        PhotoUtils.takePhoto(act, getPhotoImagePath(), 1111);
    }

    class Receiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is checked again even though the filter already limits it; a null intent
            // is ignored.
            if (intent != null && "BROADCAST_WEBVIEW_RELOAD".equals(intent.getAction())) {
                webView.reload();
            }
        }
    }

    /**
     * 给图片添加点击事件
     *
     * @param webView webView
     */
    private void addImageClickListener(WebView webView) {
        // The script collects the src of every img inside the first element with class "banner"
        // and makes each image send the whole list to window.Android.openImage as JSON. A page
        // without such an element throws at [0], so no handlers are added.
        UIHelper.loadJavaScript(webView, "(function(){" +
                "var paths = new Array();" +
                "var img = document.getElementsByClassName(\"banner\")[0].getElementsByTagName(\"img\");" +
                "for(var i=0;i<img.length;i++){" +
                "paths[i] = img[i].src;" +
                "}" +
                "for(var i=0;i<img.length;i++){" +
                "img[i].onclick=function(){" +
                "window.Android.openImage(JSON.stringify(paths));" +
                "}" +
                "}" +
                "})()", null);
    }

    /**
     * Methods the page calls as window.Android.*. The WebView calls them on its own background
     * thread, which is why view work is posted to handler here.
     */
    private class JavaScriptFunction {

        @JavascriptInterface
        public void onJsFunctionCalled(String tag) {
            UIHelper.showToast(tag);
        }

        @JavascriptInterface
        public void onX5ButtonClicked() {
            mPresenter.enableX5FullscreenFunc();
        }

        @JavascriptInterface
        public void onCustomButtonClicked() {
            mPresenter.disableX5FullscreenFunc();
        }

        @JavascriptInterface
        public void onLiteWndButtonClicked() {
            mPresenter.enableLiteWndFunc();
        }

        @JavascriptInterface
        public void onPageVideoClicked() {
            mPresenter.enablePageVideoFunc();
        }

        @JavascriptInterface
        public void toCart() {
        }

        @JavascriptInterface
        public void toBack() {
            // Both toBack overloads close the host activity; the argument is not read.
            finishActivity();
        }

        @JavascriptInterface
        public void toBack(String param) {
            finishActivity();
        }

        @JavascriptInterface
        public void toShare(String shareModel) {
            // The argument is unwrapped and parsed as a ShareBean. The share text is built from
            // the final price, and imageList.get(0) needs at least one image.
            shareModel = parseParams(shareModel);
            Log.i("++=", shareModel);
            final ShareBean shareBean = JSON.parseObject(shareModel, ShareBean.class);
            final String link = shareBean.getUrl();
            final String title = shareBean.getName();
            final List<String> imageList = shareBean.getImageList();
            final String content = "只需" + shareBean.getFinalPrice() + "元赶紧抢购吧！";
            // The share dialog is built on the handler's thread; its listener decides what each
            // share mode sends.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    UIHelper.shareDialog(act, R.array.share_mode4, title, content, link, imageList.get(0), new ShareUtil.ShareListenerAdapter() {
                        @Override
                        public void shareLink(@NotNull Context context, String title, String content, String link, String imagePath) {
                            // For group-buy links that carry group data, the text is replaced by
                            // the group price, taken from select or from fakeSelect when select is
                            // null.
                            if (link.startsWith(HtmlUrlUtils.URL_Site + "hdyx/group_buy") && shareBean.getGroupBuy() != null) {
                                ShareBean.GroupBuyBean.SpecBean.FakeSelectBean selectBean = shareBean.getGroupBuy().getSpec().getSelect() == null ?
                                        shareBean.getGroupBuy().getSpec().getFakeSelect() :
                                        shareBean.getGroupBuy().getSpec().getSelect();
                                content = String.format(Locale.CHINA, getString(R.string.share_group_buy), String.valueOf(selectBean.getGroupbuyPrice()));
                            }
                            ShareUtil.Companion.getInstance().shareMain(context, ShareUtil.Companion.getTYPE_WEB(), title, content, link, imagePath, null, null);
                        }

                        @Override
                        public void shareQrCode(@NotNull Context context, String title, String content, String link, String imagePath) {
                            // QR code shares pass the link in the QR slot and leave the web link
                            // empty.
                            ShareUtil.Companion.getInstance().shareMain(context, ShareUtil.Companion.getTYPE_QRCODE(), title, content,
                                    null, link, null, imagePath);
                        }

                        @Override
                        public void sharePoster(@NotNull Context context, String title, String link) {
                            // Group-buy posters use the same select or fakeSelect fallback. A team
                            // with joinNum 0 gives a poster without leader details; otherwise the
                            // leader's image, name and join count are added. Other links use the
                            // signed-in user's portrait.
                            if (link.startsWith(HtmlUrlUtils.URL_Site + "hdyx/group_buy") && shareBean.getGroupBuy() != null) {
                                ShareBean.GroupBuyBean.TeamBeanX team = shareBean.getGroupBuy().getTeam();
                                ShareBean.GroupBuyBean.SpecBean.FakeSelectBean selectBean = shareBean.getGroupBuy().getSpec().getSelect() == null ?
                                        shareBean.getGroupBuy().getSpec().getFakeSelect() :
                                        shareBean.getGroupBuy().getSpec().getSelect();
                                String limit = String.valueOf(selectBean.getMinLimitNum());
                                String price = String.valueOf(selectBean.getGroupbuyPrice());
                                if (team.getJoinNum() == 0) {
                                    // 父级
                                    PosterActivity.actionStart(context, PosterActivity.NONE, JSON.toJSONString(imageList), title, link,
                                            "", "", "", limit, price);
                                } else {
                                    // 子级
                                    String userIcon = team.getTeam().getHeadImage();
                                    String userName = team.getTeam().getHeadName();
                                    String person = String.valueOf(team.getJoinNum());

                                    PosterActivity.actionStart(context, PosterActivity.NONE, JSON.toJSONString(imageList), title, link,
                                            userIcon, userName, person, limit, price);
                                }
                            } else {
                                PosterActivity.actionStart(context, PosterActivity.NONE, JSON.toJSONString(imageList), title, link,
                                        SKApplication.getUserModel().getUser().getPortrait());
                            }
                        }

                        @Override
                        public void shareShortLink(@NotNull Context context, String link) {
                            // A short link is generated for the address and copied.
                            ShortLinkUtils.genShortLinkAndCopy(context, link);
                        }
                    });
                }
            });
        }

        @JavascriptInterface
        public void addToStorage(String countId) { //添加商品到库存
            // Both storage calls pass the unwrapped counter id to the presenter.
            countId = parseParams(countId);
            mPresenter.addToStorage(countId);
        }

        @JavascriptInterface
        public void removeForStorage(String countId) { //从库存移除商品
            countId = parseParams(countId);
            mPresenter.removeForStorage(countId);
        }

        @JavascriptInterface
        public void buyNow(String API) {
            System.out.println("接口调用:buyNow");
            // The unwrapped value is passed to the presenter's buyNow as the API argument.
            API = parseParams(API); //解析出API
            mPresenter.buyNow(API);
        }

        @JavascriptInterface
        public void payNowBySn(String name) {
            System.out.println("接口调用:payNowBySn");
            // The unwrapped value is taken as the order number and passed to the presenter.
            name = parseParams(name); //解析出order_sn
            mPresenter.payNowBySn(name);
        }

        @JavascriptInterface
        public void payNowBySn(String success, String error, String fail, String params) {
            System.out.println("接口调用:payNowBySn -> params.length=4");
            // params must unwrap to at least two comma-separated values, such as "a,b", which give
            // sn[0] and sn[1]. The three callback names are stored first, so onActivityResult can
            // report the payment outcome to the page.
            String[] sn = parseParams(params).split(",");
            mPresenter.putAction("payNowBySn", WebActionModel.create(parseParams(success), parseParams(error), parseParams(fail)));
            mPresenter.payNowBySn(sn[0], sn[1]);
        }

        @JavascriptInterface
        public void toSign() { //跳转扫描二维码
            // Opens the QR scanner from this fragment.
            CommonsUtils.toQrcodeScanner(getFragment());
        }

        @JavascriptInterface
        public void addToCart(String param) {
            // The unwrapped value is passed to the presenter's addToCart.
            param = parseParams(param);
            mPresenter.addToCart(param);
        }

        @JavascriptInterface
        public void titleName(String param) {
            param = parseParams(param);
            // The argument must unwrap to a JSON object; its "title" value goes through the same
            // truncation as page titles.
            JSONObject jsonObject = JSON.parseObject(param);
            String title = jsonObject.getString("title");
            setWebTitle(title);
        }

        @JavascriptInterface
        public void getDianxinTokens(String params) {
            params = parseParams(params);
            System.out.println(params);
            // The unwrapped value is passed to the presenter's dianxinSettle.
            mPresenter.dianxinSettle(params);
        }

        @JavascriptInterface
        public void getOpenId(String params) {
            // Unlike the methods around it, the argument is passed on without parseParams.
            mPresenter.getOpenId(params);
        }

        @JavascriptInterface
        public void setFirstImage(String path) {
            path = parseParams(path);
            // The unwrapped path is passed to the presenter's setFirstImage.
            mPresenter.setFirstImage(path);
        }

        @JavascriptInterface
        public void generateQrcode(String path) {
            path = parseParams(path);
            final String finalParams = path;
            // Posted so the presenter builds the QR code on the handler's thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    mPresenter.generateQrcode(finalParams);
                }
            });
        }

        @JavascriptInterface
        public void openUrl(String url) {
            url = parseParams(url);
            System.out.println(url);
            // The argument must unwrap to JSON with a "url" value, which opens through ShareUtil
            // rather than the fragment's own openUrl.
            JSONObject jsonObject = JSON.parseObject(url);
            final String new_url = jsonObject.getString("url");
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ShareUtil.Companion.getInstance().openUrl(act, new_url);
                }
            });
        }

        @JavascriptInterface
        public void hideActionBar(String params) {
            // The argument is not read; toolbar changes are posted to the handler's thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    getToolBar().hideToolBar();
                }
            });
        }

        @JavascriptInterface
        public void showActionBar(String params) {
            // The argument is not read; like hideActionBar, the toolbar change is posted to the
            // handler's thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    getToolBar().showToolBar();
                }
            });
        }

        @JavascriptInterface
        public void createPayment(String json) {
            json = parseParams(json);
            // The unwrapped JSON is passed to the presenter's createPayment.
            mPresenter.createPayment(json);
        }

        @JavascriptInterface
        public void showLargeImage(String param) {
            // The argument must unwrap to JSON whose "urls" value is passed on as the image paths.
            JSONObject jsonObject = JSON.parseObject(parseParams(param));
            String urls = jsonObject.getString("urls");
            Intent intent = new Intent(act, LargerImageActivity.class);
            intent.putExtra("KEY_LARGER_IMAGE_PATHS", urls);
            act.startActivity(intent);
        }

        @JavascriptInterface
        public void openImage(String urls) {
            // Receives the raw JSON array from the banner click script, without parseParams.
            Intent intent = new Intent(act, LargerImageActivity.class);
            intent.putExtra("KEY_LARGER_IMAGE_PATHS", urls);
            act.startActivity(intent);
        }

        @JavascriptInterface
        public void groupBuySettle(String json) {
            json = parseParams(json);
            // The order data and counter details are stored in the ConfirmDataHolder instance for
            // the next screen. An empty agreement goes straight to payment confirmation; otherwise
            // the agreement screen opens first.
            BuyModel buyModel = JSON.parseObject(json, BuyModel.class);
            ConfirmDataHolder holder = ConfirmDataHolder.getInstance();
            holder.setBuyModel(buyModel);
            holder.setCounterId(getCounterId());
            holder.setCounterName(getCounterName());
            holder.setGroupBuy(true);
            if (TextUtils.isEmpty(buyModel.getAgreement())) {
                ConfirmPaymentActivity.actionStart(act);
            } else {
                UIHelper.startActivity(act, AgreementActivity.class);
            }
        }
    }
}
