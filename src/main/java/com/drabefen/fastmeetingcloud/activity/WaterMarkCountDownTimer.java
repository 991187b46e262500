package com.drabefen.fastmeetingcloud.activity;

import android.os.CountDownTimer;

import com.drabefen.manager.model.UserModel;

/**
 * Shows the watermark on each tick and clears it when the time is up.
 */
class WaterMarkCountDownTimer extends CountDownTimer {
    private final MeetingActivity activity;

    WaterMarkCountDownTimer(MeetingActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.watermarkView.showWatermark(UserModel.getInstance().getLocalUser().getNickName());
    }

    @Override
    public void onFinish() {
        activity.watermarkView.clearWatermark();
    }
}
