/*
 * Holds small VideoScreenViews added at the front of the strip, each sized by VideoHelper for the
 * current orientation. All hide and show requests end in postHideVideoScrollViewState, which sets
 * visibility every time but posts an event (0 hidden, 1 shown) only when the state changes. The
 * audio-meeting check applies to every request except direct calls to that method. The
 * VideoController must be set before expendScrollVideoOnVideoLayoutAndNotify is used.
 */
package com.drabefen.fastmeetingcloud.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.drabefen.fastmeetingcloud.EventDto.VideoScrollViewEvent;
import com.drabefen.fastmeetingcloud.presenter.VideoController;
import com.drabefen.fastmeetingcloud.util.VideoHelper;
import com.drabefen.manager.model.MeetingModel;
import com.drabefen.manager.util.ScreenUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * The strip of small videos beside the shared content. Each change of its hidden state is posted
 * as a VideoScrollViewEvent. An audio-only meeting keeps it hidden.
 */
public class ScrollVideoLayout extends LinearLayout {
    private VideoController videoController;
    private boolean hidden;

    public ScrollVideoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoController(VideoController videoController) {
        this.videoController = videoController;
    }

    public void addVideoAtFirstPosition(VideoScreenView videoScreenView) {
        int[] block = VideoHelper.getSmallVideoBlockByOrientation(getContext(), ScreenUtils.isPortrait(getContext()));
        // Detached first because a view can have only one parent, and addView throws for a view
        // that still has one.
        addView(videoScreenView.detach(), 0, new LayoutParams(block[0], block[1]));
    }

    public void setAllStuffInvisible() {
        postHideVideoScrollViewState(true);
    }

    public void setVideoParamsWithHiddenState(boolean hide) {
        // Example: hide false in an audio meeting gives true, so the strip stays hidden.
        postHideVideoScrollViewState(hide || MeetingModel.getInstance().isAudioMeeting());
    }

    public void resetLayoutStateOnShare() {
        setVideoParamsWithHiddenState(false);
    }

    public void resetLayoutStateOnLayoutChange() {
        setVideoParamsWithHiddenState(false);
    }

    /** In the video layout the big window's video has left the strip, which shows the others. */
    public void expendScrollVideoOnVideoLayoutAndNotify() {
        removeView(videoController.getBigVideoScreenView());
        setVideoParamsWithHiddenState(false);
    }

    public void updateScrollVideosLayoutParamsOnRestart() {
        requestLayout();
    }

    public void postHideVideoScrollViewState(boolean hide) {
        setVisibility(hide ? GONE : VISIBLE);
        // hidden starts false, so a first call with false posts nothing and a first call with true
        // posts 0.
        if (hide != hidden) {
            hidden = hide;
            EventBus.getDefault().post(new VideoScrollViewEvent(hide ? 0 : 1));
        }
    }
}
