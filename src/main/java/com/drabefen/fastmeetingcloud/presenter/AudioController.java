package com.drabefen.fastmeetingcloud.presenter;

import android.content.Context;
import android.media.AudioManager;
import android.media.audiofx.AcousticEchoCanceler;

import com.drabefen.fastmeetingcloud.receiver.HstApplication;
import com.drabefen.log.Logger;

/**
 * The meeting's speaker: muted or not (the voice call stream), and the echo canceller check.
 */
public class AudioController {
    private static boolean isMute;

    public AudioController(Context context) {
    }

    public static boolean isMute() {
        return isMute;
    }

    public static void setIsMute(boolean mute) {
        isMute = mute;
    }

    public static void changeMuteState() {
        isMute = !isMute;
        AudioManager audioManager = (AudioManager) HstApplication.getContext().getSystemService(Context.AUDIO_SERVICE);
        audioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL,
            isMute ? AudioManager.ADJUST_MUTE : AudioManager.ADJUST_UNMUTE, 0);
    }

    /** Logs whether the device cancels echo itself. */
    public void detectEcho() {
        Logger.info("AudioController", "echo canceler available = " + AcousticEchoCanceler.isAvailable());
    }
}
