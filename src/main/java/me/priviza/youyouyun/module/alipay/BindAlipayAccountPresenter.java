/*
 * Loads, binds and unbinds the user's Alipay account through the Bankcard API and keeps the view
 * in step. getAlipayAccount fetches the Alipay list, merges it into the cached user's bank cards,
 * and parse sets the bound flag and fills the form. submit shows the unbind confirmation when
 * bound; otherwise it checks the fields and asks for bind confirmation. The confirmed oldBind and
 * unbind calls refetch on a zero status, so the screen follows the server list.
 */
package me.priviza.youyouyun.module.alipay;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.SKApplication;
import me.priviza.youyouyun.api.bankcard.Bankcard;
import me.priviza.youyouyun.api.bankcard.BankcardParams;
import me.priviza.youyouyun.model.AlipayBindModel;
import me.priviza.youyouyun.model.BankcardModel;
import me.priviza.youyouyun.model.CommonModel;
import me.priviza.youyouyun.model.UserModel;
import me.priviza.youyouyun.network.NetManager;
import me.priviza.youyouyun.rxjava.RxManager;
import me.priviza.youyouyun.rxjava.RxSubscriber;
import me.priviza.youyouyun.util.CommonsUtils;
import me.priviza.youyouyun.util.HtmlUrlUtils;
import me.priviza.youyouyun.util.UIHelper;

/**
 * 绑定支付宝 Presenter
 */
public class BindAlipayAccountPresenter implements BindAlipayAccountContract.Presenter {

    /**
     * Set in the constructor, which also registers this presenter on the view.
     */
    private BindAlipayAccountContract.View mView;

    /**
     * Set only by parse from the last fetched list; submit branches on it rather than on the field
     * text.
     */
    private boolean isBind;

    public BindAlipayAccountPresenter(BindAlipayAccountContract.View view) {
        this.mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {
        // Only hides the loading dialog.
        mView.hideLoading();
    }

    @Override
    public void getAlipayAccount() {
        // Status 0 counts as success. Any other status and any error show the same alert, and the
        // cache and form change only on success.
        RxManager.getInstance().doSubscribe(mView, NetManager.create(Bankcard.class).list(
                BankcardParams.createListParams(BankcardParams.Type.Alipay)), new RxSubscriber<BankcardModel>(true, false) {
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
                mView.showAlert("支付宝账号获取失败。");
            }

            @Override
            protected void _onNext(BankcardModel result) {
                System.out.println(JSON.toJSONString(result.getResult()));
                if (result.getStatus() == 0) {
                    fixUserBanks(result.getResult());
                    parse(result.getResult());
                } else {
                    mView.showAlert("支付宝账号获取失败。");
                }
            }
        });
    }


    private void parse(List<BankcardModel.ResultBean> result) {
        // A null or empty list means unbound. With two entries, for example, only the first fills
        // the form.
        isBind = result != null && !result.isEmpty();
        if (isBind) {
            mView.getSubmitBtn().setText(R.string.unbind);
            BankcardModel.ResultBean bankCard = result.get(0);
            mView.getNameTv().setText(bankCard.getUserName());
            mView.getAccountTv().setText(bankCard.getAccount());
            // bindSuccess also locks the fields and, in compulsory mode, closes the activity.
            mView.bindSuccess();
        } else {
            mView.getSubmitBtn().setText(R.string.bind);
            mView.getNameTv().setText("");
            mView.getAccountTv().setText("");
            // Clears the fields and calls unBindSuccess, which removes the toolbar's back control.
            mView.unBindSuccess();
        }
    }


    /**
     * Swaps the cached user's type 2 entries for the fetched list, then saves the user and
     * broadcasts a profile update. A null list leaves the cache untouched, while an empty list
     * removes every type 2 entry.
     */
    private void fixUserBanks(List<BankcardModel.ResultBean> result) {
        if (result != null) {
            UserModel user = SKApplication.getUserModel();
            UserModel.UserBean userBean = user.getUser();
            List<BankcardModel.ResultBean> bankCard = userBean.getBankCard();
            if (bankCard == null) {
                bankCard = new ArrayList<>();
            }
            // Walks backwards so removing index i does not shift entries not yet visited. For
            // [type 1, type 2, type 2], indices 2 and 1 are removed, leaving [type 1] before the
            // fetched entries are appended.
            for (int i = bankCard.size() - 1; i >= 0; i--) {
                //清除支付宝
                if (bankCard.get(i).getType() == 2) {
                    bankCard.remove(i);
                }
            }
            bankCard.addAll(result);
            userBean.setBankCard(bankCard);
            SKApplication.setUser(user);
            // Needs the fragment attached to an activity at this point.
            CommonsUtils.sendBroadCast(mView.getFragment().getActivity(), "BROADCAST_PROFILE_UPDATE");
        }
    }


    @Override
    public void submit() {
        if (isBind) {
            mView.showUnbindConfirmDialog();
        } else {
            String name = mView.getNameTv().getText().toString();
            String account = mView.getAccountTv().getText().toString();
            // Only empty strings are rejected; text of spaces passes on to the confirmation.
            if (name.isEmpty()) {
                UIHelper.showToast("真实姓名不能为空");
            } else if (account.isEmpty()) {
                UIHelper.showToast("支付宝账户不能为空");
            } else {
                mView.showBindConfirmDialog();
            }
        }
    }


    @Override
    public void oldBind() {
        // The field text is read when the request is built. On status 0 a toast is shown and the
        // account is refetched so parse updates the form; another status shows nothing here.
        RxManager.getInstance().doSubscribe(mView, NetManager.create(Bankcard.class)
                .bindAlipay(BankcardParams.createBindAlipay(mView.getNameTv().getText().toString(), mView.getAccountTv().getText().toString())), new RxSubscriber<CommonModel>(true, false) {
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
                // message comes from RxSubscriber.
                UIHelper.showToast(message);
            }

            @Override
            protected void _onNext(CommonModel result) {
                if (result.getStatus() == 0) {
                    UIHelper.showToast("绑定成功");
                    getAlipayAccount();
                }
            }
        });
    }

    @Override
    public void bind() {
        // Asks the server for an authorization URL and hands it to the view's openUrl, which
        // launches it in Alipay. Errors are ignored.
        String alipayAuthState = HtmlUrlUtils.getURL_HD_Authorize();
        RxManager.getInstance().doSubscribe(mView, NetManager.create(Bankcard.class)
                .authorizeAlipay(new BankcardParams.Authorize(alipayAuthState))
                , new RxSubscriber<AlipayBindModel>(true, false) {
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
                    protected void _onNext(AlipayBindModel baseModel) {
                        String authUrl = baseModel.getResult().getAuthorizeUrl();
                        mView.openUrl(authUrl);
                    }
                });
    }

    @Override
    public void unbind() {
        // Identifies the account by the account field's text, which parse filled from the server
        // and which stays locked while bound.
        RxManager.getInstance().doSubscribe(mView, NetManager.create(Bankcard.class)
                        .unBind(BankcardParams.createUnbind(BankcardParams.Type.Alipay, mView.getAccountTv().getText().toString())
                        ), new RxSubscriber<CommonModel>(true, false) {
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
                        UIHelper.showToast(message);
                    }

                    @Override
                    protected void _onNext(CommonModel result) {
                        // Refetching lets parse reset the form and call unBindSuccess.
                        if (result.getStatus() == 0) {
                            UIHelper.showToast("解除绑定成功");
                            getAlipayAccount();
                        }
                    }
                }
        );
    }


}
