package com.drabefen.manager.model;

import com.drabefen.log.Logger;
import com.drabefen.manager.model.Instantmeeting.InstantMeetingModel;
import com.drabefen.manager.share.DocManager;
import com.drabefen.manager.share.ShareBeanManager;
import com.drabefen.manager.util.HandlerUtils;
import com.drabefen.nativeapi.adaptor.RoomWndState;
import com.drabefen.nativeapi.interfaces.MeetingRoomConfState;

import java.util.Observable;

/**
 * The meeting the user is in. Observers get the MeetingInfo, on the main thread, whenever the
 * room's layout arrives.
 */
public class MeetingModel extends Observable {
    private static final String TAG = "MeetingModel";
    private static final MeetingModel INSTANCE = new MeetingModel();

    public enum LayoutType { STANDARD_LAYOUT, CULTIVATE_LAYOUT, VIDEO_LAYOUT }

    public enum DataActive { DATA_DEFAULT, DATA_WHITEBOARD, DATA_SHARE_SCREEN, DATA_MEDIA_SHARE, DATA_VOTE }

    public enum ProductType { PRODUCT_TYPE_NORMAL, PRODUCT_TYPE_AUDIO_ONLY }

    public interface IInitMeetingListener {
        void initMeetingCompleted(ProductType type);
    }

    private final MeetingInfo meetingInfo = new MeetingInfo();
    private IInitMeetingListener initMeetingListener;
    private boolean entered;

    public static MeetingModel getInstance() {
        return INSTANCE;
    }

    /**
     * Enters a room through the meeting engine, as the login screen does: the local user is alone
     * in it, a normal meeting opens on the video layout and an audio-only one on the whiteboard.
     */
    public void enterRoom(long roomId, String roomName, String userName, ProductType productType) {
        MeetingRoomConfState confState = MeetingRoomConfState.getInstance();
        long userId = confState.enterRoom(roomId, userName);
        VoteModel.getInstance().setMeetingRoomConfState(confState);
        meetingInfo.roomID = roomId;
        meetingInfo.roomName = roomName;
        meetingInfo.productType = productType;
        boolean audioOnly = productType == ProductType.PRODUCT_TYPE_AUDIO_ONLY;
        meetingInfo.layoutType = audioOnly ? LayoutType.STANDARD_LAYOUT : LayoutType.VIDEO_LAYOUT;
        meetingInfo.dataActive = audioOnly ? DataActive.DATA_WHITEBOARD : DataActive.DATA_DEFAULT;
        UserModel.getInstance().setLocalUser(new BaseUser(userId, userName, true));
        ShareBeanManager.getBeans().clear();
        DocManager.clearAll();
        InstantMeetingModel.getInstance().setOnlineState(true);
        entered = true;
    }

    /** The meeting screen's listener; once the room is entered it hears that the meeting is ready. */
    public void setInitMeetingListener(IInitMeetingListener listener) {
        initMeetingListener = listener;
        if (listener != null && entered) {
            HandlerUtils.postToMain(() -> listener.initMeetingCompleted(meetingInfo.productType));
        }
    }

    public MeetingInfo getMeetingInfo() {
        return meetingInfo;
    }

    public long getMeetingId() {
        return meetingInfo.roomID;
    }

    public String getMeetingName() {
        return meetingInfo.roomName;
    }

    public ProductType getProductType() {
        return meetingInfo.productType;
    }

    public boolean isAudioMeeting() {
        return meetingInfo.productType == ProductType.PRODUCT_TYPE_AUDIO_ONLY;
    }

    /** Tells the observers the current layout again. */
    public void resetLayoutInfo() {
        onRoomLayout(meetingInfo.layoutType, meetingInfo.dataActive);
    }

    /** A layout from the room. */
    public void onRoomLayout(LayoutType layoutType, DataActive dataActive) {
        HandlerUtils.postToMain(() -> {
            meetingInfo.layoutType = layoutType;
            meetingInfo.dataActive = dataActive;
            setChanged();
            notifyObservers(meetingInfo);
        });
    }

    public void broadcastVideoLayout(RoomWndState.SplitStyle splitStyle) {
        broadcastLayout(LayoutType.VIDEO_LAYOUT, meetingInfo.dataActive, splitStyle);
    }

    /** The data layouts keep a cultivate layout; any other turns standard. */
    public void broadcastWbLayout(DataActive dataActive) {
        LayoutType layoutType = meetingInfo.layoutType == LayoutType.CULTIVATE_LAYOUT
            ? LayoutType.CULTIVATE_LAYOUT : LayoutType.STANDARD_LAYOUT;
        broadcastLayout(layoutType, dataActive, RoomWndState.SplitStyle.SPLIT_STYLE_1);
    }

    public void broadcastVoteLayout() {
        broadcastWbLayout(DataActive.DATA_VOTE);
    }

    private void broadcastLayout(LayoutType layoutType, DataActive dataActive, RoomWndState.SplitStyle splitStyle) {
        Logger.info(TAG, "broadcast layout " + layoutType + " " + dataActive);
        MeetingRoomConfState.getInstance().broadcastLayout(layoutType.ordinal(), dataActive.ordinal(), splitStyle.ordinal());
    }

    public void quitRoom() {
        entered = false;
        InstantMeetingModel.getInstance().setOnlineState(false);
        MeetingRoomConfState.getInstance().quitRoom(meetingInfo.roomID);
        VoteModel.releaseObj();
    }
}
