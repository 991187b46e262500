/*
 * Keeps the room's users in a map by id, plus the local user, and informs listeners. Enter and
 * leave events change the map and post the new size to count listeners on the main thread. State
 * events set one field of a user and reach only the state listeners whose mask holds that flag.
 */
package com.drabefen.manager.model;

import com.drabefen.manager.util.HandlerUtils;
import com.drabefen.manager.util.UiHelper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The meeting's users, the local one among them, and who listens to their changes.
 */
public class UserModel {
    private static final UserModel INSTANCE = new UserModel();

    /**
     * Keyed by user id, so a second enter with the same id replaces the earlier BaseUser without
     * changing the count.
     */
    private final Map<Long, BaseUser> users = new ConcurrentHashMap<>();
    private final List<UserHelper.UserStateUpdateListener> stateListeners = new CopyOnWriteArrayList<>();
    private final List<UserHelper.UserCountChangedListener> countListeners = new CopyOnWriteArrayList<>();
    private BaseUser localUser;

    public static UserModel getInstance() {
        return INSTANCE;
    }

    public BaseUser getLocalUser() {
        return localUser;
    }

    public BaseUser getUserById(long userId) {
        return users.get(userId);
    }

    public int getOnlineUserNumber() {
        return users.size();
    }

    public boolean isLocalUserDisable() {
        return localUser != null && localUser.disabled;
    }

    /** The local user, alone in the room it has just entered. */
    void setLocalUser(BaseUser user) {
        // Clearing first drops users from any previous room, so the count restarts at 1 with the
        // local user.
        users.clear();
        localUser = user;
        onUserEnter(user);
    }

    public void onUserEnter(BaseUser user) {
        users.put(user.getUserID(), user);
        notifyCount();
    }

    public void onUserLeave(long userId) {
        if (users.remove(userId) != null) {
            notifyCount();
        }
    }

    /** Applies a state change (flag as in UserStateUpdateListener) and tells who listens to that flag. */
    public void onUserStateChanged(long userId, int flag, int state) {
        BaseUser user = users.get(userId);
        if (user == null) {
            return;
        }
        // Each case copies the raw state into the matching BaseUser field; unknown flags return
        // before any listener is told.
        switch (flag) {
            case 1:
                user.disabled = state != 0;
                break;
            case 16:
                user.dataState = state;
                break;
            case 32:
                user.videoState = state;
                break;
            case 64:
                user.mainSpeakerState = state;
                break;
            default:
                return;
        }
        // One snapshot is taken for all listeners, so each sees the same users even if the map
        // changes meanwhile.
        BaseUser[] wholeUsers = users.values().toArray(new BaseUser[0]);
        for (UserHelper.UserStateUpdateListener listener : stateListeners) {
            // Flags act as a bit mask: a listener built with 16 | 64 hears data-right and
            // main-speaker changes but not video ones.
            if ((listener.flags & flag) == 0) {
                continue;
            }
            // MAIN listeners run directly when already on the UI thread and are posted otherwise;
            // POSTING ones run on the caller's thread.
            if (listener.threadMode == UserHelper.UserStateUpdateListener.ThreadMode.MAIN && !UiHelper.isUiThread()) {
                HandlerUtils.postToMain(() -> listener.onUserStateUpdate(flag, user, wholeUsers));
            } else {
                listener.onUserStateUpdate(flag, user, wholeUsers);
            }
        }
    }

    private void notifyCount() {
        // The size is read before posting, so each notice carries the count right after its own
        // change.
        int count = users.size();
        HandlerUtils.postToMain(() -> {
            for (UserHelper.UserCountChangedListener listener : countListeners) {
                listener.onUserCountChanged(count);
            }
        });
    }

    public void addUserStateUpdateListener(UserHelper.UserStateUpdateListener listener) {
        stateListeners.add(listener);
    }

    public void removeUserStateUpdateListener(UserHelper.UserStateUpdateListener listener) {
        stateListeners.remove(listener);
    }

    public void addUserCountChangedListener(UserHelper.UserCountChangedListener listener) {
        countListeners.add(listener);
    }

    public void removeUserCountChangedListener(UserHelper.UserCountChangedListener listener) {
        countListeners.remove(listener);
    }
}
