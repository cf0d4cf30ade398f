/*
 * Shows a grid with two mobile money operators and reports a tap by posting an AppEvent tagged
 * "Refresh_Operator", carrying the tapped position, on the default EventBus. onCreateView inflates
 * fragment_operator and keeps the binder, onViewCreated installs the click listener, and
 * onActivityCreated fills the grid through setupGrid. onDestroyView unbinds the grid so the
 * fragment drops its view reference.
 */
package com.raldelix.djanguipay.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.raldelix.djanguipay.R;

import org.greenrobot.eventbus.EventBus;

import event.AppEvent;
import model.HomeMenuItem;

import java.util.ArrayList;
import java.util.List;

import adapter.MobileCardAdapter;

public class FragmentOperator extends Fragment {

    /**
     * Builds the fragment with no arguments bundle; the fragment reads no arguments.
     */
    public static FragmentOperator newInstance() {
        return new FragmentOperator();
    }

    @BindView(R.id.gridview)
    GridView gridView;

    Activity activity;
    Unbinder unbinder;
    /**
     * Raw list of HomeMenuItem; its order fixes which position a tap posts.
     */
    private List items;


    private void initItems() {

        // icons[0] belongs to the by_momo label and icons[1] to by_orange.
        int[] icons = {
                R.drawable.momo,
                R.drawable.orange_money,
        };

        items = new ArrayList();

        HomeMenuItem simpleItem = new HomeMenuItem(getResources().getString(R.string.by_momo), icons[0]);
        items.add(simpleItem);

        HomeMenuItem orange = new HomeMenuItem(getResources().getString(R.string.by_orange), icons[1]);
        items.add(orange);

    }

    private void setupGrid() {
        initItems();
        MobileCardAdapter adapter = new MobileCardAdapter(activity, items);
        gridView.setAdapter(adapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setupGrid();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = this.getActivity();
        // Inflated with a null parent, so container plays no part in the layout parameters.
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_operator, null);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is nulled after use because the binding throws IllegalStateException if unbind
        // runs twice.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                AppEvent event = new AppEvent("Refresh_Operator");
                event.setPosition(position);
                EventBus.getDefault().post(event);
            }
        });
    }

}
