/*
 * Shows a bottom-anchored announcement whose text comes from
 * Constants.sUserInfoBean.getAnnounce_content(). Its only control is an exit button that dismisses
 * it. getInstance hands out one lazily created fragment held in a static field, so every caller
 * shares the same object. Back, touch outside and cancel are all turned off.
 */
package com.rentebex.xjjjw.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.rentebex.xjjjw.Constants;
import com.rentebex.xjjjw.MessageEvent;
import com.rentebex.xjjjw.R;
import com.rentebex.xjjjw.fragments.BaseDialogFragment;
import com.rentebex.xjjjw.utils.DpiUtils;

public class UnusableDialog extends BaseDialogFragment {
    /**
     * Created on the first getInstance call and then reused for the life of the process.
     */
    private static UnusableDialog sUnusableDialog;

    public static UnusableDialog getInstance()
    {
        if (sUnusableDialog == null)
        {
            sUnusableDialog = new UnusableDialog();
        }
        return sUnusableDialog;
    }

    @Override
    public void eventBusCall(MessageEvent messageEvent) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, which runs before onCreateDialog builds the view.
        canShowAd = false;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_unusable, null);
        mDialog = new Dialog(getContext(), R.style.MyDialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(contentView);
        mDialog.setCanceledOnTouchOutside(false);
        setBackEnable(false);
        // This is the fragment-level setter, which DialogFragment applies to the Dialog returned
        // from this method.
        setCancelable(false);
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Only the width is set. The height stays whatever the window already had.
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = DpiUtils.getWidth();
        window.setAttributes(layoutParams);
        window.setWindowAnimations(R.style.dialog_anim);
        initView();
        return mDialog;
    }

    private void initView(){
        contentView.findViewById(R.id.exit).setOnClickListener(v -> {
            dismiss();
        });
        TextView contentTv = contentView.findViewById(R.id.content_tv);
        // sUserInfoBean must be non-null when the dialog is built. A null announce_content leaves
        // the field empty.
        contentTv.setText(Constants.sUserInfoBean.getAnnounce_content());
    }
}
