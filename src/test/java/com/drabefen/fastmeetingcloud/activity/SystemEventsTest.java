/*
 * Checks how the meeting activity reacts to events from outside the room: a broadcast to enter
 * another meeting, moving to the background and back, and orientation and Bluetooth events posted
 * as BaseDto types. Room requests are read from requests(), either counted by exact text or
 * scanned for the latest receiveVideo line. Each assertion compares against a count taken before
 * the action. The static SettingLayout rotation flags are set at the start of any test that reads
 * them, because they outlive a single activity.
 */
package com.drabefen.fastmeetingcloud.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;

import com.drabefen.fastmeetingcloud.EventDto.BaseDto;
import com.drabefen.fastmeetingcloud.domain.GlobalData;
import com.drabefen.fastmeetingcloud.model.ReceiveDataRules;
import com.drabefen.fastmeetingcloud.view.SettingLayout;
import com.drabefen.manager.model.MeetingModel;
import com.drabefen.manager.model.VoteModel;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class SystemEventsTest extends MeetingTestBase {

    /**
     * Counts exact matches only, so receiveVideo true and receiveVideo false are different
     * strings.
     */
    private static long count(String request) {
        return requests().stream().filter(request::equals).count();
    }

    /**
     * Returns the last request starting with receiveVideo, or null if there is none.
     */
    private static String lastReceiveVideo() {
        String last = null;
        for (String request : requests()) {
            last = request.startsWith("receiveVideo") ? request : last;
        }
        return last;
    }

    @Test
    public void anotherMeetingByLinkQuitsThisOneOnce() {
        enter();
        // Room info is set here so the test can check that leaving clears it.
        GlobalData.setRoomInfo(new GlobalData.RoomInfo(8123, "Design review"));
        // The VoteModel instance is taken before leaving, so the observer check below uses the
        // instance that existed during the meeting.
        VoteModel votes = VoteModel.getInstance();
        // Quits are counted before and after, so the broadcast and the destroy together must add
        // exactly one quitRoom.
        long quits = count("quitRoom 8123");
        activity.sendBroadcast(new Intent("BROADCAST_INTENT_ENTER_MEETING"));
        idle();
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        assertEquals(quits + 1, count("quitRoom 8123"));
        assertFalse(EventBus.getDefault().isRegistered(activity));
        // After destroy nothing holds a BaseDto subscription, and the meeting and vote models have
        // no observers left.
        assertFalse("no presenter of it hears events", EventBus.getDefault().hasSubscriberForEvent(BaseDto.class));
        assertEquals(0, MeetingModel.getInstance().countObservers());
        assertEquals(0, votes.countObservers());
        assertNull(GlobalData.getRoomInfo());
    }

    @Test
    public void backgroundStopsVideoAndRestartBringsItBackUnlessTheUserIsDisabled() {
        enter();
        // Stopping sends receiveVideo false and clears the foreground flag; restart and resume
        // send receiveVideo true and set it again.
        controller.pause().stop();
        assertEquals("receiveVideo false", lastReceiveVideo());
        assertFalse(ReceiveDataRules.isAppForeground());
        controller.restart().resume();
        assertEquals("receiveVideo true", lastReceiveVideo());
        assertTrue(ReceiveDataRules.isAppForeground());

        // After the room reports the local user's state as 1, 1, a stop and restart finishes the
        // activity and quits the room once instead of resuming video.
        room().onUserState(localUserId(), 1, 1);
        long quits = count("quitRoom 8123");
        controller.pause().stop().restart();
        assertTrue(activity.isFinishing());
        assertEquals(quits + 1, count("quitRoom 8123"));
    }

    @Test
    public void orientationEventsOnAPhoneAndBluetooth() {
        // Both static rotation flags are set first, because they persist between tests and the
        // events below read and change them.
        SettingLayout.screenRotateIsOpen = true;
        SettingLayout.lastScreenRotateIsOpen = true;
        enter();
        // No idle() follows these posts, so each assertion relies on the handler acting during the
        // post itself.
        EventBus.getDefault().post(new BaseDto(117));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertFalse(SettingLayout.screenRotateIsOpen);
        // With rotation off, the landscape request set here survives event 113; after event 118
        // turns rotation on, the same event sets portrait.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        EventBus.getDefault().post(new BaseDto(113));
        assertEquals("rotation off holds the screen", ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        EventBus.getDefault().post(new BaseDto(118));
        assertTrue(SettingLayout.screenRotateIsOpen);
        EventBus.getDefault().post(new BaseDto(113));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());

        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // SCO is switched on after a delay: still off at 1400 ms, on by 1500 ms.
        EventBus.getDefault().post(new BaseDto(119));
        ShadowLooper.idleMainLooper(1400, TimeUnit.MILLISECONDS);
        assertFalse(audio.isBluetoothScoOn());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(audio.isBluetoothScoOn());
    }

    @Test
    @Config(qualifiers = "sw720dp-w1280dp-h800dp")
    public void aTabletKeepsItsOrientation() {
        // With a tablet configuration the requested orientation stays unspecified for every event,
        // while the rotation flag still follows them.
        SettingLayout.screenRotateIsOpen = true;
        enter();
        for (int event : new int[]{117, 118, 113}) {
            EventBus.getDefault().post(new BaseDto(event));
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
            assertEquals("117 turns rotation off, 118 back on", event != 117, SettingLayout.screenRotateIsOpen);
        }
    }
}
