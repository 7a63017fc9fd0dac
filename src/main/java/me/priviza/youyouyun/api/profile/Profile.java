package me.priviza.youyouyun.api.profile;

import io.reactivex.Observable;

import java.util.Map;

import me.priviza.youyouyun.anno.BaseUrl;
import me.priviza.youyouyun.model.CommonModel;
import me.priviza.youyouyun.model.PortraitModel;
import me.priviza.youyouyun.model.ProfileModel;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

/**
 * Profile Command Definition
 */

@BaseUrl("/my/")
public interface Profile {

    /**
     * 获取用户详细信息
     *
     * @param params 随意
     * @return ProfileModel
     */
    @POST("profile")
    Observable<ProfileModel> getProfile(@Body ProfileParams.Profile params);

    /**
     * 修改用户头像
     *
     * @param params multi-part partMap, 包括avatar: <file>;
     * @return PortraitModel
     */
    @Multipart
    @POST("upload_portrait")
    Observable<PortraitModel> uploadPortrait(@PartMap Map<String, RequestBody> params);
    /**
     * 修改用户信息
     */
    @POST("profile/edit")
    Observable<CommonModel> modifyProfile(@Body ProfileParams.Modify.ModifyGender params);

    /**
     * 修改用户信息
     */
    @POST("profile/edit")
    Observable<CommonModel> modifyProfile(@Body ProfileParams.Modify.ModifyIntro params);

    /**
     * 修改用户信息
     */
    @POST("profile/edit")
    Observable<CommonModel> modifyProfile(@Body ProfileParams.Modify.ModifyName params);

    /**
     * 修改用户信息
     */
    @POST("profile/edit")
    Observable<CommonModel> modifyProfile(@Body ProfileParams.Modify.ModifyTelephone params);

    /**
     * 修改用户信息
     */
    @POST("profile/edit")
    Observable<CommonModel> modifyProfile(@Body ProfileParams.Modify.ModifyWorkPhone params);

    /**
     * 修改用户信息
     */
    @POST("profile/edit")
    Observable<CommonModel> modifyProfile(@Body ProfileParams.Modify.ModifyCode params);

    /**
     * 修改用户信息
     */
    @POST("profile/edit")
    Observable<CommonModel> modifyProfile(@Body ProfileParams.Modify.ModifyCompanyName params);

    /**
     * 修改用户信息
     */
    @POST("profile/edit")
    Observable<CommonModel> modifyProfile(@Body ProfileParams.Modify.ModifyInduTag params);

    /**
     * 修改用户信息
     */
    @POST("profile/edit")
    Observable<CommonModel> modifyProfile(@Body ProfileParams.Modify.ModifyAddress params);
}
