package com.drabefen.fastmeetingcloud.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.drabefen.fastmeetingcloud.EventDto.BaseDto;
import com.drabefen.fastmeetingcloud.R;

import org.greenrobot.eventbus.EventBus;

/**
 * The floating ball over shared content: switch share (202) and mark (205). Marking is possible
 * only while neither a screen share, a media share nor a vote forbids it.
 */
public class WhiteBoardToolBall extends LinearLayout {
    private boolean shareScreenIsMark = true;
    private boolean mediaShareIsMark = true;
    private boolean voteIsMark = true;
    private View markButton;

    public WhiteBoardToolBall(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViewById(R.id.btn_ball_switch).setOnClickListener(v -> EventBus.getDefault().post(new BaseDto(202)));
        markButton = findViewById(R.id.btn_ball_mark);
        markButton.setOnClickListener(v -> EventBus.getDefault().post(new BaseDto(205)));
    }

    public void setShareScreenIsMark(boolean isMark) {
        shareScreenIsMark = isMark;
        updateMark();
    }

    public void setMediaShareIsMark(boolean isMark) {
        mediaShareIsMark = isMark;
        updateMark();
    }

    public void setVoteIsMark(boolean isMark) {
        voteIsMark = isMark;
        updateMark();
    }

    private void updateMark() {
        markButton.setEnabled(shareScreenIsMark && mediaShareIsMark && voteIsMark);
    }

    /** Puts the ball back where the layout centres it, on the right edge. */
    public void setVerticalCenter() {
        setTranslationY(0);
    }
}
