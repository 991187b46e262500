package com.drabefen.fastmeetingcloud.activity;

import android.view.View;

import com.drabefen.fastmeetingcloud.EventDto.BaseDto;
import com.drabefen.fastmeetingcloud.fragment.ShareScreenFragment;
import com.drabefen.fastmeetingcloud.fragment.VideoFragment;
import com.drabefen.fastmeetingcloud.fragment.VideoFullScreenFragment;
import com.drabefen.fastmeetingcloud.fragment.WhiteBoardFragment;
import com.drabefen.manager.model.MeetingModel;
import com.drabefen.manager.model.VideoInfo;
import com.drabefen.manager.model.VideoModel;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class MeetingLayoutTest extends MeetingTestBase {

    @Test
    public void normalMeetingStartsOnVideoWithEveryToolbarViewBound() {
        enter();
        assertTrue(activity.currentFragment instanceof VideoFragment);
        assertTrue(activity.currentFragment.isVisible());
        assertNotNull(activity.topToolbar);
        assertNotNull(activity.bottomToolBar);
        assertEquals(View.GONE, activity.whiteBoardToolBall.getVisibility());
        assertEquals(50, com.drabefen.manager.model.AudioModel.getInstance().getCurAudioParam().playVolume);
    }

    @Test
    public void audioOnlyMeetingStartsOnWhiteboard() {
        enter(MeetingModel.ProductType.PRODUCT_TYPE_AUDIO_ONLY);
        assertTrue(activity.currentFragment instanceof WhiteBoardFragment);
        assertEquals(View.GONE, activity.scrollVideoLayout.getVisibility());
    }

    @Test
    public void roomLayoutsSwitchTheMainContentAndBack() {
        enter();
        room().onRoomLayout(MeetingModel.LayoutType.STANDARD_LAYOUT.ordinal(), MeetingModel.DataActive.DATA_WHITEBOARD.ordinal());
        idle();
        assertTrue(activity.currentFragment instanceof WhiteBoardFragment);
        assertEquals(View.VISIBLE, activity.whiteBoardToolBall.getVisibility());
        assertEquals(activity.videoController.getBigVideoScreenView().getParent(), activity.scrollVideoLayout);

        room().onRoomLayout(MeetingModel.LayoutType.STANDARD_LAYOUT.ordinal(), MeetingModel.DataActive.DATA_SHARE_SCREEN.ordinal());
        idle();
        assertTrue(activity.currentFragment instanceof ShareScreenFragment);
        assertTrue(!activity.whiteBoardToolBall.findViewById(com.drabefen.fastmeetingcloud.R.id.btn_ball_mark).isEnabled());

        EventBus.getDefault().post(new BaseDto(209));
        idle();
        assertTrue(activity.currentFragment instanceof VideoFragment);
        assertEquals(View.GONE, activity.whiteBoardToolBall.getVisibility());
        assertEquals(activity.videoController.getBigVideoScreenView().getParent(), activity.videoFragment.getView());
        assertTrue(requests().get(requests().size() - 1).startsWith("broadcastLayout 2 "));
    }

    @Test
    public void aLayoutArrivingOverAFullScreenVideoIsRememberedUntilItEnds() {
        enter();
        VideoModel.getInstance().broadcastVideoFullScreen(new VideoInfo(localUserId()), true);
        idle();
        assertTrue(activity.currentFragment instanceof VideoFullScreenFragment);

        EventBus.getDefault().post(new BaseDto(210));
        idle();
        assertTrue(activity.currentFragment instanceof VideoFullScreenFragment);
        assertTrue(activity.lastFragment instanceof WhiteBoardFragment);

        activity.onBackPressed();
        idle();
        assertTrue(activity.currentFragment instanceof WhiteBoardFragment);
        assertTrue(activity.currentFragment.isVisible());
    }
}
