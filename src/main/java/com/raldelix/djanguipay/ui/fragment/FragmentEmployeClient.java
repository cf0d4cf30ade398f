/*
 * Lists the clients of ActivityEmploye.selectedEmploye in a vertical RecyclerView through a
 * CustomerAdapter. Tapping a row stores that client in AppState.currentClient and opens
 * ActivityCustomer for a result. While started, the fragment listens on EventBus: a
 * Refresh_CustoumerAdapter event saves AppState.clients to preferences and closes the host. The
 * static clients and selectedClients lists are shared across instances.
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
import com.raldelix.djanguipay.model.Employe;
import com.raldelix.djanguipay.ui.activity.ActivityCustomer;
import com.raldelix.djanguipay.ui.activity.ActivityCustomers;
import com.raldelix.djanguipay.ui.activity.ActivityEmploye;

import app.config.AppState;
import base.BaseFragment;
import event.AppEvent;
import app.device.RecyclerItemClickListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentEmployeClient extends BaseFragment {
    static int requestCode = 10012;
    private static String TAG = FragmentEmployeClient.class.getSimpleName() + "djanguipay";
    Activity activity;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * Public and static, so one list per process; setupList replaces it with the selected
     * employee's clients.
     */
    public static ArrayList clients = new ArrayList<>();
    /**
     * Given to the adapter as its selection list and never reset in this class, so selections
     * carry over to later instances.
     */
    public static ArrayList selectedClients = new ArrayList<>();
    /**
     * Row index of the last tapped client.
     */
    int selectedPosition = 0;
    boolean isLoaded = false;
    private CustomerAdapter adapter;
    /**
     * The layout manager and touch listener are always installed, but the adapter is set only when
     * the employee and its client list both exist.
     */
    private void setupList(final Employe employe) {
        recyclerview.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(activity);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(llm);
        llm.setReverseLayout(false);
        if (employe != null && employe.getClients() != null) {
            clients = employe.getClients();
            adapter = new CustomerAdapter(activity, clients, selectedClients);
            recyclerview.setAdapter(adapter);
        }

        // Click positions index the static clients list, which matches the adapter rows because
        // both were set from the same list above.
        recyclerview.addOnItemTouchListener(new RecyclerItemClickListener(activity, recyclerview, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                selectedPosition = position;
                Intent intent = new Intent(activity, ActivityCustomer.class);
                intent.putExtra("position", position);
                // The list is raw, so this cast throws ClassCastException for any element that is
                // not a Client.
                AppState.currentClient = (com.raldelix.djanguipay.model.Client) clients.get(position);
                // The result returns to this fragment under ActivityCustomers.editRequestCode.
                startActivityForResult(intent, ActivityCustomers.editRequestCode);
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without a retained instance the list is rebuilt from ActivityEmploye.selectedEmploye
        // whenever the view is recreated.
        setRetainInstance(false);
        activity = getActivity();
        View rootView = inflater.inflate(R.layout.fragment_employe_client, container, false);
        ButterKnife.bind(this, rootView);
        setupList(ActivityEmploye.selectedEmploye);
        return rootView;
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppEvent event) {
        if (AppState.debugEnabled) {
            Log.e(TAG, "onBus11...: Refresh_Bus");
        }

        if (event.getMessage().equals("Refresh_CustoumerAdapter")) {
            Toast.makeText(getActivity(), getString(R.string.change_succeed), Toast.LENGTH_SHORT).show();
            if (AppState.clients != null) {
                MyApplication.getInstance().getPreferenceManager().setClients(AppState.clients);
            }
            activity.finish();
        }
    }
    @Override
    public void onStart() {
        super.onStart();
        if (AppState.debugEnabled) {
            Log.e(TAG, "onStart20212...");
        }
        // Paired with the unregister in onStop, so events arrive only while the fragment is
        // started.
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
