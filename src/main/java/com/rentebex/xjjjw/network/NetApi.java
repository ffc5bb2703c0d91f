/*
 * Declares the app's HTTP endpoints as a Retrofit service. Each method returns an unexecuted Call,
 * which the caller must enqueue or execute, and each Call runs only once. Every endpoint is a GET,
 * and almost all of them take their parameters only from a caller-built map. Any signing, token or
 * encoding of those values therefore has to happen before the call. Retrofit resolves each path
 * against the configured base URL.
 */
package com.rentebex.xjjjw.network;

import com.google.gson.JsonObject;
import com.rentebex.xjjjw.entitys.AliCheckEntity;
import com.rentebex.xjjjw.entitys.BaseEntity;
import com.rentebex.xjjjw.entitys.DownloadEntity;
import com.rentebex.xjjjw.entitys.OneWayCallBackEntity;
import com.rentebex.xjjjw.entitys.UpdateEntity;
import com.rentebex.xjjjw.entitys.UserInfoAdEntity;
import com.rentebex.xjjjw.entitys.WxTokenCodeEntity;
import com.rentebex.xjjjw.entitys.WxUserInfoEntity;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * A path without a leading slash is appended to the base URL's path. With a base ending in /app/,
 * Api/ApiLogin? resolves to /app/Api/ApiLogin, but /Api/ApiTryout? resolves to /Api/ApiTryout at
 * the host root. Changing the base path therefore moves only the first kind. getAdJson returns a
 * raw ResponseBody that Retrofit passes on unconverted, and the caller must close it.
 */
public interface NetApi {

    // 登陆
    @GET("Api/ApiLogin?")
    Call<BaseEntity> login(@QueryMap Map<String, String> params);

    // 防沉迷
    @GET("Api/ApiSaf?")
    Call<AliCheckEntity> checkAli(@QueryMap Map<String, String> params);

    // 自己的后台
    // 刷新用户信息
    @GET("Api/ApiInfo?")
    Call<BaseEntity> refreshUserInfo(@QueryMap Map<String, String> params);
    // 判断新版本
    @GET("Api/ApiVersion?")
    Call<UpdateEntity> checkUpdate(@QueryMap Map<String, String> params);
    // 刷新BP的收取时间
    @GET("Api/ApiEnvelope/rfree?")
    Call<BaseEntity> refreshBPTime(@QueryMap Map<String, String> params);
    // 刷新大转盘时间
    @GET("Api/ApiEnvelope/dropLp?")
    Call<BaseEntity> refreshTurntable(@QueryMap Map<String, String> params);
    // 刷新大转盘抽奖结果
    @GET("Api/ApiEnvelope/rlp?")
    Call<BaseEntity> getTurntableResult(@QueryMap Map<String, String> params);
    // 试玩提现
    @GET("Api/ApiWithDraw/tryout?")
    Call<BaseEntity> withDrawTryout(@QueryMap Map<String, String> params);
    // 获取提现列表
    @GET("Api/ApiWithDraw/getList?")
    Call<BaseEntity> getWithdrawList(@QueryMap Map<String, String> params);
    // 提现
    @GET("Api/ApiWithDraw/amount?")
    Call<BaseEntity> withdraw(@QueryMap Map<String, String> params);
    // 超级提现
    @GET("Api/ApiEnvelope/su?")
    Call<BaseEntity> superWithdraw(@QueryMap Map<String, String> params);
    // 补充机器人列表
    @GET("/Api/ApiInfo/wxGroupUser?")
    Call<BaseEntity> getRobotList(@QueryMap Map<String, String> params);
    // 每日任務完成或領取的通知
    @GET("Api/ApiMission/setMission?")
    Call<BaseEntity> getDailyTaskRedBag(@QueryMap Map<String, String> params);
    // 推广下载任务
    @GET("/Api/ApiTryout?")
    Call<DownloadEntity> getDownloadInfo(@QueryMap Map<String, String> params);
    // 推广下载任务-完成通知
    @GET("/Api/ApiTryout/downloadComplate?")
    Call<DownloadEntity> sendDownloadComplete(@QueryMap Map<String, String> params);
    // 官方推广邀请信息
    @GET("/Api/ApiInfo/subUserInfo?")
    Call<BaseEntity> getInviteInfo(@QueryMap Map<String, String> params);
    // 邀请提现
    @GET("/Api/ApiWithDraw/cash?")
    Call<BaseEntity> getInviteTx(@QueryMap Map<String, String> params);
    // 提现列表
    @GET("/Api/ApiWithDraw/cashList?")
    Call<BaseEntity> getInviteTxListInfo(@QueryMap Map<String, String> params);

    // 在线时长
    @GET("Api/ApiEnvelope/getOnlineStatus?")
    Call<BaseEntity> getOnlineStatus(@QueryMap Map<String, String> params);
    // 判断是否BP Token是否失效
    @GET("Api/ApiEnvelope/getFreeStatus?")
    Call<BaseEntity> getBPStatus(@QueryMap Map<String, String> params);
    // 获取Token
    @GET("Api/ApiToken?")
    Call<BaseEntity> getToken(@QueryMap Map<String, String> params);
    // 绑定微信
    @GET("Api/ApiBind/wx?")
    Call<BaseEntity> wxBind(@QueryMap Map<String, String> params);
    // PV
    @GET("Api/ApiPv/?")
    Call<String> dayLive(@QueryMap Map<String, String> params);
    // 事件
    @GET("Api/ApiEvent?")
    Call<String> postEvent(@QueryMap Map<String, String> params);
    // 广告事件
    @GET("Api/ApiAdPv?")
    Call<String> postAdEvent(@QueryMap Map<String, String> params);

    // 广告池
    @GET("/android_ad_info/hb_18/ad_info.json")
    Call<ResponseBody> getAdJson();

    /**
     * The converter maps this response to BaseEntity, like most endpoints here. Any change to the
     * response shape must stay compatible with that class.
     */
    @GET("Api/ApiEnvelope/level?")
    Call<BaseEntity> getRedBagNumber(@QueryMap Map<String, String> params);

    @GET("Api/ApiEnvelope/redList?")
    Call<BaseEntity> getRedBagList(@QueryMap Map<String, String> params);

    /**
     * The parameters all come from the map, so a missing key is simply left out of the query
     * string rather than rejected.
     */
    @GET("Api/ApiConfig/config?")
    Call<BaseEntity> getRedBagConfig(@QueryMap Map<String, String> params);

    @GET("Api/ApiEnvelope?")
    Call<BaseEntity> getRedBag(@QueryMap Map<String, String> params);

    /**
     * The leading slash resolves this path at the host root, ignoring any path in the base URL.
     */
    @GET("/Api/ApiEnvelope/doLW?")
    Call<BaseEntity> withdrawLimit(@QueryMap Map<String, String> params);

    /**
     * The leading slash resolves this path at the host root, like the endpoint above.
     */
    @GET("/Api/ApiEnvelope/piggy?")
    Call<BaseEntity> getPiggy(@QueryMap Map<String, String> params);

    /**
     * This endpoint returns an untyped Gson JsonObject instead of an entity class, so callers must
     * read its fields by name.
     */
    @GET("Api/ApiFeedBack/add?")
    Call<JsonObject> suggest(@QueryMap Map<String, String> params);

    // 上报奖励回调-激励视频
    @GET("/Api/ApiReward/?")
    Call<OneWayCallBackEntity> rewardCallBack(@QueryMap Map<String, String> params);

    // 获取补充的AD信息
    @GET("/Api/ApiInfo/AdReqCount?")
    Call<UserInfoAdEntity> getUserAdCount(@QueryMap Map<String, String> params);

    // 向服务器上报,已满足激励视频观看条件
    @GET("/Api/ApiInfo/setReqStatus?")
    Call<BaseEntity> postUserAdLimit(@QueryMap Map<String, String> params);

    // 获取微信access_token
    @GET("sns/oauth2/access_token?")
    Call<WxTokenCodeEntity> getWxToken(@QueryMap Map<String, String> params);
    // 获取微信用户信息
    @GET("sns/userinfo?")
    Call<WxUserInfoEntity> getWxUserInfo(@QueryMap Map<String, String> params);

}
