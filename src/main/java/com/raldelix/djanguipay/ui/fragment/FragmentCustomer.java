/*
 * Edits one customer record in a form and sends it to a remote endpoint. onCreateView binds the
 * views and wires the spinners and validators. It hides fields in the cancelled and hot-bet modes,
 * then fills the form from the static ActivityCustomer.currentClient or from the activity-scoped
 * SelectedClientViewModel. The save button runs saveClient, which copies the form into
 * ActivityCustomer.currentClient and builds a parameter map, adding a recharge entry when an
 * update changes the balance. It then stores the client locally and hands the request to the
 * application's ApiHelper while a progress dialog shows. The dialog closes when an AppEvent
 * arrives, received only between onStart and onStop, or when a timer runs out; date choice goes
 * through a presenter that calls back into the DateTimeListener methods.
 */
package com.raldelix.djanguipay.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import base.BaseFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raldelix.djanguipay.R;
import com.raldelix.djanguipay.app.MyApplication;
import com.raldelix.djanguipay.gps.GPSTrackerActivity;
import com.raldelix.djanguipay.model.Client;
import com.raldelix.djanguipay.model.Recharge;
import com.raldelix.djanguipay.ui.activity.ActivityCustomer;
import com.google.android.material.textfield.TextInputEditText;

import app.config.AppState;

import app.client.ClientRepository;
import app.client.SelectedClientViewModel;

import dialog.MessageDialog;

import event.AppEvent;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import com.google.gson.Gson;

import listener.DateTimeListener;

import mvp.CustomerPresenter;

import presenter.DateTimePresenter;

import com.arellomobile.mvp.presenter.PresenterField;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import validation.TextWatcherAdapter;
import validation.Validator;

/**
 * Serves as the DateTimeListener view of its presenter and as the click listener of the position
 * button, which is the only view registered with it.
 */
public class FragmentCustomer extends BaseFragment implements DateTimeListener, View.OnClickListener {
    /**
     * Tag for every debug log in this class; each log call is guarded by AppState.debugEnabled, so
     * nothing is logged when that flag is off.
     */
    private static String TAG = FragmentCustomer.class.getSimpleName() + "samplepay";

    /**
     * Request code passed to startActivityForResult when GPSTrackerActivity is started, and
     * matched again in onActivityResult to pick out its coordinates.
     */
    public static int gpsRequestCode = 1011;

    boolean hasPosition = false;
    /**
     * Static, so it is shared by all instances of this fragment. onCreateView resets it to false
     * and onEvent sets it once a change is confirmed; onEvent also reads it to decide whether a
     * duplicate-username reply drops currentClient.
     */
    public static boolean customerUpdated;

    /**
     * Coordinates kept as text and copied into the client on save; "0" is sent when no GPS result
     * arrived and fillForm loaded no client position.
     */
    String longitude = "0", latitude = "0";

    @BindView(R.id.et_name)
    EditText nameEditText;
    @BindView(R.id.et_phone)
    EditText phoneEditText;
    @BindView(R.id.et_mobile_money_number)
    EditText mobile_money_numberEditText;
    @BindView(R.id.et_register_commerce)
    EditText register_commerceEditText;
    @BindView(R.id.et_solde_actuel)
    EditText solde_actuelEditText;
    @BindView(R.id.btn_date)
    protected Button dateButton;
    @BindView(R.id.switch_super_agent)
    Switch switch_super_agent;
    @BindView(R.id.btn_save)
    Button btn_save;
    @BindView(R.id.switch_collect_agent)
    Switch switch_collect_agent;
    @BindView(R.id.switch_activate)
    Switch switch_activate;
    @BindView(R.id.et_password)
    TextView password;
    @BindView(R.id.et_password_cashout)
    TextInputEditText et_password_cashout;
    @BindView(R.id.et_username)
    TextView username;
    @BindView(R.id.payment_mode)
    Spinner payment_modeSpinner;
    @BindView(R.id.my_position)
    ImageButton my_position;
    @BindView(R.id.rly_username)
    RelativeLayout rly_username;
    @BindView(R.id.rly_password)
    RelativeLayout rly_password;
    @BindView(R.id.rly_password_cashout)
    RelativeLayout rly_password_cashout;
    @BindView(R.id.rly_business_code)
    RelativeLayout rly_business_code;
    @BindView(R.id.rl_usage)
    RelativeLayout rl_usage;
    @BindView(R.id.rly_register)
    RelativeLayout rly_register;
    @BindView(R.id.rl_commision)
    RelativeLayout rl_commision;
    @BindView(R.id.rl_current_comis)
    RelativeLayout rl_current_comis;
    @BindView(R.id.ly_localisation)
    LinearLayout ly_localisation;
    @BindView(R.id.sp_usage)
    Spinner sp_usage;
    @BindView(R.id.tv_actuel_commission)
    EditText tv_actuel_commission;
    @BindView(R.id.ly_switch)
    LinearLayout ly_switch;
    @BindView(R.id.ly_switch_supergaent)
    LinearLayout ly_switch_supergaent;
    @BindView(R.id.et_comission)
    EditText comissionlEditText;

    @BindView(R.id.business_key)
    TextView business_key;

    /**
     * Not bound by ButterKnife: the PresenterField loop in onCreateView assigns it, so it stays
     * null until that loop has run.
     */
    CustomerPresenter presenter;
    /**
     * Cached in onCreateView and used for toasts, dialogs, resources and runOnUiThread;
     * setupFields and saveClient rely on it being set first.
     */
    private Activity activity;
    private String[] paymentModes = null;
    private String[] usageModes = null;
    ArrayAdapter paymentModeAdapter, usageAdapter;
    /**
     * Selections held between user input and saveClient; subscriptionDate starts empty, so a
     * client saved without picking a date sends an empty string.
     */
    String paymentMode = null, subscriptionDate = "", usageTypeStr = null;
    /**
     * Row index of the usage spinner; -1 until the spinner reports a selection or fillForm copies
     * the client's stored value.
     */
    int usageType = -1;
    /**
     * Balance the loaded client had when fillForm ran. saveClient compares the edited balance with
     * it to detect a recharge and compute its amount; it stays 0 for a new client.
     */
    double currentBalance = 0;

    /**
     * Shared by saveClient, the timeout task and onEvent, so whichever of the last two comes first
     * dismisses the dialog.
     */
    ProgressDialog progressDialog;
    /**
     * Timeout timer for the progress dialog; at most one is kept, cancelled on each new save and
     * in onDestroy.
     */
    private Timer RunSplash;

    /**
     * Each validator marks its own field with the error text. Because && short-circuits, an empty
     * name stops the check before the phone is looked at, so only the name error appears.
     */
    private boolean validateInput() {
        return Validator.validateNotEmpty(nameEditText, getString(R.string.msg_empty_field))
                && Validator.validatePhone(phoneEditText, getString(R.string.msg_invalid_phone));
    }

    private void setupFields() {
        // Revalidates on every text change, so errors show while typing and not only when the save
        // button is pressed.
        nameEditText.addTextChangedListener(new TextWatcherAdapter(nameEditText) {
            @Override
            public void validate(EditText editText) {
                Validator.validateNotEmpty(editText, getString(R.string.msg_empty_field));
            }
        });

        phoneEditText.addTextChangedListener(new TextWatcherAdapter(phoneEditText) {
            @Override
            public void validate(EditText editText) {
                Validator.validatePhone(editText, getString(R.string.msg_invalid_phone));
            }
        });
        // Reads resources through the cached activity, so setupFields must run after onCreateView
        // has assigned it and bound the spinner views.
        usageModes = activity.getResources().getStringArray(R.array.usage_mode);
        usageAdapter = new ArrayAdapter(activity, android.R.layout.simple_spinner_dropdown_item, usageModes);
        sp_usage.setAdapter(usageAdapter);
        sp_usage.setPrompt(activity.getResources().getString(R.string.select_usage));
        sp_usage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Keeps both the label and the row index: saveClient sends both and tests the
                // label to detect a business usage.
                usageTypeStr = parent.getItemAtPosition(position).toString();
                usageType = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // fillForm later selects a row by looking the client's stored payment mode up by text in
        // this adapter, so stored values must match these array strings.
        paymentModes = getResources().getStringArray(R.array.paymentMethodeClient);
        paymentModeAdapter = new ArrayAdapter(getContext(), android.R.layout.simple_spinner_dropdown_item, paymentModes);
        payment_modeSpinner.setAdapter(paymentModeAdapter);
        payment_modeSpinner.setPrompt(getResources().getString(R.string.contribution_frequency));
        payment_modeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only the label is kept; the row index is not stored anywhere.
                paymentMode = parent.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


    }

    /**
     * Copies the form into ActivityCustomer.currentClient, builds the request map, stores the
     * client locally and sends the request; in server mode it only shows a message, and on failed
     * validation it stops with the field errors.
     */
    private void saveClient(){
        if(AppState.isServer){
            Toast.makeText(activity, getString(R.string.no_save_possible_on_this_mode), Toast.LENGTH_SHORT).show();
            return;
        }
        if(validateInput()) {
            String name = nameEditText.getText().toString();
            String phone = phoneEditText.getText().toString();
            String current_balance = solde_actuelEditText.getText().toString();
            String register_commerce = register_commerceEditText.getText().toString();
            String mobile_money_number = mobile_money_numberEditText.getText().toString();
            // A null currentClient means the form creates a new customer; otherwise the loaded
            // object is edited in place, which changes the instance the activity holds as well.
            boolean isUpdate=true;

            if (ActivityCustomer.currentClient == null) {
                ActivityCustomer.currentClient = new Client();
                isUpdate = false;
            } else {
                isUpdate = true;
            }

            // The activate switch is the inverse of the disabled flag: a checked switch keeps the
            // account enabled.
            if (Boolean.valueOf(switch_activate.isChecked())) {
                ActivityCustomer.currentClient.setAccountDisable(false);
            } else {
                ActivityCustomer.currentClient.setAccountDisable(true);
            }
            if (Boolean.valueOf(switch_collect_agent.isChecked())) {
                ActivityCustomer.currentClient.setCollectAgent(true);
            } else {
                ActivityCustomer.currentClient.setCollectAgent(false);
            }
            if (Boolean.valueOf(switch_super_agent.isChecked())) {
                ActivityCustomer.currentClient.setSuperAgent(true);
            } else {
                ActivityCustomer.currentClient.setSuperAgent(false);
            }


            // In cancelled mode the cash-out field holds the transaction PIN, in the other mode
            // the merchant PIN; an empty field leaves the stored value as it is at this step.
            if(AppState.cancelled) {
                if (et_password_cashout != null && !et_password_cashout.getText().toString().isEmpty()) {
                    ActivityCustomer.currentClient.setTransaction_pin(et_password_cashout.getText().toString());
                }
            } else {
                if (et_password_cashout != null && !et_password_cashout.getText().toString().isEmpty()) {
                    ActivityCustomer.currentClient.setMarchandPin(et_password_cashout.getText().toString());
                }
            }

            // A typed password always wins. A new client with none gets its phone number as
            // password, while an update keeps its old one; the username below follows the same
            // rule.
            if (password != null && !password.getText().toString().isEmpty()) {
                ActivityCustomer.currentClient.setPassword(password.getText().toString());
            } else if (!isUpdate) {
                ActivityCustomer.currentClient.setPassword(phoneEditText.getText().toString());
            }
            if (!username.getText().toString().isEmpty()) {
                ActivityCustomer.currentClient.setUsername(username.getText().toString());
            } else if (!isUpdate) {
                ActivityCustomer.currentClient.setUsername(phoneEditText.getText().toString());
            }

            ActivityCustomer.currentClient.setUsageTyp(usageType);
            ActivityCustomer.currentClient.setUsageTypStr(usageTypeStr);
            // A usage label containing "busin" in lower case forces the commission to 90; the
            // commission field handled further down replaces it when that field is not empty.
            if(usageTypeStr.toLowerCase(Locale.ROOT).contains("busin")){
                ActivityCustomer.currentClient.setCommission(90);
            }
            ActivityCustomer.currentClient.setName(name);
            ActivityCustomer.currentClient.setPhone(phone);
            ActivityCustomer.currentClient.setRegister_commerce(register_commerce);
            // Commission text that fails to parse is ignored, and the client keeps the value it
            // had before.
            try {
                if (tv_actuel_commission != null && tv_actuel_commission.getText() != null) {
                    ActivityCustomer.currentClient.setMontant_commission_actuel(Double.parseDouble(tv_actuel_commission.getText().toString()));
                }
            }catch (Exception e){}

            // An empty balance field leaves the client's balance unchanged.
            if (!current_balance.isEmpty()) {
                try {
                    // In cancelled mode a new client takes the typed balance only when it is not
                    // above currentBalance: with currentBalance 0, a typed 50 is ignored and 0 is
                    // accepted. Updates always take it here and are checked against currentBalance
                    // further down. A value that fails to parse falls back to currentBalance.
                    if(AppState.cancelled){
                        if(isUpdate || currentBalance >= Double.parseDouble(current_balance))
                        ActivityCustomer.currentClient.setSolde_actuel(Double.parseDouble(current_balance));
                    }else{
                        ActivityCustomer.currentClient.setSolde_actuel(Double.parseDouble(current_balance));
                    }

                } catch (Exception e) {
                    ActivityCustomer.currentClient.setSolde_actuel(currentBalance);
                }
            }
            ActivityCustomer.currentClient.setSubscription_date(subscriptionDate);

            ActivityCustomer.currentClient.setMobileMoneyNumber(mobile_money_number);
            ActivityCustomer.currentClient.setPayment_mode(paymentMode);
            ActivityCustomer.currentClient.setPosition_Longitude(longitude);
            ActivityCustomer.currentClient.setPosition_Latitude(latitude);
            // The business key, phone, topic and id all come from stored preferences, tying the
            // client to the business stored on this device.
            ActivityCustomer.currentClient.setBusiness_key(MyApplication.getInstance().getPreferenceManager().getDbKey());

            // Second PIN pass after the other fields. In cancelled mode the field text is stored
            // as the transaction PIN whatever it holds; otherwise only a non-empty entry replaces
            // the merchant PIN.
            if(AppState.cancelled) {
                ActivityCustomer.currentClient.setTransaction_pin(et_password_cashout.getText().toString());
            }else if(!et_password_cashout.getText().toString().isEmpty()){
                ActivityCustomer.currentClient.setMarchandPin(et_password_cashout.getText().toString());
            }
            ActivityCustomer.currentClient.setBusiness_phone(MyApplication.getInstance().getPreferenceManager().getBusinessPhone());
            ActivityCustomer.currentClient.setBusiness_topic(MyApplication.getInstance().getPreferenceManager().getBusinessTopic());
            ActivityCustomer.currentClient.setBusiness_id(MyApplication.getInstance().getPreferenceManager().getDbId());

            // Runs after the business default of 90, so a non-empty commission field decides the
            // final commission.
            if(!comissionlEditText.getText().toString().isEmpty()){
                ActivityCustomer.currentClient.setCommission(Double.parseDouble(comissionlEditText.getText().toString()));
            }

            // Update endpoint by default; the branch for a new client swaps in the creation
            // endpoint.
            String SYNCHRO_URL = "https://www.service.example/mysalary/updatebusiness_client_authenticate";

            Map<String, Object> params = new HashMap<>();
            params.put("is_from_admin", "1");
            params.put("appVersion", AppState.lastAgentCode);
            // Only updates send the client id and the balance-change data; new clients are flagged
            // with client_new_created instead.
            if (isUpdate) {
                params.put("business_client_id", ActivityCustomer.currentClient.getClient_id());
                params.put("is_client_updated", "1");
                // The recharge block runs only when the edited balance differs from the balance
                // loaded by fillForm.
                if(ActivityCustomer.currentClient != null && currentBalance != ActivityCustomer.currentClient.getSolde_actuel()) {
                    // Cancelled mode cannot raise a balance: with currentBalance 100 and a typed
                    // 150, the balance is put back to 100, a message shows and the method returns.
                    // Nothing is sent or stored, yet the other edits already copied into
                    // currentClient remain on it.
                    if(AppState.cancelled && ActivityCustomer.currentClient.getSolde_actuel() > currentBalance) {
                        ActivityCustomer.currentClient.setSolde_actuel(currentBalance);
                        Toast.makeText(activity, activity.getString(R.string.not_enough_money), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    params.put("new_solde", "" + ActivityCustomer.currentClient.getSolde_actuel());
                    params.put("old_solde", "" + currentBalance);
                    // Recharge amount is the difference: going from 100 to 150 gives 50.0, sent as
                    // "50.0"; a lowered balance gives a negative amount, such as -50.0 for 150 to
                    // 100.
                    double paymentAmount = ActivityCustomer.currentClient.getSolde_actuel() - currentBalance;
                    Recharge recharge = new Recharge();
                    recharge.setPay_date(new SimpleDateFormat("yyyy.MM.dd_HH:mm:ss").format(new Date()));
                    recharge.setAmount("" + paymentAmount);
                    recharge.setOld_solde(currentBalance);
                    recharge.setNew_solde(ActivityCustomer.currentClient.getSolde_actuel());

                    // The recharge is appended to the client's list, or to a new list when there
                    // is none, but only this single recharge goes into the parameters as JSON.
                    ArrayList<Recharge> recharges = ActivityCustomer.currentClient.recharges;
                    if (recharges == null) {
                        recharges = new ArrayList<Recharge>();
                    }

                    recharges.add(recharge);
                    ActivityCustomer.currentClient.setRecharges(recharges);
                    params.put("recharge_amount", "" + paymentAmount);
                    Gson gson2 = new Gson();

                    params.put("business_client_recharge_list", gson2.toJson(recharge));
                    params.put("is_recharge", "1");

                }

            }else {
                params.put("client_new_created", "1");
                SYNCHRO_URL = "https://www.service.example/mysalary/createbusiness_client_authenticate";
            }

            // Cancelled mode flags the client and the request; other modes add name-verification
            // fields instead.
            if(AppState.cancelled) {
                ActivityCustomer.currentClient.setIs_4_7hotbet(true);
                params.put("is_4_7hotbet_admin", "1");
            }else{
                // Checked before the card is marked valid a few steps below, so the verification
                // fields go out only for clients whose card was not valid yet.
                if(ActivityCustomer.currentClient != null && ActivityCustomer.currentClient.getName() != null && !ActivityCustomer.currentClient.isIs_card_id_valid()){
                    params.put("verify_name_new", ActivityCustomer.currentClient.getName());
                    params.put("was_number_verify_new", "1");
                }
            }

            // Every save marks the card valid, fills a missing card URL with fixed text and marks
            // the registration fees paid.
            ActivityCustomer.currentClient.setIs_card_id_valid(true);
            if(ActivityCustomer.currentClient.getCard_id_1_url() == null){
                ActivityCustomer.currentClient.setCard_id_1_url("Validated by Admin");
            }
            if(ActivityCustomer.currentClient.getCard_id_2_url() == null){
                ActivityCustomer.currentClient.setCard_id_2_url("Validated by Admin");
            }
            ActivityCustomer.currentClient.setRegistrationFeesPaid(true);


            AppState.isMapVisible = false;

            // Mirrors the activate switch: a checked switch sends "0", an unchecked one "1".
            if(ActivityCustomer.currentClient != null && ActivityCustomer.currentClient.isAccountDisable()) {
                params.put("is_account_disable", "1");
            }else{
                params.put("is_account_disable", "0");
            }

            // Any row value of 0 or below is sent as "0"; for example -1 becomes "0".
            if(AppState.lastSelectedRow > 0) {
                params.put("client_array_index", "" + AppState.lastSelectedRow);
            } else {
                params.put("client_array_index", "" + 0);
            }

            params.put("last_modification_date", new SimpleDateFormat("yyyy.MM.dd_HH:mm:ss").format(new Date()));

            // Optional fields are added only when set; the "name" entry is replaced later by the
            // raw text of the name field.
            if(ActivityCustomer.currentClient.getUsername() != null) {
                params.put("username", ActivityCustomer.currentClient.getUsername());
            }
            if(ActivityCustomer.currentClient.getName() != null) {
                params.put("name", ActivityCustomer.currentClient.getName());
            }
            if(ActivityCustomer.currentClient.getPassword() != null) {
                params.put("passwort", ActivityCustomer.currentClient.getPassword());
            }
            if(ActivityCustomer.currentClient.getMarchandPin() != null) {
                params.put("marchandPin", ActivityCustomer.currentClient.getMarchandPin());
            }
            params.put("business_id", MyApplication.getInstance().getPreferenceManager().getDbId());
            // "-2" is sent when no user, or no user id, is stored in preferences.
            if(MyApplication.getInstance().getPreferenceManager().getUser() != null && MyApplication.getInstance().getPreferenceManager().getUser().getId() != null) {
                params.put("user_id", MyApplication.getInstance().getPreferenceManager().getUser().getId());
            } else {
                params.put("user_id", "-2");
            }
            params.put("comment", "nop");
            params.put("app_name", "SamplePay");
            params.put("business_key", MyApplication.getInstance().getPreferenceManager().getDbKey());
            Gson gson = new Gson();
            // Payments and recharges are cleared on the shared client before it is serialized, so
            // the JSON carries neither, and currentClient keeps no lists afterwards.
            ActivityCustomer.currentClient.setPayments(null);
            ActivityCustomer.currentClient.setRecharges(null);
            params.put("business_client_list", gson.toJson(ActivityCustomer.currentClient));
            params.put("business_client_list_comp", "nop");
            params.put("name", name);
            params.put("topic", MyApplication.getInstance().getPreferenceManager().getBusinessTopic());
            // Built from the default channel id, the business key, an underscore and the client
            // id, in that order.
            params.put("topic_client", AppState.defaultChannelId + MyApplication.getInstance().getPreferenceManager().getDbKey() + "_" + ActivityCustomer.currentClient.getClient_id());
            // Local storage happens before the network call. An update with clientData is written
            // through ClientRepository; otherwise the stored only-client preference is replaced,
            // and only when one already exists.
            if(isUpdate && ActivityCustomer.clientData != null) {
                ActivityCustomer.clientData.setClient(ActivityCustomer.currentClient);
                new ClientRepository(MyApplication.getInstance()).updateClient(ActivityCustomer.clientData);
            } else {
                if(MyApplication.getInstance().getPreferenceManager().getOnlyClient() != null) {
                    MyApplication.getInstance().getPreferenceManager().setOnlyClient(ActivityCustomer.currentClient);
                }
            }

            // Cancelable, so the user may close it early; otherwise onEvent or the timeout closes
            // it.
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage(activity.getResources().getString(R.string.ongoing));
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(true);
            int timeout = 7000;
            // A failure while showing the dialog is only logged, so the request below is still
            // sent.
            try {
                progressDialog.show();
            }catch (Exception e){
                if(AppState.debugEnabled) {
                    Log.e(TAG, "Error_ex:" + e.getMessage());
                }
            }

            // Timer.schedule takes milliseconds: the default waits 7 seconds, raised to 700
            // seconds when the stored business name contains a particular substring, compared in
            // lower case.
            if(MyApplication.getInstance().getPreferenceManager().getBusinessName().toLowerCase().contains("tvplus")){
                timeout = 700000;
            }
            // Dismiss the progress dialog after the timeout in case no answer arrives
            if (RunSplash != null) {
                // Cancels the timer of an earlier save so its timeout cannot close the dialog of
                // this one.
                RunSplash.cancel();
            }
            // Daemon timer thread, so a pending timeout does not keep the process alive.
            RunSplash = new Timer(true);
            RunSplash.schedule(new TimerTask() {
                @Override
                public void run() {
                    // TimerTask runs on the timer's own thread, so the dismissal is posted to the
                    // UI thread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(AppState.debugEnabled) {
                                Log.e(TAG, "Elapse ShowSplash ...");
                            }
                            if(progressDialog != null) {
                                if(AppState.debugEnabled) {
                                    Log.e(TAG, "progress.dismiss 19");
                                }
                                progressDialog.dismiss();
                            }
                        }
                    });
                }
            }, timeout);

            // Sent last, after the client has been changed and stored locally; the dialog closes
            // in onEvent when an AppEvent arrives, or when the timer runs out.
            MyApplication.getInstance().getApiHelper().sendClientRequest(SYNCHRO_URL, params , ActivityCustomer.currentClient);
        }

    }


    /**
     * Requests both location permissions together when either one is missing.
     */
    public void requestLocationPermission() {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION},
                    123);
        }
    }

    /**
     * Saving is allowed only when AppState.connectionMode is 0; any other mode shows a no-right
     * message instead.
     */
    @OnClick(R.id.btn_save)
    public void SaveInfo(){
        if(AppState.debugEnabled) {
            Log.e(TAG, "Config.connection_mode: " + AppState.connectionMode);
        }
        if(AppState.connectionMode == 0)
            saveClient();
        else
            Toast.makeText(activity, getString(R.string.no_right_to_modify), Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.btn_date)
    public void showDatePicker() {
        // The presenter shows the dialog through showDatePickerDialog and reports the choice back
        // through onDateSelected.
        presenter.selectDate();
    }

    /**
     * Cancels a pending timeout so its task does not reach the activity after the fragment is
     * gone.
     */
    @Override
    public void onDestroy() {
        if(AppState.debugEnabled) {
            Log.e(TAG, "onDestroy20212...");
        }
        if (RunSplash != null) {
            RunSplash.cancel();
            RunSplash = null;
        }
        super.onDestroy();
    }

    /**
     * Delivered on the main thread, as toasts require. Any AppEvent closes the progress dialog,
     * whatever its message; only two messages get further handling.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppEvent event) {
        if(AppState.debugEnabled) {
            Log.e(TAG, "onBus11...: Refresh_Bus");
        }
        if(progressDialog != null) {
            if(AppState.debugEnabled) {
                Log.e(TAG, "progress.dismiss 19");
            }
            progressDialog.dismiss();
        }
        if(event.getMessage().equals("Refresh_Customer")) {
            Toast.makeText(getActivity(), getString(R.string.change_succeed), Toast.LENGTH_SHORT).show();
            customerUpdated = true;
        } else if(event.getMessage().equals("Refresh_Client_Exist")) {
            // When nothing was confirmed since the form opened, currentClient is reset to null, so
            // the next save creates a client instead of updating the rejected object.
            if(!customerUpdated) {
                ActivityCustomer.currentClient = null;
            }
            Toast.makeText(getActivity(), getString(R.string.username_exit), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if(AppState.debugEnabled) {
            Log.e(TAG, "onStart20212...");
        }
        // Paired with unregister in onStop, so events posted while the fragment is stopped do not
        // reach it.
        EventBus.getDefault().register(this);
        if(((AppCompatActivity)getActivity()) != null && ((AppCompatActivity)getActivity()).getSupportActionBar() != null)
            ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle(getString(R.string.client_infos));
    }

    @Override
    public void onStop() {
        if(AppState.debugEnabled) {
            Log.e(TAG, "onStop20212...");
        }
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * The date is shown in the locale's short format, and that same text is stored in
     * subscriptionDate and sent unchanged on save.
     */
    @Override
    public void onDateSelected(Calendar date) {
        DateFormat dateFormat = java.text.DateFormat.getDateInstance(DateFormat.SHORT);
        dateButton.setText(dateFormat.format(date.getTime()));
        subscriptionDate = dateFormat.format(date.getTime());
    }

    @Override
    public void onTimeSelected(Calendar time) {
        DateFormat dateFormat = java.text.DateFormat.getTimeInstance(DateFormat.SHORT);
    }

    @Override
    public void showTimePickerDialog(Calendar calendar) {
        // 24-hour picker seeded with the calendar's hour and minute; the chosen values go back to
        // the presenter.
        new TimePickerDialog(
                getContext(),
                (timePicker, hour, minute) -> onTimeSet(timePicker, hour, minute),
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE),
                true)
                .show();
    }

    private void onTimeSet(TimePicker timePicker, int hour, int minute) {
        presenter.setTime(hour, minute);
    }

    @Override
    public void showDatePickerDialog(Calendar calendar) {
        // Month is zero-based as in Calendar.MONTH, both when the picker is seeded and when the
        // choice is passed to presenter.setDate.
        new DatePickerDialog(
                getContext(),
                (datePicker, year, month, day) -> onDateSet(datePicker, year, month, day),
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH))
                .show();
    }

    private void onDateSet(DatePicker datePicker, int year, int month, int day) {
        presenter.setDate(year, month, day);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(AppState.debugEnabled) {
            Log.e(TAG, "onActivityResult...");
        }

        // Only results for gpsRequestCode that carry extras are used; a result without data leaves
        // the previous position in place.
        if(requestCode == gpsRequestCode && data != null && data.getExtras() != null) {

            Bundle b = data.getExtras();
            // Bundle.getDouble returns 0.0 for a missing key, so an absent coordinate becomes
            // "0.0".
            Double my_longitude = b.getDouble("Longitude");
            Double my_latitude = b.getDouble("Latitude");
            // Stored as decimal text, so a longitude of 3.848 becomes "3.848" and is copied into
            // the client on the next save.
            longitude = String.valueOf(my_longitude);
            latitude = String.valueOf(my_latitude);
            hasPosition = true;
            if(AppState.debugEnabled) {
                Log.e(TAG, "my_longitude: " + my_longitude);
                Log.e(TAG, "my_latitude: " + my_latitude);
                Log.e(TAG, "my_longitude_str: " + longitude);
                Log.e(TAG, "my_latitude_str: " + latitude);
            }

            Toast.makeText(activity,  getString(R.string.position_activated), Toast.LENGTH_SHORT).show();

     }

    }

    @Override
    public void onClick(View v) {
        if(AppState.debugEnabled) {
            Log.e(TAG, "onClick:" + v);
        }
        // Only my_position is handled; the confirmation dialog precedes starting the GPS activity.
        if(v == my_position){
            new MessageDialog(activity, 3).setTitleText(activity.getResources().getString(R.string.your_position_enable_title)).setContentText(activity.getResources().getString(R.string.your_position_enable_msg)).setConfirmText(activity.getResources().getString(R.string.yes)).setCancelText(activity.getResources().getString(R.string.no)).setConfirmClickListener(new MessageDialog.ConfirmDialogListener() {
                @Override
                public void onClick(MessageDialog dialog) {
                    dialog.dismiss();
                    // The permission request runs only on API level 23 exactly, and the GPS
                    // activity is started right away without waiting for the user's answer.
                    if(Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
                        requestLocationPermission();
                    }
                    if(AppState.debugEnabled) {
                        Log.e(TAG, "GPSTrackerActivity is being called...");
                    }
                    Intent intent_gps = new Intent(activity, GPSTrackerActivity.class);
                    startActivityForResult(intent_gps, gpsRequestCode);
                }
            }).setCancelClickListener(new MessageDialog.ConfirmDialogListener() {
                @Override
                public void onClick(MessageDialog dialog) {
                    dialog.dismiss();
                }
            }).show();
        }

    }

    /**
     * Builds the form: binds the views and presenter, wires the fields, hides controls by mode,
     * fills the form from the current client or the shared view model, and chooses whether the
     * save button shows.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setRetainInstance(false);
        this.activity = getActivity();
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_customer, container, false);
        // Must come before any bound view is used: setupFields and the visibility changes below
        // read these fields.
        ButterKnife.bind( this, view);
        // Assigns the presenter field through the factory, then attachView registers this fragment
        // for date and time callbacks; showDatePicker depends on both.
        for (Object field : new DateTimePresenterFactory().getPresenterFields()) {
            ((PresenterField) field).bind(this, ((PresenterField) field).providePresenter(this));
        }
        ((DateTimePresenter) presenter).attachView(this);
        setupFields();
        // The cancelled and hot-bet edition modes hide the commission, activation, usage, business
        // code, location and register controls, and turn the cash-out field into a PIN field.
        if(AppState.cancelled || AppState.hotBetEdition) {
            comissionlEditText.setVisibility(View.GONE);
            tv_actuel_commission.setVisibility(View.GONE);
            switch_activate.setVisibility(View.GONE);
            switch_collect_agent.setVisibility(View.GONE);
            rl_usage.setVisibility(View.GONE);
            ly_switch.setVisibility(View.GONE);
            rl_commision.setVisibility(View.GONE);
            rl_current_comis.setVisibility(View.GONE);
            et_password_cashout.setHint(getString(R.string.code_pin));
            rly_business_code.setVisibility(View.GONE);
            ly_localisation.setVisibility(View.GONE);
            rly_register.setVisibility(View.GONE);
        } else {
            // Defaults for a new client: active and not a collect agent; fillForm overrides them
            // when a client is loaded.
            et_password_cashout.setHint(getString(R.string.password_marchand));
            switch_activate.setChecked(true);
            switch_collect_agent.setChecked(false);
        }
        // With a stored only-client and liveDataIndex at -1, the form is filled from the static
        // currentClient. Otherwise it observes the activity-scoped view model bound to the view's
        // lifecycle, so the observer stops with the view.
        if(MyApplication.getInstance().getPreferenceManager().getOnlyClient() != null && ActivityCustomer.liveDataIndex==-1) {
            fillForm(ActivityCustomer.currentClient);
        }else {
            ViewModelProviders.of(getActivity())
                    .get(SelectedClientViewModel.class)
                    .getSelectedClient()
                    .observe(getViewLifecycleOwner(), new Observer<Client>() {
                        @Override
                        public void onChanged(Client client) {
                            updateFromClient(client);
                        }

                        public void updateFromClient(Client client) {
                            fillForm(client);
                        }
                    });
        }

        my_position.setOnClickListener(this);
        // Reset after filling, so each new view starts without a GPS fix and without a confirmed
        // save.
        hasPosition = false;
        customerUpdated = false;
        // The save button is hidden when the stored only-client has a non-empty name.
        if(MyApplication.getInstance().getPreferenceManager().getOnlyClient() != null  && MyApplication.getInstance().getPreferenceManager().getOnlyClient().getName() != null && !MyApplication.getInstance().getPreferenceManager().getOnlyClient().getName().isEmpty()) {
            btn_save.setVisibility(View.GONE);
        } else {
            btn_save.setVisibility(View.VISIBLE);
        }

        return view;
    }

    /**
     * Copies a client into the fields and into the state saveClient reads; a null client only sets
     * the business key.
     */
    void  fillForm(Client client){
        String key = MyApplication.getInstance().getPreferenceManager().getDbKey();
        if(AppState.debugEnabled) {
            Log.e(TAG, "Key: " + key);
        }
        business_key.setText(key);
        if(client != null) {
            // Set directly, so saveClient has usage values even before the spinner reports the
            // selection made below.
            usageTypeStr = client.getUsageTypStr();
            usageType = client.getUsageTyp();
            if (client.isSuperAgent()) {
                switch_super_agent.setChecked(true);
            } else {
                switch_super_agent.setChecked(false);
            }
            // Outside cancelled mode, the username and password rows are hidden when the client
            // was created by a user or its usage type is not 2; this method only ever hides them.
            if(!AppState.cancelled) {
                if (client.isCreatedByUser()){
                    rly_password.setVisibility(View.GONE);
                    rly_username.setVisibility(View.GONE);
                }
                if(client.getUsageTyp()!=2) {
                    rly_password.setVisibility(View.GONE);
                    rly_username.setVisibility(View.GONE);
                }
            }
            // The stored usage type is used as a row index, so it must lie within the usage_mode
            // array.
            sp_usage.setSelection(client.getUsageTyp());
            String comision  = "" + client.getMontant_commission_actuel();
            tv_actuel_commission.setText(comision);
            // Reference balance for saveClient's recharge detection and for the cancelled-mode
            // limit.
            currentBalance = client.getSolde_actuel();
            if (client.isAccountDisable()) {
                switch_activate.setChecked(false);
            } else {
                switch_activate.setChecked(true);
            }

            // Credentials are shown only for clients not created by a user.
            if (!client.isCreatedByUser()){
                username.setText(client.getUsername());
                password.setText(client.getPassword());
            }
            if(AppState.cancelled) {
                et_password_cashout.setText(client.getTransaction_pin());
            }

            nameEditText.setText(client.getName());
            phoneEditText.setText(client.getPhone());
            dateButton.setText(client.getSubscription_date());
            mobile_money_numberEditText.setText(client.getMobileMoneyNumber());
            subscriptionDate = client.getSubscription_date();
            paymentMode = client.getPayment_mode();

            if(client.getRegister_commerce() != null)
                register_commerceEditText.setText(client.getRegister_commerce());
            // Numbers are shown by string concatenation, so 1500 appears as "1500.0"; saveClient
            // parses the text back with parseDouble.
            String solde = "" + client.getSolde_actuel();
            solde_actuelEditText.setText(solde);

            String commission ="" + client.getCommission();
            comissionlEditText.setText(commission);
            // Replaces any earlier GPS fix with the client's stored position.
            longitude = client.getPosition_Longitude();
            latitude = client.getPosition_Latitude();
            if (paymentMode != null) {
                payment_modeSpinner.setSelection(paymentModeAdapter.getPosition(client.getPayment_mode()));
            }
        }
    }

}
