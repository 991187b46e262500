package com.drabefen.fastmeetingcloud.model;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.drabefen.fastmeetingcloud.receiver.HstApplication;
import com.drabefen.log.Logger;
import com.drabefen.manager.util.NetUtils;

/**
 * Watches the network during the meeting and logs each loss and return of it.
 */
public class CallReconnectModel {
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.info("CallReconnectModel", "network available = " + NetUtils.isNetworkAvailable());
        }
    };

    public CallReconnectModel() {
        HstApplication.getContext().registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void onDestroy() {
        HstApplication.getContext().unregisterReceiver(receiver);
    }
}
