/*
 * Checks PrivacyDialog on a bare Robolectric activity. Agreeing stores the privacy_protocol flag
 * through ShareUtil and closes the dialog. Disagreeing switches to a confirm step that the agree
 * button backs out of. The link either starts a view intent or toasts that no browser is
 * installed.
 */
package com.drabefen.fastmeetingcloud.dialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.manager.util.ShareUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PrivacyDialogTest {
    private Activity activity;
    private PrivacyDialog dialog;

    @Before
    public void show() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        dialog = new PrivacyDialog(activity);
        dialog.show();
        settle();
    }

    /** Lets frames run too, so the dialog is attached and its debounced clicks are enabled again. */
    private static void settle() {
        // Advancing the clock by 100 ms runs delayed tasks that come due in that time; a plain
        // idle would run only those already due.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    private void tap(int id) {
        dialog.findViewById(id).performClick();
        settle();
    }

    @Test
    public void agreeingStoresConsentAndCloses() {
        tap(R.id.tv_agree);
        assertTrue(ShareUtil.getBoolean(activity, "privacy_protocol", false));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void disagreeingAsksToThinkAgain() {
        // Disagree does not close the dialog; it turns it into a second step with relabelled
        // buttons and a different tip.
        tap(R.id.tv_disagree);
        assertEquals("Think again", dialog.agreeView.getText().toString());
        assertEquals("Confirm", dialog.disagreeView.getText().toString());
        assertEquals(activity.getString(R.string.hst_disagree_tip), dialog.privacyTipView.getText().toString());
        assertFalse(dialog.productNameView.isShown());
        // In the second step the agree button reads Think again; pressing it restores the first
        // step and keeps the dialog open.
        tap(R.id.tv_agree);
        assertEquals("Agree", dialog.agreeView.getText().toString());
        assertEquals("Disagree", dialog.disagreeView.getText().toString());
        assertTrue(dialog.productNameView.isShown());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void theLinkOpensThePrivacyPageOrTellsThereIsNoBrowser() {
        // With checkActivities on, startActivity throws when no activity resolves the intent,
        // which is how the dialog's no-browser branch is reached on the first tap.
        shadowOf(activity.getApplication()).checkActivities(true);
        tap(R.id.tv_privacy);
        assertEquals("No browser is installed", ShadowToast.getTextOfLatestToast());
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.privacy-host.example/Privacy.html"));
        // Registering a resolver for this view intent lets the second tap start it; the check
        // compares only the data URI.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(view, new android.content.pm.ResolveInfo());
        tap(R.id.tv_privacy);
        assertEquals(view.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }
}
