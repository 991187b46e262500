package com.drabefen.fastmeetingcloud.presenter;

import com.drabefen.fastmeetingcloud.fragment.WhiteBoardFragment;

/**
 * Its view shows what the meeting engine draws; it has nothing of its own to present yet.
 */
public class WhiteBoardPresenterImpl {
    private final WhiteBoardFragment view;

    public WhiteBoardPresenterImpl(WhiteBoardFragment view) {
        this.view = view;
    }
}
