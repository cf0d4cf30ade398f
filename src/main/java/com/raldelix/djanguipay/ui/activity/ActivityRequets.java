/*
 * Lists refund requests and lets the user delete several at once. onCreate fills the adapter from
 * the static requests list kept by an earlier instance; when there is none, it shows a spinner
 * until the first repository emission or a 7-second timer. A LiveData observer then keeps the
 * list, the adapter and the total label in step. A long press opens a contextual action mode whose
 * delete item confirms, deletes each selected Refund through the view model and reports their
 * tickets to the server. While resumed, the activity also forwards payment data from local "fcm"
 * broadcasts to ChatHelper.
 */
package com.raldelix.djanguipay.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raldelix.djanguipay.R;
import com.raldelix.djanguipay.adapter.RequetListAdapter;
import com.raldelix.djanguipay.app.MyApplication;
import com.raldelix.djanguipay.helper.ChatHelper;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.client.RequestRepository;
import app.client.RequestViewModel;
import app.client.RequestViewModelFactory;

import app.billing.Refund;

import dialog.MessageDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import app.device.RecyclerItemClickListener;

import app.config.AppState;

public class ActivityRequets extends AppCompatActivity {
    private static String logTag = ActivityRequets.class.getSimpleName() + "payapp";
    @BindView(R.id.fab_create_account)
    FloatingActionButton mFloatingActionButton;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * Created in onCreate and shown only when no cached list exists; the timer task and the
     * observer both dismiss it, each checking isShowing first.
     */
    ProgressDialog progressDialog = null;
    /**
     * Non-daemon timer holding the one delayed dismiss task; onDestroy cancels it so the task
     * cannot fire after the activity is gone.
     */
    Timer timerFlash;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.client_number)
    TextView client_number;

    /**
     * Raw list shared by all instances, with its elements cast to Refund wherever they are read;
     * because it outlives the activity, a reopened screen shows the last loaded rows at once and
     * skips the spinner.
     */
    public static List requests;
    private RequetListAdapter mAdapter;

    public static int requestCode = 10012;
    private RequestViewModel viewModel;
    int selectedPosition = 0;
    /**
     * True from the first long press until onDestroyActionMode; while true, taps toggle selection
     * instead of acting as plain clicks.
     */
    boolean multiSelectMode = false;
    ActionMode actionMode;
    Menu actionMenu;
    /**
     * Static selection of Refund objects, replaced by a new empty list on each entry to and exit
     * from multi-select; contains and remove match by the objects' equals.
     */
    public static List<Refund> selectedRequests;
    Activity hostActivity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_requests);
        ButterKnife.bind(this);
        hostActivity = this;

        toolbar.setTitle(R.string.requests);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
        mFloatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // hide the add button
        mFloatingActionButton.setVisibility(View.GONE);

        recyclerview.setHasFixedSize(true);

        // use a linear layout manager
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(mLayoutManager);
        mLayoutManager.setReverseLayout(false);

        // specify an adapter
        mAdapter = new RequetListAdapter(this);
        recyclerview.setAdapter(mAdapter);

        if (requests != null) {
            mAdapter.setRequests(requests);
        }
        //set dialog to be shown while the requests load
        progressDialog = new ProgressDialog(hostActivity);
        progressDialog.setMessage(getResources().getString(R.string.ongoing));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(true);

        try {
            if (requests == null) {
                progressDialog.show();
            }
        } catch (Exception ex) {
            if (AppState.debugEnabled) Log.e(logTag, "Error_ex:" + ex.getMessage());
        }
        //Hide the progress dialog after a maximum wait
        timerFlash = new Timer(false);
        if (requests == null) {
            timerFlash.schedule(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (AppState.debugEnabled) Log.e(logTag, "Elapse ShowSplash ...");
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }

                        }
                    });
                }
            }, 7000);
        }
        // Built from the factory on the application instance and used only for deletions; the list
        // below is read from a separately built RequestRepository.
        viewModel =
                ViewModelProviders.of(this, new RequestViewModelFactory(MyApplication.getInstance()))
                        .get(RequestViewModel.class);

        try {
            RequestRepository eventRepository = new RequestRepository(MyApplication.getInstance());
            // With this activity as lifecycle owner, callbacks arrive on the main thread only
            // while it is started; every emission, including those caused by deletions, refreshes
            // the adapter and the label.
            eventRepository.getAllRequests().observe(this, new Observer<List>() {
                @Override
                public void onChanged(List events) {
                    // A null emission is ignored, which leaves the previous list and label in
                    // place.
                    if (events == null) return;
                    requests = events;
                    mAdapter.setRequests(requests);
                    if (AppState.debugEnabled) Log.e(logTag, "mAdapter.setRequets....time2");
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    // lastSelectedRow takes the size only for a non-empty list: 4 rows set it to
                    // 4, while an empty list leaves the earlier value.
                    if (requests != null) {
                        if (requests.size() > 0) {
                            AppState.lastSelectedRow = requests.size();
                        }
                    }
                    if (requests != null) {
                        // The label is the localized total string, a colon and the count, so 3
                        // rows give the total word followed by ": 3".
                        String events_number = getString(R.string.total) + ": " + requests.size();
                        client_number.setText(events_number);
                    }
                }
            });
        } catch (Exception ex) {
            if (AppState.debugEnabled) Log.e(logTag, "error_:" + ex.getMessage());
        }

        recyclerview.addOnItemTouchListener(
                new RecyclerItemClickListener(this, recyclerview, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // While AppState.isServer is set, taps act as plain clicks even in
                        // multi-select mode.
                        if (!multiSelectMode || AppState.isServer) {
                            Refund request = (Refund) requests.get(position);
                            String request_id = request.getTicket();
                            selectedPosition = position;
                            refreshList();
                        } else
                            toggleSelection(position);

                    }

                    @Override
                    public void onItemLongClick(View view, final int position) {

                        // Long presses do nothing while AppState.isServer is set.
                        if (AppState.isServer) return;
                        // The first long press enters multi-select with a fresh selection list and
                        // starts the contextual bar once; later long presses only toggle rows.
                        if (!multiSelectMode) {
                            selectedRequests = new ArrayList<>();
                            multiSelectMode = true;
                            if (actionMode == null) {
                                actionMode = startActionMode(actionModeCallback);

                            }
                        }
                        // The pressed row is toggled as well, so the long-pressed item becomes the
                        // first selection.
                        toggleSelection(position);
                    }
                })
        );
    }
    /**
     * Drives the contextual bar opened by the first long press: it inflates the multi-select menu,
     * routes the delete item to deleteSelected and resets the selection state on exit.
     */
    private ActionMode.Callback actionModeCallback = new ActionMode.Callback() {

        // Called when the action mode is created; startActionMode() was called
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Inflate a menu resource providing context menu items
            MenuInflater inflater = mode.getMenuInflater();
            inflater.inflate(R.menu.menu_client_multi_select, menu);
            actionMenu = menu;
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

                // Delete does not act at once, because deleteSelected asks for confirmation first;
                // returning true marks the item as handled.
                case R.id.action_delete:
                    deleteSelected();
                    return true;
                default:
                    return false;
            }
        }

        // Called when the user exits the action mode
        @Override
        public void onDestroyActionMode(ActionMode mode) {

            // Clearing actionMode and multiSelectMode makes taps plain clicks again and lets the
            // next long press start a new mode; this runs on a user close and after
            // actionMode.finish() in deleteSelected.
            actionMode = null;
            multiSelectMode = false;
            selectedRequests = new ArrayList<Refund>();
            refreshList();
        }

    };
    /**
     * On yes, deletes each selected Refund and joins their tickets with "--" for one server call;
     * no only closes the dialog. Tickets A, B and C build "A--", then "A--B--", then "A--B--C",
     * and a single ticket A gives "A". A delete that throws skips its ticket, so if A fails the
     * result is "B--C".
     */
    void deleteSelected() {
        new MessageDialog(hostActivity, 3)
                .setTitle(getResources().getString(R.string.confirm_delete_client_title))
                .setMessage(getResources().getString(R.string.confirm_delete_client_msg))
                .setPositiveButton(getResources().getString(R.string.yes))
                .setNegativeButton(getResources().getString(R.string.no))
                .setPositiveListener(new MessageDialog.ConfirmDialogListener() {
                    @Override
                    public void onClick(MessageDialog dialog) {

                        dialog.dismiss();

                        Map<String, String> params = new HashMap<>();
                        // is_array is "1" only when two or more rows are selected; with a single
                        // row it is absent.
                        if (selectedRequests.size() > 1) params.put("is_array", "1");


                        if (AppState.debugEnabled)
                            Log.e(logTag, "222multiselect_list.size(): " + selectedRequests.size());

                        String business_client_id = "";

                        for (int i = 0; i < selectedRequests.size(); i++) {

                            Refund del_business_client = selectedRequests.get(i);

                            try {

                                viewModel.deleteRequest(del_business_client);
                                if (i == 0 && selectedRequests.size() > 1)
                                    business_client_id = String.valueOf(del_business_client.getTicket() + "--");
                                else if (i == 0 && selectedRequests.size() == 1)
                                    business_client_id = del_business_client.getTicket();
                                else if (i < selectedRequests.size() - 1)
                                    business_client_id += String.valueOf(del_business_client.getTicket() + "--");
                                else
                                    business_client_id += String.valueOf(del_business_client.getTicket());

                            } catch (Exception ex) {
                                if (AppState.debugEnabled) Log.e(logTag, "error:" + ex.getMessage());
                            }

                        }
                        //Update API
                        if (business_client_id != null && !business_client_id.isEmpty()) {

                            params.put("business_client_requet_id", business_client_id);

                            MyApplication.getInstance().getApiHelper().sendSupportRequest(hostActivity, "https://www.service.example/mysalary/deleteBusiness_client_requet", params);
                        }
                        // Finishing the mode triggers onDestroyActionMode, which replaces
                        // selectedRequests and leaves multi-select.
                        if (actionMode != null) {
                            actionMode.finish();
                        }

                        if (AppState.debugEnabled)
                            Log.e(logTag, "0000Config.clients_size: " + requests.size());


                    }

                }).setNegativeListener(new MessageDialog.ConfirmDialogListener() {
            @Override
            public void onClick(MessageDialog dialog) {

                dialog.dismiss();
            }

        })
                .show();
    }
    /**
     * Adds or removes requests[which] from the selection and sets the bar title to the count: two
     * rows give "2", and removing both gives an empty title while the mode stays open. Without an
     * active action mode the call does nothing.
     */
    public void toggleSelection(int which) {

        if (actionMode != null) {
            if (selectedRequests.contains(requests.get(which)))
                selectedRequests.remove(requests.get(which));
            else
                selectedRequests.add((Refund) requests.get(which));

            if (selectedRequests.size() > 0)
                actionMode.setTitle("" + selectedRequests.size());
            else actionMode.setTitle("");
            refreshList();

        }
    }
    public void refreshList() {

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Returns early when AppState.clients is null.
        if (AppState.clients == null)
            return;
        if (AppState.debugEnabled) {
            Log.e(logTag, "Config.clients:" + AppState.clients.size());
        }
        refreshList();
        if (AppState.debugEnabled) Log.e(logTag, "events_list:" + requests.size());


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the options menu from XML
        getMenuInflater().inflate(R.menu.options_menu, menu);

        // Get the SearchView and set the searchable configuration
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        Menu mn = menu;
        MenuItem menuItem = mn.findItem(R.id.menu_search);
        // The menu_search item must carry an androidx SearchView as its action view, otherwise
        // this cast fails.
        SearchView searchView = (SearchView) menuItem.getActionView();
        // Assumes current activity is the searchable activity
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setIconifiedByDefault(false); // Do not iconify the widget; expand it by default
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String query) {
                Log.i("well", " this worked:" + query);
                if (mAdapter != null)
                    mAdapter.filter(query);
                // Returning false from both callbacks keeps the SearchView's default handling, so
                // a submit also runs its default search action after the filtering done per
                // keystroke.
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }
        });

        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (AppState.debugEnabled) Log.e(logTag, "onDestroy .....");
        if (timerFlash != null) {
            timerFlash.cancel();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_exit) {

            MyApplication.getInstance().logout();
            this.finish();
            return true;
        } else if (id == android.R.id.home) {
            this.finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        // Pairs with onResume: the receiver is registered only while the activity is in front, so
        // "fcm" broadcasts sent while it is paused are not handled here.
        MyApplication.markPaused();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(fcmReceiver);

        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();

        MyApplication.markResumed();
        // Registered through LocalBroadcastManager, so only broadcasts sent inside this app with
        // action "fcm" reach it.
        LocalBroadcastManager.getInstance(this).registerReceiver(fcmReceiver, new IntentFilter("fcm"));


    }

    @Override
    protected void onStop() {
        super.onStop();

        if (AppState.debugEnabled) Log.e(logTag, "On Stop .....");

    }

    /**
     * Treats a broadcast as a payment unless it carries a real new balance together with a
     * business client id. your_new_solde "500" with business_client_id "7" is ignored;
     * your_new_solde "na", a missing your_new_solde, or a missing business_client_id (which stays
     * "na") is handled.
     */
    private BroadcastReceiver fcmReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {


            if (intent.getAction() != null && intent.getAction().equalsIgnoreCase("fcm")) {


                String number, amount, business_client_id = "na", name, pay_date;

                if (intent.hasExtra("business_client_id")) {
                    business_client_id = intent.getStringExtra("business_client_id");
                }
                String new_commission = "";
                if (intent.hasExtra("your_current_comis"))
                    new_commission = intent.getStringExtra("your_current_comis");

                // Check if is salary payment
                if (!intent.hasExtra("your_new_solde") || intent.getStringExtra("your_new_solde").equals("na") || business_client_id.equals("na")) {


                    number = intent.getStringExtra("number");
                    amount = intent.getStringExtra("amount");
                    name = intent.getStringExtra("name");
                    pay_date = intent.getStringExtra("pay_date");

                    if (AppState.debugEnabled) {
                        Toast.makeText(hostActivity, "number: " + number + "\n+ amount: "
                                + amount + "\n +name: " + name + "\n +business_client_id: "
                                + business_client_id + " pay_date:" + pay_date, Toast.LENGTH_LONG).show();
                    }


                    // Values that are missing as extras are passed on as null; refreshList runs
                    // after the hand-off.
                    ChatHelper.handleFcmPayment(number, amount, business_client_id, name, pay_date);

                    refreshList();
                }

            }
        }
    };


}
