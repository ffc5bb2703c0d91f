/*
 * Gives other screens one shared entry to the game tab: the balance view that coin animations aim
 * at, and three dialogs. The withdraw list waits for its data from NetWorkUtil before its dialog
 * is built. Every dialog attaches to the fragment manager of Constants.TopActivity, so it appears
 * on whichever activity is on top when it opens.
 */
package com.rentebex.xjjjw.uiMgr;

import android.view.View;

import com.rentebex.xjjjw.Constants;
import com.rentebex.xjjjw.R;
import com.rentebex.xjjjw.dialogs.InviteDialog;
import com.rentebex.xjjjw.dialogs.LimitDialog;
import com.rentebex.xjjjw.dialogs.WithdrawListDialog;
import com.rentebex.xjjjw.network.NetWorkUtil;

/**
 * The game tab's parts that other screens reach: its balance view and its dialogs.
 */
public class GameManager {
    private static GameManager sGameManager;

    /**
     * Created on the first call; every later call returns the same object.
     */
    public static GameManager getInstance() {
        if (sGameManager == null) {
            sGameManager = new GameManager();
        }
        return sGameManager;
    }

    // 答题页的余额视图，金币飞向这里
    public View getHbRlView() {
        // Returns null before MainActivity is set, and also when its layout has no hb_rl view.
        return Constants.MainActivity == null ? null : Constants.MainActivity.findViewById(R.id.hb_rl);
    }

    // 提现列表
    public void showWithdrawList() {
        NetWorkUtil.getWithdrawList(result -> {
            // Checked inside the callback because the top activity can be gone by the time the
            // list arrives; the list is then dropped and nothing shows.
            if (Constants.TopActivity != null) {
                WithdrawListDialog dialog = WithdrawListDialog.getNewInstance();
                dialog.setWithdrawList(result);
                dialog.show(Constants.TopActivity.getSupportFragmentManager());
            }
        });
    }

    // 邀请赚钱，邀请信息到了再刷新弹窗
    public void showInvite() {
        InviteDialog.getNewInstance().show(Constants.TopActivity.getSupportFragmentManager());
        NetWorkUtil.getInviteInfo();
    }

    // 百元红包
    public void showLimitDialog() {
        LimitDialog.getNewInstance().show(Constants.TopActivity.getSupportFragmentManager());
    }
}
