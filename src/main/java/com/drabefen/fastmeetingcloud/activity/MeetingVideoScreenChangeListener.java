package com.drabefen.fastmeetingcloud.activity;

import com.drabefen.fastmeetingcloud.presenter.VideoController;
import com.drabefen.manager.model.VideoInfo;

/**
 * Turns the meeting screen to the full-screen video when the room shows one, and back when it ends.
 */
class MeetingVideoScreenChangeListener implements VideoController.VideoScreenChangeListener {
    private final MeetingActivity activity;

    MeetingVideoScreenChangeListener(MeetingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVideoFullScreenChanged(VideoInfo videoInfo, boolean isFullScreen) {
        if (isFullScreen) {
            activity.videoFullScreenFragment.setVideoInfo(videoInfo);
            activity.turnToFragment(activity.videoFullScreenFragment);
        } else if (activity.currentFragment == activity.videoFullScreenFragment) {
            activity.turnToFragment(activity.lastFragment);
        }
    }
}
