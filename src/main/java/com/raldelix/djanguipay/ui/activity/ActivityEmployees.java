/*
 * Lists the employees held in AppState.employeeList in a RecyclerView, with a search box that
 * filters the adapter as the text changes. A tap opens ActivityEmploye for that employee. A long
 * press starts a contextual action mode in which taps toggle items in selectedEmployees, and its
 * delete action removes the chosen employees from the list, saves the list to preferences and
 * posts their ids in one request. onResume reloads every AppState list from preferences and then
 * calls refreshList. Up writes those lists back before finishing. The static employees and
 * selectedEmployees lists are handed to EmployeAdapter, so the adapter is re-pointed at them
 * whenever either list object is replaced.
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

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raldelix.djanguipay.R;
import com.raldelix.djanguipay.adapter.EmployeAdapter;
import com.raldelix.djanguipay.app.MyApplication;
import com.raldelix.djanguipay.helper.ChatHelper;
import com.raldelix.djanguipay.model.Employe;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.config.AppState;
import dialog.MessageDialog;
import app.device.RecyclerItemClickListener;

public class ActivityEmployees extends androidx.appcompat.app.AppCompatActivity {
    /**
     * After onCreate or refreshList this is the same object as AppState.employeeList, not a copy,
     * and it is the list the adapter displays.
     */
    public static ArrayList employees = new ArrayList();
    /**
     * Filled by toggleSelection with adapter items. A new empty list replaces it when a long press
     * starts selection and when the action mode ends.
     */
    public static ArrayList selectedEmployees = new ArrayList();
    static private String TAG = ActivityEmployees.class.getSimpleName() + "djanguipay";
    /**
     * Used for both launches of ActivityEmploye. onActivityResult refreshes the list without
     * checking it.
     */
    static int REQUEST_CODE = 10012;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.fab_create_account)
    FloatingActionButton mFloatingActionButton;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    Activity activity;
    int position = 0;
    /**
     * True from the first long press until onDestroyActionMode, and while it is set, taps toggle
     * selection instead of opening an employee.
     */
    boolean selectionMode = false;
    Menu menu;
    private EmployeAdapter mAdapter;
    /**
     * Non-null only while the contextual bar is shown; toggleSelection does nothing when it is
     * null.
     */
    ActionMode actionMode;

    /**
     * After the user confirms, each selected employee is removed from AppState.employeeList and
     * queued in AppState.deletedEmployes with deleted set to "1". The ids are then posted in a single
     * request.
     */
    void confirmAndDeleteSelected() {// Create an alert builder
        // Only the confirm listener changes any state. Cancel just dismisses the dialog.
        new MessageDialog(this, 3).setTitleText(getResources().getString(R.string.confirm_delete_employe_title))
                .setContentText(getResources().getString(R.string.confirm_delete_employe_msg))
                .setConfirmText(getResources().getString(R.string.yes)).setCancelText(getResources().getString(R.string.no)).setConfirmClickListener(new MessageDialog.ConfirmDialogListener() {
            @Override
            public void onClick(MessageDialog dialog) {
                dialog.dismiss();
                String table_booking_idArray = "", employe_id;
                Map<String, String> params = new HashMap<String, String>();
                // The "is_array" flag is sent only when more than one employee is selected. A
                // single id is sent on its own.
                if (selectedEmployees.size() > 1)
                    params.put("is_array", "1");
                // An empty list lets the matching loop and later size() calls run even if nothing
                // has been loaded yet.
                if (null == AppState.employeeList) AppState.employeeList = new ArrayList<Employe>();
                if (AppState.debugEnabled)
                    Log.e(TAG, "222multiselect_list.size(): " + selectedEmployees.size());
                if (AppState.debugEnabled)
                    Log.e(TAG, "222Config.employes.size(): " + AppState.employeeList.size());
                // Each selected employee is looked up in the full list independently. A selected
                // employee with no match is neither removed nor added to the id string.
                for (int i = 0; i < selectedEmployees.size(); i++) {
                    Employe ep = (Employe) selectedEmployees.get(i);
                    if (AppState.debugEnabled)
                        Log.e(TAG, "INNN_employes.size(): " + AppState.employeeList.size());
                    if (AppState.debugEnabled)
                        Log.e(TAG, "INNN_Employe: " + ep.toString());
                    if (AppState.debugEnabled)
                        Log.e(TAG, "INNN_Employe_getFirstName: " + ep.getFirstName());
                    if (AppState.debugEnabled)
                        Log.e(TAG, "INNN_Employe_getLastNam: " + ep.getLastNam());
                    // find employe
                    boolean found = false;
                    // Tracks the index of eps in AppState.employeeList, because the for-each loop
                    // gives none.
                    int found_position = 0;
                    for (Employe eps : AppState.employeeList) { // Test if searched value is inside array

                        if (AppState.debugEnabled)
                            Log.e(TAG, "bbb_ep_getFirstName: " + eps.getFirstName());
                        if (AppState.debugEnabled)
                            Log.e(TAG, "bbb_ep_getLastNam: " + eps.getLastNam());
                        if (AppState.debugEnabled)
                            Log.e(TAG, "bbb_Employe_getFirstName: " + ep.getFirstName());
                        if (AppState.debugEnabled)
                            Log.e(TAG, "bbb_Employe_getLastNam: " + ep.getLastNam());
                        // Matches on last name, first name and phone rather than on the id. When
                        // several entries match, only the first one is removed for each selected
                        // employee.
                        if (!found && eps.getLastNam().equals(ep.getLastNam()) && eps.getFirstName().equals(ep.getFirstName()) && eps.getPhone().equals(ep.getPhone())) // if found value (ep)
                        {
                            employe_id = ep.getEmploye_id();
                            if (AppState.debugEnabled) Log.e(TAG, "oopy deleted: " + employe_id);
                            ep.setDeleted("1");
                            if (null == AppState.deletedEmployes)
                                AppState.deletedEmployes = new ArrayList<Employe>();
                            AppState.deletedEmployes.add(ep);
                            // ids are joined with "--" when several employees are deleted
                            if (i == 0 && selectedEmployees.size() > 1)
                                table_booking_idArray = employe_id + "--";
                            else if (i == 0 && selectedEmployees.size() == 1)
                                table_booking_idArray = ep.getEmploye_id();
                            else if (i < selectedEmployees.size() - 1)
                                table_booking_idArray = table_booking_idArray + employe_id + "--";
                            else table_booking_idArray = table_booking_idArray + employe_id;
                            // Example: if employees with ids 4, 7 and 9 are selected and all are
                            // found, the string grows to "4--", then "4--7--", then "4--7--9".
                            if (AppState.debugEnabled && null != table_booking_idArray)
                                Log.e(TAG, "yyxxxtable_booking_idArray: " + table_booking_idArray);
                            found = true;
                            // The entry is removed by its counted index, and the break that
                            // follows is required. Continuing the for-each loop over a list that
                            // was just changed would throw ConcurrentModificationException.
                            AppState.employeeList.remove(found_position);
                            break;
                        }
                        // Counts only the entries that did not match, so found_position always
                        // equals the index of eps.
                        found_position++;
                    }
                }
                if (AppState.debugEnabled && null != table_booking_idArray)
                    Log.e(TAG, "table_booking_idArray: " + table_booking_idArray);
                if (AppState.debugEnabled && null != AppState.deletedEmployes)
                    Log.e(TAG, "Config.employes_deleted.size: " + AppState.deletedEmployes.size());
                // The request is sent only when at least one id was collected. The list is still
                // saved below even when nothing matched.
                if (table_booking_idArray != null && !table_booking_idArray.isEmpty()) {
                    params.put("business_employe_id", table_booking_idArray);
                    MyApplication.getInstance().getApiHelper().sendSupportRequest(activity, "https://service.example/mysalary/deleteBusiness_employe", params);
                }
                // Finishing the mode runs onDestroyActionMode, which clears the selection and
                // refreshes the list.
                if (actionMode != null) actionMode.finish();
                if (AppState.debugEnabled)
                    Log.e(TAG, "0000Config.employes_size: " + AppState.employeeList.size());
                // employees now refers to the same list object as AppState.employeeList.
                employees = AppState.employeeList;
                // Saving here matters because onResume reloads AppState.employeeList from
                // preferences, and without it the deleted employees would come back.
                MyApplication.getInstance().getPreferenceManager().setEmployes(AppState.employeeList);
                mAdapter.setDisplayedEmployes(employees);
                mAdapter.notifyDataSetChanged();
            }
        }).setCancelClickListener(new MessageDialog.ConfirmDialogListener() {
            @Override
            public void onClick(MessageDialog dialog) {
                dialog.dismiss();
            }
        }).show();

    }

    /**
     * Adds the adapter item at position to selectedEmployees, or removes it if it is already
     * there. Membership uses the item's equals through ArrayList.contains and remove. The action
     * bar title shows the count, or is blank at zero, and refreshList then redraws the highlights.
     */
    public void toggleSelection(int position) {
        if (actionMode != null) {
            if (selectedEmployees.contains(mAdapter.getItem(position)))
                selectedEmployees.remove(mAdapter.getItem(position));
            else selectedEmployees.add(mAdapter.getItem(position));
            if (selectedEmployees.size() > 0)
                actionMode.setTitle("" + selectedEmployees.size());
            else actionMode.setTitle("");
            refreshList();
        }
    }

    /**
     * Points employees at AppState.employeeList when it exists, creates the adapter on first use,
     * then pushes the current lists into it.
     */
    public void refreshList() {
        if (null != AppState.employeeList) employees = AppState.employeeList;
        // The adapter can still be missing here if AppState.employeeList was null during onCreate.
        if (mAdapter == null && employees != null) {
            if (AppState.debugEnabled) Log.e(TAG, "1mAdapter:" + mAdapter);
            mAdapter = new EmployeAdapter(this, employees, selectedEmployees);
            mAdapter.setDisplayedEmployes(employees);
            recyclerview.setAdapter(mAdapter);
        }
        if (AppState.debugEnabled) Log.e(TAG, "2mAdapter:" + mAdapter);
        if (AppState.debugEnabled) Log.e(TAG, "2events_list_size:" + employees.size());
        // Both lists are reassigned on every refresh because the static fields can point to new
        // objects after a long press, after the action mode ends, or after onResume reloads the
        // list. Without this, the adapter would keep its old references.
        if (mAdapter != null) {
            if (AppState.debugEnabled) Log.e(TAG, "3mAdapter:" + mAdapter);
            if (AppState.debugEnabled) Log.e(TAG, "3events_list_size:" + employees.size());
            mAdapter.selectedEmployes = selectedEmployees;
            mAdapter.employes = employees;
            mAdapter.setDisplayedEmployes(employees);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Refreshes for any request or result code, so the list shows AppState.employeeList as it
     * stands on return.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (AppState.debugEnabled && null != AppState.employeeList)
            Log.e(TAG, "Config.employes:" + AppState.employeeList.size());
        refreshList();
        if (AppState.debugEnabled) Log.e(TAG, "events_list:" + employees.size());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employees);
        ButterKnife.bind(this);
        activity = this;
        toolbar.setTitle(R.string.personal);
        setSupportActionBar(toolbar);
        androidx.appcompat.app.ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowHomeEnabled(true);
        }
        mFloatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityEmployees.this, ActivityEmploye.class);
                startActivityForResult(intent, REQUEST_CODE);
            }
        });
        // The add button is hidden whenever AppState.connectionMode is not zero.
        if (AppState.connectionMode != 0)
            mFloatingActionButton.setVisibility(View.GONE);

        // setHasFixedSize lets the RecyclerView skip relayout of its own size when the adapter
        // content changes.
        recyclerview.setHasFixedSize(true);
        final LinearLayoutManager llmAgenda = new LinearLayoutManager(this);
        llmAgenda.setOrientation(RecyclerView.VERTICAL);
        recyclerview.setLayoutManager(llmAgenda);
        llmAgenda.setReverseLayout(false);
        // The adapter is created here only when a list already exists. Otherwise refreshList,
        // called from onResume after the reload, creates it.
        if (null != AppState.employeeList) {
            employees = AppState.employeeList;
            mAdapter = new EmployeAdapter(this, employees, selectedEmployees);
            recyclerview.setAdapter(mAdapter);
        }
        recyclerview.addOnItemTouchListener(new RecyclerItemClickListener(this, recyclerview, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (selectionMode) toggleSelection(position);
                else {
                    // Records the tapped row before opening the employee screen.
                    ActivityEmployees.this.position = position;
                    Intent i = new Intent(ActivityEmployees.this, ActivityEmploye.class);
                    // ActivityEmploye reads this extra as an index into AppState.employeeList.
                    i.putExtra("position", mAdapter.employes.indexOf(mAdapter.getItem(position)));
                    ActivityEmployees.this.startActivityForResult(i, REQUEST_CODE);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
                if (!selectionMode) {
                    // Each new selection starts from an empty list, so nothing from an earlier
                    // selection carries over.
                    selectedEmployees = new ArrayList();
                    selectionMode = true;
                    // The action mode is started before the toggle below because toggleSelection
                    // ignores taps while actionMode is null, and this order lets the long-pressed
                    // item become the first selection.
                    if (actionMode == null)
                        actionMode = ActivityEmployees.this.startActionMode(actionModeCallback);
                }
                toggleSelection(position);
            }
        }));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.options_menu, menu);
        SearchManager searchManager = (SearchManager) getSystemService(SEARCH_SERVICE);
        // The search view comes from the menu_search item of the options menu inflated just above.
        final SearchView searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setIconifiedByDefault(false);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                Log.i("well", " this worked:" + newText);
                // Filtering runs on every text change. Returning false leaves the default handling
                // of the query in place.
                if (mAdapter != null) mAdapter.filter(newText);
                return false;
            }
        });
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (AppState.debugEnabled) Log.e(TAG, "onDestroy .....");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_exit) {
            // Exit logs out through MyApplication and then closes this screen.
            MyApplication.getInstance().logout();
            finish();
            return true;
        }
        // onResume reloads these lists from preferences, so Up writes in-memory changes back to
        // them. A list that is null is skipped, and the stored copy stays as
        // it was.
        if(id == android.R.id.home) {
            // Each non-null list is written back before finishing.
            if (AppState.payments != null)
                MyApplication.getInstance().getPreferenceManager().setPayments( AppState.payments);
            if (AppState.clients != null)
                MyApplication.getInstance().getPreferenceManager().setClients( AppState.clients);
            if (AppState.employeeList != null) {
                if (AppState.debugEnabled)
                    Log.e(TAG, "onstop_Config.employes:" + AppState.employeeList.size());
                MyApplication.getInstance().getPreferenceManager().setEmployes( AppState.employeeList);
            }
            if (AppState.collectAgents != null)
                MyApplication.getInstance().getPreferenceManager().setCollectAgents( AppState.collectAgents);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        MyApplication.markPaused();
        // Pairs with the registration in onResume, so the receiver is never left registered while
        // paused.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(fcmReceiver);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyApplication.markResumed();
        LocalBroadcastManager.getInstance(this).registerReceiver(fcmReceiver,
                new IntentFilter("fcm"));
        AppState.payments = MyApplication.getInstance().getPreferenceManager().getPayments();
        AppState.clients = MyApplication.getInstance().getPreferenceManager().getClients();
        // This call puts a new list object in AppState.employeeList, and refreshList re-points
        // employees and the adapter at it.
        AppState.employeeList = MyApplication.getInstance().getPreferenceManager().getEmployes();
        AppState.collectAgents = MyApplication.getInstance().getPreferenceManager().getCollectAgents();
        // Shows the lists just loaded.
        refreshList();
    }

    /**
     * Receives "fcm" broadcasts and passes the payment extras to ChatHelper. The debug toast
     * appears only while AppState.debugEnabled is set.
     */
    private BroadcastReceiver fcmReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() == null) return;
            if (intent.getAction().equalsIgnoreCase("fcm")) {
                String number = intent.getStringExtra("number");
                String amount = intent.getStringExtra("amount");
                String business_client_id = intent.getStringExtra("business_client_id");
                String name = intent.getStringExtra("name");
                String pay_date = intent.getStringExtra("pay_date");
                if (AppState.debugEnabled)
                    Toast.makeText(activity, "number: " + number + "\n" + "+ amount: " + amount + "\n +name: " + name + "\n +business_client_id: " + business_client_id + " pay_date:" + pay_date, Toast.LENGTH_LONG).show();
                ChatHelper.handleFcmPayment(number, amount, business_client_id, name, pay_date);
            }
        }
    };

    /**
     * Drives the contextual bar shown during multi-select: it inflates the delete menu, sends the
     * delete action to the confirmation dialog, and resets selection when the bar closes.
     */
    private ActionMode.Callback actionModeCallback = new ActionMode.Callback() {

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // inflate a menu resource providing context menu items
            MenuInflater inflater = mode.getMenuInflater();
            inflater.inflate(R.menu.menu_employe_multi_select, menu);
            ActivityEmployees.this.menu = menu;
            return true;
        }

        // Returning false tells the framework the menu was not changed.
        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // return false if nothing is done
            return false;
        }

        // called when the user selects a contextual menu item
        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            // Only the delete item is handled, and it asks for confirmation before removing
            // anything.
            switch (item.getItemId()) {
                case R.id.action_delete:
                    confirmAndDeleteSelected();
                    return true;
                default:
                    return false;
            }
        }

        // called when the user exits the action mode
        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Runs both when the user closes the bar and after actionMode.finish() in the delete
            // flow. It resets every piece of selection state and redraws so the highlights
            // disappear.
            actionMode = null;
            selectionMode = false;
            selectedEmployees = new ArrayList();
            refreshList();
        }
    };

}
