/*
 * Builds a two-button dialog whose setters each return the dialog so calls chain, and routes both
 * button taps through one onClick. The tapped button is told apart by comparing the view with
 * leftButton. An IOnClickListener, when set, takes precedence over a DialogResultCallback.
 */
package com.drabefen.fastmeetingcloud.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.base.BaseDialog;

/**
 * A tip with a title, a text and two buttons. An IOnClickListener gets the dialog and closes it
 * itself; with a DialogResultCallback the dialog closes before calling back.
 */
public class DoubleButtonDialog extends BaseDialog implements View.OnClickListener {

    public interface IOnClickListener {
        void leftButtonClick(Dialog dialog);

        void rightButtonClick(Dialog dialog);
    }

    public interface DialogResultCallback {
        void onLeftButton();

        void onRightButton();
    }

    private TextView titleView;
    private TextView contentView;
    private TextView leftButton;
    private TextView rightButton;
    private IOnClickListener onClickListener;
    private DialogResultCallback resultCallback;

    /**
     * The layout must be set and the views found before any setter runs, since each setter writes
     * straight to a view found in initViews.
     */
    public DoubleButtonDialog(Context context) {
        super(context, R.style.NormalDialog);
        setContentView(R.layout.dialog_double_button);
        initViews();
        initValues();
        initListener();
    }

    /**
     * Same as the constructor, offered as a static entry for call chains.
     */
    public static DoubleButtonDialog initInstance(Context context) {
        return new DoubleButtonDialog(context);
    }

    @Override
    protected void initViews() {
        titleView = findViewById(R.id.tv_dialog_title);
        contentView = findViewById(R.id.tv_dialog_content);
        leftButton = findViewById(R.id.btn_dialog_left);
        rightButton = findViewById(R.id.btn_dialog_right);
    }

    @Override
    protected void initValues() {
    }

    @Override
    protected void initListener() {
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    public DoubleButtonDialog setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    public DoubleButtonDialog setContentData(String content) {
        contentView.setText(content);
        return this;
    }

    public DoubleButtonDialog setLeftButtonText(String text) {
        leftButton.setText(text);
        return this;
    }

    public DoubleButtonDialog setRightButtonText(String text) {
        rightButton.setText(text);
        return this;
    }

    public DoubleButtonDialog setLeftButtonColor(int color) {
        leftButton.setTextColor(color);
        return this;
    }

    public DoubleButtonDialog setRightButtonColor(int color) {
        rightButton.setTextColor(color);
        return this;
    }

    public DoubleButtonDialog hideLeftButton() {
        leftButton.setVisibility(View.GONE);
        return this;
    }

    public DoubleButtonDialog setListener(IOnClickListener listener) {
        onClickListener = listener;
        return this;
    }

    /**
     * Both overloads may be set together, but onClick then uses only the IOnClickListener.
     */
    public DoubleButtonDialog setListener(DialogResultCallback callback) {
        resultCallback = callback;
        return this;
    }

    public void initShow() {
        show();
    }

    @Override
    public void onClick(View view) {
        // Only the two buttons get this listener in initListener, so false here means rightButton.
        boolean left = view == leftButton;
        if (onClickListener != null) {
            if (left) {
                onClickListener.leftButtonClick(this);
            } else {
                onClickListener.rightButtonClick(this);
            }
        } else {
            // With neither listener set, a tap just closes the dialog; with a callback, it runs
            // only after dismiss, so a callback that opens another dialog does so once this one is
            // closed.
            dismiss();
            if (resultCallback != null) {
                if (left) {
                    resultCallback.onLeftButton();
                } else {
                    resultCallback.onRightButton();
                }
            }
        }
    }
}
