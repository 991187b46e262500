/*
 * Mutable record of the current room; MeetingModel fills it on entering and updates it on each
 * room layout.
 */
package com.drabefen.manager.model;

public class MeetingInfo {
    public long roomID;
    public String roomName;
    public MeetingModel.LayoutType layoutType = MeetingModel.LayoutType.VIDEO_LAYOUT;
    public MeetingModel.DataActive dataActive = MeetingModel.DataActive.DATA_DEFAULT;
    public MeetingModel.ProductType productType = MeetingModel.ProductType.PRODUCT_TYPE_NORMAL;
}
