/*
 * Retrofit calls for searching users, sending a friend request and confirming one. All three post
 * the same FriendParams type, so the fields the caller sets decide what each call sends.
 */
package me.priviza.youyouyun.api.friend;

import io.reactivex.Observable;

import me.priviza.youyouyun.anno.BaseUrl;
import me.priviza.youyouyun.model.CommonModel;
import me.priviza.youyouyun.model.UserSearchModel;

import retrofit2.http.Body;
import retrofit2.http.POST;

@BaseUrl("/")
public interface Friend {
    /**
     * 搜索用户
     */
    @POST("user/list")
    Observable<UserSearchModel> searchUser(@Body FriendParams params);

    /**
     * 添加好友
     */
    @POST("my/Friends/add")
    Observable<CommonModel> add(@Body FriendParams params);

    /**
     * 确认好友申请
     */
    @POST("my/add/userRelation")
    Observable<CommonModel> confirmFriend(@Body FriendParams params);
}
