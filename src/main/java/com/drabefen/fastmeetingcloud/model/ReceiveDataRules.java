package com.drabefen.fastmeetingcloud.model;

import com.drabefen.nativeapi.interfaces.MeetingRoomConfState;

/**
 * What the app receives from the room: whether it is in the foreground, and whether video is wanted.
 */
public class ReceiveDataRules {
    private static boolean appForeground;
    private static boolean receiveVideoEnable = true;

    public static void setAppForeground(boolean foreground) {
        appForeground = foreground;
    }

    public static boolean isAppForeground() {
        return appForeground;
    }

    /** The user's choice to receive video at all. */
    public static boolean isReceiveVideoEnable() {
        return receiveVideoEnable;
    }

    /** Starts or stops receiving the room's video streams. */
    public static void notifyReceiveVideoTypeChanged(boolean receive) {
        MeetingRoomConfState.getInstance().receiveVideo(receive);
    }
}
