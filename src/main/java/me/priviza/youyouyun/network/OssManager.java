/*
 * Fetches a temporary upload token from the app server through Dev.getOssToken, subscribed via
 * RxManager so the request runs off the main thread and stops with the view's lifecycle. On a
 * status-0 reply, the token's key id, secret and security token sign a new OSSClient for the
 * endpoint in resources, and that client goes to the callback on the main thread. Any other reply
 * or a failure ends in _onError instead, and the callback is then never called.
 */
package me.priviza.youyouyun.network;

import android.content.Context;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.api.dev.Dev;
import me.priviza.youyouyun.base.BaseView;
import me.priviza.youyouyun.model.OssTokenModel;
import me.priviza.youyouyun.rxjava.RxManager;
import me.priviza.youyouyun.rxjava.RxSubscriber;
import me.priviza.youyouyun.util.UIHelper;

/**
 * Aliyun OSS clients for uploads, signed with an STS token that the app's server gives (Dev).
 */
public class OssManager {

    private static final OssManager INSTANCE = new OssManager();

    public static OssManager getInstance() {
        return INSTANCE;
    }

    public interface TokenCallBack {
        void getOss(OSS oss);
    }

    /**
     * Hands an OSS client to callBack; when no token comes, shows why and hides the view's loading.
     */
    public void getOss(final BaseView view, final TokenCallBack callBack) {
        // No loading hooks, and not special, so RxSubscriber checks the reply's status before
        // anything reaches _onNext.
        RxManager.getInstance().doSubscribe(view, NetManager.create(Dev.class).getOssToken(), new RxSubscriber<OssTokenModel>(false, false) {
            @Override
            protected void _onNext(OssTokenModel model) {
                OssTokenModel.ResultBean token = model.getResult();
                OSSCredentialProvider provider = new OSSStsTokenCredentialProvider(token.getAccessKeyId(), token.getAccessKeySecret(), token.getSecurityToken());
                // The application context, so the client holds no activity.
                Context context = UIHelper.getApplicationContext();
                callBack.getOss(new OSSClient(context, context.getString(R.string.oss_endpoint), provider));
            }

            @Override
            protected void _onError() {
                UIHelper.showToast(message);
                try {
                    // the contract Views that upload declare hideLoading(); BaseView does not
                    view.getClass().getMethod("hideLoading").invoke(view);
                } catch (Exception e) {
                    // getMethod finds only public methods, so a view without a public
                    // hideLoading() lands here.
                    e.printStackTrace();
                }
            }
        });
    }
}
