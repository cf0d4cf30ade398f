/*
 * Lists the affiliated clients of the stored client in a RecyclerView and lets the user add or
 * delete them. onCreateView binds the layout and calls setupRecyclerView, which loads the list
 * from the preference manager. The add button opens SignUpActivity, and its return under request
 * code 203930 reloads the list. Deleting runs from a contextual action mode: after a confirm
 * dialog, deleteSelectedClients removes each selected client by name from
 * ActivityCustomer.clients, marks it deleted and builds a "--"-joined id list. It then ends the
 * mode, which clears the selection and refreshes the adapter. AppEvent messages arrive on the main
 * thread between onStart and onStop.
 */
package com.raldelix.djanguipay.client;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raldelix.djanguipay.R;
import com.raldelix.djanguipay.activity.SignUpActivity;
import com.raldelix.djanguipay.adapter.CustomerAdapter;
import com.raldelix.djanguipay.app.MyApplication;
import androidx.recyclerview.widget.DividerItemDecoration;
import com.raldelix.djanguipay.model.Client;
import com.raldelix.djanguipay.ui.activity.ActivityCustomer;

import event.AppEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import dialog.MessageDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;

import app.config.AppState;

public class FragmentMyAffiliateCustomers extends Fragment{

    private static String logTag = FragmentMyAffiliateCustomers.class.getSimpleName() + "payapp";

    static String placeholder = "na";
    /**
     * Static, so the list outlives any one fragment instance. setupRecyclerView and
     * onActivityResult replace it with the stored client's affiliated list.
     */
    public static ArrayList customers= new ArrayList();
    /**
     * Clients picked in the action mode, handed to CustomerAdapter when refreshAdapter creates it
     * and read by deleteSelectedClients. onDestroyActionMode swaps in a new empty list.
     */
    public static ArrayList selectedClients = new ArrayList();
    public static boolean refreshRequested = false;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    @BindView(R.id.fab_add)
    FrameLayout fab_add;

    @BindView(R.id.tv_total_amount)
    TextView tv_total_amount;

    @BindView(R.id.rl_amount)
    LinearLayout rl_amount;

    /**
     * Captured from getActivity() in onCreateView and used as the Context for the adapter, the
     * dialogs and the sign-up intent.
     */
    Activity activity;

    boolean selecting = false;
    int selectedIndex = -1;
    /**
     * Holds the contextual mode while it is active; onDestroyActionMode clears it, which is why
     * deleteSelectedClients checks for null before finishing it.
     */
    ActionMode actionMode;
    Menu menu;
    boolean inSelection = false;

    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Drives the multi-select contextual bar. Its delete item leads to deleteSelectedClients, and
     * closing the bar by any route resets the selection.
     */
    private ActionMode.Callback actionModeCallback = new ActionMode.Callback() {

        // Called when the action mode is created; startActionMode() was called
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Inflate a menu resource providing context menu items
            MenuInflater inflater = mode.getMenuInflater();
            inflater.inflate(R.menu.menu_employe_multi_select, menu);
            FragmentMyAffiliateCustomers.this.menu = menu;
            return true;
        }

        // Called each time the action mode is shown. Always called after onCreateActionMode, but
        // may be called multiple times if the mode is invalidated.
        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return false; // Return false if nothing is done
        }

        // Called when the user selects a contextual menu item
        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {

            switch (item.getItemId()) {

                case R.id.action_delete: {

                    deleteSelectedClients();
                    return true;
                }

                default:
                    return false;
            }
        }

        // Called when the user exits the action mode
        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Runs both when the user dismisses the bar and when deleteSelectedClients calls
            // actionMode.finish(). The selection is replaced by a new empty list and the adapter
            // is redrawn.
            actionMode = null;
            inSelection = false;
            selectedClients = new ArrayList();
            refreshAdapter();
        }
    };

    private CustomerAdapter adapter;

    String pendingText = "";
    boolean pendingFlag = false;
    String pendingValue = "";

    /**
     * Asks for confirmation first; cancelling only dismisses the dialog and leaves the selection
     * and all lists unchanged.
     */
    void deleteSelectedClients() {
        new MessageDialog(activity, 3).setTitleText(getResources().getString(R.string.confirm_delete_client_title))
                .setContentText(getResources().getString(R.string.confirm_delete_client_msg))
                .setConfirmText(getResources().getString(R.string.yes))
                .setCancelText(getResources().getString(R.string.no))

                .setConfirmClickListener(new MessageDialog.ConfirmDialogListener() {
                    @Override
                    public void onClick(MessageDialog dialog) {
                        dialog.dismiss();
                        // One-element arrays serve as mutable holders that each pass of the loop
                        // below resets and reuses.
                        final String[] event_id_list = {""};

                        Client _client = null;
                        Map<String, String> params = new HashMap<>();
                        // is_array is set only when two or more clients are selected; a single
                        // selection leaves it out.
                        if(FragmentMyAffiliateCustomers.selectedClients.size()>1){
                            params.put("is_array", "1");
                        }

                        if(AppState.debugEnabled && ActivityCustomer.clients != null) {
                            Log.e(logTag, "222multiselect_list.size(): " + FragmentMyAffiliateCustomers.selectedClients.size());
                            Log.e(logTag, "222Config.recharges.size(): " + ActivityCustomer.clients.size());
                        }
                        final boolean[] found = {false};
                        final int[] foundIndex = {-1};

                        // Each selected client is matched against ActivityCustomer.clients by
                        // name, and the first entry with an equal name is removed. If two entries
                        // are both named "Ana" and one is selected, only the earlier entry is
                        // removed.
                        for (int i = 0; i < FragmentMyAffiliateCustomers.selectedClients.size(); i++) {
                            foundIndex[0] = -1;
                            found[0] = false;
                            _client =  (Client) FragmentMyAffiliateCustomers.selectedClients.get(i);

                            if(AppState.debugEnabled && ActivityCustomer.clients != null) {
                                Log.e(logTag, "INNN_recharges.size(): " + ActivityCustomer.clients.size());
                                Log.e(logTag, "INNN_Client: " + _client.toString());
                                Log.e(logTag, "INNN_Client_getFirstName: " + _client.getName());
                            }

                            // When ActivityCustomer.clients is null the search is skipped, but the
                            // client is still marked deleted and its id still joins the list.
                            if (ActivityCustomer.clients != null) {
                                found[0] = false;
                                foundIndex[0] = -1;
                                for (int ii = 0; ii < ActivityCustomer.clients.size(); ii++) {
                                    if (AppState.debugEnabled) {
                                        Log.e(logTag, "bbb_ep_getFirstName: " + ((Client) ActivityCustomer.clients.get(ii)).getName());
                                        Log.e(logTag, "bbb_Client_getFirstName: " + _client.getName());
                                    }

                                    if (((Client) ActivityCustomer.clients.get(ii)).getName().equals(_client.getName()) &&
                                            ((Client) ActivityCustomer.clients.get(ii)).getName().equals(_client.getName())
                                    ) {
                                        foundIndex[0] = ii;
                                        found[0] = true;
                                        break;
                                    }
                                }
                                if (found[0]) {
                                    if (AppState.debugEnabled) {
                                        Log.e(logTag, "oopy deleted");
                                    }
                                    ActivityCustomer.clients.remove(foundIndex[0]);
                                }
                            }

                            _client.setDeleted("1");
                            // Ids are joined with "--" and no trailing separator. Selected ids 12,
                            // 15 and 20 build "12--", then "12--15--", then "12--15--20"; a single
                            // selected id 12 gives "12".
                            if (i == 0 && FragmentMyAffiliateCustomers.selectedClients.size() > 1) {
                                event_id_list[0] = _client.getClient_id() + "--";
                            } else if (i == 0 && FragmentMyAffiliateCustomers.selectedClients.size() == 1) {
                                event_id_list[0] = _client.getClient_id();
                            } else if (i < FragmentMyAffiliateCustomers.selectedClients.size() - 1) {
                                event_id_list[0] = event_id_list[0] + _client.getClient_id() + "--";
                            } else {
                                event_id_list[0] = event_id_list[0] + _client.getClient_id();
                            }
                        }

                        // Added to params only when at least one id was collected, so an empty
                        // selection adds no business_event_id.
                        if (event_id_list[0] != null && !event_id_list[0].isEmpty()) {
                            params.put("business_event_id", event_id_list[0]);
                        }

                        // Finishing the mode triggers onDestroyActionMode, which resets
                        // selectedClients and calls refreshAdapter.
                        if(actionMode!=null) {
                            actionMode.finish();
                        }

                        adapter.setDisplayedClients(FragmentMyAffiliateCustomers.this.customers);
                        adapter.notifyDataSetChanged();
                    }
                })
                .setCancelClickListener(new MessageDialog.ConfirmDialogListener() {
                    @Override
                    public void onClick(MessageDialog dialog) {
                        dialog.dismiss();
                    }
                }).show();


    }

    /**
     * Creates the adapter lazily when none exists and customers is non-null, passing both static
     * lists. Whenever an adapter exists, it is then pointed at customers and redrawn.
     */
    public void refreshAdapter() {
        if (adapter == null && customers != null) {
            if (AppState.debugEnabled) {
                Log.e(logTag, "1mAdapter:" + adapter);
            }
            adapter = new CustomerAdapter(activity, customers, selectedClients);
            adapter.setDisplayedClients(customers);
            recyclerview.setAdapter(adapter);
        }

        if (AppState.debugEnabled) {
            Log.e(logTag, "2mAdapter:" + adapter);
            Log.e(logTag, "2events_list_size:" + customers.size());
        }
        if (adapter != null) {
            if (AppState.debugEnabled) {
                Log.e(logTag, "3mAdapter:" + adapter);
                Log.e(logTag, "3events_list_size:" + customers.size());
            }
            adapter.setDisplayedClients(customers);
            adapter.notifyDataSetChanged();
        }

    }

    void setupRecyclerView() {
        recyclerview.setHasFixedSize(true);
        // use a linear layout manager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(mLayoutManager);
        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(activity,
                LinearLayoutManager.VERTICAL);
        recyclerview.addItemDecoration(mDividerItemDecoration);
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        mLayoutManager.setReverseLayout(false);
        recyclerview.setHasFixedSize(true);

        // The affiliated list is used only when a stored client exists and has at least one
        // affiliate; otherwise the adapter starts from its no-list constructor.
        if (MyApplication.getInstance().getPreferenceManager().getOnlyClient() != null && MyApplication.getInstance().getPreferenceManager().getOnlyClient().getAffiliatedClients() != null && MyApplication.getInstance().getPreferenceManager().getOnlyClient().getAffiliatedClients().size() > 0) {
            adapter = new CustomerAdapter(activity, MyApplication.getInstance().getPreferenceManager().getOnlyClient().getAffiliatedClients());
        } else {
            adapter = new CustomerAdapter(activity);
        }
        // customers becomes the stored client's affiliated list, or a new empty list when no
        // client is stored.
        customers = MyApplication.getInstance().getPreferenceManager().getOnlyClient() != null ? MyApplication.getInstance().getPreferenceManager().getOnlyClient().getAffiliatedClients() : new ArrayList();
        recyclerview.setAdapter(adapter);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (AppState.debugEnabled) {
            Log.e(logTag, "2222onActivityResult...");
        }

        if (data != null) {

            // 203930 is the request code the add button uses below. The list is reloaded only when
            // the returning activity supplied result data, whatever the result code.
            if (requestCode == 203930) {
                if (MyApplication.getInstance().getPreferenceManager().getOnlyClient().getAffiliatedClients() != null){
                    customers =  MyApplication.getInstance().getPreferenceManager().getOnlyClient().getAffiliatedClients();
                    adapter.setDisplayedClients(customers);
                    adapter.notifyDataSetChanged();
                }
            }

        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        // The instance is not retained, so a configuration change builds a new fragment and this
        // setup runs again.
        setRetainInstance(false);

        activity = getActivity();
        View v = inflater.inflate(R.layout.fragment_affiliation, container, false);
        // The bindings must exist before setupRecyclerView uses recyclerview.
        ButterKnife.bind(this, v);

        setupRecyclerView();
        this.fab_add.setVisibility(View.VISIBLE);
        this.rl_amount.setVisibility(View.GONE);
        fab_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(FragmentMyAffiliateCustomers.this.activity, SignUpActivity.class);
                intent.putExtra("IsAffiliation",true);
                // Started from the fragment rather than the activity, so the result is delivered
                // to this fragment's onActivityResult.
                FragmentMyAffiliateCustomers.this.startActivityForResult(intent, 203930);
            }
        });

        return v;
    }

    /**
     * Delivered on the main thread, so the dialog can be shown directly. Only the "AccountClient"
     * message shows it; other messages are just logged when debugging.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppEvent event)
    {
        if (AppState.debugEnabled) {
            Log.e(logTag, "onMessageEvent...: " + event.getMessage());
        }

        if (AppState.debugEnabled) {
            Log.e(logTag, "onBus11...: Refresh_Bus");
        }
        if(event.getMessage().equals("AccountClient")){

            new MessageDialog(activity, 2).setTitleText("Operation réussit!").setContentText("Rechage par commission bien effectuer").setConfirmText(getResources().getString(R.string.ok)).setConfirmClickListener((MessageDialog dialog) -> {
                dialog.dismiss();
            }).show();
        }
    }

    @Override
    public void onPause() {
        MyApplication.markPaused();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        MyApplication.markResumed();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (AppState.debugEnabled) {
            Log.e(logTag, "onStart20212...");
        }
        // Registered here and unregistered in onStop, so events posted while the fragment is
        // stopped are not delivered to onEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        if (AppState.debugEnabled) {
            Log.e(logTag, "onStop...");
        }
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

}
