/*
 * Shows the clients that belong to the client selected in an activity-scoped
 * SelectedClientViewModel. onCreateView observes the selected client and calls loadClients on each
 * change. loadClients asks a ClientRepository for that parent's clients and observes the returned
 * LiveData. It then rebuilds the RecyclerView with a new ClientListAdapter, into which later
 * updates are pushed. The static clients list holds the latest update. While the fragment is
 * started, an EventBus Refresh_CustoumerAdapter event shows a toast and finishes the host
 * activity.
 */
package com.raldelix.djanguipay.ui.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raldelix.djanguipay.R;
import com.raldelix.djanguipay.adapter.ClientListAdapter;
import com.raldelix.djanguipay.app.MyApplication;
import com.raldelix.djanguipay.model.Client;

import app.client.ClientRepository;
import app.client.SelectedClientViewModel;
import app.config.AppState;
import app.device.RecyclerItemClickListener;
import event.AppEvent;
import base.BaseFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentCustomerAffiliate extends BaseFragment {
    private static String TAG = FragmentCustomerAffiliate.class.getSimpleName() + "djanguipay";
    /**
     * Static and shared across instances; holds the last non-null list from the repository.
     */
    public static List clients = new ArrayList();
    public static List affiliates = new ArrayList();
    Activity activity;
    @BindView(R.id.recyclerview) androidx.recyclerview.widget.RecyclerView recyclerview;
    ProgressDialog progressDialog;
    private ClientListAdapter adapter;
    /**
     * The LiveData currently observed, kept so the next loadClients call can stop observing it.
     */
    private LiveData<List<Client>> clientsLiveData;
    boolean loading = false;
    static int requestCode = 10012;
    int clickedPosition = 0;

    private void loadClients(Client parentClient) {

        // Non-daemon timer thread. The task cancels its own timer and posts the dismissal to the
        // UI thread, because the dialog may only be touched there.
        final Timer timer = new Timer(false);
        // without clients, the progress dialog is closed after seven seconds
        if (clients == null) {
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    timer.cancel();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (AppState.debugEnabled) {
                                Log.e(TAG, "Elapse ShowSplash ...");
                            }
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }
                    });
                }
            }, 7000);
        } else {
            // When clients is set the timer is cancelled at once, so its thread does not linger.
            timer.cancel();
        }


        try {
            // Creates a new repository per call, keyed by the parent's id. A null parentClient
            // makes getClient_id throw; the catch below swallows that, logging only when
            // debugging, and the list is still set up.
            ClientRepository clientRepository = new ClientRepository(MyApplication.getInstance(), true, parentClient.getClient_id());
            // Stops observing the previous parent's LiveData so its updates cannot overwrite the
            // list shown for the new parent.
            if (clientsLiveData != null) {
                clientsLiveData.removeObservers(this);
            }
            clientsLiveData = clientRepository.getAllClients();
            clientsLiveData.observe(this, new Observer<List<Client>>() {
                @Override
                public void onChanged(List<Client> incomingClients) {
                    // A null update is ignored and the previous list stays.
                    if (incomingClients == null) {
                        return;
                    }

                    clients = incomingClients;
                    // Writes into whatever adapter the field holds when the update arrives. The
                    // field is replaced with a new, empty adapter at the end of each loadClients
                    // call.
                    adapter.setClients(clients);
                    if (AppState.debugEnabled) {
                        Log.e(TAG, "mAdapter.setClients....time2");
                    }
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // lastSelectedRow becomes the count, for example 5 for five clients; an empty
                    // list leaves it unchanged.
                    if (clients != null && clients.size() > 0) {
                        AppState.lastSelectedRow = clients.size();
                    }

                }
            });
        } catch (Exception e) {
            if (AppState.debugEnabled) {
                Log.e(TAG, "error_:" + e.getMessage());
            }
        }
        // The layout manager and adapter are recreated on every call, so a new parent starts from
        // an empty list until its LiveData delivers.
        recyclerview.setHasFixedSize(true);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        layoutManager.setReverseLayout(false);
        adapter = new ClientListAdapter(activity);
        recyclerview.setAdapter(adapter);
        recyclerview.addOnItemTouchListener(new RecyclerItemClickListener(activity, recyclerview, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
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
        View rootView = inflater.inflate(R.layout.fragment_employe_client, container, false);
        ButterKnife.bind(this, rootView);
        // ViewModelProviders.of(getActivity()) shares the view model with other fragments of the
        // same activity. Observing with the view lifecycle owner drops this observer when the view
        // is destroyed.
        SelectedClientViewModel viewModel = ViewModelProviders.of(getActivity()).get(SelectedClientViewModel.class);
        viewModel.getSelectedClient().observe(getViewLifecycleOwner(), new Observer<Client>() {
            @Override
            public void onChanged(final Client parentClient) {
                loadClients(parentClient);
            }
        });
        return rootView;
    }


    /**
     * Runs on the main thread. Only Refresh_CustoumerAdapter is acted on, using the activity
     * cached in onCreateView for the toast and finish.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppEvent event) {
        if (AppState.debugEnabled) {
            Log.e(TAG, "onBus11...: Refresh_Bus");
        }
        if (event.getAction().equals("Refresh_CustoumerAdapter")) {
            Toast.makeText(activity, activity.getString(R.string.change_succeed), Toast.LENGTH_SHORT).show();
            activity.finish();
        }
    }

    /**
     * EventBus registration lasts from here until onStop, which unregisters before the superclass
     * call.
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
