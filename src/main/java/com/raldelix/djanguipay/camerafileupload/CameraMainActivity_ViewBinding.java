/*
 * Looks up the views of a CameraMainActivity layout by id and stores each one in a field of that
 * activity. unbind() later sets those fields back to null. The constructor must run first. Each
 * binding and unbinding clears or fills the same fourteen fields, and a second unbind() call
 * fails.
 */
package com.raldelix.djanguipay.camerafileupload;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldelix.djanguipay.R;

/**
 * Binds the views of CameraMainActivity.
 */
public class CameraMainActivity_ViewBinding implements Unbinder {

  @UiThread
  public CameraMainActivity_ViewBinding(CameraMainActivity target, View source) {
    // The target is kept so that unbind() can reach the same activity later and null out the
    // fields this constructor fills.
    this.target = target;

    // Each lookup fails at once if the view is missing or has a different class, and the quoted
    // text names the field in that error. Here btnSelect takes the view with id btnRecordVideo.
    // Likewise, textView below takes id text and textView_card2 takes id text_card2, so the field
    // names do not always match the ids.
    target.btnSelect = Utils.findRequiredViewAsType(source, R.id.btnRecordVideo, "field 'btnSelect'", Button.class);
    target.btnCapturePicture = Utils.findRequiredViewAsType(source, R.id.btnCapturePicture, "field 'btnCapturePicture'", Button.class);
    target.btnCapturePictureCard2 = Utils.findRequiredViewAsType(source, R.id.btnCapturePictureCard2, "field 'btnCapturePictureCard2'", Button.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tv_upload_text = Utils.findRequiredViewAsType(source, R.id.tv_upload_text, "field 'tv_upload_text'", TextView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.text, "field 'textView'", TextView.class);
    target.textView_card2 = Utils.findRequiredViewAsType(source, R.id.text_card2, "field 'textView_card2'", TextView.class);
    target.or = Utils.findRequiredViewAsType(source, R.id.or, "field 'or'", TextView.class);
    target.tv_card_id_side = Utils.findRequiredViewAsType(source, R.id.tv_card_id_side, "field 'tv_card_id_side'", TextView.class);
    target.imgPreview = Utils.findRequiredViewAsType(source, R.id.imgPreview, "field 'imgPreview'", ImageView.class);
    target.imgPreviewCard2 = Utils.findRequiredViewAsType(source, R.id.imgPreviewCard2, "field 'imgPreviewCard2'", ImageView.class);
    target.btnUpload = Utils.findRequiredViewAsType(source, R.id.btnUpload, "field 'btnUpload'", Button.class);
    target.sv_card_id = Utils.findRequiredViewAsType(source, R.id.sv_card_id, "field 'sv_card_id'", ScrollView.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
}

  /**
   * Non-null from construction until the first unbind(), and null afterwards; unbind() uses that
   * null as its "already cleared" signal.
   */
  private CameraMainActivity target;

  @Override
  @CallSuper
  public void unbind() {
    CameraMainActivity target = this.target;
    // A second unbind() reaches this line with target already null and throws instead of clearing
    // anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.btnSelect = null;
    target.btnCapturePicture = null;
    target.btnCapturePictureCard2 = null;
    target.toolbar = null;
    target.tv_upload_text = null;
    target.textView = null;
    target.textView_card2 = null;
    target.or = null;
    target.tv_card_id_side = null;
    target.imgPreview = null;
    target.imgPreviewCard2 = null;
    target.btnUpload = null;
    target.sv_card_id = null;
    target.coordinatorLayout = null;
    // Cleared after the activity fields, so every later unbind() call hits the exception above.
    this.target = null;
  }
}
