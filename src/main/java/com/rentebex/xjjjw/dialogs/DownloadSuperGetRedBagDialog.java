/*
 * Dialog fragment whose one button has three states. It reads 下载试玩 until Constants.sDownloadEntity
 * marks the apk downloaded, then 立即安装, and 立即提现 after refreshHadInstalledView. Clicks before the
 * install go to the listener's showVideo and clicks after it go to withdraw. The close icon goes
 * to close. Callers on other threads use setBtnEnable, which redraws the button on the UI thread.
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
import com.rentebex.xjjjw.interfaces.DialogSuperRedBagListener;
import com.rentebex.xjjjw.network.NetWorkUtil;

/**
 * 试玩领红包: the promoted game. Its button downloads or installs it through the listener's
 * showVideo, and once the game is installed it withdraws.
 */
public class DownloadSuperGetRedBagDialog extends BaseDialogFragment {
    private DialogSuperRedBagListener mDialogSuperRedBagListener;
    private TextView mDownloadBtn;
    /**
     * Only refreshHadInstalledView sets this to true, and nothing resets it, so once the game is
     * installed the button stays on withdraw.
     */
    private boolean mHadInstalled = false;

    public static DownloadSuperGetRedBagDialog getNewInstance()
    {
        return new DownloadSuperGetRedBagDialog();
    }

    public void setDialogSuperRedBagListener(DialogSuperRedBagListener listener)
    {
        mDialogSuperRedBagListener = listener;
    }

    @Override
    public void eventBusCall(MessageEvent messageEvent) {

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        createDialog(R.layout.dialog_download_super, false);
        TextView gameNameTv = contentView.findViewById(R.id.game_name_tv);
        // Constants.sDownloadEntity and its data are read while the dialog is built, so both must
        // be set before show().
        gameNameTv.setText("试玩《" + Constants.sDownloadEntity.getData().getGame_name() + "》领红包");
        contentView.findViewById(R.id.closeIv).setOnClickListener(v -> {
            MyApplication.playWav(R.raw.click);
            // The listener is read at click time, so it must be set before the user taps.
            mDialogSuperRedBagListener.close();
        });
        mDownloadBtn = contentView.findViewById(R.id.download_btn);
        mDownloadBtn.setOnClickListener(v -> {
            MyApplication.playWav(R.raw.click);
            if (mHadInstalled) {
                mDialogSuperRedBagListener.withdraw();
            } else {
                mDialogSuperRedBagListener.showVideo();
            }
        });
        refreshBtn();
        return mDialog;
    }

    /**
     * Reads mHadInstalled and the shared download entity again on each call, so the label follows
     * whatever changed since the last call.
     */
    private void refreshBtn() {
        if (mHadInstalled) {
            mDownloadBtn.setText("立即提现");
        } else {
            mDownloadBtn.setText(Constants.sDownloadEntity.isHadDownload() ? "立即安装" : "下载试玩");
        }
    }

    // 可在子线程调用
    public void setBtnEnable(boolean enable) {
        // Skipped when the fragment has no activity. The change is posted to the UI thread because
        // views may only be changed there.
        if (checkActivityNotNull()) {
            getActivity().runOnUiThread(() -> {
                mDownloadBtn.setEnabled(enable);
                refreshBtn();
            });
        }
    }

    // 推广的游戏已安装：告知服务器，按钮改为提现
    public void refreshHadInstalledView() {
        // mDownloadBtn must already exist, so this only works after onCreateDialog. The server is
        // told on every call.
        mHadInstalled = true;
        refreshBtn();
        NetWorkUtil.sendDownloadComplete();
    }
}
