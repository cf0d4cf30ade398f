/*
 * Shows the shared list of collect agents in a RecyclerView and filters it from the search field.
 * A tap opens ActivityCollectAgent, as does the create button, and a long press starts an action
 * mode that selects agents for deletion. The static collectAgents and multiselect_list are handed
 * to CollectAgentAdapter, and refreshList pushes the current references back into it after each
 * change. onResume reloads the AppState lists from the preference manager, while onStop and the
 * home button write payments, clients and collect agents back. While the activity is resumed, a
 * local broadcast receiver passes payment extras to ChatHelper.handleFcmPayment.
 */
package com.raldelix.djanguipay.ui.activity;

import android.app.Activity;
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
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.raldelix.djanguipay.R;
import com.raldelix.djanguipay.adapter.CollectAgentAdapter;
import com.raldelix.djanguipay.app.MyApplication;
import com.raldelix.djanguipay.helper.ChatHelper;
import com.raldelix.djanguipay.model.Agent;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.config.AppState;

import dialog.MessageDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.device.RecyclerItemClickListener;

/**
 * Lists the collect agents held in AppState.collectAgents, with search filtering, tap to open
 * one, and long-press multi-selection for deleting.
 */
public class ActivityCollectAgents extends AppCompatActivity {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.fab_create_account)
    FloatingActionButton mFloatingActionButton;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    private final static String logTag = ActivityCollectAgents.class.getSimpleName() + "djanguipay";


    /**
     * The same request code is used for creating and for opening an agent; onActivityResult checks
     * neither it nor the result code and refreshes in every case.
     */
    static int createRequestCode = 10012;
    /**
     * Static and reassigned to AppState.collectAgents or AppState.deletedCollectAgents, so it points at
     * shared lists rather than holding its own copy.
     */
    public static ArrayList collectAgents = new ArrayList<>();
    private CollectAgentAdapter adapter;

    /**
     * Agents selected in action mode. It is replaced by a new list when a selection starts and
     * when the mode ends, so the adapter must be handed the new reference each time, which
     * refreshList does.
     */
    public static ArrayList multiselect_list = new ArrayList<>();

    ActionMode mActionMode;
    Menu menu;
    /**
     * True from the first long press until the action mode ends; while it is set, a tap toggles
     * selection instead of opening the agent.
     */
    boolean multi_select = false;
    /**
     * Used as the context for the debug toast and the delete request, because inside the anonymous
     * listeners below, this refers to the listener.
     */
    Activity a_t_v;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_agents);
        // Binding has to happen before the toolbar, button and list fields are used below,
        // otherwise they are still null.
        ButterKnife.bind(this);
        a_t_v = this;


        toolbar.setTitle(R.string.collect_agents);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }


        mFloatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ActivityCollectAgents.this, ActivityCollectAgent.class);
                // Unlike a tap on a row, no position extra is put here.
                startActivityForResult(intent, createRequestCode);
            }
        });

        // The create button only shows while AppState.connectionMode is zero.
        if (AppState.connectionMode != 0)
            mFloatingActionButton.setVisibility(View.GONE);


        recyclerview.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(RecyclerView.VERTICAL);
        recyclerview.setLayoutManager(llm);
        llm.setReverseLayout(false);



        // When AppState.collectAgents is null, no adapter is set here; refreshList, called from
        // onResume, creates one later from the static list.
        if (AppState.collectAgents != null) {
            collectAgents = AppState.collectAgents;
            adapter = new CollectAgentAdapter(this, collectAgents, multiselect_list);
            recyclerview.setAdapter(adapter);
        }


        recyclerview.addOnItemTouchListener(new RecyclerItemClickListener(this, recyclerview, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //If the multiselect is enabled then on click should perform multiselection
                if (multi_select)
                    multi_select(position);
                else {
                    clickedPosition = position;

                    Intent intent = new Intent(ActivityCollectAgents.this, ActivityCollectAgent.class);
                    // Sends the item's index in adapter.agents rather than the raw row position,
                    // so the two can differ when getItem reads another list. If the item is not in
                    // agents, indexOf gives -1.
                    intent.putExtra("position", adapter.agents.indexOf(adapter.getItem(position)));
                    startActivityForResult(intent, createRequestCode /*requestCode*/);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

                // Only the first long press starts a fresh selection and the action mode; later
                // long presses just toggle the pressed row like a tap.
                if (!multi_select) {
                    multiselect_list = new ArrayList();
                    multi_select = true;

                    // The null check keeps a second action mode from being started on top of a
                    // running one.
                    if (mActionMode == null)
                        mActionMode = startActionMode(mActionModeCallback);
                }

                // If startActionMode returned null, multi_select does nothing and the row stays
                // unselected.
                multi_select(position);

            }
        }));

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.options_menu, menu);

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        MenuItem myActionMenuItem = menu.findItem( R.id.menu_search);
        final SearchView androidx_sv = (SearchView)myActionMenuItem.getActionView();
        androidx_sv.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // Keeps the search field expanded in the toolbar instead of showing only an icon.
        androidx_sv.setIconifiedByDefault(false);

        androidx_sv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves the submit to the SearchView's default handling;
                // filtering already happens as the text changes.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                Log.i("well", " this worked:" + newText);
                // Filters on every change of the text; text typed before an adapter exists is
                // ignored.
                if(null != adapter)
                    adapter.filterAgents(newText);
                return false;
            }
        });

        return true;
    }




    @Override
    public void onDestroy() {
        super.onDestroy();
        if (AppState.debugEnabled)
            Log.e(logTag, "onDestroy .....");

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_exit) {

            // Exits without the explicit saves done for the home button; onStop still writes the
            // lists once the activity stops.
            MyApplication.getInstance().exitApp();
            finish();
            return true;
        }else if(id == android.R.id.home){
            // Before finishing, the home button saves each of the three lists, skipping any that
            // is null.
            if (AppState.payments != null)
                MyApplication.getInstance().getPreferenceManager().setPayments(AppState.payments);
            if (AppState.clients != null)
                MyApplication.getInstance().getPreferenceManager().setClients(AppState.clients);
            if (AppState.collectAgents != null)
                MyApplication.getInstance().getPreferenceManager().setCollectAgents(AppState.collectAgents);

            finish();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        MyApplication.markPaused();

        // Registered in onResume and removed here, so payment broadcasts are handled only while
        // this activity is in the foreground; the two calls must stay paired.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(fcmReceiver);

        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyApplication.markResumed();


        LocalBroadcastManager.getInstance(this).registerReceiver(fcmReceiver, new IntentFilter("fcm"));


        // Each time the activity resumes, including after returning from ActivityCollectAgent,
        // every list is reloaded from the preference manager, replacing whatever AppState held in
        // memory.
        AppState.payments = MyApplication.getInstance().getPreferenceManager().getPayments();
        AppState.clients = MyApplication.getInstance().getPreferenceManager().getClients();
        AppState.employeeList = MyApplication.getInstance().getPreferenceManager().getEmployes();
        AppState.collectAgents = MyApplication.getInstance().getPreferenceManager().getCollectAgents();
        // Shows the lists just loaded.
        refreshList();

    }

    private BroadcastReceiver fcmReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The null check comes first so equalsIgnoreCase is never called on a null action.
            if (intent.getAction() != null && intent.getAction().equalsIgnoreCase("fcm")) {
                String number = intent.getStringExtra("number");
                String amount = intent.getStringExtra("amount");
                String business_client_id = intent.getStringExtra("business_client_id");
                String name = intent.getStringExtra("name");
                String pay_date = intent.getStringExtra("pay_date");

                // The payment details toast is only shown while AppState.debugEnabled is set; the
                // payment is handled either way.
                if (AppState.debugEnabled)
                    Toast.makeText(a_t_v, "number: " + number + "\n" + "+ amount: " + amount + "\n +name: " + name + "\n +business_client_id: " + business_client_id + " pay_date:" + pay_date, Toast.LENGTH_LONG).show();
                // Extras missing from the intent arrive here as null and are passed on unchanged.
                ChatHelper.handleFcmPayment(number, amount, business_client_id, name, pay_date);
            }
        }
    };

    @Override
    protected void onStop() {
        super.onStop();

        if (AppState.debugEnabled)
            Log.e(logTag, "On Stop .....");

        // Saves whenever the activity stops, so deletions made here are persisted; a null list is
        // skipped rather than written.
        if (AppState.payments != null) 
            MyApplication.getInstance().getPreferenceManager().setPayments(AppState.payments);
        if (AppState.clients != null) 
            MyApplication.getInstance().getPreferenceManager().setClients(AppState.clients);
        if (AppState.collectAgents != null) 
            MyApplication.getInstance().getPreferenceManager().setCollectAgents(AppState.collectAgents);

    }


    /**
     * Toggles the agent at the given row in the selection and shows the count as the action mode
     * title. For example, selecting two rows shows "2", and deselecting both shows an empty title.
     * Does nothing when no action mode is active. contains and remove match by Agent.equals.
     */
    public void multi_select(int position) {
        if (mActionMode != null) {
            if (multiselect_list.contains(adapter.getItem(position)))
                multiselect_list.remove(adapter.getItem(position));
            else
                multiselect_list.add(adapter.getItem(position));

            if (multiselect_list.size() > 0)
                mActionMode.setTitle("" + multiselect_list.size());
            else
                mActionMode.setTitle("");

            // Pushes the changed selection into the adapter so that it can redraw the selected
            // rows.
            refreshList();

        }
    }

    /**
     * Re-points the list at AppState.collectAgents when present, creates the adapter on first
     * use, then pushes the current list and selection into it.
     */
    public void refreshList() {

        if (AppState.collectAgents != null)
            collectAgents = AppState.collectAgents;

        // An adapter is created only when none exists yet, for example when onCreate found
        // AppState.collectAgents null.
        if (adapter == null && collectAgents != null) {
            if (AppState.debugEnabled)
                Log.e(logTag, "1mAdapter:" + adapter);
            adapter = new CollectAgentAdapter(this, collectAgents, multiselect_list);

            adapter.setAgents(collectAgents);
            recyclerview.setAdapter(adapter);
        }

        if (AppState.debugEnabled) {
            Log.e(logTag, "2mAdapter:" + adapter);
            Log.e(logTag, "2events_list_size:" + collectAgents.size());
        }

        if (adapter != null) {
            if (AppState.debugEnabled) {
                Log.e(logTag, "3mAdapter:" + adapter);
                Log.e(logTag, "3events_list_size:" + collectAgents.size());
            }
            // Reassigned on every call because multiselect_list and collectAgents may be new
            // objects since the adapter was built.
            adapter.selectedAgents = multiselect_list;
            adapter.agents = collectAgents;

            adapter.setAgents(collectAgents);


            // Redraws every row, since the list, the selection or both may have changed.
            adapter.notifyDataSetChanged();
        }


    }

    int clickedPosition = 0;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (AppState.debugEnabled)
            if(null != AppState.collectAgents)
                Log.e(logTag, "Config.employes:" + AppState.collectAgents.size());
        // This runs before onResume, so it shows the in-memory AppState list; onResume then
        // reloads from preferences and refreshes again.
        refreshList();
    }

    /*--------------------------------------multiselection menus------------------------------------*/

    private ActionMode.Callback mActionModeCallback = new ActionMode.Callback() {


        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            MenuInflater inflater = mode.getMenuInflater();
            inflater.inflate(R.menu.menu_employe_multi_select, menu);
            // Keeps the action mode's menu in the activity's menu field.
            ActivityCollectAgents.this.menu = menu;

            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // False tells the framework the menu was not changed.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            switch (item.getItemId()) {

                case R.id.action_delete:
                    // Only opens the confirmation dialog; the action mode and selection stay until
                    // the user confirms.
                    deleteSelectedAgents();
                    return true;
                default:
                    return false;
            }
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Runs both when the user closes the mode and when the delete confirmation finishes
            // it. It resets the selection state so the next long press starts afresh, and
            // refreshList hands the new empty list to the adapter.
            mActionMode = null;
            multi_select = false;
            multiselect_list = new ArrayList();
            refreshList();
        }
    };

    /**
     * Asks for confirmation first. Only on yes are the selected agents removed from
     * AppState.collectAgents and their ids sent in a single request; cancel just dismisses the
     * dialog and leaves the mode and selection as they were.
     */
    void deleteSelectedAgents() {
        final MessageDialog confirm_dialog_i = new MessageDialog(ActivityCollectAgents.this, 3);

        confirm_dialog_i
                .setTitleText(getResources().getString(R.string.confirm_delete_employe_title))
                .setContentText(getResources().getString(R.string.confirm_delete_employe_msg))
                .setConfirmText(getResources().getString(R.string.yes))
                .setCancelText(getResources().getString(R.string.no))
                .setConfirmClickListener(new MessageDialog.ConfirmDialogListener() {
                    @Override
                    public void onClick(MessageDialog dialog) {
                        dialog.dismiss();
                        Map<String, String> params = new HashMap();


                        // is_array is put only when more than one agent is selected; with a single
                        // agent, only the plain id is sent.
                        if (multiselect_list.size() > 1)
                            params.put("is_array", "1");

                        // Guarantees a non-null list both for the search loop below and for the
                        // list that is shown again at the end.
                        if(null == AppState.collectAgents)
                            AppState.collectAgents = new ArrayList<Agent>();

                        if (AppState.debugEnabled) {
                            Log.e(logTag, "222multiselect_list.size(): " + multiselect_list.size());
                            Log.e(logTag, "222Config.employes.size(): " + AppState.employeeList.size());
                        }

                        String business_client_str = "";
                        for (int i = 0; i < multiselect_list.size(); i++) {
                            Agent delete_agent = (Agent) multiselect_list.get(i);



                            if (AppState.debugEnabled) {
                                Log.e(logTag, "INNN_employes.size(): " + AppState.employeeList.size());
                                Log.e(logTag, "INNN_Employe: " + delete_agent.toString());
                                Log.e(logTag, "INNN_Employe_getFirstName: " + delete_agent.getFirstName());
                                Log.e(logTag, "INNN_Employe_getLastNam: " + delete_agent.getLastNam());

                            }

                            // q tracks the index of the current element, so the match can be
                            // removed by position.
                            int q=0;
                            for (Agent ep : AppState.collectAgents) {
                                if (AppState.debugEnabled) {
                                    Log.e(logTag, "bbb_ep_getFirstName: " + ep.getFirstName());
                                    Log.e(logTag, "bbb_ep_getLastNam: " + ep.getLastNam());

                                    Log.e(logTag, "bbb_Employe_getFirstName: " + delete_agent.getFirstName());
                                    Log.e(logTag, "bbb_Employe_getLastNam: " + delete_agent.getLastNam());

                                }
                                // The first agent whose last name, first name and phone all match
                                // is removed. The break right after the removal is required,
                                // because continuing the for-each over a list just changed would
                                // throw ConcurrentModificationException. If none match, nothing is
                                // removed, but the agent is still marked and recorded below.
                                if (ep.getLastNam().equals(delete_agent.getLastNam())
                                        && ep.getFirstName().equals(delete_agent.getFirstName())
                                        && ep.getPhone().equals(delete_agent.getPhone())) {
                                    if (AppState.debugEnabled)
                                        Log.e(logTag, "oopy deleted");
                                    AppState.collectAgents.remove(q);
                                    break;
                                }
                                q++;
                            }

                            // Deleted agents are marked "1" and added to AppState.deletedCollectAgents,
                            // which becomes the shown list after the loop.
                            delete_agent.setDeleted("1");

                            if (AppState.deletedCollectAgents == null)
                                AppState.deletedCollectAgents = new ArrayList<>();
                            AppState.deletedCollectAgents.add(delete_agent);



                            // Joins the agent ids with "--", adding the separator after every id
                            // but the last. For example, ids 7, 12 and 30 give "7--12--30", and a
                            // single id 7 gives just "7".
                            if (i == 0 && multiselect_list.size() > 1)
                                business_client_str = delete_agent.getAgent_id() + "--";
                            else if (i == 0 && multiselect_list.size() == 1)
                                business_client_str = delete_agent.getAgent_id();
                            else if (i < multiselect_list.size() - 1)
                                business_client_str = business_client_str + delete_agent.getAgent_id() + "--";
                            else
                                business_client_str = business_client_str + delete_agent.getAgent_id();


                        }

                        // The request is sent only when the joined id string is non-empty.
                        if (null != business_client_str && !business_client_str.isEmpty()) {
                            params.put("business_agent_id", business_client_str);

                            MyApplication.getInstance().getApiHelper().sendSupportRequest(a_t_v,
                                    "https://www.payapp.example/mysalary/deleteBusiness_agent",
                                    params);
                        }


                        // Finishing the mode runs onDestroyActionMode, which clears the selection
                        // and calls refreshList. The lines below then replace the shown list with
                        // AppState.deletedCollectAgents.
                        if (mActionMode != null)
                            mActionMode.finish();

                        if (AppState.debugEnabled)
                            Log.e(logTag, "0000Config.employes_size: " + AppState.employeeList.size());



                        // Points the shown list back at AppState.collectAgents, from which the
                        // matched agents were removed above, and redraws the adapter.
                        collectAgents = AppState.collectAgents;
                        adapter.setAgents(collectAgents);
                        adapter.notifyDataSetChanged();

                    }
                })
                .setCancelClickListener(new MessageDialog.ConfirmDialogListener() {
                    @Override
                    public void onClick(MessageDialog dialog) {
                        // Cancelling only closes the dialog; the action mode stays open with its
                        // selection.
                        dialog.dismiss();
                    }
                })
                .show();
    }


}
