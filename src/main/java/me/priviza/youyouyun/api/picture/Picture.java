/*
 * Multipart upload endpoint, resolved against a /picture/ base rather than the root used
 * elsewhere. Its parts come from PictureSupport.create.
 */
package me.priviza.youyouyun.api.picture;

import io.reactivex.Observable;

import java.util.Map;

import me.priviza.youyouyun.anno.BaseUrl;
import me.priviza.youyouyun.model.PictureUploadModel;

import okhttp3.RequestBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

@BaseUrl("/picture/")
public interface Picture {
    @Multipart
    @POST("upload")
    Observable<PictureUploadModel> upload(
            @PartMap Map<String, RequestBody> fileUpload);
}
