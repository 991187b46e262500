package com.drabefen.manager.model;

public class UserHelper {

    /**
     * Hears the user changes whose flag is in its flags (1 disabled, 16 data right, 32 video,
     * 64 main speaker), on the main thread or on the thread that reports them.
     */
    public abstract static class UserStateUpdateListener {
        public enum ThreadMode { MAIN, POSTING }

        final int flags;
        final ThreadMode threadMode;

        public UserStateUpdateListener(int flags, ThreadMode threadMode) {
            this.flags = flags;
            this.threadMode = threadMode;
        }

        public abstract void onUserStateUpdate(int flag, BaseUser changedUser, BaseUser[] wholeUsers);
    }

    public interface UserCountChangedListener {
        void onUserCountChanged(int onlineUserNumber);
    }
}
