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
    private final TelephonyManager manager;

    public PhoneMeetingPresenterImpl(PhoneMeetingFragment view) {
        this.view = view;
        view.setPresenter(this);
        manager = (TelephonyManager) HstApplication.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        manager.listen(this, PhoneStateListener.LISTEN_CALL_STATE);
    }

    /** Stops listening to the call state; the view calls it when it goes. */
    public void onStop() {
        manager.listen(this, PhoneStateListener.LISTEN_NONE);
    }

    @Override
    public void onCallStateChanged(int state, String phoneNumber) {
        if (state != TelephonyManager.CALL_STATE_IDLE) {
            EventBus.getDefault().post(new BaseDto(226));
        }
    }
}
