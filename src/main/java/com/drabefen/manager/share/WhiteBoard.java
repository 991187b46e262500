/*
 * One open whiteboard as a share; WhiteBoardModel sets show, true only for the board most recently
 * made showing.
 */
package com.drabefen.manager.share;

import com.drabefen.nativeapi.adaptor.RoomWndState;

public class WhiteBoard extends BaseShareBean {
    private boolean show;

    public WhiteBoard(long wbId, String title) {
        setId(wbId);
        setTitle(title);
        setType(RoomWndState.DataType.DATA_TYPE_WB);
    }

    public boolean isShow() {
        return show;
    }

    void setShow(boolean show) {
        this.show = show;
    }
}
