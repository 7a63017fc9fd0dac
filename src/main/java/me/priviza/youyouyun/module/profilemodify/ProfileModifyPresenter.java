/*
 * Loads a user profile over the network, shows it in the view, and sends single-field edits back
 * to the server. subscribe fetches the profile. parseProfile stores it in profile, syncs the
 * logged-in user's cached record when the ids match, and calls setData to fill the view. Each
 * modify method records the field in modifyMode and asks the view for a dialog or selector; the
 * view then passes the entered value to inputString, which builds the matching request from
 * modifyMode. A successful edit calls subscribe again, so the screen is refreshed from the server
 * copy. The portrait upload is a separate chain: compress, post as multipart, then update the
 * cached user and broadcast.
 */
package me.priviza.youyouyun.module.profilemodify;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.priviza.youyouyun.SKApplication;
import me.priviza.youyouyun.api.common.Common;
import me.priviza.youyouyun.api.common.CommonParams;
import me.priviza.youyouyun.api.profile.Profile;
import me.priviza.youyouyun.api.profile.ProfileParams;
import me.priviza.youyouyun.model.CommonModel;
import me.priviza.youyouyun.model.PortraitModel;
import me.priviza.youyouyun.model.ProfileModel;
import me.priviza.youyouyun.model.UserModel;
import me.priviza.youyouyun.network.NetManager;
import me.priviza.youyouyun.rxjava.RxManager;
import me.priviza.youyouyun.rxjava.RxSchedulersHelper;
import me.priviza.youyouyun.rxjava.RxSubscriber;
import me.priviza.youyouyun.util.CommonsUtils;
import me.priviza.youyouyun.util.LogUtils;
import me.priviza.youyouyun.util.PhotoUtils;

import okhttp3.RequestBody;

public class ProfileModifyPresenter implements ProfileModifyContract.Presenter {

    private ProfileModifyContract.View mView;

    /**
     * The field being edited. Each modify method sets it; inputString reads it to pick the
     * request, and ModifySubscriber.fail reads it to name the field in the alert. It is null until
     * a modify method runs, and inputString ignores input while it is null. It is not cleared
     * after a request is sent.
     */
    private ProfileModifyContract.ModifyType modifyMode;

    /**
     * Last profile received with status 0. It is null until the first successful load, and setData
     * dereferences it, so setData must not run before parseProfile has stored a result.
     */
    private ProfileModel.ResultBean profile;

    /**
     * Industry names fetched from the server and reused by later modifyIndustry calls. It only
     * fills when a response parses to a non-null list.
     */
    private List<String> industryList = new ArrayList<>();

    /**
     * Registers this presenter with the view at once, so the view can call back into it before
     * subscribe runs.
     */
    public ProfileModifyPresenter(ProfileModifyContract.View mView) {
        this.mView = mView;
        mView.setPresenter(this);
    }

    @Override
    public void subscribe() {
        // A response whose status is not 0 is handled like a network error and shows the same
        // error dialog.
        RxManager.getInstance().doSubscribe(mView,
                NetManager.create(Profile.class).getProfile(new ProfileParams.Profile(mView.getUserId())),
                new RxSubscriber<ProfileModel>(true, false) {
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
                        mView.showProfileErrorDialog();
                    }

                    @Override
                    protected void _onNext(ProfileModel profileModel) {
                        if (profileModel.getStatus() == 0) {
                            parseProfile(profileModel);
                        } else {
                            mView.showProfileErrorDialog();
                        }
                    }
                });
    }

    /**
     * If no user is cached, it sends the user to login and returns, leaving profile and the view
     * untouched. Otherwise it stores the result, fills the view and broadcasts. The broadcast goes
     * out whether or not the loaded profile belongs to the logged-in user.
     */
    private void parseProfile(ProfileModel profileModel) {
        ProfileModel.ResultBean profileResult = profileModel.getResult();
        UserModel user = SKApplication.getUserModel();

        if (user == null) {
            CommonsUtils.toLoginAndClear(mView.getFragment().getActivity());
            return;
        }

        // Only when the ids match, the result is serialized to JSON and parsed back as a UserBean.
        // This copies each field whose name matches into a fresh object, which replaces the cached
        // user.
        if (profileResult.getUserid().equals(user.getUser().getUserid())) {
            user.setUser(JSON.parseObject(JSON.toJSONString(profileResult), UserModel.UserBean.class));
        }
        profile = profileResult;
        setData();
        CommonsUtils.sendBroadCast(mView.getFragment().getActivity(), "BROADCAST_ME_USER");
    }

    /**
     * Gender 0 shows the unset placeholder and 1 the male label. Every other value shows the
     * female label, so 2 and any unexpected number look the same. Work phone, industry and address
     * go through formatString; the other fields are passed as they are.
     */
    @Override
    public void setData() {
        mView.setPortrait(profile.getPortrait());
        mView.setUserName(profile.getName());
        mView.setIntroduction(profile.getIntro());
        int gender = profile.getGender();
        mView.setGender(gender == 0 ? "尚未设置" :
                (gender == 1 ? "男" : "女"));
        mView.setPhone(profile.getPhone());
        mView.setWorkPhone(formatString(profile.getWorkPhone()));
        mView.setIndustry(formatString(profile.getInduTag()));
        mView.setCompany(profile.getCompanyName());
        mView.setAddress(formatString(profile.getAddress()));
        mView.setCode(profile.getCode());
        mView.setBossCard(profile.getBossCode());
        mView.setEmploymentType(profile.getEmploymentType());

        // A null or empty photo list still gives the view a JSON array, "[]", and the placeholder
        // count text. Three photos give a count of 3 and their URLs serialized as a JSON array.
        if (profile.getPhotoUrls() == null || profile.getPhotoUrls().size() == 0) {
            mView.setPicNum("未上传图片");
            mView.setPicJson(JSON.toJSONString(new ArrayList<>()));
        } else {
            mView.setPicNum("已上传" + profile.getPhotoUrls().size() + "图片");
            mView.setPicJson(JSON.toJSONString(profile.getPhotoUrls()));
        }
    }

    /**
     * Returns the unset placeholder for a null or empty string, so the result is never null or
     * empty.
     */
    @android.support.annotation.NonNull
    private String formatString(String s) {
        return TextUtils.isEmpty(s) ? "尚未设置" : s;
    }

    @Override
    public void uploadPortrait() {
        // Builds the upload from the crop path the view reports. Compression happens inside the
        // chain, so it only runs once the final subscribe call starts the chain.
        Observable.just(new File(mView.getCropImagePath()))
                .map(new Function<File, Map<String, RequestBody>>() {
                    // Compresses the cropped file with PhotoUtils and wraps the result in a
                    // one-entry part map. The last compression argument, 100 / 5 * 4, uses integer
                    // arithmetic and evaluates to 80.
                    @Override
                    public Map<String, RequestBody> apply(@NonNull File file)
                            throws Exception {
                        // 压缩文件
                        File newFile = PhotoUtils.optimizeBigPic(file, 800,
                                800, 100 / 5 * 4);
                        System.out.println("++=" + newFile.length());

                        Map<String, RequestBody> bodyMap = new HashMap<>();
                        // The key ends the part name after file and adds a filename attribute.
                        // This works only if the key is written inside a quoted name in the part
                        // header. The null media type means the part carries no Content-Type.
                        bodyMap.put("file\"; filename=\"" + newFile.getName(), RequestBody.create(null, newFile));
                        return bodyMap;
                    }
                })
                .flatMap(new Function<Map<String, RequestBody>, ObservableSource<PortraitModel>>() {
                    @Override
                    public ObservableSource<PortraitModel> apply(@NonNull Map<String, RequestBody> bodyMap)
                            throws Exception {
                        return NetManager.create(Profile.class).uploadPortrait(bodyMap);
                    }
                })
                .compose(RxSchedulersHelper.<PortraitModel>io_main())
                .compose(RxSchedulersHelper.<PortraitModel>bindToLifecycle(mView))
                .subscribe(new RxSubscriber<PortraitModel>(true, false) {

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
                        mView.showAlert("头像上传失败，请稍后重试。");
                    }

                    @Override
                    protected void _onNext(PortraitModel portraitModel) {
                        // On status 0 the new URL goes into the cached user before the broadcasts,
                        // so receivers that read the cached user see it. The full profile is not
                        // reloaded here.
                        if (portraitModel.getStatus() == 0) {
                            UserModel user = SKApplication.getUserModel();
                            String url = portraitModel.getResult().getPortrait_url();
                            user.getUser().setPortrait(url);
                            mView.setPortrait(url);
                            CommonsUtils.sendBroadCast(mView.getFragment().getActivity(), "BROADCAST_ME_USER");
                            CommonsUtils.sendBroadCast(mView.getFragment().getActivity(), "BROADCAST_PORTRAIT_UPDATE");
                        } else {
                            mView.showAlert("头像上传失败，请稍后重试。");
                        }
                    }
                });
    }

    @Override
    public void modifyName() {
        // The mode is set before the dialog opens because inputString reads it when the dialog
        // returns its text.
        setModifyMode(ProfileModifyContract.ModifyType.Name);
        mView.showProfileInputDialog("名字修改",
                "请输入一个好听的名字吧", 10);
    }

    @Override
    public void modifyGender() {
        setModifyMode(ProfileModifyContract.ModifyType.Gender);
        mView.showGenderSelector();
    }

    @Override
    public void modifyWorkPhone() {
        setModifyMode(ProfileModifyContract.ModifyType.WorkPhone);
        mView.showProfileInputDialog("工作电话修改",
                "请输入您的工作联系电话", -1);
    }

    @Override
    public void modifyIndustry() {
        // Fetches the list only while the cache is empty. If the server returns an empty list, the
        // cache stays empty, no selector is shown, and the next call fetches again.
        if (industryList.isEmpty()) {
            // 缓存
            RxManager.getInstance().doSubscribe(mView, NetManager.create(Common.class)
                            .indutagList(CommonParams.createEmptyObject()),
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
                            mView.showAlert("行业列表获取失败");
                        }

                        @Override
                        protected void _onNext(CommonModel commonModel) {
                            // Status 0 with a null parse result shows neither the selector nor an
                            // alert.
                            if (commonModel.getStatus() == 0) {
                                List<String> list = JSON.parseArray(commonModel.getResult(), String.class);
                                if (list != null) {
                                    industryList.addAll(list);
                                    showModifyIndustry();
                                }
                            } else {
                                _onError();
                            }
                        }
                    });
        } else {
            showModifyIndustry();
        }
    }

    /**
     * The mode is set only once the list is available, so a failed fetch leaves the previous mode
     * in place.
     */
    private void showModifyIndustry() {
        setModifyMode(ProfileModifyContract.ModifyType.Industry);
        mView.showIndustrySelector(industryList);
    }

    @Override
    public void modifyIntroduction() {
        setModifyMode(ProfileModifyContract.ModifyType.Introduction);
        mView.showProfileInputDialog("简介修改",
                "请输入您的个人简介",
                100);
    }

    @Override
    public void modifyAddress() {
        setModifyMode(ProfileModifyContract.ModifyType.Address);
        mView.showProfileInputDialog("地址修改",
                "请输入您的联系地址",
                500);
    }

    /**
     * Turns the entered text into one request for the field named by modifyMode and sends it
     * through ModifySubscriber.
     */
    @Override
    public void inputString(String string) {
        if (modifyMode == null) {
            return;
        }

        LogUtils.i("Type=%s,string=%s", modifyMode.name(), string);

        Observable<CommonModel> observable = null;

        switch (modifyMode) {
            case Name:
                observable = NetManager.create(Profile.class)
                        .modifyProfile(ProfileParams.Modify.ModifyName.create(string));
                break;
            case Gender:
                // The gender selector returns a zero-based index, shifted by one to match the
                // coding read in setData: index 0 becomes 1 and index 1 becomes 2. A non-numeric
                // string makes parseInt throw NumberFormatException here.
                observable = NetManager.create(Profile.class)
                        .modifyProfile(ProfileParams.Modify.ModifyGender.create(Integer.parseInt(string) + 1));
                break;
            case WorkPhone:
                observable = NetManager.create(Profile.class)
                        .modifyProfile(ProfileParams.Modify.ModifyWorkPhone.create(string));
                break;
            case Industry:
                observable = NetManager.create(Profile.class)
                        .modifyProfile(ProfileParams.Modify.ModifyInduTag.create(string));
                break;
            case Introduction:
                observable = NetManager.create(Profile.class)
                        .modifyProfile(ProfileParams.Modify.ModifyIntro.create(string));
                break;
            case Address:
                observable = NetManager.create(Profile.class)
                        .modifyProfile(ProfileParams.Modify.ModifyAddress.create(string));
                break;
            // Code is the only case built with a constructor rather than a create factory.
            case Code:
                observable = NetManager.create(Profile.class)
                        .modifyProfile(new ProfileParams.Modify.ModifyCode(string));
                break;
            default:
                break;
        }

        // A mode with no case leaves observable null, so no request is sent.
        if (observable != null) {
            RxManager.getInstance()
                    .doSubscribe(mView, observable, new ModifySubscriber());
        }
    }

    @Override
    public void setModifyMode(ProfileModifyContract.ModifyType modifyType) {
        modifyMode = modifyType;
    }

    @Override
    public void modifyCode() {
        setModifyMode(ProfileModifyContract.ModifyType.Code);
        mView.showProfileInputDialog("个人编号修改",
                "请输入您的个人编号", 100);
    }

    @Override
    public void unSubscribe() {

    }

    /**
     * Shared handler for every field edit. It reloads the profile on success and shows a
     * field-specific alert otherwise.
     */
    private class ModifySubscriber extends RxSubscriber<CommonModel> {

        ModifySubscriber() {
            super(true, false);
        }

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
            fail();
        }

        /**
         * The field name comes from modifyMode when the response arrives, not when the request was
         * sent. Code and any unlisted mode keep the generic noun assigned first.
         */
        private void fail() {
            String string = "信息";

            switch (modifyMode) {
                case Name:
                    string = "名字";
                    break;
                case Gender:
                    string = "性别";
                    break;
                case WorkPhone:
                    string = "工作电话";
                    break;
                case Industry:
                    string = "行业";
                    break;
                case Introduction:
                    string = "简介";
                    break;
                case Address:
                    string = "地址";
                    break;
                default:
                    break;
            }

            mView.showAlert("抱歉，" + string + "修改失败。请稍后再试！");
        }

        @Override
        protected void _onNext(CommonModel commonModel) {
            // Status 0 reloads the whole profile through subscribe. The edited field therefore
            // reaches the view through a fresh fetch and setData, not a local update.
            if (commonModel.getStatus() == 0) {
                subscribe();
            } else {
                fail();
            }
        }
    }
}
