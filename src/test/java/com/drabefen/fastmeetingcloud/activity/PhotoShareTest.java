/*
 * Checks photo sharing from the meeting screen. Posted events launch the document picker or the
 * camera with the expected action and request code. The activity's results become LocalFileDto
 * events, collected here through EventBus, that carry the image path and size. The permission tips
 * are also checked: the tip shown on entry, the tip that lists the denied permissions, the request
 * made again, and that no capture starts without the camera permission.
 */
package com.drabefen.fastmeetingcloud.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.EventDto.BaseDto;
import com.drabefen.fastmeetingcloud.EventDto.LocalFileDto;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.manager.model.UserModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PhotoShareTest extends MeetingTestBase {
    /**
     * Holds each LocalFileDto posted while this test is registered on the default bus.
     */
    private final List<LocalFileDto> shared = new ArrayList<>();

    @Subscribe
    public void onShared(LocalFileDto dto) {
        shared.add(dto);
    }

    @After
    public void unregister() {
        // Removes this test from the default bus so that later events are not collected by it.
        EventBus.getDefault().unregister(this);
    }

    private void enterGranted() {
        // Grants camera and storage before entering; the test that enters without these grants
        // gets a tip dialog instead.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        enter();
        EventBus.getDefault().register(this);
    }

    /**
     * Writes a blank ARGB bitmap of the given size and format at quality 90, so the shared event's
     * width and height can be checked against it.
     */
    private static File image(File file, int width, int height, Bitmap.CompressFormat format) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(format, 90, out);
        }
        return file;
    }

    @Test
    public void aGalleryImageIsSharedWithItsSize() throws Exception {
        enterGranted();
        EventBus.getDefault().post(new BaseDto(204));
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, started.intent.getAction());
        assertEquals(2, started.requestCode);
        File png = image(new File(activity.getCacheDir(), "picked.png"), 40, 30, Bitmap.CompressFormat.PNG);

        // The first result has no data, and the second carries the file while the local user's
        // dataState is not yet 2; neither one shares anything.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        assertTrue("only a user granted data sharing shares", shared.isEmpty());
        UserModel.getInstance().getLocalUser().dataState = 2;
        // With dataState 2, the same result gives one event of type 103 with the file's own path
        // and its 40x30 size.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        assertEquals(1, shared.size());
        assertEquals(103, shared.get(0).getType());
        assertEquals(png.getPath(), shared.get(0).getPath());
        assertEquals(40, shared.get(0).getWidth());
        assertEquals(30, shared.get(0).getHeight());
    }

    @Test
    public void aCameraPhotoIsSharedUnlessCancelled() throws Exception {
        enterGranted();
        EventBus.getDefault().post(new BaseDto(212));
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.intent.getAction());
        assertEquals(1, started.requestCode);
        // The capture intent names its output file. The test writes a 64x48 JPEG there to serve as
        // the taken photo.
        Uri output = started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertTrue(output.getPath().endsWith("Pictures/temp_photo.jpg"));
        image(new File(output.getPath()), 64, 48, Bitmap.CompressFormat.JPEG);

        // A cancelled result shares nothing. An OK result with no data still shares, with the size
        // of the output file.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        assertTrue(shared.isEmpty());
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertEquals(1, shared.size());
        assertEquals(64, shared.get(0).getWidth());
        assertEquals(48, shared.get(0).getHeight());

        // With activity checking on, the capture intent resolves to no activity, so the launch
        // fails and the app shows this toast.
        shadowOf(activity.getApplication()).checkActivities(true);
        EventBus.getDefault().post(new BaseDto(212));
        assertEquals("Unknown error", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void permissionTipsNameWhatIsMissing() {
        enter();
        // On entry without grants, a tip that cannot be cancelled is shown; its OK button leads,
        // among other started intents, to this app's details settings.
        Dialog cameraTip = ShadowDialog.getLatestDialog();
        assertTrue(cameraTip.isShowing());
        assertFalse(shadowOf(cameraTip).isCancelable());
        cameraTip.findViewById(R.id.button_ok).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        // Skips the other started intents until the settings one is found; if none is found,
        // started is null and the next line fails.
        while (started != null && !Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(started.getAction())) {
            started = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals("package:com.drabefen.fastmeetingcloud", started.getDataString());

        // Both permissions are reported denied; the tip then shows one line per denied permission,
        // without the android.permission prefix.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA},
            new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        Dialog tip = ShadowDialog.getLatestDialog();
        LinearLayout lines = tip.findViewById(R.id.permission_tip_layout);
        assertEquals(2, lines.getChildCount());
        assertEquals("RECORD_AUDIO", ((TextView) lines.getChildAt(0)).getText().toString());
        idle();
        // OK closes the tip and asks again for exactly the denied permissions, in the order they
        // were given.
        tip.findViewById(R.id.button_ok).performClick();
        assertFalse(tip.isShowing());
        assertEquals("[android.permission.RECORD_AUDIO, android.permission.CAMERA]", java.util.Arrays.toString(shadowOf(activity).getLastRequestedPermission().requestedPermissions));

        // With the camera still denied, the capture event shows a dialog, and no started intent is
        // an image capture.
        EventBus.getDefault().post(new BaseDto(212));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        for (ShadowActivity.IntentForResult next; (next = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
            assertFalse("no capture without the camera", MediaStore.ACTION_IMAGE_CAPTURE.equals(next.intent.getAction()));
        }
    }
}
