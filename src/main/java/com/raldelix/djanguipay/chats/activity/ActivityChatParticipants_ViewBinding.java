/*
 * Connects the participants screen's views to the activity's fields. The constructor finds each
 * view by id under the given root and assigns it, and unbind clears those fields again. The
 * constructor must run before the activity reads the fields, and unbind may be called only once
 * per binding.
 */
package com.raldelix.djanguipay.chats.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldelix.djanguipay.R;

public class ActivityChatParticipants_ViewBinding implements Unbinder {
  private ActivityChatParticipants target;

  @UiThread
  public ActivityChatParticipants_ViewBinding(ActivityChatParticipants target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent under source or the view has another
    // type. The description string names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerview_media = Utils.findRequiredViewAsType(source, R.id.recyclerview_media, "field 'recyclerview_media'", RecyclerView.class);
    target.tv_subtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tv_subtitle'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_participants = Utils.findRequiredViewAsType(source, R.id.tv_participants, "field 'tv_participants'", TextView.class);
    target.separe_line = Utils.findRequiredView(source, R.id.separe_line, "field 'separe_line'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityChatParticipants target = this.target;
    // A second unbind finds target already null and throws, so each binding allows at most one
    // unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recyclerview_media = null;
    target.tv_subtitle = null;
    target.tv_title = null;
    target.tv_participants = null;
    target.separe_line = null;
    target.recyclerView = null;
  }
}
