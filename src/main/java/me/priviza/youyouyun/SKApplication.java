/*
 * Sets up process-wide state when the app starts and exposes it through static getters. onCreate
 * stores the application context in a static holder and registers lifecycle callbacks that record
 * the last resumed activity. It then initialises the crash handler, a preferences file, the
 * runtime environment and ShareSDK, starts the lifecycle service and prepares files. getContext
 * returns null until onCreate has run. The user model is read from UserUtils on first request and
 * cached after that.
 */
package me.priviza.youyouyun;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.multidex.MultiDex;

import com.mob.MobSDK;

import me.priviza.youyouyun.model.UserModel;
import me.priviza.youyouyun.util.CrashHandler;
import me.priviza.youyouyun.util.FileUtils;
import me.priviza.youyouyun.util.RuntimeEnvironmentUtils;
import me.priviza.youyouyun.util.SPUtils;
import me.priviza.youyouyun.util.ServiceUtils;
import me.priviza.youyouyun.util.UserUtils;

public class SKApplication extends Application {

  /**
   * Shared holder for the context and current activity, filled in by onCreate and the callbacks
   * registered there.
   */
  private static Field field = new Field();
  /**
   * Cached user; it stays null until getUserModel loads it or setUser replaces it.
   */
  private static UserModel mUserModel;

  //静态内部类
  private static class Field {
    private Activity currentActivity;
    private Context mContext;

    public Activity getCurrentActivity() {
      return currentActivity;
    }

    void setCurrentActivity(Activity currentActivity) {
      this.currentActivity = currentActivity;
    }

    public Context getContext() {
      return mContext;
    }

    public void setContext(Context mContext) {
      this.mContext = mContext;
    }
  }

  @Override protected void attachBaseContext(Context base) {
    super.attachBaseContext(base);
    // Installed before onCreate runs, so classes in secondary dex files can load during the
    // initialisation below.
    MultiDex.install(this);
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // Stored before any other setup, so the static getContext returns the application from this
    // point on.
    field.setContext(this);

    // Instantiate the CrashHandler
    CrashHandler.getInstance().init(this);

    registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
      @Override
      public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

      }

      @Override
      public void onActivityStarted(Activity activity) {

      }

      @Override
      public void onActivityResumed(Activity activity) {
        // The current activity is set only here and is not cleared on pause, stop or destroy. It
        // keeps pointing at the last resumed activity until another one resumes or
        // nullCurrentActivity is called.
        SKApplication.field.setCurrentActivity(activity);
      }

      @Override
      public void onActivityPaused(Activity activity) {

      }

      @Override
      public void onActivityStopped(Activity activity) {

      }

      @Override
      public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

      }

      @Override
      public void onActivityDestroyed(Activity activity) {
        activity.finish();
      }
    });
    // The preferences file must be opened before the contain and save calls below use it.
    SPUtils.init(this, "sk_hangdian");

    // The default of true is written only when the key is absent, so a value saved on a later run
    // is kept.
    if (!SPUtils.contain("Commission_Status")) {
      SPUtils.save("Commission_Status", true);
    }
    RuntimeEnvironmentUtils.init(this, null);

    //初始化ShareSDK
    MobSDK.init(this);

    //启动生命周期服务
    Intent intent = new Intent("me.priviza.youyouyun.lifecycleService");
    // Android 5.0 and later reject starting a service with an implicit intent, so the action is
    // resolved to an explicit component first.
    intent = ServiceUtils.createExplicitFromImplicitIntent(this, intent);
    startService(new Intent(intent));

    //文件初始化
    FileUtils.init();
  }

  /**
   * The first call loads the user through UserUtils.getUser, and later calls return the cached
   * object. If that load returns null, the next call tries again.
   */
  public static synchronized UserModel getUserModel() {
    if (mUserModel == null) {
      synchronized (SKApplication.class) {
        if (mUserModel == null) {
          mUserModel = UserUtils.getUser();
        }
      }
    }
    return mUserModel;
  }

  public static void setUser(UserModel user) {
    // The cache holds whatever UserUtils.setUser returns, not the argument itself.
    mUserModel = UserUtils.setUser(user);
  }

  public static synchronized Context getContext() {
    return field.getContext();
  }

  public static String getAccessToken() {
    return UserUtils.getToken();
  }

  public static UserModel.TokenInfoBean getTokenInfo() {
    return UserUtils.getTokenInfo();
  }

  /**
   * Returns null before any activity has resumed or after nullCurrentActivity.
   */
  public static Activity getCurrentActivity() {
    return field.getCurrentActivity();
  }

  public static void nullCurrentActivity() {
    field.setCurrentActivity(null);
  }
}
