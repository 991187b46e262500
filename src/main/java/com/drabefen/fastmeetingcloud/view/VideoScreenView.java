package com.drabefen.fastmeetingcloud.view;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.drabefen.manager.model.BaseUser;

/**
 * One user's video. The engine's renderer can't be had here: the view shows the user's name on the
 * video area, dimmed while paused.
 */
public class VideoScreenView extends FrameLayout {
    private final TextView nameView;

    public VideoScreenView(Context context) {
        super(context);
        setBackgroundColor(0xFF37474F);
        nameView = new TextView(context);
        nameView.setTextColor(0xFFFFFFFF);
        addView(nameView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setUser(BaseUser user) {
        nameView.setText(user == null ? null : user.getNickName());
    }

    public void setPaused(boolean paused) {
        setAlpha(paused ? 0.3f : 1f);
    }

    /** Takes the view out of the layout that holds it, to be placed elsewhere. */
    public VideoScreenView detach() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        return this;
    }
}
