/*
 * Shows client orders in a list fed by the repository's LiveData, sums every order's client
 * balance and commission into header labels, and counts the rows. A tap opens ActivityCustomer for
 * that order or, in support mode, a dialog that posts a support message through the API helper. A
 * long press starts a contextual action mode with multi-selection, used to delete orders or to
 * broadcast a message. The static clientList is shared with the adapter and is the index base for
 * every tap and toggle. EventBus is registered from onStart to onStop and the "fcm" local
 * broadcast receiver from onResume to onPause. A 7-second timer closes the startup progress dialog
 * if no data arrives.
 */
package com.raldelix.djanguipay.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raldelix.djanguipay.R;
import com.raldelix.djanguipay.adapter.ClientListAdapter;
import com.raldelix.djanguipay.app.MyApplication;
import com.raldelix.djanguipay.helper.ChatHelper;
import com.raldelix.djanguipay.model.Client;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.config.AppState;

import dialog.MessageDialog;

import app.billing.Order;

import event.AppEvent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import app.device.RecyclerItemClickListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.client.ClientRepository;
import app.client.ClientViewModel;
import app.client.ClientViewModelFactory;

public class ActivityCustomers extends AppCompatActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    @BindView(R.id.tv_solde_actuel)
    TextView tv_solde_actuel;

    @BindView(R.id.tv_solde_commi)
    TextView tv_solde_commi;

    @BindView(R.id.fab_create_account)
    FloatingActionButton mFloatingActionButton;


    @BindView(R.id.client_number)
    TextView client_number;

    /**
     * Static, so it outlives this activity; when it is already filled at onCreate, the adapter is
     * loaded at once and neither the progress dialog nor the timeout is started. Elements are cast
     * to Order wherever they are read.
     */
    public static List clientList = null;
    private ClientListAdapter clientAdapter;
    private ClientViewModel viewModel;
    ActionMode actionMode;
    Activity activity;
    ClientRepository clientRepository = null;

    /**
     * Log tag built from the simple class name plus a fixed suffix; logging here mostly happens
     * only when AppState.debugEnabled is set.
     */
    private static String logTag = ActivityCustomers.class.getSimpleName()+"djanguipay";
    ProgressDialog progressDialog=null;
    Timer timer=null;
    /**
     * One request code is used both to create and to edit a client; onActivityResult does not
     * check which one came back.
     */
    public static int editRequestCode = 10012;

    int clickedPosition = 0;
    /**
     * Static selection of Order objects; replaced by a new list on the first long press and again
     * when the action mode ends.
     */
    public static List selectedClients;
    /**
     * True from the first long press until onDestroyActionMode; taps toggle selection instead of
     * opening anything while it is set.
     */
    boolean multiSelectMode = false;
    Menu actionMenu;

    /**
     * Read from the "IsServiceSupport" intent extra; it picks the options menu and changes what a
     * tap does.
     */
    boolean isServiceSupport=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customers);
        ButterKnife.bind(this);

        activity=this;

        Intent intent = getIntent();
        // The hasExtra check keeps the default false when the launcher did not pass the flag.
        if(intent!=null && intent.hasExtra("IsServiceSupport")){
            isServiceSupport = intent.getBooleanExtra("IsServiceSupport", false);
        }

        toolbar.setTitle(R.string.customers);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        mFloatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In server mode no client can be created, so a toast is shown instead of the
                // editor.
                if (AppState.isServer) {
                    Toast.makeText(activity, getString(R.string.no_save_possible_on_this_mode), Toast.LENGTH_SHORT).show();
                } else {
                    // The current client is cleared and no livedata_index extra is sent, which is
                    // how this launch differs from the edit launch on a tap.
                    AppState.currentClient = null;
                    Intent intent = new Intent(ActivityCustomers.this, ActivityCustomer.class);
                    startActivityForResult(intent, editRequestCode);
                }
            }
        });

        // Creation is offered only when connectionMode is 0.
        if (AppState.connectionMode!=0) {
            mFloatingActionButton.setVisibility(View.GONE);
        }

        recyclerview.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setReverseLayout(false);

        // Initialize the adapter and attach it to the RecyclerView
        clientAdapter = new ClientListAdapter(this);
        recyclerview.setAdapter(clientAdapter);

        // Reuse of a list loaded by an earlier instance avoids an empty screen while the LiveData
        // is being delivered.
        if (clientList!=null) {
            clientAdapter.setClients(clientList);
        }
        progressDialog=new ProgressDialog(activity);
        progressDialog.setMessage(getResources().getString(R.string.ongoing));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(true);

        // A failure to show the dialog is only logged, and only in debug mode; loading goes on
        // without it.
        try{
            if (clientList==null) {
                progressDialog.show();
            }
        }catch (Exception ex){
            if (AppState.debugEnabled)Log.e(logTag, "Error_ex:"+ex.getMessage());
        }

        // The non-daemon timer thread is cancelled in onDestroy.
        timer=new Timer(false);

        // to prevent the ProgressDialog from staying open if no result arrives
        if (clientList==null) {
            // After 7000 ms the timer thread hands the dismiss to the UI thread, since dialogs may
            // only be touched there; if the observer already closed the dialog, the isShowing
            // check makes this a no-op.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            if (AppState.debugEnabled)Log.e(logTag,"Elapse ShowSplash ...");

                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }
                    });
                }
            }, 7000);
        }


        // Obtain the ViewModel through its factory
        viewModel = ViewModelProviders.of(this, new ClientViewModelFactory(MyApplication.getInstance())).get(ClientViewModel.class);

        // Observe the repository's clients list; the observer fires when the client data changes.
        try{
            // The repository is kept in a field because deleteSelectedClients deletes through the
            // same instance.
            clientRepository = new ClientRepository(MyApplication.getInstance());

            // The observer is tied to this activity's lifecycle, so it is only called while the
            // activity is started and is removed on destroy.
            clientRepository.getAllClients().observe(this,new Observer<List>() {

                @Override
                public void onChanged(List table) {
                    // A null emission is ignored, so the previous list and totals stay on screen.
                    if (table == null) {
                        return;
                    }
                    // Stored in the static field before the adapter gets it, so later taps index
                    // the same list the adapter shows.
                    clientList = table;

                    clientAdapter.setClients(clientList);
                    if (AppState.debugEnabled)Log.e(logTag,"mAdapter.setClients....time2");

                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    if (clientList!=null && clientList.size()>0) {
                        // lastSelectedRow is set to the row count, for example 5 for five orders;
                        // an empty list leaves it unchanged.
                        AppState.lastSelectedRow=clientList.size();
                    }

                if(clientList!=null){
                    String total_customer = getString(R.string.total_custumer)+":"+clientList.size();
                    client_number.setText(total_customer);
                }

                    // Totals are summed over orders whose client is not null; for example clients
                    // with balances 1000.0 and 2500.5 give 3500.5.
                    double total_solde=0.0;
                    double total_commi=0.0;
                    Iterator s = clientList.iterator();
                    while(s.hasNext()) {
                        Client client = ((Order) s.next()).getClient();
                        if(client!=null) {
                            total_solde += client.getSolde_actuel();
                            total_commi += client.getMontant_commission_actuel();
                        }
                    }

                    // The double is concatenated with Double.toString, so 3500.5 shows as "3500.5"
                    // and values of ten million or more switch to forms such as "1.0E7".
                    String s_solde = "Solde Actuel:"+total_solde+" FCFA";
                    tv_solde_actuel.setText(s_solde);

                    String s_commi = "Solde Commi:"+total_commi+" FCFA";
                    tv_solde_commi.setText(s_commi);
                }
            });
        }catch (Exception ex){
            if (AppState.debugEnabled)Log.e(logTag,"error_:"+ex.getMessage());
        }

        // Click positions are used directly as indices into clientList.
        recyclerview.addOnItemTouchListener(new RecyclerItemClickListener(this, recyclerview, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // In support mode a tap shows the message dialog instead of the editor.
                // Multi-select toggling there ignores AppState.isServer.
                if(isServiceSupport){
                    // In support mode a selection toggle does not depend on AppState.isServer,
                    // unlike the branch below.
                    if(multiSelectMode){
                        toggleClientSelection(position);
                    }else {
                        // The tapped order's client is passed as is; the dialog handles a null
                        // client by leaving the balance fields unset.
                        Order order = (Order) clientList.get(position);
                        Client client = order.getClient();
                        showMessageDialog(client, false);
                    }
                }else {

                    // Outside support mode, selection is toggled only while not in isServer mode.
                    // Otherwise the tap falls through to opening the editor.
                    if (multiSelectMode && !AppState.isServer) {
                        toggleClientSelection(position);

                    } else {
                        Order order = (Order) clientList.get(position);
                        Client client = order.getClient();

                        if (AppState.debugEnabled) {
                            Log.e(logTag, position + ".1cl_getUnreadCount:" + client.getUnreadCount());
                        }

                        // The tapped position is recorded before the editor is opened.
                        clickedPosition = position;

                        refreshList();

                        Intent i = new Intent(ActivityCustomers.this, ActivityCustomer.class);
                        // The editor receives the order's LiveData index rather than the list
                        // position, so it can locate the same order on its side.
                        i.putExtra("livedata_index", order.getLiveDataIndex());

                        if (AppState.debugEnabled)
                            Log.e(logTag, "xxxxlivedata_index:" + order.getLiveDataIndex());

                        startActivityForResult(i, editRequestCode);
                    }

                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

                // Long press does nothing in isServer mode. The first one builds a new selection
                // and starts the action mode before toggling. toggleClientSelection acts only when
                // actionMode is set.
                if (!AppState.isServer) {

                    // The first long press creates a new selection list and enables multi-select;
                    // later long presses only toggle.
                    if (!multiSelectMode) {
                        selectedClients = new ArrayList();
                        multiSelectMode = true;
                        // The null check avoids starting a second action mode if one is already
                        // open.
                        if (actionMode == null) {
                            actionMode = startActionMode(actionModeCallback);
                        }
                    }
                    // The toggle runs after startActionMode has set actionMode, because
                    // toggleClientSelection does nothing without it.
                    toggleClientSelection(position);
                }

            }
        }));
    }

    /**
     * Asks for confirmation, then deletes each selected order through the repository and sends one
     * request naming all their references.
     */
    void deleteSelectedClients(){
        MessageDialog dialog =  new MessageDialog(activity, 3);
        dialog.setTitle(getResources().getString(R.string.confirm_delete_client_title))
                .setMessage(getResources().getString(R.string.confirm_delete_client_msg))
                .setPositiveButton(getResources().getString(R.string.yes))
                .setNegativeButton(getResources().getString(R.string.no))
                .setPositiveListener(new MessageDialog.ConfirmDialogListener() {
                    @Override
                    public void onClick(MessageDialog dialog) {
                        dialog.dismiss();

                        Map data = new HashMap();
                        // The "is_array" flag is only sent when more than one order is being
                        // deleted.
                        if(selectedClients.size()>1) {
                            data.put("is_array", "1");
                        }
                        data.put("business_key", MyApplication.getInstance().getPreferenceManager().getDbKey());
                        // The topic is the default channel id followed by the database key from
                        // the preference manager.
                        String tp = AppState.defaultChannelId+MyApplication.getInstance().getPreferenceManager().getDbKey();
                        data.put("topic", tp);
                        String deleted_by_agent_name = "Administrator";
                        data.put("deleted_by_agent_name", deleted_by_agent_name);
                        // The timestamp uses the pattern year.month.day_hour:minute:second in the
                        // device's default time zone.
                        data.put("deleted_by_date", new SimpleDateFormat("yyyy.MM.dd_HH:mm:ss").format(new Date()));

                        String business_client_id = "";
                        if(AppState.debugEnabled)Log.e(logTag,"222multiselect_list.size(): "+selectedClients.size());
                        // References are joined with "--": for A, B, C the steps give "A--", then
                        // "A--B--", then "A--B--C"; a single order gives just "A".
                        for (int i = 0; i < selectedClients.size(); i++) {
                            Order order = (Order) selectedClients.get(i);
                            // The reference is appended after deleteClient in the same try, so an
                            // order whose delete throws is only logged and is left out of the
                            // request.
                            try {
                                if(clientRepository!=null)
                                    clientRepository.deleteClient(order);
                                if (i==0 && selectedClients.size()>1)
                                    business_client_id = business_client_id+ order.getReference()+"--";
                                else if (i==0 && selectedClients.size()==1)
                                    business_client_id = order.getReference();
                                else if (i<selectedClients.size()-1)
                                    business_client_id = business_client_id+ order.getReference()+"--";
                                else
                                    business_client_id = business_client_id+ order.getReference();
                            }catch(Exception ex){
                                if(AppState.debugEnabled)Log.e(logTag,"error:"+ex.getMessage());
                            }
                        }

                        // The request is only sent when at least one reference was collected.
                        if(business_client_id!=null && !business_client_id.isEmpty()) {
                            data.put("business_client_id", business_client_id);
                            MyApplication.getInstance().getApiHelper().sendSupportRequest(activity,"https://www.service.example/mysalary/deleteBusiness_client",data);
                        }

                        // Finishing the action mode calls onDestroyActionMode, which clears the
                        // selection and leaves multi-select mode.
                        if(actionMode !=null) {
                            actionMode.finish();
                        }

                        if(AppState.debugEnabled)Log.e(logTag,"0000Config.clients_size: "+clientList.size());
                    }
                })
                .setNegativeListener(new MessageDialog.ConfirmDialogListener() {
                    @Override
                    public void onClick(MessageDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    public void refreshList(){
    }


    /**
     * A null client makes the dialog use the general channel topic and a generic title.
     */
    void showBroadcastDialog(){
        showMessageDialog(null, true);
    }

    /**
     * Shared between the spinner listener and the OK button; holds the entry text of the current
     * spinner choice.
     */
    String selectedSupportType = null;
    void showMessageDialog(Client client, boolean isBroadcast){

        final Dialog dialog = new Dialog(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_service_support, null,false);

        TextView tv_titel =  (TextView) view.findViewById(R.id.tv_titel);
        String message = "";
        // The balance and commission fields are only filled for a single client; a broadcast
        // leaves them as the layout defines them.
        if(client!=null){
            TextView tv_current_solde =  (TextView) view.findViewById(R.id.tv_current_solde);
            message = "Solde actuel: "+ client.getSolde_actuel() + " FCFA";
            tv_current_solde.setText(message);

            TextView tv_current_commiss =  (TextView) view.findViewById(R.id.tv_current_commiss);
            message = "Commission actuel: "+ client.getMontant_commission_actuel() + " FCFA";
            tv_current_commiss.setText(message);

            message = "Veuillez choisir le type de message a envoyer a l´agent "+client.getName();
        }else {
            message = "Veuillez choisir le type de message a envoyer a l´agent aux clients";
        }

        tv_titel.setText(message);

        final EditText et_amount = (EditText) view.findViewById(R.id.et_amount);
        final EditText et_message = (EditText) view.findViewById(R.id.et_message);
        Button btn_ok = (Button) view.findViewById(R.id.btn_ok);

        // The amount field stays hidden unless "Rappel de paiement" is chosen in the spinner.
        et_amount.setVisibility(View.GONE);

        //Support Service
        final Spinner sp_support_typ =  (Spinner) view.findViewById(R.id.sp_support_service);
        ArrayAdapter langAdapter = ArrayAdapter.createFromResource(activity, R.array.service_support_typ, android.R.layout.simple_spinner_dropdown_item);
        sp_support_typ.setAdapter(langAdapter);
        sp_support_typ.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView parent, View view, int pos,long id) {
                selectedSupportType =(String) parent.getSelectedItem();

                // Choices are matched against the literal entry texts of
                // R.array.service_support_typ, so editing those entries changes which branch runs.
                if(selectedSupportType.equals("Rappel de paiement")){
                    et_amount.setVisibility(View.VISIBLE);
                }else {
                    et_amount.setVisibility(View.GONE);
                }

            }

            @Override
            public void onNothingSelected(AdapterView parent) {
            }
        });

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The amount is checked only for "Rappel de paiement"; the message is required for
                // every type, even "Deconnecter l´agent", which does not send it.
                if(selectedSupportType.equals("Rappel de paiement") && et_amount.getText().toString().isEmpty()){
                    String montant=getString(R.string.amount);
                    montant=montant+getString(R.string.are_missing);
                    Toast.makeText(activity,montant, Toast.LENGTH_SHORT).show();
                    return;
                }else  if(et_message.getText().toString().isEmpty()){
                    String description=getString(R.string.description);
                    description=description+getString(R.string.are_missing);
                    Toast.makeText(activity,description, Toast.LENGTH_SHORT).show();
                    return;
                }else {
                    // The new dialog replaces the field and is closed by onEvent when a
                    // "SupportMessageSent" event arrives.
                    progressDialog=new ProgressDialog(activity);
                    progressDialog.setMessage(getResources().getString(R.string.ongoing));
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.setIndeterminate(true);
                    progressDialog.show();

                    Map data = new HashMap();

                    // A broadcast goes to the general channel topic; a single client gets its own
                    // topic; if not a broadcast and the client is null, no topic key is sent.
                    if(isBroadcast){
                        data.put("topic", AppState.generalChannelId+MyApplication.getInstance().getPreferenceManager().getDbKey());
                    }else {
                        if(client!=null) {
                            // The client topic is a fixed prefix, the merchant code, an underscore
                            // and the client id.
                            String tp = "my_djangui_pay" + AppState.merchantCodeB + "_" + client.getClient_id();
                            data.put("topic", tp);
                        }
                    }

                    // Each support type sets its own flags; a choice that matches none of them
                    // sends only the topic.
                    if(selectedSupportType.equals("Rappel de paiement")){
                        data.put("isBuyFeesNow", "1");
                        data.put("FeesAmount", et_amount.getText().toString());
                        data.put("BuyFeesNowMsg", et_message.getText().toString());
                        data.put("BuyFeesNowTitle", "Rappel de paiement des frais d´adhesion!");
                    }else if(selectedSupportType.equals("Passer une Annonce")){
                        data.put("is_breaking_news", "1");
                        data.put("breaking_news_msg", et_message.getText().toString());
                    }else if(selectedSupportType.equals("Avertissement")){
                        data.put("is_breaking_news", "1");
                        data.put("is_warning", "1");
                        data.put("breaking_news_msg", et_message.getText().toString());
                    }else if(selectedSupportType.equals("Suspension du compte")){
                        data.put("is_suspended", "1");
                        data.put("breaking_news_msg", et_message.getText().toString());
                    }else if(selectedSupportType.equals("Deconnecter l´agent")){
                        data.put("force_logout_user", "1");
                    }

                    MyApplication.getInstance().getApiHelper().sendSupportRequest(activity, "https://www.service.example/mysalary/send_info_to_client",data);

                    // The input dialog closes right after the request is sent, while the progress
                    // dialog stays up until the sent event.
                    dialog.dismiss();
                }
            }
        });

        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Does nothing unless the action mode is open; adds or removes the order at the given
     * position, found by equals, and shows the selected count as the title, or an empty title at
     * zero.
     */
    public void toggleClientSelection(int position){
        if (actionMode != null) {
            if (selectedClients.contains(clientList.get(position))) {
                selectedClients.remove(clientList.get(position));
            } else {
                selectedClients.add((Order)clientList.get(position));
            }if(selectedClients.size()>0){
                actionMode.setTitle(""+selectedClients.size());
            } else{
                actionMode.setTitle("");
            }
            refreshList();
        }
    }

    /**
     * Drives the contextual bar opened by the first long press; its menu offers delete and
     * send-messages actions.
     */
    private ActionMode.Callback actionModeCallback = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            MenuInflater inflater = mode.getMenuInflater();
            inflater.inflate(R.menu.menu_client_multi_select, menu);
            // The inflated menu is kept in actionMenu.
            actionMenu = menu;
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false tells the framework the menu was not changed.
            return false;
        }

        // Called when the user selects a contextual menu item
        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            switch (item.getItemId()) {

                case R.id.action_delete:
                    deleteSelectedClients();
                    return true;

                case R.id.action_send_messages:
                    // Sends to the general channel and does not use the current selection.
                    showBroadcastDialog();
                    return true;

                default:
                    return false;
            }
        }

        // Called when the user exits the action mode
        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Resets selection state so the next long press starts a new selection and taps open
            // items again.
            actionMode = null;
            multiSelectMode = false;
            selectedClients = new ArrayList();
            refreshList();
        }
    };

    /**
     * Support mode uses the support menu, otherwise the standard options menu; both need a
     * menu_search item whose action view is a SearchView, since the code below casts and uses it.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        if(isServiceSupport) {
            inflater.inflate(R.menu.menu_support, menu);
        }else {
            inflater.inflate(R.menu.options_menu, menu);
        }
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        MenuItem searchMenuItem = menu.findItem(R.id.menu_search);
        SearchView searchView = (SearchView) searchMenuItem.getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setIconifiedByDefault(false);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String searchString) {
                Log.i("well", " this worked:" + searchString);
                if (clientAdapter != null) {
                    clientAdapter.filterClients(searchString);
                }
                return false;
            }
        });
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
        if (AppState.debugEnabled)Log.e(logTag,"onDestroy .....");
    }

    /**
     * Delivered on the main thread, and only between onStart and onStop while this activity is
     * registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppEvent event) {

        if (event.getType().equals("SupportMessageSent")) {

            // Closes the progress dialog that showMessageDialog opened before sending.
            progressDialog.dismiss();

            Toast.makeText(activity, getResources().getString(R.string.send_succeed), Toast.LENGTH_SHORT).show();

        }else if (event.getType().equals("Refresh_deleted")) {

        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_stop_start) {

            Map data = new HashMap();
            // The topic is the default channel id followed by the merchant code; the "start_stop"
            // flag is the only thing separating this request from the send-logins one below, which
            // posts to the same endpoint.
            String tp = AppState.defaultChannelId+AppState.merchantCodeB;
            data.put("topic", tp);
            data.put("start_stop", "1");
            MyApplication.getInstance().getApiHelper().sendSupportRequest(activity,"https://www.service.example/mysalary/upload_djanguipay_server_log_info",data);
            return true;

        }else if (id == R.id.action_send_logins) {

            Map data = new HashMap();
            String tp = AppState.defaultChannelId+AppState.merchantCodeB;
            data.put("topic", tp);
            MyApplication.getInstance().getApiHelper().sendSupportRequest(activity,"https://www.service.example/mysalary/upload_djanguipay_server_log_info",data);
            return true;

        }else if (id == R.id.action_exit) {

            // The session is ended before the activity closes.
            MyApplication.getInstance().logout();
            finish();
            return true;

        }else if ( id == android.R.id.home) {

            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * requestCode and resultCode are ignored; the only condition is that AppState.clients is not
     * null.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Nothing is refreshed when AppState.clients is null.
        if (AppState.clients==null) {
            return;
        }

        if (AppState.debugEnabled)Log.e(logTag, "Config.clients:" + AppState.clients.size());
        refreshList();

        if (AppState.debugEnabled)Log.e(logTag, "events_list:" + clientList.size());
    }

    @Override
    protected void onPause() {
        // The receiver is unregistered here and registered again in onResume, so push payments are
        // only handled while the activity is in the foreground.
        MyApplication.markPaused();
        //unregister receiver
        LocalBroadcastManager.getInstance(this).unregisterReceiver(fcmReceiver);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyApplication.markResumed();
        //register receiver
        LocalBroadcastManager.getInstance(this).registerReceiver(fcmReceiver, new IntentFilter("fcm"));
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (AppState.debugEnabled)Log.e(logTag,"On Stop .....");
        EventBus.getDefault().unregister(this);
    }

    /**
     * Handles local "fcm" broadcasts: reads the payment extras, using "na" or "0.0" when one is
     * absent, and passes them to ChatHelper.handleFcmPayment.
     */
    private BroadcastReceiver fcmReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // checking for type intent filter
            if (intent.getAction() != null && intent.getAction().equalsIgnoreCase(
                    "fcm")) {
                // new push notification is received
                String business_client_id="na";
                if(intent.hasExtra("business_client_id")) {
                    business_client_id = intent.getStringExtra("business_client_id");
                }

                String your_current_comis="0.0";
                if(intent.hasExtra("your_current_comis")) {
                    your_current_comis = intent.getStringExtra("your_current_comis");
                }

                String your_new_solde="na";
                if(intent.hasExtra("your_new_solde")) {
                    String sc = intent.getStringExtra("your_new_solde");
                    // A "na" value in the extra is treated like an absent one and keeps the
                    // default.
                    if(!sc.equals("na")) {
                        your_new_solde = sc;
                        if(!business_client_id.equals("na")) {

                        }
                    }
                }

                // These extras are read without checks, so a missing one is passed on as null.
                String paiement_number = intent.getStringExtra("number");
                String amount = intent.getStringExtra("amount");
                String business_client_name = intent.getStringExtra("name");
                String pay_date = intent.getStringExtra("pay_date");

                // The debug toast shows every received field before the payment is processed.
                if (AppState.debugEnabled)Toast.makeText(activity, "number: " + paiement_number+"\n+ amount: "+amount+"\n +name: "+business_client_name+"\n +business_client_id: "+ business_client_id+" pay_date:"+ pay_date, Toast.LENGTH_LONG).show();

                // process the received payment
                ChatHelper.handleFcmPayment(paiement_number, amount, business_client_id, business_client_name, pay_date);

                refreshList();

            }
        }
    };

}
