package com.drabefen.fastmeetingcloud.presenter;

import com.drabefen.fastmeetingcloud.fragment.ShareScreenFragment;

/**
 * Its view shows what the meeting engine draws; it has nothing of its own to present yet.
 */
public class ShareScreenPresenterImpl {
    private final ShareScreenFragment view;

    public ShareScreenPresenterImpl(ShareScreenFragment view) {
        this.view = view;
    }
}
