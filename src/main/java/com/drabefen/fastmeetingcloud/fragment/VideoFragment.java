/*
 * Supplies an empty frame that hosts the big video window. Callers move a VideoScreenView into it
 * and toggle its visibility. Both calls do nothing until loadLayout has created the frame.
 */
package com.drabefen.fastmeetingcloud.fragment;

import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.base.BaseFragment;
import com.drabefen.fastmeetingcloud.presenter.VideoController;
import com.drabefen.fastmeetingcloud.view.VideoScreenView;

/**
 * The video layout: the big window's video over the whole content area.
 */
public class VideoFragment extends BaseFragment {
    private FrameLayout videoLayout;
    private VideoController videoController;

    @Override
    protected View loadLayout(LayoutInflater inflater, @Nullable ViewGroup container) {
        videoLayout = new FrameLayout(inflater.getContext());
        videoLayout.setId(R.id.fl_big_video);
        return videoLayout;
    }

    public void setVideoController(VideoController videoController) {
        this.videoController = videoController;
    }

    public void hideOrShowVideoView(boolean hide) {
        if (videoLayout != null) {
            // GONE rather than INVISIBLE, so the hidden frame takes no space in its parent.
            videoLayout.setVisibility(hide ? View.GONE : View.VISIBLE);
        }
    }

    public void setBigVideoScreenView(VideoScreenView videoScreenView) {
        if (videoLayout != null) {
            // The view returned by detach() is added. Earlier children are not removed, so each
            // call adds one more view to the frame.
            videoLayout.addView(videoScreenView.detach());
        }
    }
}
