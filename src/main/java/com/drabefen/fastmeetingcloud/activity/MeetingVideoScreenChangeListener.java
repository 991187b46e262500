package com.drabefen.fastmeetingcloud.activity;

import com.drabefen.fastmeetingcloud.fragment.WhiteBoardFragment;
import com.drabefen.fastmeetingcloud.presenter.VideoController;
import com.drabefen.manager.model.MeetingModel;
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
            // A whiteboard layout remembered during full screen moved no video (update skips it
            // then): the big video goes to the scroll videos now.
            if (activity.lastFragment instanceof WhiteBoardFragment && !MeetingModel.getInstance().isAudioMeeting()) {
                activity.handleVideoWhenWhiteBoardDataActive();
            }
            activity.turnToFragment(activity.lastFragment);
        }
    }
}
