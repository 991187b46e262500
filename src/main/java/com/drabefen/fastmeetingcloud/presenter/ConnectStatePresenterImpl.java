/*
 * Listens for connectivity broadcasts from construction until release, and on each one, or on
 * refresh, shows or hides the view's network-loss notice from NetUtils.isNetworkAvailable. The
 * constructor hands itself to the view, which calls refresh on resume and release on destroy.
 */
package com.drabefen.fastmeetingcloud.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.drabefen.fastmeetingcloud.view.ConnectStateView;
import com.drabefen.manager.util.NetUtils;

/**
 * Shows the network's state on its view whenever it changes.
 */
public class ConnectStatePresenterImpl extends BroadcastReceiver {
    private final ConnectStateView view;
    private final Context context;

    public ConnectStatePresenterImpl(ConnectStateView view, Context context) {
        this.view = view;
        this.context = context;
        view.setPresenter(this);
        context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent's extras are ignored; the state is read afresh each time.
        refresh();
    }

    public void refresh() {
        view.showConnected(NetUtils.isNetworkAvailable());
    }

    public void release() {
        context.unregisterReceiver(this);
    }
}
