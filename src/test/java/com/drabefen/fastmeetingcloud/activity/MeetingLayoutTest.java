/*
 * Checks how the meeting screen starts and how room layouts move its main content. It covers the
 * first request and fragment of a normal meeting, refusal to enter without a meeting or a user
 * name, the whiteboard start of an audio-only meeting, switching between whiteboard, screen share
 * and video, and a layout that arrives during full-screen video being kept as the last fragment
 * until back is pressed.
 */
package com.drabefen.fastmeetingcloud.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.R;

import com.drabefen.fastmeetingcloud.EventDto.BaseDto;
import com.drabefen.fastmeetingcloud.fragment.ShareScreenFragment;
import com.drabefen.fastmeetingcloud.fragment.VideoFragment;
import com.drabefen.fastmeetingcloud.fragment.VideoFullScreenFragment;
import com.drabefen.fastmeetingcloud.fragment.WhiteBoardFragment;
import com.drabefen.manager.model.MeetingModel;
import com.drabefen.manager.model.VideoInfo;
import com.drabefen.manager.model.VideoModel;
import com.drabefen.manager.util.ShareUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class MeetingLayoutTest extends MeetingTestBase {

    @Test
    public void normalMeetingStartsOnVideoWithEveryToolbarViewBound() {
        // Counting the requests first lets the assertion pick out the first request this entry
        // sends, even if the log already holds entries.
        int sent = requests().size();
        enter();
        assertEquals("enterRoom 8123 Ana", requests().get(sent));
        assertTrue(activity.currentFragment instanceof VideoFragment);
        assertTrue(activity.currentFragment.isVisible());
        assertNotNull(activity.topToolbar);
        assertNotNull(activity.bottomToolBar);
        assertEquals(View.GONE, activity.whiteBoardToolBall.getVisibility());
        assertEquals(50, com.drabefen.manager.model.AudioModel.getInstance().getCurAudioParam().playVolume);
        // The title adds a bracketed 1 after the room name that enter() passes in.
        assertEquals("Design review(1)", ((TextView) activity.findViewById(R.id.meeting_title_textview)).getText().toString());
        assertTrue("the launcher's login counts as normal", ShareUtil.getBoolean(activity, "normal_exit", false));
    }

    @Test
    public void aPlainTapOnTheIconOrNoUserNameEntersNothing() {
        int sent = requests().size();
        // An intent with no extras starts nothing and shows a toast; an intent with an empty user
        // name also starts nothing, and neither case sends a request.
        assertNull(launch(new Intent()));
        assertEquals("No meeting to enter: open a meeting link or sign in first", ShadowToast.getTextOfLatestToast());
        assertNull(launch(meeting(9001, "Harbour walk", "", false, null)));
        assertEquals(sent, requests().size());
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
        // In the whiteboard layout, the big video view is moved into the scroll video layout.
        assertEquals(activity.videoController.getBigVideoScreenView().getParent(), activity.scrollVideoLayout);

        room().onRoomLayout(MeetingModel.LayoutType.STANDARD_LAYOUT.ordinal(), MeetingModel.DataActive.DATA_SHARE_SCREEN.ordinal());
        idle();
        assertTrue(activity.currentFragment instanceof ShareScreenFragment);
        // During screen sharing, the mark button on the whiteboard ball is disabled.
        assertTrue(!activity.whiteBoardToolBall.findViewById(com.drabefen.fastmeetingcloud.R.id.btn_ball_mark).isEnabled());

        // This event returns to the video fragment: it hides the ball, puts the big video back
        // into the video fragment's view and sends a layout broadcast whose arguments start with
        // 2.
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
        // Full screen is broadcast for the local user's own video, which swaps in the full-screen
        // fragment.
        VideoModel.getInstance().broadcastVideoFullScreen(new VideoInfo(localUserId()), true);
        idle();
        assertTrue(activity.currentFragment instanceof VideoFullScreenFragment);

        // While full screen is up, this event does not change the shown fragment; it only records
        // a WhiteBoardFragment as lastFragment.
        EventBus.getDefault().post(new BaseDto(210));
        idle();
        assertTrue(activity.currentFragment instanceof VideoFullScreenFragment);
        assertTrue(activity.lastFragment instanceof WhiteBoardFragment);

        // Back ends full screen and shows the remembered fragment. The big video moves into the
        // scroll layout, and the video fragment's view is left with no children.
        activity.onBackPressed();
        idle();
        assertTrue(activity.currentFragment instanceof WhiteBoardFragment);
        assertTrue(activity.currentFragment.isVisible());
        assertEquals(activity.scrollVideoLayout, activity.videoController.getBigVideoScreenView().getParent());
        assertEquals(0, ((ViewGroup) activity.videoFragment.getView()).getChildCount());
    }
}
