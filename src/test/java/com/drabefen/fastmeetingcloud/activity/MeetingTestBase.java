package com.drabefen.fastmeetingcloud.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.drabefen.fastmeetingcloud.model.login.TestServers;
import com.drabefen.manager.model.MeetingModel;
import com.drabefen.nativeapi.interfaces.MeetingRoomConfState;

import groupserver.GroupServer;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Enters a meeting as Ana through the app's launcher, as the start command does, and leaves it after each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class MeetingTestBase {
    protected ActivityController<MeetingActivity> controller;
    protected MeetingActivity activity;

    protected void enter(MeetingModel.ProductType productType) {
        controller = launch(meeting(8123, "Design review", "Ana",
            productType == MeetingModel.ProductType.PRODUCT_TYPE_AUDIO_ONLY, TestServers.start()));
        activity = controller.get();
        idle();
    }

    /** The launching intent that a login screen or a meeting link hands over; server may be null. */
    public static Intent meeting(long roomId, String roomName, String userName, boolean audioOnly, GroupServer server) {
        Intent intent = new Intent().putExtra("roomId", roomId).putExtra("roomName", roomName)
            .putExtra("userName", userName).putExtra("audioOnly", audioOnly);
        return server == null ? intent
            : intent.putExtra("serverAddress", "127.0.0.1").putExtra("serverPort", String.valueOf(server.getPort()));
    }

    /** Launches the app's launcher, then the meeting screen that it started, as Android would (null: none started). */
    public static ActivityController<MeetingActivity> launch(Intent intent) {
        Activity launcher = Robolectric.buildActivity(EnterMeetingActivity.class, intent).setup().get();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        org.junit.Assert.assertTrue(launcher.isFinishing());
        if (started == null) {
            return null;
        }
        org.junit.Assert.assertEquals(MeetingActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(MeetingActivity.class, started).setup();
    }

    protected void enter() {
        enter(MeetingModel.ProductType.PRODUCT_TYPE_NORMAL);
    }

    @After
    public void leave() {
        if (activity != null && !activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
        idle();
    }

    /** The meeting screen's fragment of that class. */
    protected <T> T fragment(Class<T> type) {
        for (Object fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /** Runs the main looper until the condition holds, for work that other threads hand back. */
    public static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        org.junit.Assert.assertTrue("timed out", condition.getAsBoolean());
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static MeetingRoomConfState.RoomNotify room() {
        return MeetingRoomConfState.getInstance().getRoomNotify();
    }

    protected static List<String> requests() {
        return MeetingRoomConfState.getInstance().getRequests();
    }

    protected static long localUserId() {
        return com.drabefen.manager.model.UserModel.getInstance().getLocalUser().getUserID();
    }
}
