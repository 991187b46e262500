package com.drabefen.fastmeetingcloud.dialog;

import android.app.Activity;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.drabefen.fastmeetingcloud.base.BaseDialog;

/**
 * A dialog over the whole screen; in landscape it covers the status bar too.
 */
public abstract class FullScreenWithStatusBarDialog extends BaseDialog {

    public FullScreenWithStatusBarDialog(Activity activity, boolean isPortrait) {
        super(activity, android.R.style.Theme_Material_Light_NoActionBar);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (!isPortrait) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
