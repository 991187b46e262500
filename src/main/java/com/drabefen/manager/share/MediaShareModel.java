/*
 * Turns a user's media share states into a share bean and listener calls. updateMediaShareState
 * stores the states on the user, adds or removes the user's MediaShareBean in ShareBeanManager,
 * and then tells listeners on the main thread.
 */
package com.drabefen.manager.share;

import com.drabefen.manager.model.BaseUser;
import com.drabefen.manager.util.HandlerUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The users' media shares. A user with a non-zero media (audio) or share (video) state has one.
 */
public class MediaShareModel {
    private static final MediaShareModel INSTANCE = new MediaShareModel();

    public interface MediaStateChangeListener {
        void mediaShareStateChange(BaseUser user, byte mediaShareState, byte shareState);
    }

    private final List<MediaStateChangeListener> listeners = new CopyOnWriteArrayList<>();

    public static MediaShareModel getInstance() {
        return INSTANCE;
    }

    public void addMediaStateChangeListener(MediaStateChangeListener listener) {
        listeners.add(listener);
    }

    public void removeMediaStateChangeListener(MediaStateChangeListener listener) {
        listeners.remove(listener);
    }

    public void setMediaShareShowing() {
        // Shows only the first media share in list order; with none open, nothing changes.
        for (BaseShareBean bean : ShareBeanManager.getBeans()) {
            if (bean instanceof MediaShareBean) {
                ShareBeanManager.setShowById(bean.getId());
                return;
            }
        }
    }

    public void updateMediaShareState(BaseUser user, byte mediaShareState, byte shareState) {
        user.updateShareId(mediaShareState, shareState);
        // The user is sharing while either state is non-zero; the bean id is the user id, so
        // repeated starts from one user add a single bean.
        ShareBeanManager.updateUserShare(new MediaShareBean(user.getUserID(), user.getNickName()), !user.isMediaShareNone());
        HandlerUtils.postToMain(() -> {
            for (MediaStateChangeListener listener : listeners) {
                listener.mediaShareStateChange(user, mediaShareState, shareState);
            }
        });
    }
}
