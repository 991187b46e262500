package com.drabefen.fastmeetingcloud.presenter;

import com.drabefen.fastmeetingcloud.fragment.UserFragment;

/**
 * Its view shows what the meeting engine draws; it has nothing of its own to present yet.
 */
public class UserPresenterImpl {
    private final UserFragment view;

    public UserPresenterImpl(UserFragment view) {
        this.view = view;
    }
}
