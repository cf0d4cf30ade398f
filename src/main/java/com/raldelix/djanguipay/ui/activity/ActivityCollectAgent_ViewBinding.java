package com.raldelix.djanguipay.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.raldelix.djanguipay.R;

import n0.c_2;

public class ActivityCollectAgent_ViewBinding implements Unbinder {

  /**
   * Must run on the UI thread and reads R.id.toolbar from the given source view.
   */
  @UiThread
  public ActivityCollectAgent_ViewBinding(ActivityCollectAgent target, View source) {

    Toolbar toolbar = c_2.d(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    throw null;
  }

  @Override
  public void unbind() {
  }

}
