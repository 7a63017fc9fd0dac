package me.priviza.youyouyun.api.pwdmodify;

import io.reactivex.Observable;

import me.priviza.youyouyun.anno.BaseUrl;
import me.priviza.youyouyun.model.RegisterModel;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Password Modify Command Definition
 */

@BaseUrl("/")
public interface PasswordModify {

    /**
     * 修改密码
     *
     * @param params 见接口
     * @return message
     */
    @POST("my/change_password")
    Observable<RegisterModel> modify(@Body ModifyParams params);

    /**
     * 忘记密码-修改
     *
     * @param params 见接口
     * @return message
     */
    @POST("password/modify")
    Observable<RegisterModel> modifyForForget(@Body ModifyParams params);
}
