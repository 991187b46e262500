package com.drabefen.manager.robotPen;

import android.app.Activity;

/**
 * The meeting screen's listener for pen events; none arrive without a pen device.
 */
public class RobotPenNotify {
    private Activity activity;

    public RobotPenNotify(Activity activity) {
        this.activity = activity;
    }

    public void releaseObj() {
        activity = null;
    }
}
