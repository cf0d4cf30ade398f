/*
 * Shows the home grid with a shop entry and a mobile money portal entry, and reports a tap by
 * posting an AppEvent tagged "Refresh_Home", carrying the tapped position, on the default
 * EventBus. The grid is bound in onCreateView, gets its click listener in onViewCreated and gets
 * its adapter in onActivityCreated, so setupGrid runs only once the view exists. The binding
 * returned by ButterKnife is not kept.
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

import com.raldelix.djanguipay.R;

import org.greenrobot.eventbus.EventBus;

import event.AppEvent;
import model.HomeMenuItem;

import java.util.ArrayList;
import java.util.List;

import adapter.ServiceCardAdapter;

public class FragmentHome extends Fragment {


    @BindView(R.id.gridview)
    GridView gridView;

    Activity activity;
    /**
     * Raw list of HomeMenuItem whose indexes are the positions posted by the click listener.
     */
    private List items;


    private void setupGrid() {
        initItems();

        ServiceCardAdapter adapter = new ServiceCardAdapter(activity, items);
        gridView.setAdapter(adapter);
    }

    private void initItems() {

        // Each icon pairs with the label at the same index below.
        int[] icons = {
                R.drawable.ic_shopping_cart_white_48dp,
                R.drawable.ic_credit_card_white_48dp
        };

        items = new ArrayList();

        HomeMenuItem simpleItem = new HomeMenuItem(getResources().getString(R.string.shop), icons[0]);
        items.add(simpleItem);

        HomeMenuItem orange = new HomeMenuItem(getResources().getString(R.string.mobile_money_portal), icons[1]);
        items.add(orange);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setupGrid();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = this.getActivity();
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_home, null);
        ButterKnife.bind(this, view);

        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Position 0 is the shop entry and 1 is the mobile money portal entry; receivers
                // tell them apart only by this number.
                AppEvent event = new AppEvent("Refresh_Home");
                event.setPosition(position);
                EventBus.getDefault().post(event);
            }
        });
    }

}
