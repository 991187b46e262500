/*
 * Tracks the room's single full-screen video and its one listener. Requests go out through
 * broadcastVideoFullScreen. The room's answer comes back as onVideoFullScreen, which updates the
 * stored video and calls the listener on the main thread.
 */
package com.drabefen.manager.model;

import com.drabefen.manager.util.HandlerUtils;
import com.drabefen.nativeapi.interfaces.MeetingRoomConfState;

/**
 * Which video the room shows full screen, if any.
 */
public class VideoModel {
    private static final VideoModel INSTANCE = new VideoModel();

    public interface FullScreenListener {
        void onVideoFullScreenChanged(VideoInfo videoInfo, boolean isFullScreen);
    }

    private VideoInfo fullScreenVideoInfo;
    private FullScreenListener fullScreenListener;

    public static VideoModel getInstance() {
        return INSTANCE;
    }

    public VideoInfo getFullScreenVideoInfo() {
        return fullScreenVideoInfo;
    }

    public boolean hasVideoFullScreen() {
        return fullScreenVideoInfo != null;
    }

    public void setFullScreenListener(FullScreenListener listener) {
        fullScreenListener = listener;
    }

    /** Asks the room to show this video full screen, or to end it. */
    public void broadcastVideoFullScreen(VideoInfo videoInfo, boolean isFullScreen) {
        // A null video sends nothing to the room.
        if (videoInfo != null) {
            MeetingRoomConfState.getInstance().broadcastVideoFullScreen(videoInfo.getUserId(), isFullScreen);
        }
    }

    /** The room's full-screen video. */
    public void onVideoFullScreen(long userId, boolean isFullScreen) {
        HandlerUtils.postToMain(() -> {
            // Ending full screen clears the stored video whichever user it names; the listener
            // still gets a fresh VideoInfo with that user's id.
            fullScreenVideoInfo = isFullScreen ? new VideoInfo(userId) : null;
            if (fullScreenListener != null) {
                fullScreenListener.onVideoFullScreenChanged(new VideoInfo(userId), isFullScreen);
            }
        });
    }
}
