/*
 * Creates a group end to end through the group dialog. It starts a group server from TestServers
 * and loads the contact ids over HTTP. It then opens the dialog on a bare activity and waits until
 * the contacts are known and the empty-group view shows. Next it maps the requested member ids to
 * picker rows, creates the group and waits for it to be listed. Finally it prints each listed
 * group and saves a screenshot. The group name and member ids come from system properties, with
 * the defaults shown below.
 */
package com.drabefen.fastmeetingcloud.activity;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.dialog.MyGroupDialog;
import com.drabefen.fastmeetingcloud.model.login.TestServers;
import com.drabefen.fastmeetingcloud.okhttp.HttpCallback;
import com.drabefen.fastmeetingcloud.okhttp.HttpRequest;
import com.drabefen.manager.beans.GroupDto;

import groupserver.GroupServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.drabefen.fastmeetingcloud.activity.MeetingTestBase.waitFor;

/**
 * My groups, the host's part only: a screen this code does not hold opens the dialog, over a plain
 * activity, pointed at the group server stand-in; the group is created through its create button and
 * the contact picker, as a user would.
 * mvn -B -ntp test -Dtest=MyGroups -Dgroup.name=Design -Dgroup.members=2,4
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MyGroups {

    @Test
    public void createGroup() throws Exception {
        GroupServer server = TestServers.startAndUse();
        List<Long> contactIds = new ArrayList<>();
        // onSuccess fills contactIds from the keys of the returned map. The other callbacks do
        // nothing, so a failed query shows up only when the first waitFor times out.
        new HttpRequest().queryContacts(new HttpCallback() {
            @Override
            public void onError(String msg) {
            }

            @Override
            public <T> void onSuccess(T t) {
                contactIds.addAll(((Map<Long, String>) t).keySet());
            }

            @Override
            public void onFailure(Exception e) {
            }
        });

        MyGroupDialog dialog = new MyGroupDialog(Robolectric.buildActivity(Activity.class).setup().get());
        dialog.show();
        dialog.onWindowFocusChanged(true);
        ListView groups = dialog.findViewById(R.id.recy_groups_list);
        // Waits for both the contact ids and the dialog's empty-group view before starting
        // creation.
        waitFor(() -> !contactIds.isEmpty() && dialog.findViewById(R.id.ll_empty_group).getVisibility() == View.VISIBLE);

        String[] ids = System.getProperty("group.members", "2,4").split(",");
        int[] rows = new int[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // Each member id becomes a picker row through its index in the contact id list. This
            // relies on the picker listing contacts in that key order; an unknown id gives -1.
            rows[i] = contactIds.indexOf(Long.parseLong(ids[i].trim()));
        }
        Dialog picker = createGroup(dialog, System.getProperty("group.name", "Design"), rows);
        // Creation is complete once the picker has closed and the group list has at least one
        // entry.
        waitFor(() -> !picker.isShowing() && groups.getCount() > 0);

        for (int i = 0; i < groups.getCount(); i++) {
            GroupDto.GroupInfo group = (GroupDto.GroupInfo) groups.getItemAtPosition(i);
            System.out.println("group: " + group.getName() + " " + group.getMembers());
        }
        StartMeeting.screenshot(dialog.getWindow().getDecorView(), "target/my-groups.png");
        server.stop();
    }

    /** Taps the dialog's create button, names the group and ticks the picker's rows, and confirms; gives the picker. */
    public static Dialog createGroup(Dialog dialog, String name, int... contactRows) throws InterruptedException {
        dialog.findViewById(R.id.btn_create_group).performClick();
        // The picker is the dialog most recently shown, which is the one the create button opened.
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView contacts = picker.findViewById(R.id.lv_contacts);
        // The rows are checked only after the contact list has its adapter.
        waitFor(() -> contacts.getAdapter() != null);
        ((EditText) picker.findViewById(R.id.et_group_name)).setText(name);
        for (int row : contactRows) {
            contacts.setItemChecked(row, true);
        }
        picker.findViewById(R.id.btn_contact_confirm).performClick();
        return picker;
    }
}
