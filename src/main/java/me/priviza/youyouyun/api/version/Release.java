/*
 * Fetches the latest build record of the release app as a VersionModel, shaped like Debug and
 * differing only in the fixed path.
 */
package me.priviza.youyouyun.api.version;

import io.reactivex.Observable;

import me.priviza.youyouyun.model.VersionModel;

import retrofit2.http.GET;

public interface Release {

    String BASE_URL = "http://api.fir.im/";

    @GET("apps/latest/YOUR_RELEASE_APP_ID?api_token=YOUR_API_TOKEN")
    Observable<VersionModel> detect();

}
