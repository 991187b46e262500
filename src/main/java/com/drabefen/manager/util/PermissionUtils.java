/*
 * Checks and requests runtime permissions. The meeting request first narrows a fixed list to the
 * permissions not yet granted, asks for only those in one request, and returns that list so the
 * caller can tell what is still pending.
 */
package com.drabefen.manager.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {
    /**
     * The meeting's permissions; this order is the order in which they are checked, requested and
     * returned.
     */
    private static final String[] MEETING_PERMISSIONS = {"android.permission.CAMERA",
        "android.permission.RECORD_AUDIO", "android.permission.READ_PHONE_STATE",
        "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

    public static boolean checkPermissions(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermission(Activity activity, List<String> permissions) {
        // Every request goes out with request code 1, which is the code the activity's permission
        // result callback receives.
        ActivityCompat.requestPermissions(activity, permissions.toArray(new String[0]), 1);
    }

    /**
     * Asks for the meeting's permissions not yet granted and returns them.
     */
    public static List<String> requestMeetingPermission(Activity activity) {
        List<String> missing = new ArrayList<>();
        for (String permission : MEETING_PERMISSIONS) {
            if (!checkPermissions(activity, permission)) {
                missing.add(permission);
            }
        }
        // Skipped when everything is granted, so an empty list means no request was made.
        if (!missing.isEmpty()) {
            requestPermission(activity, missing);
        }
        return missing;
    }
}
