/*
 * Maps a user's video state number to VideoState by ordinal (0 NONE, 1 WAIT, 2 DONE); a null user
 * gives NONE.
 */
package com.drabefen.fastmeetingcloud.view;

import com.drabefen.manager.model.BaseUser;

public class ViewState {
    public enum VideoState { NONE, WAIT, DONE }

    public static VideoState getLocalVideoState(BaseUser user) {
        return user == null ? VideoState.NONE : VideoState.values()[user.getVideoState()];
    }
}
