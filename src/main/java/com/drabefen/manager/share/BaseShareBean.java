package com.drabefen.manager.share;

import com.drabefen.nativeapi.adaptor.RoomWndState;

/**
 * One share of the room (whiteboard, screen share, media share or vote) as the share switcher
 * lists it. currentBaseDoType is the event that shows it now (a vote: 228, 229 or 243).
 */
public class BaseShareBean {
    private long id;
    private RoomWndState.DataType type;
    private String title;
    private long strId;
    private int currentBaseDoType;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public RoomWndState.DataType getType() {
        return type;
    }

    public void setType(RoomWndState.DataType type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setStrId(long strId) {
        this.strId = strId;
    }

    public int getCurrentBaseDoType() {
        return currentBaseDoType;
    }

    public void setCurrentBaseDoType(int currentBaseDoType) {
        this.currentBaseDoType = currentBaseDoType;
    }
}
