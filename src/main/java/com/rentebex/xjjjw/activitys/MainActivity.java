/*
 * Drives the app's main screen. On create it fills static request fields from the device and a
 * temporary WebView, resolves a channel id, builds a four-tab bar over a two-page ViewPager and
 * shows a splash layer. It then either shows the permission dialog or, if every permission is
 * already granted, initialises the device id and fires the first network calls. hideSplash ends
 * the splash and runs checkLogin, which either shows the Wx login dialog or calls allowPlay to
 * load ads, schedule an update check, start location and add the draggable float windows. EventBus
 * events delivered on the main thread drive the CQG refresh, the fly-out coin animation, the
 * tryout dialog and repeat login checks. State is shared through static Constants fields (user
 * info, config, float positions, top activity) and through a Handler that ticks the CQG countdown
 * every second.
 */
package com.rentebex.xjjjw.activitys;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.umeng.message.PushAgent;
import com.rentebex.xjjjw.Constants;
import com.rentebex.xjjjw.MessageEvent;
import com.rentebex.xjjjw.MyApplication;
import com.rentebex.xjjjw.R;
import com.rentebex.xjjjw.adUtils.AdConfigManager;
import com.rentebex.xjjjw.adUtils.GromoreAd.GroMoreHolder;
import com.rentebex.xjjjw.adapters.ViewPagerFragmentAdapter;
import com.rentebex.xjjjw.dialogs.DownloadSuperGetRedBagDialog;
import com.rentebex.xjjjw.dialogs.GetPermissionDialog;
import com.rentebex.xjjjw.dialogs.LoadingDialog;
import com.rentebex.xjjjw.dialogs.PigDialog;
import com.rentebex.xjjjw.dialogs.TryoutWithdrawDialog;
import com.rentebex.xjjjw.dialogs.WxLoginDialog;
import com.rentebex.xjjjw.entitys.AdInfoEntity;
import com.rentebex.xjjjw.entitys.ChannelBean;
import com.rentebex.xjjjw.fragments.GameFragment;
import com.rentebex.xjjjw.fragments.RedBagGroupFragment;
import com.rentebex.xjjjw.interfaces.DialogSuperRedBagListener;
import com.rentebex.xjjjw.interfaces.NetWorkCallBack;
import com.rentebex.xjjjw.network.NetWorkUtil;
import com.rentebex.xjjjw.uiMgr.GameManager;
import com.rentebex.xjjjw.uiMgr.RedBagGroupManager;
import com.rentebex.xjjjw.utils.AppUtils;
import com.rentebex.xjjjw.utils.ChannelUtils;
import com.rentebex.xjjjw.utils.DeviceIdUtil;
import com.rentebex.xjjjw.utils.DownloadUtil;
import com.rentebex.xjjjw.utils.DpiUtils;
import com.rentebex.xjjjw.utils.LogUtil;
import com.rentebex.xjjjw.utils.SharedPreferencesUtil;
import com.rentebex.xjjjw.utils.StatusBarCompat;
import com.rentebex.xjjjw.utils.TimeUtil;
import com.rentebex.xjjjw.utils.ToastUtils;
import com.rentebex.xjjjw.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Stores itself in Constants.MainActivity during onCreate, and playAnim reads the CQG float
 * position back through that static reference. It is registered with EventBus from onCreate until
 * onDestroy.
 */
public class MainActivity extends BaseActivity {

    private ViewPager mViewPager;
    /**
     * Layout params built once in addFloatWindow: 45x65 dp, anchored bottom-right.
     */
    private RelativeLayout.LayoutParams lLayoutParams;
    /**
     * Layout params built once in addFloatWindow2: the same size, anchored bottom-left.
     */
    private RelativeLayout.LayoutParams lLayoutParams2;
    /**
     * Null until addFloatWindow runs. Being non-null blocks a second add, enables repositioning in
     * onResume and lets getFloatLocation return a value.
     */
    public RelativeLayout mCQGFloatLayout;
    /**
     * Null until addFloatWindow2 runs. hideFloatWindow2 detaches the view but keeps this
     * reference, so a later addFloatWindow2 call returns early.
     */
    public RelativeLayout mHBFloatLayout;
    private static final int Get_Permission_And_AddFloat = 54321;
    public RelativeLayout mSplashRl;
    public RelativeLayout mNetErrorRl;
    private TextView tipsTv;
    private FrameLayout mSplashAdFl;
    /**
     * Indexed 0 to 3 in step with tabTxtList. Only indices 0 and 1 have ViewPager pages; 2 and 3
     * trigger dialogs in setSelectTab.
     */
    private RelativeLayout[] tabList = new RelativeLayout[4];
    private String[] tabTxtList = {"答题", "红包群", "邀请赚钱", "百元红包"};
    private LinearLayout tabLayout;
    private ImageView sendSuggest;
    /**
     * Holds the library's "never ask again" flag from the last denial in checkAllPermission.
     */
    public boolean isNever = false;
    /**
     * Becomes true once every permission in Constants.Permissions is granted. The
     * Get_RedBag_Config event is ignored while it is false.
     */
    public boolean hadPermission = false;
    private XXPermissions lXXPermissions;
    private OnPermissionCallback lOnPermissionCallback;
    private LoadingDialog mLoadingDialog;
    private DownloadSuperGetRedBagDialog mDownloadSuperGetRedBagDialog;
    WxLoginDialog mWxLoginDialog;
    /**
     * Stays false until hideSplash passes its canSkip check. Until then onKeyDown swallows the
     * back key and does nothing else.
     */
    boolean backEnable = false;
    /**
     * Cleared after the first touch on touch_check_view, so HOME_Click is sent at most once per
     * activity instance.
     */
    boolean isFirstTouch = true;
    private FrameLayout contentFl;
    FrameLayout hb_anim_root;
    /**
     * Assigned only in addFloatWindow; refreshCQG does nothing while this or cqgTimeTv is null.
     */
    private ImageView cqgMarkView;
    private TextView cqgTimeTv;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        int flags = intent.getFlags();
        // Acts only when the new intent carries FLAG_ACTIVITY_CLEAR_TOP. The activity finishes
        // after postUserAdLimit answers, whether the call succeeds or fails.
        if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            NetWorkUtil.postUserAdLimit(new NetWorkCallBack() {
                @Override
                public void success() {
                    finish();
                }

                @Override
                public void fail() {
                    finish();
                }
            });
        }
    }

    // 定义接收器
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // Dispatches on the event code; codes not listed here are ignored.
        if (event.getCode() == MessageEvent.EventCode.Refresh_UserInfo) {
            refreshCQG();
        } else if (event.getCode() == MessageEvent.EventCode.Play_Hb_Anim) {
            // The flag is cleared inside playAnim, so each time something sets it, one event plays
            // the animation once. Events arriving while this activity is not Constants.TopActivity
            // leave the flag set for a later event.
            if (Constants.PlayHbAnim) {
                if (Constants.TopActivity == this) {
                    // 首个体现自动弹出，走完体现之后，不再自动触发
                    if (Constants.sUserInfoBean != null && Constants.sUserInfoBean.getScore() >= 3000 && SharedPreferencesUtil.getBoolean("auto_show_withdraw", true)) {
                        SharedPreferencesUtil.putBoolean("auto_show_withdraw", false);
                        GameManager.getInstance().showWithdrawList();
                    }
                    LogUtil.d("Mainactivity playAnim");
                    playAnim();
                }
            }
        } else if (event.getCode() == MessageEvent.EventCode.Get_RedBag_Config) {
            // Needs permission, loaded config and tryout_open. allowPlay may add the same float
            // first; addFloatWindow2 returns early when it already exists, so either order ends
            // with one float.
            if (hadPermission) {
                if (Constants.sConfigBean != null) {
                    if (Constants.sConfigBean.getConfig().isTryout_open()) {
                        addFloatWindow2();
                    }
                }
            }
        } else if(event.getCode() == MessageEvent.EventCode.Get_Download_Info){
            // 看视频下载
            showTryoutDialog();
        } else if(event.getCode() == MessageEvent.EventCode.Bind_Wx){
            // 绑定微信完成
            checkLogin();
        } else if(event.getCode() == MessageEvent.EventCode.RefreshDebugView){
            refreshDebugView();
        }
    }

    // 超级红包
    private void showTryoutDialog() {
        // Dereferences Constants.sConfigBean directly, so it must already be set. A new dialog is
        // built on each call and kept in a field so onActivityResult can update it after an
        // install attempt.
        if (Constants.sConfigBean.getConfig() != null) {
            mDownloadSuperGetRedBagDialog = DownloadSuperGetRedBagDialog.getNewInstance();
            mDownloadSuperGetRedBagDialog.setDialogSuperRedBagListener(new DialogSuperRedBagListener() {
                @Override
                public void withdraw() {
                    TryoutWithdrawDialog.getNewInstance().show(getSupportFragmentManager());
                }

                @Override
                public void showVideo() {
                    // 已下载则安装，否则去下载
                    mLoadingDialog = LoadingDialog.getInstance();
                    mLoadingDialog.show(getSupportFragmentManager());
                    // If the file is already downloaded it installs it; otherwise it downloads
                    // from the entity's link, naming the file after the game plus ".apk".
                    if (Constants.sDownloadEntity.isHadDownload()) {
                        DownloadUtil.installApk(mActivity);
                    } else {
                        DownloadUtil.downloadApk(mActivity, Uri.parse(Constants.sDownloadEntity.getData().getLink()), Constants.sDownloadEntity.getData().getGame_name() + ".apk");
                    }
                }

                @Override
                public void getAward(boolean isSuper) {
                }

                @Override
                public void close() {
                    mDownloadSuperGetRedBagDialog.dismiss();
                }

                @Override
                public void cantSuperDouble() {

                }
            });
            mDownloadSuperGetRedBagDialog.show(getSupportFragmentManager());
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration comes first so events posted during the setup calls below reach onEvent.
        EventBus.getDefault().register(this);
        AppUtils.fullScreen(this);
        AppUtils.hideStatusBar(this);
        Constants.MainActivity = this;
        PushAgent.getInstance(this).onAppStart();
        MyApplication.sendUMEvent("Splash");
        // 初始化手机设备数据
        getWebInfo();
        getChannel();
        setContentView(R.layout.activity_main);
        initTabLayout();
        initView();
        if (Constants.isTestModel) {
            showDebugView();
        }
        // The splash container is passed to AdConfigManager, which uses it for the splash ad.
        AdConfigManager.setSplashFl(mSplashAdFl);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // On first launch the permission dialog is always shown, whatever the grant state, and
        // "isFirst" is cleared right after. Later launches skip the dialog when all of
        // Constants.Permissions are granted and go straight to hadPermission().
        if (SharedPreferencesUtil.getBoolean("isFirst", true)) {
            // 首次进入游戏
            LogUtil.d("首次进入游戏");
            showGetPermissionDialog();
            SharedPreferencesUtil.putBoolean("isFirst", false);
        } else {
            if (XXPermissions.isGranted(this, Constants.Permissions)) {
                MyApplication.sendUMEvent("Check_Permissions_Success");
                hadPermission = true;
                hadPermission();
            } else {
                showGetPermissionDialog();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mCQGFloatLayout != null) {
            // A saved position counts only when both coordinates are nonzero, so (0, 120) is
            // treated as unset. addFloatWindow records (0, 0) before layout, so the layout rules
            // keep control until the user drags the float.
            if (Constants.floatLocation[0] != 0 && Constants.floatLocation[1] != 0) {
                // 已经设置过位置，重置位置
                mCQGFloatLayout.setX(Constants.floatLocation[0]);
                mCQGFloatLayout.setY(Constants.floatLocation[1]);
            }
        }
        if (mHBFloatLayout != null) {
            if (Constants.float2Location[0] != 0 && Constants.float2Location[1] != 0) {
                // 已经设置过位置，重置位置
                mHBFloatLayout.setX(Constants.float2Location[0]);
                mHBFloatLayout.setY(Constants.float2Location[1]);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        GroMoreHolder.destroy();
        // Cancels the pending countdown runnable so it stops posting itself after the activity is
        // gone.
        if (cqgHandler != null) {
            cqgHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Time of the last back press that did not exit; used for the double-press exit window.
     */
    private long firstBackTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back always returns true, so the default back handling never runs from this key.
            // Example: a press at t=0 shows the toast; a press at t=800 ms exits; a press at
            // t=1200 ms only restarts the window and toasts again.
            if (backEnable) {
                if (System.currentTimeMillis() - firstBackTime < 1000) {
                    // 一秒内返回键2次 退出APP
                    MyApplication.stopBgm();
                    onBackPressed();
                    // The process is killed 500 ms after onBackPressed, once the music has been
                    // stopped.
                    new Handler().postDelayed(() -> System.exit(0), 500);
                } else {
                    firstBackTime = System.currentTimeMillis();
                    ToastUtils.showToast("再次点击退出");
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initTabLayout() {
        contentFl = findViewById(R.id.content_fl);
        // The tab bar and pager come from a separate layout inflated in code and added to
        // content_fl.
        tabLayout = (LinearLayout) View.inflate(this, R.layout.main_tab_layout, null);
        contentFl.addView(tabLayout);
        // The listener returns false, so the touch still reaches the views beneath; it only
        // records the first touch.
        findViewById(R.id.touch_check_view).setOnTouchListener((v, event) -> {
            if (isFirstTouch) {
                MyApplication.sendUMEvent("HOME_Click");
                isFirstTouch = false; // 只需要统计滑动一次主页即可
            }
            return false;
        });
        tabList[0] = tabLayout.findViewById(R.id.tab1);
        tabList[1] = tabLayout.findViewById(R.id.tab2);
        tabList[2] = tabLayout.findViewById(R.id.tab3);
        tabList[3] = tabLayout.findViewById(R.id.tab4);
        initTab();

        mViewPager = tabLayout.findViewById(R.id.vp);
        GameFragment gameFragment = GameFragment.newInstance();
        RedBagGroupFragment redBagGroupFragment = RedBagGroupFragment.newInstance();
        // Only two fragments are added, so the pager has pages 0 and 1; tabs 2 and 3 never select
        // a page.
        ViewPagerFragmentAdapter adapter = new ViewPagerFragmentAdapter(getSupportFragmentManager());
        adapter.addFragment(gameFragment);
        adapter.addFragment(redBagGroupFragment);
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A swipe recolours the tab bar through the same path a tab tap uses. Landing on
                // page 1 also sends the group statistics event.
                setSelectTab(position);
                if (position == 1) {
                    // 红包群统计，ClickWxGroup
                    MyApplication.sendUMEvent("ClickWxGroup");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Starts with tab 0 highlighted and page 0 shown.
        setSelectTab(0);
    }

    private void initTab() {
        for (int i = 0; i < tabList.length; i++) {
            RelativeLayout tabLayout = tabList[i];
            // A copy of the loop index that the click lambda can capture.
            int finalI = i;
            tabLayout.setOnClickListener(v -> {
                MyApplication.playWav(R.raw.click);
                setSelectTab(finalI);
            });
            // Every tab layout must contain a tab_tv text view; its label comes from tabTxtList at
            // the same index.
            TextView tabText = tabLayout.findViewById(R.id.tab_tv);
            tabText.setText(tabTxtList[i]);
        }
    }

    private void setSelectTab(int i) {
        // Indices 2 and 3 open dialogs and return before recolouring or paging, so the highlight
        // stays on the current page and those two tabs are never coloured red.
        if (i == 2) {
            // 邀请赚钱
            GameManager.getInstance().showInvite();
            return;
        }
        if (i == 3) {
            // 显示百元红包详情
            GameManager.getInstance().showLimitDialog();
            return;
        }
        for (int j = 0; j < tabList.length; j++) {
            RelativeLayout tab = tabList[j];
            TextView tabText = tab.findViewById(R.id.tab_tv);
            if (j == i) {
                tabText.setTextColor(ContextCompat.getColor(this, R.color.red));
            } else {
                tabText.setTextColor(ContextCompat.getColor(this, R.color.black));
            }
        }
        // Reached only for 0 or 1, the two pages the adapter holds.
        mViewPager.setCurrentItem(i);
    }

    /**
     * i must be 0 to 3, or the array index throws. The tab's red_tv badge gets the text and
     * becomes visible, and only tab 1 also gets the translation animation (-10 over 1000 ms).
     */
    public void setTabRedTxt(int i, String txt) {
        RelativeLayout tab = tabList[i];
        TextView redTv = tab.findViewById(R.id.red_tv);
        redTv.setText(txt);
        redTv.setVisibility(View.VISIBLE);
        if (i == 1) {
            ViewUtils.setViewTranslationAnim(redTv, -10, 1000);
        }
    }

    /**
     * Shows or hides the same red_tv badge without changing its text.
     */
    public void setRedVisible(int i, boolean isVisible) {
        RelativeLayout tab = tabList[i];
        TextView redTv = tab.findViewById(R.id.red_tv);
        if (isVisible) {
            redTv.setVisibility(View.VISIBLE);
        } else {
            redTv.setVisibility(View.GONE);
        }
    }

    private void getChannel() {
        // Priority order: the qd field of the channel file read from the APK, then a channel taken
        // from the clipboard, then "base_channel".
        String channelStr = ChannelUtils.getChannelJsonDataFromApk(this, Constants.CHANNEL_FILE_NAME);
        ChannelBean entity = ChannelBean.getEntity(channelStr);
        String channel = "";
        if (entity != null) {
            channel = entity.getQd();
        }
        String clipboardText = AppUtils.getStringFromClipboard(this);
        String clipboardChannel = "";
        // The clipboard counts only if it contains "hbGame#". The piece after the first '#' is
        // used, so "hbGame#abc#1" gives "abc", while "x#hbGame#abc" gives "hbGame".
        if (!TextUtils.isEmpty(clipboardText) && clipboardText.contains("hbGame#")) {
            String[] split = clipboardText.split("#");
            if (split.length >= 2) {
                clipboardChannel = split[1];
            }
        }
        if (!TextUtils.isEmpty(channel)) {
            Constants.Channel = channel;
        } else if (!TextUtils.isEmpty(clipboardChannel)) {
            Constants.Channel = clipboardChannel;
        } else {
            Constants.Channel = "base_channel";
        }
    }

    // 初始化web参数
    private void getWebInfo() {
        // A throwaway WebView exists only to read the default user agent, and it is destroyed
        // right away.
        WebView webview = new WebView(this);
        String webAgent = webview.getSettings().getUserAgentString();
        webview.destroy();
        // With an empty user agent, none of the NetWorkUtil fields below are touched and they keep
        // their earlier values.
        if (!TextUtils.isEmpty(webAgent)) {
            NetWorkUtil.w = String.valueOf(DpiUtils.getScreenDPWidth());
            NetWorkUtil.h = String.valueOf(DpiUtils.getScreenDPHeight());
            NetWorkUtil.os = "android";
            NetWorkUtil.model = Build.MODEL;
            NetWorkUtil.os_ver = Build.VERSION.RELEASE;
            NetWorkUtil.webkit = "";
            // webkit becomes the token after "Mobile Safari/" up to the next space or the end of
            // the string. For example, "... Mobile Safari/X.Y Foo" gives "X.Y". If the marker is
            // missing it stays "".
            String fieldName = "Mobile Safari/";
            int fieldIndex = webAgent.indexOf(fieldName);
            LogUtil.d("web index=" + fieldIndex);
            if (fieldIndex >= 0) {
                int startIndex = fieldIndex + fieldName.length();
                int nextSpaceIndex = webAgent.indexOf(" ", startIndex);
                if (nextSpaceIndex < 0) {
                    nextSpaceIndex = webAgent.length();
                }
                NetWorkUtil.webkit = webAgent.substring(startIndex, nextSpaceIndex);
            }
            LogUtil.d("web w:" + NetWorkUtil.w);
            LogUtil.d("web h:" + NetWorkUtil.h);
            LogUtil.d("web os:" + NetWorkUtil.os);
            LogUtil.d("web model:" + NetWorkUtil.model);
            LogUtil.d("web os_ver:" + NetWorkUtil.os_ver);
            LogUtil.d("web webkit:" + NetWorkUtil.webkit);
        }
    }

    private void initView() {
        // 动画层
        hb_anim_root = findViewById(R.id.hb_anim_root);
        mSplashAdFl = findViewById(R.id.splash_fl);
        mSplashRl = findViewById(R.id.splashRl);
        // The empty click handler makes the splash consume taps, so views underneath cannot be
        // clicked while it is shown.
        mSplashRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mNetErrorRl = findViewById(R.id.netErrorRl);
        tipsTv = findViewById(R.id.tipsTv);
        sendSuggest = findViewById(R.id.post_msg);
        sendSuggest.setOnClickListener(v -> gotoSuggest());
        mSplashRl.setVisibility(View.VISIBLE);
        tipsTv.setText(getString(R.string.loading));
    }

    public void hideSplash() {
        LogUtil.d("hideSplash");
        // Does nothing unless AdConfigManager.canSkip is set. In that case the splash stays up and
        // the back key stays disabled.
        if (AdConfigManager.canSkip) {
            backEnable = true;
            MyApplication.sendUMEvent("Home");
            mSplashRl.setVisibility(View.GONE);
            sendSuggest.setVisibility(View.GONE);
            MyApplication.startBgm();
            // From here the login check decides between allowPlay and the Wx login dialog.
            checkLogin();
        }
    }

    public void checkAllPermission() {
        LogUtil.i("检查所有权限");
        lXXPermissions = XXPermissions.with(this)
                .permission(Constants.Permissions);
        lOnPermissionCallback = new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                if (all) {
                    // Even with every permission granted, a true answer from the permanent-denial
                    // check leads only to a log line; hadPermission is not set.
                    if (XXPermissions.isPermanentDenied(MainActivity.this, Constants.Permissions)) {
                        // 权限被永久拒绝
                        LogUtil.d("权限: 未获得 111");
                    } else {
                        LogUtil.d("权限: 已获得，初始化游戏");
                        MyApplication.sendUMEvent("Check_Permissions_Success");
                        hadPermission = true;
                        hadPermission();
                    }
                }
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                LogUtil.d("权限: 未获得 123");
                for (String permission : permissions) {
                    LogUtil.d("权限: 未获得，" + permission);
                    // Each denied permission is classified by comparing it with entries 0 and 1 of
                    // Constants.Permissions; any other permission is reported under the position
                    // event.
                    if (permission.equals(Constants.Permissions[0])) {
                        MyApplication.sendUMEvent("Store_Permissions_Fail");
                    } else if (permission.equals(Constants.Permissions[1])) {
                        MyApplication.sendUMEvent("Tel_Permissions_Fail");
                    } else {
                        MyApplication.sendUMEvent("Position_Permissions_Fail");
                    }
                }
                // The field keeps the library's flag, while the stored "isNever" preference is
                // written true on any denial.
                isNever = never;
                SharedPreferencesUtil.putBoolean("isNever", true);
                // A denial shows the permission dialog again, so the user is prompted until they
                // grant.
                showGetPermissionDialog();
            }
        };
        lXXPermissions.request(lOnPermissionCallback);
    }


    public void showGetPermissionDialog() {
        MyApplication.sendUMEvent("Show_Permission_Dialog");
        GetPermissionDialog.getInstance().show(getSupportFragmentManager());
    }

    public void hadPermission() {

        // 获取设备ID
        DeviceIdUtil.getInstance().init(this, () -> {
            NetWorkUtil.dayLive();
            NetWorkUtil.getToken();
        });
    }

    private void checkLogin() {
        // Requires Constants.sUserInfoBean to be set. The Bind_Wx event calls this again, so
        // allowPlay can run more than once. The float-window adds guard themselves, while ad
        // preload, the update check and location start repeat.
        if (Constants.sUserInfoBean.isWx_bind()) {
            // 已绑定微信账号，可以直接答题
            allowPlay();
            if(mWxLoginDialog!=null){
                mWxLoginDialog.dismiss();
                mWxLoginDialog = null;
            }
        } else {
            // 未绑定微信账号，需要弹出弹框让用户去绑定
            if(mWxLoginDialog==null){
                mWxLoginDialog = WxLoginDialog.getNewInstance();
                mWxLoginDialog.show(getSupportFragmentManager());
            }
        }
    }

    // 可以直接答题
    private void allowPlay() {
        AdConfigManager.prepareLoadAds();
        // The update check is posted to run 1000 ms later on the thread that created the Handler.
        new Handler().postDelayed(this::checkVersionUpdate, 1000);
        // The location callback writes the city both to Constants and to RedBagGroupManager.
        AppUtils.startGetLocation(this, (lon, lat, city, province) -> {
            Constants.City = city;
            RedBagGroupManager.getInstance().setCity(city);
        });
        addFloatWindow();
        // 开启免费体验的悬浮窗
        if (Constants.sConfigBean != null) {
            if (Constants.sConfigBean.getConfig().isTryout_open()) {
                addFloatWindow2();
            }
        }
    }

    private void gotoSuggest() {
        MyApplication.playWav(R.raw.click);
        long lastPostTime = SharedPreferencesUtil.getLong("last_post_suggest", 0);
        // 10 * 60 * 1000 = 600000 ms. If the stored "last_post_suggest" stamp is less than ten
        // minutes old, only the toast shows and the suggestion screen does not open.
        if (System.currentTimeMillis() - lastPostTime < 10 * 60 * 1000) {
            ToastUtils.showToast("反馈已收到，请不要重复提交");
            return;
        }
        MyApplication.sendUMEvent("Show_Suggest");
        startActivity(new Intent(this, SuggestActivity.class));
    }

    public void checkVersionUpdate() {
        NetWorkUtil.checkUpdate(this);
    }

    /**
     * 1025 re-runs the permission request after returning from the settings screen.
     * DownloadUtil.INSTALL_REQUEST_CODE is the return from the package installer.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d("onActivityResult:" + requestCode + " - " + resultCode);
        if (requestCode == 1025) {
            checkAllPermission();
        } else if (requestCode == DownloadUtil.INSTALL_REQUEST_CODE) {
            // 从安装界面返回
            new Thread(() -> {
                PackageInfo newApp = AppUtils.getNewApp();
                LogUtil.i("新安装在应用信息：" + newApp);
                if (mDownloadSuperGetRedBagDialog != null) {
                    // The dialog button is disabled while the check runs and enabled again in both
                    // outcomes.
                    mDownloadSuperGetRedBagDialog.setBtnEnable(false);
                    // Success means the newest package's name equals the package name in
                    // Constants.sDownloadEntity; only then does the dialog switch to its installed
                    // view. In both branches mLoadingDialog is expected to be the one shown by
                    // showVideo.
                    if (newApp != null && newApp.packageName.equals(Constants.sDownloadEntity.getData().getPackage_name())) {
                        // 已安装对应的包，刷新视图
                        runOnUiThread(() -> {
                            mLoadingDialog.dismiss();
                            mDownloadSuperGetRedBagDialog.refreshHadInstalledView();
                            mDownloadSuperGetRedBagDialog.setBtnEnable(true);
                        });
                    } else {
                        runOnUiThread(() -> {
                            mLoadingDialog.dismiss();
                            mDownloadSuperGetRedBagDialog.setBtnEnable(true);
                        });
                    }
                } else {
                    // Without a tryout dialog, only a loading dialog left open is dismissed.
                    runOnUiThread(() -> {
                        if (mLoadingDialog != null) {
                            mLoadingDialog.dismiss();
                        }
                    });
                }
            }).start();
        }
    }

    // 存钱罐悬浮窗 动态布局
    public void addFloatWindow() {
        // Returns early once the float exists, so repeat calls add nothing.
        if (mCQGFloatLayout != null) return;
        LogUtil.d("addFloatWindow");
        RelativeLayout root_view = findViewById(R.id.root_view);
        mCQGFloatLayout = (RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.float_layout, null);
        lLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Fixed 45x65 dp size, placed 100 dp above the bottom edge and 10 dp from the right.
        lLayoutParams.width = DpiUtils.dipTopx(45);
        lLayoutParams.height = DpiUtils.dipTopx(65);
        lLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lLayoutParams.bottomMargin = DpiUtils.dipTopx(100);
        lLayoutParams.rightMargin = DpiUtils.dipTopx(10);
        root_view.addView(mCQGFloatLayout, lLayoutParams);
        cqgTimeTv = mCQGFloatLayout.findViewById(R.id.cqg_time_tv);
        cqgMarkView = mCQGFloatLayout.findViewById(R.id.cqg_mark);
        ViewUtils.setViewScaleAnim(cqgMarkView, 0.8f, 1, 1000);
        // Fills the label and starts or stops the countdown before the float is shown to the user.
        refreshCQG();
        mCQGFloatLayout.setOnTouchListener(mOnTouchListener);
        // Read right after addView, before layout, so the stored values are 0. onResume treats
        // those as unset until a drag stores real coordinates.
        Constants.floatLocation[0] = mCQGFloatLayout.getX();
        Constants.floatLocation[1] = mCQGFloatLayout.getY();
    }

    // 刷新存钱罐
    public void refreshCQG() {
        if (cqgMarkView != null && cqgTimeTv != null) {
            // A positive piggy_wallet shows the mark and "可领取" and stops the countdown. A value of
            // 0, or missing user info, shows the TimeUtil text and starts the one-second refresh.
            boolean hadReward = Constants.sUserInfoBean != null && Constants.sUserInfoBean.getPiggy_wallet() > 0;
            cqgMarkView.setVisibility(hadReward ? View.VISIBLE : View.GONE);
            cqgTimeTv.setText(hadReward ? "可领取" : TimeUtil.getTomTimesString());
            if (!hadReward) {
                startCQGHandler();
            } else if (cqgHandler != null) {
                cqgHandler.removeCallbacksAndMessages(null);
            }
        }
    }

    // 获取存钱罐坐标
    public float[] getFloatLocation() {
        // Returns null until addFloatWindow has run; playAnim then sends every coin to the tab
        // target.
        if (mCQGFloatLayout == null) return null;
        return new float[]{mCQGFloatLayout.getX(), mCQGFloatLayout.getY()};
    }

    /**
     * Main-thread handler for the CQG countdown; replaced on each start and cleared in onDestroy.
     */
    Handler cqgHandler = null;

    // 开始存钱罐时间刷新
    private void startCQGHandler() {
        // Clears any earlier runnable so only one countdown loop is ever posted.
        if (cqgHandler != null) {
            cqgHandler.removeCallbacksAndMessages(null);
        }
        // The start time is captured once. When a tick finds it is no longer today, that tick and
        // every later one call refreshUserInfo each second, until refreshCQG runs again and either
        // restarts the loop with a new stamp or stops it.
        long currTime = System.currentTimeMillis();
        cqgHandler = new Handler();
        cqgHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (cqgTimeTv != null) {
                    if (TimeUtil.isToday(currTime)) {
                        // 仍然是今天，刷新一下时间
                        cqgTimeTv.setText(TimeUtil.getTomTimesString());
                    } else {
                        NetWorkUtil.refreshUserInfo();
                    }
                    // The runnable posts itself again every 1000 ms for as long as cqgTimeTv is
                    // non-null.
                    cqgHandler.postDelayed(this, 1000);
                }
            }
        }, 1000);
    }

    // 拖动监听
    private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
        // One listener instance serves both floats. The view id decides which float's stored
        // position to update and which action a tap triggers.
        private int mTouchStartX;
        private int mTouchStartY;
        private float old_x;
        private float old_y;
        private long startTouchTime = 0;

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Raw screen coordinates are used, so the drag delta does not shift as the
                    // view itself moves.
                    mTouchStartX = (int) event.getRawX();
                    mTouchStartY = (int) event.getRawY();
                    old_x = v.getX();
                    old_y = v.getY();
                    startTouchTime = System.currentTimeMillis();
                    break;
                case MotionEvent.ACTION_MOVE:
                    int mMoveStartX = (int) event.getRawX();
                    int mMoveStartY = (int) event.getRawY();
                    // Example: down at raw (300, 800) with the view at (900, 1500); a move to raw
                    // (250, 820) gives a delta of (-50, 20) and places the view at (850, 1520).
                    int moveX = mMoveStartX - mTouchStartX;
                    int moveY = mMoveStartY - mTouchStartY;
                    v.setX(old_x + moveX);
                    v.setY(old_y + moveY);
                    // Any view other than cqg_float is treated as the HB float, whose field must
                    // then be non-null.
                    if (v.getId() == R.id.cqg_float) {
                        Constants.floatLocation[0] = mCQGFloatLayout.getX();
                        Constants.floatLocation[1] = mCQGFloatLayout.getY();
                    } else {
                        Constants.float2Location[0] = mHBFloatLayout.getX();
                        Constants.float2Location[1] = mHBFloatLayout.getY();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // 按下时间小于100毫秒才算作点击
                    if ((System.currentTimeMillis() - startTouchTime) < 100) {
                        if (v.getId() == R.id.cqg_float) {
                            MyApplication.playWav(R.raw.click);
                            if (Constants.sUserInfoBean != null) {
                                // 打开存钱罐
                                PigDialog.getNewInstance().show(Constants.TopActivity.getSupportFragmentManager());
                            }
                        } else {
                            // Without download info it fetches the info. With it, posting
                            // Get_Download_Info leads onEvent to showTryoutDialog.
                            if (Constants.sDownloadEntity == null) {
                                NetWorkUtil.getDownloadInfo();
                            } else {
                                EventBus.getDefault().post(new MessageEvent(MessageEvent.EventCode.Get_Download_Info));
                            }
                        }
                    }
                    break;
            }
            // Consuming every event keeps the whole gesture on this listener, so the floats need
            // no click listener.
            return true;
        }
    };

    // 开启悬浮窗
    public void addFloatWindow2() {
        // Same size and 100 dp bottom margin as the CQG float, mirrored to the bottom-left with a
        // 10 dp left margin; returns early if already added.
        if (mHBFloatLayout != null) return;
        LogUtil.d("addFloatWindow2");
        // 动态布局
        RelativeLayout root_view = findViewById(R.id.root_view);
        mHBFloatLayout = (RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.float_2_layout, null);
        lLayoutParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lLayoutParams2.width = DpiUtils.dipTopx(45);
        lLayoutParams2.height = DpiUtils.dipTopx(65);
        lLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lLayoutParams2.bottomMargin = DpiUtils.dipTopx(100);
        lLayoutParams2.leftMargin = DpiUtils.dipTopx(10);
        root_view.addView(mHBFloatLayout, lLayoutParams2);
        ViewUtils.setViewScaleAnim(mHBFloatLayout, 0.8f, 1, 1000);
        mHBFloatLayout.setOnTouchListener(mOnTouchListener);
        // Stored before layout, so these are 0 and onResume ignores them until a drag.
        Constants.float2Location[0] = mHBFloatLayout.getX();
        Constants.float2Location[1] = mHBFloatLayout.getY();
    }

    public void hideFloatWindow2() {
        // Detaches the view but keeps mHBFloatLayout set, so onResume can still move the detached
        // view.
        RelativeLayout root_view = findViewById(R.id.root_view);
        root_view.removeView(mHBFloatLayout);
    }

    // 播放红包动画
    public void playAnim() {
        // Cleared before the null check below, so a missing target still uses up the request.
        Constants.PlayHbAnim = false;
        View targetView = GameManager.getInstance().getHbRlView();
        if (targetView == null) return;
        int[] targetLoc = new int[2];
        targetView.getLocationInWindow(targetLoc);
        LogUtil.d("目标的位置：" + "x=" + targetLoc[0] + " y=" + targetLoc[1]);
        // Targets are offsets from the screen centre. The X value uses the view's left within its
        // parent, and the Y value uses its window position. For example, a width of 1080, a left
        // of 200 and 10 dp = 30 px give -540 + 200 + 30 = -310.
        float targetX = -DpiUtils.getWidth() / 2 + targetView.getLeft() + DpiUtils.dipTopx(10);
        float targetY = -DpiUtils.getHeight() / 2 + targetLoc[1] - DpiUtils.dipTopx(10);
        LogUtil.d("目标位置：" + "x=" + targetX + " y=" + targetY);
        RelativeLayout view = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.hb_anim_1, null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        hb_anim_root.addView(view, params);
        // 存钱罐目标位置
        float float1X = 0;
        float float1Y = 0;
        int lastImgNum = 0; // 飞向存钱罐的个数
        // Read through the static reference rather than this. A null result leaves lastImgNum at
        // 0, so all coins fly to the tab target.
        float[] floatLocation = Constants.MainActivity.getFloatLocation();
        if (floatLocation != null) {
            // With the CQG float present, children 0 to 4 fly to it and the rest to the tab
            // target.
            lastImgNum = 5; // 前五个飞向存钱罐
            LogUtil.d("存钱罐目标的位置：" + "x=" + floatLocation[0] + " y=" + floatLocation[1]);
            float1X = floatLocation[0] - DpiUtils.getWidth() / 2;
            float1Y = floatLocation[1] - DpiUtils.getHeight() / 2;
        }
        int childCount = view.getChildCount();
        // A quarter of the child count, used to split the coins into spread directions. It is 0
        // with fewer than four children.
        int children = childCount / 4;
        // Each coin's first-phase offset is a random length of up to a third of the screen width
        // on each axis.
        float r = DpiUtils.getWidth() / 3;
        List<Float> randomMoveXList = new ArrayList<>();
        List<Float> randomMoveYList = new ArrayList<>();
        List<Float> rightXList = new ArrayList<>();
        List<Float> rightYList = new ArrayList<>();
        for (int i = 0; i < childCount; i++) {
            // 计算每个view的随机偏移方向
            int temp = 0;
            // Example with 8 children (a quarter is 2): X is positive for i = 0, 1, 2 and 5 and
            // negative for 3, 4, 6 and 7. Y is positive for i = 0 to 4 and negative for 5 to 7.
            if (i <= children || (i > children * 2 && i < children * 3)) {
                temp = 1;
            }
            float x = r * (float) Math.random() * (temp == 1 ? 1 : -1);
            float y = r * (float) Math.random() * (i <= childCount / 2 ? 1 : -1);
            randomMoveXList.add(x);
            randomMoveYList.add(y);
            if (i < lastImgNum) {
                // 前几个朝着存钱罐移动
                rightXList.add(float1X);
                rightYList.add(float1Y);
            } else {
                rightXList.add(targetX);
                rightYList.add(targetY);
            }
        }
        // Phase one, 1000 ms with deceleration: each coin moves from the centre out to its random
        // offset while scaling from 0.8 to 1.
        ValueAnimator va = ValueAnimator.ofFloat(0, 1);
        va.setInterpolator(new DecelerateInterpolator());
        va.setDuration(1000);
        va.addUpdateListener(animation -> {
            float k = animation.getAnimatedFraction();
            for (int i = 0; i < childCount; i++) {
                // 计算每个view新位置，进行偏移
                float moveX = randomMoveXList.get(i) * k;
                float moveY = randomMoveYList.get(i) * k;
                float scale = 0.8f + 0.2f * k;
                View childAt = view.getChildAt(i);
                childAt.setTranslationX(moveX);
                childAt.setTranslationY(moveY);
                childAt.setScaleX(scale);
                childAt.setScaleY(scale);
            }
        });
        // Phase two, 600 ms with acceleration: each coin moves in a straight line from its random
        // offset to its destination while shrinking from 1 to 0.
        ValueAnimator va2 = ValueAnimator.ofFloat(0, 1);
        va2.setInterpolator(new AccelerateInterpolator());
        va2.setDuration(600);
        va2.addUpdateListener(animation -> {
            float k = animation.getAnimatedFraction();
            for (int i = 0; i < childCount; i++) {
                // 计算每个view新位置，进行偏移
                float startX = randomMoveXList.get(i);
                float endX = rightXList.get(i);
                float moveX = startX + k * (endX - startX);

                float startY = randomMoveYList.get(i);
                float endY = rightYList.get(i);
                float moveY = startY + k * (endY - startY);

                float scale = 1 - k;
                View childAt = view.getChildAt(i);
                childAt.setTranslationX(moveX);
                childAt.setTranslationY(moveY);
                childAt.setScaleX(scale);
                childAt.setScaleY(scale);
            }
        });
        AnimatorSet set = new AnimatorSet();
        // The AnimatorSet runs phase two only after phase one ends.
        set.play(va).before(va2);
        set.start();
        // Added after start; the set begins on a later frame, so this listener still receives the
        // end.
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Clears every overlay under hb_anim_root, including any from an overlapping run.
                hb_anim_root.removeAllViews();
            }
        });
    }


    // 测试面板
    View debugView;

    private void showDebugView() {
        // Called only when Constants.isTestModel is set; until then debugView stays null and
        // refreshDebugView returns at once.
        debugView = findViewById(R.id.debug_view);
        debugView.setVisibility(View.VISIBLE);
        // 把安全高度设置一下
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) debugView.getLayoutParams();
        // The top margin equals the status bar height, so the panel starts below it.
        params.topMargin = StatusBarCompat.getStatusBarHeight(this);
        debugView.setLayoutParams(params);
        refreshDebugView();
    }

    private void refreshDebugView() {
        // Returns without change until the panel, the user info and the ad config all exist.
        if(debugView==null) return;
        if(Constants.sUserInfoBean==null) return;
        // 数据更新之后的测试
        AdInfoEntity mAdInfoEntity = AdConfigManager.mAdInfoEntity;
        if(mAdInfoEntity==null) return;
        LogUtil.i("刷新面板");
        int num = AdConfigManager.dailyInstallTimes;
        int show_num = Constants.sUserInfoBean.getAd_reveal_num();
        int click_num = Constants.sUserInfoBean.getAd_click_num();
        // A truncated integer percentage. For example, 7 clicks over 30 shows gives 700 / 30 =
        // 23.3, shown as 23. Zero shows or zero clicks give 0, and the zero-shows case never
        // divides.
        int click_percent = show_num == 0||click_num==0 ? 0 : (int) (click_num * 100f / show_num);
        // 规则1：
        if(mAdInfoEntity.getMaxClickNum()==0){
            // 该配置未使用
            debugView.findViewById(R.id.limit_1_layout).setVisibility(View.GONE);
            debugView.findViewById(R.id.limit_1_unused).setVisibility(View.VISIBLE);
        }else{
            debugView.findViewById(R.id.limit_1_layout).setVisibility(View.VISIBLE);
            debugView.findViewById(R.id.limit_1_unused).setVisibility(View.GONE);
            TextView tView = debugView.findViewById(R.id.limit_1_max_num);
            tView.setText("" + mAdInfoEntity.getMaxClickNum());
        }
        //  规则2：
        if(mAdInfoEntity.getMaxDownloadNum()==0){
            // 该配置未使用
            debugView.findViewById(R.id.limit_2_layout).setVisibility(View.GONE);
            debugView.findViewById(R.id.limit_2_unused).setVisibility(View.VISIBLE);
        }else{
            debugView.findViewById(R.id.limit_2_layout).setVisibility(View.VISIBLE);
            debugView.findViewById(R.id.limit_2_unused).setVisibility(View.GONE);
            TextView tView = debugView.findViewById(R.id.limit_2_max_num);
            tView.setText("" + mAdInfoEntity.getMaxDownloadNum());
        }
        //  规则3：
        if(mAdInfoEntity.getLimit3_SingleToastClickNum()==0||mAdInfoEntity.getLimit3_SingleMaxClickNum()==0){
            // 该配置未使用
            debugView.findViewById(R.id.limit_3_layout).setVisibility(View.GONE);
            debugView.findViewById(R.id.limit_3_unused).setVisibility(View.VISIBLE);
        }else{
            debugView.findViewById(R.id.limit_3_layout).setVisibility(View.VISIBLE);
            debugView.findViewById(R.id.limit_3_unused).setVisibility(View.GONE);
            TextView tView1 = debugView.findViewById(R.id.limit_3_toast_num);
            tView1.setText(""+mAdInfoEntity.getLimit3_SingleToastClickNum());
            TextView tView2 = debugView.findViewById(R.id.limit_3_max_num);
            tView2.setText(""+mAdInfoEntity.getLimit3_SingleMaxClickNum());
        }
        //  规则4：
        if(mAdInfoEntity.getLimit4_ShowNum()==0||mAdInfoEntity.getLimit4_ToastClickNum()==0||mAdInfoEntity.getLimit4_MaxClickNum()==0){
            // 该配置未使用
            debugView.findViewById(R.id.limit_4_layout).setVisibility(View.GONE);
            debugView.findViewById(R.id.limit_4_unused).setVisibility(View.VISIBLE);
        }else{
            debugView.findViewById(R.id.limit_4_layout).setVisibility(View.VISIBLE);
            debugView.findViewById(R.id.limit_4_unused).setVisibility(View.GONE);
            TextView tView1 = debugView.findViewById(R.id.limit_4_show_num);
            tView1.setText(""+mAdInfoEntity.getLimit4_ShowNum());
            TextView tView2 = debugView.findViewById(R.id.limit_4_toast_num);
            tView2.setText(""+mAdInfoEntity.getLimit4_ToastClickNum());
            TextView tView3 = debugView.findViewById(R.id.limit_4_max_num);
            tView3.setText(""+mAdInfoEntity.getLimit4_MaxClickNum());
        }
        //  规则5：
        if(mAdInfoEntity.getLimit5_ShowNum()==0||mAdInfoEntity.getLimit5_ToastClickPercent()==0||mAdInfoEntity.getLimit5_MaxClickPercent()==0){
            // 该配置未使用
            debugView.findViewById(R.id.limit_5_layout).setVisibility(View.GONE);
            debugView.findViewById(R.id.limit_5_unused).setVisibility(View.VISIBLE);
        }else{
            debugView.findViewById(R.id.limit_5_layout).setVisibility(View.VISIBLE);
            debugView.findViewById(R.id.limit_5_unused).setVisibility(View.GONE);
            TextView tView1 = debugView.findViewById(R.id.limit_5_show_num);
            tView1.setText(""+mAdInfoEntity.getLimit5_ShowNum());
            TextView tView2 = debugView.findViewById(R.id.limit_5_toast_num);
            tView2.setText(""+mAdInfoEntity.getLimit5_ToastClickPercent());
            TextView tView3 = debugView.findViewById(R.id.limit_5_max_num);
            tView3.setText(""+mAdInfoEntity.getLimit5_MaxClickPercent());
        }
        // 数据更新测试
        TextView tView = debugView.findViewById(R.id.click_num);
        tView.setText(String.valueOf(click_num));
        tView = debugView.findViewById(R.id.install_num);
        tView.setText(String.valueOf(num));
        tView = debugView.findViewById(R.id.show_num);
        tView.setText(String.valueOf(show_num));
        tView = debugView.findViewById(R.id.click_percent_num);
        tView.setText(String.valueOf(click_percent));
        tView = debugView.findViewById(R.id.can_show_ad);
        // Shows "是" or "否" for the current AdConfigManager.isCanShowAd() result.
        tView.setText(AdConfigManager.isCanShowAd()?"是":"否");
    }
}
