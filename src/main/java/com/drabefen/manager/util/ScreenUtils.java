/*
 * Answers device-class and orientation questions from the current resource configuration. The
 * phone check reads the app-wide context, and the orientation check reads the caller's context.
 */
package com.drabefen.manager.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;

import com.drabefen.fastmeetingcloud.receiver.HstApplication;

public class ScreenUtils {
    /** A screen narrower than 600dp on its short side is a phone. */
    public static boolean isPhone() {
        return HstApplication.getContext().getResources().getConfiguration().smallestScreenWidthDp < 600;
    }

    public static boolean isPortrait(Context context) {
        // Only landscape counts as not portrait, so square or undefined orientations report
        // portrait.
        return context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    public static void setContentViewWithOrientation(Activity activity, int layoutResID) {
        activity.setContentView(layoutResID);
    }
}
