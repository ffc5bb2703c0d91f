/*
 * Progress dialog for the hundred-yuan goal. It draws Constants.sUserInfoBean's score against
 * LIMIT when it opens and on each Refresh_UserInfo event, and its open button asks
 * NetWorkUtil.withdrawLimit to withdraw.
 */
package com.rentebex.xjjjw.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rentebex.xjjjw.Constants;
import com.rentebex.xjjjw.MessageEvent;
import com.rentebex.xjjjw.MyApplication;
import com.rentebex.xjjjw.R;
import com.rentebex.xjjjw.fragments.BaseDialogFragment;
import com.rentebex.xjjjw.network.NetWorkUtil;

import java.util.Locale;

/**
 * 百元红包: the balance's progress to a hundred yuan, and its withdrawal.
 */
public class LimitDialog extends BaseDialogFragment {
    /**
     * In the same integer units as the score, so score / LIMIT is the share of the goal reached.
     */
    private static final int LIMIT = 100 * Constants.RATIO;//一百元

    public static LimitDialog getNewInstance()
    {
        return new LimitDialog();
    }

    @Override
    public void eventBusCall(MessageEvent messageEvent) {
        if (messageEvent.getCode() == MessageEvent.EventCode.Refresh_UserInfo) {
            refreshView();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        createDialog(R.layout.dialog_limit, true);
        contentView.findViewById(R.id.closeIv).setOnClickListener(v -> {
            MyApplication.playWav(R.raw.click);
            dismiss();
        });
        contentView.findViewById(R.id.open).setOnClickListener(v -> {
            MyApplication.playWav(R.raw.click);
            NetWorkUtil.withdrawLimit();
        });
        refreshView();
        return mDialog;
    }

    private void refreshView() {
        // Skipped until the view exists and the user info has been loaded.
        if (contentView == null || Constants.sUserInfoBean == null) {
            return;
        }
        int score = Constants.sUserInfoBean.getScore();
        ProgressBar progressPb = contentView.findViewById(R.id.progress_pb);
        // The multiplication is done in long, so a large score cannot overflow int. The result is
        // capped at 100, so a balance over the goal shows a full bar. A score of a quarter of
        // LIMIT gives 25, and integer division rounds any remainder down.
        progressPb.setProgress((int) Math.min(100, score * 100L / LIMIT));
        TextView progressTv = contentView.findViewById(R.id.progress_tv);
        progressTv.setText(String.format(Locale.CHINA, "%.2f元 / 100元", score / Constants.RATIOF));
    }
}
