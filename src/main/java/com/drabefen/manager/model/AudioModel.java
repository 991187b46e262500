/*
 * A process-wide singleton holding the current AudioParam, which starts as a default-constructed
 * one. setCurAudioParam stores the new value and then tells the single listener, if any. Setting
 * another listener replaces the previous one, and setting null removes it.
 */
package com.drabefen.manager.model;

import com.drabefen.nativeapi.adaptor.AudioParam;

public class AudioModel {
    private static final AudioModel INSTANCE = new AudioModel();

    public interface OnAudioParamChangeListener {
        void audioParamChange(AudioParam param);
    }

    private AudioParam curAudioParam = new AudioParam();
    private OnAudioParamChangeListener listener;

    public static AudioModel getInstance() {
        return INSTANCE;
    }

    public AudioParam getCurAudioParam() {
        return curAudioParam;
    }

    public void setCurAudioParam(AudioParam param) {
        curAudioParam = param;
        if (listener != null) {
            listener.audioParamChange(param);
        }
    }

    public void setOnAudioParamChangeListener(OnAudioParamChangeListener listener) {
        this.listener = listener;
    }
}
