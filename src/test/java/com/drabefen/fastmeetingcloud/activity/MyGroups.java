package com.drabefen.fastmeetingcloud.activity;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.dialog.MyGroupDialog;
import com.drabefen.fastmeetingcloud.model.login.ServerManager;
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
        GroupServer server = TestServers.start();
        ServerManager.getInstance().saveServer("127.0.0.1", String.valueOf(server.getPort()));
        List<Long> contactIds = new ArrayList<>();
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
        waitFor(() -> !contactIds.isEmpty() && dialog.findViewById(R.id.ll_empty_group).getVisibility() == View.VISIBLE);

        dialog.findViewById(R.id.btn_create_group).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView contacts = picker.findViewById(R.id.lv_contacts);
        waitFor(() -> contacts.getAdapter() != null);
        ((EditText) picker.findViewById(R.id.et_group_name)).setText(System.getProperty("group.name", "Design"));
        for (String id : System.getProperty("group.members", "2,4").split(",")) {
            contacts.setItemChecked(contactIds.indexOf(Long.parseLong(id.trim())), true);
        }
        picker.findViewById(R.id.btn_contact_confirm).performClick();
        waitFor(() -> !picker.isShowing() && groups.getCount() > 0);

        for (int i = 0; i < groups.getCount(); i++) {
            GroupDto.GroupInfo group = (GroupDto.GroupInfo) groups.getItemAtPosition(i);
            System.out.println("group: " + group.getName() + " " + group.getMembers());
        }
        StartMeeting.screenshot(dialog.getWindow().getDecorView(), "target/my-groups.png");
        server.stop();
    }
}
