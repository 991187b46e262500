/*
 * Pairs a vote view and its presenter. The view renders a VoteInfo, its result and a ready-made
 * time string. The presenter receives answers, visibility and lifecycle changes, and clicks. The
 * view receives its presenter through setPresenter.
 */
package com.drabefen.fastmeetingcloud.contract;

import com.drabefen.nativeapi.adaptor.VoteInfo;

public interface IVoteContract {

    interface IVoteView {
        void refreshVoteData(VoteInfo voteInfo);

        void showVoteResult(VoteInfo voteInfo);

        void refreshTime(String time);

        void setVoteEnable(boolean enable);

        void showSelectTip();

        void hideAllView();

        void showAllView();

        void showOverButtonView();

        void setPresenter(IVotePresent present);

        void setObstacleNeedShow(boolean need);
    }

    interface IVotePresent {
        void start();

        void sendVoteResult(VoteInfo voteInfo);

        void checkVote(VoteInfo voteInfo);

        void giveUpVote();

        void onBack();

        void onViewHidden(boolean hidden);

        void onStop();

        void updateVoteInfo(VoteInfo voteInfo);

        void initVoteInfo(VoteInfo voteInfo);

        void onClick();
    }
}
