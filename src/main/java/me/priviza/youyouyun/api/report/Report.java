/*
 * Declares one GET call that returns a CompanyModel for a company id and a between value.
 */
package me.priviza.youyouyun.api.report;

import io.reactivex.Observable;

import me.priviza.youyouyun.anno.BaseUrl;
import me.priviza.youyouyun.model.CompanyModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

@BaseUrl("/")
public interface Report {

    /**
     * Retrofit keeps the fixed business=relation query and appends the other two, e.g.
     * companys?business=relation&id=7&between=x; a null argument is left out.
     */
    @GET("companys?business=relation")
    Observable<CompanyModel> getCompany(@Query("id") String id, @Query("between") String between);

}
