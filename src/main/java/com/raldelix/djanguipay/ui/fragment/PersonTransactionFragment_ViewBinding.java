/*
 * Connects a PersonTransactionFragment to its layout through ButterKnife, on top of
 * TransactionFragment_ViewBinding. The super constructor binds the inherited views first; this
 * class then adds the person spinner, the toggle and a click route from the person button to
 * createPerson. Unbind clears this class's fields and listener first and then calls super.unbind,
 * so each level undoes its own bindings.
 */
package com.raldelix.djanguipay.ui.fragment;

import android.view.View;
import android.widget.Spinner;
import android.widget.ToggleButton;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldelix.djanguipay.R;

public class PersonTransactionFragment_ViewBinding extends TransactionFragment_ViewBinding {
  private PersonTransactionFragment target;

  /**
   * The person button has a click method but no field, so this reference is the only way to detach
   * its listener later.
   */
  private View btnPersonView;

  @UiThread
  public PersonTransactionFragment_ViewBinding(final PersonTransactionFragment target, View source) {
    // Must run first, so the inherited views are bound before this class adds its own.
    super(target, source);

    this.target = target;

    View view;
    target.personSpinner = Utils.findRequiredViewAsType(source, R.id.spn_person, "field 'personSpinner'", Spinner.class);
    target.toggleButton = Utils.findRequiredViewAsType(source, R.id.btn_toggle, "field 'toggleButton'", ToggleButton.class);
    view = Utils.findRequiredView(source, R.id.btn_person, "method 'createPerson'");
    btnPersonView = view;
    // DebouncingOnClickListener drops rapid repeated taps, so one double tap opens PersonActivity
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.createPerson();
      }
    });
  }

  @Override
  public void unbind() {
    PersonTransactionFragment target = this.target;
    // A second unbind throws here, before super.unbind is reached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.personSpinner = null;
    target.toggleButton = null;

    btnPersonView.setOnClickListener(null);
    btnPersonView = null;

    // Called last, after this level's own fields and listener are cleared.
    super.unbind();
  }
}
