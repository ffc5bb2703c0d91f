/*
 * The balance is drawn once when the view is made, and redrawn on each Refresh_UserInfo event,
 * which NetWorkUtil posts after login and every user refresh. The wheel button plays a click sound
 * and opens a new TurntableDialog each time. Events are heard from onCreate until onDestroy.
 */
package com.rentebex.xjjjw.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.rentebex.xjjjw.Constants;
import com.rentebex.xjjjw.MessageEvent;
import com.rentebex.xjjjw.MyApplication;
import com.rentebex.xjjjw.R;
import com.rentebex.xjjjw.dialogs.TurntableDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Locale;

/**
 * 答题: the balance view and the lucky wheel's button.
 */
public class GameFragment extends Fragment {
    private TextView mMoneyTv;

    public static GameFragment newInstance() {
        return new GameFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole life, so an event can arrive before onCreateView has
        // set mMoneyTv.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_game, container, false);
        mMoneyTv = view.findViewById(R.id.money_tv);
        view.findViewById(R.id.turntable_btn).setOnClickListener(v -> {
            MyApplication.playWav(R.raw.click);
            TurntableDialog.getNewInstance().show(requireActivity().getSupportFragmentManager());
        });
        refreshMoney();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        if (event.getCode() == MessageEvent.EventCode.Refresh_UserInfo) {
            refreshMoney();
        }
    }

    private void refreshMoney() {
        // Does nothing while there is no view or before login has filled Constants.sUserInfoBean;
        // the next Refresh_UserInfo draws it.
        if (mMoneyTv != null && Constants.sUserInfoBean != null) {
            // Dividing by the float RATIOF avoids integer division, and %.2f rounds to two places:
            // were RATIOF 100, a score of 1234 would show as 12.34元.
            mMoneyTv.setText(String.format(Locale.CHINA, "%.2f元", Constants.sUserInfoBean.getScore() / Constants.RATIOF));
        }
    }
}
