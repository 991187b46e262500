/*
 * Wires a PrivacyDialog to its layout. Each required view is found in source by id and stored in
 * the target's fields. The privacy, agree and disagree views each get a debouncing click listener
 * that passes the clicked view to onViewClicked, which tells them apart by id. The three clickable
 * views are remembered so that unbind can clear their listeners, null the target's fields and mark
 * the binding as released; a second unbind throws.
 */
package com.drabefen.fastmeetingcloud.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabefen.fastmeetingcloud.R;

public class PrivacyDialog_ViewBinding<T extends PrivacyDialog> implements Unbinder {
  protected T target;

  private View privacyClickView;

  private View agreeClickView;

  private View disagreeClickView;

  @UiThread
  public PrivacyDialog_ViewBinding(final T target, View source) {
    this.target = target;

    target.productNameView = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'productNameView'", TextView.class);
    View view;
    // findRequiredView fails with a message built from the description string when the layout
    // lacks the id. The view is then cast to TextView for the field.
    view = Utils.findRequiredView(source, R.id.tv_privacy, "field 'privacyView' and method 'onViewClicked'");
    target.privacyView = Utils.castView(view, R.id.tv_privacy, "field 'privacyView'", TextView.class);
    privacyClickView = view;
    // The debouncing listener suppresses rapid repeat clicks, so one quick double tap does not run
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.dividerView = Utils.findRequiredViewAsType(source, R.id.tv_privacy_divider, "field 'dividerView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_agree, "field 'agreeView' and method 'onViewClicked'");
    target.agreeView = Utils.castView(view, R.id.tv_agree, "field 'agreeView'", TextView.class);
    agreeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_disagree, "field 'disagreeView' and method 'onViewClicked'");
    target.disagreeView = Utils.castView(view, R.id.tv_disagree, "field 'disagreeView'", TextView.class);
    disagreeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.privacyTipView = Utils.findRequiredViewAsType(source, R.id.tv_privacy_tip, "field 'privacyTipView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.productNameView = null;
    target.privacyView = null;
    target.dividerView = null;
    target.agreeView = null;
    target.disagreeView = null;
    target.privacyTipView = null;

    privacyClickView.setOnClickListener(null);
    privacyClickView = null;
    agreeClickView.setOnClickListener(null);
    agreeClickView = null;
    disagreeClickView.setOnClickListener(null);
    disagreeClickView = null;

    // Clearing target last is what makes any later unbind throw.
    this.target = null;
  }
}
