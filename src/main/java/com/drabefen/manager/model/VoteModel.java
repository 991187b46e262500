/*
 * Keeps the votes received from the native conference layer and passes vote events on to UI
 * listeners. A start callback stores the vote with a local start time and hands a share bean to
 * the start listener. A result broadcast replaces the stored vote and carries over the local
 * selections. A close callback removes the vote and tells every stop listener. Outgoing actions
 * such as answering or closing go through the MeetingRoomConfState given to
 * setMeetingRoomConfState, so it must be set before they are used. Access to voteInfos is guarded
 * by synchronizing on the list itself.
 */
package com.drabefen.manager.model;

import android.os.Handler;
import android.os.Looper;

import com.drabefen.log.Logger;
import com.drabefen.manager.share.ShareBeanManager;
import com.drabefen.manager.share.VoteShareBean;
import com.drabefen.manager.util.UiHelper;
import com.drabefen.nativeapi.adaptor.RoomWndState;
import com.drabefen.nativeapi.adaptor.VoteInfo;
import com.drabefen.nativeapi.adaptor.VoteItem;
import com.drabefen.nativeapi.adaptor.VoteItemResult;
import com.drabefen.nativeapi.adaptor.VoteOption;
import com.drabefen.nativeapi.interfaces.MeetingRoomConfState;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;

public class VoteModel extends Observable {
    private static final String TAG = "VoteModel";

    /**
     * The field is volatile so that the unlocked first check in getInstance never sees a partly
     * built model.
     */
    private static volatile VoteModel instance;

    /**
     * Every call to setVoteStopListener appends here, until removeVoteStopListener takes it out.
     */
    private List<VoteStopListener> voteOperationListeners = new ArrayList<>(); //投票停止的界面监听事件

    /**
     * Only one listener is held here, and each setter call replaces the previous one. When it is
     * null, result broadcasts are not applied at all.
     */
    private VoteResultListener voteResultListener;  //投票界面更新
    private VoteStartListener voteStartListener;    //投票开始的界面更新

    /**
     * onVoteResult, startVoting, closeVoteById and closeAllVote call this without a null check, so
     * it must be set before any of them.
     */
    private MeetingRoomConfState meetingRoomConfState;//调用底层的一些方法
    /**
     * Votes are matched by vote id, which is normalised to a non-negative value before it is
     * stored.
     */
    private ArrayList<VoteInfo> voteInfos = new ArrayList<>();

    private VoteModel() {
    }

    public static VoteModel getInstance() {
        if (instance == null) {
            synchronized (VoteModel.class) {
                // The second check inside the lock keeps two racing threads from each building a
                // model. Only the first one creates the instance.
                if (instance == null) {
                    instance = new VoteModel();
                }
            }
        }
        return instance;
    }

    /**
     * 投票操作状态监听（停止或者关闭都会触发）
     */
    public interface VoteStopListener {
        void onStopCallBack(long voteId);

        void onCloseCallBack(long voteId);
    }

    /**
     * 投票结果更新
     */
    public interface VoteResultListener {
        void onResultCallBack(VoteInfo voteInfo);
    }

    /**
     * 投票开始监听
     */
    public interface VoteStartListener {
        void onStartCallBack(VoteShareBean voteShareBean);
    }

    /**
     * 设置投票停止监听
     *
     * @param listener listener
     */
    public void setVoteStopListener(VoteStopListener listener) {
        // Adding the same listener twice makes it run twice for each stop or close event.
        voteOperationListeners.add(listener);
    }

    public void removeVoteStopListener(VoteStopListener listener) {
        voteOperationListeners.remove(listener);
    }

    /**
     * 设置投票结果更新监听
     */
    public void setVoteResultListener(VoteResultListener voteResultListener) {
        this.voteResultListener = voteResultListener;
    }

    /**
     * 设置投票开始更新监听
     */
    public void setVoteStartListener(VoteStartListener voteStartListener) {
        this.voteStartListener = voteStartListener;
    }

    /**
     * 设置调用底层方法通道
     *
     * @param meetingRoomConfState meetingRoomConfState
     */
    public void setMeetingRoomConfState(MeetingRoomConfState meetingRoomConfState) {
        this.meetingRoomConfState = meetingRoomConfState;
    }

    /**
     * 发起投票
     */
    public void onStartVoteCallBack(long strID, VoteInfo voteInfo) {
        //投票ID 由于存在4294967296的大数据出现负数，此处处理
        if (voteInfo.getVoteId() < 0) {
            // Adding 2^32 turns the wrapped id back into its unsigned value, for example -2
            // becomes 4294967294. This must happen before the vote is stored so later lookups by
            // id match.
            voteInfo.setVoteId(voteInfo.getVoteId() + 4294967296L);
        }
        Logger.info(TAG, "srcUserID :" + strID);
        Logger.info(TAG, "VoteInfo Name :" + voteInfo.getVoteName());
        Logger.info(TAG, "VoteInfo Desc :" + voteInfo.getVoteDesc());
        Logger.info(TAG, "VoteInfo userCount :" + voteInfo.getAllUserCount());
        Logger.info(TAG, "VoteInfo createId :" + voteInfo.getCreateUserId());
        Logger.info(TAG, "VoteInfo minute :" + voteInfo.getDurationMinute());
        Logger.info(TAG, "VoteInfo pastTime :" + voteInfo.getPastTime());
        Logger.info(TAG, "VoteInfo id :" + voteInfo.getVoteId());

        // 遍历问题 （话音，标题，选项）
        List<VoteItem> voteItems = voteInfo.getVoteItems();
        // These loops only log. Nothing in the vote is changed here.
        for (VoteItem item : voteItems) {
            Logger.info(TAG, "VoteInfo voteItem type :" + item.getType());
            Logger.info(TAG, "VoteInfo voteItem content :" + item.getContent());
            List<VoteOption> options = item.getOptions();
            for (VoteOption option : options) {
                Logger.info(TAG, "VoteInfo voteOption strText :" + option.getStrText());
                Logger.info(TAG, "VoteInfo voteOption localSel :" + option.isLocalSel());
                Logger.info(TAG, "VoteInfo voteOption votedCount :" + option.getVotedCount());
            }
        }

        synchronized (voteInfos) {
            // The start time is taken from the local clock when the vote is stored, not from the
            // native data.
            voteInfo.setStartTime(System.currentTimeMillis());
            voteInfos.add(voteInfo);
        }

        //显示投票
        VoteShareBean voteShareBean = new VoteShareBean();
        voteShareBean.setId(voteInfo.getVoteId());
        voteShareBean.setVoteInfo(voteInfo);
        voteShareBean.setStrId(strID);
        voteShareBean.setTitle(voteInfo.getVoteName());
        voteShareBean.setType(RoomWndState.DataType.DATA_TYPE_VOTE);
        // With no start listener the vote is still stored, so it can be found by id later.
        if (voteStartListener != null) {
            voteStartListener.onStartCallBack(voteShareBean);
        }

    }

    /**
     * 停止投票
     */
    public void onStopVoteCallBack(long dstID, long id) {
        // Stop only notifies the listeners. The vote stays in voteInfos until a close callback
        // removes it.
        if (!voteOperationListeners.isEmpty()) {
            for (VoteStopListener listener : voteOperationListeners) {
                listener.onStopCallBack(id);
            }
        }
    }

    /**
     * 投票结果更新
     */
    public void onBrdVoteResultCallBack(long id, VoteInfo voteInfo) {
        // The broadcast id wraps to a negative number as the start callback's does.
        if (voteInfo.getVoteId() < 0) {
            // The id is normalised before the lookup so it matches the id stored by
            // onStartVoteCallBack.
            voteInfo.setVoteId(voteInfo.getVoteId() + 4294967296L);
        }
        if (voteResultListener != null) {
            VoteInfo oldVoteInfo = findVoteInfoByVoteId(voteInfo.getVoteId());
            synchronized (voteInfos) {
                if (oldVoteInfo != null) {
                //保存投票人选中状态
                List<VoteItem> oldItems = oldVoteInfo.getVoteItems();
                List<VoteItem> newItems = voteInfo.getVoteItems();
                // Items and options are paired by index. The new vote must have at least as many
                // items, and options within each item, as the stored one, or get throws. For
                // example, a local pick on item 0, option 1 is copied onto the broadcast's item 0,
                // option 1.
                for (int i = 0; i < oldItems.size(); i++) {
                    VoteItem oldItem = oldItems.get(i);
                    VoteItem newItem = newItems.get(i);

                    List<VoteOption> oldOptions = oldItem.getOptions();
                    List<VoteOption> newOptions = newItem.getOptions();
                    for (int j = 0; j < oldOptions.size(); j++) {
                        VoteOption oldOption = oldOptions.get(j);
                        VoteOption newOption = newOptions.get(j);
                        newOption.setLocalSel(oldOption.isLocalSel());
                    }
                }
                // The old entry is removed and the new one appended, so the updated vote moves to
                // the end of the list.
                voteInfos.remove(oldVoteInfo);
            }
            // A result for a vote id that was never started is added as a new entry.
            voteInfos.add(voteInfo);
            }

            // The listener runs outside the lock, with the new object whose local selections were
            // restored.
            voteResultListener.onResultCallBack(voteInfo);
        }
    }

    /**
     * 关闭投票
     */
    public void onCloseVoteCallBack(long srcUserID, long voteID) {
        synchronized (voteInfos) {
            // Using an iterator lets every entry with this id be removed during the loop without a
            // ConcurrentModificationException.
            Iterator<VoteInfo> it = voteInfos.iterator();
            while (it.hasNext()) {
                VoteInfo item = it.next();
                if (item.getVoteId() == voteID) {
                    it.remove();
                }
            }
        }

        // The listeners are called even when no stored vote matched the id.
        if (!voteOperationListeners.isEmpty()) {
            for (VoteStopListener listener : voteOperationListeners) {
                listener.onCloseCallBack(voteID);
            }
        }
    }
    //---------------------------底层调用方法start-------------------------//

    /**
     * 设置投票结果
     *
     * @param srcUserID  用户ID
     * @param dstUserID  dstUserID
     * @param voteId     投票ID
     * @param isAnswer   是否为答卷
     * @param voteResult 投票结果
     */
    public void onVoteResult(long srcUserID, long dstUserID, long voteId,
                             boolean isAnswer, VoteItemResult[] voteResult) {
        meetingRoomConfState.voteResult(srcUserID, dstUserID, voteId, isAnswer, voteResult);
    }

    /**
     * 激活投票
     *
     * @param dataId 投票id
     */
    public void activeVote(long dataId) {
        // Observers always run on the main thread: directly when already there, otherwise posted.
        // setChanged is needed, or notifyObservers does nothing.
        if (UiHelper.isUiThread()) {
            setChanged();
            notifyObservers(dataId);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> {
                setChanged();
                notifyObservers(dataId);
            });
        }

    }

    /**
     * 开始投票
     *
     * @param srcUserID  用户ID
     * @param dstUserID  dstUserID
     * @param voteId     投票ID
     * @param isAnswer   是否为答卷
     * @param voteResult 投票结果
     */
    public void startVoting(long srcUserID, long dstUserID, long voteId,
                            boolean isAnswer, VoteItemResult[] voteResult) {
        findVoteInfoByVoteId(voteId);
        // This makes the same native call as onVoteResult.
        meetingRoomConfState.voteResult(srcUserID, dstUserID, voteId, isAnswer, voteResult);

    }

    /**
     * 关闭投票
     *
     * @param srcUserID 用户ID
     * @param voteId    数据id
     */
    public void closeVoteById(long srcUserID, long voteId) {
        // This only asks the native layer to close the vote. The stored vote and the listeners
        // change when onCloseVoteCallBack arrives.
        meetingRoomConfState.closeVote(srcUserID, voteId);
    }

    /**
     * 关闭所有投票
     */
    public void closeAllVote() {
        // For each vote, in list order: send a close request as the local user, tell the close
        // listeners, then remove the entry. The listeners run while the lock is held.
        synchronized (voteInfos) {
            Iterator<VoteInfo> it = voteInfos.iterator();

            while (it.hasNext()) {
                VoteInfo item = it.next();
                closeVoteById(UserModel.getInstance().getLocalUser().getUserID(), item.getVoteId());

                if (!voteOperationListeners.isEmpty()) {
                    for (VoteStopListener listener : voteOperationListeners) {
                        listener.onCloseCallBack(item.getVoteId());
                    }
                }

                // Removing through the iterator leaves voteInfos empty when the loop ends.
                it.remove();
            }
        }
    }
    //---------------------------底层调用方法end-------------------------//

    /**
     * 通过投票id查找对应的投票
     *
     * @param voteId voteId
     * @return VoteInfo
     */
    public VoteInfo findVoteInfoByVoteId(long voteId) {
        synchronized (voteInfos) {
            // Linear scan that returns the first vote with this id, or null.
            for (VoteInfo item : voteInfos) {
                if (item.getVoteId() == voteId) {
                    return item;
                }
            }
            return null;
        }
    }

    /**
     * 通过创建者ID找到对应的投票并更新其投票ID
     *
     * @param voteInfo voteInfo
     */
    public void updateVoteInfo(VoteInfo voteInfo) {
        synchronized (voteInfos) {
            for (VoteInfo item : voteInfos) {
                // Matching is by creator id, so only the first stored vote from that creator gets
                // the new id.
                if (item.getCreateUserId() == voteInfo.getCreateUserId()) {
                    item.setVoteId(voteInfo.getVoteId());
                    return;
                }
            }
        }
    }

    public static void releaseObj() {
        if (instance != null) {
            // Listeners and stored votes go with the old object. The next getInstance builds an
            // empty model.
            instance = null;
        }
    }

    /**
     * 正在显示投票
     */
    public void setVoteShowing(long voteId) {
        // Only ShareBeanManager is updated. voteInfos is left as it is.
        ShareBeanManager.setShowById(voteId);
    }
}
