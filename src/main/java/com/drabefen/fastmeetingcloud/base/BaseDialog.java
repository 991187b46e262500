/*
 * Base for dialogs: keeps the creating context for subclasses and binds ButterKnife fields
 * whenever a layout is set, so the shown subclasses call setContentView before their init steps.
 */
package com.drabefen.fastmeetingcloud.base;

import android.app.Dialog;
import android.content.Context;

import butterknife.ButterKnife;

public abstract class BaseDialog extends Dialog {
    protected Context context;

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ButterKnife.bind(this);
    }

    protected abstract void initViews();

    protected abstract void initValues();

    protected abstract void initListener();
}
