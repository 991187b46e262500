/*
 * Owns two VideoScreenViews, the local preview and the big window's video, both made for the local
 * user at construction and placed in layouts by callers. The methods pause, resize or detach these
 * two views. The full-screen state lives in the VideoModel singleton, whose listener is set
 * through setVideoScreenChangeListener and cleared by releaseObj.
 */
package com.drabefen.fastmeetingcloud.presenter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.drabefen.fastmeetingcloud.view.ScrollVideoLayout;
import com.drabefen.fastmeetingcloud.view.VideoScreenView;
import com.drabefen.manager.model.UserModel;
import com.drabefen.manager.model.VideoInfo;
import com.drabefen.manager.model.VideoModel;

/**
 * The meeting's video views: the local preview and the big window's video, which moves between
 * the video layout and the scroll videos.
 */
public class VideoController {

    public interface VideoScreenChangeListener extends VideoModel.FullScreenListener {
    }

    private final VideoScreenView localVideoScreenView;
    private final VideoScreenView bigVideoScreenView;

    public VideoController(Context context) {
        localVideoScreenView = new VideoScreenView(context);
        localVideoScreenView.setUser(UserModel.getInstance().getLocalUser());
        bigVideoScreenView = new VideoScreenView(context);
        bigVideoScreenView.setUser(UserModel.getInstance().getLocalUser());
    }

    public void setVideoScreenChangeListener(VideoScreenChangeListener listener) {
        VideoModel.getInstance().setFullScreenListener(listener);
    }

    public VideoScreenView getLocalVideoScreenView() {
        return localVideoScreenView;
    }

    public VideoScreenView getBigVideoScreenView() {
        return bigVideoScreenView;
    }

    /** Pauses the videos in the scroll videos while they are hidden. */
    public void hideOrShowScrollVideos(boolean hide) {
        // This applies only while the big view sits in the scroll strip; anywhere else, hiding the
        // strip leaves it playing.
        if (bigVideoScreenView.getParent() instanceof ScrollVideoLayout) {
            bigVideoScreenView.setPaused(hide);
        }
    }

    /** The video layout gives the big window's video the whole area. */
    public void adjustVideoLayoutFourScreens() {
        // Only the size changes; the view stays in whichever parent holds it.
        bigVideoScreenView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void pauseOrPlayVideosExcludeFullVideo(boolean pause) {
        // Example: if the full-screen video belongs to the local user's id, neither view changes;
        // with no full-screen video (null) or another user's, both follow pause.
        VideoInfo fullVideo = VideoModel.getInstance().getFullScreenVideoInfo();
        long localUserId = UserModel.getInstance().getLocalUser().getUserID();
        boolean localIsFull = fullVideo != null && fullVideo.getUserId() == localUserId;
        if (!localIsFull) {
            localVideoScreenView.setPaused(pause);
            bigVideoScreenView.setPaused(pause);
        }
    }

    public void removeAllVideos() {
        // The views are only removed from their parents; the controller keeps them for reuse.
        localVideoScreenView.detach();
        bigVideoScreenView.detach();
    }

    public void releaseObj() {
        // Clears the singleton's listener so it no longer holds the one set earlier.
        VideoModel.getInstance().setFullScreenListener(null);
    }
}
