package com.drabefen.fastmeetingcloud.util;

import android.content.Context;

import com.drabefen.fastmeetingcloud.receiver.HstApplication;
import com.drabefen.manager.model.BaseUser;
import com.drabefen.manager.util.ShareUtil;

/**
 * Saves the meeting being attended, and whether it was left normally, so a crash can be told apart.
 */
public class WriteLoginParamUtils {
    public static void saveMeetingAndLocalUserInfo(BaseUser localUser, long roomId, String roomName) {
        Context context = HstApplication.getContext();
        ShareUtil.setShare(context, "login_room_id", String.valueOf(roomId));
        ShareUtil.setShare(context, "login_room_name", roomName);
        ShareUtil.setShare(context, "login_user_name", localUser.getNickName());
    }

    public static void setNormalExitToCacheAndLocal(boolean isNormalExit) {
        ShareUtil.setShare(HstApplication.getContext(), "normal_exit", isNormalExit);
    }
}
