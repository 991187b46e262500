package com.drabefen.fastmeetingcloud.util;

import com.drabefen.fastmeetingcloud.receiver.HstApplication;
import com.drabefen.fastmeetingcloud.view.ViewState;
import com.drabefen.manager.model.UserModel;
import com.drabefen.manager.util.ShareUtil;

public class MeetingUtils {
    /** The camera is wanted while the local video is on. */
    public static boolean isNeedOpenCamera() {
        return ViewState.getLocalVideoState(UserModel.getInstance().getLocalUser()) == ViewState.VideoState.DONE;
    }

    /** Forgets the server node saved for the room. */
    public static void clearRoomNodeId(long roomId) {
        ShareUtil.setShare(HstApplication.getContext(), "room_node_" + roomId, "");
    }
}
