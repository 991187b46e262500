/*
 * Looks up six views in the given source view and stores each in a package-visible field of the
 * MyGroupDialog target; unbind sets the same six fields and its own target reference to null.
 * findRequiredViewAsType throws while the binding is built if an id is missing or its view is of
 * another class. So the layout must hold all six ids with these types.
 */
package com.drabefen.fastmeetingcloud.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabefen.fastmeetingcloud.R;

/**
 * Binds MyGroupDialog's views by id; unbind() clears them.
 */
public class MyGroupDialog_ViewBinding<T extends MyGroupDialog> implements Unbinder {
  protected T target;

  @UiThread
  public MyGroupDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.backButton = Utils.findRequiredViewAsType(source, R.id.btn_contact_back, "field 'backButton'", Button.class);
    target.createButton = Utils.findRequiredViewAsType(source, R.id.btn_create_group, "field 'createButton'", Button.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.tv_my_group, "field 'titleTextView'", TextView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty_group, "field 'emptyView'", LinearLayout.class);
    // The id recy_groups_list must be a ListView in the layout, as the type check here enforces.
    target.groupList = Utils.findRequiredViewAsType(source, R.id.recy_groups_list, "field 'groupList'", ListView.class);
    target.createImageView = Utils.findRequiredViewAsType(source, R.id.iv_create_group, "field 'createImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because the first one cleared target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backButton = null;
    target.createButton = null;
    target.titleTextView = null;
    target.emptyView = null;
    target.groupList = null;
    target.createImageView = null;

    // Clearing target last is what lets a repeated unbind be caught above.
    this.target = null;
  }
}
