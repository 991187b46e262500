package com.drabefen.fastmeetingcloud.util;

import android.net.Uri;

public class UriUtil {
    /** The path of a file uri; null for any other. */
    public static String uriToFilePath(Uri uri) {
        return uri != null && "file".equals(uri.getScheme()) ? uri.getPath() : null;
    }
}
