/*
 * Checks the document panel. Room documents arrive through the notifier, and an event opens the
 * file list fragment. Its rows put folders first, a folder tap shows that folder's contents, and
 * the close button removes the panel.
 */
package com.drabefen.fastmeetingcloud.activity;

import android.widget.ListView;

import com.drabefen.fastmeetingcloud.EventDto.BaseDto;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.fragment.FileListFragment;
import com.drabefen.manager.share.DocManagerTest;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class FileListTest extends MeetingTestBase {

    /**
     * Each row is String.valueOf of its adapter item, so a null item shows as "null".
     */
    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(String.valueOf(list.getAdapter().getItem(i)));
        }
        return rows;
    }

    @Test
    public void theDocumentListShowsTheRoomsFoldersAndOpensThem() throws Exception {
        enter();
        room().onDocList(DocManagerTest.roomDocuments());
        Thread.sleep(300);
        EventBus.getDefault().post(new BaseDto(203));
        idle();
        assertTrue(activity.currentSharePopFragment instanceof FileListFragment);
        ListView list = activity.currentSharePopFragment.getView().findViewById(R.id.lv_panel_list);
        assertEquals("[A-docs/, b-docs/, Alpha.doc, zeta.pdf, _notes.txt, null]", rows(list).toString());

        // Position 1 is the "b-docs/" folder in the list above; the click replaces the rows with
        // that folder's single entry.
        list.performItemClick(null, 1, 1);
        assertEquals("[inside.txt]", rows(list).toString());
        activity.currentSharePopFragment.getView().findViewById(R.id.btn_panel_close).performClick();
        idle();
        assertNull(activity.currentSharePopFragment);
    }
}
