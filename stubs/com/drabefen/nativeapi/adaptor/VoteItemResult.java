// Stand-in (stubs/): the native engine's answer to one vote question: its index and the 0-based picks.
package com.drabefen.nativeapi.adaptor;

import java.util.Arrays;

public class VoteItemResult {
    private int item;
    private int[] selist;

    public void setItem(int item) {
        this.item = item;
    }

    public void setSelist(int[] selist) {
        this.selist = selist;
    }

    @Override
    public String toString() {
        return item + ":" + Arrays.toString(selist);
    }
}
