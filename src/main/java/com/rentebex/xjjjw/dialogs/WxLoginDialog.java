/*
 * Login prompt whose only wired button starts MyApplication.wxLogin. Nothing here dismisses it, so
 * it stays until something outside closes it.
 */
package com.rentebex.xjjjw.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import com.rentebex.xjjjw.MessageEvent;
import com.rentebex.xjjjw.MyApplication;
import com.rentebex.xjjjw.R;
import com.rentebex.xjjjw.fragments.BaseDialogFragment;

/**
 * Asks an unbound user to log in with WeChat; MainActivity closes it once the account is bound.
 */
public class WxLoginDialog extends BaseDialogFragment {

    public static WxLoginDialog getNewInstance()
    {
        return new WxLoginDialog();
    }

    @Override
    public void eventBusCall(MessageEvent messageEvent) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the BaseDialogFragment flag for this dialog, as the loading and permission
        // dialogs also do.
        canShowAd = false;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        createDialog(R.layout.dialog_wx_login, false);
        contentView.findViewById(R.id.wx_login_btn).setOnClickListener(v -> {
            MyApplication.playWav(R.raw.click);
            MyApplication.wxLogin();
        });
        return mDialog;
    }
}
