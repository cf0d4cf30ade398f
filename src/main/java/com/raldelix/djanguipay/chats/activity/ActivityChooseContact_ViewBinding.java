/*
 * Fills ActivityChooseContact's seven view fields from a root view and clears them on unbind.
 * ButterKnife.bind in the activity finds this class by its name.
 */
package com.raldelix.djanguipay.chats.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.raldelix.djanguipay.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import butterknife.internal.Utils;

/**
 * Binds ActivityChooseContact's fields by view id. A missing or wrongly typed view fails in
 * Utils, naming the field in its message.
 */
public class ActivityChooseContact_ViewBinding implements Unbinder {

    /**
     * Set by the constructor and cleared by unbind. Null marks the bindings as released.
     */
    private ActivityChooseContact target;

    @UiThread
    public ActivityChooseContact_ViewBinding(ActivityChooseContact target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.recyclerview_selected = Utils.findRequiredViewAsType(source, R.id.recyclerview_selected, "field 'recyclerview_selected'", RecyclerView.class);
        target.tv_subtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tv_subtitle'", TextView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        // separe_line is a plain View, so it needs no type check.
        target.separe_line = Utils.findRequiredView(source, R.id.separe_line, "field 'separe_line'");
        target.mFloatingActionButton = Utils.findRequiredViewAsType(source, R.id.fab_add, "field 'mFloatingActionButton'", FloatingActionButton.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivityChooseContact target = this.target;
        // unbind may run only once; a second call finds target null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Dropping this reference first marks the binding as spent before the fields are reset.
        this.target = null;

        // Only the view fields are reset. The activity's lists, adapters and actionMode are left
        // as they are.
        target.toolbar = null;
        target.recyclerview_selected = null;
        target.tv_subtitle= null;
        target.tv_title= null;
        target.separe_line= null;
        target.mFloatingActionButton= null;
        target.recyclerView= null;
    }
}
