/*
 * Looks up six views in the given source view and stores each in a package-visible field of the
 * MeetingActivity target; unbind sets the same six fields and its own target reference to null.
 * findRequiredViewAsType throws while the binding is built if an id is missing from the layout or
 * its view is not of the named class. So the layout must hold all six ids with these types.
 */
package com.drabefen.fastmeetingcloud.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.view.BottomToolBar;
import com.drabefen.fastmeetingcloud.view.InterruptibleRelativeLayout;
import com.drabefen.fastmeetingcloud.view.ScrollVideoLayout;
import com.drabefen.fastmeetingcloud.view.WhiteBoardToolBall;

/**
 * Binds MeetingActivity's views by id; unbind() clears them.
 */
public class MeetingActivity_ViewBinding<T extends MeetingActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MeetingActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name is only used in the error message that findRequiredViewAsType raises
    // when this view is absent or of another type.
    target.localVideoLayout = Utils.findRequiredViewAsType(source, R.id.local_video_layout, "field 'localVideoLayout'", FrameLayout.class);
    target.topToolbar = Utils.findRequiredViewAsType(source, R.id.ll_top_bar, "field 'topToolbar'", InterruptibleRelativeLayout.class);
    target.bottomToolBar = Utils.findRequiredViewAsType(source, R.id.bottom_toolbar, "field 'bottomToolBar'", BottomToolBar.class);
    target.whiteBoardToolBall = Utils.findRequiredViewAsType(source, R.id.white_board_tool_ball, "field 'whiteBoardToolBall'", WhiteBoardToolBall.class);
    target.meetingRelativeLayout = Utils.findRequiredViewAsType(source, R.id.meeting_relative_layout, "field 'meetingRelativeLayout'", RelativeLayout.class);
    target.scrollVideoLayout = Utils.findRequiredViewAsType(source, R.id.scroll_video_layout, "field 'scrollVideoLayout'", ScrollVideoLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because the first one cleared target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.localVideoLayout = null;
    target.topToolbar = null;
    target.bottomToolBar = null;
    target.whiteBoardToolBall = null;
    target.meetingRelativeLayout = null;
    target.scrollVideoLayout = null;

    // Clearing target last is what lets a repeated unbind be caught by the check above.
    this.target = null;
  }
}
