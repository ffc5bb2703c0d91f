/*
 * Receives WeChat callbacks for the app. The activity creates and registers the shared WeChat API
 * if needed, then passes its launch intent to it, which calls back onReq or onResp on this
 * handler. For a login authorization response, a granted result hands the returned code to
 * NetWorkUtil; every response path ends with onBackPressed.
 */
package com.rentebex.xjjjw.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.rentebex.xjjjw.Constants;
import com.rentebex.xjjjw.network.NetWorkUtil;
import com.rentebex.xjjjw.utils.LogUtil;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The API object is a shared static, so it is built and registered only when this activity
        // starts before anything else has created it.
        if (Constants.wx_api == null) {
            Constants.wx_api = WXAPIFactory.createWXAPI(getApplicationContext(), Constants.WX_APP_ID, true);
            Constants.wx_api.registerApp(Constants.WX_APP_ID);
        }

        Constants.wx_api.handleIntent(getIntent(), this);

    }

    @Override
    public void onReq(BaseReq baseReq) {
        LogUtil.d("WXEntryActivity onReq");
    }

    @Override
    public void onResp(BaseResp baseResp) {
            LogUtil.d("WXEntryActivity onResp " + baseResp.getType());
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            // This cast holds only because the type check above matched the login authorization
            // command.
            SendAuth.Resp resp = (SendAuth.Resp) baseResp;
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    //用户同意
                    Log.e("onResp", "用户微信授权登录成功");
                    // The code from WeChat is passed on for token exchange before the activity
                    // closes.
                    NetWorkUtil.getWxTokenCode(resp.code);
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    Log.e("onResp", "用户取消微信授权登录");
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    Log.e("onResp", "用户拒绝微信授权登录 " + resp.state);
                    finish();
                    break;
                default:
                    Log.e("onResp", "微信授权登录失败");
                    finish();
                    break;
            }
        } else {
            Log.e("onResp", "微信授权登录失败");
        }

        // Runs after every branch, including those that already called finish().
        onBackPressed();
    }

}
