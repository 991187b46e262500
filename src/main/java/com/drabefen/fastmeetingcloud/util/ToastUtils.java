/*
 * Shows short toasts from a resource id or a text. They use the application context from
 * HstApplication unless a context is passed, so no activity is needed once the application exists.
 */
package com.drabefen.fastmeetingcloud.util;

import android.content.Context;
import android.widget.Toast;

import com.drabefen.fastmeetingcloud.receiver.HstApplication;

public class ToastUtils {
    public static void shortToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void shortToast(int resId) {
        shortToast(HstApplication.getContext(), resId);
    }

    public static void shortToast(String text) {
        Toast.makeText(HstApplication.getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
