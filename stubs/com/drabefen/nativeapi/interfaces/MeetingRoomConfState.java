// Stand-in (stubs/): the native meeting engine and its server, which can't be had here. It logs each
// request the app sends; a request the server would broadcast to every participant is delivered back
// to the app's registered RoomNotify, as the server would. Whoever plays the room calls RoomNotify.
package com.drabefen.nativeapi.interfaces;

import android.util.Log;

import com.drabefen.nativeapi.adaptor.FileListItem;
import com.drabefen.nativeapi.adaptor.VoteItemResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MeetingRoomConfState {

    /** The engine's callbacks into the app. */
    public interface RoomNotify {
        void onRoomLayout(int layoutType, int dataActive);

        void onUserEnter(long userId, String nickName);

        void onUserLeave(long userId);

        /** flag: 1 disabled state, 16 data right, 32 video, 64 main speaker. */
        void onUserState(long userId, int flag, int state);

        void onVideoFullScreen(long userId, boolean isFullScreen);

        void onWaterMark(boolean isOpen, int minutes);

        void onDocList(FileListItem[] items);

        void onDocAdd(FileListItem item);

        void onDocDelete(String guidFile);

        void onDocRename(String guidFile, String newName, long fileType);

        void onDocMove(String guidFile, String newParent, long fileType);

        void onWhiteBoardOpen(long wbId, String title);

        void onWhiteBoardClose(long wbId);

        void onMediaShare(long userId, byte mediaShareState, byte shareState);

        void onVncState(long userId, byte state);
    }

    private static final String TAG = "MeetingRoomConfState";
    private static MeetingRoomConfState instance;

    private final List<String> requests = new ArrayList<>();
    private RoomNotify roomNotify;
    private long nextUserId = 1001;

    public static synchronized MeetingRoomConfState getInstance() {
        if (instance == null) {
            instance = new MeetingRoomConfState();
        }
        return instance;
    }

    public void setRoomNotify(RoomNotify roomNotify) {
        this.roomNotify = roomNotify;
    }

    public RoomNotify getRoomNotify() {
        return roomNotify;
    }

    /** What the app has sent, oldest first. */
    public synchronized List<String> getRequests() {
        return new ArrayList<>(requests);
    }

    private synchronized void log(String request) {
        Log.i(TAG, request);
        requests.add(request);
    }

    /** Returns the user id the server gives the local user. */
    public long enterRoom(long roomId, String userName) {
        log("enterRoom " + roomId + " " + userName);
        return nextUserId++;
    }

    public void quitRoom(long roomId) {
        log("quitRoom " + roomId);
    }

    public void broadcastLayout(int layoutType, int dataActive, int splitStyle) {
        log("broadcastLayout " + layoutType + " " + dataActive + " " + splitStyle);
        if (roomNotify != null) {
            roomNotify.onRoomLayout(layoutType, dataActive);
        }
    }

    public void broadcastVideoFullScreen(long userId, boolean isFullScreen) {
        log("broadcastVideoFullScreen " + userId + " " + isFullScreen);
        if (roomNotify != null) {
            roomNotify.onVideoFullScreen(userId, isFullScreen);
        }
    }

    public void activeWhiteBoard(long wbId) {
        log("activeWhiteBoard " + wbId);
    }

    public void closeWhiteBoard(long wbId, boolean isSave) {
        log("closeWhiteBoard " + wbId + " " + isSave);
        if (roomNotify != null) {
            roomNotify.onWhiteBoardClose(wbId);
        }
    }

    public void receiveVideo(boolean isReceive) {
        log("receiveVideo " + isReceive);
    }

    public void voteResult(long srcUserID, long dstUserID, long voteId, boolean isAnswer, VoteItemResult[] voteResult) {
        log("voteResult " + srcUserID + " " + dstUserID + " " + voteId + " " + isAnswer + " " + Arrays.toString(voteResult));
    }

    public void closeVote(long srcUserID, long voteId) {
        log("closeVote " + srcUserID + " " + voteId);
    }
}
