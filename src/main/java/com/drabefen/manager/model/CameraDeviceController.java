package com.drabefen.manager.model;

import android.content.Context;
import android.hardware.Camera;

import com.drabefen.log.Logger;

/**
 * Opens and closes the local camera (Android's camera API), front or rear.
 */
public class CameraDeviceController {
    private static final String TAG = "CameraDeviceController";
    private static final CameraDeviceController INSTANCE = new CameraDeviceController();

    private Camera camera;
    private boolean rearCamera;

    public static CameraDeviceController getInstance() {
        return INSTANCE;
    }

    public boolean isRearCamera() {
        return rearCamera;
    }

    /** Opens the camera used last, front at first. */
    public void openLastCamera(Context context) {
        openCamera(rearCamera ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

    /** isRear: the camera now in use is the rear one, so the front one opens; else the rear one. */
    public void switchRearAndFrontCamera(boolean isRear) {
        openCamera(isRear ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK);
    }

    private void openCamera(int facing) {
        closeCamera();
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == facing) {
                try {
                    camera = Camera.open(id);
                    rearCamera = facing == Camera.CameraInfo.CAMERA_FACING_BACK;
                } catch (RuntimeException e) {
                    Logger.error(TAG, e);
                }
                return;
            }
        }
        Logger.error(TAG, "no camera facing " + facing);
    }

    public void closeCamera() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }
}
