/*
 * Holds one meeting participant: a fixed id, name and local flag, plus state fields that UserModel
 * and the share models overwrite from room events. The getters read these back as plain tests,
 * such as main speaker done when the state is 2.
 */
package com.drabefen.manager.model;

/**
 * A meeting participant. States: 0 none, 1 waiting (applying), 2 done.
 */
public class BaseUser {
    private final long userId;
    private final String nickName;
    private final boolean localUser;
    int mainSpeakerState;
    int videoState;
    /**
     * Set by UserModel from flag 1: any non-zero state makes it true.
     */
    boolean disabled;
    byte vncState;
    byte mediaShareState;
    byte shareState;
    /** 2: the user may share data. */
    public int dataState;

    public BaseUser(long userId, String nickName, boolean localUser) {
        this.userId = userId;
        this.nickName = nickName;
        this.localUser = localUser;
    }

    public long getUserID() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public boolean isLocalUser() {
        return localUser;
    }

    public boolean isMainSpeakerDone() {
        return mainSpeakerState == 2;
    }

    public boolean isMainSpeakerWait() {
        return mainSpeakerState == 1;
    }

    public int getVideoState() {
        return videoState;
    }

    public boolean isVncNone() {
        return vncState == 0;
    }

    public void setVncState(byte vncState) {
        this.vncState = vncState;
    }

    public boolean isMediaShareNone() {
        // The user counts as not media sharing only while both states are 0, so media state 0 with
        // share state 3 still counts as sharing.
        return mediaShareState == 0 && shareState == 0;
    }

    public void updateShareId(byte mediaShareState, byte shareState) {
        this.mediaShareState = mediaShareState;
        this.shareState = shareState;
    }
}
