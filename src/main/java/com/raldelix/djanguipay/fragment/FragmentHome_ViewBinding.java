/*
 * Binds FragmentHome's grid. The constructor looks up the required GridView with id gridview and
 * stores it in the fragment, failing if it is absent or of another type, and unbind nulls the
 * field.
 */
package com.raldelix.djanguipay.fragment;

import android.view.View;
import android.widget.GridView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldelix.djanguipay.R;

public class FragmentHome_ViewBinding implements Unbinder {

    private FragmentHome target;

    @UiThread
    public FragmentHome_ViewBinding(FragmentHome target, View source) {
        this.target = target;
        target.gridView = Utils.findRequiredViewAsType(
                source,
                R.id.gridview,
                "field 'gridView'",
                GridView.class
        );
    }

    @Override
    @CallSuper
    public void unbind() {
        FragmentHome target = this.target;
        // Once target is null, any further unbind throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.gridView = null;
    }
}
