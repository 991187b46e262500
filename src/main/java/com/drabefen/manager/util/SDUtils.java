/*
 * Returns the shared public pictures directory, creating it first if it does not exist.
 */
package com.drabefen.manager.util;

import android.os.Environment;

import java.io.File;

public class SDUtils {
    public static File getPicturesDir() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        return dir;
    }
}
