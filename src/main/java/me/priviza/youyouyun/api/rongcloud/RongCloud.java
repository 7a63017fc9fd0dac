/*
 * Declares a single POST call that sends a group detail body and parses the reply into
 * RongCloudGroupModel.
 */
package me.priviza.youyouyun.api.rongcloud;

import io.reactivex.Observable;

import me.priviza.youyouyun.anno.BaseUrl;
import me.priviza.youyouyun.model.RongCloudGroupModel;

import retrofit2.http.Body;
import retrofit2.http.POST;

@BaseUrl("/rongCloud/group/")
public interface RongCloud {

    /**
     * RongCloudParams.createGroupDetail builds a body of this type, filling the group id and the
     * fixed more value.
     */
    @POST("detail")
    Observable<RongCloudGroupModel> detail(@Body RongCloudParams.GroupDetail detail);


}
