/*
 * Shows the agreement HTML from the shared ConfirmDataHolder BuyModel in a WebView, so that model
 * must be set before this screen opens. On submit it captures the rendered page as a Bitmap and
 * stores it in the same holder. It then starts AutoGraphActivity and finishes this screen.
 */
package me.priviza.youyouyun.module.webcompatibility;

import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.webkit.WebView;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseActivity;
import me.priviza.youyouyun.module.confirmpayment.AutoGraphActivity;
import me.priviza.youyouyun.util.ImageUtil;
import me.priviza.youyouyun.util.UIHelper;

/**
 * 客户签订详细协议页面
 *
 */
public class AgreementActivity extends BaseActivity {
    private WebView mWebView;

    @Override
    protected int getLayoutResId() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later, WebView draws only the visible area unless this process-wide
            // switch is set before any WebView is created. Without it, the capture in the click
            // handler would miss the off-screen parts of the agreement.
            WebView.enableSlowWholeDocumentDraw();
        }
        return R.layout.activity_agreement;
    }

    @Override
    protected void init() {
        mToolBar.setTitle("服务协议").showToolBar();
        mWebView = ((WebView) get(R.id.webView));
        UIHelper.initWebViewEasy(mWebView);
        String agreement = ConfirmDataHolder.getInstance().getBuyModel().getAgreement();
        mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        // The base URL is null, and the script runs after the body has been parsed. It limits
        // every div, p, img and span to 100% width, lets text wrap, and enlarges text to 1.2em, so
        // wide agreement markup fits the screen.
        mWebView.loadDataWithBaseURL(null, "<html><body>" + agreement + "</body><script>var eles=window.document.querySelectorAll('div,p,img,span');" +
                "for(var i=0;i<eles.length;i++){var el=eles[i];el.style.maxWidth='100%';el.style['white-space']='normal';el.style.fontSize='1.2em';}" +
                "</script></html>", "text/html", "UTF-8", null);
        get(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bitmap bitmap = ImageUtil.captureWebViewKitKat(mWebView);
                ConfirmDataHolder.getInstance().setAgreementImage(bitmap);
                UIHelper.startActivity(AgreementActivity.this, AutoGraphActivity.class);
                finish();
            }
        });

    }

}
