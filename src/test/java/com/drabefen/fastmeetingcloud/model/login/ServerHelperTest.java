/*
 * Checks ServerHelper's saved server list and what happens when it is empty. Saving keeps at most
 * three servers, newest first, and saving one already present moves it to the front instead of
 * adding a copy. Deleting removes only that entry, and the current URL follows the most recently
 * saved server. With every server deleted, a meeting still opens and a group load ends in the
 * network-failure toast.
 */
package com.drabefen.fastmeetingcloud.model.login;

import com.drabefen.fastmeetingcloud.activity.MeetingActivity;
import com.drabefen.fastmeetingcloud.activity.MeetingTestBase;
import com.drabefen.fastmeetingcloud.dialog.MyGroupDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class ServerHelperTest {

    private static ServerParam server(String address) {
        return new ServerParam(address, "1089");
    }

    @Test
    public void keepsThreeServersNewestFirst() {
        for (String address : new String[]{"a.example", "b.example", "c.example", "d.example"}) {
            ServerHelper.saveAddressAndPortToLocal(address, "1089");
        }
        // Four saves with a three-entry cap leave out the oldest, a.
        assertEquals(Arrays.asList(server("d.example"), server("c.example"), server("b.example")), ServerHelper.getSavedServers());
        ServerHelper.saveAddressAndPortToLocal("b.example", "1089");
        // Re-saving b moves it to the front rather than adding it twice.
        assertEquals(Arrays.asList(server("b.example"), server("d.example"), server("c.example")), ServerHelper.getSavedServers());
        ServerHelper.deleteServer(server("d.example"));
        assertEquals(Arrays.asList(server("b.example"), server("c.example")), ServerHelper.getSavedServers());
        // b was the last server saved, so the current URL is built from its address and port.
        assertEquals("http://b.example:1089", ServerManager.getInstance().getCurServerUrl());
    }

    @Test
    public void withNoServerSavedTheMeetingStillOpensAndRequestsFailAsTheNetworkDoes() {
        // Empties the saved list so that no server address remains for the meeting or the dialog.
        for (ServerParam saved : ServerHelper.getSavedServers()) {
            ServerHelper.deleteServer(saved);
        }
        ActivityController<MeetingActivity> meeting = MeetingTestBase.launch(MeetingTestBase.meeting(8123, "Design review", "Ana", false, null));
        MyGroupDialog groups = new MyGroupDialog(meeting.get());
        groups.show();
        groups.onWindowFocusChanged(true);
        MeetingTestBase.idle();
        assertFalse(meeting.get().isFinishing());
        // The meeting must survive the missing server, and the group load must fail the same way
        // it does when a server is unreachable.
        assertEquals("Network failure, please check the network", ShadowToast.getTextOfLatestToast());
        meeting.pause().stop().destroy();
    }
}
