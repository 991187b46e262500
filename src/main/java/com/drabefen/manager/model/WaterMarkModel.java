/*
 * Passes the room's watermark setting to one listener on the main thread; if no listener is set
 * when the posted task runs, the setting is dropped and not kept for later.
 */
package com.drabefen.manager.model;

import com.drabefen.manager.util.HandlerUtils;

public class WaterMarkModel {
    private static final WaterMarkModel INSTANCE = new WaterMarkModel();

    public interface OnListener {
        void openWaterMark(boolean isOpenWaterMark, int time);
    }

    private OnListener onListener;

    public static WaterMarkModel getInstance() {
        return INSTANCE;
    }

    public void setOnListener(OnListener onListener) {
        this.onListener = onListener;
    }

    /** The room's watermark setting: on every given minutes, or off. */
    public void onWaterMark(boolean isOpen, int minutes) {
        HandlerUtils.postToMain(() -> {
            if (onListener != null) {
                onListener.openWaterMark(isOpen, minutes);
            }
        });
    }
}
