/*
 * Shows the same full-screen withdraw prompt and layout as the tryout variant, but its open button
 * calls NetWorkUtil.getSuperWithdraw(). The close icon dismisses the dialog and then calls close()
 * on the optional callback. The open button sends the request, dismisses and notifies the callback
 * only when isWx_bind() is true. An unbound user gets a WxLoginDialog on top instead.
 * TurntableDialog opens this dialog from its withdraw path without setting a callback.
 */
package com.rentebex.xjjjw.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.rentebex.xjjjw.Constants;
import com.rentebex.xjjjw.MessageEvent;
import com.rentebex.xjjjw.MyApplication;
import com.rentebex.xjjjw.R;
import com.rentebex.xjjjw.fragments.BaseDialogFragment;
import com.rentebex.xjjjw.interfaces.DialogGetRedBagCallBack;
import com.rentebex.xjjjw.network.NetWorkUtil;
import com.rentebex.xjjjw.utils.DpiUtils;
import com.rentebex.xjjjw.utils.ViewUtils;

public class WithdrawDialog extends BaseDialogFragment {
    /**
     * Optional listener; both handlers skip it when it is null, which is the case when the wheel
     * opens this dialog.
     */
    private DialogGetRedBagCallBack mDialogGetRedBagCallBack;

    public static WithdrawDialog getNewInstance()
    {
        return new WithdrawDialog();
    }

    public void setDialogGetRedBagCallBack(DialogGetRedBagCallBack callBack)
    {
        mDialogGetRedBagCallBack = callBack;
    }

    @Override
    public void eventBusCall(MessageEvent messageEvent) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The inflated view is kept in contentView, which initView reads later, so inflation has
        // to come first.
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_withdraw, null);
        mDialog = new Dialog(getContext(), R.style.MyDialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(contentView);
        // Both cancel paths are off, so the two buttons are the only ways out.
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        setBackEnable(false);
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = DpiUtils.getWidth();
        // The window takes the size DpiUtils reports and is anchored to the bottom centre.
        layoutParams.height = DpiUtils.getHeight();
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        window.setAttributes(layoutParams);
        setBannerFl(contentView.findViewById(R.id.banner_fl));
        initView();
        return mDialog;
    }

    private void initView() {
        contentView.findViewById(R.id.closeIv).setVisibility(View.VISIBLE);
        contentView.findViewById(R.id.closeIv).setOnClickListener(v -> {
            MyApplication.playWav(R.raw.click);
            // dismiss() runs before the callback's close().
            dismiss();
            if (mDialogGetRedBagCallBack != null)
            {
                mDialogGetRedBagCallBack.close();
            }
        });
        ViewUtils.setViewScaleAnim(contentView.findViewById(R.id.open), 1f, 1.3f, 1000L);
        contentView.findViewById(R.id.open).setOnClickListener(v -> {
            MyApplication.playWav(R.raw.click);
            // sUserInfoBean is read on each tap, so it must be set before the user presses open.
            if(Constants.sUserInfoBean.isWx_bind())
            {
                // The request is sent before the dialog closes. This code does not wait for its
                // result.
                NetWorkUtil.getSuperWithdraw();
                dismiss();
                if (mDialogGetRedBagCallBack != null)
                {
                    mDialogGetRedBagCallBack.close();
                }
            }
            else
            {
                // When this check fails, the tap only plays the click sound and the dialog stays
                // open.
                if (checkActivityNotNull())
                {
                    WxLoginDialog.getNewInstance().show(getActivity().getSupportFragmentManager());
                }
            }

        });
    }
}
