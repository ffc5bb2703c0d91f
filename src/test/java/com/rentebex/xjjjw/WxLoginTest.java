/*
 * Drives the app's WeChat sign-in under Robolectric against the test server. Each test begins
 * through startUnbound with a WxLoginDialog on screen, then checks one part of the flow: the
 * dialog staying single, the auth request sent to WeChat, or WeChat's answer fed back into the
 * app. The answer helper puts a SendAuth.Resp through the SDK's own MMessageActV2 channel and
 * starts WXEntryActivity from the intent the shadow application recorded, so the app handles the
 * same intent WeChat would send. Results are read from the fragment manager, from
 * activity.mCQGFloatLayout and from the requests the server recorded.
 */
package com.rentebex.xjjjw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import com.rentebex.xjjjw.dialogs.TryoutWithdrawDialog;
import com.rentebex.xjjjw.dialogs.WithdrawDialog;
import com.rentebex.xjjjw.dialogs.WxLoginDialog;
import com.rentebex.xjjjw.utils.SharedPreferencesUtil;
import com.rentebex.xjjjw.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

public class WxLoginTest extends AppTestBase {

    /**
     * The "isFirst" flag is stored as false before launch so that the launch reads it. The method
     * returns only once a WxLoginDialog is shown, so every test starts with exactly that dialog
     * open.
     */
    private void startUnbound() throws Exception {
        grantAll();
        SharedPreferencesUtil.putBoolean("isFirst", false);
        launch();
        waitUntil(() -> dialog("WxLoginDialog") != null);
    }

    /**
     * Counts instead of looking one dialog up, so a second copy of the dialog shows up as 2 rather
     * than passing unseen.
     */
    private long wxLoginDialogs() {
        return activity.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof WxLoginDialog).count();
    }

    /** WeChat's answer, delivered to WXEntryActivity as WeChat does, through the SDK's channel. */
    private WXEntryActivity answer(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = "wechat_sdk_login_action";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // Marks the bundle as coming from WeChat, which the SDK checks when it handles the intent;
        // without the token the entry activity would not read the response.
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.bundle = bundle;
        // On success the SDK has started the activity, so its intent waits in the shadow
        // application's queue for the next line to take.
        assertTrue(MMessageActV2.send(app, args));
        Intent intent = shadowOf(app).getNextStartedActivity();
        // setup() runs create, start and resume, so the entry activity has handled the intent
        // before it is returned.
        return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
    }

    @Test
    public void unboundUserGetsOneWeChatDialogAndNoPlay() throws Exception {
        startUnbound();
        EventBus.getDefault().post(new MessageEvent(MessageEvent.EventCode.Bind_Wx));
        idle();
        // Bind_Wx is posted while the dialog from startUnbound is still shown, so a count of 1
        // proves the event did not add a second one.
        assertEquals(1, wxLoginDialogs());
        assertNull(activity.mCQGFloatLayout);
    }

    @Test
    public void buttonSendsTheAuthRequestToWeChat() throws Exception {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // The SDK checks the signature of the installed WeChat package; reading the expected value
        // from the SDK itself lets that check pass, so the click really reaches WeChat.
        String signature = ReflectionHelpers.getStaticField(Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm"), "WX_APP_SIGNATURE");
        wechat.signatures = new Signature[]{new Signature(signature)};
        shadowOf(app.getPackageManager()).installPackage(wechat);
        startUnbound();
        click("WxLoginDialog", R.id.wx_login_btn);
        Intent toWeChat = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        // Rebuilding the request from the intent's extras reads the scope the app asked for.
        assertEquals("snsapi_userinfo", new SendAuth.Req(toWeChat.getExtras()).scope);
    }

    @Test
    public void agreedAnswerBindsTheUserAndStartsPlay() throws Exception {
        startUnbound();
        // The server accepts this code once, for one access-token request.
        WXEntryActivity entry = answer(BaseResp.ErrCode.ERR_OK, server.wxAuthCode());
        assertTrue(entry.isFinishing());
        waitUntil(() -> activity.mCQGFloatLayout != null);
        assertNull(dialog("WxLoginDialog"));
        assertTrue(server.wxBind);
        assertTrue(Constants.sUserInfoBean.isWx_bind());
        // Taken from the last access-token request the server recorded, this is the app id the app
        // sent.
        assertEquals("YOUR_WX_APP_ID", server.last("/sns/oauth2/access_token").queryParameter("appid"));
        // The server builds the openid from its uid "10001".
        assertEquals("openid_10001", server.last("/Api/ApiBind/wx").queryParameter("openid"));
    }

    @Test
    public void cancelledOrRefusedAnswerLeavesTheDialog() throws Exception {
        startUnbound();
        assertTrue(answer(BaseResp.ErrCode.ERR_USER_CANCEL, null).isFinishing());
        // a code WeChat never gave is refused by its API
        answer(BaseResp.ErrCode.ERR_OK, "forged");
        // The forged code makes the server answer the access-token request with an error, so the
        // test waits for that request.
        waitUntil(() -> server.count("/sns/oauth2/access_token") == 1);
        // The sleep gives the app time to handle the error answer, since the checks below look for
        // things that did not happen and there is nothing to wait on.
        Thread.sleep(200);
        idle();
        assertNotNull(dialog("WxLoginDialog"));
        assertFalse(server.wxBind);
        assertEquals(0, server.count("/Api/ApiBind/wx"));
    }

    @Test
    public void withdrawDialogsAskForWeChatFirst() throws Exception {
        startUnbound();
        WithdrawDialog.getNewInstance().show(activity.getSupportFragmentManager());
        click("WithdrawDialog", R.id.open);
        // Two because the dialog from startUnbound is still open beside the one the withdraw
        // button added.
        assertEquals(2, wxLoginDialogs());
        TryoutWithdrawDialog.getNewInstance().show(activity.getSupportFragmentManager());
        click("TryoutWithdrawDialog", R.id.open);
        assertEquals(3, wxLoginDialogs());
        // Neither withdrawal was sent to the server while WeChat is unbound.
        assertEquals(0, server.count("/Api/ApiEnvelope/su") + server.count("/Api/ApiWithDraw/tryout"));
    }
}
