/*
 * Builds a tips dialog listing permission names, one plain TextView line each, under a title.
 * Cancel is hidden for NO_PMS_CHECK. ButterKnife binds the four views and both click handlers when
 * the constructor calls setContentView.
 */
package com.drabefen.fastmeetingcloud.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.base.BaseDialog;

import java.util.Collections;
import java.util.List;

/**
 * Tells which permissions the meeting lacks, a line each. NO_PMS_CHECK has only OK; NEED_PMS_TIP
 * also has Cancel. OK runs the click listener, then closes.
 */
public class PermissionTipsDialog extends BaseDialog {

    public enum DialogType { NO_PMS_CHECK, NEED_PMS_TIP }

    public interface DialogClickListener {
        void onOkClick();
    }

    @BindView(R.id.permission_tip_layout)
    LinearLayout linearLayout;
    @BindView(R.id.button_cancel)
    Button buttonCancel;
    @BindView(R.id.button_ok)
    Button buttonOk;
    @BindView(R.id.title_textview)
    TextView titleText;

    private final DialogType dialogType;
    private DialogClickListener dialogClickListener;

    public PermissionTipsDialog(Context context, DialogType dialogType) {
        super(context, R.style.NormalDialog);
        // Stored before setContentView, because initViews reads it right after the views are
        // bound.
        this.dialogType = dialogType;
        setContentView(R.layout.dialog_permission_tips);
        initViews();
        initValues();
        initListener();
    }

    @Override
    protected void initViews() {
        buttonCancel.setVisibility(dialogType == DialogType.NO_PMS_CHECK ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void initValues() {
    }

    @Override
    protected void initListener() {
    }

    public void setSinglePermission(String permission) {
        addTextViewByList(Collections.singletonList(permission));
    }

    public void addTextViewByList(List<String> permissions) {
        for (String permission : permissions) {
            // Each call appends lines below earlier ones rather than replacing them.
            TextView line = new TextView(context);
            // Keeps the text after the last dot, e.g. android.permission.CAMERA becomes CAMERA; a
            // name without a dot is shown whole, as lastIndexOf gives -1 and substring starts at
            // 0.
            line.setText(permission.substring(permission.lastIndexOf('.') + 1));
            linearLayout.addView(line);
        }
    }

    public void setDialogClickListener(DialogClickListener listener) {
        dialogClickListener = listener;
    }

    /**
     * The listener runs before dismiss, and OK closes the dialog even when no listener is set.
     */
    @OnClick(R.id.button_ok)
    void onOkClick() {
        if (dialogClickListener != null) {
            dialogClickListener.onOkClick();
        }
        dismiss();
    }

    @OnClick(R.id.button_cancel)
    void onCancelClick() {
        dismiss();
    }
}
