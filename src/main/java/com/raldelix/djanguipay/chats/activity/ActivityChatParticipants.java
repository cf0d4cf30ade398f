/*
 * Shows a chat's members as two lists: a vertical list of participants and a horizontal strip of
 * members already picked. onCreate reads the title, the creator and comma-separated client and
 * employee id strings from the launching intent. For each id string that is present and not "-1",
 * it observes a view model's list and wraps each order or staff record in a ChatMember. Records
 * whose id appears in the string go into selectedParticipants and the rest into participants. Both
 * lists are fields shared by the two observers and handed by reference to the adapters.
 */
package com.raldelix.djanguipay.chats.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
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

import app.client.ClientViewModel;
import app.client.ClientViewModelFactory;
import app.client.EmployeeViewModel;
import app.client.EmployeeViewModelFactory;
import app.billing.Order;
import app.billing.Staff;
import app.config.AppState;
import app.device.RecyclerItemClickListener;
import model.ChatMember;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holds no data source of its own: both lists are rebuilt from LiveData emissions that arrive
 * after onCreate returns.
 */
public class ActivityChatParticipants extends AppCompatActivity {

    /**
     * Assigned in onCreate before any adapter or listener is built, because those calls receive it
     * as their context.
     */
    Activity activity;

    /**
     * contactAdapter shows participants and selectedAdapter shows selectedParticipants in the
     * horizontal strip.
     */
    ContactChooseAdapter contactAdapter;
    ContactChooseSelectAdapter selectedAdapter;

    private String logTag = ActivityChatParticipants.class.getSimpleName() + "sampleapp";
    /**
     * Holds unselected members plus, when is_admin is set, one Administrator entry. It is created
     * lazily by whichever of onCreate or an observer needs it first, so it stays null if neither
     * adds anything.
     */
    public List participants;
    /**
     * Holds members whose id matched one in the intent's id strings. It stays null until the first
     * match, which is why every reader checks it for null.
     */
    public List selectedParticipants;

    /**
     * These fields are filled by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.recyclerview) RecyclerView recyclerView;
    @BindView(R.id.recyclerview_media) RecyclerView recyclerview_media;
    @BindView(R.id.tv_subtitle) TextView tv_subtitle;
    @BindView(R.id.tv_title) TextView tv_title;
    @BindView(R.id.tv_participants) TextView tv_participants;
    @BindView(R.id.separe_line) View separe_line;

    boolean ready = false;

    /**
     * A result for request code 1511 closes this screen whatever the resultCode or data; other
     * request codes are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (AppState.debugEnabled == true) {
            Log.e(logTag, "2222onActivityResult...");
        }

        if(requestCode == 1511) {
            finish();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be inflated before ButterKnife.bind, which looks the annotated views up
        // in it and fails if one is missing.
        setContentView(R.layout.activity_chat_paricipants);

        ButterKnife.bind(this);

        activity = this;

        // The toolbar must already be bound here, or getSupportActionBar below would have no bar
        // to return.
        setSupportActionBar(toolbar);

        // The window pans instead of resizing when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21 on, content is laid out behind the status bar and the insets stay stable
            // as system bars show or hide.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The up arrow this enables is handled in onOptionsItemSelected, which finishes the
            // activity.
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }

        contactAdapter = new ContactChooseAdapter(activity);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(contactAdapter);

        recyclerView.setHasFixedSize(true);

        // Taps on the participant list only log when AppState.debugEnabled is set, and long
        // presses do nothing.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(activity, recyclerView, new RecyclerItemClickListener.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {

                if (AppState.debugEnabled == true) {
                    Log.e(logTag, "recyclerView click.......1111");
                }

            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));

        selectedAdapter = new ContactChooseSelectAdapter(activity);
        // The selected strip scrolls horizontally and is not reversed.
        LinearLayoutManager mediaLayoutManager = new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false);
        recyclerview_media.setLayoutManager(mediaLayoutManager);
        recyclerview_media.setItemAnimator(new DefaultItemAnimator());
        recyclerview_media.setAdapter(selectedAdapter);
        recyclerview_media.setHasFixedSize(true);

        recyclerview_media.addOnItemTouchListener(new RecyclerItemClickListener(activity, recyclerview_media, new RecyclerItemClickListener.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));

        Intent intent = getIntent();

        // Each id extra is a comma-separated list such as "7,9". A null value or "-1" skips that
        // source entirely, while an empty string lists every record of that source as an
        // unselected participant.
        String business_client_ids = intent.getStringExtra("business_client_ids");
        String business_agent_ids = intent.getStringExtra("business_agent_ids");
        String business_employe_ids = intent.getStringExtra("business_employe_ids");

        boolean admin = intent.getBooleanExtra("is_admin", false);
        String title = intent.getStringExtra("title");

        // The creator line is only set when a title is present; otherwise both views keep their
        // layout text.
        if (title != null && !title.isEmpty()) {

            tv_title.setText(title);

            String created_by = intent.getStringExtra("created_by");

            if (created_by != null && !created_by.isEmpty()) {

                String created_by_value = getResources().getString(R.string.created_by) + " " + created_by;

                tv_subtitle.setText(created_by_value);
            }
        }

        if (AppState.debugEnabled == true) {
            Log.e(logTag, "xxxxx111business_client_ids:" + business_client_ids);
        }

        // The Administrator entry is added once here, before any observer runs, so it comes first
        // in participants and counts toward the participant total.
        if (admin == true) {

            if (participants == null) {
                participants = new ArrayList();
            }

            ChatMember admin_item = new ChatMember();
            admin_item.setAdmin(true);
            admin_item.setName("Administrator");

            participants.add(admin_item);
        }

        if (business_client_ids != null && !business_client_ids.equals("-1")) {

            if (AppState.debugEnabled == true) {
                Log.e(logTag, "xxxxx222business_client_ids:" + business_client_ids);
            }

            // The view model is scoped to this activity, so the same instance and its LiveData
            // come back after a configuration change.
            final ClientViewModel clientViewModel = ViewModelProviders.of(this, new ClientViewModelFactory(MyApplication.getInstance())).get(ClientViewModel.class);

            // With this activity as lifecycle owner, emissions arrive only while it is started.
            // Each onCreate registers a new observer whose added list starts empty.
            clientViewModel.getClients().observe(this, new Observer<List>() {
                // Entries this observer added on its last emission, taken out before the next one.
                List added = new ArrayList();

                @Override
                public void onChanged(@Nullable List items) {

                    if (AppState.debugEnabled == true) {
                        Log.e(logTag, "xxxxx111getAllClientAgentEmployes....");
                    }

                    // A null or empty emission changes nothing, so earlier entries and the shown
                    // counts stay as they were.
                    if (items != null && items.size() != 0) {

                        if (participants == null) {
                            participants = new ArrayList();
                        }

                        if (AppState.debugEnabled == true) {
                            Log.e(logTag, "xxxxx222getAllClientAgentEmployes....");
                        }

                        // Last emission's additions are undone in both lists before the rebuild,
                        // so a second emission of three orders leaves three entries, not six.
                        // Entries that other code added are not in added.
                        participants.removeAll(added);
                        if (selectedParticipants != null) {
                            selectedParticipants.removeAll(added);
                        }
                        added.clear();

                        if (!business_client_ids.isEmpty()) {

                            // split drops trailing empty strings, so "7,9," gives "7" and "9". Ids
                            // are compared as exact strings, so " 9" does not match "9".
                            String[] business_client_ids_list = business_client_ids.split(",");

                            if (business_client_ids_list != null && business_client_ids_list.length > 0) {

                                if (AppState.debugEnabled == true) {
                                    Log.e(logTag, "xxxxx333getAllClientAgentEmployes....");
                                }

                                for (Iterator it = items.iterator(); it.hasNext(); ) {

                                    Order item = (Order) it.next();

                                    // Orders without a client or client id are skipped and appear
                                    // in neither list.
                                    if (item.getClient() != null
                                            && item.getClient().getClient_id() != null) {

                                        boolean is_selected = false;

                                        for (String business_client_id : business_client_ids_list) {

                                            // Example: with ids "7,9" and orders for clients 7, 8
                                            // and 9, clients 7 and 9 go to selectedParticipants
                                            // and 8 goes to participants. The break stops at the
                                            // first matching id, so a repeated id still yields one
                                            // member.
                                            if(business_client_id.equals(item.getClient().getClient_id())) {

                                                is_selected = true;

                                                ChatMember chatMember = new ChatMember();
                                                chatMember.setOrder(item);

                                                if (selectedParticipants == null) {
                                                    selectedParticipants = new ArrayList();
                                                }

                                                selectedParticipants.add(chatMember);
                                                added.add(chatMember);

                                                break;
                                            }

                                        }

                                        if(is_selected == false) {

                                            ChatMember chatMember = new ChatMember();
                                            chatMember.setOrder(item);

                                            participants.add(chatMember);
                                            added.add(chatMember);
                                        }
                                    }
                                }
                            }
                        }
                        else {

                            // With an empty id string nothing is selected, and orders without a
                            // client are listed too.
                            for (Iterator it = items.iterator(); it.hasNext(); ) {

                                Order item = (Order) it.next();

                                ChatMember chatMember = new ChatMember();
                                chatMember.setOrder(item);

                                participants.add(chatMember);
                                added.add(chatMember);
                            }
                        }

                        if (AppState.debugEnabled == true) {
                            Log.e(logTag, "vvvvvvvevents_list_size:" + participants.size());
                        }

                        // The count covers participants only, admin entry included and selected
                        // members excluded. With 2 selected and 5 others it shows 5.
                        String s = participants.size() + " " + getResources().getString(R.string.participants);
                        tv_participants.setText(s);

                        // The adapter receives the shared list itself, which the employee observer
                        // also fills.
                        contactAdapter.setItems(participants);

                        // The separator and subtitle change only when something is selected. The
                        // separator is never hidden again here, and the subtitle keeps the creator
                        // text when nothing matched.
                        if(selectedParticipants != null && selectedParticipants.size() > 0) {

                            separe_line.setVisibility(View.VISIBLE);

                            selectedAdapter.setItems(selectedParticipants);

                            // This replaces the creator subtitle with the selected count set
                            // against the participant count, for example 2 against 5.
                            String ss = selectedParticipants.size() + " " + getResources().getString(R.string.of) + participants.size() + " " + getResources().getString(R.string.selected);

                            tv_subtitle.setText(ss);
                        }

                    }
                }
            });
        }

        if (business_employe_ids != null && !business_employe_ids.equals("-1")) {

            if (AppState.debugEnabled == true) {
                Log.e(logTag, "xxxxx222business_employe_ids:" + business_employe_ids);
            }

            final EmployeeViewModel employeViewModel = ViewModelProviders.of(this, new EmployeeViewModelFactory(MyApplication.getInstance())).get(EmployeeViewModel.class);

            // Runs the same rebuild as the client observer, but over Staff records matched on
            // employee id and stored with setStaff. Its own added list keeps it from removing the
            // client observer's entries.
            employeViewModel.getEmployees().observe(this, new Observer<List>() {
                // Entries this observer added on its last emission, taken out before the next one.
                List added = new ArrayList();

                @Override
                public void onChanged(@Nullable List items) {

                    if (AppState.debugEnabled == true) {
                        Log.e(logTag, "xxxxx111getAllClientAgentEmployes....");
                    }

                    if (items != null && items.size() != 0) {

                        if (participants == null) {
                            participants = new ArrayList();
                        }

                        if (AppState.debugEnabled == true) {
                            Log.e(logTag, "xxxxx222getAllClientAgentEmployes....");
                        }

                        participants.removeAll(added);
                        if (selectedParticipants != null) {
                            selectedParticipants.removeAll(added);
                        }
                        added.clear();

                        if (!business_employe_ids.isEmpty()) {

                            String[] business_employe_ids_list = business_employe_ids.split(",");

                            if (business_employe_ids_list != null && business_employe_ids_list.length > 0) {

                                if (AppState.debugEnabled == true) {
                                    Log.e(logTag, "xxxxx333getAllClientAgentEmployes....");
                                }

                                for (Iterator it = items.iterator(); it.hasNext(); ) {

                                    Staff item = (Staff) it.next();

                                    // Staff without an employee or employee id are left out of
                                    // both lists.
                                    if (item.getEmploye() != null
                                            && item.getEmploye().getEmploye_id() != null) {

                                        boolean is_selected = false;

                                        for (String business_employe_id : business_employe_ids_list) {

                                            if(business_employe_id.equals(item.getEmploye().getEmploye_id())) {

                                                is_selected = true;

                                                ChatMember chatMember = new ChatMember();
                                                chatMember.setStaff(item);

                                                if (selectedParticipants == null) {
                                                    selectedParticipants = new ArrayList();
                                                }
                                                selectedParticipants.add(chatMember);
                                                added.add(chatMember);

                                                break;
                                            }

                                        }

                                        if(is_selected == false) {

                                            ChatMember chatMember = new ChatMember();
                                            chatMember.setStaff(item);

                                            participants.add(chatMember);
                                            added.add(chatMember);
                                        }
                                    }
                                }
                            }
                        }
                        else {

                            // With an empty id string every staff record is listed as unselected,
                            // even those without an employee.
                            for (Iterator it = items.iterator(); it.hasNext(); ) {

                                Staff item = (Staff) it.next();

                                ChatMember chatMember = new ChatMember();
                                chatMember.setStaff(item);

                                participants.add(chatMember);
                                added.add(chatMember);
                            }
                        }

                        if (AppState.debugEnabled == true) {
                            Log.e(logTag, "vvvvvvvevents_list_size:" + participants.size());
                        }

                        String s = participants.size() + " " + getResources().getString(R.string.participants);
                        tv_participants.setText(s);

                        // Whichever observer fires last sets the adapters and counts. These then
                        // cover both client and employee entries, since both observers write to
                        // the same lists.
                        contactAdapter.setItems(participants);

                        if(selectedParticipants != null && selectedParticipants.size() > 0) {

                            separe_line.setVisibility(View.VISIBLE);

                            selectedAdapter.setItems(selectedParticipants);

                            String ss = selectedParticipants.size() + " " + getResources().getString(R.string.of) + participants.size() + " " + getResources().getString(R.string.selected);

                            tv_subtitle.setText(ss);
                        }
                    }
                }
            });
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar up arrow is handled here, and it closes the screen.
        switch (item.getItemId()) {
            case android.R.id.home: {
                finish();
                return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }
}
