/*
 * Once inflated, wires the bar's buttons to post a BaseDto with a fixed event code on the default
 * EventBus, and builds a popup share menu whose buttons do the same. Every such click first closes
 * the menu. The share button opening the menu and the menu's dismissal are reported to an optional
 * DialogStateListener as true and false. setCameraShareVisible and dismissShareMenu work on the
 * popup, so they need onFinishInflate to have run.
 */
package com.drabefen.fastmeetingcloud.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.drabefen.fastmeetingcloud.EventDto.BaseDto;
import com.drabefen.fastmeetingcloud.R;

import org.greenrobot.eventbus.EventBus;

/**
 * The meeting's bottom bar: share switcher (202), more (206), chat (207), attendees (208), and a
 * share menu with files (203), a gallery photo (204) and a camera photo (212).
 */
public class BottomToolBar extends InterruptibleRelativeLayout {

    public interface DialogStateListener {
        void onCameraOrShareDialogStateChanged(boolean isShow);
    }

    private DialogStateListener dialogStateListener;
    private PopupWindow shareMenu;

    public BottomToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        postOnClick(this, R.id.btn_switch, 202);
        postOnClick(this, R.id.btn_more, 206);
        postOnClick(this, R.id.btn_chat, 207);
        postOnClick(this, R.id.btn_users, 208);

        // Inflated with no parent, because the popup gives it its window.
        View menu = LayoutInflater.from(getContext()).inflate(R.layout.popup_share_menu, null);
        postOnClick(menu, R.id.btn_share_file, 203);
        postOnClick(menu, R.id.btn_share_photo, 204);
        postOnClick(menu, R.id.btn_take_photo, 212);
        shareMenu = new PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Fires on every dismissal, through dismissShareMenu or otherwise, so the listener sees
        // false once per close.
        shareMenu.setOnDismissListener(() -> {
            if (dialogStateListener != null) {
                dialogStateListener.onCameraOrShareDialogStateChanged(false);
            }
        });
        findViewById(R.id.btn_share).setOnClickListener(view -> {
            shareMenu.showAsDropDown(view);
            if (dialogStateListener != null) {
                dialogStateListener.onCameraOrShareDialogStateChanged(true);
            }
        });
    }

    private void postOnClick(View parent, int id, int eventType) {
        parent.findViewById(id).setOnClickListener(view -> {
            // Also runs for the bar's own buttons; it does nothing while the menu is closed.
            dismissShareMenu();
            EventBus.getDefault().post(new BaseDto(eventType));
        });
    }

    public void setDialogStateListener(DialogStateListener dialogStateListener) {
        this.dialogStateListener = dialogStateListener;
    }

    public void setCameraShareVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the wrap-content menu leaves no gap for the hidden item.
        shareMenu.getContentView().findViewById(R.id.btn_take_photo).setVisibility(visible ? VISIBLE : GONE);
    }

    public void dismissShareMenu() {
        if (shareMenu.isShowing()) {
            shareMenu.dismiss();
        }
    }
}
