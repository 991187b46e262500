// Stand-in (stubs/): the native engine's vote struct. startTime and the vote flag are kept by the app.
package com.drabefen.nativeapi.adaptor;

import java.util.List;

public class VoteInfo {
    private long voteId;
    private final String voteName;
    private final long createUserId;
    private final int durationMinute;
    private final long pastTime;
    private final List<VoteItem> voteItems;
    private String voteDesc;
    private int allUserCount;
    private long startTime;
    private boolean vote;

    /** pastTime: seconds of the vote already gone when it reaches this user. */
    public VoteInfo(long voteId, String voteName, long createUserId, int durationMinute, long pastTime,
                    List<VoteItem> voteItems) {
        this.voteId = voteId;
        this.voteName = voteName;
        this.createUserId = createUserId;
        this.durationMinute = durationMinute;
        this.pastTime = pastTime;
        this.voteItems = voteItems;
    }

    public long getVoteId() {
        return voteId;
    }

    public void setVoteId(long voteId) {
        this.voteId = voteId;
    }

    public String getVoteName() {
        return voteName;
    }

    public String getVoteDesc() {
        return voteDesc;
    }

    public int getAllUserCount() {
        return allUserCount;
    }

    public long getCreateUserId() {
        return createUserId;
    }

    public int getDurationMinute() {
        return durationMinute;
    }

    public long getPastTime() {
        return pastTime;
    }

    public List<VoteItem> getVoteItems() {
        return voteItems;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public boolean isVote() {
        return vote;
    }

    public void setVote(boolean vote) {
        this.vote = vote;
    }
}
