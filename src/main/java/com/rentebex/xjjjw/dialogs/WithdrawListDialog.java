/*
 * Withdraw dialog built from the WithdrawListEntity passed to setWithdrawList, which must be set
 * before show(). One item is inflated per listed amount, and tapping it calls NetWorkUtil.withdraw
 * with that amount's id. The balance line reads Constants.sUserInfoBean when the dialog opens and
 * again on every Refresh_UserInfo event.
 */
package com.rentebex.xjjjw.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentebex.xjjjw.Constants;
import com.rentebex.xjjjw.MessageEvent;
import com.rentebex.xjjjw.MyApplication;
import com.rentebex.xjjjw.R;
import com.rentebex.xjjjw.entitys.WithdrawListEntity;
import com.rentebex.xjjjw.fragments.BaseDialogFragment;
import com.rentebex.xjjjw.network.NetWorkUtil;

import java.util.Locale;

/**
 * 提现: the balance and one button per amount the server offers; a tap withdraws that amount.
 */
public class WithdrawListDialog extends BaseDialogFragment {
    private WithdrawListEntity mWithdrawList;
    /**
     * Null until onCreateDialog runs; refreshMoney checks for this because events can arrive
     * earlier.
     */
    private TextView mMoneyTv;

    public static WithdrawListDialog getNewInstance()
    {
        return new WithdrawListDialog();
    }

    public void setWithdrawList(WithdrawListEntity withdrawList)
    {
        mWithdrawList = withdrawList;
    }

    @Override
    public void eventBusCall(MessageEvent messageEvent) {
        if (messageEvent.getCode() == MessageEvent.EventCode.Refresh_UserInfo) {
            refreshMoney();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        createDialog(R.layout.dialog_withdraw_list, true);
        mMoneyTv = contentView.findViewById(R.id.money_tv);
        refreshMoney();
        contentView.findViewById(R.id.closeIv).setOnClickListener(v -> {
            MyApplication.playWav(R.raw.click);
            dismiss();
        });
        LinearLayout listLl = contentView.findViewById(R.id.list_ll);
        // Items are added in list order. An empty list leaves only the balance and the close icon.
        for (WithdrawListEntity.WithdrawBean bean : mWithdrawList.getList()) {
            // The parent is passed with attachToRoot false, so the item gets list_ll's layout
            // params without being attached here; addView below attaches it.
            TextView item = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_withdraw, listLl, false);
            item.setText(String.format(Locale.CHINA, "%.2f元", bean.getAmount() / Constants.RATIOF));
            item.setOnClickListener(v -> {
                MyApplication.playWav(R.raw.click);
                // Each lambda captures its own bean, so a tap withdraws the amount shown on that
                // item.
                NetWorkUtil.withdraw(bean.getId());
            });
            listLl.addView(item);
        }
        return mDialog;
    }

    private void refreshMoney() {
        if (mMoneyTv != null && Constants.sUserInfoBean != null) {
            mMoneyTv.setText(String.format(Locale.CHINA, "余额：%.2f元", Constants.sUserInfoBean.getScore() / Constants.RATIOF));
        }
    }
}
