package com.drabefen.fastmeetingcloud.presenter;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.drabefen.fastmeetingcloud.EventDto.BaseDto;
import com.drabefen.fastmeetingcloud.fragment.PhoneMeetingFragment;
import com.drabefen.fastmeetingcloud.receiver.HstApplication;

import org.greenrobot.eventbus.EventBus;

/**
 * A phone call starting (ringing or off the hook) puts the phone-meeting view on top (226).
 */
public class PhoneMeetingPresenterImpl extends PhoneStateListener {
    private final PhoneMeetingFragment view;

    public PhoneMeetingPresenterImpl(PhoneMeetingFragment view) {
        this.view = view;
        TelephonyManager manager = (TelephonyManager) HstApplication.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        manager.listen(this, PhoneStateListener.LISTEN_CALL_STATE);
    }

    @Override
    public void onCallStateChanged(int state, String phoneNumber) {
        if (state != TelephonyManager.CALL_STATE_IDLE) {
            EventBus.getDefault().post(new BaseDto(226));
        }
    }
}
