package com.drabefen.manager.share;

import com.drabefen.nativeapi.adaptor.RoomWndState;

/**
 * A share that a user sends; its id is the user's id.
 */
class UserShareBean extends BaseShareBean {
    private final long userId;

    UserShareBean(long userId, String title, RoomWndState.DataType type) {
        this.userId = userId;
        setId(userId);
        setTitle(title);
        setType(type);
    }

    public long getUserId() {
        return userId;
    }
}
