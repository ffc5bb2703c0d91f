/*
 * One shared dialog that explains the permissions. Its button dismisses the dialog and then,
 * depending on MainActivity.isNever, either opens the app's system settings page or asks
 * MainActivity to request the permissions again.
 */
package com.rentebex.xjjjw.dialogs;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import com.rentebex.xjjjw.Constants;
import com.rentebex.xjjjw.MessageEvent;
import com.rentebex.xjjjw.MyApplication;
import com.rentebex.xjjjw.R;
import com.rentebex.xjjjw.activitys.MainActivity;
import com.rentebex.xjjjw.fragments.BaseDialogFragment;

/**
 * Explains the permissions and asks for them; once they are denied for good, its button opens the
 * app's settings page instead (MainActivity asks again on the way back, request code 1025).
 */
public class GetPermissionDialog extends BaseDialogFragment {
    /**
     * This field lasts as long as the process does, so once a dialog is created getInstance always
     * returns that same fragment.
     */
    private static GetPermissionDialog sGetPermissionDialog;

    public static GetPermissionDialog getInstance()
    {
        if (sGetPermissionDialog == null)
        {
            sGetPermissionDialog = new GetPermissionDialog();
        }
        return sGetPermissionDialog;
    }

    @Override
    public void eventBusCall(MessageEvent messageEvent) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the BaseDialogFragment flag for this dialog, as the loading and WeChat login
        // dialogs also do.
        canShowAd = false;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        createDialog(R.layout.dialog_permission, false);
        contentView.findViewById(R.id.permission_btn).setOnClickListener(v -> {
            MyApplication.playWav(R.raw.click);
            // The dialog is dismissed first, so it is gone before the settings page or the system
            // prompt appears.
            dismiss();
            // This relies on Constants.MainActivity being set while the dialog is on screen.
            MainActivity activity = Constants.MainActivity;
            if (activity.isNever) {
                // 已永久拒绝，去设置页打开
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null));
                activity.startActivityForResult(intent, 1025);
            } else {
                activity.checkAllPermission();
            }
        });
        return mDialog;
    }
}
