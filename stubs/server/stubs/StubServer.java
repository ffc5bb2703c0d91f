/*
 * Stand-in for the app's server (every call of NetApi) and for WeChat's sns/ API: a game's server
 * and a sign-in service, not rebuilt (see README). One MockWebServer on 127.0.0.1 keeps one user's
 * state in memory, so each answer follows from the calls before it. The start and the tests point
 * NetWorkUtil's base URLs at it.
 */
package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public class StubServer extends Dispatcher {
    public static final int RATIO = 10000;
    private static final int[] LP_AMOUNTS = {500, 800, 1000, 2000, 5};//转盘 1..4 的金额, 5 为加的次数
    private final MockWebServer mServer = new MockWebServer();
    private final Random mRandom = new Random();
    public final List<RecordedRequest> requests = new ArrayList<>();

    // the user
    public String uid = "10001";
    public String token = "";
    public boolean isNew = true;
    public int score = 0;
    public int piggyWallet = 0;
    public boolean wxBind = false;
    public int lpCount = 3;
    public int adRevealNum = 0;
    public int adClickNum = 0;
    public String announce = "";
    // the app and its promotions
    public boolean tryoutOpen = true;
    public boolean tryoutInstalled = false;
    public int latestVersion = 14;
    public final Deque<Integer> nextSectors = new ArrayDeque<>();//转盘结果，空时随机
    public String adInfo = "{}";
    public final List<String> withdrawals = new ArrayList<>();
    private String mWxCode = null;
    private String mWxAccessToken = null;

    public void start() throws IOException {
        mServer.setDispatcher(this);
        mServer.start(InetAddress.getByName("127.0.0.1"), 0);
    }

    public String url() {
        return mServer.url("/").toString();
    }

    public void stop() throws IOException {
        mServer.shutdown();
    }

    /** What WeChat hands the app after the user agreed: a one-time code for the access token. */
    public String wxAuthCode() {
        mWxCode = "code_" + UUID.randomUUID();
        return mWxCode;
    }

    public synchronized int count(String path) {
        int n = 0;
        for (RecordedRequest request : requests) {
            n += request.getRequestUrl().encodedPath().equals(path) ? 1 : 0;
        }
        return n;
    }

    public synchronized HttpUrl last(String path) {
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.get(i).getRequestUrl().encodedPath().equals(path)) {
                return requests.get(i).getRequestUrl();
            }
        }
        return null;
    }

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        requests.add(request);
        HttpUrl url = request.getRequestUrl();
        String path = url.encodedPath();
        if (path.startsWith("/sns/")) {
            return json(wechat(path, url));
        }
        switch (path) {
            case "/Api/ApiPv/":
            case "/Api/ApiEvent":
            case "/Api/ApiAdPv":
                return new MockResponse().setBody("ok");
            case "/android_ad_info/hb_18/ad_info.json":
                return new MockResponse().setBody(adInfo);
            case "/Api/ApiToken":
                token = "token_" + UUID.randomUUID();
                return ok("", object("token", token));
            case "/Api/ApiFeedBack/add":
                return url.queryParameter("content") == null || url.queryParameter("content").isEmpty()
                        ? fail("反馈内容不能为空") : ok("反馈已收到，感谢您的建议", null);
        }
        if (!token.equals(url.queryParameter("token"))) {
            return fail("请先登录");
        }
        return app(path, url);
    }

    private MockResponse app(String path, HttpUrl url) {
        switch (path) {
            case "/Api/ApiLogin":
                MockResponse login = ok("", user());
                isNew = false;
                return login;
            case "/Api/ApiInfo":
                return ok("", user());
            case "/Api/ApiConfig/config":
                return ok("", object("config", object("tryout_open", tryoutOpen)));
            case "/Api/ApiEnvelope/redList":
                return ok("", redList());
            case "/Api/ApiVersion":
                JsonObject version = object("app_version", latestVersion);
                version.addProperty("apk_url", url() + "apk/xjjjw_" + latestVersion + ".apk");
                return ok("", version);
            case "/Api/ApiEnvelope/rlp":
                if (lpCount <= 0) {
                    return fail("抽奖次数已用完");
                }
                lpCount--;
                int sector = nextSectors.isEmpty() ? mRandom.nextInt(6) + 1 : nextSectors.poll();
                if (sector == 5) {
                    lpCount += LP_AMOUNTS[4];
                }
                return ok("", object("index", sector));
            case "/Api/ApiEnvelope/dropLp":
                return ok("", object("lp_count", lpCount));
            case "/Api/ApiEnvelope":
                int index = Integer.parseInt(url.queryParameter("index"));
                if (!"LP".equals(url.queryParameter("type")) || index < 1 || index > 4) {
                    return fail("红包不存在");
                }
                int amount = LP_AMOUNTS[index - 1] * ("1".equals(url.queryParameter("is_super")) ? 2 : 1);
                score += amount;
                piggyWallet += amount / 4;//四分之一进存钱罐
                return ok("领取成功", object("score", amount));
            case "/Api/ApiEnvelope/piggy":
                if (piggyWallet <= 0) {
                    return fail("存钱罐还没有红包");
                }
                score += piggyWallet;
                piggyWallet = 0;
                return ok("存钱罐已领取到余额", null);
            case "/Api/ApiEnvelope/su":
                withdrawals.add("super");
                return ok("超级红包已提现到微信", null);
            case "/Api/ApiEnvelope/doLW":
                if (score < 100 * RATIO) {
                    return fail("满100元才能提现");
                }
                score -= 100 * RATIO;
                withdrawals.add("limit");
                return ok("百元红包已提现到微信", null);
            case "/Api/ApiWithDraw/getList":
                JsonArray list = new JsonArray();
                for (int value : new int[]{3000, 10000, 50000}) {
                    JsonObject item = object("id", String.valueOf(value));
                    item.addProperty("amount", value);
                    list.add(item);
                }
                return ok("", object("list", list));
            case "/Api/ApiWithDraw/amount":
                int value = Integer.parseInt(url.queryParameter("id"));
                if (!wxBind) {
                    return fail("请先绑定微信");
                }
                if (score < value) {
                    return fail("余额不足");
                }
                score -= value;
                withdrawals.add(String.valueOf(value));
                return ok("提现成功，请在微信查收", null);
            case "/Api/ApiWithDraw/tryout":
                if (!tryoutInstalled) {
                    return fail("请先下载安装试玩游戏");
                }
                withdrawals.add("tryout");
                return ok("试玩红包已提现到微信", null);
            case "/Api/ApiTryout":
                JsonObject game = object("link", url() + "apk/game.apk");
                game.addProperty("game_name", "开心消消");
                game.addProperty("package_name", "com.example.happygame");
                return ok("", game);
            case "/Api/ApiTryout/downloadComplate":
                tryoutInstalled = "com.example.happygame".equals(url.queryParameter("package_name"));
                return ok("", null);
            case "/Api/ApiInfo/subUserInfo":
                JsonObject invite = object("invite_code", "YQ" + uid);
                invite.addProperty("sub_num", 0);
                invite.addProperty("sub_money", 0);
                return ok("", invite);
            case "/Api/ApiInfo/setReqStatus":
                return ok("", null);
            case "/Api/ApiBind/wx":
                if (url.queryParameter("openid") == null) {
                    return fail("微信信息缺失");
                }
                wxBind = true;
                return ok("绑定成功", null);
        }
        return new MockResponse().setResponseCode(404);
    }

    // WeChat's sns/ API: the code for a token, the token for the user
    private JsonObject wechat(String path, HttpUrl url) {
        // Like WeChat's endpoint, a code is taken only once; unlike it, the code never expires,
        // the appid and secret are not checked, and the answer holds only access_token and openid,
        // without the expires_in, refresh_token and scope WeChat also returns.
        if (path.equals("/sns/oauth2/access_token") && mWxCode != null && mWxCode.equals(url.queryParameter("code"))) {
            mWxCode = null;
            mWxAccessToken = "wx_" + UUID.randomUUID();
            JsonObject token = object("access_token", mWxAccessToken);
            token.addProperty("openid", "openid_" + uid);
            return token;
        }
        // WeChat's userinfo also returns fields such as sex, city, country and privilege; this
        // stub gives only openid, nickname and headimgurl, and the openid is copied from the
        // query.
        if (path.equals("/sns/userinfo") && mWxAccessToken != null && mWxAccessToken.equals(url.queryParameter("access_token"))) {
            JsonObject user = object("openid", url.queryParameter("openid"));
            user.addProperty("nickname", "微信用户");
            user.addProperty("headimgurl", url() + "head.png");
            return user;
        }
        // Every failed call here gives errcode 40029, which WeChat uses for an invalid code;
        // WeChat answers a bad or expired access token with other codes.
        JsonObject error = object("errcode", 40029);
        error.addProperty("errmsg", "invalid code");
        return error;
    }

    private JsonObject user() {
        JsonObject info = object("uid", uid);
        info.addProperty("is_new", isNew);
        info.addProperty("score", score);
        info.addProperty("piggy_wallet", piggyWallet);
        info.addProperty("wx_bind", wxBind);
        info.addProperty("lp_count", lpCount);
        info.addProperty("ad_reveal_num", adRevealNum);
        info.addProperty("ad_click_num", adClickNum);
        info.addProperty("announce_content", announce);
        return object("info", info);
    }

    private JsonObject redList() {
        JsonObject online = new JsonObject();
        JsonObject free = new JsonObject();
        JsonObject lp = new JsonObject();
        for (int i = 1; i <= 10; i++) {
            if (i <= 5) {
                online.addProperty(String.valueOf(i), 100 * i);
                lp.addProperty(String.valueOf(i), LP_AMOUNTS[i - 1]);
            }
            JsonArray amounts = new JsonArray();
            amounts.add(50 * i);
            free.add(String.valueOf(i), amounts);
        }
        JsonObject list = object("online", online);
        list.add("free", free);
        list.add("lp", lp);
        return object("list", list);
    }

    private static JsonObject object(String key, Object value) {
        JsonObject object = new JsonObject();
        object.add(key, new Gson().toJsonTree(value));
        return object;
    }

    private static MockResponse ok(String msg, JsonObject data) {
        JsonObject body = object("code", 1);
        body.addProperty("msg", msg);
        body.add("data", data);
        return json(body);
    }

    private static MockResponse fail(String msg) {
        JsonObject body = object("code", 0);
        body.addProperty("msg", msg);
        return json(body);
    }

    private static MockResponse json(JsonObject body) {
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(body.toString());
    }
}
