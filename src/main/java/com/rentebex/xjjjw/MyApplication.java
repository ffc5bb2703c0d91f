/*
 * Sets up the app's main process at launch and offers static helpers for analytics events, the
 * device-security token, background music, short sound effects and the WeChat login request.
 * onCreate records the process name, and any process whose name is not the package name returns at
 * once. The main process then restores or resets today's launch counter and starts the
 * foreground-polling and network listeners. It then builds the shared OkHttp client, initialises
 * the push, AppLog and WeChat SDKs, and starts SecurityDevice, whose callback later fetches a
 * session token and may trigger the first login. The audio helpers share one MediaPlayer and one
 * SoundPool, and each of them checks isMainProcess first.
 */
package com.rentebex.xjjjw;

import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.InitConfig;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.rentebex.xjjjw.broadcast.NetworkStateReceiver;
import com.rentebex.xjjjw.interfaces.NetChangeListener;
import com.rentebex.xjjjw.network.MyHttpLoggingInterceptor;
import com.rentebex.xjjjw.network.NetWorkUtil;
import com.rentebex.xjjjw.push.PushHelper;
import com.rentebex.xjjjw.utils.DeviceIdUtil;
import com.rentebex.xjjjw.utils.LogUtil;
import com.rentebex.xjjjw.utils.SharedPreferencesUtil;
import com.rentebex.xjjjw.utils.TimeUtil;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import net.security.device.api.SecurityDevice;
import net.security.device.api.SecurityInitListener;
import net.security.device.api.SecuritySession;

import okhttp3.OkHttpClient;

public class MyApplication extends Application implements NetChangeListener {

    /**
     * Last background state seen by the polling loop, so music is paused or restarted only when
     * this flips, not on every poll.
     */
    public static boolean appIsRunBackground = false;
    /**
     * Filled in onCreate; while empty or null, isMainProcess is false and every audio helper does
     * nothing.
     */
    public static String ProcessName = "";
    public static OkHttpClient OkHttpClient;
    /**
     * Set once getAliToken has started a login, so that path logs in at most once per process.
     */
    private static boolean hadLogin;
    public static boolean hadGetAliToken;
    private static SoundPool mSoundPool;
    /**
     * Assigned at the start of onCreate; getContext throws NullPointerException if called before
     * that, and getApplication returns null.
     */
    private static MyApplication mainApplication;
    private static MediaPlayer sBgmMp;

    public static Context getContext() {
        return mainApplication.getApplicationContext();
    }

    public static Context getApplication() {
        return mainApplication;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    /**
     * Finds this process by matching its pid in the running-process list; returns null if the list
     * is null or has no match.
     */
    private String getProcessName(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppList = manager.getRunningAppProcesses();
        if (runningAppList == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo info : runningAppList) {
            if (info.pid == android.os.Process.myPid() && info.processName != null) {
                return info.processName;
            }
        }
        return null;
    }

    /**
     * The process named exactly after the package counts as main; any other name, or a still-empty
     * name, gives false.
     */
    private static boolean isMainProcess() {
        if (TextUtils.isEmpty(ProcessName)) {
            return false;
        }
        return ProcessName.equals(getContext().getPackageName());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mainApplication = this;
        ProcessName = getProcessName(getContext());
        LogUtil.d("进程名：" + ProcessName);
        if (!isMainProcess()) {
            LogUtil.d("不在主进程内，跳过执行");
            return;
        }
        // Preferences must be initialised before the counter reads below and before any helper
        // that reads a bgm or wav flag.
        SharedPreferencesUtil.init(this, this.getPackageName() + "_SP", Context.MODE_APPEND);
        Constants.sTodayPlayStartTime = System.currentTimeMillis();
        // If TimeUtil says it is the same day, the stored counts are kept; otherwise they restart
        // at zero. For example, a stored 3 on the same day becomes 4, while a new day saves 1.
        if (TimeUtil.isTheSameDay()) {
            Constants.sTodayIntoTimes = SharedPreferencesUtil.getInt("TodayIntoTimes", 0);
            Constants.sTodayPlayTime = SharedPreferencesUtil.getLong("today_total_time", 0);
        } else {
            Constants.sTodayIntoTimes = 0;
            Constants.sTodayPlayTime = 0;
        }
        Constants.sTodayIntoTimes++;
        SharedPreferencesUtil.putInt("TodayIntoTimes", Constants.sTodayIntoTimes);
        LogUtil.i("当日进入次数=" + Constants.sTodayIntoTimes);
        startListenerApp();
        startListenerNetWork();
        initNet();
        initUM();
        initJL();
        initWx();
        SecurityDevice.getInstance().init(this, "YOUR_ALIYUN_APP_KEY", new SecurityInitListener() {
            @Override
            public void onInitFinish(int code) {
                LogUtil.i("AliyunDevice init code:" + code);
                // The delay is 2000 ms after the init callback, whatever code it reports;
                // getAliToken itself checks whether the session is usable.
                new Handler().postDelayed(() -> getAliToken(), 2000);
            }
        });
    }

    private void initNet() {
        MyHttpLoggingInterceptor httpLoggingInterceptor = new MyHttpLoggingInterceptor(message -> Log.i("api message", message));
        // One client is shared through the static field; it logs every request and has 10-second
        // connect, read and write timeouts.
        OkHttpClient = new OkHttpClient.Builder()
                .addInterceptor(httpLoggingInterceptor)
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
    }

    public static void initJL() {
        LogUtil.i("巨量-激活");
        InitConfig config = new InitConfig("YOUR_JL_APP_ID", "jl");
        config.setUriConfig(0);
        config.setEnablePlay(false);
        config.setAbEnable(true);
        config.setAutoStart(true);
        // The user id is set before AppLog.init, and the JL_Activate flag it stores lets
        // registerJL report later, including in later launches because it is saved in preferences.
        AppLog.setUserUniqueID(DeviceIdUtil.getInstance().getPhoneID());
        AppLog.init(mainApplication, config);
        SharedPreferencesUtil.putBoolean("JL_Activate", true);
    }

    public static void registerJL() {
        if (SharedPreferencesUtil.getBoolean("JL_Activate", false)) {
            LogUtil.i("巨量-注册");
            GameReportHelper.onEventRegister("jl" ,true);
        }
    }

    public static void initUM() {
        PushHelper.preInit(MyApplication.getContext());
        PushHelper.init(MyApplication.getContext());
    }

    public static void sendUMEvent(String eventId) {
        sendUMEvent(eventId, null);
    }

    /**
     * Empty ids and the nine listed ids are dropped. With a map, the event goes to MobclickAgent,
     * and NetWorkUtil.postEvent is called only for Level or PassLevel with a level of 8 or less.
     * Without a map, the event is sent to both.
     */
    public static void sendUMEvent(String eventId, Map objectMap) {
        if (TextUtils.isEmpty(eventId))
            return;
        if (eventId.equals("PassSuperDialog") || eventId.equals("OtherSuperDialog") || eventId.equals("PassSuperDoubleGet") || eventId.equals("OtherSuperDialogDoubleGet")
                || eventId.equals("PassSuperPtGet") || eventId.equals("PassSuperClose") || eventId.equals("SignOnlineGet") || eventId.equals("SignOk")
                || eventId.equals("OtherSuperDialogPtGet"))
            return;
        LogUtil.d("sendUMEvent:" + eventId);
        if (objectMap != null) {
            MobclickAgent.onEvent(MyApplication.getContext(), eventId, objectMap);
            if (eventId.equals("Level") || eventId.equals("PassLevel")) {
                String level = (String) objectMap.get("level");
                // For example, PassLevel with level "5" posts "PassLevel5", while level "9" posts
                // nothing. A level that is not a numeric String throws here.
                if (!TextUtils.isEmpty(level) && Integer.parseInt(level) <= 8)
                    NetWorkUtil.postEvent(eventId + objectMap.get("level"));
            }
        } else {
            MobclickAgent.onEvent(MyApplication.getContext(), eventId);
            NetWorkUtil.postEvent(eventId);
        }
    }

    /**
     * Runs on a new thread. A session code of 10000 is taken as success and its session stored in
     * Constants.sAliToken. hadGetAliToken is set whether or not that succeeded.
     */
    public static void getAliToken() {
        new Thread() {
            @Override
            public void run() {
                SecuritySession session = SecurityDevice.getInstance().getSession();
                if (null != session) {
                    if (10000 == session.code) {
                        Log.d("AliyunDevice", "session: " + session.session);
                        Constants.sAliToken = session.session;
                    } else {
                        Log.e("AliyunDevice", "getSession error, code: " + session.code);
                    }
                } else {
                    Log.e("AliyunDevice", "getSession is null.");
                }
                MyApplication.hadGetAliToken = true;
                // If no game token exists yet, hadLogin stays false, so a later call can still log
                // in.
                if (!MyApplication.hadLogin && !TextUtils.isEmpty(Constants.sGameToken)) {
                    LogUtil.i("开始登录：login1");
                    NetWorkUtil.login();
                    MyApplication.hadLogin = true;
                }
            }
        }.start();
    }

    private void startListenerApp() {
        // The handler belongs to the thread calling startListenerApp, so after the first run on
        // the new thread, each repost runs on that thread's looper.
        Handler lHandler = new Handler();

        // Polls foreground/background state every 100 ms and pauses or resumes the background music
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (appIsRunBackground && !appIsBackground()) {
                    LogUtil.d("应用在前台");
                    appIsRunBackground = false;
                    startBgm();
                } else if (!appIsRunBackground && appIsBackground()) {
                    LogUtil.d("应用在后台");
                    appIsRunBackground = true;
                    stopBgm();
                }
                lHandler.postDelayed(this, 100);
            }
        }).start();
    }

    /**
     * Defaults to background, so a null list or no process named after the package reports
     * background; only IMPORTANCE_FOREGROUND counts as foreground.
     */
    public static boolean appIsBackground() {
        boolean isBackground = true;
        ActivityManager activityManager = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
        if (runningAppProcesses != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcesses) {
                if (appProcess.processName.equals(getContext().getPackageName())) {
                    isBackground = appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return isBackground;
    }

    private void startListenerNetWork() {
        NetworkStateReceiver networkStateReceiver = new NetworkStateReceiver();
        // The receiver is given this object as its listener, so onConnect and onDisConnect below
        // receive its callbacks.
        networkStateReceiver.setListener(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkStateReceiver, filter);
    }

    @Override
    public void onConnect() {
        LogUtil.d("网络连接");
    }

    @Override
    public void onDisConnect() {
        LogUtil.d("网络断开");
    }

    /**
     * Any previous player is reset, released and dropped before a new one is built, so only one
     * looping track exists at a time. If the resource descriptor is null, it retries every 1000 ms
     * until it succeeds.
     */
    private static void playBGM(int id) {
        if (!isMainProcess())
            return;

        // The flag is checked again here because playBGM also runs from its own delayed retry, not
        // only through startBgm.
        boolean bgmIsOpen = SharedPreferencesUtil.getBoolean("bgm_is_open", true);
        if (bgmIsOpen) {
            if (null != sBgmMp) {
                sBgmMp.pause();
                sBgmMp.reset();
                sBgmMp.release();
                sBgmMp = null;
            }
            try {
                AssetFileDescriptor afd = getContext().getResources().openRawResourceFd(id);//载入背景音乐文件
                if (afd == null) {
                    LogUtil.d("背景音乐文件获取失败");
                    new Handler().postDelayed(() -> playBGM(id), 1000);
                    return;
                }
                sBgmMp = new MediaPlayer();
                sBgmMp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                // The descriptor is closed once setDataSource has it; prepare then blocks until
                // the player is ready. An IOException from any step is only printed, so no music
                // plays until startBgm runs again.
                afd.close();
                sBgmMp.prepare();
                sBgmMp.setLooping(true);
                sBgmMp.setVolume(0.3f, 0.3f);
                sBgmMp.start(); //播放音乐
                LogUtil.d("背景音乐 开始播放");

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Because playBGM builds a new player, returning to the foreground restarts the track from the
     * beginning rather than resuming it.
     */
    public static void startBgm() {
        if (!isMainProcess()) {
            LogUtil.d("不在主进程内，跳过执行 startBgm");
            return;
        }

        boolean bgmIsOpen = SharedPreferencesUtil.getBoolean("bgm_is_open", true);
        if (bgmIsOpen) {
            LogUtil.d("背景音乐：start");
            stopBgm();
            playBGM(R.raw.bg);
        }
    }

    /**
     * Only pauses the player and keeps it for the next playBGM, which releases it.
     */
    public static void stopBgm() {
        if (!isMainProcess()) {
            LogUtil.d("不在主进程内，跳过执行 stopBgm");
            return;
        }
        if (null != sBgmMp) {
            LogUtil.d("背景音乐：stop");
            sBgmMp.pause();
        }
    }

    public static void playWav(int id) {
        if (!isMainProcess())
            return;

        // The SoundPool is built on first use and then reused; with one stream at most, only one
        // effect plays at a time.
        boolean wavIsOpen = SharedPreferencesUtil.getBoolean("wav_is_open", true);
        if (wavIsOpen) {

            if (mSoundPool == null) {

                SoundPool.Builder poolBuilder = new SoundPool.Builder();
                poolBuilder.setMaxStreams(1);

                AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
                attrBuilder.setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).setUsage(AudioAttributes.USAGE_MEDIA);
                poolBuilder.setAudioAttributes(attrBuilder.build());
                mSoundPool = poolBuilder.build();
            }

            // The resource is loaded again on every call, and the new listener replaces the old
            // one; it plays at volume 0.5, priority 1, with no loop and normal rate.
            int streamID = mSoundPool.load(getContext(), id, 1);
            mSoundPool.setOnLoadCompleteListener((soundPool, sampleId, status) -> {
                mSoundPool.play(streamID, 0.5f, 0.5f, 1, 0, 1f);
            });
        }
    }

    private void initWx() {
        // The app id is registered before the receiver below, which only logs when the refresh
        // broadcast arrives.
        Constants.wx_api = WXAPIFactory.createWXAPI(getApplicationContext(), Constants.WX_APP_ID, true);
        Constants.wx_api.registerApp(Constants.WX_APP_ID);
        //将该app注册到微信
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                LogUtil.d("微信已注册");
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    public static void wxLogin() {
        // Does nothing until initWx has set wx_api; the request asks for the snsapi_userinfo scope
        // and carries a fixed state string.
        if (Constants.wx_api != null) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_login_action";
            Constants.wx_api.sendReq(req);
        }
    }
}
