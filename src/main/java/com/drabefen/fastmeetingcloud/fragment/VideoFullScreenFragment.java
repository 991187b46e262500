/*
 * Shows one user's video in a VideoScreenView that fills the fragment. setVideoInfo may run before
 * or after the view exists: the info is stored, and loadLayout replays it, so the user is applied
 * once both are present.
 */
package com.drabefen.fastmeetingcloud.fragment;

import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drabefen.fastmeetingcloud.base.BaseFragment;
import com.drabefen.fastmeetingcloud.view.VideoScreenView;
import com.drabefen.manager.model.UserModel;
import com.drabefen.manager.model.VideoInfo;

/**
 * One user's video over the whole screen.
 */
public class VideoFullScreenFragment extends BaseFragment {
    private VideoScreenView videoScreenView;
    private VideoInfo videoInfo;

    @Override
    protected View loadLayout(LayoutInflater inflater, @Nullable ViewGroup container) {
        videoScreenView = new VideoScreenView(inflater.getContext());
        setVideoInfo(videoInfo);
        return videoScreenView;
    }

    public void setVideoInfo(VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
        if (videoScreenView != null && videoInfo != null) {
            // The user is looked up by id in UserModel at call time, so later changes there appear
            // only after setVideoInfo runs again.
            videoScreenView.setUser(UserModel.getInstance().getUserById(videoInfo.getUserId()));
        }
    }
}
