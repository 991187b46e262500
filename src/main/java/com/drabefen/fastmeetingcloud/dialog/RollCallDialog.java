package com.drabefen.fastmeetingcloud.dialog;

import android.app.Activity;
import android.app.Dialog;

import com.drabefen.fastmeetingcloud.R;

/**
 * The host's roll call. One that was showing when the app went to the background shows again on
 * return, until answered or removed.
 */
public class RollCallDialog extends Dialog {
    private boolean pending;

    public RollCallDialog(Activity activity) {
        super(activity, R.style.NormalDialog);
    }

    @Override
    public void show() {
        pending = true;
        super.show();
    }

    public void reStartToShow() {
        if (pending && !isShowing()) {
            super.show();
        }
    }

    public void dismissAndRemoveMsg() {
        pending = false;
        dismiss();
    }
}
