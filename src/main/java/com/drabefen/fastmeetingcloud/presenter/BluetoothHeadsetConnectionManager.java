/*
 * Registers, on construction, a receiver for SCO audio state broadcasts, which keeps the
 * AudioManager's Bluetooth SCO flag equal to whether the last reported state is connected.
 * startBluetoothSco asks for the link, and the receiver then corrects the flag as the link
 * connects or drops. unregisterReceiver undoes the constructor's registration.
 */
package com.drabefen.fastmeetingcloud.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import com.drabefen.log.Logger;

/**
 * Routes the meeting's voice to a Bluetooth headset (SCO) and follows the link's state.
 */
public class BluetoothHeadsetConnectionManager {
    private final Context context;
    private final AudioManager audioManager;
    private final BroadcastReceiver scoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra gives -1, which is not the connected state, so the flag goes off.
            int state = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -1);
            Logger.info("Bluetooth", "sco state = " + state);
            audioManager.setBluetoothScoOn(state == AudioManager.SCO_AUDIO_STATE_CONNECTED);
        }
    };

    public BluetoothHeadsetConnectionManager(Context context) {
        this.context = context;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        context.registerReceiver(scoReceiver, new IntentFilter(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED));
    }

    public void startBluetoothSco() {
        // Communication mode comes first so the SCO link carries call audio; the flag is set at
        // once and later corrected by the receiver.
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.startBluetoothSco();
        audioManager.setBluetoothScoOn(true);
    }

    public void unregisterReceiver() {
        context.unregisterReceiver(scoReceiver);
    }
}
