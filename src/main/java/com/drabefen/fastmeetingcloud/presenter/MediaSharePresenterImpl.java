package com.drabefen.fastmeetingcloud.presenter;

import com.drabefen.fastmeetingcloud.fragment.MediaShareFragment;

/**
 * Its view shows what the meeting engine draws; it has nothing of its own to present yet.
 */
public class MediaSharePresenterImpl {
    private final MediaShareFragment view;

    public MediaSharePresenterImpl(MediaShareFragment view) {
        this.view = view;
    }
}
