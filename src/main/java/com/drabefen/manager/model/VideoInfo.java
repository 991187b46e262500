/*
 * Wraps the user id whose video a full-screen event names.
 */
package com.drabefen.manager.model;

public class VideoInfo {
    private final long userId;

    public VideoInfo(long userId) {
        this.userId = userId;
    }

    public long getUserId() {
        return userId;
    }
}
