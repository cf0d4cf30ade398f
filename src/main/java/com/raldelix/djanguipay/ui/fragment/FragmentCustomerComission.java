/*
 * Shows a customer's commissions in a vertical RecyclerView built from AppState.savedBills, which
 * onResume reloads from the preference manager. onCreateView binds the view and calls
 * setupRecyclerView. onResume repeats that setup only while no adapter exists, so bills that were
 * null when the view was created still appear once they load. refreshAdapter swaps the adapter's
 * data for the static eventsList and selectedItems; it runs after an activity result and when the
 * selection action mode ends. Between onStart and onStop the fragment listens on EventBus for a
 * refresh action, which saves clients and closes the host activity.
 */
package com.raldelix.djanguipay.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raldelix.djanguipay.R;
import com.raldelix.djanguipay.adapter.CustomerCommissionAdapter;
import com.raldelix.djanguipay.app.MyApplication;
import app.config.AppState;
import event.AppEvent;
import androidx.recyclerview.widget.DividerItemDecoration;
import com.raldelix.djanguipay.ui.activity.ActivityCustomer;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentCustomerComission extends Fragment {


    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    Activity activity;
    private static String logTag = FragmentCustomerPayments.class.getSimpleName()+"djanguipay";

    private CustomerCommissionAdapter adapter=null;
    /**
     * Static, so the list and the selection are shared by every instance and outlive the view;
     * refreshAdapter hands these same list objects to the adapter.
     */
    public static ArrayList eventsList = new ArrayList<>();
    public static ArrayList selectedItems = new ArrayList<>();

    Menu menu;

    ActionMode actionMode;

    boolean multiSelect = false;

    /**
     * Contextual menu for multi-select: creating it inflates the delete menu and keeps a reference
     * in menu, and ending it resets the selection.
     */
    private ActionMode.Callback actionModeCallback = new ActionMode.Callback() {

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(R.menu.menu_employe_multi_select, menu);
            FragmentCustomerComission.this.menu = menu;
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            actionMode = null;
            multiSelect = false;
            // A new empty list; refreshAdapter then gives it to the adapter, so the adapter
            // receives an empty selection.
            selectedItems = new ArrayList<>();
            refreshAdapter();
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            // Reports only the delete item as handled; no other work is done for it here.
            return item.getItemId() == R.id.action_delete;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {

            // Returning false tells the framework that the menu was not changed.
            return false;
        }
    };

    public FragmentCustomerComission() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Passes only when a current client exists and its payments list is non-null; the inner
        // null checks repeat this just for the debug log.
        if(ActivityCustomer.currentClient!=null && (ActivityCustomer.currentClient==null||ActivityCustomer.currentClient.payments!=null)) {
            if (AppState.debugEnabled){
                if (ActivityCustomer.currentClient != null){
                    if (ActivityCustomer.currentClient.payments != null) {
                        Log.e(logTag, "Config.payments:" + ActivityCustomer.currentClient.payments.size());
                    }
                }
            }
            refreshAdapter();

            if (AppState.debugEnabled){
                Log.e(logTag, "events_list:" + eventsList.size());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The fragment is not retained across configuration changes, so a new instance rebuilds
        // its view while the static lists carry over.
        setRetainInstance(false);

        activity = getActivity();

        View view = inflater.inflate(R.layout.fragment_customer_comission, container, false);
        // Binding must come before setupRecyclerView, which dereferences recyclerview.
        ButterKnife.bind(this, view);
        setupRecyclerView();
        return view;
    }

    /**
     * Delivered on the main thread, as Toast and finish require; any action other than the refresh
     * string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppEvent event) {
        if (AppState.debugEnabled){
            Log.e(logTag, "onBus11...: Refresh_Bus");
        }

        String action = event.getAction();
        // The toast is shown, AppState.clients is persisted when present, and then the host
        // activity finishes.
        if (action.equals("Refresh_CustoumerAdapter")) {
            Toast.makeText(getActivity(), getString(R.string.change_succeed), Toast.LENGTH_SHORT).show();
            if (AppState.clients != null){
                MyApplication.getInstance().getPreferenceManager().setClients(AppState.clients);
            }
            activity.finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MyApplication.markResumed();

        // Reloads the bills on every resume; the new list reaches the screen only through
        // setupRecyclerView, which runs below just when no adapter exists yet.
        AppState.savedBills = MyApplication.getInstance().getPreferenceManager().getCommissions();

        if (adapter == null) {
            setupRecyclerView();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (AppState.debugEnabled){
            Log.e(logTag, "onStart20212...");
        }
        // Registered here and removed in onStop, so events arrive only while the fragment is
        // started; EventBus throws if the same object is registered twice.
        EventBus.getDefault().register(this);
    }


    @Override
    public void onStop() {
        if (AppState.debugEnabled){
            Log.e(logTag, "onStop20212...");
        }
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    public void refreshAdapter(){
        if (AppState.debugEnabled){
                Log.e(logTag, "2mAdapter:" + adapter);
                Log.e(logTag, "2events_list_size:" + eventsList.size());
        }
        // A null adapter, for example when savedBills was null at setup, makes this a no-op.
        if (adapter != null){
            if (AppState.debugEnabled){
                Log.e(logTag, "3mAdapter:" + adapter);
                Log.e(logTag, "3events_list_size:" + eventsList.size());
            }
            // Replaces both lists on the adapter, dropping the savedBills it was built with, and
            // then redraws every row.
            adapter.selectedItems = selectedItems;
            adapter.items = eventsList;
            adapter.setCommissions(adapter.items);
            adapter.notifyDataSetChanged();
        }
    }

    void setupRecyclerView(){

        recyclerview.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);

        // The 1 is DividerItemDecoration.VERTICAL, which draws a divider between rows.
        DividerItemDecoration itemDecoration =
                new DividerItemDecoration(activity, 1);
        // setupRecyclerView can run again from onResume on the same view; the count check keeps
        // dividers from stacking.
        if (recyclerview.getItemDecorationCount() == 0) {
            recyclerview.addItemDecoration(itemDecoration);
        }

        recyclerview.setItemAnimator(new DefaultItemAnimator());

        layoutManager.setReverseLayout(false);
        recyclerview.setHasFixedSize(true);

        // With no saved bills, no adapter is set and adapter stays null, which makes onResume try
        // the setup again.
        if (AppState.savedBills != null){
            adapter = new CustomerCommissionAdapter(activity, AppState.savedBills, selectedItems);
            recyclerview.setAdapter(adapter);

            double total = (double) 0;
            for (Object bill : AppState.savedBills) {
            }
            // The total text is built but never displayed
            new StringBuilder().append("Total: ").append(total).append(" FCFA");
        }
    }
}
