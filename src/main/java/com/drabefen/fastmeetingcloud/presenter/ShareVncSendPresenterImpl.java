package com.drabefen.fastmeetingcloud.presenter;

import com.drabefen.fastmeetingcloud.fragment.ShareVncSendFragment;

/**
 * Its view shows what the meeting engine draws; it has nothing of its own to present yet.
 */
public class ShareVncSendPresenterImpl {
    private final ShareVncSendFragment view;

    public ShareVncSendPresenterImpl(ShareVncSendFragment view) {
        this.view = view;
    }
}
