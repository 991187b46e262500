/*
 * A user's screen share among the room's shares, typed as an application share.
 */
package com.drabefen.manager.share;

import com.drabefen.nativeapi.adaptor.RoomWndState;

public class VncShareBean extends UserShareBean {
    public VncShareBean(long userId, String title) {
        super(userId, title, RoomWndState.DataType.DATA_TYPE_APPSHARE);
    }
}
