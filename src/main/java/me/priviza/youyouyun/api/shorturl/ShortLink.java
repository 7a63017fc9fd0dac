/*
 * Declares a single POST that sends a ShortLinkParams body to the common short-link generation
 * route and parses the reply into ShortLinkModel.
 */
package me.priviza.youyouyun.api.shorturl;

import io.reactivex.Observable;

import me.priviza.youyouyun.anno.BaseUrl;
import me.priviza.youyouyun.model.ShortLinkModel;

import retrofit2.http.Body;
import retrofit2.http.POST;

@BaseUrl("/")
public interface ShortLink {

    /*生成连接*/
    @POST("common/genshorturl")
    Observable<ShortLinkModel> gen(@Body ShortLinkParams shortLinkParams);

}
