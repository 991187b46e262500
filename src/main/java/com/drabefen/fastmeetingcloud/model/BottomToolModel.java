package com.drabefen.fastmeetingcloud.model;

import com.drabefen.fastmeetingcloud.view.BottomToolBar;
import com.drabefen.manager.model.MeetingModel;

/**
 * Fits the bottom bar to the meeting: an audio-only meeting has no camera to take a photo with.
 */
public class BottomToolModel {
    private final BottomToolBar bottomToolBar;

    public BottomToolModel(BottomToolBar bottomToolBar) {
        this.bottomToolBar = bottomToolBar;
    }

    public void initBottomToolView() {
        bottomToolBar.setCameraShareVisible(!MeetingModel.getInstance().isAudioMeeting());
    }

    public void onDestroy() {
        bottomToolBar.dismissShareMenu();
    }
}
