/*
 * Binds ActivityNewGroupTopic's six view fields from a root view. It wires the logo's click to
 * submitUploadlogo and its long click to changeprictureUploadlogo. unbind clears the fields,
 * detaches both listeners, and may run only once.
 */
package com.raldelix.djanguipay.chats.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.raldelix.djanguipay.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ActivityNewGroupTopic_ViewBinding implements Unbinder {

    private ActivityNewGroupTopic target;
    /**
     * The logo view is kept here so unbind can detach its listeners after target.logo has been set
     * to null.
     */
    private View viewLogo;

    @UiThread
    public ActivityNewGroupTopic_ViewBinding(final ActivityNewGroupTopic target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.et_subject = Utils.findRequiredViewAsType(source, R.id.et_subject, "field 'et_subject'", EditText.class);
        target.tv_participants = Utils.findRequiredViewAsType(source, R.id.tv_participants, "field 'tv_participants'", TextView.class);
        target.mFloatingActionButton = Utils.findRequiredViewAsType(source, R.id.fab_add, "field 'mFloatingActionButton'", FloatingActionButton.class);
        target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", GridView.class);
        // The description names the field and both methods, so a missing logo view reports every
        // binding that needs it. castView then checks that the view is an ImageView.
        View view = Utils.findRequiredView(source, R.id.logo, "field 'logo', method 'submitUploadlogo', and method 'changeprictureUploadlogo'");
        target.logo = Utils.castView(view, R.id.logo,"field 'logo'", ImageView.class);
        viewLogo = view;
        // DebouncingOnClickListener drops further clicks until the main thread has handled the
        // first, so a quick double tap starts the camera once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.submitUploadlogo(v);
            }
        });

        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The long-click result is passed straight back. The activity returns true, which
                // consumes the press.
                return target.changeprictureUploadlogo(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivityNewGroupTopic target = this.target;
        if (target == null) {
            // A second unbind finds target null and throws.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.toolbar = null;
        target.et_subject = null;
        target.tv_participants = null;
        target.mFloatingActionButton = null;
        target.gridview = null;
        target.logo = null;

        // Both listeners are removed so the logo view no longer calls into the activity.
        viewLogo.setOnClickListener(null);
        viewLogo.setOnLongClickListener(null);
        viewLogo = null;

    }
}
