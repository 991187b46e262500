package com.drabefen.fastmeetingcloud.model;

/**
 * Reconnecting a dropped call is the meeting engine's own work; the meeting screen only ends this
 * model with the meeting, and it holds nothing to release.
 */
public class CallReconnectModel {

    public void onDestroy() {
    }
}
