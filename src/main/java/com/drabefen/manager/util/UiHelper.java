/*
 * Small window and view helpers: they set or clear the fullscreen flag, check a view's visibility
 * and screen position, and tell whether the caller runs on the main looper.
 */
package com.drabefen.manager.util;

import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class UiHelper {
    public static void setWindowFullScreen(Window window) {
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void setWindowNormal(Window window) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static boolean viewVisible(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    public static int[] getViewPosOnScreen(View view) {
        int[] position = new int[2];
        // x is written to index 0 and y to index 1, both in screen pixels.
        view.getLocationOnScreen(position);
        return position;
    }

    public static boolean isUiThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
