package com.drabefen.manager.model.Instantmeeting;

/**
 * Whether this user is in a meeting, so an instant-meeting call finds it busy.
 */
public class InstantMeetingModel {
    private static final InstantMeetingModel INSTANCE = new InstantMeetingModel();
    private boolean online;

    public static InstantMeetingModel getInstance() {
        return INSTANCE;
    }

    public void setOnlineState(boolean online) {
        this.online = online;
    }
}
