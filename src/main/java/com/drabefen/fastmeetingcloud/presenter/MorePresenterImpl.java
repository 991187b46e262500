package com.drabefen.fastmeetingcloud.presenter;

import com.drabefen.fastmeetingcloud.fragment.MoreFragment;

/**
 * Its view shows what the meeting engine draws; it has nothing of its own to present yet.
 */
public class MorePresenterImpl {
    private final MoreFragment view;

    public MorePresenterImpl(MoreFragment view) {
        this.view = view;
    }
}
