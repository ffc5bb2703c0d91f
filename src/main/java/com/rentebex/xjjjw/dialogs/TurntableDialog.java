/*
 * Runs a six-sector prize wheel. Constants.sRedBagListBean supplies the prize values and
 * sUserInfoBean supplies the remaining spin count. A tap on start, when spins remain and no spin
 * is running, asks NetWorkUtil.getTurntableResult for a sector number. It lowers the local count
 * and hands the number to startRun, which animates the wheel and pays out. Sector 5 adds spins,
 * sector 6 only shows a toast, and every other value opens a SuperGetRedBagDialog whose listener
 * claims the prize through NetWorkUtil.getRedBag. The isRunning flag is shared by the click
 * handler, the second request callback and the delayed payout. Several exits call
 * refreshTurntableResult and reset the rotation to zero.
 */
package com.rentebex.xjjjw.dialogs;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentebex.xjjjw.Constants;
import com.rentebex.xjjjw.MessageEvent;
import com.rentebex.xjjjw.MyApplication;
import com.rentebex.xjjjw.R;
import com.rentebex.xjjjw.entitys.RedBagType;
import com.rentebex.xjjjw.fragments.BaseDialogFragment;
import com.rentebex.xjjjw.interfaces.DialogGetRedBagCallBack;
import com.rentebex.xjjjw.interfaces.DialogSuperRedBagListener;
import com.rentebex.xjjjw.network.NetWorkUtil;
import com.rentebex.xjjjw.utils.DpiUtils;
import com.rentebex.xjjjw.utils.LogUtil;
import com.rentebex.xjjjw.utils.ToastUtils;

public class TurntableDialog extends BaseDialogFragment {
    /**
     * Rotating wheel view. initView sets it, and the animator and every reset path read it.
     */
    View turntable;
    /**
     * Label for the remaining spin count. It is rewritten after each decrement and after a sector
     * 5 bonus.
     */
    TextView times_tv;
    // true from a spin's request until its result is paid out, so further taps start nothing
    private boolean isRunning;
    public static TurntableDialog getNewInstance()
    {
        return new TurntableDialog();
    }

    @Override
    public void eventBusCall(MessageEvent messageEvent) {

    }

    /**
     * Missing prize data closes the dialog here. onCreateDialog has already run by then and skips
     * reading the same data when it is missing.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The two checks mirror the guard in onCreateDialog. When either fails, initView never ran
        // and the dialog is closed.
        if (Constants.sRedBagListBean == null || Constants.sRedBagListBean.getList() == null)
        {
            ToastUtils.showToast("数据异常");
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_turntable, null);
        mDialog = new Dialog(getContext(), R.style.MyDialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(contentView);
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        // Passes true here, unlike the withdraw, update and announcement dialogs, which pass
        // false.
        setBackEnable(true);
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = DpiUtils.getWidth();
        layoutParams.height = DpiUtils.getHeight();
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        window.setAttributes(layoutParams);
        setBannerFl(contentView.findViewById(R.id.banner_fl));
        // Skipping initView on missing data avoids dereferencing the null list. onActivityCreated
        // then dismisses the empty dialog.
        if (Constants.sRedBagListBean != null && Constants.sRedBagListBean.getList() != null)
        {
            initView();
        }
        return mDialog;
    }

    private void initView(){
        contentView.findViewById(R.id.closeIv).setVisibility(View.VISIBLE);
        contentView.findViewById(R.id.closeIv).setOnClickListener(v -> {
            MyApplication.playWav(R.raw.click);
            dismiss();
        });
        turntable = contentView.findViewById(R.id.turntable_rl);
        TextView number_tv1 = contentView.findViewById(R.id.number_tv_1);
        TextView number_tv2 = contentView.findViewById(R.id.number_tv_2);
        TextView number_tv3 = contentView.findViewById(R.id.number_tv_3);
        TextView number_tv4 = contentView.findViewById(R.id.number_tv_4);
        TextView number_tv5 = contentView.findViewById(R.id.number_tv_5);
        TextView number_tv6 = contentView.findViewById(R.id.number_tv_6);
        ImageView icon_iv1 = contentView.findViewById(R.id.icon_iv_1);
        ImageView icon_iv2 = contentView.findViewById(R.id.icon_iv_2);
        ImageView icon_iv3 = contentView.findViewById(R.id.icon_iv_3);
        ImageView icon_iv4 = contentView.findViewById(R.id.icon_iv_4);
        ImageView icon_iv5 = contentView.findViewById(R.id.icon_iv_5);
        ImageView icon_iv6 = contentView.findViewById(R.id.icon_iv_6);
        // Only slots 5 and 6 get text and icons here. Slot 5 shows the configured bonus spin count
        // from get_$5().
        number_tv5.setText(Constants.sRedBagListBean.getList().getLp().get_$5() + "次");
        number_tv6.setText("下次2倍");
        icon_iv5.setImageResource(R.mipmap.hb_chou_ico);
        icon_iv6.setImageResource(R.mipmap.double_ico2);
        times_tv = contentView.findViewById(R.id.times_tv);
        // The same label format is rebuilt at every change of lp_count, so any edit to it must be
        // made in all three places.
        times_tv.setText("剩余次数：" + Constants.sUserInfoBean.getLp_count());
        contentView.findViewById(R.id.start).setOnClickListener(v -> {
            MyApplication.playWav(R.raw.click);
            // The count is checked before isRunning, so at zero or below a tap only shows the
            // toast, even mid-spin.
            if (Constants.sUserInfoBean.getLp_count() <= 0)
            {
                ToastUtils.showToast("抽奖次数已用完");
            }
            else if (!isRunning)
            {
                isRunning = true;
                // Snaps the wheel back to zero at once, matching the animator's fixed start value
                // of 0.
                turntable.setRotation(0f);
                // The first callback receives the sector number. The second only clears isRunning,
                // so a later tap can start a new spin.
                NetWorkUtil.getTurntableResult(value -> {
                    // The count is lowered locally and only once a result arrives.
                    Constants.sUserInfoBean.setLp_count(Constants.sUserInfoBean.getLp_count() - 1);
                    times_tv.setText("剩余次数：" + Constants.sUserInfoBean.getLp_count());
                    LogUtil.d("轮盘返回结果：" + value);
                    // four full turns, then the 60-degree sector of the result, with a small random offset
                    float angle = (float)(360 * 4 + ((value - 1) * 60) + Math.random() * 15 * ((Math.random() < 0.5) ? -1 : 1));
                    LogUtil.d("轮盘角度：" + angle);
                    // For value 3 the angle is 1440 + 120 = 1560 plus an offset in (-15, 15), so
                    // the wheel ends between about -1575 and -1545 degrees.
                    startRun(value, angle);
                }, () -> isRunning = false);
            }
        });

    }

    /**
     * Animates the wheel to -angle degrees, which is counter-clockwise, over 3000 ms. After a
     * further one-second pause it pays out the reward for the given value.
     */
    private void startRun(final int value, float angle) {
        ObjectAnimator objectAnimator = new ObjectAnimator();
        // No target or property is set on this ObjectAnimator, so the update listener below is
        // what actually applies each rotation value.
        objectAnimator.setFloatValues(0, -angle);
        objectAnimator.setDuration(3000);
        objectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        objectAnimator.addUpdateListener(animation -> {
            float data = (float)animation.getAnimatedValue();
            turntable.setRotation(data);
        });
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // new Handler() binds to the looper of the thread running onAnimationEnd, and the
                // payout runs there one second after the wheel stops.
                new Handler().postDelayed(()->
                {
                    if(value == 5)
                    {
                        // The bonus is read again from the shared bean at payout time, not when
                        // the spin started.
                        int extra = Constants.sRedBagListBean.getList().getLp().get_$5();
                        ToastUtils.showLongToast("恭喜抽中：抽奖次数+" + extra);
                        // The configured extra spins from sector 5 are added locally only. No
                        // request is sent from this code.
                        Constants.sUserInfoBean.setLp_count(Constants.sUserInfoBean.getLp_count() + extra);
                        times_tv.setText("剩余次数：" + Constants.sUserInfoBean.getLp_count());
                    }
                    else if (value == 6)
                    {
                        ToastUtils.showLongToast("恭喜抽中：下次奖励翻倍");
                    }
                    else
                    {
                        double score;
                        switch (value)
                        {
                            case 1:
                                score = Constants.sRedBagListBean.getList().getLp().get_$1();
                                break;
                            case 2:
                                score = Constants.sRedBagListBean.getList().getLp().get_$2();
                                break;
                            case 3:
                                score = Constants.sRedBagListBean.getList().getLp().get_$3();
                                break;
                            case 4:
                                score = Constants.sRedBagListBean.getList().getLp().get_$4();
                                break;
                            default:
                                score = 0d;
                                break;
                        }
                        // When this check fails, no prize dialog appears, but isRunning is still
                        // cleared below.
                        if (checkActivityNotNull())
                        {
                            SuperGetRedBagDialog superGetRedBagDialog = SuperGetRedBagDialog.getNewInstance();
                            superGetRedBagDialog.show(getActivity().getSupportFragmentManager());
                            // The listener is attached after show(). Its methods fire only on
                            // later taps inside that dialog.
                            superGetRedBagDialog.setDialogSuperRedBagListener(new DialogSuperRedBagListener() {
                                @Override
                                public void getAward(boolean isSuper) {
                                    // The claim is sent as the sector number in string form, so
                                    // the server works out the amount and returns it.
                                    NetWorkUtil.getRedBag(RedBagType.LP, String.valueOf(value), isSuper, (isSuccess, amount) -> {
                                        if (isSuccess)
                                        {
                                            if (checkActivityNotNull())
                                            {
                                                GetRedBagSuccessDialog getRedBagSuccessDialog = GetRedBagSuccessDialog.getNewInstance();
                                                // Only this path marks the success dialog with
                                                // setSuperGet(true). The fallback path below does
                                                // not.
                                                getRedBagSuccessDialog.setSuperGet(true);
                                                getRedBagSuccessDialog.setScore(amount);
                                                getRedBagSuccessDialog.show(getActivity().getSupportFragmentManager());
                                            }
                                        }
                                    });
                                }

                                @Override
                                public void withdraw() {
                                    if (checkActivityNotNull())
                                    {
                                        // Opens a new WithdrawDialog with no callback attached.
                                        WithdrawDialog.getNewInstance().show(getActivity().getSupportFragmentManager());
                                    }
                                }

                                @Override
                                public void close() {
                                    // Closing the prize dialog refreshes the wheel data and
                                    // returns the wheel to its starting angle.
                                    NetWorkUtil.refreshTurntableResult();
                                    turntable.setRotation(0f);
                                }

                                @Override
                                public void showVideo() {

                                }

                                @Override
                                public void cantSuperDouble() {
                                    // The fallback dialog claims the same sector through
                                    // nextAction, with the isSuper value that dialog passes in.
                                    if (checkActivityNotNull())
                                    {
                                        GetRedBagDialog dialog = GetRedBagDialog.getNewInstance();
                                        dialog.setShowVideo(true);
                                        dialog.show(getActivity().getSupportFragmentManager());
                                        dialog.setDialogGetRedBagCallBack(new DialogGetRedBagCallBack() {
                                            @Override
                                            public void showSuccess() {

                                            }

                                            @Override
                                            public void close() {
                                                NetWorkUtil.refreshTurntableResult();
                                                turntable.setRotation(0f);
                                            }

                                            @Override
                                            public void nextAction(boolean isSuper) {
                                                NetWorkUtil.getRedBag(RedBagType.LP, String.valueOf(value), isSuper, (isSuccess, amount) -> {
                                                    if (isSuccess)
                                                    {
                                                        if (checkActivityNotNull())
                                                        {
                                                            GetRedBagSuccessDialog getRedBagSuccessDialog = GetRedBagSuccessDialog.getNewInstance();
                                                            getRedBagSuccessDialog.setScore(amount);
                                                            getRedBagSuccessDialog.show(getActivity().getSupportFragmentManager());
                                                            // On this path the wheel is reset only when the
                                                            // success dialog is dismissed. After a successful
                                                            // getAward claim, no reset runs.
                                                            getRedBagSuccessDialog.setOnDialogDismissListener(() -> {
                                                                NetWorkUtil.refreshTurntableResult();
                                                                turntable.setRotation(0f);
                                                            });
                                                        }
                                                    }
                                                });
                                            }
                                        });
                                    }
                                }
                            });
                        }
                    }
                    // Cleared in every branch after the one-second delay, so the next tap may
                    // start a spin while the prize dialogs are still showing.
                    isRunning = false;
                }, 1000);
            }
        });
        // The wheel starts at 0 and runs for 3000 ms, and the payout fires one second after it
        // ends, so a spin takes about four seconds in all.
        objectAnimator.start();
    }
}
