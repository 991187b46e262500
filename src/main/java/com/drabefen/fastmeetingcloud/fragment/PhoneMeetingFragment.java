/*
 * A panel fragment whose only logic ties a presenter's lifetime to its view: the presenter passed
 * to setPresenter is stopped when the view is destroyed.
 */
package com.drabefen.fastmeetingcloud.fragment;

import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.base.BaseFragment;
import com.drabefen.fastmeetingcloud.presenter.PhoneMeetingPresenterImpl;

/**
 * Kept on top of the meeting while the phone is in a call.
 */
public class PhoneMeetingFragment extends BaseFragment {
    private PhoneMeetingPresenterImpl presenter;

    public void setPresenter(PhoneMeetingPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // setPresenter must have run before the view is destroyed, or this line throws a
        // NullPointerException.
        presenter.onStop();
    }

    @Override
    protected View loadLayout(LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflatePanel(inflater, R.string.hst_phone_meeting, 0, null);
    }
}
