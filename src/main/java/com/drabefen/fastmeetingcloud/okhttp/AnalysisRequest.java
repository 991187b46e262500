/*
 * Sends one analytics event with the device's manufacturer, model and SDK level, then sets a
 * shared-preference flag so later calls send nothing.
 */
package com.drabefen.fastmeetingcloud.okhttp;

import android.content.Context;
import android.os.Build;

import com.drabefen.fastmeetingcloud.receiver.HstApplication;
import com.drabefen.manager.util.ShareUtil;
import com.wbtech.ums.UmsAgent;

/**
 * Reports this device to the analytics service once.
 */
public class AnalysisRequest {
    public static void uploadDeviceInfoIfNeed() {
        Context context = HstApplication.getContext();
        if (!ShareUtil.getBoolean(context, "device_info_uploaded", false)) {
            UmsAgent.onEvent(context, "device_info " + Build.MANUFACTURER + " " + Build.MODEL + " " + Build.VERSION.SDK_INT);
            // The flag is set right after onEvent returns, without any check that the event was
            // delivered.
            ShareUtil.setShare(context, "device_info_uploaded", true);
        }
    }
}
