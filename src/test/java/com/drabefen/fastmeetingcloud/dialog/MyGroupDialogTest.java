/*
 * Drives MyGroupDialog on a bare Robolectric activity against a local GroupServer. Before each
 * test the server is started on a free port and saved as the app's server; after each test it is
 * stopped. The dialog's results arrive later, so every check that follows a load, a create or a
 * delete waits on the dialog's isLoading flag or on its adaptor contents. The tests cover
 * creating, opening and deleting groups, the ten-group cap, and the toast and empty view shown
 * once the server is gone. A last test checks that a meeting fetches its room from the server it
 * was launched with.
 */
package com.drabefen.fastmeetingcloud.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.activity.MeetingActivity;
import com.drabefen.fastmeetingcloud.activity.MyGroups;
import com.drabefen.fastmeetingcloud.domain.GlobalData;
import com.drabefen.fastmeetingcloud.model.login.TestServers;
import com.drabefen.fastmeetingcloud.okhttp.HttpCallback;
import com.drabefen.fastmeetingcloud.okhttp.HttpRequest;

import groupserver.GroupServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static com.drabefen.fastmeetingcloud.activity.MeetingTestBase.idle;
import static com.drabefen.fastmeetingcloud.activity.MeetingTestBase.launch;
import static com.drabefen.fastmeetingcloud.activity.MeetingTestBase.meeting;
import static com.drabefen.fastmeetingcloud.activity.MeetingTestBase.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyGroupDialogTest {
    private GroupServer server;
    private MyGroupDialog dialog;

    @Before
    public void openDialog() throws Exception {
        server = TestServers.startAndUse();
        dialog = new MyGroupDialog(Robolectric.buildActivity(Activity.class).setup().get());
        dialog.show();
        // The tests call this to make the dialog load, as they do again after server.stop() below.
        // Waiting for isLoading to clear puts the server's first list in place before any test
        // starts.
        dialog.onWindowFocusChanged(true);
        waitFor(() -> !dialog.isLoading);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Picks the given contact rows in the picker that MyGroups.createGroup opens. It then waits
     * until the picker has closed, loading has ended and the new name is the adaptor's last item.
     * The idle call first runs pending main-looper work.
     */
    private void createGroup(String name, int... contactRows) throws Exception {
        idle();
        Dialog picker = MyGroups.createGroup(dialog, name, contactRows);
        waitFor(() -> !picker.isShowing() && !dialog.isLoading && dialog.groupAdaptor.getCount() > 0
            && dialog.groupAdaptor.getItem(dialog.groupAdaptor.getCount() - 1).getName().equals(name));
    }

    /**
     * Builds the row view straight from the adaptor, with no layout of the ListView, so its name
     * and delete views can be clicked in the test.
     */
    private View row(int position) {
        return dialog.groupAdaptor.getView(position, null, dialog.groupList);
    }

    @Test
    public void groupsAreCreatedOpenedAndDeletedOnTheServer() throws Exception {
        // The server starts with no groups, so the empty view shows before any create.
        assertEquals(View.VISIBLE, dialog.emptyView.getVisibility());
        createGroup("Design", 0, 2);
        createGroup("Ops", 1);
        assertEquals(2, dialog.groupAdaptor.getCount());
        assertEquals(View.VISIBLE, dialog.groupList.getVisibility());

        row(0).findViewById(R.id.tv_group_name).performClick();
        Dialog group = ShadowDialog.getLatestDialog();
        assertEquals("Design", ((TextView) group.findViewById(R.id.tv_dialog_title)).getText().toString());
        // Members are shown as contact names from the server's seed, joined by a comma and a
        // space; here they are the contacts picked at rows 0 and 2.
        assertEquals("Ana, Chen", ((TextView) group.findViewById(R.id.tv_dialog_content)).getText().toString());
        group.dismiss();

        row(0).findViewById(R.id.iv_group_delete).performClick();
        // Deleting asks for confirmation in a second dialog, and its right button confirms.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_right).performClick();
        waitFor(() -> dialog.groupAdaptor.getCount() == 1);
        assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
        assertEquals("Ops", dialog.groupAdaptor.getItem(0).getName());

        // With the server stopped, the next load fails; the dialog is expected to toast the
        // network error and show the empty view again.
        server.stop();
        dialog.onWindowFocusChanged(true);
        waitFor(() -> !dialog.isLoading);
        assertEquals("Network failure, please check the network", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, dialog.emptyView.getVisibility());
    }

    @Test
    public void anEleventhGroupIsRefused() throws Exception {
        // A one-element array lets the anonymous callbacks count. Only onSuccess counts, so a
        // refused or failed request keeps the count below 10.
        int[] created = new int[1];
        for (int i = 0; i < 10; i++) {
            // Creates the ten groups through HttpRequest directly, not through the dialog, each
            // with member id 1.
            new HttpRequest().createGroup(new HttpCallback() {
                @Override
                public void onError(String msg) {
                }

                @Override
                public <T> void onSuccess(T t) {
                    created[0]++;
                }

                @Override
                public void onFailure(Exception e) {
                }
            }, "Group " + i, Collections.singletonList(1L));
        }
        waitFor(() -> created[0] == 10);
        dialog.onWindowFocusChanged(true);
        waitFor(() -> !dialog.isLoading && dialog.groupAdaptor.getCount() == 10);
        // With ten groups, the create button must refuse with a toast and open no picker, so the
        // latest dialog is still the group dialog itself.
        dialog.createButton.performClick();
        assertEquals("You can have at most 10 groups", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog() == dialog);
    }

    @Test
    public void theMeetingFetchesItsRoomFromTheServerItIsLaunchedWith() throws Exception {
        // The server saved in setup is stopped, and a second one is started without being saved.
        // The room can then only come from the server passed to the launch.
        server.stop();
        GroupServer given = TestServers.start();
        // Cleared so that the wait below only ends once the meeting has fetched the room again.
        GlobalData.setRoomInfo(null);
        ActivityController<MeetingActivity> meeting = launch(meeting(9001, "Harbour walk", "Oskar", false, given));
        waitFor(() -> GlobalData.getRoomInfo() != null);
        assertEquals("Weekly sync", GlobalData.getRoomInfo().getRoomName());
        // Tears the activity down, then stops the second server, which stopServer does not know
        // of.
        meeting.pause().stop().destroy();
        given.stop();
    }
}
