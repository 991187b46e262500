package com.drabefen.fastmeetingcloud.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.model.login.TestServers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start command, the host's part only: starts the group server stand-in and launches the app's
 * launcher with the meeting and that server, as a login screen or a meeting link would.
 * mvn -B -ntp test -Dtest=StartMeeting -Droom.id=8123 -Droom.name="Design review" -Dmeeting.user=Ana [-Daudio.only=true]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartMeeting {

    @Test
    public void start() throws Exception {
        ActivityController<MeetingActivity> meeting = MeetingTestBase.launch(MeetingTestBase.meeting(
            Long.getLong("room.id", 8123), System.getProperty("room.name", "Design review"),
            System.getProperty("meeting.user", "Ana"), Boolean.getBoolean("audio.only"), TestServers.start()));
        if (meeting == null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            System.out.println("no meeting opened");
            return;
        }
        MeetingActivity activity = meeting.get();
        MeetingTestBase.idle();

        System.out.println("main fragment: " + activity.currentFragment.getClass().getSimpleName());
        System.out.println("title: " + ((TextView) activity.findViewById(R.id.meeting_title_textview)).getText());
        screenshot(activity.getWindow().getDecorView(), "target/meeting.png");
    }

    /** Draws the view into a PNG file. */
    public static void screenshot(View screen, String file) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file);
    }
}
