package com.drabefen.fastmeetingcloud.activity;

import android.view.View;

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
        idle();
        assertEquals("Ana", activity.watermarkView.getText());
        assertTrue(activity.watermarkView.isShown());
        ShadowLooper.idleMainLooper(35, TimeUnit.SECONDS);
        assertNull(activity.watermarkView.getText());
        assertEquals(View.GONE, activity.watermarkView.getVisibility());
        ShadowLooper.idleMainLooper(10 * 60 - 35, TimeUnit.SECONDS);
        assertEquals("Ana", activity.watermarkView.getText());

        room().onWaterMark(false, 10);
        idle();
        assertNull(activity.watermarkView.getText());
        ShadowLooper.idleMainLooper(20, TimeUnit.MINUTES);
        assertNull(activity.watermarkView.getText());
    }
}
