/*
 * Runs the presenter side of an in-meeting vote. It picks the vote to show from share beans when
 * EventBus events arrive, drives a countdown of the vote's remaining time, and builds per-item
 * option selections to submit or give up through VoteModel. The constructor binds itself to the
 * view and registers for events, so onStop must run to cancel the countdown and unregister.
 * Selection checks and result building run on a BackgroundHandler and pass view updates back to
 * the main thread, while event handling runs on the main thread. The voteInfo field holds the vote
 * currently shown, and several event types replace it.
 */
package com.drabefen.fastmeetingcloud.presenter;

import android.os.CountDownTimer;

import com.drabefen.fastmeetingcloud.EventDto.BaseDto;
import com.drabefen.fastmeetingcloud.EventDto.VideoScrollViewEvent;
import com.drabefen.fastmeetingcloud.contract.IVoteContract;
import com.drabefen.log.Logger;
import com.drabefen.manager.interfaceclass.BackgroundHandler;
import com.drabefen.manager.model.UserModel;
import com.drabefen.manager.model.VideoModel;
import com.drabefen.manager.model.VoteModel;
import com.drabefen.manager.share.BaseShareBean;
import com.drabefen.manager.share.ShareBeanManager;
import com.drabefen.manager.share.VoteShareBean;
import com.drabefen.manager.util.HandlerUtils;
import com.drabefen.nativeapi.adaptor.RoomWndState;
import com.drabefen.nativeapi.adaptor.VoteInfo;
import com.drabefen.nativeapi.adaptor.VoteItem;
import com.drabefen.nativeapi.adaptor.VoteItemResult;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VotePresenterImpl implements IVoteContract.IVotePresent {

    private UserModel userModel;
    private VoteModel voteModel;
    private IVoteContract.IVoteView voteView;
    /**
     * Vote currently shown. It is set by initVoteInfo and by events 228, 243 and 230, and it is
     * read by giveUpVote, checkTime and the 229 event.
     */
    private VoteInfo voteInfo;
    private BackgroundHandler backgroundHandler;
    private static final String TAG =VotePresenterImpl.class.getName() ;
    /**
     * Sixty thousand milliseconds and 1440 minutes. onTick compares the countdown's total length
     * in minutes against these to pick a time format.
     */
    private long millisPerMinute =  60*1000;
    private long minutesPerDay = 60 * 24;
    /**
     * Built by initCountDownTimer but started only by checkTime. It is null whenever no countdown
     * exists.
     */
    CountDownTimer countDownTimer;

    public VotePresenterImpl(IVoteContract.IVoteView voteView) {
        this.voteView = voteView;
        this.voteView.setPresenter(this);
        this.userModel = UserModel.getInstance();
        this.voteModel = VoteModel.getInstance();
        EventBus.getDefault().register(this);
        // backgroundHandler has no initializer, so this check always passes and each presenter
        // creates its own handler.
        if (backgroundHandler == null) {
            backgroundHandler = BackgroundHandler.newInstance();
        }
    }

    @Override
    public void start() {

    }

    /**
     * 发送投票结果
     */
    @Override
    public void sendVoteResult(final VoteInfo voteInfo ) {
        // Builds the results off the main thread. Item numbers follow the order of getVoteItems
        // from 0, and each selist holds the indexes of the locally selected options; for example,
        // options unselected, selected, selected give {1, 2}.
        backgroundHandler.post(()-> {
            List<VoteItemResult> voteItemResultList = new ArrayList<>();
            List<Integer> selists = new ArrayList<>();
            int i=0;
            for(VoteItem voteItem :voteInfo.getVoteItems()){
                VoteItemResult voteItemResult = new VoteItemResult();
                voteItemResult.setItem(i++);
                // One scratch list serves all items, so it is cleared before each item and copied
                // into a fresh int array.
                selists.clear();
                for(int j=0;j<voteItem.getOptions().size();j++){
                    if(voteItem.getOptions().get(j).isLocalSel()) {
                        selists.add(j);
                    }
                }
                int[] selist= new int[selists.size()];
                for(int j=0;j<selists.size();j++){
                    selist[j]= selists.get(j);
                }
                voteItemResult.setSelist(selist);
                voteItemResultList.add(voteItemResult);
            }
            if (voteInfo != null) {
                Logger.info(TAG, "VoteFragment : joinVote By Name :"+voteInfo.getVoteName());
                BaseShareBean shareBean = ShareBeanManager.getById(voteInfo.getVoteId());
                if (shareBean != null) {
                    // Type 229 on the bean means a later 228 event no longer matches the skip test
                    // and rebuilds the countdown.
                    shareBean.setCurrentBaseDoType(229);
                }
                voteModel.onVoteResult(userModel.getLocalUser().getUserID(), voteInfo.getCreateUserId(), voteInfo.getVoteId(),
                        false, voteItemResultList.toArray(new VoteItemResult[0]));
            }
            this.voteInfo.setVote(true);
        });
    }

    /**
     * 检查是否选择了选项
     */
    @Override
    public void checkVote(final VoteInfo voteInfo) {
        // Counts selected options across every item. Only a non-zero count leads to a submission.
        backgroundHandler.post(()-> {
            int count = 0;
            for (VoteItem voteItem : voteInfo.getVoteItems()) {
                for (int j = 0; j < voteItem.getOptions().size(); j++) {
                    if (voteItem.getOptions().get(j).isLocalSel()) {
                        count++;
                    }
                }
            }
            if (count == 0) {
                HandlerUtils.postToMain(() ->  voteView.showSelectTip());
            }else {
                // sendVoteResult posts a further background task rather than building the result
                // here. The over-button is posted to the main thread separately.
                sendVoteResult(voteInfo);
                HandlerUtils.postToMain(()-> voteView.showOverButtonView());
            }
        });
    }

    /**
     * 放弃投票
     */
    @Override
    public void giveUpVote() {
        if (voteInfo != null) {
            Logger.info(TAG, "VoteFragment : giveUpVpte By Name :"+voteInfo.getVoteName());
            List<VoteItemResult> voteItemResultList = new ArrayList<>();
            VoteItemResult voteItemResult = new VoteItemResult();
            // Giving up sends a fixed answer of item 0 with option index 1, passed to startVoting
            // with the flag true, whereas sendVoteResult passes false to onVoteResult.
            voteItemResult.setItem(0);
            int[] selist = {1};
            voteItemResult.setSelist(selist);
            voteItemResultList.add(voteItemResult);
            voteInfo.setVote(true);
            voteModel.startVoting(userModel.getLocalUser().getUserID(), voteInfo.getCreateUserId(), voteInfo.getVoteId(),
                    true, voteItemResultList.toArray(new VoteItemResult[1]));
            BaseShareBean shareBean = ShareBeanManager.getById(voteInfo.getVoteId());
            if (shareBean != null) {
                shareBean.setCurrentBaseDoType(229);
            }
        }
    }

    @Override
    public void onBack() {

    }

    @Override
    public void onViewHidden(boolean hidden) {
        if (!hidden && voteInfo != null) {

        }
    }
    @Override
    public void onStop() {
        // The timer is cancelled first so no tick keeps updating the view once the screen stops.
        cancelTimer();
        EventBus.getDefault().unregister(this);
    }
    @Override
    public void updateVoteInfo(VoteInfo voteInfo) {
        Logger.info(TAG, "VoteFragment : update info By Name :"+voteInfo.getVoteName());
        // Only an existing bean for the vote id is updated. The bean is cast to VoteShareBean, so
        // a bean of another kind makes the cast fail.
        if (ShareBeanManager.getById(voteInfo.getVoteId()) != null) {
            VoteShareBean voteShareBean = (VoteShareBean) ShareBeanManager.getById(voteInfo.getVoteId());
            voteShareBean.setVoteInfo(voteInfo);
        }
    }

    @Override
    public void initVoteInfo(VoteInfo voteInfo) {
        Logger.info(TAG, "VoteFragment : init info By Name :"+voteInfo.getVoteName());
        // Only stores the vote. No countdown starts until a 228 or 230 event arrives.
        this.voteInfo = voteInfo;
    }

    /**
     * 视频未全屏时发送点击事件。
     */
    @Override
    public void onClick() {
        if (!VideoModel.getInstance().hasVideoFullScreen()) {
            EventBus.getDefault().post(new BaseDto(217));
        }
    }

    /**
     * 判断时间
     */
    private void checkTime(){
        if(countDownTimer != null){
            // Remaining milliseconds come from the duration and the start time. For example, a
            // 10-minute vote started 4 minutes ago leaves 600000 - 240000 = 360000, so the timer
            // starts. With no timer, as after cancelTimer, nothing happens.
            long difftime = voteInfo.getDurationMinute() * 60L * 1000L - (System.currentTimeMillis() - voteInfo.getStartTime());
            // An answered vote ends the countdown the same way as elapsed time, disabling voting
            // and showing the over-button.
            if(difftime <= 0 || voteInfo.isVote()){
                countDownTimer.cancel();
                countDownTimer = null;
                voteView.setVoteEnable(false);
                voteView.showOverButtonView();
            }else{
                countDownTimer.start();
                voteView.setVoteEnable(true);
            }
        }
    }

    private void initCountDownTimer(final VoteInfo voteInfo){
        cancelTimer();
        // getPastTime is subtracted as seconds. For example, a 5-minute vote with 30 past gives
        // (300 - 30) * 1000 = 270000 ms, and ticks arrive once per second.
        final long countTime = (voteInfo.getDurationMinute() * 60L - voteInfo.getPastTime()) * 1000L;
        countDownTimer = new CountDownTimer(countTime,1000){
            @Override
            public void onTick(long millisUntilFinished) {
                SimpleDateFormat df = null;
                // The format depends on the starting total, not on the time left. A 30-minute
                // total gives mm:ss, 90 minutes gives HH:mm:ss, and more than 1440 minutes adds a
                // leading day count.
                if(countTime/millisPerMinute > minutesPerDay){
                    // Whole days left lead as a plain count: a day-of-month field would read 01
                    // for none.
                    df = new SimpleDateFormat(String.format("%02d:", millisUntilFinished / (minutesPerDay * millisPerMinute)) + "HH:mm:ss");
                }else if(countTime/millisPerMinute > 60){
                    df = new SimpleDateFormat("HH:mm:ss");
                }else{
                    df = new SimpleDateFormat("mm:ss");
                }
                // Formatting the remaining milliseconds as a GMT instant renders them as elapsed
                // time; for example, 125000 ms prints 02:05 under mm:ss.
                df.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
                String date = df.format(millisUntilFinished);
                voteView.refreshTime(date);
            }

            @Override
            public void onFinish() {
                // At zero, voting is disabled and the over-button shown, matching checkTime's
                // handling of expiry.
                voteView.setVoteEnable(false);
                voteView.showOverButtonView();
            }
        };
    }

    /**
     * Nulls the field, so a 228 event after cancelling builds a new timer.
     */
    private void cancelTimer(){
        if(countDownTimer != null){
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVoteInfoChange(BaseDto dto) {
        // The event type picks the action. Depending on the type, the int or long value carries a
        // bean index or a vote id.
        switch (dto.getType()) {
            case 228:
                // 228 finds the bean by index in the int value and makes its vote the shown one.
                VoteShareBean voteShareBean = (VoteShareBean) ShareBeanManager.getBeanByIndex(dto.getIntValue());
                if (voteShareBean != null) {
                    // Keeps the previous vote object so the test below can compare it by
                    // reference.
                    VoteInfo shownVoteInfo = voteInfo;
                    voteInfo = voteShareBean.getVoteInfo();
                    voteView.refreshVoteData(voteInfo);
                    voteView.showAllView();
                    // Skips rebuilding while a timer runs for this same vote and the bean is still
                    // type 228, so repeated refreshes keep the countdown going.
                    if(countDownTimer == null || voteShareBean.getCurrentBaseDoType() != 228 || shownVoteInfo != voteInfo){
                        Logger.info("yangzs","onVoteInfoChange countDownTimer");
                        initCountDownTimer(this.voteInfo );
                        checkTime();
                    }

                }
                break;
            case 243:
                // 243 shows results for the vote id in the long value and makes that vote the
                // shown one.
                voteShareBean = (VoteShareBean) ShareBeanManager.getById(dto.getLongValue());
                if(voteShareBean != null){
                    voteInfo = voteShareBean.getVoteInfo();
                    voteView.showVoteResult(voteInfo);
                }
                break;
            case 229:
                // 229 marks the vote answered on its bean and, if it is the shown vote, locally
                // too. checkTime then stops a countdown that is running.
                voteShareBean = (VoteShareBean) ShareBeanManager.getById(dto.getLongValue());
                if (voteShareBean != null) {
                    voteShareBean.getVoteInfo().setVote(true);
                }
                if(voteInfo != null && voteInfo.getVoteId() == dto.getLongValue()){
                    voteInfo.setVote(true);
                    checkTime();
                }
                break;
            case 230:
                // 230 shows the first vote bean, or hides everything and stops the countdown when
                // none remain. Unlike 228, it always rebuilds the timer.
                List<BaseShareBean> voteBeans = ShareBeanManager.getByType(RoomWndState.DataType.DATA_TYPE_VOTE);
                if (voteBeans == null || voteBeans.size() <= 0) {
                    voteView.hideAllView();
                    cancelTimer();
                } else {
                    voteView.showAllView();
                    voteShareBean = (VoteShareBean) voteBeans.get(0);
                    voteInfo = voteShareBean.getVoteInfo();
                    voteView.refreshVoteData(voteInfo);
                    initCountDownTimer(this.voteInfo);
                    checkTime();
                }
                break;
            case 107:
                // 107 arrives as a VideoScrollViewEvent. An int value of 0 hides the obstacle, and
                // any other value shows it.
                if(((VideoScrollViewEvent) dto).getIntValue() == 0){
                    voteView.setObstacleNeedShow(false);
                }else{
                    voteView.setObstacleNeedShow(true);
                }
                break;
            default:
                break;
        }
    }
}
