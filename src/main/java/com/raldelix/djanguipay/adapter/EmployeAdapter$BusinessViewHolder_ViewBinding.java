/*
 * Connects the card, the five TextView fields and the ImageView of an
 * EmployeAdapter.BusinessViewHolder to views found by id under a source view, and nulls them again
 * on unbind. The constructor keeps the holder and does every lookup. unbind clears that reference
 * before the fields, so a second call throws IllegalStateException, and any override must call
 * this one.
 */
package com.raldelix.djanguipay.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.raldelix.djanguipay.R;

import butterknife.internal.Utils;

public class EmployeAdapter$BusinessViewHolder_ViewBinding implements Unbinder {
  private EmployeAdapter.BusinessViewHolder target;

  @UiThread
  public EmployeAdapter$BusinessViewHolder_ViewBinding(EmployeAdapter.BusinessViewHolder target,
      View source) {
    this.target = target;

    // Optional lookups leave a field null when the layout has no view with that id. The quoted
    // text is only the field's description in error messages. The card field is looked up by
    // card_business, not by an id named after the field.
    target.card = Utils.findOptionalViewAsType(source, R.id.card_business, "field 'card'", CardView.class);
    target.first_name = Utils.findOptionalViewAsType(source, R.id.first_name, "field 'first_name'", TextView.class);
    target.last_name = Utils.findOptionalViewAsType(source, R.id.last_name, "field 'last_name'", TextView.class);
    target.phone = Utils.findOptionalViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.is_admin = Utils.findOptionalViewAsType(source, R.id.is_admin, "field 'is_admin'", TextView.class);
    target.count = Utils.findOptionalViewAsType(source, R.id.count, "field 'count'", TextView.class);
    target.imageBackground = Utils.findOptionalViewAsType(source, R.id.image_background, "field 'imageBackground'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmployeAdapter.BusinessViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.card = null;
    target.first_name = null;
    target.last_name = null;
    target.phone = null;
    target.is_admin = null;
    target.count = null;
    target.imageBackground = null;
  }
}
