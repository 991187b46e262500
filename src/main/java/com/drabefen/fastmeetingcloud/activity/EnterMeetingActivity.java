package com.drabefen.fastmeetingcloud.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.model.login.ServerManager;
import com.drabefen.fastmeetingcloud.util.ToastUtils;
import com.drabefen.manager.model.MeetingModel;

/**
 * The app's start: enters the meeting that a login screen or a meeting link hands over in the
 * launching intent, opens the meeting screen and finishes. Extras: roomId (long), roomName,
 * userName, audioOnly (boolean), and the server as serverAddress and serverPort. Without a room id
 * or a user name nothing is entered.
 */
public class EnterMeetingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        long roomId = intent.getLongExtra("roomId", 0);
        String userName = intent.getStringExtra("userName");
        if (roomId == 0 || TextUtils.isEmpty(userName)) {
            ToastUtils.shortToast(this, R.string.hst_no_meeting_given);
            finish();
            return;
        }
        String serverAddress = intent.getStringExtra("serverAddress");
        String serverPort = intent.getStringExtra("serverPort");
        if (!TextUtils.isEmpty(serverAddress) && !TextUtils.isEmpty(serverPort)) {
            ServerManager.getInstance().saveServer(serverAddress, serverPort);
        }
        MeetingModel.getInstance().enterRoom(roomId, intent.getStringExtra("roomName"), userName,
            intent.getBooleanExtra("audioOnly", false)
                ? MeetingModel.ProductType.PRODUCT_TYPE_AUDIO_ONLY : MeetingModel.ProductType.PRODUCT_TYPE_NORMAL);
        // 1: a normal login, which MeetingActivity.saveLoginParam records as such
        startActivity(new Intent(this, MeetingActivity.class).putExtra("roomLoginType", 1));
        finish();
    }
}
