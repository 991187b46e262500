/*
 * Reads the application's display label from its manifest info through the app-wide context and
 * returns it as plain text.
 */
package com.drabefen.manager.util;

import android.content.Context;

import com.drabefen.fastmeetingcloud.receiver.HstApplication;

public class AppUtils {
    public static String getAppName() {
        Context context = HstApplication.getContext();
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
