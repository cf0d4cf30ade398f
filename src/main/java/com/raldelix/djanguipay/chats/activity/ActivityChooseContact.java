/*
 * Lets the user pick chat members for a new group. The list opens with an Administrator row,
 * followed either by the logged-in client's affiliated clients or by rows fed from the client and
 * employee view models. The first tap on a row starts a selection, seeded with a member for the
 * logged-in user, and every tap, that first one included, toggles the tapped row. The selection is
 * mirrored in a horizontal strip and in a counter in the subtitle. The floating button hands the
 * selection to ActivityNewGroupTopic through AppState.contactList and starts it with request code
 * 1511, and any return from that screen closes this one. contacts and selectedContacts are shared
 * by the observers, the tap handler and toggleSelection, all of which run on the main thread.
 */
package com.raldelix.djanguipay.chats.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raldelix.djanguipay.R;
import com.raldelix.djanguipay.app.MyApplication;
import com.raldelix.djanguipay.chats.adapter.ContactChooseAdapter;
import com.raldelix.djanguipay.chats.adapter.ContactChooseSelectAdapter;
import com.raldelix.djanguipay.model.Client;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.billing.Order;
import app.billing.Staff;
import app.config.AppState;
import app.device.RecyclerItemClickListener;
import model.ChatMember;
import app.client.ClientViewModel;
import app.client.ClientViewModelFactory;
import app.client.EmployeeViewModel;
import app.client.EmployeeViewModelFactory;

import java.util.ArrayList;
import java.util.List;

public class ActivityChooseContact extends androidx.appcompat.app.AppCompatActivity {

    private String logTag = ActivityChooseContact.class.getSimpleName() + "djanguipay";
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerview_selected)
    RecyclerView recyclerview_selected;
    @BindView(R.id.separe_line)
    View separe_line;
    @BindView(R.id.fab_add)
    FloatingActionButton mFloatingActionButton;
    ActionMode actionMode;
    @BindView(R.id.tv_subtitle)
    TextView tv_subtitle;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    Activity activity;

    /**
     * This is null until the first row tap creates it. The tap handler and onDestroyActionMode
     * replace it with a new list rather than clearing it, so anything holding an older list keeps
     * that one.
     */
    public List<ChatMember> selectedContacts;
    /**
     * A tap's position indexes this list directly, so it has to stay in step with what
     * contactAdapter last received.
     */
    public List<ChatMember> contacts;
    ContactChooseSelectAdapter selectedAdapter;
    ContactChooseAdapter contactAdapter;
    Menu actionMenu;
    /**
     * Holds the exact ChatMember objects the client observer appended on its last emission, so the
     * next emission can take them out of contacts again. employeeRows does the same for the
     * employee observer.
     */
    private List<ChatMember> clientRows = new ArrayList<>();
    private List<ChatMember> employeeRows = new ArrayList<>();

    /**
     * Takes each object in rows out of contacts by reference, not by equals, so a different member
     * with equal content stays. The scan runs from the end and stops at the first match, removing
     * one entry per row. rows is then cleared for the next emission. The cost is rows times
     * contacts comparisons.
     */
    private void removeRows(List<ChatMember> rows) {
        for (ChatMember row : rows) {
            for (int i = contacts.size() - 1; i >= 0; i--) {
                if (contacts.get(i) == row) {
                    contacts.remove(i);
                    break;
                }
            }
        }
        rows.clear();
    }

    /**
     * Turned on by the first row tap and turned off only in onDestroyActionMode.
     */
    boolean multiSelectMode = false;

    /**
     * Inflates menu_employe_multi_select and keeps the inflated menu in actionMenu.
     * onPrepareActionMode returns false, meaning the menu needs no update. action_delete is
     * reported as handled and any other item is not.
     */
    private ActionMode.Callback actionModeCallback = new ActionMode.Callback() {

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(R.menu.menu_employe_multi_select, menu);
            actionMenu = menu;
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            int id = item.getItemId();
            if (id == R.id.action_delete) {
                return true;
            }
            return false;
        }


        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Leaving the mode resets the selection state. A new empty list replaces
            // selectedContacts, so AppState.contactList keeps the old entries if it points at the
            // old list.
            actionMode = null;
            multiSelectMode=false;
            selectedContacts = new ArrayList<ChatMember>();
        }
    };

    /**
     * Adds the row at position to the selection or removes it, then redraws both lists and the
     * subtitle. It requires selectedContacts to be non-null, which the tap handler ensures by
     * creating it first. Membership goes through ChatMember's equals via contains and remove.
     */
    public void toggleSelection(int position) {

        if(AppState.debugEnabled) {
            Log.e(logTag, "multi_select11111.....");
        }
        if (selectedContacts.contains(contacts.get(position))) {
            selectedContacts.remove(contacts.get(position));
        }else{
            selectedContacts.add(contacts.get(position));
        }
        contactAdapter.setItemsWithSelection(contacts,selectedContacts);
        if(AppState.debugEnabled) {
            Log.e(logTag, "multi_select222222.....");
        }
        if(selectedContacts != null){
            if(selectedContacts.size() > 0){
                // The line under the selected strip shows only while something is selected.
                separe_line.setVisibility(View.VISIBLE);
            } else {
                separe_line.setVisibility(View.GONE);
            }
            selectedAdapter.setItems(selectedContacts);

            // The count includes the seeded logged-in member, and the total includes the
            // Administrator row. With 2 selected out of 5 rows it reads "2 " + of + "5 " +
            // selected, with no space added between the of string and the total.
            String stateinfo = selectedContacts.size() + " " + getResources().getString(R.string.of) + contacts.size() + " " + getResources().getString(R.string.selected);
            tv_subtitle.setText(stateinfo);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(AppState.debugEnabled) {
            Log.e(logTag, "2222onActivityResult...");
        }
        // returning from the group creation screen closes this one as well
        if(requestCode == 1511){
            // The result code and data are not checked, so backing out of the group screen closes
            // this one too.
            this.finish();

        }
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_contact);
        ButterKnife.bind(this);

        activity = this;

        setSupportActionBar(toolbar);
        // The window pans when the keyboard opens instead of resizing. On Lollipop and later the
        // layout also extends under the status bar.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }

        mFloatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty or never-created selection shows a toast instead. The current list is
                // stored again because the tap handler may have replaced it since onCreate stored
                // the earlier value.
                if(selectedContacts != null && selectedContacts.size() >0){
                    AppState.contactList =selectedContacts;
                    Intent intent = new Intent(activity, ActivityNewGroupTopic.class);
                    // ActivityNewGroupTopic reads the members from AppState.contactList, not from
                    // the intent.
                    startActivityForResult(intent, 1511);

                }else{
                    Toast.makeText(activity, "Nothing selected!", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // This runs before any tap, while selectedContacts is still unassigned, so it stores null.
        // The button handler stores the live list before launching.
        AppState.contactList = selectedContacts;
        separe_line.setVisibility(View.GONE);

        contactAdapter = new ContactChooseAdapter(activity);

        if(contacts == null)
            contacts = new ArrayList<>();
        // This row is added before any other, and only the observers' own rows are ever removed,
        // so the Administrator entry stays at index 0.
        ChatMember adminMember = new ChatMember();
        adminMember.setAdmin(true);
        adminMember.setName("Administrator");
        contacts.add(adminMember);

        RecyclerView.LayoutManager layoutManager_googlemap = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager_googlemap);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(contactAdapter);
        recyclerView.setHasFixedSize(true);
        // row click listener
            recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(activity, recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                if (AppState.debugEnabled) {
                    Log.e(logTag, "recyclerView click.......1111");
                }
                // First tap only: starts a fresh selection that already holds a member for the
                // logged-in user. That member is a client when one with an id is stored, else an
                // employee with an id, else a generic Administrator member.
                if (!multiSelectMode){
                    selectedContacts = new ArrayList<>();
                    multiSelectMode = true;

                    // the logged-in user is always part of the selection
                    if(MyApplication.getInstance().getPreferenceManager().getOnlyClient() != null && MyApplication.getInstance().getPreferenceManager().getOnlyClient().getClient_id() != null) {
                        ChatMember member = new ChatMember();
                        // The client is wrapped in an Order whose reference is set to the client
                        // id.
                        Order order = new Order();
                        order.setClient(MyApplication.getInstance().getPreferenceManager().getOnlyClient());
                        order.setReference(MyApplication.getInstance().getPreferenceManager().getOnlyClient().getClient_id());
                        member.setOrder(order);
                        selectedContacts.add(member);
                    }else if(MyApplication.getInstance().getPreferenceManager().getOnlyEmploye() != null && MyApplication.getInstance().getPreferenceManager().getOnlyEmploye().getEmploye_id() != null) {
                        ChatMember member = new ChatMember();
                        Staff staff = new Staff();
                        staff.setEmploye(MyApplication.getInstance().getPreferenceManager().getOnlyEmploye());
                        staff.setEmployeId(MyApplication.getInstance().getPreferenceManager().getOnlyEmploye().getEmploye_id());
                        member.setStaff(staff);
                        selectedContacts.add(member);
                    }else {
                        ChatMember member = new ChatMember();
                        member.setAdmin(true);
                        member.setName("Administrator");
                        selectedContacts.add(member);
                    }
                }


                // The mode is on by now, so the first tap both seeds the selection and toggles the
                // tapped row. For example, tapping row 3 first gives [logged-in member,
                // contacts[3]].
                if (multiSelectMode) {
                    toggleSelection(position);
                } else{
                    if(AppState.debugEnabled) {
                        Log.e(logTag, "recyclerView click.......2222");
                    }
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));

        // Horizontal strip showing the current selection. Taps on its rows do nothing.
        selectedAdapter = new ContactChooseSelectAdapter(activity);
        LinearLayoutManager layoutManager_recent = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        recyclerview_selected.setLayoutManager(layoutManager_recent);
        recyclerview_selected.setItemAnimator(new DefaultItemAnimator());
        recyclerview_selected.setAdapter(selectedAdapter);
        recyclerview_selected.setHasFixedSize(true);
        // row click listener
        recyclerview_selected.addOnItemTouchListener(new RecyclerItemClickListener(activity, recyclerview_selected, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));

        // A stored logged-in client with at least one affiliated client fixes the list to those
        // clients once, and the view models are not observed at all.
        if (MyApplication.getInstance().getPreferenceManager().getOnlyClient() != null && MyApplication.getInstance().getPreferenceManager().getOnlyClient().affiliatedClients != null && MyApplication.getInstance().getPreferenceManager().getOnlyClient().affiliatedClients.size() > 0) {
            // affiliated clients of the logged-in client
            if (this.contacts == null) {
                this.contacts = new ArrayList<>();
            }
            if(AppState.debugEnabled) {
                if(MyApplication.getInstance().getPreferenceManager().getOnlyClient().affiliatedClients != null)
                    Log.e(logTag, "vvvvvvvclients_size:"+MyApplication.getInstance().getPreferenceManager().getOnlyClient().affiliatedClients.size());
                else
                    Log.e(logTag, "vvvvvvclients_nullll");
            }
            // Each affiliated client becomes a member whose Order carries only the client. Unlike
            // the observer path, no entry is skipped here.
            for (Client client : MyApplication.getInstance().getPreferenceManager().getOnlyClient().affiliatedClients) {
                ChatMember member = new ChatMember();
                Order order = new Order();
                order.setClient(client);
                member.setOrder(order);
                contacts.add(member);

            }
                    contactAdapter.setItems(this.contacts);
        }else {
            // clients and employees from the view models
            ClientViewModel clientViewModel = ViewModelProviders.of(this, new ClientViewModelFactory(MyApplication.getInstance())).get(ClientViewModel.class);
            // Null or empty emissions leave the list untouched. Each non-empty emission replaces
            // the rows this observer added earlier in the shared contacts list. The final order of rows
            // depends on which observer emits first.
            clientViewModel.getClients().observe(this, clients -> {
                if (clients != null && clients.size() != 0) {
                    if (this.contacts == null) {
                        this.contacts = new ArrayList<>();
                    }
                    if(AppState.debugEnabled) {
                        Log.e(logTag, "vvvvvvvclients_size:"+clients.size());
                    }
                    removeRows(clientRows);
                    // start marks where this emission's rows begin. Example: contacts is
                    // [Administrator, e1, e2] and three orders arrive, one of them the logged-in
                    // client. start is 3, two rows are appended, and indices 3 to 4 are copied
                    // into clientRows.
                    int start = contacts.size();
                    for (Order order : clients) {
                        ChatMember member = new ChatMember();
                        member.setOrder(order);
                        // the logged-in client is left out
                        if (MyApplication.getInstance().getPreferenceManager().getOnlyClient() != null && MyApplication.getInstance().getPreferenceManager().getOnlyClient().getClient_id() != null) {
                            if (order.getClient() != null && order.getClient().getClient_id() != null) {
                                if (!MyApplication.getInstance().getPreferenceManager().getOnlyClient().getClient_id().equals(order.getClient().getClient_id())) {
                                    contacts.add(member);
                                }
                            } else {
                                contacts.add(member);
                            }
                        } else {
                            contacts.add(member);
                        }
                    }
                    // addAll copies the references out of the subList view, so clientRows is
                    // unaffected by later changes to contacts.
                    clientRows.addAll(contacts.subList(start, contacts.size()));
                    contactAdapter.setItems(this.contacts);
                }

            });

            // With this activity as owner, the observer gets the latest value when the activity
            // starts and stops at destroy. The view model is kept across configuration changes,
            // but a new instance rebuilds contacts in onCreate.
            EmployeeViewModel employeeViewModel = ViewModelProviders.of(this, new EmployeeViewModelFactory(MyApplication.getInstance())).get(EmployeeViewModel.class);
            employeeViewModel.getEmployees().observe(this, employees -> {
                if (employees != null && employees.size() != 0) {
                    if (this.contacts == null) {
                        this.contacts = new ArrayList<>();
                    }
                    if(AppState.debugEnabled) {
                        Log.e(logTag, "vvvvvvvemployes_size:"+employees.size());
                    }
                    removeRows(employeeRows);
                    int start = contacts.size();
                    for (Staff staff : employees) {
                        ChatMember member = new ChatMember();
                        member.setStaff(staff);
                        // the logged-in employee is left out
                        if (MyApplication.getInstance().getPreferenceManager().getOnlyEmploye() != null && MyApplication.getInstance().getPreferenceManager().getOnlyEmploye().getEmploye_id() != null && staff.getEmploye() != null && staff.getEmploye().getEmploye_id() != null) {
                            if (!MyApplication.getInstance().getPreferenceManager().getOnlyEmploye().getEmploye_id().equals(staff.getEmploye().getEmploye_id())) {
                                contacts.add(member);
                            }
                        } else{
                            contacts.add(member);
                        }

                    }
                    // Same bookkeeping as the client observer: only the rows appended by this
                    // emission are remembered for removal next time.
                    employeeRows.addAll(contacts.subList(start, contacts.size()));
                    contactAdapter.setItems(this.contacts);
                }

            });

        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.menu_search) {
            return super.onOptionsItemSelected(item);
        } else if (id == android.R.id.home) {
            // The Up arrow finishes this activity rather than navigating to a parent activity.
            this.finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        return true;
    }
}
