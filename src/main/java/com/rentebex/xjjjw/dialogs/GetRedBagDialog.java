/*
 * Red-bag claim dialog with three buttons. The video button plays a reward video, the get button
 * claims at once, and the close icon gives up. The video button is shown only if
 * setShowVideo(true) was called before the dialog was built. Each button dismisses the dialog
 * first and then reports to DialogGetRedBagCallBack.
 */
package com.rentebex.xjjjw.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.rentebex.xjjjw.MessageEvent;
import com.rentebex.xjjjw.MyApplication;
import com.rentebex.xjjjw.R;
import com.rentebex.xjjjw.adUtils.GromoreAd.GroMoreHolder;
import com.rentebex.xjjjw.fragments.BaseDialogFragment;
import com.rentebex.xjjjw.interfaces.DialogGetRedBagCallBack;

/**
 * 领红包: after a reward video (nextAction(true)) when the video is offered, or as it is
 * (nextAction(false)). The callback is read on click.
 */
public class GetRedBagDialog extends BaseDialogFragment {
    private DialogGetRedBagCallBack mDialogGetRedBagCallBack;
    private boolean mShowVideo = false;

    public static GetRedBagDialog getNewInstance()
    {
        return new GetRedBagDialog();
    }

    public void setShowVideo(boolean showVideo)
    {
        mShowVideo = showVideo;
    }

    public void setDialogGetRedBagCallBack(DialogGetRedBagCallBack callBack)
    {
        mDialogGetRedBagCallBack = callBack;
    }

    @Override
    public void eventBusCall(MessageEvent messageEvent) {

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        createDialog(R.layout.dialog_get_red_bag, false);
        View videoBtn = contentView.findViewById(R.id.video_btn);
        // GONE rather than INVISIBLE, so the layout closes the gap when no video is offered.
        videoBtn.setVisibility(mShowVideo ? View.VISIBLE : View.GONE);
        videoBtn.setOnClickListener(v -> {
            MyApplication.playWav(R.raw.click);
            // The activity is taken before dismiss() and handed to the reward video, which plays
            // after the dialog is gone.
            Activity activity = getActivity();
            dismiss();
            GroMoreHolder.showRewardVideo(activity, (isVerify, isComplete, isRef) -> {
                // Only a verified reward calls nextAction(true). An unverified one calls nothing,
                // so the callback hears nothing in that case.
                if (isVerify) {
                    mDialogGetRedBagCallBack.nextAction(true);
                }
            });
        });
        contentView.findViewById(R.id.get_btn).setOnClickListener(v -> {
            MyApplication.playWav(R.raw.click);
            dismiss();
            mDialogGetRedBagCallBack.nextAction(false);
        });
        contentView.findViewById(R.id.closeIv).setOnClickListener(v -> {
            MyApplication.playWav(R.raw.click);
            dismiss();
            mDialogGetRedBagCallBack.close();
        });
        return mDialog;
    }
}
