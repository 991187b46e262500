/*
 * Drives the meeting screen's top title bar and bottom toolbar. It shows and hides both bars with
 * 200 ms slide animations, and a Timer hides them automatically after TOOLBAR_HIDE_TIME. Hiding
 * stops the timer and showing restarts it, and it is also paused while a camera or share dialog is
 * open. EventBus types 217 and 218 show and hide the bars, and shouldHideTopAndBottomToolbar tests
 * whether a touch falls between them. The controller also handles the exit, mute and camera-switch
 * buttons. It keeps the title as meeting name plus online count, and sets the volume icon from
 * audio parameter changes.
 */
package com.drabefen.fastmeetingcloud.presenter;

import android.content.res.Configuration;
import android.os.Handler;
import android.support.annotation.DimenRes;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabefen.fastmeetingcloud.EventDto.BaseDto;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.domain.GlobalData;
import com.drabefen.fastmeetingcloud.model.BottomToolModel;
import com.drabefen.fastmeetingcloud.model.Timer;
import com.drabefen.fastmeetingcloud.view.BottomToolBar;
import com.drabefen.fastmeetingcloud.view.InterruptibleRelativeLayout;
import com.drabefen.fastmeetingcloud.view.ViewState;
import com.drabefen.log.Logger;
import com.drabefen.manager.model.AudioModel;
import com.drabefen.manager.model.CameraDeviceController;
import com.drabefen.manager.model.MeetingModel;
import com.drabefen.manager.model.UserHelper;
import com.drabefen.manager.model.UserModel;
import com.drabefen.manager.util.HandlerUtils;
import com.drabefen.manager.util.UiHelper;
import com.drabefen.nativeapi.adaptor.AudioParam;
import com.wbtech.ums.UmsAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 顶部和底部工具条的显示隐藏与用户交互
 */
public class ToolbarController implements BottomToolBar.DialogStateListener, AudioModel.OnAudioParamChangeListener {

    private static final String TAG = "ToolbarController";

    /**
     * Milliseconds, as Animation.setDuration takes.
     */
    private static final int ANIMATION_DURATION = 200;
    private static final int TOOLBAR_HIDE_TIME = 5000;

    @BindView(R.id.meeting_title_textview)
    TextView meetingTitleTextView;

    @BindView(R.id.meeting_exit_textview)
    ImageButton meetingExitImageButton;

    @BindView(R.id.volume_image_button)
    ImageButton volumeImageButton;

    @BindView(R.id.camera_image_button)
    ImageButton cameraImageButton;

    private InterruptibleRelativeLayout topBarRelativeLayout;
    private BottomToolBar bottomToolBar;
    private BottomToolModel bottomToolModel;
    private Timer toolbarTimer;
    private UserNumberListener userNumberListener;

    /**
     * ButterKnife.bind must run before initListeners, because the listeners use the bound buttons.
     * onDestroy undoes the EventBus, user-count and audio-parameter registrations.
     */
    public ToolbarController(InterruptibleRelativeLayout topBarRelativeLayout, BottomToolBar bottomToolBar) {
        this.topBarRelativeLayout = topBarRelativeLayout;
        this.bottomToolBar = bottomToolBar;
        ButterKnife.bind(this, topBarRelativeLayout);
        initListeners();
        initAndStartTimer();
        bottomToolModel = new BottomToolModel(bottomToolBar);
    }

    private void initListeners() {
        setExitButtonListener();
        setVolumeListener();
        setCameraChangeListener();
        EventBus.getDefault().register(this);
        bottomToolBar.setDialogStateListener(this);
        userNumberListener = new UserNumberListener();
        UserModel.getInstance().addUserCountChangedListener(userNumberListener);
        // Cleared again with null in onDestroy.
        AudioModel.getInstance().setOnAudioParamChangeListener(this);
    }

    public void initCameraChangeView() {
        ViewState.VideoState localVideoState = ViewState.getLocalVideoState(UserModel.getInstance().getLocalUser());
        // The switch button is shown only when the local video state is DONE.
        if (localVideoState == ViewState.VideoState.DONE) {
            cameraImageButton.setVisibility(View.VISIBLE);
        } else {
            cameraImageButton.setVisibility(View.GONE);
        }
    }

    public void setCameraChangeVisible(boolean isVisible) {
        if (isVisible) {
            cameraImageButton.setVisibility(View.VISIBLE);
        } else {
            cameraImageButton.setVisibility(View.GONE);
        }
    }

    private void setCameraChangeListener() {
        cameraImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches amount to passing the current isRearCamera() value to
                // switchRearAndFrontCamera.
                if (CameraDeviceController.getInstance().isRearCamera()) {
                    CameraDeviceController.getInstance().switchRearAndFrontCamera(true);
                } else {
                    CameraDeviceController.getInstance().switchRearAndFrontCamera(false);
                }
            }
        });
    }

    private void initAndStartTimer() {
        // 定义定时器实例，设置时间和回调函数（该回调函数是定时器计时到点后调用）
        toolbarTimer = new Timer(TOOLBAR_HIDE_TIME, new Timer.TimerCallback() {
            @Override
            protected void onTime() {
                onHideTopAndBottomToolbar();
            }
        });

        // 启动定时器
        toolbarTimer.start();
    }

    private void setExitButtonListener() {
        meetingExitImageButton.setOnClickListener((View view) -> {
            Logger.info(TAG, "exit room button called!");
            UmsAgent.onEvent(view.getContext(), "quit_meeting");
            // Only posts type 219. Leaving the meeting is up to the subscribers of that event.
            EventBus.getDefault().post(new BaseDto(219));
        });
    }

    /**
     * Stays false until 2000 ms after the listener is set up, so volume taps in that window are
     * ignored.
     */
    private boolean isOpening = false;

    private void setVolumeListener() {
        // Handler() with no argument binds to the current thread's Looper, so the constructor must
        // run on a thread that has one, such as the main thread.
        new Handler().postDelayed(() -> {
            isOpening = true;
        }, 2000);

        volumeImageButton.setOnClickListener((view) -> {
            if (!isOpening) {
                return;
            }
            // Toggles the mute state first and then draws the icon from the new state.
            AudioController.changeMuteState();
            setImageResource(AudioController.isMute());
        });
    }

    private void setImageResource(boolean isMute) {
        if (!isMute) {
            // Also writes the state into AudioController, so audioParamChange keeps
            // AudioController's mute flag in step with the volume.
            AudioController.setIsMute(false);
            volumeImageButton.setImageResource(R.drawable.titlebar_volume_selector);
        } else {
            AudioController.setIsMute(true);
            volumeImageButton.setImageResource(R.drawable.titlebar_mute_selector);
        }
    }

    /**
     * 设置会议标题
     */
    private void setMeetingTitle(int onlineUserNumber){
        String meetingName = MeetingModel.getInstance().getMeetingName();
        // If the name is null this first shows "null(3)" for 3 users. One second later the text is
        // replaced: the previous room's name (without a count) if GlobalData holds one, or else
        // the name read again plus the count.
        meetingTitleTextView.setText(meetingName + "(" + onlineUserNumber + ")");

        if (meetingName == null) {
            new Handler().postDelayed(() -> {
                meetingTitleTextView.setText(GlobalData.getPreRoomInfo() != null ? GlobalData.getPreRoomInfo().getRoomName() :
                        MeetingModel.getInstance().getMeetingName() + "(" + onlineUserNumber + ")");
            }, 1000);
        }
    }

    /**
     * 初始化View需要显示的内容（Layout之外）
     */
    public void initViews() {
        int onlineUserNumber = UserModel.getInstance().getOnlineUserNumber();
        setMeetingTitle(onlineUserNumber);
        bottomToolModel.initBottomToolView();
    }

    public void updateViewsWithOrientation(int screenOrientation) {
        // Portrait uses the top_title_width_exit height and 20 sp text. Every other orientation
        // uses toolbarHeightLand and 16 sp.
        if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
            setTopBarHeightAndTextSize(R.dimen.top_title_width_exit, 20);//纵向
        } else {
            setTopBarHeightAndTextSize(R.dimen.toolbarHeightLand, 16);
        }
    }

    private void setTopBarHeightAndTextSize(@DimenRes int idRes, float titleSize) {
        ViewGroup.LayoutParams layoutParams = topBarRelativeLayout.getLayoutParams();
        // Converted to whole pixels for the current display density.
        layoutParams.height = topBarRelativeLayout.getContext().getResources().getDimensionPixelSize(idRes);
        topBarRelativeLayout.setLayoutParams(layoutParams);
        meetingTitleTextView.setTextSize(titleSize);
    }

    /**
     * 显示和隐藏顶部和底部的工具条
     *
     * @param event 事件
     */
    @Subscribe
    public void onToolbarEvent(BaseDto event) {
        // Types other than 217 and 218 are ignored.
        switch (event.getType()) {
            case 217:
                onShowTopAndBottomToolbar();
                break;
            case 218:
                onHideTopAndBottomToolbar();
                break;
            default:
                break;
        }
    }

    /**
     * 准备隐藏顶部工具条和底部工具条，播放隐藏动画
     */
    private void onHideTopAndBottomToolbar() {
        // Hiding only goes ahead while at least one bar is visible. Stopping the timer keeps it
        // from firing again while the bars are hidden.
        if (!isTopOrBottomToolbarVisible()) return;

        hideTopAndBottomToolbarWithAnimation();
        toolbarTimer.stop();
    }

    /**
     * 准备显示顶部工具条和底部工具条，播放显示动画
     */
    private void onShowTopAndBottomToolbar() {
        // Returns if either bar is visible, so when only one bar is visible neither is shown
        // again.
        if (isTopOrBottomToolbarVisible()) return;
        showTopAndBottomToolbarWithAnimation();
        toolbarTimer.start();
    }

    /**
     * 给顶部工具条和底部工具条隐藏添加动画，并启动动画
     */
    private void hideTopAndBottomToolbarWithAnimation() {
        // Both bars are set to GONE before their animations start. The top bar slides up by its
        // own height and the bottom bar slides down by its own height.
        bottomToolBar.setVisibility(View.GONE);
        topBarRelativeLayout.setVisibility(View.GONE);
        bottomToolBar.setInterruptEvent(true);
        topBarRelativeLayout.setInterruptEvent(true);

        // 配置顶部工具条的动画
        Animation topBarHideAnimation = new TranslateAnimation(0, 0, 0, -topBarRelativeLayout.getHeight());
        topBarHideAnimation.setDuration(ANIMATION_DURATION);
        topBarRelativeLayout.startAnimation(topBarHideAnimation);

        // 配置底部工具条的动画
        Animation bottomBarHideAnimation = new TranslateAnimation(0, 0, 0, bottomToolBar.getHeight());
        bottomBarHideAnimation.setDuration(ANIMATION_DURATION);
        bottomToolBar.startAnimation(bottomBarHideAnimation);
    }

    private void showTopAndBottomToolbarWithAnimation() {
        // 配置顶部工具条的动画
        Animation topBarShowAnimation = new TranslateAnimation(0, 0, -topBarRelativeLayout.getHeight(), 0);
        topBarShowAnimation.setDuration(ANIMATION_DURATION);
        topBarRelativeLayout.setAnimation(topBarShowAnimation);

        // 配置底部工具条的动画
        Animation bottomBarShowAnimation = new TranslateAnimation(0, 0, bottomToolBar.getHeight(), 0);
        bottomBarShowAnimation.setDuration(ANIMATION_DURATION);
        bottomToolBar.setAnimation(bottomBarShowAnimation);
        // The animations are attached with setAnimation before the bars are made visible again,
        // sliding in from one bar height away to their resting place.
        bottomToolBar.setInterruptEvent(false);
        topBarRelativeLayout.setInterruptEvent(false);
        bottomToolBar.setVisibility(View.VISIBLE);
        topBarRelativeLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 判断事件是否落在顶部和底部工具条之间，用于决定是否隐藏Toolbar
     */
    public boolean shouldHideTopAndBottomToolbar(MotionEvent motionEvent) {
        // True only when a bar is visible and the touch y lies strictly between the top bar's
        // lower edge and the bottom bar's upper edge. With the top bar at 0 and 100 high and the
        // bottom bar at 1800, y=500 gives true, and y=50 or y=1850 gives false.
        return this.isTopOrBottomToolbarVisible()
                && motionEvent.getY() > getTopToolbarYPosOnScreen()
                && motionEvent.getY() < getBottomToolbarYPosOnScreen();
    }

    private int getTopToolbarYPosOnScreen() {
        // Index 1 of the returned screen position is used as the y value.
        return topBarRelativeLayout.getHeight() + UiHelper.getViewPosOnScreen(topBarRelativeLayout)[1];
    }

    private int getBottomToolbarYPosOnScreen() {
        return UiHelper.getViewPosOnScreen(bottomToolBar)[1];
    }

    public boolean isTopOrBottomToolbarVisible() {
        return UiHelper.viewVisible(topBarRelativeLayout) || UiHelper.viewVisible(bottomToolBar);
    }

    public void onDestroy() {
        toolbarTimer.stop();
        bottomToolModel.onDestroy();
        EventBus.getDefault().unregister(this);
        UserModel.getInstance().removeUserCountChangedListener(userNumberListener);
        AudioModel.getInstance().setOnAudioParamChangeListener(null);
    }

    @Override
    public void onCameraOrShareDialogStateChanged(boolean isShow) {

        // Dialog changes are ignored while the bars are hidden. Opening a dialog pauses auto-hide
        // and closing it restarts the timer.
        if (!this.isTopOrBottomToolbarVisible()) {
            return;
        }

        if (isShow) {
            toolbarTimer.stop();
        } else {
            toolbarTimer.start();
        }
    }

    /**
     * 会议人数变化监听器
     */
    private class UserNumberListener implements UserHelper.UserCountChangedListener {

        @Override
        public void onUserCountChanged(final int onlineUserNumber) {
            // Rebuilds the title with the new count through the same path as initViews.
            setMeetingTitle(onlineUserNumber);
        }
    }

    @Override
    public void audioParamChange(AudioParam param) {
        // Posted to the main thread because it changes a view. A playVolume of 0 or less shows the
        // mute icon and sets AudioController to muted, and anything above 0 does the reverse.
        HandlerUtils.postToMain(() -> {
            if (param.playVolume > 0) {
                setImageResource(false);
            } else {
                setImageResource(true);
            }
        });
    }
}
