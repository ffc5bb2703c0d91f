/*
 * Shows a full-screen withdraw prompt from the dialog_withdraw layout that neither the cancel
 * action nor a touch outside can close. The close icon dismisses it and then calls close() on the
 * optional callback. The pulsing open button depends on the user's isWx_bind() flag. When it is
 * set, the button calls NetWorkUtil.withdrawTryout(), dismisses and notifies the callback.
 * Otherwise it stacks a WxLoginDialog on top and leaves this dialog open. Constants.sUserInfoBean
 * is read on every tap of the open button, so it must be non-null by then.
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

public class TryoutWithdrawDialog extends BaseDialogFragment {
    /**
     * Optional listener set through the setter; both tap handlers skip it when it is null.
     */
    private DialogGetRedBagCallBack mDialogGetRedBagCallBack;

    public static TryoutWithdrawDialog getNewInstance()
    {
        return new TryoutWithdrawDialog();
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
        // Both cancel paths are off, so the two buttons are the only ways to leave this dialog.
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        setBackEnable(false);
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The window takes the size DpiUtils reports and is anchored to the bottom centre.
        layoutParams.width = DpiUtils.getWidth();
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
            // dismiss() runs before the callback, so close() is called while this dialog is
            // already being dismissed.
            dismiss();
            if (mDialogGetRedBagCallBack != null)
            {
                mDialogGetRedBagCallBack.close();
            }
        });
        ViewUtils.setViewScaleAnim(contentView.findViewById(R.id.open), 1f, 1.3f, 1000L);
        contentView.findViewById(R.id.open).setOnClickListener(v -> {
            MyApplication.playWav(R.raw.click);
                // An unbound user gets no withdrawal request, and this dialog stays open under the
                // login dialog.
                if(Constants.sUserInfoBean.isWx_bind())
                {
                    NetWorkUtil.withdrawTryout();
                    dismiss();
                    if (mDialogGetRedBagCallBack != null)
                    {
                        mDialogGetRedBagCallBack.close();
                    }
                }
                else
                {
                    // The login dialog is shown only when checkActivityNotNull() returns true;
                    // otherwise the tap only plays the click sound.
                    if (checkActivityNotNull())
                    {
                        WxLoginDialog.getNewInstance().show(getActivity().getSupportFragmentManager());
                    }
                }

        });
    }
}
