/*
 * Every request builds a fresh NetApi through api, and Retrofit hands each answer to the main
 * looper, so callbacks may touch views and the static Constants fields directly. Most server calls
 * add the shared fields from params and go through enqueue, which treats code 1 as success and
 * anything else as failure. Results are stored in Constants and announced by posting a
 * MessageEvent code on EventBus. login loads the user, then asks for the red-bag config and list.
 * On success, the red-bag, withdraw and piggy calls refresh the user so listeners see the new
 * balance.
 */
package com.rentebex.xjjjw.network;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.rentebex.xjjjw.BuildConfig;
import com.rentebex.xjjjw.Constants;
import com.rentebex.xjjjw.MessageEvent;
import com.rentebex.xjjjw.MyApplication;
import com.rentebex.xjjjw.adUtils.AdConfigManager;
import com.rentebex.xjjjw.dialogs.UnusableDialog;
import com.rentebex.xjjjw.dialogs.UpdateDialog;
import com.rentebex.xjjjw.entitys.AdInfoEntity;
import com.rentebex.xjjjw.entitys.BaseEntity;
import com.rentebex.xjjjw.entitys.ConfigEntity;
import com.rentebex.xjjjw.entitys.DownloadEntity;
import com.rentebex.xjjjw.entitys.InviteInfoEntity;
import com.rentebex.xjjjw.entitys.RedBagListEntity;
import com.rentebex.xjjjw.entitys.RedBagType;
import com.rentebex.xjjjw.entitys.UpdateEntity;
import com.rentebex.xjjjw.entitys.UserInfoBean;
import com.rentebex.xjjjw.entitys.WithdrawListEntity;
import com.rentebex.xjjjw.entitys.WxTokenCodeEntity;
import com.rentebex.xjjjw.entitys.WxUserInfoEntity;
import com.rentebex.xjjjw.interfaces.NetWorkCallBack;
import com.rentebex.xjjjw.interfaces.NetWorkGetRedBagCallBack;
import com.rentebex.xjjjw.interfaces.NetWorkGetWithdrawListCallBack;
import com.rentebex.xjjjw.interfaces.NetWorkTurntableResult;
import com.rentebex.xjjjw.utils.DeviceIdUtil;
import com.rentebex.xjjjw.utils.LogUtil;
import com.rentebex.xjjjw.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Every call to the app's server (and WeChat's sns/ API) goes through NetApi from here, with the
 * common parameters; answers are handled on the main thread.
 */
public class NetWorkUtil {
    // 服务器地址（设置项）
    public static String BASE_URL = "http://YOUR_SERVER_HOST/";
    // 微信接口地址（设置项）
    public static String WX_BASE_URL = "https://api.weixin.qq.com/";
    /**
     * The success code; enqueue, getDownloadInfo and suggest all compare against it.
     */
    private static final int SUCCESS = 1;
    // web参数，MainActivity.getWebInfo 填写
    public static String w = "";
    public static String h = "";
    public static String os = "";
    public static String model = "";
    public static String os_ver = "";
    public static String webkit = "";
    private static final Gson sGson = new Gson();
    /**
     * api passes this handler's post as Retrofit's callback executor, so every onResponse and
     * onFailure in this class runs on the main thread.
     */
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    private interface OnSuccess {
        void success(BaseEntity entity);
    }

    private interface OnFail {
        void fail(int code, String msg);
    }

    /**
     * Shared failure handler that shows msg, which is either the server's text or NET_ERROR;
     * passing null instead keeps a failure silent apart from the log.
     */
    private static final OnFail TOAST = (code, msg) -> ToastUtils.showToast(msg);
    private static final String NET_ERROR = "网络异常，请稍后重试";

    /**
     * All instances share MyApplication.OkHttpClient. Scalars is registered first, so String and
     * primitive bodies use it, while any other type, such as BaseEntity or JsonObject, falls
     * through to Gson.
     */
    private static NetApi api(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(MyApplication.OkHttpClient)
                .callbackExecutor(sMainHandler::post)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(sGson))
                .build()
                .create(NetApi.class);
    }

    private static NetApi api() {
        return api(BASE_URL);
    }

    // 公共参数，后面跟着本次请求的键值对
    private static Map<String, String> params(String... keyValues) {
        Map<String, String> params = new HashMap<>();
        params.put("token", Constants.sGameToken);
        params.put("uid", Constants.sUid);
        params.put("channel", Constants.Channel);
        params.put("device_id", DeviceIdUtil.getInstance().getPhoneID());
        params.put("version", String.valueOf(BuildConfig.VERSION_CODE));
        params.put("w", w);
        params.put("h", h);
        params.put("os", os);
        params.put("model", model);
        params.put("os_ver", os_ver);
        params.put("webkit", webkit);
        // Extra arguments are read as key, value pairs and may override a common key; a trailing
        // key without a value is dropped, so params("id") adds nothing while params("id", "7")
        // adds id=7.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
        return params;
    }

    // code 为 1 时成功，否则把服务器的 msg 交给 onFail（可为 null）
    private static void enqueue(Call<BaseEntity> call, OnSuccess onSuccess, OnFail onFail) {
        call.enqueue(new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                BaseEntity entity = response.body();
                // A parsed body with code 1 goes to onSuccess, and one with another code passes
                // the server's code and msg on. No body at all, e.g. an HTTP 500 whose error body
                // Retrofit keeps out of body(), passes the HTTP status with NET_ERROR.
                if (entity != null && entity.getCode() == SUCCESS) {
                    onSuccess.success(entity);
                } else if (entity != null) {
                    fail(call, entity.getCode(), entity.getMsg(), onFail);
                } else {
                    fail(call, response.code(), NET_ERROR, onFail);
                }
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {
                // Transport errors and body conversion errors both arrive here and are reported
                // with code -1.
                fail(call, -1, NET_ERROR, onFail);
            }
        });
    }

    private static void fail(Call<?> call, int code, String msg, OnFail onFail) {
        // Each failure is logged with the request path before onFail runs, so it stays visible
        // even when onFail is null.
        LogUtil.d("请求失败：" + call.request().url().encodedPath() + " " + code + " " + msg);
        if (onFail != null) {
            onFail.fail(code, msg);
        }
    }

    // 只发送，不关心结果
    private static <T> Callback<T> ignore() {
        return new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                LogUtil.d("请求失败：" + call.request().url().encodedPath());
            }
        };
    }

    private static JsonObject data(BaseEntity entity) {
        return entity.getData().getAsJsonObject();
    }

    private static void post(int code) {
        // Only the code is posted; listeners read the payload from the Constants field set just
        // before.
        EventBus.getDefault().post(new MessageEvent(code));
    }

    public static void dayLive() {
        api().dayLive(params()).enqueue(ignore());
    }

    public static void postEvent(String event) {
        api().postEvent(params("event", event)).enqueue(ignore());
    }

    /**
     * Stores the game token. When the Aliyun session is already there, the login starts here;
     * otherwise MyApplication.getAliToken starts it.
     */
    public static void getToken() {
        enqueue(api().getToken(params()), entity -> {
            // Stored before login is called because login's params read the token from Constants.
            Constants.sGameToken = data(entity).get("token").getAsString();
            if (MyApplication.hadGetAliToken) {
                LogUtil.i("开始登录：login2");
                login();
            }
        }, TOAST);
    }

    public static void login() {
        enqueue(api().login(params("ali_token", Constants.sAliToken)), entity -> {
            UserInfoBean.InfoBean info = sGson.fromJson(entity.getData(), UserInfoBean.class).getInfo();
            Constants.sUserInfoBean = info;
            // sUid is set before getRedBagConfig and getRedBagList below, since params reads it
            // for their uid.
            Constants.sUid = info.getUid();
            // Posted before the follow-up requests, so GameFragment shows the balance without
            // waiting for them.
            post(MessageEvent.EventCode.Refresh_UserInfo);
            if (info.isIs_new()) {
                MyApplication.registerJL();
            }
            getRedBagConfig();
            getRedBagList();
            // The dialog only opens when the announcement is non-empty and some activity is on
            // top.
            if (!TextUtils.isEmpty(info.getAnnounce_content()) && Constants.TopActivity != null) {
                UnusableDialog.getInstance().show(Constants.TopActivity.getSupportFragmentManager());
            }
            if (Constants.MainActivity != null) {
                // Only reached when login succeeds; a failed login toasts and skips this.
                Constants.MainActivity.hideSplash();
            }
        }, TOAST);
    }

    private static void getRedBagConfig() {
        // Both follow-up loads pass null for onFail, so their failures only reach the log.
        enqueue(api().getRedBagConfig(params()), entity -> {
            Constants.sConfigBean = sGson.fromJson(entity.getData(), ConfigEntity.class);
            post(MessageEvent.EventCode.Get_RedBag_Config);
        }, null);
    }

    private static void getRedBagList() {
        // No event follows, so readers see the list only when they next look at sRedBagListBean.
        enqueue(api().getRedBagList(params()), entity -> Constants.sRedBagListBean = sGson.fromJson(entity.getData(), RedBagListEntity.class), null);
    }

    public static void refreshUserInfo() {
        refreshUserInfo(null);
    }

    // after 在用户信息刷新后执行
    private static void refreshUserInfo(Runnable after) {
        enqueue(api().refreshUserInfo(params()), entity -> {
            // Replaces the whole InfoBean, so an lp_count set earlier by refreshTurntableResult
            // gives way to the server's value.
            Constants.sUserInfoBean = sGson.fromJson(entity.getData(), UserInfoBean.class).getInfo();
            post(MessageEvent.EventCode.Refresh_UserInfo);
            post(MessageEvent.EventCode.RefreshDebugView);
            // getRedBag sets PlayHbAnim just before calling refreshUserInfo, so the coin animation
            // follows a red bag. This method does not clear the flag, so every refresh posts
            // Play_Hb_Anim while it stays true.
            if (Constants.PlayHbAnim) {
                post(MessageEvent.EventCode.Play_Hb_Anim);
            }
            // Runs only on success, after the new user is stored and its events are posted; wxBind
            // relies on that to post Bind_Wx last.
            if (after != null) {
                after.run();
            }
        }, null);
    }

    public static void checkUpdate(AppCompatActivity activity) {
        api().checkUpdate(params()).enqueue(new Callback<UpdateEntity>() {
            @Override
            public void onResponse(Call<UpdateEntity> call, Response<UpdateEntity> response) {
                UpdateEntity entity = response.body();
                // Only a newer integer version opens the dialog, e.g. 12 on a build with
                // VERSION_CODE 11; an equal or older version, or a missing body, does nothing.
                if (entity != null && entity.getData() != null && entity.getData().getApp_version() > BuildConfig.VERSION_CODE) {
                    Constants.sUpdateBean = entity.getData();
                    UpdateDialog.getInstance().show(activity.getSupportFragmentManager());
                }
            }

            @Override
            public void onFailure(Call<UpdateEntity> call, Throwable t) {
                LogUtil.d("检查更新失败");
            }
        });
    }

    public static void getAdInfo() {
        api().getAdJson().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // try-with-resources closes the raw body on every path; its text is parsed
                // straight into AdInfoEntity, with no code check.
                try (ResponseBody body = response.body()) {
                    if (body != null) {
                        AdConfigManager.mAdInfoEntity = sGson.fromJson(body.string(), AdInfoEntity.class);
                        post(MessageEvent.EventCode.RefreshDebugView);
                    }
                } catch (IOException e) {
                    LogUtil.d("广告池读取失败");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LogUtil.d("广告池读取失败");
            }
        });
    }

    public static void getDownloadInfo() {
        api().getDownloadInfo(params()).enqueue(new Callback<DownloadEntity>() {
            @Override
            public void onResponse(Call<DownloadEntity> call, Response<DownloadEntity> response) {
                DownloadEntity entity = response.body();
                if (entity != null && entity.getCode() == SUCCESS) {
                    Constants.sDownloadEntity = entity;
                    post(MessageEvent.EventCode.Get_Download_Info);
                } else {
                    // Failures are shown, not passed on: a body with another code toasts its msg,
                    // and no body toasts NET_ERROR.
                    ToastUtils.showToast(entity == null ? NET_ERROR : entity.getMsg());
                }
            }

            @Override
            public void onFailure(Call<DownloadEntity> call, Throwable t) {
                ToastUtils.showToast(NET_ERROR);
            }
        });
    }

    // 推广的游戏已安装
    public static void sendDownloadComplete() {
        // Reads the package name from sDownloadEntity, so getDownloadInfo must have succeeded
        // first.
        api().sendDownloadComplete(params("package_name", Constants.sDownloadEntity.getData().getPackage_name())).enqueue(ignore());
    }

    public static void postUserAdLimit(NetWorkCallBack callBack) {
        // The server's code and msg are dropped and no toast is shown; the callback learns only
        // success or failure.
        enqueue(api().postUserAdLimit(params()), entity -> callBack.success(), (code, msg) -> callBack.fail());
    }

    public static void getTurntableResult(NetWorkTurntableResult result, Runnable onFail) {
        // The server picks the wheel result and its index is handed on as an int; on failure the
        // msg is toasted and onFail runs so the caller can react.
        enqueue(api().getTurntableResult(params()), entity -> result.result(data(entity).get("index").getAsInt()), (code, msg) -> {
            TOAST.fail(code, msg);
            onFail.run();
        });
    }

    // 转盘次数以服务器为准
    public static void refreshTurntableResult() {
        enqueue(api().refreshTurntable(params()), entity -> {
            if (Constants.sUserInfoBean != null) {
                // Only lp_count changes, in place, and no event is posted; when no user is loaded,
                // the answer is discarded.
                Constants.sUserInfoBean.setLp_count(data(entity).get("lp_count").getAsInt());
            }
        }, null);
    }

    /**
     * On success the int is the credited amount, and the user is refreshed with the coin
     * animation; on failure it is the server's code.
     */
    public static void getRedBag(RedBagType type, String index, boolean isSuper, NetWorkGetRedBagCallBack callBack) {
        // type is sent as its enum name and isSuper as "1" or "0", so LP with index "3" and
        // isSuper false sends type=LP, index=3, is_super=0.
        enqueue(api().getRedBag(params("type", type.name(), "index", index, "is_super", isSuper ? "1" : "0")), entity -> {
            // The flag is set before refreshUserInfo so that refresh posts Play_Hb_Anim; the
            // callback gets score at once, before the refresh has answered.
            Constants.PlayHbAnim = true;
            refreshUserInfo();
            callBack.isSuccess(true, data(entity).get("score").getAsInt());
        }, (code, msg) -> {
            TOAST.fail(code, msg);
            callBack.isSuccess(false, code);
        });
    }

    // 超级提现
    public static void getSuperWithdraw() {
        // Success toasts the server's msg and refreshes the user so the balance shows the payout;
        // failure toasts through TOAST.
        enqueue(api().superWithdraw(params()), entity -> {
            ToastUtils.showToast(entity.getMsg());
            refreshUserInfo();
        }, TOAST);
    }

    // 试玩提现，成功后隐藏试玩悬浮窗
    public static void withdrawTryout() {
        enqueue(api().withDrawTryout(params()), entity -> {
            ToastUtils.showToast(entity.getMsg());
            if (Constants.MainActivity != null) {
                Constants.MainActivity.hideFloatWindow2();
            }
            refreshUserInfo();
        }, TOAST);
    }

    public static void getWithdrawList(NetWorkGetWithdrawListCallBack callBack) {
        enqueue(api().getWithdrawList(params()), entity -> callBack.result(sGson.fromJson(entity.getData(), WithdrawListEntity.class)), TOAST);
    }

    // 提现，成功和拒绝都提示服务器的回复
    public static void withdraw(String id) {
        enqueue(api().withdraw(params("id", id)), entity -> {
            ToastUtils.showToast(entity.getMsg());
            refreshUserInfo();
        }, TOAST);
    }

    public static void getInviteInfo() {
        enqueue(api().getInviteInfo(params()), entity -> {
            Constants.sInviteInfoEntity = sGson.fromJson(entity.getData(), InviteInfoEntity.class);
            post(MessageEvent.EventCode.Get_Invite_Info);
        }, TOAST);
    }

    // 百元红包提现
    public static void withdrawLimit() {
        enqueue(api().withdrawLimit(params()), entity -> {
            ToastUtils.showToast(entity.getMsg());
            refreshUserInfo();
        }, TOAST);
    }

    // 领取存钱罐
    public static void getPiggy(NetWorkCallBack callBack) {
        // The toast and refresh start before callBack.success, and the callback does not wait for
        // the refresh to answer.
        enqueue(api().getPiggy(params()), entity -> {
            ToastUtils.showToast(entity.getMsg());
            refreshUserInfo();
            callBack.success();
        }, (code, msg) -> {
            TOAST.fail(code, msg);
            callBack.fail();
        });
    }

    public static void suggest(String content, NetWorkCallBack callBack) {
        // The answer comes as a raw JsonObject, so code and msg are read by hand; both success and
        // refusal toast the server's msg.
        api().suggest(params("content", content)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                JsonObject body = response.body();
                if (body != null && body.get("code").getAsInt() == SUCCESS) {
                    ToastUtils.showToast(body.get("msg").getAsString());
                    callBack.success();
                } else {
                    ToastUtils.showToast(body == null ? NET_ERROR : body.get("msg").getAsString());
                    callBack.fail();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                ToastUtils.showToast(NET_ERROR);
                callBack.fail();
            }
        });
    }

    /**
     * WeChat's code for its access token, then the WeChat user, then the binding on the app's
     * server; once bound the user is refreshed and Bind_Wx posted.
     */
    public static void getWxTokenCode(String code) {
        // This map carries none of the common parameters, only the fields for WeChat's
        // code-for-token exchange.
        Map<String, String> params = new HashMap<>();
        params.put("appid", Constants.WX_APP_ID);
        params.put("secret", Constants.WX_APP_SECRET);
        params.put("code", code);
        params.put("grant_type", "authorization_code");
        api(WX_BASE_URL).getWxToken(params).enqueue(new Callback<WxTokenCodeEntity>() {
            @Override
            public void onResponse(Call<WxTokenCodeEntity> call, Response<WxTokenCodeEntity> response) {
                WxTokenCodeEntity token = response.body();
                // An empty access_token is treated like a transport failure and ends the chain
                // with a toast.
                if (token == null || TextUtils.isEmpty(token.getAccess_token())) {
                    ToastUtils.showToast("微信授权失败");
                    return;
                }
                getWxUserInfo(token);
            }

            @Override
            public void onFailure(Call<WxTokenCodeEntity> call, Throwable t) {
                ToastUtils.showToast("微信授权失败");
            }
        });
    }

    private static void getWxUserInfo(WxTokenCodeEntity token) {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", token.getAccess_token());
        params.put("openid", token.getOpenid());
        api(WX_BASE_URL).getWxUserInfo(params).enqueue(new Callback<WxUserInfoEntity>() {
            @Override
            public void onResponse(Call<WxUserInfoEntity> call, Response<WxUserInfoEntity> response) {
                WxUserInfoEntity user = response.body();
                if (user == null || TextUtils.isEmpty(user.getOpenid())) {
                    ToastUtils.showToast("微信授权失败");
                    return;
                }
                // Bind_Wx is passed as after, so listeners reading sUserInfoBean on it see the
                // refreshed user; if the refresh fails, no Bind_Wx is posted.
                enqueue(api().wxBind(params("openid", user.getOpenid(), "nickname", user.getNickname(), "headimgurl", user.getHeadimgurl())),
                        entity -> refreshUserInfo(() -> post(MessageEvent.EventCode.Bind_Wx)), TOAST);
            }

            @Override
            public void onFailure(Call<WxUserInfoEntity> call, Throwable t) {
                ToastUtils.showToast("微信授权失败");
            }
        });
    }
}
