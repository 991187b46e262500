/*
 * Exercises the meeting toolbars against the main-looper clock: auto-hiding of the top and bottom
 * bars, the volume button's start delay, the exit dialog and resizing on rotation. advance moves
 * the clock by whole seconds, so timed behaviour is checked just before and just after each
 * deadline. Quits are counted by the exact request quitRoom 8123.
 */
package com.drabefen.fastmeetingcloud.activity;

import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.EventDto.BaseDto;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.presenter.AudioController;
import com.drabefen.manager.model.AudioModel;
import com.drabefen.nativeapi.adaptor.AudioParam;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ToolbarTest extends MeetingTestBase {

    /**
     * Runs main-looper tasks due within the given number of seconds and moves the clock that far.
     */
    private void advance(long seconds) {
        ShadowLooper.idleMainLooper(seconds, java.util.concurrent.TimeUnit.SECONDS);
    }

    /**
     * True only when both bars are VISIBLE; one hidden bar counts as not shown.
     */
    private boolean barsShown() {
        return activity.topToolbar.getVisibility() == View.VISIBLE && activity.bottomToolBar.getVisibility() == View.VISIBLE;
    }

    @Test
    public void barsHideAfterFiveSecondsAndComeBackOn217() {
        enter();
        room().onUserEnter(2002, "Ben");
        idle();
        // The title is the room name followed by the user count in parentheses, which is 2 after
        // Ben joins.
        assertEquals("Design review(2)", ((TextView) activity.findViewById(R.id.meeting_title_textview)).getText().toString());
        // The bars are still up at 4 s and gone at 5 s, and the hidden top bar takes the volume
        // button out of view.
        advance(4);
        assertTrue(barsShown());
        advance(1);
        assertFalse(barsShown());
        assertFalse(activity.topToolbar.findViewById(R.id.volume_image_button).isShown());

        EventBus.getDefault().post(new BaseDto(217));
        assertTrue(barsShown());
        // While the share popup is open the bars stay up even after 10 s; dismissing it starts the
        // five-second count again.
        activity.bottomToolBar.findViewById(R.id.btn_share).performClick();
        advance(10);
        assertTrue("the open share menu holds the bars", barsShown());
        shadowOf(activity.getApplication()).getLatestPopupWindow().dismiss();
        advance(4);
        assertTrue(barsShown());
        advance(1);
        assertFalse(barsShown());
    }

    @Test
    public void volumeTogglesOnlyAfterTwoSecondsAndFollowsTheAudioParam() {
        enter();
        View volume = activity.findViewById(R.id.volume_image_button);
        // A click right after entering does nothing; once 2 s have passed, each click toggles
        // mute.
        volume.performClick();
        assertFalse(AudioController.isMute());
        advance(2);
        volume.performClick();
        assertTrue(AudioController.isMute());
        volume.performClick();
        assertFalse(AudioController.isMute());
        // Setting a new AudioParam on the model makes AudioController report mute, whatever the
        // clicks left it at.
        AudioParam param = new AudioParam();
        AudioModel.getInstance().setCurAudioParam(param);
        idle();
        assertTrue(AudioController.isMute());
    }

    @Test
    public void exitAsksThenQuitsTheRoomOnce() {
        enter();
        long quitsBefore = quits();
        activity.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        // The left button dismisses the dialog and keeps the meeting; the exit text in the top bar
        // reopens the same dialog, and the right button finishes the activity.
        exit.findViewById(R.id.btn_dialog_left).performClick();
        assertFalse(exit.isShowing());
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.meeting_exit_textview).performClick();
        assertTrue(exit.isShowing());
        exit.findViewById(R.id.btn_dialog_right).performClick();
        assertTrue(activity.isFinishing());
        // Quits are counted only after destroy, and the whole exit path must add exactly one.
        controller.pause().stop().destroy();
        assertEquals(quitsBefore + 1, quits());
    }

    @Test
    public void turningTheScreenResizesTheTopBarAndTheWindow() {
        enter();
        // The + prefix changes only the orientation qualifier, and configurationChange delivers
        // it. Landscape must use the landscape toolbar height and set FLAG_FULLSCREEN; portrait
        // must undo both.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange(activity.getResources().getConfiguration());
        assertEquals(activity.getResources().getDimensionPixelSize(R.dimen.toolbarHeightLand), activity.topToolbar.getLayoutParams().height);
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange(activity.getResources().getConfiguration());
        assertEquals(activity.getResources().getDimensionPixelSize(R.dimen.top_title_width_exit), activity.topToolbar.getLayoutParams().height);
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private static long quits() {
        return requests().stream().filter(r -> r.equals("quitRoom 8123")).count();
    }
}
