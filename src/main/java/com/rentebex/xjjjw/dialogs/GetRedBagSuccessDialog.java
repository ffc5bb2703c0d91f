/*
 * Result dialog built from setScore and setSuperGet, which must both be called before it is shown.
 * It shows the amount in yuan and, for a super claim, an extra label. Its OK button dismisses it.
 */
package com.rentebex.xjjjw.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.rentebex.xjjjw.Constants;
import com.rentebex.xjjjw.MessageEvent;
import com.rentebex.xjjjw.MyApplication;
import com.rentebex.xjjjw.R;
import com.rentebex.xjjjw.fragments.BaseDialogFragment;

import java.util.Locale;

/**
 * The credited amount of a red bag.
 */
public class GetRedBagSuccessDialog extends BaseDialogFragment {
    private boolean mSuperGet = false;
    /**
     * Held in the integer units used for amounts, and divided by Constants.RATIOF only for
     * display.
     */
    private int mScore = 0;

    public static GetRedBagSuccessDialog getNewInstance()
    {
        return new GetRedBagSuccessDialog();
    }

    public void setSuperGet(boolean superGet)
    {
        mSuperGet = superGet;
    }

    public void setScore(int score)
    {
        mScore = score;
    }

    @Override
    public void eventBusCall(MessageEvent messageEvent) {

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        createDialog(R.layout.dialog_get_success, true);
        contentView.findViewById(R.id.super_tv).setVisibility(mSuperGet ? View.VISIBLE : View.GONE);
        TextView scoreTv = contentView.findViewById(R.id.score_tv);
        // The division is done in float, so fractions of a yuan survive and are rounded to two
        // places. Locale.CHINA fixes '.' as the decimal point.
        scoreTv.setText(String.format(Locale.CHINA, "+%.2f元", mScore / Constants.RATIOF));
        contentView.findViewById(R.id.ok_btn).setOnClickListener(v -> {
            MyApplication.playWav(R.raw.click);
            dismiss();
        });
        return mDialog;
    }
}
