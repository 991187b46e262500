/*
 * Runs the meeting screen. Every content and panel fragment is created once, added hidden, and
 * afterwards only shown or hidden, so what is on screen lives in the currentFragment,
 * lastFragment, currentPopFragment, currentSharePopFragment and secondFragment fields. Layout
 * changes arrive from MeetingModel through update(), which picks the content fragment and moves
 * videos between the big window and the scroll strip. User actions arrive as numbered BaseDto
 * events on EventBus and are dispatched in onEventMainThread. Lifecycle methods pause and resume
 * the camera, video reception and orientation tracking; leaving goes through quitRoomNormal, and
 * onDestroy quits the room itself if that has not happened.
 */
package com.drabefen.fastmeetingcloud.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.drabefen.fastmeetingcloud.EventDto.BaseDto;
import com.drabefen.fastmeetingcloud.EventDto.LocalFileDto;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.base.BaseActivity;
import com.drabefen.fastmeetingcloud.base.BaseFragment;
import com.drabefen.fastmeetingcloud.dialog.DoubleButtonDialog;
import com.drabefen.fastmeetingcloud.dialog.PermissionTipsDialog;
import com.drabefen.fastmeetingcloud.dialog.RollCallDialog;
import com.drabefen.fastmeetingcloud.domain.GlobalData;
import com.drabefen.fastmeetingcloud.fragment.ChatFragment;
import com.drabefen.fastmeetingcloud.fragment.FileListFragment;
import com.drabefen.fastmeetingcloud.fragment.MarkWhiteBoardFragment;
import com.drabefen.fastmeetingcloud.fragment.MediaShareFragment;
import com.drabefen.fastmeetingcloud.fragment.MoreFragment;
import com.drabefen.fastmeetingcloud.fragment.PhoneMeetingFragment;
import com.drabefen.fastmeetingcloud.fragment.ShareScreenFragment;
import com.drabefen.fastmeetingcloud.fragment.ShareVncSendFragment;
import com.drabefen.fastmeetingcloud.fragment.SwitchWhiteBoardFragment;
import com.drabefen.fastmeetingcloud.fragment.UserFragment;
import com.drabefen.fastmeetingcloud.fragment.VideoFragment;
import com.drabefen.fastmeetingcloud.fragment.VideoFullScreenFragment;
import com.drabefen.fastmeetingcloud.fragment.VoteFragment;
import com.drabefen.fastmeetingcloud.fragment.WhiteBoardFragment;
import com.drabefen.fastmeetingcloud.model.CallReconnectModel;
import com.drabefen.fastmeetingcloud.model.ReceiveDataRules;
import com.drabefen.fastmeetingcloud.model.ScreenSwitchHelper;
import com.drabefen.fastmeetingcloud.model.login.ServerManager;
import com.drabefen.fastmeetingcloud.okhttp.AnalysisRequest;
import com.drabefen.fastmeetingcloud.okhttp.HttpRequest;
import com.drabefen.fastmeetingcloud.presenter.AudioController;
import com.drabefen.fastmeetingcloud.presenter.BluetoothHeadsetConnectionManager;
import com.drabefen.fastmeetingcloud.presenter.ChatPresenterImpl;
import com.drabefen.fastmeetingcloud.presenter.ConnectStatePresenterImpl;
import com.drabefen.fastmeetingcloud.presenter.FileListPresenterImpl;
import com.drabefen.fastmeetingcloud.presenter.MarkWhiteBoardPresenter;
import com.drabefen.fastmeetingcloud.presenter.MediaSharePresenterImpl;
import com.drabefen.fastmeetingcloud.presenter.MorePresenterImpl;
import com.drabefen.fastmeetingcloud.presenter.PhoneMeetingPresenterImpl;
import com.drabefen.fastmeetingcloud.presenter.ShareScreenPresenterImpl;
import com.drabefen.fastmeetingcloud.presenter.ShareVncSendPresenterImpl;
import com.drabefen.fastmeetingcloud.presenter.SwitchWhiteBoardPresenterImpl;
import com.drabefen.fastmeetingcloud.presenter.ToolbarController;
import com.drabefen.fastmeetingcloud.presenter.UserPresenterImpl;
import com.drabefen.fastmeetingcloud.presenter.VideoController;
import com.drabefen.fastmeetingcloud.presenter.VotePresenterImpl;
import com.drabefen.fastmeetingcloud.presenter.WhiteBoardPresenterImpl;
import com.drabefen.fastmeetingcloud.receiver.HstApplication;
import com.drabefen.fastmeetingcloud.util.MeetingUtils;
import com.drabefen.fastmeetingcloud.util.PermissionsPageUtils;
import com.drabefen.fastmeetingcloud.util.ToastUtils;
import com.drabefen.fastmeetingcloud.util.UriUtil;
import com.drabefen.fastmeetingcloud.util.WriteLoginParamUtils;
import com.drabefen.fastmeetingcloud.view.BottomToolBar;
import com.drabefen.fastmeetingcloud.view.ConnectStateView;
import com.drabefen.fastmeetingcloud.view.InterruptibleRelativeLayout;
import com.drabefen.fastmeetingcloud.view.ScrollVideoLayout;
import com.drabefen.fastmeetingcloud.view.SettingLayout;
import com.drabefen.fastmeetingcloud.view.VideoScreenView;
import com.drabefen.fastmeetingcloud.view.WatermarkView;
import com.drabefen.fastmeetingcloud.view.WhiteBoardToolBall;
import com.drabefen.log.Logger;
import com.drabefen.manager.config.ConfigEntity;
import com.drabefen.manager.config.ConfigService;
import com.drabefen.manager.model.AudioModel;
import com.drabefen.manager.model.BaseUser;
import com.drabefen.manager.model.CameraDeviceController;
import com.drabefen.manager.model.Instantmeeting.InstantMeetingModel;
import com.drabefen.manager.model.MeetingInfo;
import com.drabefen.manager.model.MeetingModel;
import com.drabefen.manager.model.MeetingRoomNotify;
import com.drabefen.manager.model.UserHelper;
import com.drabefen.manager.model.UserModel;
import com.drabefen.manager.model.VideoInfo;
import com.drabefen.manager.model.VideoModel;
import com.drabefen.manager.model.WaterMarkModel;
import com.drabefen.manager.robotPen.RobotPenNotify;
import com.drabefen.manager.share.BaseShareBean;
import com.drabefen.manager.share.ShareBeanManager;
import com.drabefen.manager.util.AppUtils;
import com.drabefen.manager.util.HandlerUtils;
import com.drabefen.manager.util.MediaUtils;
import com.drabefen.manager.util.PermissionUtils;
import com.drabefen.manager.util.SDUtils;
import com.drabefen.manager.util.ScreenUtils;
import com.drabefen.manager.util.ShareUtil;
import com.drabefen.manager.util.UiHelper;
import com.drabefen.nativeapi.adaptor.AudioParam;
import com.drabefen.nativeapi.adaptor.RoomWndState;
import com.drabefen.nativeapi.interfaces.UserManager;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 会议界面，主界面
 */
public class MeetingActivity extends BaseActivity
    implements MeetingModel.IInitMeetingListener, Observer, WaterMarkModel.OnListener {

    private static final String TAG = "MeetingActivity";

    /**
     * Created in initViews with a presenter bound to it; onResume and onDestroy forward to it.
     */
    private ConnectStateView connectStateView;
    /**
     * Newest 30-second watermark timer started by a cycle tick; stopWaterMarkCountDownTimer
     * cancels the one held here.
     */
    private CountDownTimer countDownTimer;
    /**
     * Two-hour repeating timer built by openWaterMark; each tick starts a watermark timer and
     * onFinish starts the cycle again.
     */
    private CountDownTimer cycleTimeInterval;
    /**
     * Created in initValues; event 119 starts Bluetooth SCO through it and onDestroy unregisters
     * its receiver.
     */
    private BluetoothHeadsetConnectionManager bluetoothHeadsetConnectionManager;

    /**
     * Wraps the top and bottom toolbars; dispatchTouchEvent asks it whether a touch should hide
     * them, and initMeetingCompleted fills its views.
     */
    private ToolbarController toolbarController;

    @BindView(R.id.local_video_layout)
    FrameLayout localVideoLayout;

    @BindView(R.id.ll_top_bar)
    InterruptibleRelativeLayout topToolbar;
    @BindView(R.id.bottom_toolbar)
    BottomToolBar bottomToolBar;
    @BindView(R.id.white_board_tool_ball)
    WhiteBoardToolBall whiteBoardToolBall;

    @BindView(R.id.meeting_relative_layout)
    RelativeLayout meetingRelativeLayout;
    @BindView(R.id.scroll_video_layout)
    ScrollVideoLayout scrollVideoLayout;
    /**
     * Registered in initListeners and unregistered in onDestroy; any delivery makes this activity
     * leave its meeting.
     */
    private LinkOrThirdEnterRoomReceiver linkOrThirdEnterRoomReceiver;

    private ScreenSwitchHelper screenSwitchHelper;
    private ScreenOrientationListener orientationListener;    // 监听屏幕转变

    /**
     * Content fragment shown in the main container; turnToFragment hides it when another content
     * fragment takes its place.
     */
    Fragment currentFragment = null;
    /**
     * Chat, user or more panel shown over the content; while it is non-null a second panel request
     * is ignored.
     */
    Fragment currentPopFragment = null;
    /**
     * File list or whiteboard panel shown over the content; only the latest one shown is
     * remembered.
     */
    Fragment currentSharePopFragment = null;
    /**
     * Content fragment current before the last content switch, or the target a layout change
     * stored while the screen did not switch; event 201 and the back key return to it.
     */
    Fragment lastFragment = null;
    /**
     * Holds the phone meeting fragment while it is on top; while non-null, showing it again is
     * ignored and the back key removes it first.
     */
    Fragment secondFragment = null;

    private MainAndVideoListener userStateListener;

    private MeetingModel meetingModel;
    VideoModel videoModel;
    private UserModel userModel;
    private WaterMarkModel waterMarkModel;

    private RollCallDialog rollCallDialog;

    VideoController videoController;
    // Fragment
    private WhiteBoardFragment boardFragment;
    VideoFragment videoFragment;
    VideoFullScreenFragment videoFullScreenFragment;
    private ShareScreenFragment shareFragment;
    private ShareVncSendFragment shareVncSendFragment;
    private FileListFragment fileListFragment;
    private PhoneMeetingFragment phoneMeetingFragment;

    private ChatFragment chatFragment;
    private UserFragment attenderFragment;
    private MoreFragment moreFragment;


    /**
     * Latest layout snapshot; update() replaces it on every notification and the main speaker
     * handling reads its layout type.
     */
    MeetingInfo meetingInfo;

    /**
     * Layout type applied by the previous update(); the video-moving helpers compare against it
     * before handleFragmentAndBallWhenLayoutChanged overwrites it. It starts null, which counts as
     * neither standard nor cultivate.
     */
    private MeetingModel.LayoutType currentLayoutType;
    private MeetingRoomNotify meetingRoomNotify = null;
    private RobotPenNotify robotPenNotify = null;
    /**
     * Set by quitRoomNormal so onStop leaves the foreground flag and video reception alone and
     * onDestroy does not quit the room a second time.
     */
    private boolean isQuitRoomCalled = false;

    private CallReconnectModel callReconnectModel;

    Handler myHandler = new Handler(Looper.getMainLooper());

    /**
     * Built lazily by getExitDialog and reused for every later request.
     */
    private DoubleButtonDialog exitDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The key has to go before super.onCreate, where the support library would rebuild
        // fragments from it; the bundle itself stays non-null and still sends this start to the
        // quit branch below.
        if (savedInstanceState != null) {
            // 移除保存的Fragment状态，避免重建Fragment
            savedInstanceState.remove("android:support:fragments");
        }

        super.onCreate(savedInstanceState);
        //note 标记应用处于前台
        ReceiveDataRules.setAppForeground(true);
        // The content view must be set before isContentViewReady checks the bound views.
        setWindowAttrAndContentView();
        // Only a fresh start with every bound view present builds the screen. The setup calls
        // depend on this order: init fetches the models, initViews builds the fragments and the
        // video controller, initValues and initListeners use both, and the layout refresh is
        // queued last.
        if (savedInstanceState == null && isContentViewReady()) {
            init();
            initViews();
            initValues();
            initListeners();
            firstEnterRefreshView();
        } else {
            Logger.error(TAG, "onCreate localUser state is disable, quit room");
            // On this path the setup fields are still null, which is why quitRoomNormal and
            // releaseVideoAndQuitRoom test them before use.
            quitRoomNormal();
        }

        // 保存当前会议号
        ShareUtil.setShare(this, "crashRoomId", "" + MeetingModel.getInstance().getMeetingInfo().roomID);

        // 请求会议所需权限，缺少相机权限时弹出提示
        List<String> needPmsList = PermissionUtils.requestMeetingPermission(MeetingActivity.this);
        // Of the list returned above, only the camera gets an immediate dialog. The room id saved
        // above is read from the singleton because meetingModel stays null when onCreate takes the
        // quit branch.
        if (needPmsList != null && needPmsList.contains("android.permission.CAMERA")) {
            showSinglePermissionDialog("android.permission.CAMERA");
        }
    }

    /**
     * Shows a tip for one permission that neither the back key nor an outside touch can close; its
     * button opens the app's permission page rather than asking again. A null permission shows
     * nothing.
     */
    private void showSinglePermissionDialog(String permission) {
        if (permission == null) {
            return;
        }

        PermissionTipsDialog dialog = new PermissionTipsDialog(this, PermissionTipsDialog.DialogType.NO_PMS_CHECK);
        dialog.setSinglePermission(permission);
        dialog.setDialogClickListener(() -> {
            // 跳转到APP应用详情界面
            PermissionsPageUtils pageUtils = new PermissionsPageUtils(MeetingActivity.this);
            pageUtils.jumpPermissionPage();
        });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Permissions still refused after a request are listed in the tip dialog, whose OK asks again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        List<String> refused = new ArrayList<>();
        // Each permission is paired with its result up to the shorter array. Example: permissions
        // CAMERA and RECORD_AUDIO with results GRANTED and DENIED give refused = [RECORD_AUDIO];
        // an all-granted result gives an empty list and no dialog.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                refused.add(permissions[i]);
            }
        }
        showPermissionDialog(refused);
    }

    // 显示权限提示弹出框
    private void showPermissionDialog(List<String> needPerList) {
        // Null or empty lists show nothing, so a fully granted result needs no check by the
        // caller. The button requests exactly the listed permissions again.
        if (needPerList == null || needPerList.isEmpty()) {
            return;
        }

        PermissionTipsDialog dialog = new PermissionTipsDialog(this, PermissionTipsDialog.DialogType.NEED_PMS_TIP);
        dialog.addTextViewByList(needPerList);
        dialog.setDialogClickListener(() -> {
            PermissionUtils.requestPermission(MeetingActivity.this, needPerList);
        });
        dialog.show();

    }


    private void setWindowAttrAndContentView() {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // 非手机设备设置全屏
        if (!ScreenUtils.isPhone()) {
            UiHelper.setWindowFullScreen(getWindow());
        }
        ScreenUtils.setContentViewWithOrientation(this, R.layout.activity_meeting);
    }

    void init() {
        // The orientation helper and listener exist only on phones. Elsewhere both stay null,
        // hence the null checks in onPause, onResume, onDestroy and the orientation events.
        if (ScreenUtils.isPhone()) {
            screenSwitchHelper = new ScreenSwitchHelper();
            orientationListener = new ScreenOrientationListener();
            screenSwitchHelper.startScreenSwitchListener(orientationListener);
        }
        // Events posted before this registration are not seen; clearMeetingData undoes it in
        // onDestroy.
        EventBus.getDefault().register(this);
        userModel = UserModel.getInstance();
        meetingModel = MeetingModel.getInstance();
        meetingInfo = meetingModel.getMeetingInfo();
        // Both the meeting-initialized callback and the watermark callback come back to this
        // activity; onDestroy clears both listeners.
        meetingModel.setInitMeetingListener(this);
        videoModel = VideoModel.getInstance();
        waterMarkModel = WaterMarkModel.getInstance();
        waterMarkModel.setOnListener(this);
        meetingRoomNotify = new MeetingRoomNotify(new WeakReference<>(this));
        robotPenNotify = new RobotPenNotify(this);
        watermarkView = new WatermarkView(this);
        // Room details are fetched only when the current server passes this check.
        if (ServerManager.getInstance().isCurFMServer()) {
            HttpRequest.getRoomInfoFromBoss(meetingModel.getMeetingId(), this);
        }
        saveRoomIDToSharePreference();
    }

    /**
     * The stored video config stays valid only for the same meeting: a matching roomID marks it
     * valid, a different one overwrites the id and marks it invalid. Example: stored 1001 and
     * current 1001 keeps it valid; stored 1001 and current 2002 stores 2002 as invalid. The entity
     * is changed in place and then saved under the same tag.
     */
    private void saveRoomIDToSharePreference() {
        String tag = "android_video_config";
        ConfigEntity configEntity = ConfigService.loadConfig(tag, this);
        if (configEntity.roomID == meetingModel.getMeetingId()) {
            configEntity.isConfigValid = true;
        } else {
            configEntity.roomID = meetingModel.getMeetingId();
            configEntity.isConfigValid = false;
        }
        ConfigService.saveConfig(tag, this);
    }

    @Override
    protected void initViews() {
        // The toolbar controller must exist before the first touch, because dispatchTouchEvent
        // calls it without a null check.
        toolbarController = new ToolbarController(topToolbar, bottomToolBar);

        connectStateView = new ConnectStateView(this);
        // The presenter is not kept here; it receives the state view and this activity.
        new ConnectStatePresenterImpl(connectStateView, this);

        // 持续亮屏-开启屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        rollCallDialog = new RollCallDialog(this);

        // Fragments are created before the video controller is handed to the video fragment, and
        // the controller exists before the local video view is taken from it, so these steps keep
        // this order.
        initAndAddFragments();

        videoController = new VideoController(this);
        videoFragment.setVideoController(videoController);
        scrollVideoLayout.setVideoController(videoController);

        if (meetingModel.isAudioMeeting()) {
            //如果是纯语音，则显示白板，并隐藏缩略视频
            initMeetingAsAudioOnly();
        } else {
            initMeetingLayoutAsVideo();
        }
        initLocalVideoView();
    }

    /**
     * 初始化与业务相关的值
     */
    @Override
    protected void initValues() {
        // Each meeting gets its own reconnect model and Bluetooth manager; onDestroy releases
        // both. The record flag is cleared below so a new meeting starts with recording marked
        // off.
        callReconnectModel = new CallReconnectModel();
        // 检测回音消除
        new AudioController(this).detectEcho();
        bluetoothHeadsetConnectionManager = new BluetoothHeadsetConnectionManager(this);
        // 重置会议录制状态
        ShareUtil.setShare(this, "meeting_record", false);
    }

    @Override
    protected void initListeners() {
        // Registering the observer here means update() only runs once the views and fragments
        // exist. onDestroy removes the observer, the user listener and the receiver.
        meetingModel.addObserver(this);
        userStateListener = new MainAndVideoListener();
        userModel.addUserStateUpdateListener(userStateListener);
        // The change listener field is built with the activity object itself, so it already exists
        // when it is handed over here.
        videoController.setVideoScreenChangeListener(videoScreenChangeListener);
        // 注册观察者以便处理链接进入会议消息
        linkOrThirdEnterRoomReceiver = new LinkOrThirdEnterRoomReceiver();
        registerReceiver(linkOrThirdEnterRoomReceiver, new IntentFilter("BROADCAST_INTENT_ENTER_MEETING"));
    }

    /**
     * Called through the listener set in init once the meeting model finishes initializing; the
     * product type is not used. It fills the toolbars, stores the login data, uploads device info
     * when needed and sets the play volume to 50.
     */
    @Override
    public void initMeetingCompleted(MeetingModel.ProductType type) {
        toolbarController.initViews();
        toolbarController.initCameraChangeView();

        // 保存登录参数到本地
        saveLoginParam();

        AnalysisRequest.uploadDeviceInfoIfNeed();
        //note 初始化音频参数
        resetAudioParam();
    }

    @Override
    protected void onRestart() {
        boolean quitMeeting = false;
        // A disabled local user leaves the meeting before super.onRestart runs, and the scroll
        // layout refresh below is then skipped.
        if (UserModel.getInstance().isLocalUserDisable()) {
            Logger.error(TAG, "onStart localUser state is disable, quit room");
            quitRoomNormal();
            quitMeeting = true;
        } else {
            //note 从后台转为前台的标识符
            ReceiveDataRules.setAppForeground(true);
            // Mirrors onStop, which closes the camera under the same condition.
            if (MeetingUtils.isNeedOpenCamera()) {
                CameraDeviceController.getInstance().openLastCamera(this);
            }

            // Reception resumes only if the rules still allow video; onStop turned it off when the
            // screen went to the background.
            if (ReceiveDataRules.isReceiveVideoEnable()) {
                // 恢复接收视频流
                ReceiveDataRules.notifyReceiveVideoTypeChanged(true);
            }

            // 横屏时设置全屏
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                UiHelper.setWindowFullScreen(getWindow());
            }
            // The roll call dialog is created in initViews, so it is null only when onCreate took
            // the quit branch.
            if (rollCallDialog != null) {
                rollCallDialog.reStartToShow();
            }
        }
        super.onRestart();

        if (!quitMeeting && scrollVideoLayout != null) {
            scrollVideoLayout.updateScrollVideosLayoutParamsOnRestart();
        }
    }

    @Override
    protected void onPause() {
        // Orientation events are not handled while paused; onResume restarts them with the same
        // listener.
        super.onPause();
        if (screenSwitchHelper != null) {
            screenSwitchHelper.stopScreenSwitchListener();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        connectStateView.onResume();
        if (screenSwitchHelper != null) {
            screenSwitchHelper.startScreenSwitchListener(orientationListener);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closes the camera whenever onRestart would reopen it.
        if (MeetingUtils.isNeedOpenCamera()) {
            CameraDeviceController.getInstance().closeCamera();
        }

        // After quitRoomNormal the room is already left, so the background flag and the stop-video
        // notice are skipped.
        if (!isQuitRoomCalled) {
            // 标记应用进入后台
            ReceiveDataRules.setAppForeground(false);
            // 停止接收视频流
            ReceiveDataRules.notifyReceiveVideoTypeChanged(false);
        }
    }

    /**
     * 根据屏幕方向切换窗口的全屏状态
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Portrait shows the normal window unless the full-screen video fragment is current;
        // landscape always uses full screen. Example: rotating to portrait while a video is full
        // screen keeps the window full screen.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT && !isCurFullScreenFragment()) {
            UiHelper.setWindowNormal(getWindow());
        } else {
            UiHelper.setWindowFullScreen(getWindow());
        }
        // The tool ball is re-centred for the new screen height.
        whiteBoardToolBall.setVerticalCenter();
        // Null only when onCreate took the quit branch.
        if (toolbarController != null) {
            toolbarController.updateViewsWithOrientation(newConfig.orientation);
        }
    }

    /**
     * Touches reach the views normally while a panel is open, the full-screen video is current, or
     * the toolbar controller keeps the bars. Otherwise the whole gesture is consumed here and only
     * its ACTION_DOWN posts event 218. An exception thrown by a child view during dispatch is
     * logged and the touch reported as not handled.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 点击 非工具点 的位置，隐藏顶部和底部工具条
        if (currentPopFragment != null || currentSharePopFragment != null || currentFragment == videoFullScreenFragment
            || !toolbarController.shouldHideTopAndBottomToolbar(ev)) {
            try {
                return super.dispatchTouchEvent(ev);
            } catch (Exception e) {
                Logger.error(TAG, e);
                return false;
            }
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            EventBus.getDefault().post(new BaseDto(218));
        }

        return true;
    }

    /**
     * note 第一次进入会议，重置布局信息以刷新界面
     */
    private void firstEnterRefreshView() {
        // Posting defers the reset until onCreate has returned and work already queued on the main
        // thread has run, so the observer registered in initListeners and the fragments from
        // initAndAddFragments are in place.
        new Handler().post(() -> meetingModel.resetLayoutInfo());
    }

    /**
     * 添加所需要的Fragment
     */
    private void initAndAddFragments() {
        // Every fragment is created, bound to its presenter and added hidden in one transaction;
        // later code only shows and hides them. The presenters are not stored here. Chat, user,
        // more and phone meeting share meeting_fragment_layout; whiteboard, share, VNC send,
        // video, media and vote share meeting_child_layout; the file list and both whiteboard
        // panels share share_pop_fragment_layout; the full-screen video has its own layout.
        phoneMeetingFragment = new PhoneMeetingFragment();
        chatFragment = new ChatFragment();
        fileListFragment = new FileListFragment();
        boardFragment = new WhiteBoardFragment();
        shareFragment = new ShareScreenFragment();
        shareVncSendFragment = new ShareVncSendFragment();
        videoFragment = new VideoFragment();
        videoFullScreenFragment = new VideoFullScreenFragment();
        switchWhiteBoardFragment = new SwitchWhiteBoardFragment();
        markWhiteBoardFragment = new MarkWhiteBoardFragment();
        moreFragment = new MoreFragment();
        attenderFragment = new UserFragment();
        mediaShareFragment = new MediaShareFragment();
        voteFragment = new VoteFragment();
        new VotePresenterImpl(voteFragment);
        new ChatPresenterImpl(chatFragment);
        new FileListPresenterImpl(fileListFragment);
        new WhiteBoardPresenterImpl(boardFragment);
        new ShareVncSendPresenterImpl(shareVncSendFragment);
        new ShareScreenPresenterImpl(shareFragment);
        new SwitchWhiteBoardPresenterImpl(switchWhiteBoardFragment);
        new MarkWhiteBoardPresenter(markWhiteBoardFragment);
        new MorePresenterImpl(moreFragment);
        new UserPresenterImpl(attenderFragment);
        new MediaSharePresenterImpl(mediaShareFragment);
        new PhoneMeetingPresenterImpl(phoneMeetingFragment);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.meeting_fragment_layout, chatFragment).hide(chatFragment);
        transaction.add(R.id.share_pop_fragment_layout, fileListFragment).hide(fileListFragment);
        transaction.add(R.id.meeting_child_layout, boardFragment).hide(boardFragment);
        transaction.add(R.id.meeting_child_layout, shareFragment).hide(shareFragment);
        transaction.add(R.id.meeting_child_layout, shareVncSendFragment).hide(shareVncSendFragment);
        transaction.add(R.id.meeting_child_layout, videoFragment).hide(videoFragment);
        transaction.add(R.id.meeting_child_layout, mediaShareFragment).hide(mediaShareFragment);
        transaction.add(R.id.meeting_child_layout, voteFragment).hide(voteFragment);
        transaction.add(R.id.full_video_fragment_layout, videoFullScreenFragment)
            .hide(videoFullScreenFragment);
        transaction.add(R.id.share_pop_fragment_layout, switchWhiteBoardFragment)
            .hide(switchWhiteBoardFragment);
        transaction.add(R.id.share_pop_fragment_layout, markWhiteBoardFragment)
            .hide(markWhiteBoardFragment);
        transaction.add(R.id.meeting_fragment_layout, attenderFragment).hide(attenderFragment);
        transaction.add(R.id.meeting_fragment_layout, moreFragment).hide(moreFragment);
        transaction.add(R.id.meeting_fragment_layout, phoneMeetingFragment).hide(phoneMeetingFragment);
        // commit is asynchronous, so the fragments are attached after this method returns; the
        // transactions in turnToFragment are queued behind it.
        transaction.commit();
    }

    /**
     * 初始化 纯语音时 显示白板 并隐藏全部视频
     */
    private void initMeetingAsAudioOnly() {
        // Going through turnToFragment also sets currentFragment and the tool ball state for the
        // whiteboard.
        turnToFragment(boardFragment);
        scrollVideoLayout.setAllStuffInvisible();
    }

    /**
     * 初始化为 视频模式
     */
    private void initMeetingLayoutAsVideo() {
        turnToFragment(videoFragment);
    }

    /**
     * 初始化 本地视频界面
     */
    private void initLocalVideoView() {
        // The local preview view comes from the controller, so initViews creates the controller
        // first.
        localVideoLayout.addView(videoController.getLocalVideoScreenView());
    }

    /**
     * Sorts the target into one of four groups. The phone meeting fragment goes on top and is
     * ignored while one is already up; chat, user and more are ignored while any of them is open
     * and first hide the phone meeting; the file list and whiteboard panels are shown over
     * whatever is there; any other fragment replaces the current content and pushes it into
     * lastFragment. A null target does nothing.
     */
    final void turnToFragment(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        Logger.info(TAG, "turn to the fragment = " + fragment.getClass().getSimpleName());

        // commitAllowingStateLoss lets a switch go through even after the state has been saved,
        // such as for an event handled while the activity is stopped.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (fragment instanceof PhoneMeetingFragment) {
            // 手机打电话时手机会议需要置顶处理
            if (secondFragment != null) {
                return;
            }

            // An open panel is closed before the phone meeting is shown on top.
            hidePopFragment();
            ft.show(fragment).commitAllowingStateLoss();
            secondFragment = fragment;
        } else if (isPopFragment(fragment)) {
            if (currentPopFragment != null) {
                // 如果被弹出的Fragment已经绑定到了弹出层里，则不再调用show方法
                return;
            }
            // 会议设置case
            if (secondFragment != null) {
                // Opening a panel hides the phone meeting and clears secondFragment, so the back
                // key then closes the panel instead.
                ft.hide(secondFragment);
                secondFragment = null;
            }
            // 出现弹出界面，不需要隐藏当前的界面
            ft.show(fragment).commitAllowingStateLoss();
            currentPopFragment = fragment;
        } else if (isSharePopFragment(fragment)) {
            // A previous share panel is not hidden here; only the field moves to the new one.
            ft.show(fragment).commitAllowingStateLoss();
            currentSharePopFragment = fragment;
        } else {
            // Example: current is video and the target is the whiteboard, so video is hidden, the
            // whiteboard shown, lastFragment becomes video, and event 201 later returns to video.
            if (currentFragment != null) {
                ft.hide(currentFragment);
            }
            ft.show(fragment).commitAllowingStateLoss();
            lastFragment = currentFragment;
            currentFragment = fragment;
        }

        // Runs for every group, though only content switches change the fragment it reads.
        handleLogicAfterSwitchFragment();
    }

    private void hidePopFragment() {
        // Clearing the field lets the next panel request through turnToFragment.
        if (currentPopFragment != null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.hide(currentPopFragment).commitAllowingStateLoss();
            currentPopFragment = null;
        }
    }

    private void hideSharePopFragment() {
        // Clearing the field makes the back key skip the share panel step afterwards.
        if (currentSharePopFragment != null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.hide(currentSharePopFragment).commitAllowingStateLoss();
            currentSharePopFragment = null;
        }
    }

    private void handleLogicAfterSwitchFragment() {
        // Each mark is false only while its own screen is current. The ball shows over whiteboard,
        // share, VNC send, media and vote, and is gone over video and full-screen video. Example:
        // current is the vote fragment, so the share and media marks are true, the vote mark
        // false, and the ball visible.
        if (currentFragment != shareFragment && currentFragment != shareVncSendFragment) {
            whiteBoardToolBall.setShareScreenIsMark(true);
        } else {
            whiteBoardToolBall.setShareScreenIsMark(false);
        }

        if (currentFragment == mediaShareFragment) {
            whiteBoardToolBall.setMediaShareIsMark(false);
        } else {
            whiteBoardToolBall.setMediaShareIsMark(true);
        }

        if (currentFragment == voteFragment) {
            whiteBoardToolBall.setVoteIsMark(false);
        } else {
            whiteBoardToolBall.setVoteIsMark(true);
        }

        if (currentFragment == shareFragment || currentFragment == boardFragment
            || currentFragment == mediaShareFragment || currentFragment == shareVncSendFragment
            || currentFragment == voteFragment) {
            whiteBoardToolBall.setVisibility(View.VISIBLE);
            whiteBoardToolBall.setVerticalCenter();
        } else {
            whiteBoardToolBall.setVisibility(View.GONE);
        }
    }

    /**
     * Request code 2 brings the chosen image back to onActivityResult, which posts it only for a
     * local user whose dataState is 2.
     */
    private void shareLocalPhoto() {
        //note  分享本地图片
        Intent intent = new Intent();
        /* 开启Pictures画面Type设定为image */
        intent.setType("image/*");
        /* 根据系统版本选择打开文档的Action */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
        } else {
            intent.setAction(Intent.ACTION_GET_CONTENT);
        }
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        /* 取得相片后返回本画面 */
        startActivityForResult(intent, 2);
        overridePendingTransition(R.anim.activity_translate6, R.anim.activity_translate5);
    }

    Uri outputFileUri;

    /**
     * The preview camera is released before the system camera is launched. outputFileUri is kept
     * in a field because onActivityResult reads the photo back from this fixed file, which each
     * capture overwrites. Only ActivityNotFoundException is caught.
     */
    private void takePhotoForShare() {
        //note 关闭摄像头，调用系统拍照功能
        CameraDeviceController.getInstance().closeCamera();
        //note 指定拍摄的照片文件保存的目录
        outputFileUri = Uri.fromFile(new File(SDUtils.getPicturesDir(), "temp_photo.jpg"));
        try {
            Intent captureIntent = new Intent();
            //note 使用系统照相程序的Action
            captureIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            //note  将拍摄的照片保存到指定文件
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
            this.startActivityForResult(captureIntent, 1);
            overridePendingTransition(R.anim.activity_translate6, R.anim.activity_translate5);
        } catch (ActivityNotFoundException anf) {
            Logger.error(TAG, anf);
            // 找不到程序，弹出文字提示
            ToastUtils.shortToast(this, R.string.hst_uknowError);
        }
    }

    @Subscribe
    public void onEventMainThread(BaseDto baseDto) {
        switch (baseDto.getType()) {
            // Returns to the content fragment shown before the last switch; a null lastFragment
            // does nothing.
            case 201:
                turnToFragment(lastFragment);
                break;
            case 213:
                quitRoomNormal();
                break;
            case 204:
                shareLocalPhoto();
                break;
            case 219:
                Logger.info(TAG, "ready to show exit dialog");
                getExitDialog().initShow();
                break;
            // Scroll videos are hidden before the switcher opens; event 216 restores them only
            // when the switcher is the panel being closed.
            case 202:
                //note 调整视频小窗口的位置
                videoController.hideOrShowScrollVideos(true);
                scrollVideoLayout.setVideoParamsWithHiddenState(true);
                turnToFragment(switchWhiteBoardFragment);
                break;
            case 205:
                turnToFragment(markWhiteBoardFragment);
                break;
            case 203:
                turnToFragment(fileListFragment);
                break;
            // 227 also arrives from onBackPressed while the phone meeting is on top; the panel
            // branch of turnToFragment then hides that fragment.
            case 206:
            case 227:
                turnToFragment(moreFragment);
                break;
            case 207:
                turnToFragment(chatFragment);
                break;
            case 208:
                turnToFragment(attenderFragment);
                break;
            case 209:
                // Only the normal product type broadcasts the four-way split; other products
                // ignore this event.
                switch (meetingModel.getProductType()) {
                    case PRODUCT_TYPE_NORMAL:
                        meetingModel.broadcastVideoLayout(RoomWndState.SplitStyle.SPLIT_STYLE_4);
                        break;
                    default:
                        break;
                }
                break;
            case 210:
                meetingModel.broadcastWbLayout(MeetingModel.DataActive.DATA_WHITEBOARD);
                break;
            case 211:
            case 221:
                meetingModel.broadcastWbLayout(MeetingModel.DataActive.DATA_SHARE_SCREEN);
                break;
            // A missing camera permission shows its dialog and stops here; missing storage
            // permissions show their dialogs but the capture still starts.
            case 212:
                // 拍照前检查相机及存储权限
                if (!PermissionUtils.checkPermissions(this, "android.permission.CAMERA")) {
                    showSinglePermissionDialog("android.permission.CAMERA");
                    break;
                }
                if (!PermissionUtils.checkPermissions(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                    showSinglePermissionDialog("android.permission.WRITE_EXTERNAL_STORAGE");
                }
                if (!PermissionUtils.checkPermissions(this, "android.permission.READ_EXTERNAL_STORAGE")) {
                    showSinglePermissionDialog("android.permission.READ_EXTERNAL_STORAGE");
                }
                takePhotoForShare();
                break;
            // When a video is full screen, the window returns to full screen after the panel
            // closes.
            case 215:
                hidePopFragment();
                if (videoModel.hasVideoFullScreen()) {
                    UiHelper.setWindowFullScreen(getWindow());
                }
                if (chatFragment != null) {
                    chatFragment.dismissEmotionKeyboard();
                }
                break;
            case 216:
                // 只有从切换白板返回隐藏才需要恢复缩略视频
                if (currentSharePopFragment == switchWhiteBoardFragment) {
                    scrollVideoLayout.setVideoParamsWithHiddenState(false);
                    videoController.hideOrShowScrollVideos(false);
                }
                hideSharePopFragment();
                break;
            case 214:
                break;
            case 241:
                dismissMeetingRecvDialog();
                break;
            case 220:
                meetingModel.broadcastWbLayout(MeetingModel.DataActive.DATA_MEDIA_SHARE);
                break;
            case 228:
            case 229:
            case 243:
                meetingModel.broadcastVoteLayout();
                break;
            case 226:
                turnToFragment(phoneMeetingFragment);
                break;
            // The portrait request runs while rotation is still on, because
            // ScreenOrientationListener ignores requests once screenRotateIsOpen is false.
            case 117:
                //强制竖屏并关闭屏幕自动旋转
                if (orientationListener != null) {
                    orientationListener.onOrientationChanged(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                SettingLayout.screenRotateIsOpen = false;
                break;
            // This request takes effect only if rotation is on at this point; the saved setting is
            // restored afterwards.
            case 118:
                //恢复屏幕自动旋转设置
                if (orientationListener != null) {
                    orientationListener.onOrientationChanged(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                SettingLayout.screenRotateIsOpen = SettingLayout.lastScreenRotateIsOpen;
                break;
            // orientationListener is set together with screenSwitchHelper in init, so it is
            // non-null here whenever the helper is.
            case 113:
                // Applies the orientation the helper saved, subject to the rotation setting. Only
                // phones have the helper.
                if (screenSwitchHelper != null) {
                    orientationListener.onOrientationChanged(screenSwitchHelper.getSavedOrientation());
                }
                break;
            // The start runs 1500 ms later on the main thread; the null check covers a manager
            // initValues never created.
            case 119:
                //启动蓝牙Sco连接，需要等待和系统交换消息；
                HandlerUtils.postDelayedToMain(() -> {
                    //note 开启蓝牙语言模式
                    if (bluetoothHeadsetConnectionManager != null) {
                        bluetoothHeadsetConnectionManager.startBluetoothSco();
                    }
                },1500);
                break;
            default:
                break;
        }
    }

    /**
     * Filled in initAndAddFragments like the fragment fields declared above.
     */
    SwitchWhiteBoardFragment switchWhiteBoardFragment;
    private MarkWhiteBoardFragment markWhiteBoardFragment;
    private MediaShareFragment mediaShareFragment;
    VoteFragment voteFragment;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the camera capture from takePhotoForShare and 2 the gallery pick from
        // shareLocalPhoto; 11, 123 and 6 come from requests started elsewhere and are passed on.
        // Unknown codes are ignored.
        switch (requestCode) {
            case 1:
                // A cancelled capture posts nothing.
                if (resultCode == RESULT_OK) {
                    openPhotoFromUri();
                }
                break;
            case 2:
                if (data == null) {
                    return;
                }
                //note 如果是接收者，在相册选择图片返回的处理相同，只是接收者只能够在收到授予数据权限的通知后才能分享
                if (UserManager.getInstance().getLocalUser().dataState == 2) {
                    Uri imageUri = data.getData();
                    String filePath = MediaUtils.getImagePath(this, imageUri);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Decoding with inJustDecodeBounds reads only the image size and no pixels; if
                    // the file cannot be decoded, outWidth and outHeight are -1 and are posted as
                    // they are.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(filePath, options);
                    EventBus.getDefault().post(new LocalFileDto(103,
                        filePath, options.outWidth, options.outHeight));
                }
                break;
            case 11:
                if (resultCode != RESULT_OK) {
                    // 用户未允许屏幕录制时，提示用户并重置录制状态
                    moreFragment.setRecordCheckBox(false);
                    ToastUtils.shortToast(AppUtils.getAppName()
                        + HstApplication.getContext().getString(R.string.hst_has_no_share_permission));
                }
                break;
            case 123:
                // The VNC sender handles its own request code with the same arguments.
                shareVncSendFragment.onActivityResult(requestCode, resultCode, data);
                break;
            case 6:
                // Re-posted as event 114 carrying the result code.
                EventBus.getDefault().post(new BaseDto(114, resultCode));
                break;
            default:
                break;
        }
    }

    /**
     * Needs the outputFileUri set by takePhotoForShare. A URI that maps to no path shows a failure
     * toast; a missing file returns without a message; otherwise the photo size is read without
     * decoding pixels and posted as event 103, the same event the gallery pick uses.
     */
    private void openPhotoFromUri() {
        String cameraPicturePath = UriUtil.uriToFilePath(outputFileUri);
        if (cameraPicturePath == null) {
            ToastUtils.shortToast(HstApplication.getContext(), R.string.hst_faile_pictured);
            return;
        }

        if (!new File(outputFileUri.getPath()).exists()) {
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(cameraPicturePath, options);
        EventBus.getDefault().post(new LocalFileDto(103,
            cameraPicturePath, options.outWidth, options.outHeight));
    }

    /**
     * Created with the activity object, so it exists by the time initListeners hands it to the
     * video controller.
     */
    VideoController.VideoScreenChangeListener videoScreenChangeListener = new MeetingVideoScreenChangeListener(this);

    /**
     * Turning on starts a two-hour CountDownTimer whose tick period is time minutes. Each tick
     * starts a 30-second watermark timer with 4-second ticks, and onFinish restarts the cycle, so
     * it repeats until turned off. Example: time = 15 gives a 900000 ms period inside 7200000 ms.
     * Turning off cancels the timers and clears the watermark.
     */
    @Override
    public void openWaterMark(boolean isOpenWaterMark, int time) {
        Logger.info("MeetingRoomNotify", "isOpenWaterMark" + isOpenWaterMark + ";" + "time" + time);
        if (isOpenWaterMark) {
            // A repeated on replaces the running cycle instead of adding a second one.
            stopWaterMarkCountDownTimer();
            // CountDownTimer runs its first tick as soon as it starts, so a watermark appears
            // right away; the period is computed in int milliseconds from time.
            cycleTimeInterval = new CountDownTimer(120 * 60 * 1000, time * 60 * 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    startWaterMarkCountDownTimer();
                }

                @Override
                public void onFinish() {
                    cycleTimeInterval.start();
                }
            };
            cycleTimeInterval.start();
        } else {
            stopWaterMarkCountDownTimer();
        }
    }

    /**
     * Created in init and cleared through a main-thread post in stopWaterMarkCountDownTimer.
     */
    WatermarkView watermarkView;

    private void startWaterMarkCountDownTimer() {
        // Each call makes a new timer; countDownTimer keeps only the newest.
        countDownTimer = new WaterMarkCountDownTimer(this, 30 * 1000,
            4 * 1000);
        countDownTimer.start();
    }

    private void stopWaterMarkCountDownTimer() {
        // Either timer is null when watermarks were never turned on, and both checks allow that;
        // the clearing runs later on the main thread.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (cycleTimeInterval != null) {
            cycleTimeInterval.cancel();
        }
        HandlerUtils.postToMain(() ->  watermarkView.clearWatermark());
    }

    @Override
    public void update(Observable o, Object arg) {
        // MeetingModel's observer callback; arg must be a MeetingInfo, which replaces meetingInfo.
        // For standard and cultivate layouts the data type picks the fragment, and the video
        // layout picks the video fragment. An unknown data type returns before anything changes;
        // an unknown layout passes null on, which keeps the current screen. Video moves happen
        // first, while currentLayoutType still holds the previous layout.
        meetingInfo = (MeetingInfo) arg;
        Logger.info(TAG, " meetingInfo layoutType  = " + meetingInfo.layoutType);
        BaseFragment needFragment = null;

        switch (meetingInfo.layoutType) {
            case STANDARD_LAYOUT:
            case CULTIVATE_LAYOUT:
                Logger.info(TAG, "meetingInfo dataActive = " + meetingInfo.dataActive);
                if (meetingInfo.dataActive == MeetingModel.DataActive.DATA_SHARE_SCREEN) {
                    List<BaseShareBean> shareBeans = ShareBeanManager.getBeans();
                    // The active share bean decides between the VNC sender and the normal share
                    // screen; an index past the list end falls back to the share screen. Example:
                    // two beans with index 1 and id 2 gives shareVncSendFragment; index 2 gives
                    // shareFragment.
                    if (shareBeans.size() > ShareBeanManager.getActiveIndex()) {
                        if (shareBeans.get(ShareBeanManager.getActiveIndex()).getId() == 2L) {
                            needFragment = shareVncSendFragment;
                        } else {
                            needFragment = shareFragment;
                        }
                    } else {
                        needFragment = shareFragment;
                    }
                    resetVideoWhenToShare();
                } else if (isWhiteBoardDataActive()) {
                    Logger.info(TAG, "isWhiteBoardDataActive...");
                    if (!meetingModel.isAudioMeeting()) {

                        needFragment = boardFragment;

                        // The big video moves into the strip only when arriving from another
                        // screen and not while a full-screen video is current.
                        if (currentFragment != needFragment
                            && currentFragment != videoFullScreenFragment) {
                            handleVideoWhenWhiteBoardDataActive();
                        }
                    } else {
                        needFragment = boardFragment;
                    }
                } else if (meetingInfo.dataActive == MeetingModel.DataActive.DATA_MEDIA_SHARE) {
                    needFragment = mediaShareFragment;
                    resetVideoWhenToShare();
                } else if (meetingInfo.dataActive == MeetingModel.DataActive.DATA_VOTE) {
                    // Vote does not interrupt a full-screen video; the null target then leaves the
                    // screen as it is and clears lastFragment.
                    if (currentFragment == videoFullScreenFragment) {
                        // 当前处于视频全屏状态时不切换界面
                        needFragment = null;
                    } else {
                        needFragment = voteFragment;
                        handleVideoWhenVoteDataActive();
                    }
                } else {
                    // Other data types leave the screen, the tool ball and currentLayoutType
                    // untouched.
                    return;
                }
                break;
            case VIDEO_LAYOUT:
                needFragment = videoFragment;
                // Audio meetings get the video fragment without rearranging videos.
                if (!meetingModel.isAudioMeeting()) {
                    handleVideoIfCurNotVideoLayout();
                }
                break;
            default:
                break;
        }
        handleFragmentAndBallWhenLayoutChanged(needFragment);
    }

    /**
     * 共享布局下的视频处理
     */
    private void handleVideoWhenShareDataActive() {
        // Acts only when the previous layout was neither standard nor cultivate, as after the
        // video layout or before the first update: the big video becomes the first strip entry and
        // the strip is reset for sharing.
        if (currentLayoutType != MeetingModel.LayoutType.STANDARD_LAYOUT
            && currentLayoutType != MeetingModel.LayoutType.CULTIVATE_LAYOUT) {
            VideoScreenView bigWndVideoScreenView = videoController.getBigVideoScreenView();
            if (bigWndVideoScreenView != null) {
                // 共享时，若以前不是标准或培训布局，则需要将大窗的视频添加到缩略窗口
                scrollVideoLayout.addVideoAtFirstPosition(bigWndVideoScreenView);
            }
            scrollVideoLayout.resetLayoutStateOnShare();
        }
    }

    /**
     * 当切换为白板布局时，将大窗口视频添加到缩略窗口，并重置视频的相关样式参数
     */
    void handleVideoWhenWhiteBoardDataActive() {
        // && binds tighter than ||, so this reads as whiteboard data active, or previous layout
        // neither standard nor cultivate. From update() the first part already holds, so the big
        // video is always moved there.
        if (isWhiteBoardDataActive()
            || currentLayoutType != MeetingModel.LayoutType.STANDARD_LAYOUT
            && currentLayoutType != MeetingModel.LayoutType.CULTIVATE_LAYOUT) {
            VideoScreenView bigWndVideoScreenView = videoController.getBigVideoScreenView();
            if (bigWndVideoScreenView != null) {
                scrollVideoLayout.addVideoAtFirstPosition(bigWndVideoScreenView);
            }
            scrollVideoLayout.resetLayoutStateOnLayoutChange();
        }
    }

    /**
     * 投票数据激活，或当前布局不是 STANDARD_LAYOUT 和 CULTIVATE_LAYOUT 时
     * 需要将视频大窗口中的视频，添加到滚动视频布局中去
     */
    final void handleVideoWhenVoteDataActive() {
        // From update() the vote test already holds, so the big video is always moved there and
        // the layout test does not change the result.
        if ((meetingInfo.dataActive == MeetingModel.DataActive.DATA_VOTE)
            || (currentLayoutType != MeetingModel.LayoutType.STANDARD_LAYOUT
            && currentLayoutType != MeetingModel.LayoutType.CULTIVATE_LAYOUT)) {
            VideoScreenView bigWndVideoScreenView = videoController.getBigVideoScreenView();
            if (bigWndVideoScreenView != null) {
                scrollVideoLayout.addVideoAtFirstPosition(bigWndVideoScreenView);
            }
            scrollVideoLayout.resetLayoutStateOnLayoutChange();
        }
    }

    private boolean isWhiteBoardDataActive() {
        // DATA_DEFAULT counts as whiteboard, so a meeting with no chosen data shows the
        // whiteboard.
        return meetingInfo.dataActive == MeetingModel.DataActive.DATA_WHITEBOARD
            || meetingInfo.dataActive == MeetingModel.DataActive.DATA_DEFAULT;
    }

    /**
     * 会议布局改变时切换界面，并更新白板悬浮球状态
     */
    private void handleFragmentAndBallWhenLayoutChanged(BaseFragment needFragment) {
        // Both hidden-video states are reset before the switch, whatever the target.
        videoFragment.hideOrShowVideoView(false);
        scrollVideoLayout.setVideoParamsWithHiddenState(false);

        currentLayoutType = meetingInfo.layoutType;

        // When the current content is the full-screen video or none, or already the target,
        // nothing is shown and the target goes into lastFragment, so a later
        // turnToFragment(lastFragment) lands on the layout the meeting now wants.
        if (!isNeedTurnToFragment() || currentFragment == needFragment) {
            lastFragment = needFragment;
        } else {
            turnToFragment(needFragment);
        }

        // 设置切换白板悬浮球状态
        if (needFragment == shareFragment || needFragment == shareVncSendFragment) {
            whiteBoardToolBall.setShareScreenIsMark(false);
            switchWhiteBoardFragment.setIsShareScreenFragment(true);
        } else {
            whiteBoardToolBall.setShareScreenIsMark(true);
            switchWhiteBoardFragment.setIsShareScreenFragment(false);
        }

        // Event 216 closes any open share panel, restoring scroll videos when the whiteboard
        // switcher was open.
        EventBus.getDefault().post(new BaseDto(216));
    }

    private void handleVideoIfCurNotVideoLayout() {
        // Runs only when entering the video layout from another one: videos are arranged in four
        // screens and the strip expanded. Unless a video is full screen, the videos outside full
        // screen are updated and the video matching the big window position goes back into it.
        if (currentLayoutType != MeetingModel.LayoutType.VIDEO_LAYOUT) {
            // 先调整布局
            videoController.adjustVideoLayoutFourScreens();
            scrollVideoLayout.expendScrollVideoOnVideoLayoutAndNotify();

            if (!videoModel.hasVideoFullScreen()) {
                videoController.pauseOrPlayVideosExcludeFullVideo(false);
                videoFragment.hideOrShowVideoView(false);
                // 从小窗口视频列表，找到与大窗口相同的位置的视频添加到大窗口
                VideoScreenView sameWithBigWindowVideo = videoController.getBigVideoScreenView();
                if (sameWithBigWindowVideo != null) {
                    videoFragment.setBigVideoScreenView(sameWithBigWindowVideo);
                }
            }
        }
    }

    // 切换到共享布局时重置视频布局，纯语音会议则隐藏缩略视频
    private void resetVideoWhenToShare() {
        // Audio-only products hide the strip instead of moving videos.
        if (meetingModel.getMeetingInfo().productType != MeetingModel.ProductType.PRODUCT_TYPE_AUDIO_ONLY) {
            handleVideoWhenShareDataActive();
            scrollVideoLayout.resetLayoutStateOnShare();
        } else {
            scrollVideoLayout.postHideVideoScrollViewState(true);
        }
    }

    private boolean isNeedTurnToFragment() {
        // Content fragments a layout change may replace; unlike isMeetingFragment it leaves out
        // the full-screen video, so layout changes never close it.
        return (currentFragment instanceof WhiteBoardFragment) || (currentFragment instanceof VideoFragment)
            || (currentFragment instanceof ShareScreenFragment) || (currentFragment instanceof MediaShareFragment)
            || (currentFragment instanceof ShareVncSendFragment) || (currentFragment instanceof VoteFragment);
    }

    private boolean isPopFragment(Fragment fragment) {
        // Panels tracked in currentPopFragment; only one is open at a time.
        return fragment instanceof ChatFragment || fragment instanceof UserFragment
            || fragment instanceof MoreFragment;
    }

    private boolean isSharePopFragment(Fragment fragment) {
        // Panels tracked in currentSharePopFragment, shown over the content without hiding it.
        return (fragment instanceof SwitchWhiteBoardFragment) || (fragment instanceof MarkWhiteBoardFragment)
            || (fragment instanceof FileListFragment);
    }

    private boolean isMeetingFragment() {
        // Content screens on which the back key offers to leave the meeting.
        return (currentFragment instanceof WhiteBoardFragment) || (currentFragment instanceof VideoFragment)
            || (currentFragment instanceof ShareScreenFragment) || (currentFragment instanceof VideoFullScreenFragment)
            || (currentFragment instanceof MediaShareFragment) || (currentFragment instanceof ShareVncSendFragment)
            || (currentFragment instanceof VoteFragment);
    }

    @Override
    public void onBackPressed() {
        // 1、有置顶界面或弹出层时，隐藏它们
        // 2、退出全屏视频
        // 3、若当前不是会议主界面，返回上一个界面
        // 4、否则显示 ExitMeetingDialog
        if (secondFragment != null) {
            // With EventBus's default delivery the handler runs before the next line, so
            // turnToFragment(moreFragment) still sees secondFragment set and hides it.
            EventBus.getDefault().post(new BaseDto(227));
            secondFragment = null;
        } else if (currentPopFragment != null) {
            Logger.info(TAG, "return, currentPopFragment = " + currentPopFragment);
            EventBus.getDefault().post(new BaseDto(215));
        } else if (currentSharePopFragment != null) {
            Logger.info(TAG, "return, hide currentSharePopFragment = " + currentSharePopFragment);
            EventBus.getDefault().post(new BaseDto(216));
        } else if (isCurFullScreenFragment()) {
            // 退出全屏
            Logger.info(TAG, "return, quit full screen");
            // Leaving full screen is broadcast through VideoModel rather than switching fragments
            // here.
            VideoInfo videoInfo = VideoModel.getInstance().getFullScreenVideoInfo();
            VideoModel.getInstance().broadcastVideoFullScreen(videoInfo, false);
        } else if (isMeetingFragment()) {
            Logger.info(TAG, "on BackPressed ready to show ExitMeetingDialog");
            getExitDialog().initShow();
        } else {
            // Reached only when currentFragment is none of the content screens; a null
            // lastFragment does nothing.
            Logger.info(TAG, "return, turn to lastFragment = " + lastFragment + ", curFragment = " + currentFragment);
            turnToFragment(lastFragment);
        }
    }

    private DoubleButtonDialog getExitDialog() {
        // Built once and reused; cancel only dismisses, while OK dismisses and posts event 213,
        // which runs quitRoomNormal.
        if (exitDialog == null) {
            exitDialog = DoubleButtonDialog.initInstance(this)
                .setTitle(getResources().getString(R.string.hst_login_tip))
                .setContentData(getResources().getString(R.string.hst_exitMeetingTip))
                .setLeftButtonText(getResources().getString(R.string.hst_cancel))
                .setLeftButtonColor(getResources().getColor(R.color.textcolor_28282d))
                .setRightButtonText(getResources().getString(R.string.hst_ok))
                .setRightButtonColor(getResources().getColor(R.color.textcolor_f05b5b))
                .setListener(new DoubleButtonDialog.IOnClickListener() {
                    @Override
                    public void leftButtonClick(Dialog dialog) {
                        exitDialog.dismiss();
                    }

                    @Override
                    public void rightButtonClick(Dialog dialog) {
                        exitDialog.dismiss();
                        EventBus.getDefault().post(new BaseDto(213));
                    }
                });
        }

        return exitDialog;
    }

    private boolean isCurFullScreenFragment() {
        return currentFragment == videoFullScreenFragment;
    }

    /**
     * Applies a requested orientation only on phones, only when it differs from the one already
     * requested, and only while the rotation setting is on. The camera is then closed and reopened
     * when the meeting needs it open; a failed request is logged and the camera is still reopened.
     */
    private class ScreenOrientationListener implements ScreenSwitchHelper.OrientationListener {

        @Override
        public void onOrientationChanged(int orientation) {
            int curOrientationRequest = getRequestedOrientation();
            if (ScreenUtils.isPhone() && orientation != curOrientationRequest
                && SettingLayout.screenRotateIsOpen) {
                try {
                    setRequestedOrientation(orientation);
                } catch (Exception e) {
                    Logger.error(TAG, "setRequestedOrientation fail, Orientation = " + orientation);
                }

                if (MeetingUtils.isNeedOpenCamera()) {
                    CameraDeviceController.getInstance().closeCamera();
                    CameraDeviceController.getInstance().openLastCamera(MeetingActivity.this);
                }
            }
        }
    }

    private void saveLoginParam() {
        // Stores the meeting and local user, then the normal-exit flag from the launching intent:
        // a missing or zero roomLoginType stores false, any other value true. quitRoomNormal sets
        // it to true again on leaving.
        WriteLoginParamUtils.saveMeetingAndLocalUserInfo(userModel.getLocalUser(),
            meetingModel.getMeetingId(), meetingModel.getMeetingName());

        int loginType = getIntent().getIntExtra("roomLoginType", 0);
        Logger.info(TAG, "roomLoginType = " + loginType);

        if (loginType == 0) {
            WriteLoginParamUtils.setNormalExitToCacheAndLocal(false);
        } else {
            WriteLoginParamUtils.setNormalExitToCacheAndLocal(true);
        }
    }

    private void quitRoomNormal() {
        // Order: stop VNC sending, record a normal exit, release the videos and quit the room,
        // then set isQuitRoomCalled before finishing, so the onStop and onDestroy that follow see
        // the room already left. Each step that uses a setup field checks it for null, as when
        // onCreate quits before init.
        Logger.info(TAG, "quitRoomNormal() \u6b63\u5e38\u9000\u51fa");
        if (shareVncSendFragment != null) {
            shareVncSendFragment.quitRoom();
        }

        // 记录正常退出状态
        WriteLoginParamUtils.setNormalExitToCacheAndLocal(true);

        releaseVideoAndQuitRoom();

        isQuitRoomCalled = true;

        if (meetingModel != null) {
            MeetingUtils.clearRoomNodeId(meetingModel.getMeetingId());
        }
        finishWithAnimation();
    }

    private void finishWithAnimation() {
        this.finish();
        overridePendingTransition(R.anim.activity_translate8, R.anim.activity_translate7);
    }

    private void releaseVideoAndQuitRoom() {
        // Videos are removed and released before the room is quit.
        if (videoController != null) {
            videoController.removeAllVideos();
            videoController.releaseObj();
        }

        if (meetingModel != null) {
            meetingModel.quitRoom();
        }
    }

    private void dismissAllDialogs() {
        // Called first in onDestroy so no dialog is still showing when the window goes away.
        if (exitDialog != null && exitDialog.isShowing()) {
            exitDialog.dismiss();
        }
        if (rollCallDialog != null && rollCallDialog.isShowing()) {
            rollCallDialog.dismissAndRemoveMsg();
        }
    }

    private boolean isContentViewReady() {
        // All six bound views must be present; onCreate quits when any is missing.
        return meetingRelativeLayout != null && bottomToolBar != null && scrollVideoLayout != null
            && topToolbar != null && localVideoLayout != null && whiteBoardToolBall != null;
    }

    private void resetAudioParam() {
        // Only playVolume changes in the current parameters, which are written back whatever
        // volume was set before.
        AudioParam param = AudioModel.getInstance().getCurAudioParam();
        param.playVolume = 50;
        AudioModel.getInstance().setCurAudioParam(param);
    }

    private void clearMeetingData() {
        // Resets the global meeting state and stops EventBus delivery, so events posted during the
        // rest of onDestroy no longer reach this activity.
        InstantMeetingModel.getInstance().setOnlineState(false);
        GlobalData.setIsMeetingEnter(false);
        ShareUtil.setShare(this, "is_call_busy", false);
        EventBus.getDefault().unregister(this);
        //清除全局的RoomInfo保存信息
        GlobalData.setRoomInfo(null);
        GlobalData.setPreRoomInfo(null);
    }

    @Override
    protected void onDestroy() {
        // Tears down dialogs, global data and EventBus first, then orientation, connection view,
        // reconnect model, receiver, listeners, watermark and model links, then the room itself if
        // quitRoomNormal has not run, and last the notifiers and Bluetooth. The objects are
        // checked for null because onCreate may have quit before setup. An exception from
        // super.onDestroy is logged, not rethrown.
        Logger.info(TAG, "mainActivity is onDestroy!!!");
        dismissAllDialogs();
        clearMeetingData();

        if (screenSwitchHelper != null) {
            screenSwitchHelper.stopScreenSwitchListener();
        }

        if (connectStateView != null) {
            connectStateView.onDestroy();
        }

        if (callReconnectModel != null) {
            callReconnectModel.onDestroy();
        }

        if (linkOrThirdEnterRoomReceiver != null) {
            unregisterReceiver(linkOrThirdEnterRoomReceiver);
        }

        if (userModel != null && userStateListener != null) {
            userModel.removeUserStateUpdateListener(userStateListener);
        }
        if (toolbarController != null) {
            toolbarController.onDestroy();
        }
        if (waterMarkModel != null) {
            waterMarkModel.setOnListener(null);
            stopWaterMarkCountDownTimer();
        }
        if (meetingModel != null) {
            meetingModel.setInitMeetingListener(null);
            meetingModel.deleteObserver(this);
        }
        // A destroy without quitRoomNormal leaves the room here.
        if (!isQuitRoomCalled) {
            releaseVideoAndQuitRoom();
        }

        if (meetingRoomNotify != null) {
            meetingRoomNotify.releaseObj();
        }

        if (robotPenNotify != null) {
            robotPenNotify.releaseObj();
            // Nulled after release so the reference is not used again.
            robotPenNotify = null;
        }

        if (bluetoothHeadsetConnectionManager != null) {
            bluetoothHeadsetConnectionManager.unregisterReceiver();
        }
        try {
            super.onDestroy();
        } catch (Exception e) {
            Logger.info(TAG, e.getMessage());
        }
    }

    /**
     * 接收链接进入会议消息，进行退出会议处理
     */
    private class LinkOrThirdEnterRoomReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();   // 得到action
            // The filter in initListeners admits only this action; a delivery ends the current
            // meeting through quitRoomNormal.
            if (action.equals("BROADCAST_INTENT_ENTER_MEETING")) {
                Logger.info(TAG, "receive the link start meeting, so quit out the old meeting");
                quitRoomNormal();
            }
        }
    }

    /**
     * Registered in initListeners and removed in onDestroy; updates arrive on the main thread, as
     * the constructor requests.
     */
    private class MainAndVideoListener extends UserHelper.UserStateUpdateListener {

        private MainAndVideoListener() {
            super(96, UserHelper.UserStateUpdateListener.ThreadMode.MAIN);
        }

        @Override
        public void onUserStateUpdate(int flag, BaseUser changedUser, BaseUser[] wholeUsers) {
            // Flag 64 goes to the main speaker handling, with a toast naming the changed user when
            // isMainSpeakerDone holds for the local user and isMainSpeakerWait for the changed
            // user; any other flag refreshes the video views.
            if (flag == 64) {
                BaseUser localUser = userModel.getLocalUser();
                if (localUser.isMainSpeakerDone() && changedUser.isMainSpeakerWait()) {
                    ToastUtils.shortToast(String.format(getString(R.string.hst_listener_mainspeck_appling),
                        changedUser.getNickName()));
                }
                onUserMainSpeakerChanged(changedUser);
            } else {
                onUserVideoChanged();
            }
        }

        /**
         * 用户角色发生了改变
         */
        private void onUserMainSpeakerChanged(BaseUser changedUser) {
            // Audio meetings skip all of this.
            if (meetingModel.isAudioMeeting()) {
                return;
            }
            VideoInfo fullScreenVideo = videoModel.getFullScreenVideoInfo();
            // A user reaching the main speaker state ends any full-screen video.
            if (fullScreenVideo != null && changedUser.isMainSpeakerDone()) {
                VideoModel.getInstance().broadcastVideoFullScreen(fullScreenVideo, false);
            }
            if (meetingInfo == null) {
                return;
            }
            // When the local user reaches that state, the current layout is broadcast again:
            // standard and cultivate as whiteboard data, video as the four-way split.
            if (changedUser.isLocalUser()) {
                if (changedUser.isMainSpeakerDone()) {
                    // 本地用户成为主讲人时重新广播当前布局
                    switch (meetingInfo.layoutType) {
                        case STANDARD_LAYOUT:
                        case CULTIVATE_LAYOUT:
                            meetingModel.broadcastWbLayout(MeetingModel.DataActive.DATA_WHITEBOARD);
                            break;
                        case VIDEO_LAYOUT:
                            meetingModel.broadcastVideoLayout(RoomWndState.SplitStyle.SPLIT_STYLE_4);
                            break;
                        default:
                            break;
                    }
                }
            }
        }

        /**
         * 用户视频状态改变时，刷新缩略视频和摄像头切换视图
         */
        private void onUserVideoChanged() {
            // Scroll videos stay hidden while a full-screen video exists, and the camera switch
            // view is rebuilt.
            scrollVideoLayout.setVideoParamsWithHiddenState(videoModel.hasVideoFullScreen());
            toolbarController.initCameraChangeView();
        }
    }
}
