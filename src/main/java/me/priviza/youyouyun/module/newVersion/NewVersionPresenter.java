/*
 * Presenter for the intro screen: before handing navigation back to the view, it stores the
 * installed version code under "last_open_version"; a failure to read or save is only printed, so
 * navigation still happens.
 */
package me.priviza.youyouyun.module.newVersion;

import com.blankj.utilcode.utils.AppUtils;

import me.priviza.youyouyun.SKApplication;
import me.priviza.youyouyun.util.SPUtils;

public class NewVersionPresenter implements NewVersionContract.Presenter {

	private NewVersionContract.View mView;

	public NewVersionPresenter(NewVersionContract.View view) {
		mView = view;
		mView.setPresenter(this);
	}

	@Override
	public void subscribe() {

	}

	@Override
	public void unSubscribe() {

	}

	@Override
	public void toLogin() {
		// 拿到安装包的版本号, 存入SP
		try {
			int vc = AppUtils.getAppInfo(SKApplication.getContext()).getVersionCode();
			SPUtils.save("last_open_version", vc);
		} catch (Exception e) {
			e.printStackTrace();
		}
		mView.toLogin();
	}
}
