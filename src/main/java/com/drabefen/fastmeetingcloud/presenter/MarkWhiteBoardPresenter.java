package com.drabefen.fastmeetingcloud.presenter;

import com.drabefen.fastmeetingcloud.fragment.MarkWhiteBoardFragment;

/**
 * Its view shows what the meeting engine draws; it has nothing of its own to present yet.
 */
public class MarkWhiteBoardPresenter {
    private final MarkWhiteBoardFragment view;

    public MarkWhiteBoardPresenter(MarkWhiteBoardFragment view) {
        this.view = view;
    }
}
