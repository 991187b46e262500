/*
 * Binds four views of a toolbar layout to fields of a ToolbarController and clears them again
 * through the Unbinder contract. The constructor fills the fields from the given root view. unbind
 * nulls those fields and the held target, so each binding can be unbound only once.
 */
package com.drabefen.fastmeetingcloud.presenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabefen.fastmeetingcloud.R;

public class ToolbarController_ViewBinding<T extends ToolbarController> implements Unbinder {
  protected T target;

  @UiThread
  public ToolbarController_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of another type makes the constructor
    // fail instead of leaving a field null.
    target.meetingTitleTextView = Utils.findRequiredViewAsType(source, R.id.meeting_title_textview, "field 'meetingTitleTextView'", TextView.class);
    target.meetingExitImageButton = Utils.findRequiredViewAsType(source, R.id.meeting_exit_textview, "field 'meetingExitImageButton'", ImageButton.class);
    target.volumeImageButton = Utils.findRequiredViewAsType(source, R.id.volume_image_button, "field 'volumeImageButton'", ImageButton.class);
    target.cameraImageButton = Utils.findRequiredViewAsType(source, R.id.camera_image_button, "field 'cameraImageButton'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // After a first unbind the target is null, so a second call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.meetingTitleTextView = null;
    target.meetingExitImageButton = null;
    target.volumeImageButton = null;
    target.cameraImageButton = null;

    this.target = null;
  }
}
