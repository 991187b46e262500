/*
 * Keeps the room's whiteboards inside the shared share list and tells observers what changed. Room
 * events open and close boards, and setWhiteboardIsShowing marks one board shown; each of these
 * posts an event map to observers. closeWb and activeWb only send a request to the engine.
 */
package com.drabefen.manager.share;

import com.drabefen.manager.util.HandlerUtils;
import com.drabefen.nativeapi.interfaces.MeetingRoomConfState;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;

/**
 * The room's whiteboards. Observers get a Map {"event": Long, "wbid": Long} on the main thread:
 * 2 a board opened, 3 a board shown, 7 a board closed.
 */
public class WhiteBoardModel extends Observable {
    private static final WhiteBoardModel INSTANCE = new WhiteBoardModel();

    private boolean needPromptSaveWB;
    private boolean saveWB;

    public static WhiteBoardModel getInstance() {
        return INSTANCE;
    }

    public boolean isNeedPromptSaveWB() {
        return needPromptSaveWB;
    }

    public void setNeedPromptSaveWB(boolean needPromptSaveWB) {
        this.needPromptSaveWB = needPromptSaveWB;
    }

    public void setSaveWB(boolean saveWB) {
        this.saveWB = saveWB;
    }

    public void closeWb(long wbId) {
        // The save choice is whatever setSaveWB stored last, and false before any call.
        MeetingRoomConfState.getInstance().closeWhiteBoard(wbId, saveWB);
    }

    public void activeWb(long wbId) {
        MeetingRoomConfState.getInstance().activeWhiteBoard(wbId);
    }

    public void setWhiteboardIsShowing(long wbId) {
        for (BaseShareBean bean : ShareBeanManager.getBeans()) {
            if (bean instanceof WhiteBoard) {
                ((WhiteBoard) bean).setShow(bean.getId() == wbId);
            }
        }
        // Every board's show flag is set first, so at most one board is shown; setShowById ignores
        // an id that is not in the list.
        ShareBeanManager.setShowById(wbId);
        notifyEvent(3, wbId);
    }

    /** A board opened in the room. */
    public void onWhiteBoardOpen(long wbId, String title) {
        // Adds without a duplicate check, so the same id opened twice gives two beans.
        ShareBeanManager.add(new WhiteBoard(wbId, title));
        notifyEvent(2, wbId);
    }

    /** A board closed in the room. */
    public void onWhiteBoardClose(long wbId) {
        // A close for an unknown board, or for a non-board share with that id, changes nothing and
        // notifies no one.
        if (WhiteBoardManager.getById(wbId) != null) {
            ShareBeanManager.remove(wbId);
            notifyEvent(7, wbId);
        }
    }

    private void notifyEvent(long event, long wbId) {
        Map<String, Object> values = new HashMap<>();
        values.put("event", event);
        values.put("wbid", wbId);
        HandlerUtils.postToMain(() -> {
            setChanged();
            notifyObservers(values);
        });
    }
}
