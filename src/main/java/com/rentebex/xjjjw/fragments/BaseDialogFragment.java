/*
 * createDialog fills contentView and mDialog, gives the window DpiUtils's width and height, turns
 * off cancelling and installs the back-key rule. setBackEnable needs mDialog, so it only works
 * once createDialog has run, and canShowAd is read at that same moment. The dismiss listener runs
 * after the framework's own onDismiss.
 */
package com.rentebex.xjjjw.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.rentebex.xjjjw.MessageEvent;
import com.rentebex.xjjjw.R;
import com.rentebex.xjjjw.adUtils.GromoreAd.GroMoreHolder;
import com.rentebex.xjjjw.utils.DpiUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The app's dialogs: each builds contentView and mDialog in onCreateDialog, hears EventBus through
 * eventBusCall while it exists, and shows a banner ad when canShowAd.
 */
public abstract class BaseDialogFragment extends DialogFragment {
    protected View contentView;
    protected Dialog mDialog;
    /**
     * Only setBannerFl reads this, so it must be false before createDialog runs to keep the banner
     * out.
     */
    protected boolean canShowAd = true;
    private OnDialogDismissListener mOnDialogDismissListener;

    public interface OnDialogDismissListener {
        void onDismiss();
    }

    public abstract void eventBusCall(MessageEvent messageEvent);

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        eventBusCall(messageEvent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registration spans onCreate to onDestroy; without this unregister, EventBus would keep
        // holding the destroyed fragment and delivering events to it.
        EventBus.getDefault().unregister(this);
    }

    // 全屏弹窗：布局、主题、不可取消，有 banner_fl 时显示横幅广告
    protected Dialog createDialog(int layoutId, boolean backEnable) {
        contentView = LayoutInflater.from(getContext()).inflate(layoutId, null);
        mDialog = new Dialog(getContext(), R.style.MyDialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(contentView);
        mDialog.setCanceledOnTouchOutside(false);
        // Set on the fragment because DialogFragment copies its own cancelable flag onto the
        // dialog it shows.
        setCancelable(false);
        setBackEnable(backEnable);
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = DpiUtils.getWidth();
        layoutParams.height = DpiUtils.getHeight();
        window.setAttributes(layoutParams);
        setBannerFl(contentView.findViewById(R.id.banner_fl));
        return mDialog;
    }

    // 返回键是否可关闭弹窗
    public void setBackEnable(boolean enable) {
        // Returning true consumes the key, so with enable false the back key is swallowed; with
        // enable true every key falls through to the dialog's normal handling.
        mDialog.setOnKeyListener((dialog, keyCode, event) -> !enable && keyCode == KeyEvent.KEYCODE_BACK);
    }

    public void setBannerFl(FrameLayout bannerFl) {
        // Layouts without banner_fl pass null here and load no banner.
        if (canShowAd && bannerFl != null) {
            GroMoreHolder.loadBanner(bannerFl);
        }
    }

    public boolean checkActivityNotNull() {
        return getActivity() != null;
    }

    public void show(FragmentManager manager) {
        // isAdded skips showing an instance that is already attached; the class's simple name is
        // used as the tag.
        if (!isAdded()) {
            show(manager, getClass().getSimpleName());
        }
    }

    public void setOnDialogDismissListener(OnDialogDismissListener listener) {
        mOnDialogDismissListener = listener;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // super runs first, so the fragment's own dismissal completes before the listener is told.
        super.onDismiss(dialog);
        if (mOnDialogDismissListener != null) {
            mOnDialogDismissListener.onDismiss();
        }
    }
}
