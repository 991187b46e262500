/*
 * Finds whiteboards by filtering the shared share list rather than keeping a list of its own; a
 * share of another kind with the same id yields null.
 */
package com.drabefen.manager.share;

import com.drabefen.nativeapi.adaptor.RoomWndState;

/**
 * The room's open whiteboards, among its shares.
 */
public class WhiteBoardManager {

    public static WhiteBoard getById(long wbId) {
        BaseShareBean bean = ShareBeanManager.getById(wbId);
        return bean instanceof WhiteBoard ? (WhiteBoard) bean : null;
    }

    public static boolean isEmpty() {
        return ShareBeanManager.getByType(RoomWndState.DataType.DATA_TYPE_WB).isEmpty();
    }
}
