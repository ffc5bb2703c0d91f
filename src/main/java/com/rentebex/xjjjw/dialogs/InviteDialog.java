/*
 * Invite dialog filled from Constants.sInviteInfoEntity when it is built and again whenever a
 * Get_Invite_Info event arrives, so it also shows data fetched after it opened.
 */
package com.rentebex.xjjjw.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

import com.rentebex.xjjjw.Constants;
import com.rentebex.xjjjw.MessageEvent;
import com.rentebex.xjjjw.MyApplication;
import com.rentebex.xjjjw.R;
import com.rentebex.xjjjw.entitys.InviteInfoEntity;
import com.rentebex.xjjjw.fragments.BaseDialogFragment;

import java.util.Locale;

/**
 * 邀请赚钱: the invite code, how many were invited and what they earned; filled when the invite
 * info arrives (Get_Invite_Info).
 */
public class InviteDialog extends BaseDialogFragment {

    public static InviteDialog getNewInstance()
    {
        return new InviteDialog();
    }

    @Override
    public void eventBusCall(MessageEvent messageEvent) {
        if (messageEvent.getCode() == MessageEvent.EventCode.Get_Invite_Info) {
            // The event may arrive while the dialog is already open, which is how late data
            // reaches the view.
            refreshView();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        createDialog(R.layout.dialog_invite, true);
        contentView.findViewById(R.id.closeIv).setOnClickListener(v -> {
            MyApplication.playWav(R.raw.click);
            dismiss();
        });
        refreshView();
        return mDialog;
    }

    private void refreshView() {
        InviteInfoEntity info = Constants.sInviteInfoEntity;
        // An event can come before onCreateDialog has built the view, or the info may not be
        // fetched yet. Both cases are skipped, and a later refresh fills the view.
        if (contentView == null || info == null) {
            return;
        }
        ((TextView) contentView.findViewById(R.id.invite_code_tv)).setText("我的邀请码：" + info.getInvite_code());
        ((TextView) contentView.findViewById(R.id.invite_num_tv)).setText("已邀请：" + info.getSub_num() + "人");
        ((TextView) contentView.findViewById(R.id.invite_money_tv)).setText(String.format(Locale.CHINA, "邀请收益：%.2f元", info.getSub_money() / Constants.RATIOF));
    }
}
