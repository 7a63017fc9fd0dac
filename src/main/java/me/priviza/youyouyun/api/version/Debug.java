/*
 * Fetches the latest build record of the debug app as a VersionModel from the host in BASE_URL,
 * with the app id and token fixed in the path.
 */
package me.priviza.youyouyun.api.version;

import io.reactivex.Observable;

import me.priviza.youyouyun.model.VersionModel;

import retrofit2.http.GET;

public interface Debug {

    String BASE_URL = "http://api.fir.im/";

    @GET("apps/latest/YOUR_DEBUG_APP_ID?api_token=YOUR_API_TOKEN")
    Observable<VersionModel> detect();

}
