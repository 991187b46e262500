/*
 * Keeps static, process-wide room state: the current RoomInfo, a previous one and an entered flag.
 * Each RoomInfo is null until its setter is called.
 */
package com.drabefen.fastmeetingcloud.domain;

public class GlobalData {

    /** A room as the meeting server describes it. */
    public static class RoomInfo {
        /**
         * Both fields are final, so a RoomInfo is replaced as a whole, never changed in place.
         */
        private final long roomId;
        private final String roomName;

        public RoomInfo(long roomId, String roomName) {
            this.roomId = roomId;
            this.roomName = roomName;
        }

        public long getRoomId() {
            return roomId;
        }

        public String getRoomName() {
            return roomName;
        }
    }

    /**
     * Returned as is by getRoomInfo, so callers must allow null before setRoomInfo runs.
     */
    private static RoomInfo roomInfo;
    private static RoomInfo preRoomInfo;
    private static boolean isMeetingEnter;

    public static RoomInfo getRoomInfo() {
        return roomInfo;
    }

    public static void setRoomInfo(RoomInfo info) {
        roomInfo = info;
    }

    public static RoomInfo getPreRoomInfo() {
        return preRoomInfo;
    }

    public static void setPreRoomInfo(RoomInfo info) {
        preRoomInfo = info;
    }

    public static void setIsMeetingEnter(boolean enter) {
        isMeetingEnter = enter;
    }
}
