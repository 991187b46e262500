/*
 * Presenter that joins the share-switching view to the whiteboard, screen-share, media-share and
 * vote singletons. start registers this object with each model as observer or listener, and onStop
 * removes every one of those registrations. User choices mark an item as showing in its model and
 * post a BaseDto with a numeric type on the default EventBus for other components. Vote callbacks
 * update ShareBeanManager first and then use HandlerUtils.postToMain, so that event posts and view
 * refreshes happen on the main thread.
 */
package com.drabefen.fastmeetingcloud.presenter;

import com.drabefen.fastmeetingcloud.EventDto.BaseDto;
import com.drabefen.fastmeetingcloud.contract.ISwitchWhiteBoardContract;
import com.drabefen.log.Logger;
import com.drabefen.manager.model.BaseUser;
import com.drabefen.manager.model.UserModel;
import com.drabefen.manager.model.VoteModel;
import com.drabefen.manager.robotPen.RobotPenModel;
import com.drabefen.manager.share.BaseShareBean;
import com.drabefen.manager.share.MediaShareBean;
import com.drabefen.manager.share.MediaShareModel;
import com.drabefen.manager.share.ShareBeanManager;
import com.drabefen.manager.share.VncRecvModel;
import com.drabefen.manager.share.VncShareBean;
import com.drabefen.manager.share.VoteShareBean;
import com.drabefen.manager.share.WhiteBoard;
import com.drabefen.manager.share.WhiteBoardManager;
import com.drabefen.manager.share.WhiteBoardModel;
import com.drabefen.manager.util.HandlerUtils;
import com.drabefen.nativeapi.adaptor.RoomWndState;
import com.drabefen.nativeapi.adaptor.VoteInfo;

import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.EventBus;

public class SwitchWhiteBoardPresenterImpl implements ISwitchWhiteBoardContract.ISwitchWhiteBoardPresenter
        , Observer, VncRecvModel.VNCStateChangeListener, MediaShareModel.MediaStateChangeListener
        , VoteModel.VoteStartListener, VoteModel.VoteStopListener, VoteModel.VoteResultListener {

    ISwitchWhiteBoardContract.ISwitchWhiteBoardView switchWhiteBoardView; // 接口

    WhiteBoardModel whiteBoardModel;
    VncRecvModel shareScreenModel;
    MediaShareModel mediaShareModel;
    VoteModel voteModel;
    /**
     * Held in a field so that onStop can delete the same instance that start added.
     */
    private final VoteObserver voteObserver = new VoteObserver();

    public SwitchWhiteBoardPresenterImpl(ISwitchWhiteBoardContract.ISwitchWhiteBoardView switchWhiteBoardView) {
        this.switchWhiteBoardView = switchWhiteBoardView;
        this.whiteBoardModel = WhiteBoardModel.getInstance();
        this.shareScreenModel = VncRecvModel.getInstance();
        this.mediaShareModel = MediaShareModel.getInstance();
        this.voteModel = VoteModel.getInstance();
        this.switchWhiteBoardView.setPresenter(this);
    }

    @Override
    public void start() {
        // Adds this presenter's one VoteObserver, which only logs; onStop undoes each registration.
        voteModel.addObserver(voteObserver);
        whiteBoardModel.addObserver(this);
        shareScreenModel.setVncStateChangeListener(this);
        mediaShareModel.addMediaStateChangeListener(this);

        voteModel.setVoteStartListener(this);
        voteModel.setVoteStopListener(this);
        voteModel.setVoteResultListener(this);
    }


    @Override
    public void closeWhiteBoard(long wbId) {
        // The save prompt appears only when the save flag is set and a pen device is connected.
        // Clearing the flag before showing the dialog means the next close goes straight to
        // closeWb without saving.
        if (WhiteBoardModel.getInstance().isNeedPromptSaveWB()
                && RobotPenModel.getInstance().getConnectedDevice() != null) {
            WhiteBoardModel.getInstance().setNeedPromptSaveWB(false);
            switchWhiteBoardView.showSaveWbDialog(wbId);
        } else {
            closeWb(false, wbId);
        }
    }

    @Override
    public void closeWb(boolean isSave, long wbId) {
        WhiteBoard whiteBoard = WhiteBoardManager.getById(wbId);
        // Event 210 is posted only when the board being closed is the one currently shown, and it
        // is posted before the model closes the board.
        if (whiteBoard != null && whiteBoard.isShow()) {
            EventBus.getDefault().post(new BaseDto(210));
        }
        // The save choice is stored before closeWb runs, so it is already in place when the board
        // is closed.
        whiteBoardModel.setSaveWB(isSave);
        whiteBoardModel.closeWb(wbId);
    }

    @Override
    public void selectWhiteBoard(long wbId) {
        // The board is marked as showing before it is activated, and 210 is posted last.
        whiteBoardModel.setWhiteboardIsShowing(wbId);
        whiteBoardModel.activeWb(wbId);
        EventBus.getDefault().post(new BaseDto(210));
    }

    @Override
    public void selectShareScreen() {
        shareScreenModel.setShareScreenIsShowing();
        EventBus.getDefault().post(new BaseDto(211));

    }

    @Override
    public void selectMediaShare() {
        mediaShareModel.setMediaShareShowing();
        EventBus.getDefault().post(new BaseDto(220));
    }

    @Override
    public void selectSendShareScreen() {
        // Uses the same model call as selectShareScreen but posts 221 instead of 211.
        shareScreenModel.setShareScreenIsShowing();
        EventBus.getDefault().post(new BaseDto(221));
    }

    @Override
    public void selectElectronicVote(int position) {
        BaseShareBean baseDo = ShareBeanManager.getBeanByIndex(position);
        // When no bean is found at this position, nothing is changed or posted.
        if (null != baseDo) {
            voteModel.setVoteShowing(baseDo.getId());
            Logger.info("tester", "selectElectronicVote = " + ShareBeanManager.getBeanByIndex(position).getCurrentBaseDoType() + position);
            // The event type is the bean's current type, which the vote callbacks below set to
            // 228, 229 or 243. Selecting a vote therefore reopens the stage it is in. The position
            // and bean id travel with the event.
            BaseDto baseDto = new BaseDto(ShareBeanManager.getBeanByIndex(position).getCurrentBaseDoType());
            baseDto.setIntValue(position);
            baseDto.setLongValue(baseDo.getId());
            EventBus.getDefault().post(baseDto);
        }


    }

    @Override
    public void closeVote(int position) {
        // Assumes the bean at this position is a VoteShareBean. The close request uses the local
        // user's ID, and onCloseCallBack then removes the bean and updates the view.
        VoteShareBean voteShareBean = (VoteShareBean) ShareBeanManager.getBeanByIndex(position);
        voteModel.closeVoteById(UserModel.getInstance().getLocalUser().getUserID(), voteShareBean.getVoteInfo().getVoteId());
        onCloseCallBack(voteShareBean.getId());
    }

    @Override
    public void closeMediaShare(int position) {

        MediaShareBean mediaShareBean = (MediaShareBean) ShareBeanManager.getBeanByIndex(position);
        // 停止显示媒体共享数据

        BaseUser user = UserModel.getInstance().getUserById(mediaShareBean.getUserId());

        // Both share values are set to 0 on the sharing user and then in the model, and the list
        // is refreshed afterwards.
        user.updateShareId((byte) 0, (byte) 0);
        MediaShareModel.getInstance().updateMediaShareState(user, (byte) 0, (byte) 0);
        switchWhiteBoardView.updateAdapterData();
    }

    @Override
    public void closeAppShare(long position) {
        // 选中应用共享
        if (position == 2L) {
            EventBus.getDefault().post(new BaseDto(111));
        } else if (position == 1L && VncRecvModel.getInstance().isStartShareScreen()) {
            VncRecvModel.getInstance().stopRecvVirtualUserVnc();
        } else {
            VncShareBean vncRecvBean = ShareBeanManager.getVncRecvBean();
            if (vncRecvBean != null) {
                VncRecvModel.getInstance().userVncState(vncRecvBean.getUserId(), (byte) 0);
            }
        }
    }

    @Override
    public void selectActiveIndex() {
        Logger.info("tester", "selectActiveIndex");
        // Does nothing when there are no beans. For other types the switch has no branch, so
        // nothing is selected.
        if (!ShareBeanManager.getBeans().isEmpty()) {
            BaseShareBean baseShareBean = ShareBeanManager.getBeanByIndex(ShareBeanManager.getActiveIndex());
            switch (baseShareBean.getType()) {
                case DATA_TYPE_WB:
                    selectWhiteBoard(baseShareBean.getId());
                    break;
                case DATA_TYPE_VOTE:
                    selectElectronicVote(ShareBeanManager.getActiveIndex());
                    break;
                case DATA_TYPE_MEDIASHARE:
                    selectMediaShare();
                    break;
                case DATA_TYPE_APPSHARE:
                    selectShareScreen();
                    break;
            }
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        // 如果界面被隐藏，直接返回
        if (switchWhiteBoardView.isHidden()) {
            return;
        }
        // The argument must be a map whose "event" and "wbid" values are both Long. A missing key
        // fails on unboxing.
        Map<String, Object> values = (Map<String, Object>) arg;
        int event = ((Long) values.get("event")).intValue();
        long wbId = (Long) values.get("wbid");
        // Events 3 and 4 refresh one board. Events 2 and 8 refresh the list. Event 7 posts 216
        // once the last whiteboard is gone, and otherwise refreshes the list. Any other event is
        // ignored.
        switch (event) {
            case 3:
            case 4:
                switchWhiteBoardView.refreshWhiteBoard(wbId);
                break;
            case 2:
            case 8:
                switchWhiteBoardView.updateAdapterData();
                break;
            case 7:
                if (WhiteBoardManager.isEmpty()) {
                    EventBus.getDefault().post(new BaseDto(216));
                } else {
                    switchWhiteBoardView.updateAdapterData();
                }
                break;
        }
    }

    @Override
    public void vncStateChange(BaseUser user) {
        // The list is refreshed only once the user's VNC state is none, for example after the
        // share has ended.
        if (user != null && user.isVncNone()) {
            // 告知Fragment更新数据
            switchWhiteBoardView.updateAdapterData();
        }

    }

    @Override
    public void vncViewMPNotify() {

    }

    @Override
    public void mediaShareStateChange(BaseUser user, byte mediaShareState, byte shareState) {
        // Audio mode is set only when media sharing is non-zero and shareState is zero. So (1,0)
        // gives true, while (1,1) and (0,0) give false.
        if (mediaShareState != 0 && shareState == 0) {
            switchWhiteBoardView.setIsAudio(true);
        } else {
            switchWhiteBoardView.setIsAudio(false);
        }
        if (user != null && user.isMediaShareNone()) {
            // 告知Fragment更新数据
            switchWhiteBoardView.updateAdapterData();
        }
    }

    @Override
    public void onStartCallBack(VoteShareBean baseDo) {
        // The bean is added and marked shown on the calling thread. The type change, the 228 event
        // and the refresh wait for the main thread.
        ShareBeanManager.add(baseDo);
        ShareBeanManager.setShowById(baseDo.getId());
        HandlerUtils.postToMain(new Runnable() {
            @Override
            public void run() {
                // The bean is looked up again by id, so the type is set only if it is still held
                // by the time the runnable runs.
                BaseShareBean baseShareBean = ShareBeanManager.getById(baseDo.getId());
                if (baseShareBean != null) {
                    baseShareBean.setCurrentBaseDoType(228);
                }
                EventBus.getDefault().post(new BaseDto(228, ShareBeanManager.findSubByObject(baseDo)));
                switchWhiteBoardView.updateAdapterData();
                voteModel.setVoteShowing(baseDo.getId());
            }
        });
    }

    @Override
    public void onStopCallBack(long stopVoteId) {
        BaseShareBean stopBaseDo = ShareBeanManager.getById(stopVoteId);
        if (stopBaseDo != null) {
            // Set to 229 at once, so a later selectElectronicVote for this vote posts 229.
            stopBaseDo.setCurrentBaseDoType(229);
        }
        HandlerUtils.postToMain(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new BaseDto(229, stopVoteId));
            }
        });
    }

    @Override
    public void onCloseCallBack(long voteId) {
        // The bean is removed before the main-thread work, so the updated list already lacks it.
        ShareBeanManager.remove(voteId);
        HandlerUtils.postToMain(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new BaseDto(230, voteId));
                switchWhiteBoardView.updateAdapterData();
                // Once no vote beans remain and the local user isMainSpeakerDone, the active share
                // is selected again through selectActiveIndex.
                if (ShareBeanManager.getByType(RoomWndState.DataType.DATA_TYPE_VOTE).isEmpty()) {
                    if (UserModel.getInstance().getLocalUser().isMainSpeakerDone()) {
                        selectActiveIndex();
                    }
                }
            }
        });
    }

    @Override
    public void onResultCallBack(VoteInfo voteInfo) {
        // Assumes any bean stored under this vote id is a VoteShareBean. When none is found, a new
        // one is built from voteInfo and added, and either way its type ends up as 243.
        VoteShareBean baseShareBean = (VoteShareBean) ShareBeanManager.getById(voteInfo.getVoteId());
        if (null != baseShareBean) {
            baseShareBean.setVoteInfo(voteInfo);
            baseShareBean.setCurrentBaseDoType(243);
        } else {
            //再从创建列表添加一次
            VoteShareBean newVoteShareBean = new VoteShareBean();
            newVoteShareBean.setId(voteInfo.getVoteId());
            newVoteShareBean.setVoteInfo(voteInfo);
            newVoteShareBean.setStrId(voteInfo.getCreateUserId());
            newVoteShareBean.setTitle(voteInfo.getVoteName());
            newVoteShareBean.setType(RoomWndState.DataType.DATA_TYPE_VOTE);
            newVoteShareBean.setCurrentBaseDoType(243);
            ShareBeanManager.add(newVoteShareBean);
        }
        HandlerUtils.postToMain(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new BaseDto(243, voteInfo.getVoteId()));
            }
        });
    }

    @Override
    public void onStop() {
        // Undoes start. Listeners that were added are removed, set listeners are cleared with
        // null, and the stop listener goes through removeVoteStopListener.
        whiteBoardModel.deleteObserver(this);
        mediaShareModel.removeMediaStateChangeListener(this);
        voteModel.deleteObserver(voteObserver);
        shareScreenModel.setVncStateChangeListener(null);
        voteModel.setVoteStartListener(null);
        voteModel.removeVoteStopListener(this);
        voteModel.setVoteResultListener(null);
    }

    /**
     * Added to the vote model by start. It only writes a log entry.
     */
    class VoteObserver implements Observer {

        @Override
        public void update(Observable o, Object arg) {
            Logger.info("tester", "VoteObserver");
        }
    }
}
