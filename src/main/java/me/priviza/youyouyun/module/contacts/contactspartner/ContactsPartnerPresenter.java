/*
 * Loads and searches partners for the view. The constructor registers itself with the view;
 * subscribe fetches the buddy list through RxManager and passes it to setPartner; search either
 * reloads that list for empty text or queries users and converts each hit into a
 * BuddyModel.ResultBean so showPartnerView renders both.
 */
package me.priviza.youyouyun.module.contacts.contactspartner;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import me.priviza.youyouyun.api.buddy.Buddy;
import me.priviza.youyouyun.api.buddy.BuddyParams;
import me.priviza.youyouyun.api.friend.Friend;
import me.priviza.youyouyun.api.friend.FriendParams;
import me.priviza.youyouyun.model.BuddyModel;
import me.priviza.youyouyun.model.UserSearchModel;
import me.priviza.youyouyun.network.NetManager;
import me.priviza.youyouyun.rxjava.RxManager;
import me.priviza.youyouyun.rxjava.RxSubscriber;

public class ContactsPartnerPresenter implements ContactsPartnerContract.Presenter {

	private ContactsPartnerContract.View mView;

	public ContactsPartnerPresenter(ContactsPartnerContract.View view) {
		mView = view;
		mView.setPresenter(this);
	}

	@Override
	public void subscribe() {
		// The subscriber's loading callbacks drive the view's spinner, and a result goes through
		// setPartner.
		RxManager.getInstance().doSubscribe(mView,
				NetManager.create(Buddy.class).buddyList(BuddyParams.createBuddyList("")),
				new RxSubscriber<BuddyModel>(true, false) {
					@Override
					protected void hideLoading() {
						mView.hideLoading();
					}

					@Override
					protected void showLoading() {
						mView.showLoading();
					}

					@Override
					protected void _onError() {
						// An error only stops the spinner; the list keeps what it showed before.
						mView.hideLoading();
					}

					@Override
					protected void _onNext(BuddyModel buddyModel) {
						setPartner(buddyModel);
					}
				});
	}

	@Override
	public void unSubscribe() {

	}
	
	@Override
	public void setPartner(BuddyModel o) {
		// A null model or null result leaves the shown list unchanged.
		if (o != null) {
			List<BuddyModel.ResultBean> list = o.getResult();
			if (list != null) {
				mView.showPartnerView(list);
			}
		}
	}

	@Override
	public void search(String keyTxt) {
		// Empty or null text reloads the full buddy list instead of searching.
		if (TextUtils.isEmpty(keyTxt)) {
			subscribe();
		} else {
			RxManager.getInstance().doSubscribe(mView,
					NetManager.create(Friend.class).searchUser(FriendParams.createSearch(keyTxt)),
					new RxSubscriber<UserSearchModel>(false,false) {
						@Override
						protected void _onError() {
						}

						@Override
						protected void _onNext(UserSearchModel model) {
							// Only status 0 is rendered; any other status leaves the list as it
							// is.
							if (model.getStatus() == 0) {
								parseSearchResult(model.getPage().getResult());
							}

						}
					});
		}
	}

	private void parseSearchResult(List<UserSearchModel.PageBean.ResultBean> resultBeenList) {
		List<BuddyModel.ResultBean> list = new ArrayList<>();
		for (UserSearchModel.PageBean.ResultBean result : resultBeenList) {
			// Only id, name, portrait and phone are copied; the initial is filled in later by
			// showPartnerView.
			BuddyModel.ResultBean resultBean = new BuddyModel.ResultBean();
			resultBean.setId(result.getId());
			resultBean.setName(result.getName());
			resultBean.setPortrait(result.getPortrait());
			resultBean.setPhone(result.getPhone());
			list.add(resultBean);
		}

		mView.showPartnerView(list);
	}
}
