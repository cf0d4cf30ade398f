/*
 * Base for the list and spinner adapters. Each getView or getDropDownView call inflates a fresh
 * row from the chosen layout, lets the subclass find its child views in initViews, then passes
 * that row's item to bindItem. The convertView argument is never reused, so each call builds a new
 * view.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import adapter.AdapterItem;

import java.util.List;

public abstract class BaseItemAdapter extends ArrayAdapter {
    private int layoutRes;
    /**
     * Equals layoutRes when the three-argument constructor is used, so dropdown rows then look
     * like the closed row.
     */
    private int dropDownLayoutRes;

    BaseItemAdapter(Context context, int layout, int dropDownLayout, List quoteList) {
        super(context, layout, quoteList);
        this.layoutRes = layout;
        this.dropDownLayoutRes = dropDownLayout;
    }

    BaseItemAdapter(Context context, int layoutRes, List quoteList) {
        super(context, layoutRes, quoteList);
        this.layoutRes = layoutRes;
        this.dropDownLayoutRes = layoutRes;
    }

    private View createView(int layout, final int position, ViewGroup parent) {
        View itemView = LayoutInflater.from(getContext()).inflate(layout, parent, false);
        initViews(itemView);
        AdapterItem item = (AdapterItem) getItem(position);
        // A null item leaves the row inflated but with no values bound.
        if (item != null) {
            bindItem(item);
        }
        return itemView;
    }

    protected abstract void initViews(View itemView);
    protected abstract void bindItem(AdapterItem item);

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return createView(dropDownLayoutRes, position, parent);
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        return createView(layoutRes, position, parent);
    }
}
