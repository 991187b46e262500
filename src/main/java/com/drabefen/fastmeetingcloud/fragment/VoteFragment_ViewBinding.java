/*
 * Butter Knife binding for VoteFragment. The constructor finds each required view in the source
 * hierarchy by id, checks its type and writes it into the fragment's fields. unbind nulls those
 * same fields, so the fragment keeps no views after its layout is destroyed.
 */
package com.drabefen.fastmeetingcloud.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabefen.fastmeetingcloud.R;

/**
 * Binds VoteFragment's views by id; unbind() clears them.
 */
public class VoteFragment_ViewBinding<T extends VoteFragment> implements Unbinder {
  protected T target;

  @UiThread
  public VoteFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and names
    // the field in the message; the layout must therefore contain all nine views with these types.
    target.giveUpButton = Utils.findRequiredViewAsType(source, R.id.btn_give_up, "field 'giveUpButton'", Button.class);
    target.overButton = Utils.findRequiredViewAsType(source, R.id.btn_over, "field 'overButton'", Button.class);
    target.sendResultButton = Utils.findRequiredViewAsType(source, R.id.btn_sent_result, "field 'sendResultButton'", Button.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTextView'", TextView.class);
    target.voteInfoView = Utils.findRequiredViewAsType(source, R.id.ll_vote_info, "field 'voteInfoView'", LinearLayout.class);
    target.backgroundLayout = Utils.findRequiredViewAsType(source, R.id.rl_vote, "field 'backgroundLayout'", RelativeLayout.class);
    target.voteScrollView = Utils.findRequiredViewAsType(source, R.id.sv_vote, "field 'voteScrollView'", ScrollView.class);
    target.obstacleLandscapeImageView = Utils.findRequiredViewAsType(source, R.id.obstacle_landscape_image_view, "field 'obstacleLandscapeImageView'", ImageView.class);
    target.obstaclePortraitImageView = Utils.findRequiredViewAsType(source, R.id.obstacle_portrait_image_view, "field 'obstaclePortraitImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is nulled here; a field added there must also be cleared
    // here.
    target.giveUpButton = null;
    target.overButton = null;
    target.sendResultButton = null;
    target.titleTextView = null;
    target.voteInfoView = null;
    target.backgroundLayout = null;
    target.voteScrollView = null;
    target.obstacleLandscapeImageView = null;
    target.obstaclePortraitImageView = null;

    // Clearing target also drops this binding's own reference to the fragment, which is what marks
    // the binding as spent.
    this.target = null;
  }
}
