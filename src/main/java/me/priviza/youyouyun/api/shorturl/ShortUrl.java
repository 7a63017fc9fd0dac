/*
 * Declares form-encoded calls to an outside link service: create.json shortens a URL and
 * parse.json resolves one, both parsed into ShortUrlModel.
 */
package me.priviza.youyouyun.api.shorturl;

import io.reactivex.Observable;

import me.priviza.youyouyun.model.ShortUrlModel;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ShortUrl {

    String BASE_URL = "http://ni2.org/api/";

    /**
     * Retrofit sends url as a URL-encoded form field and leaves out a null value.
     */
    @FormUrlEncoded
    @POST("create.json")
    Observable<ShortUrlModel> get(@Field ("url") String url);

    @FormUrlEncoded
    @POST("parse.json")
    Observable<ShortUrlModel> parse(@Field ("url") String url);

}
