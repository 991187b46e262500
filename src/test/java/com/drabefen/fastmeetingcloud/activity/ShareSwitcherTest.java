/*
 * Tests the share switcher list. enterWithShares puts two whiteboards and a media share from a
 * second user into the room. openSwitcher posts a BaseDto that shows SwitchWhiteBoardFragment and
 * returns its ListView, and titles reads share titles from ShareBeanManager. Rows are addressed by
 * position: 0 and 1 are Board 1 and Board 2, and 2 is the media share until something is closed.
 */
package com.drabefen.fastmeetingcloud.activity;

import android.database.DataSetObserver;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.EventDto.BaseDto;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.fragment.MediaShareFragment;
import com.drabefen.fastmeetingcloud.fragment.SwitchWhiteBoardFragment;
import com.drabefen.fastmeetingcloud.fragment.WhiteBoardFragment;
import com.drabefen.manager.share.ShareBeanManager;
import com.drabefen.manager.share.WhiteBoardManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ShareSwitcherTest extends MeetingTestBase {

    /**
     * Fetches the ListView again on each call, because a tap closes the switcher and a new open
     * may build a new view.
     */
    private ListView openSwitcher() {
        EventBus.getDefault().post(new BaseDto(202));
        idle();
        assertTrue(activity.currentSharePopFragment instanceof SwitchWhiteBoardFragment);
        return activity.switchWhiteBoardFragment.getView().findViewById(R.id.lv_panel_list);
    }

    /**
     * Keeps ShareBeanManager's order, so comparing the list's toString checks both which shares
     * remain and their order.
     */
    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        ShareBeanManager.getBeans().forEach(bean -> titles.add(bean.getTitle()));
        return titles;
    }

    private void enterWithShares() {
        enter();
        // The media share belongs to user 2002, who must be in the room first; board ids 11 and 12
        // are the ids the later requests and lookups name.
        room().onUserEnter(2002, "Ben");
        room().onWhiteBoardOpen(11, "Board 1");
        room().onWhiteBoardOpen(12, "Board 2");
        room().onMediaShare(2002, (byte) 1, (byte) 1);
        idle();
    }

    @Test
    public void aTapShowsTheShareAndClosesTheSwitcher() {
        enterWithShares();
        // performItemClick is passed no view; position 1 is Board 2, whose id 12 is checked below.
        openSwitcher().performItemClick(null, 1, 1);
        idle();
        assertTrue(activity.currentFragment instanceof WhiteBoardFragment);
        assertTrue(WhiteBoardManager.getById(12).isShow());
        assertEquals(1, ShareBeanManager.getActiveIndex());
        assertNull(activity.currentSharePopFragment);

        openSwitcher().performItemClick(null, 2, 2);
        idle();
        assertTrue(activity.currentFragment instanceof MediaShareFragment);
        assertEquals(2, ShareBeanManager.getActiveIndex());
        ListView list = openSwitcher();
        // getView with a null convertView builds a fresh row for position 2, so the selection mark
        // of the active share can be read.
        View row = list.getAdapter().getView(2, null, list);
        assertTrue("the shown share is marked", row.findViewById(R.id.tv_share_title).isSelected());
    }

    @Test
    public void closeControlsCloseWhiteboardsAndMediaShares() {
        enterWithShares();
        ListView list = openSwitcher();
        // Closing the media share removes it from the list and sets user 2002's media share to
        // none.
        list.getAdapter().getView(2, null, list).findViewById(R.id.iv_share_close).performClick();
        idle();
        assertEquals("[Board 1, Board 2]", titles().toString());
        assertTrue(com.drabefen.manager.model.UserModel.getInstance().getUserById(2002).isMediaShareNone());

        // A vote from user 3003 takes position 2 in the list; closing it sends closeVote with the
        // local user and vote id 82, and only the two boards remain.
        com.drabefen.manager.model.VoteModel.getInstance().onStartVoteCallBack(3003, new com.drabefen.nativeapi.adaptor.VoteInfo(
            82, "Lunch", 3003, 5, 0, new ArrayList<>()));
        idle();
        list = openSwitcher();
        list.getAdapter().getView(2, null, list).findViewById(R.id.iv_share_close).performClick();
        idle();
        assertTrue(requests().contains("closeVote " + localUserId() + " 82"));
        assertEquals("[Board 1, Board 2]", titles().toString());

        // Closing Board 1 sends closeWhiteBoard 11 false, moves Board 2 to position 0 and keeps
        // the switcher open.
        list.getAdapter().getView(0, null, list).findViewById(R.id.iv_share_close).performClick();
        idle();
        assertEquals("[Board 2]", titles().toString());
        assertTrue(requests().contains("closeWhiteBoard 11 false"));
        assertTrue(activity.currentSharePopFragment != null);

        // Once no share is left, the switcher closes itself.
        list.getAdapter().getView(0, null, list).findViewById(R.id.iv_share_close).performClick();
        idle();
        assertTrue(titles().isEmpty());
        assertNull("the last board closing closes the switcher", activity.currentSharePopFragment);
    }

    @Test
    public void whiteboardEventsRefreshTheOpenSwitcher() {
        enterWithShares();
        ListView list = openSwitcher();
        int[] changes = new int[1];
        // Counts adapter notifications: one whiteboard event must cause exactly one onChanged, and
        // the new board lands at position 3, after the two boards and the media share.
        list.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        room().onWhiteBoardOpen(13, "Board 3");
        idle();
        assertEquals(1, changes[0]);
        assertEquals("Board 3", ((TextView) list.getAdapter().getView(3, null, list)
            .findViewById(R.id.tv_share_title)).getText().toString());
    }
}
