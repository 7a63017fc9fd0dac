/*
 * Builds the multipart part map for Picture.upload from a local file.
 */
package me.priviza.youyouyun.api.picture;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class PictureSupport {
    public static Map<String, RequestBody> create(File file){
        Map<String, RequestBody> fileUpload = new HashMap<>();
        RequestBody isEnc = RequestBody.create(null, "1");
        RequestBody filename = RequestBody.create(null, file);
        fileUpload.put("isEnc", isEnc);
        // Retrofit writes each PartMap key into the part's Content-Disposition name. For photo.jpg
        // this yields name="file"; filename="photo.jpg".
        fileUpload.put("file\"; filename=\"" + file.getName(), filename);

        return fileUpload;
    }
}
