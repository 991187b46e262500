package com.drabefen.manager.share;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The room's open whiteboards.
 */
public class WhiteBoardManager {
    private static final List<WhiteBoard> BOARDS = new CopyOnWriteArrayList<>();

    public static WhiteBoard getById(long wbId) {
        for (WhiteBoard board : BOARDS) {
            if (board.getId() == wbId) {
                return board;
            }
        }
        return null;
    }

    public static boolean isEmpty() {
        return BOARDS.isEmpty();
    }

    static List<WhiteBoard> getBoards() {
        return BOARDS;
    }
}
