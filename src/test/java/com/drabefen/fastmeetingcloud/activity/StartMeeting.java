package com.drabefen.fastmeetingcloud.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.model.login.TestServers;
import com.drabefen.manager.model.MeetingModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command: enters a meeting the way the login screen would and shows its screen.
 * mvn -B -ntp test -Dtest=StartMeeting -Droom.id=8123 -Droom.name="Design review" -Dmeeting.user=Ana [-Daudio.only=true]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartMeeting {

    @Test
    public void start() throws Exception {
        TestServers.startAndUse();
        MeetingModel.getInstance().enterRoom(Long.getLong("room.id", 8123), System.getProperty("room.name", "Design review"),
            System.getProperty("meeting.user", "Ana"), Boolean.getBoolean("audio.only")
                ? MeetingModel.ProductType.PRODUCT_TYPE_AUDIO_ONLY : MeetingModel.ProductType.PRODUCT_TYPE_NORMAL);
        MeetingActivity activity = Robolectric.buildActivity(MeetingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("main fragment: " + activity.currentFragment.getClass().getSimpleName());
        System.out.println("title: " + ((TextView) activity.findViewById(R.id.meeting_title_textview)).getText());
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/meeting.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/meeting.png");
    }
}
