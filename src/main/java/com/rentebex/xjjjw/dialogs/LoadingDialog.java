/*
 * One shared loading dialog: getInstance creates the fragment the first time and then keeps
 * returning it, and the dialog only inflates dialog_loading.
 */
package com.rentebex.xjjjw.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import com.rentebex.xjjjw.MessageEvent;
import com.rentebex.xjjjw.R;
import com.rentebex.xjjjw.fragments.BaseDialogFragment;

public class LoadingDialog extends BaseDialogFragment {
    private static LoadingDialog sLoadingDialog;

    public static LoadingDialog getInstance()
    {
        if (sLoadingDialog == null)
        {
            sLoadingDialog = new LoadingDialog();
        }
        return sLoadingDialog;
    }

    @Override
    public void eventBusCall(MessageEvent messageEvent) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the BaseDialogFragment flag for this dialog, as the permission and WeChat login
        // dialogs also do.
        canShowAd = false;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return createDialog(R.layout.dialog_loading, false);
    }
}
