/*
 * Shows the user's groups in a full-screen dialog and lets the user open a call menu for a group,
 * delete one, or create one through a contact picker. Each time the window gains focus, the shared
 * groupInfoList is cleared and refilled from the server through queryGroupCallBack, which also
 * chooses between the list and the empty placeholder. Adapter positions index straight into
 * groupInfoList, so deletes, taps and the ten-group limit all read that one list. The isLoading
 * flag keeps at most one group query in flight.
 */
package com.drabefen.fastmeetingcloud.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.adapter.GroupAdapter;
import com.drabefen.fastmeetingcloud.okhttp.HttpCallback;
import com.drabefen.fastmeetingcloud.okhttp.HttpRequest;
import com.drabefen.fastmeetingcloud.presenter.SelectUserPresenterImpl;
import com.drabefen.fastmeetingcloud.util.ToastUtils;
import com.drabefen.manager.beans.GroupDto;
import com.drabefen.manager.util.NetUtils;
import com.drabefen.manager.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class MyGroupDialog extends FullScreenWithStatusBarDialog
        implements GroupAdapter.OnGroupClickListener, View.OnClickListener{
    private static final String TAG = "MyGroupDialog";

    @BindView(R.id.btn_contact_back)
    Button backButton;

    @BindView(R.id.btn_create_group)
    Button createButton;

    @BindView(R.id.tv_my_group)
    TextView titleTextView;

    @BindView(R.id.ll_empty_group)
    LinearLayout emptyView;

    @BindView(R.id.recy_groups_list)
    ListView groupList;

    @BindView(R.id.iv_create_group)
    ImageView createImageView;

    GroupAdapter groupAdaptor;
    /**
     * Rows currently shown. A successful non-empty query replaces this list wholesale, a focus
     * gain clears it, and local deletes shrink it.
     */
    List<GroupDto.GroupInfo> groupInfoList;

    private Activity activity;
    /**
     * Set before a query starts and reset in every callback branch; while it is true,
     * initGroupData does nothing.
     */
    boolean isLoading = false;

    /**
     * The list is created before the init calls because the callbacks and click handlers read it.
     * initValues must run before initListener, which registers on the adapter that initValues
     * creates.
     */
    public MyGroupDialog(Activity activity) {
        super(activity, ScreenUtils.isPortrait(activity));
        this.activity = activity;
        setContentView(R.layout.dialog_my_group);

        groupInfoList = new ArrayList<>();
        initViews();
        initValues();
        initListener();
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initValues() {
        // The adapter starts with its own empty list; rows reach it only through updateData calls.
        groupAdaptor = new GroupAdapter(context, new ArrayList<>());
        groupList.setAdapter(groupAdaptor);
    }

    @Override
    protected void initListener() {
        groupAdaptor.setOnGroupClickListener(this);
        backButton.setOnClickListener(this);
        createButton.setOnClickListener(this);
        createImageView.setOnClickListener(this);
    }

    /**
     * Skipped while a query is pending, so gaining focus again during loading does not send a
     * duplicate request.
     */
    private void initGroupData() {
        if (!isLoading) {
            isLoading = true;
            HttpRequest httpRequest = new HttpRequest();
            httpRequest.queryGroups(queryGroupCallBack, null);
        }
    }

    /**
     * Shared by all group queries. Every branch clears isLoading and pushes groupInfoList to the
     * adapter. The error and failure branches keep whatever rows are already held and pick the
     * visible view by the list's size.
     */
    HttpCallback queryGroupCallBack = new HttpCallback() {
        @Override
        public void onError(String msg) {
            isLoading = false;
            ToastUtils.shortToast(R.string.hst_network_fail);
            if (groupInfoList.size() > 0) {
                emptyView.setVisibility(View.GONE);
                groupList.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
                groupList.setVisibility(View.GONE);
            }
            groupAdaptor.updateData(groupInfoList);
        }

        @Override
        public <T> void onSuccess(T t) {
            isLoading = false;
            if (t instanceof GroupDto) {
                GroupDto groupDto = (GroupDto)t;

                // A non-empty server list becomes groupInfoList itself. An empty one leaves
                // groupInfoList as it was, normally just cleared by a focus change, and shows the
                // placeholder.
                if (groupDto.getList().size() > 0) {
                    groupInfoList = groupDto.getList();
                    emptyView.setVisibility(View.GONE);
                    groupList.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    groupList.setVisibility(View.GONE);
                }
            }

            // This also runs when t is not a GroupDto; the adapter then receives the unchanged
            // list.
            groupAdaptor.updateData(groupInfoList);
        }

        @Override
        public void onFailure(Exception e) {
            isLoading = false;
            ToastUtils.shortToast(R.string.hst_network_fail);
            if (groupInfoList.size() > 0) {
                emptyView.setVisibility(View.GONE);
                groupList.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
                groupList.setVisibility(View.GONE);
            }
            groupAdaptor.updateData(groupInfoList);
        }
    };

    /**
     * 点击删除群行为
     */
    @Override
    public void onDeleteClick(View view, int position) {
        if (!NetUtils.isNetworkAvailable()) {
            ToastUtils.shortToast(R.string.hst_network_fail);
            return;
        }
        // 弹框确认删除
        if (position < groupInfoList.size()) {
            // The group's name is filled into the message's format string. Only the right button
            // sends the delete; the left button just closes the dialog.
            DoubleButtonDialog dialog = new DoubleButtonDialog(context);
            dialog.setTitle(context.getString(R.string.hst_warn))
                    .setContentData(String.format(context.getString(R.string.hst_delect_content),
                            groupInfoList.get(position).getName()))
                    .setLeftButtonText(context.getString(R.string.hst_cancel))
                    .setRightButtonText(context.getString(R.string.hst_sure))
                    .setLeftButtonColor(context.getResources().getColor(R.color.textcolor_28282d))
                    .setRightButtonColor(context.getResources().getColor(R.color.textcolor_3290f6))
                    .setListener(new DoubleButtonDialog.DialogResultCallback() {
                        @Override
                        public void onLeftButton() {

                        }

                        @Override
                        public void onRightButton() {
                            HttpRequest httpRequest = new HttpRequest();
                            final long groupId = groupInfoList.get(position).getId();

                            // The group id is read when the right button is pressed. On success
                            // the row holding that id, which a focus refresh may have moved, is
                            // removed locally instead of reloading.
                            httpRequest.deleteGroup(new HttpCallback() {
                                @Override
                                public void onError(String msg) {
                                    // A failed delete leaves the local list and views untouched.
                                    ToastUtils.shortToast(R.string.hst_delete_fail);
                                }

                                @Override
                                public <T> void onSuccess(T t) {
                                    // Looks the row up by id rather than by position. Example:
                                    // with ids [5, 8, 9], deleting 8 gives index 1. If a reload
                                    // has already dropped 8, the loop ends at 3, which equals the
                                    // size, and updateData returns without changing anything.
                                    int index = 0;
                                    while (index < groupInfoList.size() && groupInfoList.get(index).getId() != groupId) {
                                        index++;
                                    }
                                    updateData(index);
                                }

                                @Override
                                public void onFailure(Exception e) {
                                    ToastUtils.shortToast(R.string.hst_delete_fail);
                                }
                            }, groupId);
                        }
                    })
                    .initShow();
            return;
        }
        ToastUtils.shortToast(R.string.hst_network_fail);
    }

    /**
     * 更新删除后的布局
     */
    final void updateData(int position) {
        // The index is checked again because a focus refresh can clear the list, or reload it
        // without the deleted group, while the delete request is running.
        if (position >= groupInfoList.size()) {
            return;
        }
        groupInfoList.remove(position);
        if (groupInfoList.size() > 0) {
            emptyView.setVisibility(View.GONE);
            groupList.setVisibility(View.VISIBLE);

            groupAdaptor.updateData(groupInfoList);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            groupList.setVisibility(View.GONE);
        }
        // The success toast appears only when a row was actually removed, because an out-of-range
        // index returns earlier.
        ToastUtils.shortToast(R.string.hst_delete_success);
    }

    /**
     * 点击项目行为
     */
    @Override
    public void onGroupViewClick(View view, int position) {
        if(!NetUtils.isNetworkAvailable()){
            ToastUtils.shortToast(R.string.hst_network_fail);
            return;
        }

        if (groupInfoList.size() > position) {
            // A tap on a row opens the call menu for that group, built with the owning activity.
            CallMenuDialog callMenuDialog = new CallMenuDialog(activity, groupInfoList.get(position));
            callMenuDialog.show();
            return;
        }
        ToastUtils.shortToast(R.string.hst_network_fail);
    }

    /**
     * 显示用户列表
     */
    private void showSelectDialog() {
        ContactViewDialog contactViewDialog = new ContactViewDialog(activity, true);
        // The presenter is constructed with the picker, and its instance is not kept here.
        new SelectUserPresenterImpl(activity, contactViewDialog);
        // Closing the picker reloads the groups, so the list reflects anything changed while it
        // was open; the isLoading guard still applies.
        contactViewDialog.setOnDismissListener(dialog -> initGroupData());
        contactViewDialog.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_contact_back:
                dismiss();
                break;

            case R.id.btn_create_group:
            case R.id.iv_create_group:

                createButton.setClickable(false);
                // With ten or more groups already loaded, only the over-limit toast is shown and
                // the picker does not open.
                if (groupInfoList.size() >= 10) {
                    ToastUtils.shortToast(R.string.contact_group_over_limit);
                }else{
                    showSelectDialog();
                }

                createButton.setClickable(true);
                break;

            default:
                break;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Gaining focus, for example when a dialog opened on top is closed, empties the list and
        // starts a fresh query.
        if (hasFocus) {
            groupInfoList.clear();
            initGroupData();
        }
    }
}
