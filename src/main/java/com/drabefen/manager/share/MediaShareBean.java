/*
 * A user's media share among the room's shares, with the user's id as its id.
 */
package com.drabefen.manager.share;

import com.drabefen.nativeapi.adaptor.RoomWndState;

public class MediaShareBean extends UserShareBean {
    public MediaShareBean(long userId, String title) {
        super(userId, title, RoomWndState.DataType.DATA_TYPE_MEDIASHARE);
    }
}
