/*
 * Checks the watermark cycle. When the room turns the watermark on, watermarkView shows Ana,
 * clears after a while and shows again every ten minutes. Turning it off, or leaving the meeting,
 * stops the cycle.
 */
package com.drabefen.fastmeetingcloud.activity;

import android.view.View;

import com.drabefen.manager.model.WaterMarkModel;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class WatermarkTest extends MeetingTestBase {

    @Test
    public void theRoomTurnsTheWatermarkOnEveryTenMinutesAndOff() {
        enter();
        room().onWaterMark(true, 10);
        room().onWaterMark(true, 10); // a repeated on keeps one cycle, which off stops
        idle();
        assertEquals("Ana", activity.watermarkView.getText());
        assertTrue(activity.watermarkView.isShown());
        // The text is cleared and the view GONE 35 s after it showed; at 600 s from the start it
        // shows again, matching the 10 passed to onWaterMark.
        ShadowLooper.idleMainLooper(35, TimeUnit.SECONDS);
        assertNull(activity.watermarkView.getText());
        assertEquals(View.GONE, activity.watermarkView.getVisibility());
        ShadowLooper.idleMainLooper(10 * 60 - 35, TimeUnit.SECONDS);
        assertEquals("Ana", activity.watermarkView.getText());

        // After off, the text is cleared at once and stays null through twenty minutes, two full
        // periods.
        room().onWaterMark(false, 10);
        idle();
        assertNull(activity.watermarkView.getText());
        ShadowLooper.idleMainLooper(20, TimeUnit.MINUTES);
        assertNull(activity.watermarkView.getText());

        room().onWaterMark(true, 10);
        idle();
        // After destroy, no period brings the text back, and an on sent straight to WaterMarkModel
        // no longer reaches the view.
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper(10 * 60 + 10, TimeUnit.SECONDS);
        assertNull("a left meeting stops its watermark", activity.watermarkView.getText());
        WaterMarkModel.getInstance().onWaterMark(true, 10);
        idle();
        assertNull(activity.watermarkView.getText());
    }
}
