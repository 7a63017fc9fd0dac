/*
 * Presenter for a screen that either edits an existing customer or builds up a new one before
 * creating it. subscribe loads the customer detail by the view's id and hands it to parse, which
 * keeps the bean in mCustomer and pushes formatted text for every field to the view. Each modifyX
 * method branches on whether mCustomer has an id: without one, the edit stays local and the screen
 * is re-rendered; with one, the new value is written into mCustomer and the whole record is sent
 * through modify, and the old value is restored if the request errors. The toolbar menu click
 * either submits a create request or asks the view to save. mCustomer is the shared state every
 * method reads and mutates.
 */
package me.priviza.youyouyun.module.customermodify;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;

import java.util.List;

import me.priviza.youyouyun.api.customer.Customer;
import me.priviza.youyouyun.api.customer.CustomerParams;
import me.priviza.youyouyun.model.CommonModel;
import me.priviza.youyouyun.model.CustomerDetailModel;
import me.priviza.youyouyun.model.TargetModel;
import me.priviza.youyouyun.network.NetManager;
import me.priviza.youyouyun.rxjava.RxManager;
import me.priviza.youyouyun.rxjava.RxSubscriber;
import me.priviza.youyouyun.view.CommonToolBar;

/**
 * Also listens for toolbar menu clicks, so one object handles both field edits and the final
 * submit.
 */
public class CustomerModifyPresenter implements CustomerModifyContract.Presenter, CommonToolBar.OnMenuListener {

    private CustomerModifyContract.View mView;
    /**
     * Null until the detail loads or the first local edit; an empty id means create mode, a
     * non-empty id means edits go straight to the server.
     */
    private CustomerDetailModel.ResultBean.CustomerBean mCustomer;

    public CustomerModifyPresenter(CustomerModifyContract.View view) {
        mView = view;
        // Registers itself right away so the view can call back into the presenter from then on.
        mView.setPresenter(this);
    }

    @Override
    public void subscribe() {
        // Fetches the detail for the view's customer id; a non-zero status and a request error
        // both end in the same failure alert.
        RxManager.getInstance().doSubscribe(
                mView,
                NetManager.create(Customer.class).detail(CustomerParams.createDetail(mView.getCustomerId())),
                new RxSubscriber<CustomerDetailModel>(true, false) {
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
                        mView.showAlert("抱歉，该客户信息获取失败，请稍后重试。");
                    }

                    @Override
                    protected void _onNext(CustomerDetailModel customerDetailModel) {
                        // Status 0 is the success code; only then is a result expected to be
                        // present.
                        if (customerDetailModel.getStatus() == 0) {
                            parse(customerDetailModel.getResult().getCustomer());
                        } else {
                            mView.showAlert("抱歉，该客户信息获取失败，请稍后重试。");
                        }
                    }
                }
        );
    }

    @Override
    public void unSubscribe() {

    }

    @Override
    public void onMenuClick(View v) {
        //创建客户
        if (mCustomer == null || TextUtils.isEmpty(mCustomer.getId())) {
            // Name, phone and address must all be non-empty; email, purpose, target, buy rating
            // and level are sent as they are.
            if (mCustomer != null && !TextUtils.isEmpty(mCustomer.getPhone())
                    && !TextUtils.isEmpty(mCustomer.getName()) && !TextUtils.isEmpty(mCustomer.getAddress())) {

                createCustomer(mCustomer.getName(),
                        mCustomer.getPhone(),
                        mCustomer.getAddress(),
                        mCustomer.getEmail(),
                        mCustomer.getPurpose(),
                        mCustomer.getTarget(),
                        mCustomer.getBuyRating(),
                        mCustomer.getLevel()
                );


            } else {
                mView.showAlert("客户姓名，联系电话，联系地址是必填的。");
            }
        } else {
            // Existing customer: field edits were already sent one by one, so saving is left to
            // the view.
            mView.save();
        }
    }

    @Override
    public void parse(CustomerDetailModel.ResultBean.CustomerBean customerBean) {
        // Keeps the reference, not a copy, so later modify calls mutate and send this same object.
        mCustomer = customerBean;

        mView.setName(customerBean.getName());
        mView.setPhone(customerBean.getPhone());
        mView.setAddress(customerBean.getAddress());
        mView.setEmail(customerBean.getEmail());

        try {
            // In create mode the target is a JSON array of tag beans; their names are joined with
            // commas, e.g. tags "A" and "B" become "A,B". If decoding or the size call throws, the
            // catch shows the raw stored string instead.
            List<TargetModel.ResultBean> target = JSON.parseArray(customerBean.getTarget(), TargetModel.ResultBean.class);
            if (target.size() > 0) {
                StringBuilder sb = new StringBuilder();
                for (TargetModel.ResultBean t : target) {
                    sb.append(t.getName());
                    sb.append(",");
                }
                // Drops the trailing comma; safe because the size check guarantees at least one
                // name was appended.
                sb.deleteCharAt(sb.length() - 1);
                mView.setTarget(sb.toString());
            } else {
                mView.setTarget("");
            }
        } catch (Exception e) {
            e.printStackTrace();
            mView.setTarget(customerBean.getTarget());
        }

        try {
            // Purpose is a JSON array of strings; only non-empty items are counted, e.g.
            // ["x","","y"] gives count 2 and the text "已选择2件商品". A null or empty list leaves the
            // text empty.
            List<String> purpose = JSON.parseArray(customerBean.getPurpose(), String.class);
            int count = 0;
            String purposeS = "";
            if (purpose != null && purpose.size() != 0) {
                for (String item : purpose) {
                    if (!TextUtils.isEmpty(item)) {
                        count++;
                    }
                }
            }
            if (count > 0) {
                purposeS = "已选择" + count + "件商品";
            }

            mView.setIntention(purposeS);
        } catch (Exception e) {
            e.printStackTrace();
            mView.setIntention("");
        }

        int buyRatingIndex = customerBean.getBuyRating();
        // The stored number is used directly as an ordinal into the enum values; a negative value
        // means not set, otherwise it must be a valid ordinal.
        mView.setBuyRating(buyRatingIndex < 0 ? "尚未设置" : CustomerParams.CustomerBuyRating.values()[buyRatingIndex].getDesc());

        // Same ordinal rule as the buy rating, applied to the level enum.
        int levelIndex = customerBean.getLevel();
        mView.setLevel(levelIndex < 0 ? "尚未设置" : CustomerParams.CustomerLevel.values()[levelIndex].getDesc());
    }

    @Override
    public void modifyName(String name) {
        // Create mode creates the bean on first use, sets the field and re-renders; nothing is
        // sent until the menu click.
        if (mCustomer == null || TextUtils.isEmpty(mCustomer.getId())) {//创建
            if (mCustomer == null) {
                mCustomer = new CustomerDetailModel.ResultBean.CustomerBean();
            }
            mCustomer.setName(name);
            // parse re-renders every field, not just the name, from the updated bean.
            parse(mCustomer);
        } else {//修改
            // The old value is captured before overwriting, because modify sends whatever
            // mCustomer holds at call time.
            final String src = mCustomer.getName();
            mCustomer.setName(name);
            modify(new CustomerModifyCallback() {
                @Override
                public void onFail() {
                    // Rolls the field back and re-renders so the screen matches what the server
                    // still has.
                    mCustomer.setName(src);
                    parse(mCustomer);
                }

                @Override
                public void onSuccess() {

                }
            });
        }
    }

    @Override
    public void modifyPhone(String phone) {
        // Same create/edit split and rollback as modifyName, for the phone.
        if (mCustomer == null || TextUtils.isEmpty(mCustomer.getId())) {//创建
            if (mCustomer == null) {
                mCustomer = new CustomerDetailModel.ResultBean.CustomerBean();
            }
            mCustomer.setPhone(phone);
            parse(mCustomer);
        } else {//修改
            final String src = mCustomer.getPhone();
            mCustomer.setPhone(phone);
            modify(new CustomerModifyCallback() {
                @Override
                public void onFail() {
                    mCustomer.setPhone(src);
                    parse(mCustomer);
                }

                @Override
                public void onSuccess() {

                }
            });
        }
    }

    @Override
    public void modifyAddress(String address) {
        // Same pattern as modifyName, for the address.
        if (mCustomer == null || TextUtils.isEmpty(mCustomer.getId())) {//创建
            if (mCustomer == null) {
                mCustomer = new CustomerDetailModel.ResultBean.CustomerBean();
            }
            mCustomer.setAddress(address);
            parse(mCustomer);
        } else {//修改
            final String src = mCustomer.getAddress();
            mCustomer.setAddress(address);
            modify(new CustomerModifyCallback() {
                @Override
                public void onFail() {
                    mCustomer.setAddress(src);
                    parse(mCustomer);
                }

                @Override
                public void onSuccess() {

                }
            });
        }
    }

    @Override
    public void modifyEmail(String email) {
        // Same pattern as modifyName, for the email.
        if (mCustomer == null || TextUtils.isEmpty(mCustomer.getId())) {//创建
            if (mCustomer == null) {
                mCustomer = new CustomerDetailModel.ResultBean.CustomerBean();
            }
            mCustomer.setEmail(email);
            parse(mCustomer);
        } else {//修改
            final String src = mCustomer.getEmail();
            mCustomer.setEmail(email);
            modify(new CustomerModifyCallback() {
                @Override
                public void onFail() {
                    mCustomer.setEmail(src);
                    parse(mCustomer);
                }

                @Override
                public void onSuccess() {

                }
            });
        }
    }

    @Override
    public void modifyBuyRating(int index) {
        // Same pattern for the buy rating; the index must fit the ordinal lookup in parse.
        if (mCustomer == null || TextUtils.isEmpty(mCustomer.getId())) {//创建
            if (mCustomer == null) {
                mCustomer = new CustomerDetailModel.ResultBean.CustomerBean();
            }
            mCustomer.setBuyRating(index);
            parse(mCustomer);
        } else {//修改
            // Primitive snapshot of the previous rating, restored if the request fails.
            final int src = mCustomer.getBuyRating();
            mCustomer.setBuyRating(index);
            modify(new CustomerModifyCallback() {
                @Override
                public void onFail() {
                    mCustomer.setBuyRating(src);
                    parse(mCustomer);
                }

                @Override
                public void onSuccess() {

                }
            });
        }
    }

    @Override
    public void modifyLevel(int index) {
        // Same pattern for the level, with the same ordinal rule as in parse.
        if (mCustomer == null || TextUtils.isEmpty(mCustomer.getId())) {//创建
            if (mCustomer == null) {
                mCustomer = new CustomerDetailModel.ResultBean.CustomerBean();
            }
            mCustomer.setLevel(index);
            parse(mCustomer);
        } else {//修改
            final int src = mCustomer.getLevel();
            mCustomer.setLevel(index);
            modify(new CustomerModifyCallback() {
                @Override
                public void onFail() {
                    mCustomer.setLevel(src);
                    parse(mCustomer);
                }

                @Override
                public void onSuccess() {

                }
            });
        }

    }

    @Override
    public void getTargetList() {
        // Loads every available tag and hands the list to the view's selector; a non-zero status
        // or an error shows the tag-list failure alert.
        RxManager.getInstance().doSubscribe(
                mView,
                NetManager.create(Customer.class)
                        .targetList(CustomerParams.createNormal()),
                new RxSubscriber<TargetModel>(true, false) {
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
                        mView.showAlert("抱歉，标签列表获取失败，请稍后重试。");
                    }

                    @Override
                    protected void _onNext(TargetModel targetModel) {
                        if (targetModel.getStatus() == 0) {
                            List<TargetModel.ResultBean> targets = targetModel.getResult();
                            mView.showTargetSelector(targets);
                        } else {
                            mView.showAlert("抱歉，标签列表获取失败，请稍后重试。");
                        }
                    }
                }
        );
    }

    @Override
    public void modifyTarget(List<TargetModel.ResultBean> selected) {
        if (mCustomer == null || TextUtils.isEmpty(mCustomer.getId())) {//创建
            if (mCustomer == null) {
                mCustomer = new CustomerDetailModel.ResultBean.CustomerBean();
            }
            // Create mode stores the selected beans as JSON, the form parse decodes back into
            // names.
            mCustomer.setTarget(JSON.toJSONString(selected));
            parse(mCustomer);
        } else {//修改
            final String src = mCustomer.getTarget();
            // Edit mode stores a comma-joined name string instead of JSON, so the stored target
            // differs in form between the two modes.
            StringBuilder sb = new StringBuilder();
            for (TargetModel.ResultBean t : selected) {
                sb.append(t.getName());
                sb.append(",");
            }
            // Guards an empty selection, which leaves an empty string rather than deleting from an
            // empty builder.
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
            mCustomer.setTarget(sb.toString());
            modify(new CustomerModifyCallback() {
                @Override
                public void onFail() {
                    mCustomer.setTarget(src);
                    parse(mCustomer);
                }

                @Override
                public void onSuccess() {

                }
            });
        }
    }

    @Override
    public String getIntention() {
        // Falls back to "[]" so callers always receive JSON array text, even before any purpose is
        // set.
        if (mCustomer == null || TextUtils.isEmpty(mCustomer.getPurpose())) {
            return "[]";
        } else {
            return mCustomer.getPurpose();
        }
    }

    @Override
    public void modifyIntention(String purpose) {
        // Same create/edit split as modifyName; the purpose string is stored as given and counted
        // by parse.
        if (mCustomer == null || TextUtils.isEmpty(mCustomer.getId())) {//创建
            if (mCustomer == null) {
                mCustomer = new CustomerDetailModel.ResultBean.CustomerBean();
            }
            mCustomer.setPurpose(purpose);
            parse(mCustomer);
        } else {//修改
            final String src = mCustomer.getPurpose();
            mCustomer.setPurpose(purpose);
            modify(new CustomerModifyCallback() {
                @Override
                public void onFail() {
                    mCustomer.setPurpose(src);
                    parse(mCustomer);
                }

                @Override
                public void onSuccess() {

                }
            });
        }
    }


    /////////////////////////////////////////////////////////////////////////
    /////////////////////////客户创建
    ////////////////////////////////////////////////////////////////////////

    @Override
    public void createCustomerByPhone(String phone) {
        // Reuses every field of the current bean but substitutes the given phone; mCustomer must
        // already be non-null here.
        createCustomer(
                mCustomer.getName(),
                phone,
                mCustomer.getAddress(),
                mCustomer.getEmail(),
                mCustomer.getPurpose(),
                mCustomer.getTarget(),
                mCustomer.getBuyRating(),
                mCustomer.getLevel()
        );
    }

    /**
     * Sends an add request built from the given values; on status 0 the view finishes with
     * success, otherwise it shows an alert.
     */
    private void createCustomer(String name, String phone, String address, String email, String purpose, String target, int rateIndex, int levelIndex) {
        RxManager.getInstance().doSubscribe(
                mView,
                NetManager.create(Customer.class)
                        .createCustomer(
                                CustomerParams.createAdd(
                                        name,
                                        phone,
                                        address,
                                        email,
                                        purpose,
                                        target,
                                        rateIndex,
                                        levelIndex
                                )
                        ),
                new RxSubscriber<CommonModel>(true, true) {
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
                        mView.showAlert("抱歉，客户创建失败，请稍后重试。");
                    }


                    @Override
                    protected void specialHandler(CommonModel commonModel) {
                        if (commonModel.getStatus() == 0) {
                            mView.successAndExit();
                        } else {
                            // A failure message containing "存在" is shown verbatim to the user; any
                            // other failure gets the generic creation alert.
                            if (commonModel.getMessage().contains("存在")) {
                                mView.showAlert(commonModel.getMessage());
                            } else {
                                mView.showAlert("抱歉，客户创建失败，请稍后重试。");
                            }
                        }
                    }

                    @Override
                    protected void _onNext(CommonModel commonModel) {
                        // Same outcome as the handler above, except that every non-zero status
                        // shows the generic alert.
                        if (commonModel.getStatus() == 0) {
                            mView.successAndExit();
                        } else {
                            mView.showAlert("抱歉，客户创建失败，请稍后重试。");
                        }
                    }
                }
        );
    }

    /**
     * Sends the full current record (id plus all fields), so callers must write the new value into
     * mCustomer before calling. Errors go to the callback's onFail for rollback.
     */
    private void modify(final CustomerModifyCallback modifyCallback) {
        RxManager.getInstance().doSubscribe(
                mView,
                NetManager.create(Customer.class)
                        .modifyCustomer(
                                CustomerParams.createModify(
                                        mCustomer.getId(),
                                        mCustomer.getName(),
                                        mCustomer.getPhone(),
                                        mCustomer.getAddress(),
                                        mCustomer.getEmail(),
                                        mCustomer.getPurpose(),
                                        mCustomer.getTarget(),
                                        mCustomer.getBuyRating(),
                                        mCustomer.getLevel()
                                )
                        ),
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
                        modifyCallback.onFail();
                    }

                    @Override
                    protected void _onNext(CommonModel commonModel) {
                        // Re-renders from the already updated bean, then reports success to the
                        // caller's callback.
                        CustomerModifyPresenter.this.parse(mCustomer);
                        modifyCallback.onSuccess();
                    }
                }
        );
    }

}
