/*
 * Connects a PermissionTipsDialog to its layout. The constructor looks up each required view in
 * source by id, stores it in the target's fields, and routes clicks on the cancel and OK buttons
 * to onCancelClick and onOkClick through debouncing listeners. The two clickable views are kept so
 * that unbind can detach their listeners; unbind also nulls the target's fields and may be called
 * only once.
 */
package com.drabefen.fastmeetingcloud.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabefen.fastmeetingcloud.R;

public class PermissionTipsDialog_ViewBinding<T extends PermissionTipsDialog> implements Unbinder {
  protected T target;

  private View buttonCancelClickView;

  private View buttonOkClickView;

  @UiThread
  public PermissionTipsDialog_ViewBinding(final T target, View source) {
    this.target = target;

    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.permission_tip_layout, "field 'linearLayout'", LinearLayout.class);
    View view;
    // If the layout lacks this id, the lookup fails with a message built from the description
    // string. The view is then cast to Button and remembered for unbind.
    view = Utils.findRequiredView(source, R.id.button_cancel, "field 'buttonCancel' and method 'onCancelClick'");
    target.buttonCancel = Utils.castView(view, R.id.button_cancel, "field 'buttonCancel'", Button.class);
    buttonCancelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_ok, "field 'buttonOk' and method 'onOkClick'");
    target.buttonOk = Utils.castView(view, R.id.button_ok, "field 'buttonOk'", Button.class);
    buttonOkClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOkClick();
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_textview, "field 'titleText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.linearLayout = null;
    target.buttonCancel = null;
    target.buttonOk = null;
    target.titleText = null;

    buttonCancelClickView.setOnClickListener(null);
    buttonCancelClickView = null;
    buttonOkClickView.setOnClickListener(null);
    buttonOkClickView = null;

    this.target = null;
  }
}
