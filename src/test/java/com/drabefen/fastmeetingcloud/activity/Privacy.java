/*
 * Shows PrivacyDialog over a bare Robolectric Activity and taps agree or disagree, as chosen by
 * the privacy.tap system property. It then prints the dialog's visible texts, whether the dialog
 * is still showing and the stored privacy_protocol flag, and writes a screenshot through
 * StartMeeting.screenshot. Nothing is asserted; the printed output is the result.
 */
package com.drabefen.fastmeetingcloud.activity;

import android.app.Activity;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.dialog.PrivacyDialog;
import com.drabefen.manager.util.ShareUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The privacy dialog, the host's part only: a screen this code does not hold opens it over a plain
 * activity; the user taps agree or disagree.
 * mvn -B -ntp test -Dtest=Privacy -Dprivacy.tap=disagree
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Privacy {

    @Test
    public void tap() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PrivacyDialog dialog = new PrivacyDialog(activity);
        dialog.show();
        // Runs 100 ms of main-looper time so the dialog is laid out and its posted work is done
        // before the click.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // Only the exact value agree, or no property at all, taps agree; any other value, such as
        // disagree, taps the disagree view.
        boolean agree = System.getProperty("privacy.tap", "agree").equals("agree");
        dialog.findViewById(agree ? R.id.tv_agree : R.id.tv_disagree).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);

        for (int id : new int[]{R.id.tv_product_name, R.id.tv_privacy_tip, R.id.tv_privacy, R.id.tv_agree, R.id.tv_disagree}) {
            TextView text = dialog.findViewById(id);
            // Views that are not VISIBLE are skipped, so only text a user would see is printed.
            if (text.getVisibility() == TextView.VISIBLE) {
                System.out.println("text: " + text.getText());
            }
        }
        System.out.println("dialog showing: " + dialog.isShowing());
        // false is passed to ShareUtil as the fallback for the privacy_protocol key.
        System.out.println("privacy_protocol: " + ShareUtil.getBoolean(activity, "privacy_protocol", false));
        StartMeeting.screenshot(dialog.getWindow().getDecorView(), "target/privacy.png");
    }
}
