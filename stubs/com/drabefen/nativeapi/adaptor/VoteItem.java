// Stand-in (stubs/): the native engine's vote question struct; type 1 is single choice, any other multiple.
package com.drabefen.nativeapi.adaptor;

import java.util.List;

public class VoteItem {
    private final int type;
    private final String content;
    private final List<VoteOption> options;

    public VoteItem(int type, String content, List<VoteOption> options) {
        this.type = type;
        this.content = content;
        this.options = options;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public List<VoteOption> getOptions() {
        return options;
    }
}
