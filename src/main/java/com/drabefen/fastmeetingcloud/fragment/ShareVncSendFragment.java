/*
 * Keeps one flag for whether this device's screen share is running: onActivityResult sets it from
 * the capture answer and quitRoom clears it.
 */
package com.drabefen.fastmeetingcloud.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.base.BaseFragment;
import com.drabefen.log.Logger;

/**
 * This device's own screen share. Android's screen capture answers request 123; leaving the room
 * ends the share.
 */
public class ShareVncSendFragment extends BaseFragment {
    private boolean sending;

    @Override
    protected View loadLayout(LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflatePanel(inflater, R.string.hst_share_screen, 0, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any request code updates the flag, and only RESULT_OK counts as granted, so dismissing
        // the capture prompt leaves sending false.
        sending = resultCode == Activity.RESULT_OK;
        Logger.info("ShareVncSendFragment", "screen capture granted = " + sending);
    }

    public void quitRoom() {
        sending = false;
    }
}
