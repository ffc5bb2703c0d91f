/*
 * Holds process-wide state as public static fields that the rest of the app reads and writes
 * directly: session tokens, cached server configuration entities, the current user, live activity
 * references and online-time counters. Online time is kept in sTodayPlayTime plus a running span
 * that starts at sTodayPlayStartTime; both getTodayTotalTime and synchronizationPlayTime persist
 * the total under "today_total_time" and restart the span. The reward lookups read sRedBagListBean
 * and sOnlineSignEntity, which are assigned elsewhere, and until then they return 0 or null.
 * Loading the class builds the disk cache from MyApplication.getContext(), so the application
 * context must already exist.
 */
package com.rentebex.xjjjw;

import android.Manifest;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.rentebex.xjjjw.activitys.MainActivity;
import com.rentebex.xjjjw.activitys.RedBagGroupActivity;
import com.rentebex.xjjjw.entitys.BPRedBagEntity;
import com.rentebex.xjjjw.entitys.ConfigEntity;
import com.rentebex.xjjjw.entitys.DownloadEntity;
import com.rentebex.xjjjw.entitys.InviteInfoEntity;
import com.rentebex.xjjjw.entitys.OnlineSignEntity;
import com.rentebex.xjjjw.entitys.RedBagListEntity;
import com.rentebex.xjjjw.entitys.RobotEntity;
import com.rentebex.xjjjw.entitys.UpdateEntity;
import com.rentebex.xjjjw.entitys.UserInfoBean;
import com.rentebex.xjjjw.utils.ACache;
import com.rentebex.xjjjw.utils.LogUtil;
import com.rentebex.xjjjw.utils.SharedPreferencesUtil;
import com.rentebex.xjjjw.utils.TimeUtil;

import java.util.List;

public class Constants {

    public static final String CHANNEL_FILE_NAME = "channel_file";
    /**
     * Runs during class initialization and calls getPackageName on the context, so the first use
     * of any Constants member must come after MyApplication can return a context.
     */
    public static ACache sCaseACache = ACache.get(MyApplication.getContext(), MyApplication.getContext().getPackageName() + "_hbGameCache");
    public static String City = "";
    public static final String[] Permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION};

    public static final String APP_ID = "YOUR_APP_ID";
    public static final String APP_SECRET = "YOUR_APP_SECRET";
    public static final String ALIYUN_APPKEY = "YOUR_ALIYUN_APPKEY";//应用Key
    public static String sGameToken = "";
    public static String sUid = "";
    public static String sAliToken = "";
    public static final String Android = "1";
    public static boolean isTestModel = false;
    /**
     * The same scaling factor is kept as an int and as a float, so callers can pick integer or
     * floating-point division without casting.
     */
    public static final int RATIO = 10000;
    public static final float RATIOF = 10000f;
    public static String Channel = "base_channel";//default
    public static long sTodayPlayStartTime = 0;//今日在线时间开始时间
    public static int Dialog_Close_Delay_Time = 3000;//弹窗显示时间
    public static long sTodayPlayTime = 0;//今日在线时间
    public static int sTodayIntoTimes = 1;//今日进入次数

    public static int WatchRewardNumber = 0;//看视频奖励的金币

    public static AppCompatActivity TopActivity;//最上面的那个activity,可以在里面弹dialog
    public static boolean PlayHbAnim = false;//红包提现通知，是否开启在首页点击红包的动画
    public static UserInfoBean.InfoBean sUserInfoBean;//个人信息

    /**
     * Adds the span since sTodayPlayStartTime to the running total, but only when it is positive.
     * If the clock moved backwards, nothing is added and the span still restarts. Example: start
     * 1,000 ms and now 61,000 ms adds 60,000 ms, which is one minute, to sTodayPlayTime before it
     * is saved and logged.
     */
    public static long getTodayTotalTime() {
        long cur = System.currentTimeMillis();
        long duration = cur - sTodayPlayStartTime;
        if (duration > 0) {
            sTodayPlayTime += duration;
            SharedPreferencesUtil.putLong("today_total_time", sTodayPlayTime);
            LogUtil.i("在线时间(分)：" + TimeUtil.millisToMin(sTodayPlayTime));
        }
        // Restarting the span here means the next call counts only time after this one, so
        // repeated calls never add the same interval twice.
        sTodayPlayStartTime = System.currentTimeMillis();
        return sTodayPlayTime;
    }

    /**
     * 在线时间同步
     */
    public static void synchronizationPlayTime(int pTime) {
        // Replaces the total rather than adding to it. The product is computed in int before
        // widening to long, so pTime must stay at or below 35,791 minutes to fit; for example, 90
        // minutes becomes 5,400,000 ms.
        sTodayPlayTime = pTime * 60 * 1000;//转换成毫秒
        SharedPreferencesUtil.putLong("today_total_time", sTodayPlayTime);
        // Restarting the span discards any local time not yet folded in, so the next
        // getTodayTotalTime adds only time after the sync.
        sTodayPlayStartTime = System.currentTimeMillis();
    }

    public static ConfigEntity sConfigBean = null;

    public static InviteInfoEntity sInviteInfoEntity = null;

    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    public static final String WX_APP_SECRET = "YOUR_WX_APP_SECRET";

    public static final String JL_ID = "YOUR_JL_ID";
    public static int sOnlineTime = 60;//秒
    public static int sCurrOnlineTime = 60;//秒

    //=================================================
    public static RedBagListEntity sRedBagListBean = null;//红包金额列表
    public static OnlineSignEntity sOnlineSignEntity = null;
    public static List<BPRedBagEntity.BPBean> sBPBeanList = null;

    public static UpdateEntity.DataBean sUpdateBean = null;

    /**
     * Positions 0 to 4 select getters get_$1 to get_$5 of the online list, so position 2 reads
     * get_$3. Any other position, a missing list, or an exception anywhere in the getter chain
     * yields 0.
     */
    public static int getOnlineCoinNumber(int pSelectedPosition) {
        int mMoney = 0;//默认金额
        if (sRedBagListBean == null || sRedBagListBean.getList() == null) {
            return mMoney;
        }
        switch (pSelectedPosition) {
            case 0:
                try {
                    mMoney = sRedBagListBean.getList().getOnline().get_$1();
                } catch (Exception e) {

                }
                break;
            case 1:
                try {
                    mMoney = sRedBagListBean.getList().getOnline().get_$2();
                } catch (Exception e) {

                }
                break;
            case 2:
                try {
                    mMoney = sRedBagListBean.getList().getOnline().get_$3();
                } catch (Exception e) {

                }
                break;
            case 3:
                try {
                    mMoney = sRedBagListBean.getList().getOnline().get_$4();
                } catch (Exception e) {

                }
                break;
            case 4:
                try {
                    mMoney = sRedBagListBean.getList().getOnline().get_$5();
                } catch (Exception e) {

                }
                break;
        }
        return mMoney;
    }

    /**
     * Positions 0 to 9 map to get_$1 through get_$10 of the free list, and only element 0 of each
     * returned list is used. An empty or null list throws inside the try, the exception is
     * swallowed, and the result stays 0, as it does for positions outside 0 to 9.
     */
    public static int getBPCoinNumber(int pPosition) {
        int mReward = 0;
        if (sRedBagListBean == null || sRedBagListBean.getList() == null) {
            return mReward;
        }
        switch (pPosition) {
            case 0:
                try {
                    mReward = sRedBagListBean.getList().getFree().get_$1().get(0);
                } catch (Exception e) {

                }
                break;

            case 1:
                try {
                    mReward = sRedBagListBean.getList().getFree().get_$2().get(0);
                } catch (Exception e) {

                }
                break;
            case 2:
                try {
                    mReward = sRedBagListBean.getList().getFree().get_$3().get(0);
                } catch (Exception e) {

                }
                break;
            case 3:
                try {
                    mReward = sRedBagListBean.getList().getFree().get_$4().get(0);
                } catch (Exception e) {

                }
                break;
            case 4:
                try {
                    mReward = sRedBagListBean.getList().getFree().get_$5().get(0);
                } catch (Exception e) {

                }
                break;
            case 5:
                try {
                    mReward = sRedBagListBean.getList().getFree().get_$6().get(0);
                } catch (Exception e) {

                }
                break;
            case 6:
                try {
                    mReward = sRedBagListBean.getList().getFree().get_$7().get(0);
                } catch (Exception e) {

                }
                break;
            case 7:
                try {
                    mReward = sRedBagListBean.getList().getFree().get_$8().get(0);
                } catch (Exception e) {

                }
                break;
            case 8:
                try {
                    mReward = sRedBagListBean.getList().getFree().get_$9().get(0);
                } catch (Exception e) {

                }
                break;
            case 9:
                try {
                    mReward = sRedBagListBean.getList().getFree().get_$10().get(0);
                } catch (Exception e) {

                }
                break;
        }
        return mReward;
    }

    /**
     * Positions 0 to 4 map to get_$1 through get_$5. Returns null when the entity is unset, the
     * position is out of range, or a getter throws, so callers must null-check the result.
     */
    public static OnlineSignEntity.OnLineBean getItemBean(int pPosition) {
        if (sOnlineSignEntity == null) {
            return null;
        }
        OnlineSignEntity.OnLineBean mBean = null;
        switch (pPosition) {
            case 0:
                try {
                    mBean = sOnlineSignEntity.get_$1();
                } catch (Exception ignored) {

                }
                break;
            case 1:
                try {
                    mBean = sOnlineSignEntity.get_$2();
                } catch (Exception ignored) {

                }
                break;
            case 2:
                try {
                    mBean = sOnlineSignEntity.get_$3();
                } catch (Exception ignored) {

                }
                break;
            case 3:
                try {
                    mBean = sOnlineSignEntity.get_$4();
                } catch (Exception ignored) {

                }
                break;
            case 4:
                try {
                    mBean = sOnlineSignEntity.get_$5();
                } catch (Exception ignored) {

                }
                break;
        }
        return mBean;
    }

    public static final String ANDROID_NET_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";//监听网络变化

    public static RobotEntity sRobotEntity = null;//机器人配置文件
    public static DownloadEntity sDownloadEntity = null;//Apk下载配置文件

    /**
     * The field shares its simple name with its type, so inside this class the bare name
     * MainActivity in an expression refers to this field, not to the class.
     */
    public static MainActivity MainActivity;
    public static RedBagGroupActivity GroupActivity;
    public static int DialogCount = 0;// 2 代表双开 1 代表开了一个  0 代表一个都没开

    public static IWXAPI wx_api = null;

    public static float[] floatLocation = new float[2];//普通转盘
    public static float[] float2Location = new float[2];//vip转盘
}
