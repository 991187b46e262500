/*
 * Receives room events from the meeting engine and forwards each to the model that owns it:
 * layouts to MeetingModel, users to UserModel, documents to DocManager, and whiteboards, media
 * shares and screen shares to their share models. Constructing it registers it as the engine's
 * room listener. releaseObj unregisters it, but only if no other listener has replaced it since.
 */
package com.drabefen.manager.model;

import android.app.Activity;

import com.drabefen.manager.share.DocManager;
import com.drabefen.manager.share.MediaShareModel;
import com.drabefen.manager.share.VncRecvModel;
import com.drabefen.manager.share.WhiteBoardModel;
import com.drabefen.nativeapi.adaptor.FileListItem;
import com.drabefen.nativeapi.interfaces.MeetingRoomConfState;

import java.lang.ref.WeakReference;

/**
 * The meeting screen's listener for the room's events: hands each to its model.
 */
public class MeetingRoomNotify implements MeetingRoomConfState.RoomNotify {
    private WeakReference<Activity> activity;

    public MeetingRoomNotify(WeakReference<Activity> activity) {
        this.activity = activity;
        MeetingRoomConfState.getInstance().setRoomNotify(this);
    }

    public void releaseObj() {
        // Checks identity so that releasing an older instance does not remove a newer screen's
        // listener.
        if (MeetingRoomConfState.getInstance().getRoomNotify() == this) {
            MeetingRoomConfState.getInstance().setRoomNotify(null);
        }
        activity.clear();
    }

    @Override
    public void onRoomLayout(int layoutType, int dataActive) {
        // The engine's integers are enum ordinals, the reverse of MeetingModel.broadcastLayout:
        // layout 2 with data 1 becomes VIDEO_LAYOUT with DATA_WHITEBOARD, and an out-of-range
        // value throws ArrayIndexOutOfBoundsException.
        MeetingModel.getInstance().onRoomLayout(MeetingModel.LayoutType.values()[layoutType],
            MeetingModel.DataActive.values()[dataActive]);
    }

    @Override
    public void onUserEnter(long userId, String nickName) {
        // Every user built here is remote; the local user enters through MeetingModel.enterRoom.
        UserModel.getInstance().onUserEnter(new BaseUser(userId, nickName, false));
    }

    @Override
    public void onUserLeave(long userId) {
        UserModel.getInstance().onUserLeave(userId);
    }

    @Override
    public void onUserState(long userId, int flag, int state) {
        UserModel.getInstance().onUserStateChanged(userId, flag, state);
    }

    @Override
    public void onVideoFullScreen(long userId, boolean isFullScreen) {
        VideoModel.getInstance().onVideoFullScreen(userId, isFullScreen);
    }

    @Override
    public void onWaterMark(boolean isOpen, int minutes) {
        WaterMarkModel.getInstance().onWaterMark(isOpen, minutes);
    }

    @Override
    public void onDocList(FileListItem[] items) {
        DocManager.addAll(items);
    }

    @Override
    public void onDocAdd(FileListItem item) {
        DocManager.add(item);
    }

    @Override
    public void onDocDelete(String guidFile) {
        DocManager.del(guidFile);
    }

    @Override
    public void onDocRename(String guidFile, String newName, long fileType) {
        DocManager.rename(guidFile, newName, fileType);
    }

    @Override
    public void onDocMove(String guidFile, String newParent, long fileType) {
        DocManager.moveDir(guidFile, newParent, fileType);
    }

    @Override
    public void onWhiteBoardOpen(long wbId, String title) {
        WhiteBoardModel.getInstance().onWhiteBoardOpen(wbId, title);
    }

    @Override
    public void onWhiteBoardClose(long wbId) {
        WhiteBoardModel.getInstance().onWhiteBoardClose(wbId);
    }

    @Override
    public void onMediaShare(long userId, byte mediaShareState, byte shareState) {
        // Media share events for users not in UserModel are ignored.
        BaseUser user = UserModel.getInstance().getUserById(userId);
        if (user != null) {
            MediaShareModel.getInstance().updateMediaShareState(user, mediaShareState, shareState);
        }
    }

    @Override
    public void onVncState(long userId, byte state) {
        // Unlike media shares, the unknown-user check happens inside VncRecvModel.
        VncRecvModel.getInstance().userVncState(userId, state);
    }
}
