/*
 * Drives the meeting activity with event-bus posts, clicks, back presses, phone-state changes and
 * activity results. After each action it checks which fragments the activity holds in
 * currentPopFragment, currentSharePopFragment and secondFragment. Each test starts with enter()
 * and runs idle() before asserting, because the activity reacts through queued main-looper work.
 * The Posted subscriber is registered and unregistered within one test because every test shares
 * EventBus.getDefault().
 */
package com.drabefen.fastmeetingcloud.activity;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.CheckBox;

import com.drabefen.fastmeetingcloud.EventDto.BaseDto;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.fragment.ChatFragment;
import com.drabefen.fastmeetingcloud.fragment.MoreFragment;
import com.drabefen.fastmeetingcloud.fragment.PhoneMeetingFragment;
import com.drabefen.fastmeetingcloud.fragment.SwitchWhiteBoardFragment;
import com.drabefen.fastmeetingcloud.fragment.UserFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PopLayersTest extends MeetingTestBase {

    /**
     * Posts a BaseDto of the given type on the default bus, then runs idle() so handlers and any
     * fragment transactions they start have finished before the caller asserts.
     */
    private static void post(int type) {
        EventBus.getDefault().post(new BaseDto(type));
        idle();
    }

    @Test
    public void aSecondPopWaitsAndClosingHidesTheKeyboard() {
        enter();
        // With one pop already open, a second request leaves the first in place: the current pop
        // is a ChatFragment and the UserFragment is not visible.
        post(207);
        post(208);
        assertTrue(activity.currentPopFragment instanceof ChatFragment);
        assertTrue(activity.currentPopFragment.isVisible());
        assertFalse(fragment(UserFragment.class).isVisible());

        // The panel's own close button clears currentPopFragment but only hides the chat fragment,
        // so fragment(ChatFragment.class) still finds it.
        activity.currentPopFragment.getView().findViewById(R.id.btn_panel_close).performClick();
        idle();
        assertNull(activity.currentPopFragment);
        assertTrue(fragment(ChatFragment.class).isHidden());
        // Once the pop slot is free, the same post that was held back above now shows the
        // UserFragment.
        post(208);
        assertTrue(fragment(UserFragment.class).isVisible());
    }

    @Test
    public void backUndoesPhoneMeetingPopSharePopThenAsksToExit() {
        enter();
        post(202);
        // Opening the share switcher hides the scrolling video strip; the last back press below
        // checks that it comes back.
        assertTrue(activity.currentSharePopFragment instanceof SwitchWhiteBoardFragment);
        assertEquals(View.GONE, activity.scrollVideoLayout.getVisibility());
        post(207);
        TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        // The TelephonyManager shadow reports a ringing call, and the activity is expected to put
        // a PhoneMeetingFragment in secondFragment and drop the open pop.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
        idle();
        assertTrue(activity.secondFragment instanceof PhoneMeetingFragment);
        assertNull("the phone meeting hides the pop", activity.currentPopFragment);

        // Each back press removes one layer in this order: the phone meeting (leaving MoreFragment
        // as the pop), then the pop, then the share switcher, and finally an exit dialog appears.
        activity.onBackPressed();
        idle();
        assertTrue("back from the phone meeting opens More", activity.currentPopFragment instanceof MoreFragment);
        assertTrue(activity.secondFragment == null && fragment(PhoneMeetingFragment.class).isHidden());
        activity.onBackPressed();
        idle();
        assertNull(activity.currentPopFragment);
        assertTrue(activity.currentSharePopFragment != null);
        activity.onBackPressed();
        idle();
        assertNull(activity.currentSharePopFragment);
        assertEquals(View.VISIBLE, activity.scrollVideoLayout.getVisibility());
        activity.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // After destroy, a ringing call must post nothing on the bus; Posted records every BaseDto
        // type, so an empty list shows the call listener was released.
        controller.pause().stop().destroy();
        Posted posted = new Posted();
        EventBus.getDefault().register(posted);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
        idle();
        EventBus.getDefault().unregister(posted);
        assertTrue("a left meeting no longer hears calls", posted.types.isEmpty());
    }

    public static class Posted {
        final List<Integer> types = new ArrayList<>();

        @Subscribe
        public void onEvent(BaseDto event) {
            types.add(event.getType());
        }
    }

    @Test
    public void aCallAfterTheStateIsSavedStillHidesThePop() {
        enter();
        post(207);
        // A plain FragmentTransaction.commit after onSaveInstanceState throws
        // IllegalStateException, so posting after the saved state checks that the reaction still
        // shows the phone meeting and clears the pop.
        controller.pause().saveInstanceState(new android.os.Bundle()).stop();
        post(226);
        assertTrue(activity.secondFragment instanceof PhoneMeetingFragment);
        assertNull(activity.currentPopFragment);
    }

    @Test
    public void aRefusedScreenCaptureUnticksRecord() {
        enter();
        post(206);
        // Treats the first child of the pop's panel content as the record CheckBox, so this
        // depends on the layout putting it there.
        CheckBox record = (CheckBox) ((android.view.ViewGroup) activity.currentPopFragment.getView()
            .findViewById(R.id.fl_panel_content)).getChildAt(0);
        record.setChecked(true);
        // Ticking record must start an activity for result with request code 11; answering
        // RESULT_CANCELED must untick the box and toast the no-permission text.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(11, started.requestCode);
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        assertFalse(record.isChecked());
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("has no permission to record the screen"));
    }
}
