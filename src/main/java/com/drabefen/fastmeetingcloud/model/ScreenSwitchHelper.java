/*
 * Maps the raw rotation angle from an OrientationEventListener to one of four ActivityInfo
 * orientations. The registered listener is called only when the result differs from the last one.
 * Start stores the listener and enables the sensor; stop disables the sensor and drops the
 * listener. The saved orientation starts as portrait and is kept across stop and restart.
 */
package com.drabefen.fastmeetingcloud.model;

import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

import com.drabefen.fastmeetingcloud.receiver.HstApplication;

/**
 * Follows the device's rotation sensor and reports each new screen orientation
 * (ActivityInfo.SCREEN_ORIENTATION_*), remembering the last one.
 */
public class ScreenSwitchHelper {

    public interface OrientationListener {
        void onOrientationChanged(int orientation);
    }

    private int savedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    private OrientationListener listener;

    private final OrientationEventListener sensorListener = new OrientationEventListener(HstApplication.getContext()) {
        @Override
        public void onOrientationChanged(int degrees) {
            // ORIENTATION_UNKNOWN arrives when the device lies flat; it is skipped so the saved
            // orientation is kept.
            if (degrees == ORIENTATION_UNKNOWN) {
                return;
            }
            int orientation;
            // Four 90° sectors are centred on 0, 90, 180 and 270. For example, 100° falls in
            // [45,135) and gives reverse landscape, 300° gives landscape, and 330° wraps to
            // portrait.
            if (degrees >= 315 || degrees < 45) {
                orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            } else if (degrees < 135) {
                orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
            } else if (degrees < 225) {
                orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
            } else {
                orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            }
            // Only a change of sector is reported, so small wobbles inside one sector cause no
            // callbacks; the saved value updates even when no listener is set.
            if (orientation != savedOrientation) {
                savedOrientation = orientation;
                if (listener != null) {
                    listener.onOrientationChanged(orientation);
                }
            }
        }
    };

    public void startScreenSwitchListener(OrientationListener listener) {
        this.listener = listener;
        sensorListener.enable();
    }

    public void stopScreenSwitchListener() {
        sensorListener.disable();
        listener = null;
    }

    public int getSavedOrientation() {
        return savedOrientation;
    }
}
