/*
 * Retrofit interface for team and partner endpoints. Each call posts a PartnerParams body and
 * emits the parsed model through an RxJava Observable.
 */
package me.priviza.youyouyun.api.partner;

import io.reactivex.Observable;

import me.priviza.youyouyun.anno.BaseUrl;
import me.priviza.youyouyun.model.PartnerDeleteModel;
import me.priviza.youyouyun.model.PartnerDetailModel;
import me.priviza.youyouyun.model.PartnerModel;
import me.priviza.youyouyun.model.PartnerUploadModel;

import retrofit2.http.Body;
import retrofit2.http.POST;

@BaseUrl("/")
public interface Partner {

    /**
     * list and partnerList take the same Normal body and parse into PartnerModel; only the server
     * path differs.
     */
    @POST("doTeam/list")
    Observable<PartnerModel> list(@Body PartnerParams.Normal normal);

    @POST("partner/list")
    Observable<PartnerModel> partnerList(@Body PartnerParams.Normal normal);

    @POST("partner/details")
    Observable<PartnerDetailModel> detail(@Body PartnerParams.Detail detail);


    @POST("user/partner/uploadphoto")
    Observable<PartnerUploadModel> upload(@Body PartnerParams.UploadPic uploadPic);

    @POST("user/partner/deletephoto")
    Observable<PartnerDeleteModel> delete(@Body PartnerParams.DeletePic deletePic);
}
