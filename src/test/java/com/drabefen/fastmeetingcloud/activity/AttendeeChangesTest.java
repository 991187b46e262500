/*
 * Drives a joined meeting through attendee state notifications and checks the app's reactions: the
 * layout it broadcasts, the toast for another attendee's change, leaving a full-screen video, and
 * the camera switch. Each step feeds the room notifier, then idles the main looper so the queued
 * reactions run before the assertions.
 */
package com.drabefen.fastmeetingcloud.activity;

import android.view.View;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.fragment.VideoFullScreenFragment;
import com.drabefen.manager.model.CameraDeviceController;
import com.drabefen.manager.model.MeetingModel;
import com.drabefen.manager.model.VideoInfo;
import com.drabefen.manager.model.VideoModel;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class AttendeeChangesTest extends MeetingTestBase {

    /**
     * Takes the final entry of the recorded request list, so an empty list throws.
     */
    private static String lastRequest() {
        return requests().get(requests().size() - 1);
    }

    @Test
    public void mainSpeakerChangesToastEndFullScreenAndRebroadcastTheLayout() {
        enter();
        room().onUserEnter(2002, "Ben");
        // Setting the local user's state 64 to 2 makes the app send a layout broadcast, which is
        // checked as the latest request.
        room().onUserState(localUserId(), 64, 2);
        idle();
        assertEquals("broadcastLayout 2 0 1", lastRequest());
        room().onUserState(2002, 64, 1);
        idle();
        assertEquals("Ben applies to speak", ShadowToast.getTextOfLatestToast());

        VideoModel.getInstance().broadcastVideoFullScreen(new VideoInfo(2002), true);
        idle();
        assertTrue(activity.currentFragment instanceof VideoFullScreenFragment);
        // While Ben's video is full screen, moving Ben to 2 on that state closes the full-screen
        // fragment.
        room().onUserState(2002, 64, 2);
        idle();
        assertFalse(activity.currentFragment instanceof VideoFullScreenFragment);

        // After the room switches to the whiteboard layout, the same local change broadcasts
        // different arguments, so the broadcast follows the current room layout.
        room().onRoomLayout(MeetingModel.LayoutType.STANDARD_LAYOUT.ordinal(), MeetingModel.DataActive.DATA_WHITEBOARD.ordinal());
        idle();
        room().onUserState(localUserId(), 64, 2);
        idle();
        assertEquals("broadcastLayout 0 1 0", lastRequest());
    }

    @Test
    public void theLocalVideoShowsTheCameraSwitch() {
        enter();
        View camera = activity.findViewById(R.id.camera_image_button);
        assertEquals(View.GONE, camera.getVisibility());
        room().onUserState(localUserId(), 32, 2);
        idle();
        assertEquals(View.VISIBLE, camera.getVisibility());
        // A back camera is registered at index 0 and a front camera at index 1; each click then
        // alternates between rear and front.
        org.robolectric.shadows.ShadowCamera.addCameraInfo(0, cameraInfo(android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK));
        org.robolectric.shadows.ShadowCamera.addCameraInfo(1, cameraInfo(android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT));
        camera.performClick();
        assertTrue(CameraDeviceController.getInstance().isRearCamera());
        camera.performClick();
        assertFalse(CameraDeviceController.getInstance().isRearCamera());
        room().onUserState(localUserId(), 32, 0);
        idle();
        assertEquals(View.GONE, camera.getVisibility());
    }

    private static android.hardware.Camera.CameraInfo cameraInfo(int facing) {
        android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
        info.facing = facing;
        return info;
    }
}
