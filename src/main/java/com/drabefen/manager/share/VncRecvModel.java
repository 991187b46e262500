package com.drabefen.manager.share;

import com.drabefen.manager.model.BaseUser;
import com.drabefen.manager.model.UserModel;
import com.drabefen.manager.util.HandlerUtils;

/**
 * The screen shares received from users. A user's VNC state other than 0 means it shares.
 */
public class VncRecvModel {
    private static final VncRecvModel INSTANCE = new VncRecvModel();

    public interface VNCStateChangeListener {
        void vncStateChange(BaseUser user);

        void vncViewMPNotify();
    }

    /** Bean id of the share from the room's virtual user. */
    private static final long VIRTUAL_USER_ID = 1L;
    private VNCStateChangeListener listener;

    public static VncRecvModel getInstance() {
        return INSTANCE;
    }

    public void setVncStateChangeListener(VNCStateChangeListener listener) {
        this.listener = listener;
    }

    public void setShareScreenIsShowing() {
        VncShareBean bean = ShareBeanManager.getVncRecvBean();
        if (bean != null) {
            ShareBeanManager.setShowById(bean.getId());
        }
    }

    public boolean isStartShareScreen() {
        return ShareBeanManager.getById(VIRTUAL_USER_ID) instanceof VncShareBean;
    }

    public void stopRecvVirtualUserVnc() {
        userVncState(VIRTUAL_USER_ID, (byte) 0);
    }

    /** A user's screen share starts (state not 0) or stops. */
    public void userVncState(long userId, byte state) {
        BaseUser user = UserModel.getInstance().getUserById(userId);
        if (user == null) {
            return;
        }
        user.setVncState(state);
        ShareBeanManager.updateUserShare(new VncShareBean(userId, user.getNickName()), state != 0);
        HandlerUtils.postToMain(() -> {
            if (listener != null) {
                listener.vncStateChange(user);
            }
        });
    }
}
