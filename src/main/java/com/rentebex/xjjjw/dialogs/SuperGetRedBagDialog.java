/*
 * Dialog with four exits: double, get, withdraw and close. Each one dismisses the dialog and then
 * calls one method of DialogSuperRedBagListener. Doubling first asks AdConfigManager.isCanShowAd.
 * If ads may show, a reward video plays and a verified reward calls getAward(true). Otherwise
 * cantSuperDouble is called and no video plays.
 */
package com.rentebex.xjjjw.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import com.rentebex.xjjjw.MessageEvent;
import com.rentebex.xjjjw.MyApplication;
import com.rentebex.xjjjw.R;
import com.rentebex.xjjjw.adUtils.AdConfigManager;
import com.rentebex.xjjjw.adUtils.GromoreAd.GroMoreHolder;
import com.rentebex.xjjjw.fragments.BaseDialogFragment;
import com.rentebex.xjjjw.interfaces.DialogSuperRedBagListener;

/**
 * 超级红包: double it after a reward video, get it as it is, or withdraw it. The listener is read
 * on click, so it may be set after show().
 */
public class SuperGetRedBagDialog extends BaseDialogFragment {
    private DialogSuperRedBagListener mDialogSuperRedBagListener;

    public static SuperGetRedBagDialog getNewInstance()
    {
        return new SuperGetRedBagDialog();
    }

    public void setDialogSuperRedBagListener(DialogSuperRedBagListener listener)
    {
        mDialogSuperRedBagListener = listener;
    }

    @Override
    public void eventBusCall(MessageEvent messageEvent) {

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        createDialog(R.layout.dialog_super_get, false);
        contentView.findViewById(R.id.double_btn).setOnClickListener(v -> {
            MyApplication.playWav(R.raw.click);
            // The activity is taken before dismiss(), so the reward video still has an activity to
            // play in once the dialog is gone.
            Activity activity = getActivity();
            dismiss();
            // 广告不可展示时拿不到翻倍
            if (AdConfigManager.isCanShowAd()) {
                GroMoreHolder.showRewardVideo(activity, (isVerify, isComplete, isRef) -> {
                    // An unverified video calls nothing, so this path then gives neither the
                    // doubled award nor the plain one.
                    if (isVerify) {
                        mDialogSuperRedBagListener.getAward(true);
                    }
                });
            } else {
                mDialogSuperRedBagListener.cantSuperDouble();
            }
        });
        contentView.findViewById(R.id.get_btn).setOnClickListener(v -> {
            MyApplication.playWav(R.raw.click);
            dismiss();
            // The same getAward with the doubling flag off gives the plain award without any
            // video.
            mDialogSuperRedBagListener.getAward(false);
        });
        contentView.findViewById(R.id.withdraw_btn).setOnClickListener(v -> {
            MyApplication.playWav(R.raw.click);
            dismiss();
            mDialogSuperRedBagListener.withdraw();
        });
        contentView.findViewById(R.id.closeIv).setOnClickListener(v -> {
            MyApplication.playWav(R.raw.click);
            dismiss();
            mDialogSuperRedBagListener.close();
        });
        return mDialog;
    }
}
