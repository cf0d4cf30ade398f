/*
 * Looks up UploadActivity's toolbar by id and stores it in that activity's field. unbind() sets
 * the field back to null, and a second unbind() call fails.
 */
package com.raldelix.djanguipay.camerafileupload;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldelix.djanguipay.R;

/**
 * Binds the views of UploadActivity.
 */
public class UploadActivity_ViewBinding implements Unbinder {

  @UiThread
  public UploadActivity_ViewBinding(UploadActivity target, View source) {
            this.target = target;
            // Fails at once if the layout has no toolbar view of that class.
            target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
}

  private UploadActivity target;

  @Override
  @CallSuper
  public void unbind() {
    UploadActivity target = this.target;
    // A repeated unbind() throws here, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.toolbar = null;
    this.target = null;
  }
}
