/*
 * Inflates fragment_normal_user without attaching it to container, then has ButterKnife fill
 * gridView from that view. Nothing here fills or listens to the grid.
 */
package com.raldelix.djanguipay.client;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.raldelix.djanguipay.R;

/**
 * A grid page of the agent's main screen (ActivityAgentMain).
 */
public class FragmentMyDashboard extends Fragment {

    GridView gridView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.fragment_normal_user, container, false);
        ButterKnife.bind(this, view);
        return view;
    }
}
