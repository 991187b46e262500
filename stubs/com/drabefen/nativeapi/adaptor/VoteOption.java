// Stand-in (stubs/): the native engine's vote option struct.
package com.drabefen.nativeapi.adaptor;

public class VoteOption {
    private final String strText;
    private final int votedCount;
    private boolean localSel;

    public VoteOption(String strText, int votedCount) {
        this.strText = strText;
        this.votedCount = votedCount;
    }

    public String getStrText() {
        return strText;
    }

    public int getVotedCount() {
        return votedCount;
    }

    public boolean isLocalSel() {
        return localSel;
    }

    public void setLocalSel(boolean localSel) {
        this.localSel = localSel;
    }
}
