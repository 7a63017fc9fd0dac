/*
 * Decides where the launch screen goes next. next records the entry time, then sends a user whose
 * stored version is older than the installed one to the new-version page. Otherwise it tries the
 * saved login: a still-valid access token leads to a profile fetch and then the main page. A token
 * refreshed recently enough is first renewed over the network, and any other case ends at login.
 * Every navigation goes through delay, so the launch screen stays up for at least DELAY
 * milliseconds after next.
 */
package me.priviza.youyouyun.module.launch;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.utils.AppUtils;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import me.priviza.youyouyun.SKApplication;
import me.priviza.youyouyun.api.accesstoken.AccessToken;
import me.priviza.youyouyun.api.accesstoken.AccessTokenParams;
import me.priviza.youyouyun.api.profile.Profile;
import me.priviza.youyouyun.api.profile.ProfileParams;
import me.priviza.youyouyun.model.LoginTokenModel;
import me.priviza.youyouyun.model.ProfileModel;
import me.priviza.youyouyun.model.UserModel;
import me.priviza.youyouyun.network.NetManager;
import me.priviza.youyouyun.rxjava.RxManager;
import me.priviza.youyouyun.rxjava.RxSchedulersHelper;
import me.priviza.youyouyun.rxjava.RxSubscriber;
import me.priviza.youyouyun.util.SPUtils;

public class LaunchPresenter implements LaunchContract.Presenter {
    private LaunchContract.View mView;
    private String token;
    private String id;
    //进入启动页时的时间戳（毫秒）
    private long mIntoTime;
    /**
     * Minimum launch screen time in milliseconds, counted from mIntoTime.
     */
    private static final long DELAY = 2500;


    public LaunchPresenter(LaunchContract.View v) {
        this.mView = v;
        mView.setPresenter(this);
    }


    @Override
    public void unSubscribe() {

    }

    @Override
    public void next() {
        mIntoTime = System.currentTimeMillis();
        if (isNewVersion()) {
            toNewVersion();
        } else {
            loginByToken();
        }
    }

    @Override
    public void toMain() {
        delay(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                mView.toMain();
            }
        });
    }

    @Override
    public void toLogin() {
        delay(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                mView.toLogin();
            }
        });
    }

    @Override
    public void toNewVersion() {
        delay(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                mView.toNewVersion();
            }
        });
    }


    private void delay(Consumer consumer) {
        // Remaining wait: with 900 ms elapsed the timer is 2500 - 900 = 1600 ms; with 3000 ms
        // elapsed the result is -500, and the timer fires at once with 0.
        long delay = DELAY - (System.currentTimeMillis() - mIntoTime);
        System.out.println("++=should be delay " + delay);
        Observable.timer(delay > 0 ? delay : 0, TimeUnit.MILLISECONDS)
                .compose(RxSchedulersHelper.io_main())
                .subscribe(consumer);
    }

    @Override
    public void loginByToken() {
        // With no stored user or user record there is nothing to log in with.
        UserModel userModel = SKApplication.getUserModel();
        if (userModel == null || userModel.getUser()== null){
            toLogin();
            return;
        }
        id = userModel.getUser().getUserid();
        UserModel.TokenInfoBean tokenInfoBean = userModel.getTokenInfo();
        // A value with fewer than 11 digits, such as a 10-digit count of seconds, is multiplied by
        // 1000 below; a 13-digit millisecond value is kept as is.
        long expireAt = tokenInfoBean.getExpireAt();
        // 秒级时间戳转为毫秒
        expireAt = String.valueOf(expireAt).length()<11?expireAt*1000:expireAt;
        // 距过期超过3分钟则直接使用原token，否则在6天内可刷新
        if (expireAt > System.currentTimeMillis()+180000L) {
            // Only this branch sets token. When the token is past the margin and the refresh
            // window has also passed, token keeps its earlier value (null on the first run), and
            // the check below sends the user to login.
            token = tokenInfoBean.getAccessToken();
        } else if (tokenInfoBean.getRefreshAt() + 518400000L > System.currentTimeMillis()) {
            // The refresh continues asynchronously and re-enters loginByToken on success, so this
            // pass stops here.
            refreshToken();
            return;
        }
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(token)) {
            toLogin();
        } else {
            subscribe();
        }
    }

    /**
     * 判断是否是新版本
     *
     * @return
     */
    private boolean isNewVersion() {
        // The stored version defaults to 0, so a first install counts as new; a failure to read
        // the installed version also counts as new.
        int lastVersoinCode = (Integer) SPUtils.get("last_open_version", 0);
        try {
            return lastVersoinCode < AppUtils.getAppInfo(SKApplication.getContext()).getVersionCode();
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    @Override
    public void refreshToken() {
        // Sends the stored refresh token; results are handled in specialHandler, and _onNext is
        // left empty.
        RxManager.getInstance().doSubscribe(mView, NetManager.create(AccessToken.class).refresh(new AccessTokenParams(SKApplication.getTokenInfo().getRefreshToken())), new RxSubscriber<LoginTokenModel>(false, true) {
            @Override
            protected void _onError() {
                LaunchPresenter.this.toLogin();
            }

            @Override
            protected void _onNext(LoginTokenModel loginTokenModel) {

            }

            @Override
            protected void specialHandler(LoginTokenModel loginTokenModel) {
                // Status 0 writes the new expiry and access token into the shared user model and
                // re-runs loginByToken. That call takes the valid-token branch if the new expiry
                // is more than three minutes away; any other status goes to login.
                if (loginTokenModel.getStatus() == 0) {
                    UserModel.TokenInfoBean tokenInfoBean = SKApplication.getUserModel().getTokenInfo();
                    tokenInfoBean.setExpireAt(loginTokenModel.getResult().getExpireAt());
                    tokenInfoBean.setAccessToken(loginTokenModel.getResult().getAccessToken());
                    LaunchPresenter.this.loginByToken();
                } else {
                    LaunchPresenter.this.toLogin();
                }
            }
        });
    }

    @Override
    public void subscribe() {
        // Fetches the profile for the stored user id; a network error goes to login.
        RxManager.getInstance().doSubscribe(mView, NetManager.create(Profile.class).getProfile(new ProfileParams.Profile(id)), new RxSubscriber<ProfileModel>(false, true) {
            @Override
            protected void _onError() {
                LaunchPresenter.this.toLogin();
            }

            @Override
            protected void _onNext(ProfileModel profileModel) {

            }

            @Override
            protected void specialHandler(ProfileModel profileModel) {
                if (profileModel.getStatus() == 0) {
                    UserModel userModel = SKApplication.getUserModel();
                    if (userModel == null) {
                        userModel = new UserModel();
                    }
                    // The result is copied into UserBean by serializing it to JSON and parsing it
                    // back, which maps fields by name.
                    userModel.setUser(JSON.parseObject(JSON.toJSONString(profileModel.getResult()), UserModel.UserBean.class));

                    LaunchPresenter.this.toMain();
                } else {
                    LaunchPresenter.this.toLogin();
                }
            }
        });
    }
}
