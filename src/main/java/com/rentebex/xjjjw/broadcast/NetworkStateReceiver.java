/*
 * Receives connectivity broadcasts and tells the listener set on it whether a network is connected
 * now.
 */
package com.rentebex.xjjjw.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.rentebex.xjjjw.interfaces.NetChangeListener;

public class NetworkStateReceiver extends BroadcastReceiver {
    private NetChangeListener mListener;

    public void setListener(NetChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Without a listener, or for any action other than CONNECTIVITY_ACTION, nothing happens.
        if (mListener == null || !ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // No active network (null) counts as disconnected, and so does a network that exists but
        // is not connected.
        if (info != null && info.isConnected()) {
            mListener.onConnect();
        } else {
            mListener.onDisConnect();
        }
    }
}
