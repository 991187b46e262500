/*
 * Base for fragment activities. Every setContentView also binds ButterKnife fields to the new
 * layout. Subclasses supply three init steps, and dismissMeetingRecvDialog closes and forgets the
 * invitation dialog.
 */
package com.drabefen.fastmeetingcloud.base;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;

import butterknife.ButterKnife;

public abstract class BaseActivity extends FragmentActivity {

    /** The invitation to another meeting, while one is showing. */
    protected Dialog meetingRecvDialog;

    protected abstract void initViews();

    protected abstract void initValues();

    protected abstract void initListeners();

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ButterKnife.bind(this);
    }

    public void dismissMeetingRecvDialog() {
        if (meetingRecvDialog != null && meetingRecvDialog.isShowing()) {
            meetingRecvDialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so a later call finds nothing to dismiss.
        meetingRecvDialog = null;
    }
}
