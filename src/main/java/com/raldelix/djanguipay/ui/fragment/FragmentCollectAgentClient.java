/*
 * Lists the clients of the shared ActivityCollectAgent.currentAgent and opens one for editing on
 * tap. onCreateView binds the RecyclerView and calls setupRecycler. That method takes the agent's
 * client list into the static clients field and shows it through a CustomerAdapter. A tap stores
 * the tapped client in AppState.currentClient and starts ActivityCustomer. While started, the
 * fragment listens on EventBus; a Refresh_CustoumerAdapter event saves AppState.clients to the
 * preferences and finishes the host activity.
 */
package com.raldelix.djanguipay.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raldelix.djanguipay.R;
import com.raldelix.djanguipay.adapter.CustomerAdapter;
import com.raldelix.djanguipay.app.MyApplication;
import com.raldelix.djanguipay.model.Agent;
import com.raldelix.djanguipay.ui.activity.ActivityCollectAgent;
import com.raldelix.djanguipay.ui.activity.ActivityCustomer;
import com.raldelix.djanguipay.ui.activity.ActivityCustomers;

import app.config.AppState;
import app.device.RecyclerItemClickListener;
import event.AppEvent;
import base.BaseFragment;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentCollectAgentClient extends BaseFragment {
    private static String TAG = FragmentCollectAgentClient.class.getSimpleName() + "djanguipay";
    /**
     * Static, so the lists outlive this fragment and are shared by every instance. clients is
     * replaced by the agent's list in setupRecycler, and selectedClients is handed to the adapter.
     */
    public static ArrayList clients         = new ArrayList();
    public static ArrayList selectedClients         = new ArrayList();
    Activity activity;
    @BindView(R.id.recyclerview) androidx.recyclerview.widget.RecyclerView recyclerview;
    private CustomerAdapter adapter;
    boolean pending = false;
    static int requestCode = 10012;
    /**
     * Position of the last tapped row, written in onItemClick.
     */
    int clickedPosition = 0;

    private void setupRecycler(Agent currentAgent) {
        recyclerview.setHasFixedSize(true);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        layoutManager.setReverseLayout(false);

        // Without an agent or its client list no adapter is set and the list shows nothing; the
        // touch listener is still added below.
        if (currentAgent != null && currentAgent.getClients() != null) {
            clients = currentAgent.getClients();
            adapter = new CustomerAdapter(activity, clients, selectedClients);

            recyclerview.setAdapter(adapter);
        }
        recyclerview.addOnItemTouchListener(new RecyclerItemClickListener(activity, recyclerview, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                clickedPosition = position;
                Intent intent = new Intent(activity, ActivityCustomer.class);
                intent.putExtra("position", position);
                // position indexes the static clients list, the same list given to the adapter.
                AppState.currentClient = (com.raldelix.djanguipay.model.Client) clients.get(position);
                // Started through the fragment rather than the activity, with
                // ActivityCustomers.editRequestCode as the request code.
                FragmentCollectAgentClient.this.startActivityForResult(intent, ActivityCustomers.editRequestCode);
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setRetainInstance(false);
        activity = getActivity();
        View rootView = inflater.inflate(R.layout.fragment_collect_agent_client, container, false);
        ButterKnife.bind(this, rootView);

        setupRecycler(ActivityCollectAgent.currentAgent);
        return rootView;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppEvent event) {
        if (AppState.debugEnabled) {
            Log.e(TAG, "onBus11...: Refresh_Bus");
        }
        // Saves the clients only when AppState.clients is non-null, then finishes the activity
        // cached in onCreateView.
        if (event.getAction().equals("Refresh_CustoumerAdapter")) {
            Toast.makeText(getActivity(), getString(R.string.change_succeed), Toast.LENGTH_SHORT).show();
            if (AppState.clients != null) {
                MyApplication.getInstance().getPreferenceManager().setClients(AppState.clients);
            }
            activity.finish();
        }
    }

    /**
     * Registers here and unregisters in onStop, so events arrive only while the fragment is
     * started.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (AppState.debugEnabled) {
            Log.e(TAG, "onStart20212...");
        }
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        if (AppState.debugEnabled) {
            Log.e(TAG, "onStop20212...");
        }
        EventBus.getDefault().unregister(this);
        super.onStop();
    }
}
