/*
 * A text view holding the network-failure message, made visible only while its presenter reports
 * no connection. The presenter attaches itself through setPresenter; onResume and onDestroy
 * forward to it, so it must be set before either is called.
 */
package com.drabefen.fastmeetingcloud.view;

import android.content.Context;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.presenter.ConnectStatePresenterImpl;

/**
 * Tells the network's loss; hidden while connected.
 */
public class ConnectStateView extends TextView {
    private ConnectStatePresenterImpl presenter;

    public ConnectStateView(Context context) {
        super(context);
        setText(R.string.hst_network_fail);
    }

    public void setPresenter(ConnectStatePresenterImpl presenter) {
        this.presenter = presenter;
    }

    public void showConnected(boolean connected) {
        setVisibility(connected ? GONE : VISIBLE);
    }

    public void onResume() {
        presenter.refresh();
    }

    public void onDestroy() {
        presenter.release();
    }
}
