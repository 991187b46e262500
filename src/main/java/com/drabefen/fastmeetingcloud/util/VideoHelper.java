package com.drabefen.fastmeetingcloud.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class VideoHelper {
    /**
     * Size {width, height} of one scroll video: a quarter of the screen's short side, 4:3. The
     * scroll videos run along the bottom in portrait and the right side in landscape.
     */
    public static int[] getSmallVideoBlockByOrientation(Context context, boolean isPortrait) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int width = Math.min(metrics.widthPixels, metrics.heightPixels) / 4;
        return new int[]{width, width * 3 / 4};
    }
}
