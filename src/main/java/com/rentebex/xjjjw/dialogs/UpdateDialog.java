/*
 * Offers an app update in a bottom-anchored dialog that one cached fragment backs for all callers.
 * The dialog is its own click listener for both buttons. Update calls AppUtils.checkApkIsExist and
 * leaves the dialog open. Cancel dismisses the Dialog object itself. The new version number is
 * appended to a string resource only when Constants.sUpdateBean is set; otherwise the layout's own
 * text stays.
 */
package com.rentebex.xjjjw.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.rentebex.xjjjw.Constants;
import com.rentebex.xjjjw.MessageEvent;
import com.rentebex.xjjjw.R;
import com.rentebex.xjjjw.fragments.BaseDialogFragment;
import com.rentebex.xjjjw.utils.AppUtils;
import com.rentebex.xjjjw.utils.DpiUtils;

public class UpdateDialog extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Created on the first getInstance call and then reused, like the announcement dialog's cached
     * instance.
     */
    private static UpdateDialog sUpdateDialog;

    public static UpdateDialog getInstance()
    {
        if (sUpdateDialog == null)
        {
            sUpdateDialog = new UpdateDialog();
        }
        return sUpdateDialog;
    }

    @Override
    public void eventBusCall(MessageEvent messageEvent) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        canShowAd = false;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_update, null);
        mDialog = new Dialog(getContext(), R.style.MyDialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(contentView);
        mDialog.setCanceledOnTouchOutside(false);
        setBackEnable(false);
        // With cancel, back and touch outside all off, the cancel button is the only control here
        // that dismisses the dialog.
        setCancelable(false);
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = DpiUtils.getWidth();
        window.setAttributes(layoutParams);
        window.setWindowAnimations(R.style.dialog_anim);
        initView();
        return mDialog;
    }

    private void initView(){
        contentView.findViewById(R.id.updateTv).setOnClickListener(this);
        contentView.findViewById(R.id.cancelTv).setOnClickListener(this);
        TextView versionTv = contentView.findViewById(R.id.newVersionTv);
        // Without update data the version label keeps the layout's text instead of showing an
        // empty version.
        if (Constants.sUpdateBean != null) {
            versionTv.setText(getString(R.string.newest_version_code) + Constants.sUpdateBean.getApp_version());
        }
    }

    @Override
    public void onClick(View v) {
        // Any other clicked view falls through the switch and does nothing.
        switch (v.getId()){
            case R.id.updateTv:
                // The dialog stays open while AppUtils handles the update for the current
                // activity.
                AppUtils.checkApkIsExist(getActivity());
                break;
            case R.id.cancelTv:
                // Dismisses the Dialog directly rather than calling the fragment's dismiss().
                mDialog.dismiss();
                break;
        }
    }
}
