// Stand-in (stubs/): the analytics SDK. It only logs each event; no analytics service is rebuilt.
package com.wbtech.ums;

import android.content.Context;
import android.util.Log;

public class UmsAgent {
    public static void onEvent(Context context, String eventId) {
        Log.i("UmsAgent", "event " + eventId);
    }
}
