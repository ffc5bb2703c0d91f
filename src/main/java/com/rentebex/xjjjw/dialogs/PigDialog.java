/*
 * Piggy-bank dialog showing the piggy_wallet amount of Constants.sUserInfoBean in yuan. Its claim
 * button calls NetWorkUtil.getPiggy, and the dialog closes only when that call reports success.
 */
package com.rentebex.xjjjw.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

import com.rentebex.xjjjw.Constants;
import com.rentebex.xjjjw.MessageEvent;
import com.rentebex.xjjjw.MyApplication;
import com.rentebex.xjjjw.R;
import com.rentebex.xjjjw.fragments.BaseDialogFragment;
import com.rentebex.xjjjw.interfaces.NetWorkCallBack;
import com.rentebex.xjjjw.network.NetWorkUtil;

import java.util.Locale;

/**
 * 存钱罐: the amount in the piggy bank, and its claim into the balance.
 */
public class PigDialog extends BaseDialogFragment {

    public static PigDialog getNewInstance()
    {
        return new PigDialog();
    }

    @Override
    public void eventBusCall(MessageEvent messageEvent) {

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        createDialog(R.layout.dialog_pig, true);
        TextView moneyTv = contentView.findViewById(R.id.pig_money_tv);
        // Read once when the dialog is built, so the amount stays fixed while it is open.
        // sUserInfoBean must be loaded before show().
        moneyTv.setText(String.format(Locale.CHINA, "%.2f元", Constants.sUserInfoBean.getPiggy_wallet() / Constants.RATIOF));
        contentView.findViewById(R.id.closeIv).setOnClickListener(v -> {
            MyApplication.playWav(R.raw.click);
            dismiss();
        });
        contentView.findViewById(R.id.pig_get_btn).setOnClickListener(v -> {
            MyApplication.playWav(R.raw.click);
            NetWorkUtil.getPiggy(new NetWorkCallBack() {
                @Override
                public void success() {
                    // Closes only on success. On failure the dialog stays open and the button can
                    // be pressed again.
                    dismiss();
                }

                @Override
                public void fail() {

                }
            });
        });
        return mDialog;
    }
}
