/*
 * Keeps the current user in a static field backed by a JSON copy stored through SPUtils under the
 * key "userInfo". setUser writes both the field and the stored copy. getUser loads from storage on
 * the first read after the field is null, and if that still yields no user it calls
 * CommonsUtils.toLoginAndClear before returning null. getToken and getTokenInfo both go through
 * getUser, so asking for a token can also trigger that login redirect.
 */
package me.priviza.youyouyun.util;

import com.alibaba.fastjson.JSON;

import me.priviza.youyouyun.model.UserModel;

/**
 * @desc 用户信息工具类
 */

public class UserUtils {

  /**
   * Cached user; null until setUser runs or getUser loads a stored copy.
   */
  private static UserModel mUserModel;
  private static final String USER_INFO = "userInfo";

  /**
   * 设置用户信息的方法
   *
   * @param userModel 用户信息
   * @return 用户信息
   */
  public static UserModel setUser(UserModel userModel) {
    mUserModel = userModel;
    setUserForSP(userModel);
    return mUserModel;
  }

  /**
   * 获取用户信息的方法
   *
   * <p>单例，线程安全，双重判断
   *
   * <p>如果为空，跳转登录并清除
   *
   * @return 用户信息
   */
  public static UserModel getUser() {
    if (mUserModel == null) {
      synchronized (UserUtils.class) {
        if (mUserModel == null) {
          // The second null check inside the lock stops concurrent first callers from each parsing
          // storage again.
          mUserModel = getUserForSP();
        }
      }
    }
    // Reached when storage held no parsable user; the null is still returned after the redirect,
    // so callers must handle it.
    if (mUserModel == null) {
      CommonsUtils.toLoginAndClear(UIHelper.getApplicationContext());
    }
    return mUserModel;
  }

  /**
   * 获取token的方法
   *
   * @return token
   */
  public static String getToken() {
    UserModel.TokenInfoBean tokenInfoBean = getTokenInfo();
    // tokenInfoBean is null only when a loaded user has no token info, because getTokenInfo
    // returns a fresh bean when there is no user.
    return tokenInfoBean == null ? "" : tokenInfoBean.getAccessToken();
  }

  /**
   * 获取自带token的用户信息类
   *
   * @return 自带token的用户信息类
   */
  public static UserModel.TokenInfoBean getTokenInfo() {
    UserModel user = getUser();
    // With no user an empty bean is returned instead of null, so getToken can call getAccessToken
    // on it.
    return user == null ? new UserModel.TokenInfoBean() : user.getTokenInfo();
  }

  /**
   * 保存用户信息到本地
   *
   * @param userModel 用户信息
   */
  private static void setUserForSP(UserModel userModel) {
    // The whole model is serialized and replaces any earlier stored copy.
    SPUtils.save(USER_INFO, JSON.toJSONString(userModel));
  }

  /**
   * 从本地获取用户信息
   *
   * @return 用户信息
   */
  private static UserModel getUserForSP() {
    // An absent key is read as the empty string default before parsing.
    return JSON.parseObject((String) SPUtils.get(USER_INFO, ""), UserModel.class);
  }

}
