package me.priviza.youyouyun.api.contact;

import io.reactivex.Observable;

import me.priviza.youyouyun.anno.BaseUrl;
import me.priviza.youyouyun.model.ContactModel;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Staff contacts of a company.
 */
@BaseUrl("/")
public interface Contact {

    /* The code names no route; chosen in the <module>/list pattern of the siblings. */
    @POST("contact/list")
    Observable<ContactModel> list(@Body ContactParams params);
}
