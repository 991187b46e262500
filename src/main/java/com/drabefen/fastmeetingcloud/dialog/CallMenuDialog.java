/*
 * Reuses DoubleButtonDialog as a one-button info box: the left button is hidden, the group name is
 * the title, members are joined with commas, and the right button reads OK; with no listener set,
 * that tap only dismisses.
 */
package com.drabefen.fastmeetingcloud.dialog;

import android.app.Activity;
import android.text.TextUtils;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.manager.beans.GroupDto;

/**
 * A group opened from My groups: its name and members.
 */
public class CallMenuDialog extends DoubleButtonDialog {

    public CallMenuDialog(Activity activity, GroupDto.GroupInfo groupInfo) {
        super(activity);
        hideLeftButton().setTitle(groupInfo.getName())
            .setContentData(TextUtils.join(", ", groupInfo.getMembers()))
            .setRightButtonText(activity.getString(R.string.hst_ok));
    }
}
