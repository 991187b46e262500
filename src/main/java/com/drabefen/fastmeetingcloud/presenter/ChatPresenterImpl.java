package com.drabefen.fastmeetingcloud.presenter;

import com.drabefen.fastmeetingcloud.fragment.ChatFragment;

/**
 * Its view shows what the meeting engine draws; it has nothing of its own to present yet.
 */
public class ChatPresenterImpl {
    private final ChatFragment view;

    public ChatPresenterImpl(ChatFragment view) {
        this.view = view;
    }
}
