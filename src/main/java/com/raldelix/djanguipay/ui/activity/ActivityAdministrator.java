/*
 * Lets a business owner view and edit the business profile kept in the app's preference manager,
 * then stores it locally and sends it to the server. onCreate binds the views, reads whether the
 * screen was opened from login, sets the hints and delivery visibility from
 * AppState.selectedShopCategory, and calls loadBusinessInfo. loadBusinessInfo fills the text
 * fields and spinners from stored values and builds one phone row per mobile money operator named
 * in the payment method. Spinner listeners and phone-row watchers write the user's choices into
 * instance fields, which saveBusinessInfo persists before registerBusiness posts them and switches
 * the push topic. While the screen is resumed, a local "fcm" broadcast receiver either updates
 * cached client balances or passes a payment on to ChatHelper; an EventBus AppEvent closes the
 * screen after a successful save.
 */
package com.raldelix.djanguipay.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raldelix.djanguipay.R;
import com.raldelix.djanguipay.app.MyApplication;
import com.raldelix.djanguipay.gps.GPSTrackerActivity;
import com.raldelix.djanguipay.helper.ChatHelper;
import com.raldelix.djanguipay.model.BusinessExtraInfos;
import com.google.gson.Gson;
import com.raldelix.djanguipay.model.Client;
import com.bumptech.glide.Glide;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dialog.MessageDialog;

import event.AppEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.config.AppState;

public class ActivityAdministrator extends AppCompatActivity implements View.OnClickListener {

    /**
     * Tag for every Log.e call in this class; each of those calls sits behind
     * AppState.debugEnabled, so nothing is logged unless debugging is on.
     */
    private static final String TAG = ActivityAdministrator.class.getSimpleName() + "djanguipay: ";
    /**
     * Request code passed to startActivityForResult when GPSTrackerActivity is launched from
     * onClick, and matched again in onActivityResult to read the returned coordinates.
     */
    public static int REQUEST_GPS_POSITION = 1;
    @BindView(R.id.ly_business_typ)
    LinearLayout ly_business_typ;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.info)
    EditText info;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.email)
    EditText email;
    @BindView(R.id.quarter)
    EditText quarter;
    @BindView(R.id.state)
    EditText state;
    @BindView(R.id.address)
    EditText address;
    @BindView(R.id.is_delivery)
    CheckBox is_delivery;
    @BindView(R.id.deliver_price)
    EditText deliver_price;
    @BindView(R.id.ly_delivery)
    LinearLayout ly_delivery;
    @BindView(R.id.my_delivery)
    LinearLayout my_delivery;
    @BindView(R.id.sp_business_currency)
    Spinner sp_business_currency;
    @BindView(R.id.sp_account_operator_command)
    Spinner sp_account_operator;
    /**
     * Container for the per-operator phone rows; both the payment spinner listener and
     * loadBusinessInfo clear it with removeAllViews before adding rows, so it holds only the rows
     * for the current payment method.
     */
    @BindView(R.id.tableLayoutMain)
    TableLayout NameTableLayout;
    @BindView(R.id.my_position)
    ImageButton my_position;
    @BindView(R.id.logo)
    ImageView logo;
    @BindView(R.id.mylogoText)
    TextView mylogoText;
    @BindView(R.id.payement_confirm_btn)
    Button btn_confirm;
    @BindView(R.id.sp_country)
    Spinner sp_country;
    @BindView(R.id.sp_city)
    Spinner sp_city;
    @BindView(R.id.sp_business_type)
    Spinner sp_business_type;
    @BindView(R.id.business_key)
    TextView business_key;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Set to true by any phone-row text watcher after an edit.
     */
    boolean textChanged = false;
    /**
     * Set true when a GPS position comes back and reset to false by saveBusinessInfo; while true,
     * the up button in onOptionsItemSelected shows a toast instead of leaving the screen.
     */
    boolean changed = false;
    /**
     * The current number for each operator, seeded from the stored BusinessExtraInfos when a row
     * is built by the spinner listener and overwritten by the row's text watcher on each edit;
     * saveBusinessInfo reads all three.
     */
    private String momoNumber = "";
    private String orangeNumber = "";
    private String unionNumber = "";
    /**
     * Set to this in onCreate before loadBusinessInfo runs, because adapters, Glide, dialogs and
     * the broadcast receiver's toast all use it as their Context.
     */
    Activity activity = null;
    /**
     * Request code matched in onActivityResult for a logo result, which must carry both "filename"
     * and "filePath" extras.
     */
    int REQUEST_LOGO = 200;
    /**
     * Stored logo file name; written back by setLogoUrl and appended as the last field of the
     * string registerBusiness sends.
     */
    String logoFileName = "";
    /**
     * Coordinates are kept as strings because that is how the preference manager returns and
     * stores them; they come from preferences or from the GPS result.
     */
    String longitude = "";
    String latitude = "";
    /**
     * Filled from R.array.companyCurrency in loadBusinessInfo and used as the currency spinner's
     * items.
     */
    String currencies[] = null;
    /**
     * Set to false whenever loadBusinessInfo finds any non-empty stored value.
     */
    boolean profileEmpty = false;
    boolean extraFlag = false;
    /**
     * Mirrors the delivery checkbox; reset to false at the start of loadBusinessInfo and updated
     * in onClick.
     */
    boolean deliveryChecked = false;
    /**
     * "na" marks a spinner value not chosen yet: loadBusinessInfo calls setSelection for country,
     * city, currency and payment method only when the value is not "na".
     */
    String country = "na";
    String city = "na";
    String businessType = "";
    String currency = "na";
    String paymentMethod = "na";
    String businessPhone = "";
    /**
     * Taken from the FROM_LOGIN extra; when true, leaving the screen by up or after a successful
     * save starts Home before finish.
     */
    boolean fromLogin = false;
    /**
     * The country listener appends cities only while this is false; it starts true and is set
     * false after the first country selection, so the first selection leaves the city list as
     * built and each later selection of Cameroon appends two more entries.
     */
    boolean cityListLoaded = true;
    boolean initialSelection = true;
    boolean initialLoad = true;
    /**
     * Records rows whose input already had text when created; rows built empty are not added here.
     */
    ArrayList<PhoneEntry> phoneEntries = new ArrayList<>();

    /**
     * Registered with LocalBroadcastManager for the "fcm" action in onResume and unregistered in
     * onPause, so it only handles broadcasts while this screen is in the foreground.
     */
    private BroadcastReceiver fcmReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            // The action is checked again, case-insensitively, since the filter is registered with
            // the exact string "fcm".
            if (intent.getAction() != null && intent.getAction().equalsIgnoreCase("fcm")) {
                // new push notification is received
                String business_client_id = "na";
                String comis = "na";
                if (intent.hasExtra("business_client_id")) {
                    business_client_id = intent.getStringExtra("business_client_id");
                }

                if (intent.hasExtra("your_current_comis")) {
                    comis = intent.getStringExtra("your_current_comis");
                }

                // Balance path: only when your_new_solde is present and neither it nor
                // business_client_id is "na" are the cached clients updated and the method left;
                // otherwise control falls through to the payment path below.
                if (intent.hasExtra("your_new_solde")) {
                    String solde = intent.getStringExtra("your_new_solde");

                    if (!solde.equals("na") && !business_client_id.equals("na")) {
                        // The client list is reloaded from preferences into AppState.clients so
                        // the update applies to the latest persisted copy rather than a stale
                        // in-memory one.
                        AppState.clients = MyApplication.getInstance().getPreferenceManager().getClients();
                        if (AppState.clients != null) {
                            // i is advanced for every client, matched or not, so
                            // AppState.clients.set(i, client) writes back to the same slot the
                            // for-each is visiting.
                            int i = 0;
                            for (Client client : AppState.clients) {
                                // The loop does not stop at the first match, so every client
                                // carrying this id gets the new balance.
                                if (client.getClient_id() != null && client.getClient_id().equals(business_client_id)) {

                                    // Decimal commas are accepted: "1250,5" becomes 1250.5. A
                                    // value that still does not parse is logged and not applied.
                                    try {
                                        client.setSolde_actuel(Double.parseDouble(solde.replace(",", ".")));
                                        // The commission is parsed only after the balance
                                        // succeeded; with solde "1250,5" and comis "abc" the
                                        // balance becomes 1250.5 while the commission keeps its
                                        // old value, because the exception is thrown after the
                                        // first setter ran.
                                        if (!comis.equals("na")) {
                                            client.setMontant_commission_actuel(Double.parseDouble(comis.replace(",", ".")));
                                        }
                                    } catch (NumberFormatException e) {
                                        if (AppState.debugEnabled) {
                                            Log.e(TAG, "solde parse: " + e.getMessage());
                                        }
                                    }

                                    // The client was already changed in place; writing it back at
                                    // its index keeps the list slot and the object in step.
                                    AppState.clients.set(i, client);
                                }
                                i++;
                            }

                            // The whole list is saved back once after the loop, even when no
                            // client matched the id.
                            MyApplication.getInstance().getPreferenceManager().setClients(AppState.clients);
                        }

                        // Returning here means a balance notification is never also handled as a
                        // payment.
                        return;
                    }
                }

                // Payment path; getStringExtra yields null for any of these extras that is
                // missing, and the values are passed on as they are.
                String number = intent.getStringExtra("number");
                String amount = intent.getStringExtra("amount");
                String name = intent.getStringExtra("name");
                String pay_date = intent.getStringExtra("pay_date");

                // The debug toast uses activity as Context, which onCreate set before the receiver
                // can be registered in onResume.
                if (AppState.debugEnabled) {
                    Toast.makeText(activity, "number: " + number
                            + "\n+"
                            + " amount: " + amount + "\n" +
                            " +" +
                            "name: " + name + "\n" +
                            " +" +
                            "business_client_id: " + business_client_id+" pay_date:"+pay_date , Toast.LENGTH_LONG).show();
                }

                // Payment handling itself is delegated; business_client_id may still be "na" here
                // when that extra was absent.
                ChatHelper.handleFcmPayment(number, amount, business_client_id, name,pay_date);
            }
        }
    };


    /**
     * ButterKnife attaches this handler during bind in onCreate; onCreate then calls
     * setOnClickListener(this) on the same button, which replaces it, so confirm clicks are
     * handled in onClick.
     */
    @OnClick(R.id.payement_confirm_btn)
    void submitUploadlogo(View view) {
        switch (view.getId()) {}
    }

    /**
     * Adds a labelled phone input row for a mobile money operator.
     */
    private void addPhoneRow(TableLayout t, int index, String label, String phone) {
        EditText in_phone = null;
        TextView header = null;
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated without a parent; the row is attached to the table only at the end of this
        // method with t.addView.
        View view = inflater.inflate(R.layout.formclient, null);
        header = (TextView) view.findViewById(R.id.header);
        header.setText(label);
        in_phone = (EditText) view.findViewById(R.id.et_phone);

        // A null phone leaves the input empty, which is how callers show a row with no stored
        // number.
        if (phone != null) {
            in_phone.setText(phone);
        }

        // A final copy of the header is needed so the anonymous TextWatcher can read its label.
        final TextView finalHeader = header;
        // The watcher is added after setText, so the initial text does not fire it; that is why
        // callers copy a stored number into momoNumber, orangeNumber or unionNumber themselves
        // before building the row.
        in_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (AppState.debugEnabled) {
                    Log.e(TAG, "beforeTextChanged:" + s.toString());
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (AppState.debugEnabled) {
                    Log.e(TAG, "onTextChanged:" + s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after each edit, once the Editable already holds the new text.
                textChanged = true;
                if (AppState.debugEnabled) {
                    Log.e(TAG, "afterTextChanged:" + s.toString());
                    Log.e(TAG, "header:" + finalHeader.getText().toString());
                }

                // The target field is picked by a lower-cased substring of the label: "MOMO: "
                // becomes "momo: " and so feeds momoNumber; a label containing none of the three
                // names changes no field.
                if (finalHeader.getText().toString().toLowerCase().contains("momo")) {
                    momoNumber = (s.toString());
                } else if (finalHeader.getText().toString().toLowerCase().contains("orange")) {
                    orangeNumber = (s.toString());
                } else if (finalHeader.getText().toString().toLowerCase().contains("union")) {
                    unionNumber = (s.toString());
                }

                if (AppState.debugEnabled) {
                    Log.e(TAG, "in_my_number_momo:" + momoNumber);
                    Log.e(TAG, "in_my_number_orange:" + orangeNumber);
                    Log.e(TAG, "in_my_number_union:" + unionNumber);
                }
            }
        });

        // Pairs the row's input with its label.
        PhoneEntry pe = new PhoneEntry();
        pe.input = in_phone;
        pe.label = label;
        // Recreates the list if it was ever set to null, so add below cannot fail on a null list.
        if (phoneEntries == null) {
            phoneEntries = new ArrayList<PhoneEntry>();
        }

        // Only rows that start with text are recorded; a row built empty and typed into later is
        // not in phoneEntries.
        if (pe.input != null && !pe.input.getText().toString().isEmpty()) {
            phoneEntries.add(pe);
        }

        t.addView(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, which looks up the annotated views in
        // the content view.
        setContentView(R.layout.activity_administrator);
        ButterKnife.bind(this);
        // Must be set before loadBusinessInfo and before the receiver is registered, since both
        // use activity as Context.
        activity = this;

        // The title is set on the Toolbar before it becomes the action bar.
        toolbar.setTitle(R.string.administrator);
        setSupportActionBar(toolbar);

        // Add up (back) button to the actionbar
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar can return null, so the up button is only enabled when an action bar
        // exists.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }

        Intent i = getIntent();

        // Defaults to false when the extra exists but holds no boolean.
        if (i.hasExtra("FROM_LOGIN")) {
            fromLogin = i.getBooleanExtra("FROM_LOGIN", false);
        }

        // Both sections start hidden; updateBusinessTypeView then sets the info hint and the
        // visibility of the delivery controls from AppState.selectedShopCategory, but does not
        // touch these two.
        ly_business_typ.setVisibility(View.GONE);
        my_delivery.setVisibility(View.GONE);
        updateBusinessTypeView();

        // This activity is the listener for the three views, and onClick tells them apart by
        // comparing the clicked view with each field.
        is_delivery.setOnClickListener(this);

        btn_confirm.setOnClickListener(this);
        my_position.setOnClickListener(this);

        // Runs last because it needs the bound views, the activity Context and, for later
        // rebuilding, the spinner listeners it installs.
        loadBusinessInfo();
    }

    void loadBusinessInfo() {
        // The stored key is shown in business_key and also used by registerBusiness to build the
        // push topic.
        String key = MyApplication.getInstance().getPreferenceManager().getDbKey();
        if (AppState.debugEnabled) {
        Log.e(TAG, "Key: " + key);
        }
        business_key.setText(key);

        // Delivery always starts unchecked here; the stored profile holds no delivery choice that
        // is read back.
        deliveryChecked = false;

        // A logo counts as present only when the stored name is non-empty and not "na"; a stored
        // "na" shows the add-logo prompt instead of an image.
        if (!MyApplication.getInstance().getPreferenceManager().getLogoUrl().isEmpty()) {
            profileEmpty = false;
            logoFileName = MyApplication.getInstance().getPreferenceManager().getLogoUrl();
            if (!logoFileName.isEmpty() && !logoFileName.equals("na")) {
                // The remote path is a fixed base followed by the stored file name, loaded into
                // logo by Glide.
                String logoPath = "https://cdn.example/media/mysalary/logos/" + logoFileName;
                Glide.with(activity).load(logoPath).into(logo);

                mylogoText.setText("");
            } else {
                mylogoText.setText(getResources().getString(R.string.add_your_logo));
            }
        }

        // Each block below follows the same rule: a non-empty stored value marks the profile as
        // not empty and fills either a text field or, for spinner-backed values, an instance field
        // used later by setSelection.
        if (!MyApplication.getInstance().getPreferenceManager().getBusinessName().isEmpty()) {
            profileEmpty = false;
            name.setText(MyApplication.getInstance().getPreferenceManager().getBusinessName());
        }
         if (!MyApplication.getInstance().getPreferenceManager().getBusinessState().isEmpty()) {
            profileEmpty = false;
            state.setText(MyApplication.getInstance().getPreferenceManager().getBusinessState());
        }

        if (!MyApplication.getInstance().getPreferenceManager().getBusinessQuarter().isEmpty()) {
            profileEmpty = false;
            quarter.setText(MyApplication.getInstance().getPreferenceManager().getBusinessQuarter());
        }

        // City is kept in the field rather than on screen; it is applied once the city spinner and
        // its adapter exist.
        if (!MyApplication.getInstance().getPreferenceManager().getBusinessCity().isEmpty()) {
            profileEmpty = false;
            city = MyApplication.getInstance().getPreferenceManager().getBusinessCity();
        }

        if (!MyApplication.getInstance().getPreferenceManager().getBusinessAddress().isEmpty()) {
            profileEmpty = false;
            address.setText(MyApplication.getInstance().getPreferenceManager().getBusinessAddress());
        }

        if (!MyApplication.getInstance().getPreferenceManager().getBusinessInfo().isEmpty()) {
            profileEmpty = false;

            // The hint is picked from the stored text itself: info containing "restaurant" in any
            // case gets the restaurant hint, replacing the hint updateBusinessTypeView set from
            // the category.
            if(MyApplication.getInstance().getPreferenceManager().getBusinessInfo().toLowerCase().contains("restaurant")){
                info.setHint(getResources().getString(R.string.business_infos_resto));
            }else{
                info.setHint(getResources().getString(R.string.business_infos));
            }

            info.setText(MyApplication.getInstance().getPreferenceManager().getBusinessInfo());
        }

        if (!MyApplication.getInstance().getPreferenceManager().getBusinessCountry().isEmpty()) {
            profileEmpty = false;
            country = MyApplication.getInstance().getPreferenceManager().getBusinessCountry();
        }

        // The stored phone fills the field and is also kept in businessPhone.
        if (!MyApplication.getInstance().getPreferenceManager().getBusinessPhone().isEmpty()) {
            profileEmpty = false;
            phone.setText(MyApplication.getInstance().getPreferenceManager().getBusinessPhone());
            businessPhone = MyApplication.getInstance().getPreferenceManager().getBusinessPhone();
        }

        if (!MyApplication.getInstance().getPreferenceManager().getBusinessType().isEmpty()) {
            profileEmpty = false;
            businessType = MyApplication.getInstance().getPreferenceManager().getBusinessType();
        }

        if (!MyApplication.getInstance().getPreferenceManager().getBusinessCurrency().isEmpty()) {
            profileEmpty = false;
            currency = MyApplication.getInstance().getPreferenceManager().getBusinessCurrency();
        }

        if (!MyApplication.getInstance().getPreferenceManager().getBusinessEmail().isEmpty()) {
            profileEmpty = false;
            email.setText(MyApplication.getInstance().getPreferenceManager().getBusinessEmail());
        }

        if (!MyApplication.getInstance().getPreferenceManager().getBusinessPayMode().isEmpty()) {
            profileEmpty = false;
            paymentMethod = MyApplication.getInstance().getPreferenceManager().getBusinessPayMode();
        }

        // Coordinates are only copied when stored, so without a stored value the field keeps its
        // empty default.
        if (!MyApplication.getInstance().getPreferenceManager().getLongitude().isEmpty()) {
            profileEmpty = false;
            longitude = MyApplication.getInstance().getPreferenceManager().getLongitude();
        }

        if (!MyApplication.getInstance().getPreferenceManager().getLatitude().isEmpty()) {
            profileEmpty = false;
            latitude = MyApplication.getInstance().getPreferenceManager().getLatitude();
        }

        //CITY list
        List<String> city_list = new ArrayList<>();
        // The city list is fixed in code; the adapter below is built on this list, so adding to
        // the adapter later also grows it.
        city_list.add("Douala");
        city_list.add("Yaounde");
        city_list.add("Baffoussam");
        city_list.add("Bamenda");
        city_list.add("Buea");
        city_list.add("Kribi");
        city_list.add("Limbé");

        ArrayAdapter<String> city_adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_dropdown_item, city_list);
        sp_city.setAdapter(city_adapter);
        sp_city.setPrompt(getResources().getString(R.string.city));

        // The listener overwrites city with the shown item; a Spinner also reports its initial
        // selection through this listener once laid out.
        sp_city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                city = parent.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // getPosition finds the stored city in the adapter; a city still at "na" leaves the
        // spinner on its first item.
        if (!city.equals("na")) {
            sp_city.setSelection(city_adapter.getPosition(city));
        }

        // Currency items come from the companyCurrency array resource.
        currencies = getResources().getStringArray(R.array.companyCurrency);
        ArrayAdapter<String> currency_adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_dropdown_item, currencies);
        sp_business_currency.setAdapter(currency_adapter);

        sp_business_currency.setPrompt(getResources().getString(R.string.select_your_business_currency));

        sp_business_currency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                currency = parent.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Restores the stored currency, with "na" meaning no stored choice.
        if (!currency.equals("na")) {
            sp_business_currency.setSelection(currency_adapter.getPosition(currency));
        }

        List<String> country_list = new ArrayList<>();

        // The country list holds a single entry, taken from the cameroon string resource so it
        // follows the device language.
        country_list.add(getResources().getString(R.string.cameroon));

        if (AppState.debugEnabled) {
            Log.e(TAG, "Countries: " + country_list.toString());
        }

        ArrayAdapter<String> country_adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_dropdown_item, country_list);

        sp_country.setAdapter(country_adapter);

        sp_country.setPrompt(getResources().getString(R.string.select_your_country));

        sp_country.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override

            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Any selection overwrites the country field with the shown item.
                country = parent.getItemAtPosition(position).toString();

                // The label is matched against both "Cameroon" and "Cameroun", covering either
                // language of the string resource.
                if (country.equals("Cameroon") || country.equals("Cameroun")) {

                    if (!cityListLoaded) {
                        city_adapter.add("Douala");
                        city_adapter.add("Yaounde");
                    }

                    // notifyDataSetChanged runs for every Cameroon selection, whether or not
                    // cities were appended.
                    city_adapter.notifyDataSetChanged();
                }

                // All three flags are cleared after the first selection, so later selections go
                // down the appending branch.
                initialLoad = false;
                initialSelection = false;
                cityListLoaded = false;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                return;
            }
        });

        // Restores the stored country when there is one.
        if (!country.equals("na")) {
            sp_country.setSelection(country_adapter.getPosition(country));
        }

        //Payment Method select
        String paymentMethodeValues[] = getResources().getStringArray(R.array.paymentMethodeValues);
        ArrayAdapter<String> account_operator_adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_dropdown_item, paymentMethodeValues);

        sp_account_operator.setAdapter(account_operator_adapter);
        sp_account_operator.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Each selection stores the method and rebuilds the phone rows from scratch, so
                // rows for operators no longer named disappear.
                String item = parent.getItemAtPosition(position).toString();
                paymentMethod = item;
                NameTableLayout.removeAllViews();

                // Checks go from three operators to two to one, so a combined method gets all its
                // rows: "MOMO / Orange" lower-cased contains "momo" and "orange" but not "union",
                // so it takes the second branch and gets an Orange row then a MOMO row; a method
                // naming no operator gets no rows.
                if (paymentMethod.toLowerCase().contains("momo") && paymentMethod.toLowerCase().contains("orange") && paymentMethod.toLowerCase().contains("union")) {

                    // For each operator, a non-null, non-empty stored number is copied into its
                    // field and used to prefill the row; otherwise an empty row is added and the
                    // field keeps whatever it held.
                    if (MyApplication.getInstance().getPreferenceManager().getBusinessExtraInfos() != null && MyApplication.getInstance().getPreferenceManager().getBusinessExtraInfos().getMobile_money_orange() != null && !MyApplication.getInstance().getPreferenceManager().getBusinessExtraInfos().getMobile_money_orange().isEmpty()) {
                        orangeNumber = MyApplication.getInstance().getPreferenceManager().getBusinessExtraInfos().getMobile_money_orange();
                        addPhoneRow(NameTableLayout, 1, "Orange: ", MyApplication.getInstance().getPreferenceManager().getBusinessExtraInfos().getMobile_money_orange());
                    } else {
                        addPhoneRow(NameTableLayout, 1, "Orange: ", null);
                    }

                    if (MyApplication.getInstance().getPreferenceManager().getBusinessExtraInfos() != null && MyApplication.getInstance().getPreferenceManager().getBusinessExtraInfos().getMobile_money_momo() != null && !MyApplication.getInstance().getPreferenceManager().getBusinessExtraInfos().getMobile_money_momo().isEmpty()) {
                        momoNumber = MyApplication.getInstance().getPreferenceManager().getBusinessExtraInfos().getMobile_money_momo();
                        addPhoneRow(NameTableLayout, 1, "MOMO: ", MyApplication.getInstance().getPreferenceManager().getBusinessExtraInfos().getMobile_money_momo());
                    } else {
                        addPhoneRow(NameTableLayout, 1, "MOMO: ", null);
                    }

                    if (MyApplication.getInstance().getPreferenceManager().getBusinessExtraInfos() != null && MyApplication.getInstance().getPreferenceManager().getBusinessExtraInfos().getMobile_money_union() != null && !MyApplication.getInstance().getPreferenceManager().getBusinessExtraInfos().getMobile_money_union().isEmpty()) {
                        unionNumber = MyApplication.getInstance().getPreferenceManager().getBusinessExtraInfos().getMobile_money_union();
                        addPhoneRow(NameTableLayout, 1, "Union: ", MyApplication.getInstance().getPreferenceManager().getBusinessExtraInfos().getMobile_money_union());
                    } else {
                        addPhoneRow(NameTableLayout, 1, "Union: ", null);
                    }
                } else if (paymentMethod.toLowerCase().contains("momo") && paymentMethod.toLowerCase().contains("orange")) {
                    if (MyApplication.getInstance().getPreferenceManager().getBusinessExtraInfos() != null && MyApplication.getInstance().getPreferenceManager().getBusinessExtraInfos().getMobile_money_orange() != null && !MyApplication.getInstance().getPreferenceManager().getBusinessExtraInfos().getMobile_money_orange().isEmpty()) {
                        orangeNumber = MyApplication.getInstance().getPreferenceManager().getBusinessExtraInfos().getMobile_money_orange();
                        addPhoneRow(NameTableLayout, 1, "Orange: ", MyApplication.getInstance().getPreferenceManager().getBusinessExtraInfos().getMobile_money_orange());
                    } else {
                        addPhoneRow(NameTableLayout, 1, "Orange: ", null);
                    }

                    if (MyApplication.getInstance().getPreferenceManager().getBusinessExtraInfos() != null && MyApplication.getInstance().getPreferenceManager().getBusinessExtraInfos().getMobile_money_momo() != null && !MyApplication.getInstance().getPreferenceManager().getBusinessExtraInfos().getMobile_money_momo().isEmpty()) {
                        momoNumber = MyApplication.getInstance().getPreferenceManager().getBusinessExtraInfos().getMobile_money_momo();
                        addPhoneRow(NameTableLayout, 1, "MOMO: ", MyApplication.getInstance().getPreferenceManager().getBusinessExtraInfos().getMobile_money_momo());
                    } else {
                        addPhoneRow(NameTableLayout, 1, "MOMO: ", null);
                    }

                } else if (paymentMethod.toLowerCase().contains("orange") && paymentMethod.toLowerCase().contains("union")) {
                    if (MyApplication.getInstance().getPreferenceManager().getBusinessExtraInfos() != null && MyApplication.getInstance().getPreferenceManager().getBusinessExtraInfos().getMobile_money_orange() != null && !MyApplication.getInstance().getPreferenceManager().getBusinessExtraInfos().getMobile_money_orange().isEmpty()) {
                        orangeNumber = MyApplication.getInstance().getPreferenceManager().getBusinessExtraInfos().getMobile_money_orange();
                        addPhoneRow(NameTableLayout, 1, "Orange: ", MyApplication.getInstance().getPreferenceManager().getBusinessExtraInfos().getMobile_money_orange());
                    } else {
                        addPhoneRow(NameTableLayout, 1, "Orange: ", null);
                    }

                    if (MyApplication.getInstance().getPreferenceManager().getBusinessExtraInfos() != null && MyApplication.getInstance().getPreferenceManager().getBusinessExtraInfos().getMobile_money_union() != null && !MyApplication.getInstance().getPreferenceManager().getBusinessExtraInfos().getMobile_money_union().isEmpty()) {
                        unionNumber = MyApplication.getInstance().getPreferenceManager().getBusinessExtraInfos().getMobile_money_union();
                        addPhoneRow(NameTableLayout, 1, "Union: ", MyApplication.getInstance().getPreferenceManager().getBusinessExtraInfos().getMobile_money_union());
                    } else {
                        addPhoneRow(NameTableLayout, 1, "Union: ", null);
                    }
                } else if (paymentMethod.toLowerCase().contains("momo") && paymentMethod.toLowerCase().contains("union")) {

                    if (MyApplication.getInstance().getPreferenceManager().getBusinessExtraInfos() != null && MyApplication.getInstance().getPreferenceManager().getBusinessExtraInfos().getMobile_money_momo() != null && !MyApplication.getInstance().getPreferenceManager().getBusinessExtraInfos().getMobile_money_momo().isEmpty()) {
                        momoNumber = MyApplication.getInstance().getPreferenceManager().getBusinessExtraInfos().getMobile_money_momo();
                        addPhoneRow(NameTableLayout, 1, "MOMO: ", MyApplication.getInstance().getPreferenceManager().getBusinessExtraInfos().getMobile_money_momo());
                    } else {
                        addPhoneRow(NameTableLayout, 1, "MOMO: ", null);
                    }

                    if (MyApplication.getInstance().getPreferenceManager().getBusinessExtraInfos() != null && MyApplication.getInstance().getPreferenceManager().getBusinessExtraInfos().getMobile_money_union() != null && !MyApplication.getInstance().getPreferenceManager().getBusinessExtraInfos().getMobile_money_union().isEmpty()) {
                        unionNumber = MyApplication.getInstance().getPreferenceManager().getBusinessExtraInfos().getMobile_money_union();
                        addPhoneRow(NameTableLayout, 1, "Union: ", MyApplication.getInstance().getPreferenceManager().getBusinessExtraInfos().getMobile_money_union());
                    } else {
                        addPhoneRow(NameTableLayout, 1, "Union: ", null);
                    }
                } else if (paymentMethod.toLowerCase().contains("momo")) {
                    if (MyApplication.getInstance().getPreferenceManager().getBusinessExtraInfos() != null && MyApplication.getInstance().getPreferenceManager().getBusinessExtraInfos().getMobile_money_momo() != null && !MyApplication.getInstance().getPreferenceManager().getBusinessExtraInfos().getMobile_money_momo().isEmpty()) {
                        momoNumber = MyApplication.getInstance().getPreferenceManager().getBusinessExtraInfos().getMobile_money_momo();
                        addPhoneRow(NameTableLayout, 1, "MOMO: ", MyApplication.getInstance().getPreferenceManager().getBusinessExtraInfos().getMobile_money_momo());
                    } else {
                        addPhoneRow(NameTableLayout, 1, "MOMO: ", null);
                    }
                } else if (paymentMethod.toLowerCase().contains("union")) {
                    if (MyApplication.getInstance().getPreferenceManager().getBusinessExtraInfos() != null && MyApplication.getInstance().getPreferenceManager().getBusinessExtraInfos().getMobile_money_union() != null && !MyApplication.getInstance().getPreferenceManager().getBusinessExtraInfos().getMobile_money_union().isEmpty()) {
                        unionNumber = MyApplication.getInstance().getPreferenceManager().getBusinessExtraInfos().getMobile_money_union();
                        addPhoneRow(NameTableLayout, 1, "Union: ", MyApplication.getInstance().getPreferenceManager().getBusinessExtraInfos().getMobile_money_union());
                    } else {
                        addPhoneRow(NameTableLayout, 1, "Union: ", null);
                    }
                } else if (paymentMethod.toLowerCase().contains("orange")) {
                    if (MyApplication.getInstance().getPreferenceManager().getBusinessExtraInfos() != null && MyApplication.getInstance().getPreferenceManager().getBusinessExtraInfos().getMobile_money_orange() != null && !MyApplication.getInstance().getPreferenceManager().getBusinessExtraInfos().getMobile_money_orange().isEmpty()) {
                        orangeNumber = MyApplication.getInstance().getPreferenceManager().getBusinessExtraInfos().getMobile_money_orange();
                        addPhoneRow(NameTableLayout, 1, "Orange: ", MyApplication.getInstance().getPreferenceManager().getBusinessExtraInfos().getMobile_money_orange());
                    } else {
                        addPhoneRow(NameTableLayout, 1, "Orange: ", null);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Selecting the stored method lets the listener above rebuild the rows and seed the number
        // fields from the stored BusinessExtraInfos.
        if (!paymentMethod.equals("na")) {
            sp_account_operator.setSelection(account_operator_adapter.getPosition(paymentMethod));
        }

        if (AppState.debugEnabled && MyApplication.getInstance().getPreferenceManager().getBusinessExtraInfos() != null) {
            Log.e(TAG, "xxxxMOMO:" + MyApplication.getInstance().getPreferenceManager().getBusinessExtraInfos().getMobile_money_momo());
            Log.e(TAG, "xxxxOrange:" + MyApplication.getInstance().getPreferenceManager().getBusinessExtraInfos().getMobile_money_orange());
            Log.e(TAG, "xxxxUnion:" + MyApplication.getInstance().getPreferenceManager().getBusinessExtraInfos().getMobile_money_union());
        }

        // The rows are also rebuilt right away from the stored method; unlike the listener, this
        // pass does not copy stored numbers into momoNumber, orangeNumber or unionNumber, which
        // are set only by the listener or by edits.
        NameTableLayout.removeAllViews();

        // Same three-then-two-then-one ordering as in the listener, so the same method text yields
        // the same rows in the same order.
        if (paymentMethod.toLowerCase().contains("momo") && paymentMethod.toLowerCase().contains("orange") && paymentMethod.toLowerCase().contains("union")) {

            if (MyApplication.getInstance().getPreferenceManager().getBusinessExtraInfos() != null && MyApplication.getInstance().getPreferenceManager().getBusinessExtraInfos().getMobile_money_orange() != null && !MyApplication.getInstance().getPreferenceManager().getBusinessExtraInfos().getMobile_money_orange().isEmpty()) {
                addPhoneRow(NameTableLayout, 1, "Orange: ", MyApplication.getInstance().getPreferenceManager().getBusinessExtraInfos().getMobile_money_orange());
            } else {
                addPhoneRow(NameTableLayout, 1, "Orange: ", null);
            }

            if (MyApplication.getInstance().getPreferenceManager().getBusinessExtraInfos() != null && MyApplication.getInstance().getPreferenceManager().getBusinessExtraInfos().getMobile_money_momo() != null && !MyApplication.getInstance().getPreferenceManager().getBusinessExtraInfos().getMobile_money_momo().isEmpty()) {
                addPhoneRow(NameTableLayout, 1, "MOMO: ", MyApplication.getInstance().getPreferenceManager().getBusinessExtraInfos().getMobile_money_momo());
            } else {
                addPhoneRow(NameTableLayout, 1, "MOMO: ", null);
            }

            if (MyApplication.getInstance().getPreferenceManager().getBusinessExtraInfos() != null && MyApplication.getInstance().getPreferenceManager().getBusinessExtraInfos().getMobile_money_union() != null && !MyApplication.getInstance().getPreferenceManager().getBusinessExtraInfos().getMobile_money_union().isEmpty()) {
                addPhoneRow(NameTableLayout, 1, "Union: ", MyApplication.getInstance().getPreferenceManager().getBusinessExtraInfos().getMobile_money_union());
            } else {
                addPhoneRow(NameTableLayout, 1, "Union: ", null);
            }
        } else if (paymentMethod.toLowerCase().contains("momo") && paymentMethod.toLowerCase().contains("orange")) {
            if (MyApplication.getInstance().getPreferenceManager().getBusinessExtraInfos() != null && MyApplication.getInstance().getPreferenceManager().getBusinessExtraInfos().getMobile_money_orange() != null && !MyApplication.getInstance().getPreferenceManager().getBusinessExtraInfos().getMobile_money_orange().isEmpty()) {
                addPhoneRow(NameTableLayout, 1, "Orange: ", MyApplication.getInstance().getPreferenceManager().getBusinessExtraInfos().getMobile_money_orange());
            } else {
                addPhoneRow(NameTableLayout, 1, "Orange: ", null);
            }

            if (MyApplication.getInstance().getPreferenceManager().getBusinessExtraInfos() != null && MyApplication.getInstance().getPreferenceManager().getBusinessExtraInfos().getMobile_money_momo() != null && !MyApplication.getInstance().getPreferenceManager().getBusinessExtraInfos().getMobile_money_momo().isEmpty()) {
                addPhoneRow(NameTableLayout, 1, "MOMO: ", MyApplication.getInstance().getPreferenceManager().getBusinessExtraInfos().getMobile_money_momo());
            } else {
                addPhoneRow(NameTableLayout, 1, "MOMO: ", null);
            }

        } else if (paymentMethod.toLowerCase().contains("orange") && paymentMethod.toLowerCase().contains("union")) {
            if (MyApplication.getInstance().getPreferenceManager().getBusinessExtraInfos() != null && MyApplication.getInstance().getPreferenceManager().getBusinessExtraInfos().getMobile_money_orange() != null && !MyApplication.getInstance().getPreferenceManager().getBusinessExtraInfos().getMobile_money_orange().isEmpty()) {
                addPhoneRow(NameTableLayout, 1, "Orange: ", MyApplication.getInstance().getPreferenceManager().getBusinessExtraInfos().getMobile_money_orange());
            } else {
                addPhoneRow(NameTableLayout, 1, "Orange: ", null);
            }

            if (MyApplication.getInstance().getPreferenceManager().getBusinessExtraInfos() != null && MyApplication.getInstance().getPreferenceManager().getBusinessExtraInfos().getMobile_money_union() != null && !MyApplication.getInstance().getPreferenceManager().getBusinessExtraInfos().getMobile_money_union().isEmpty()) {
                addPhoneRow(NameTableLayout, 1, "Union: ", MyApplication.getInstance().getPreferenceManager().getBusinessExtraInfos().getMobile_money_union());
            } else {
                addPhoneRow(NameTableLayout, 1, "Union: ", null);
            }
        } else if (paymentMethod.toLowerCase().contains("momo") && paymentMethod.toLowerCase().contains("union")) {
            if (MyApplication.getInstance().getPreferenceManager().getBusinessExtraInfos() != null && MyApplication.getInstance().getPreferenceManager().getBusinessExtraInfos().getMobile_money_momo() != null && !MyApplication.getInstance().getPreferenceManager().getBusinessExtraInfos().getMobile_money_momo().isEmpty()) {
                addPhoneRow(NameTableLayout, 1, "MOMO: ", MyApplication.getInstance().getPreferenceManager().getBusinessExtraInfos().getMobile_money_momo());
            } else {
                addPhoneRow(NameTableLayout, 1, "MOMO: ", null);
            }

            if (MyApplication.getInstance().getPreferenceManager().getBusinessExtraInfos() != null && MyApplication.getInstance().getPreferenceManager().getBusinessExtraInfos().getMobile_money_union() != null && !MyApplication.getInstance().getPreferenceManager().getBusinessExtraInfos().getMobile_money_union().isEmpty()) {
                addPhoneRow(NameTableLayout, 1, "Union: ", MyApplication.getInstance().getPreferenceManager().getBusinessExtraInfos().getMobile_money_union());
            } else {
                addPhoneRow(NameTableLayout, 1, "Union: ", null);
            }
        } else if (paymentMethod.toLowerCase().contains("momo")) {
            if (MyApplication.getInstance().getPreferenceManager().getBusinessExtraInfos() != null && MyApplication.getInstance().getPreferenceManager().getBusinessExtraInfos().getMobile_money_momo() != null && !MyApplication.getInstance().getPreferenceManager().getBusinessExtraInfos().getMobile_money_momo().isEmpty()) {
                addPhoneRow(NameTableLayout, 1, "MOMO: ", MyApplication.getInstance().getPreferenceManager().getBusinessExtraInfos().getMobile_money_momo());
            } else {
                addPhoneRow(NameTableLayout, 1, "MOMO: ", null);
            }

        } else if (paymentMethod.toLowerCase().contains("union")) {
            if (MyApplication.getInstance().getPreferenceManager().getBusinessExtraInfos() != null && MyApplication.getInstance().getPreferenceManager().getBusinessExtraInfos().getMobile_money_union() != null && !MyApplication.getInstance().getPreferenceManager().getBusinessExtraInfos().getMobile_money_union().isEmpty()) {
                addPhoneRow(NameTableLayout, 1, "Union: ", MyApplication.getInstance().getPreferenceManager().getBusinessExtraInfos().getMobile_money_union());
            } else {
                addPhoneRow(NameTableLayout, 1, "Union: ", null);
            }
        } else if (paymentMethod.toLowerCase().contains("orange")) {
            if (MyApplication.getInstance().getPreferenceManager().getBusinessExtraInfos() != null && MyApplication.getInstance().getPreferenceManager().getBusinessExtraInfos().getMobile_money_orange() != null && !MyApplication.getInstance().getPreferenceManager().getBusinessExtraInfos().getMobile_money_orange().isEmpty()) {
                addPhoneRow(NameTableLayout, 1, "Orange: ", MyApplication.getInstance().getPreferenceManager().getBusinessExtraInfos().getMobile_money_orange());
            } else {
                addPhoneRow(NameTableLayout, 1, "Orange: ", null);
            }
        }
    }

    /**
     * Persists every form value, then hands the new operator numbers to registerBusiness, which
     * reads the rest back from preferences.
     */
    void saveBusinessInfo() {
        if (AppState.debugEnabled) {
            Log.e(TAG, "ProcessAndSave:");
        }
        try {
            // A fresh object is built, so an operator number is kept only when the method still
            // names that operator and its number is non-empty: with method "Orange", orangeNumber
            // "123" and momoNumber "456", only the Orange number is saved and the MOMO one is
            // dropped.
            BusinessExtraInfos businessExtraInfos = new BusinessExtraInfos();

            if (AppState.debugEnabled) {
                Log.e(TAG, "local_payement_mode:" + paymentMethod);
                Log.e(TAG, "out_my_number_momo:" + momoNumber);
                Log.e(TAG, "out_my_number_orange:" + orangeNumber);
                Log.e(TAG, "out_my_number_union:" + unionNumber);
            }

            if (!momoNumber.isEmpty() && paymentMethod.toLowerCase().contains("momo")) {
                businessExtraInfos.setMobile_money_momo(momoNumber);
            }

            if (!orangeNumber.isEmpty() && paymentMethod.toLowerCase().contains("orange")) {
                businessExtraInfos.setMobile_money_orange(orangeNumber);
            }

            if (!unionNumber.isEmpty() && paymentMethod.toLowerCase().contains("union")) {
                businessExtraInfos.setMobile_money_union(unionNumber);
            }

            // Overwrites the stored operator numbers as a whole with the object just built.
            MyApplication.getInstance().getPreferenceManager().setBusinessExtraInfos(businessExtraInfos);

            if (AppState.debugEnabled && MyApplication.getInstance().getPreferenceManager().getBusinessExtraInfos() != null) {
                Log.e(TAG, "ccxxxxMOMO:" + MyApplication.getInstance().getPreferenceManager().getBusinessExtraInfos().getMobile_money_momo());
                Log.e(TAG, "ccxxxxOrange:" + MyApplication.getInstance().getPreferenceManager().getBusinessExtraInfos().getMobile_money_orange());
                Log.e(TAG, "ccxxxxUnion:" + MyApplication.getInstance().getPreferenceManager().getBusinessExtraInfos().getMobile_money_union());
            }

            // Text fields are read straight from the views; country, city and currency come from
            // the fields the spinner listeners keep current.
            MyApplication.getInstance().getPreferenceManager().setLogoUrl(logoFileName);
            MyApplication.getInstance().getPreferenceManager().setBusinessAddress(address.getText().toString());
            MyApplication.getInstance().getPreferenceManager().setBusinessInfo(info.getText().toString());//Activity Details
            MyApplication.getInstance().getPreferenceManager().setBusinessName(name.getText().toString());
            MyApplication.getInstance().getPreferenceManager().setBusinessPhone(phone.getText().toString());
            MyApplication.getInstance().getPreferenceManager().setBusinessCountry(country);
            MyApplication.getInstance().getPreferenceManager().setBusinessCity(city);
            MyApplication.getInstance().getPreferenceManager().setBusinessState(state.getText().toString());
            MyApplication.getInstance().getPreferenceManager().setBusinessQuarter(quarter.getText().toString());
            MyApplication.getInstance().getPreferenceManager().setBusinessCurrency(currency);
            MyApplication.getInstance().getPreferenceManager().setBusinessEmail(email.getText().toString());

            // The stored type is derived from AppState.selectedShopCategory, not from the
            // businessType field read at load.
            saveBusinessType();

            MyApplication.getInstance().getPreferenceManager().setBusinessPayMode(paymentMethod);
            MyApplication.getInstance().getPreferenceManager().setLongitude(longitude);
            MyApplication.getInstance().getPreferenceManager().setLatitude(latitude);

            // Clearing changed lets the up button leave the screen again after a GPS update.
            changed = false;

            // Must come after the preference writes above, because registerBusiness builds its
            // payload from the stored values.
            registerBusiness(businessExtraInfos);

        } catch (Exception ex) {
            if (AppState.debugEnabled) {
                Log.e(TAG, "ex:" + ex.toString());
            }
        }
    }

    /**
     * Sends the stored profile to the server and moves push notifications to a topic built from
     * the business key.
     */
    void registerBusiness(BusinessExtraInfos businessExtraInfos) {
        Map<String, String> paramsB = new HashMap<>();

        // Twenty values joined by ';' in a fixed order (name at 0, close time at 6, state at 9,
        // pay mode at 14, the literal "0" and "na" at 15 and 16, then latitude, longitude and
        // logo); values are not escaped, so a ';' inside one, such as an address "A;B", adds a
        // field and moves every later position by one.
        String contactData = MyApplication.getInstance().getPreferenceManager().getBusinessName() + ";" + //0
                MyApplication.getInstance().getPreferenceManager().getBusinessInfo() + ";" +
                MyApplication.getInstance().getPreferenceManager().getBusinessAddress() + ";" +
                MyApplication.getInstance().getPreferenceManager().getBusinessCity() + ";" +
                MyApplication.getInstance().getPreferenceManager().getBusinessCountry() + ";" +
                MyApplication.getInstance().getPreferenceManager().getBusinessOpenTime() + ";" +
                MyApplication.getInstance().getPreferenceManager().getBusinessCloseTime() + ";" +   //6
                MyApplication.getInstance().getPreferenceManager().getBusinessQuarter() + ";" +   //Quarter
                MyApplication.getInstance().getPreferenceManager().getBusinessType() + ";" +
                MyApplication.getInstance().getPreferenceManager().getBusinessState() + ";" +  //9
                MyApplication.getInstance().getPreferenceManager().getBusinessCurrency() + ";" +
                MyApplication.getInstance().getPreferenceManager().getBusinessRatNum() + ";" +
                MyApplication.getInstance().getPreferenceManager().getBusinessRatVal() + ";" +
                MyApplication.getInstance().getPreferenceManager().getBusinessEmail() + ";" +
                MyApplication.getInstance().getPreferenceManager().getBusinessPayMode() + ";" +
                "0;" +
                "na;" +
                MyApplication.getInstance().getPreferenceManager().getLatitude() + ";" +
                MyApplication.getInstance().getPreferenceManager().getLongitude() + ";" +
                logoFileName;

        // The user id comes from the stored user object.
        paramsB.put("user_id", MyApplication.getInstance().getPreferenceManager().getUser().getId());
        // "na" is sent as the business id when no database id is stored yet.
        if (!MyApplication.getInstance().getPreferenceManager().getDbId().isEmpty()) {
            paramsB.put("business_id", MyApplication.getInstance().getPreferenceManager().getDbId());
        } else {
            paramsB.put("business_id", "na");
        }
        paramsB.put("business_info_list", contactData);
        // The phone is taken from the field on screen rather than from preferences, though
        // saveBusinessInfo stored the same text just before.
        paramsB.put("phone", phone.getText().toString());
        // The mobile money numbers, as the JSON that the login reads back from "extra_infos".
        paramsB.put("extra_infos", new Gson().toJson(businessExtraInfos));

        try {
            if (AppState.debugEnabled) {
                Log.e(TAG, "GetRegisterTopicNumber:" + MyApplication.getInstance().getPreferenceManager().getTopicRegisterPhone());
                Log.e(TAG, "GetBusinessPhone:" + MyApplication.getInstance().getPreferenceManager().getBusinessPhone());
            }
            // The previously stored topic is left first, so the device does not stay subscribed to
            // an old one.
            if (!MyApplication.getInstance().getPreferenceManager().getTopicRegisterPhone().isEmpty()) {
                //Unsubscribe old channel ID
                FirebaseMessaging.getInstance().unsubscribeFromTopic(MyApplication.getInstance().getPreferenceManager().getTopicRegisterPhone());
            }

            // Mark the business as registered
            MyApplication.getInstance().getPreferenceManager().setBusinessRegistered(true);

            //User has registered his business
            AppState.baseChannelId = AppState.defaultChannelId + MyApplication.getInstance().getPreferenceManager().getDbKey();

            //Register Base Channel ID
            FirebaseMessaging.getInstance().subscribeToTopic(AppState.baseChannelId);
            // The new topic, AppState.defaultChannelId followed by the database key, is stored so
            // the next save can unsubscribe from it; the business is marked registered above,
            // before the request is sent.
            MyApplication.getInstance().getPreferenceManager().setTopicRegisterPhone(AppState.baseChannelId);
            // The request goes through the app's ApiHelper; onEvent closes the screen when an
            // AppEvent with message "Refresh_business_create" arrives.
            MyApplication.getInstance().getApiHelper().sendBusinessCreateRequest(activity, "https://api.example/mysalary/save_business_info", paramsB);

            // The SMS-sent flag is set only when AppState.isServer is false.
            if (!AppState.isServer) {
                // Save the boolean flag to indicate that we're already SMS sent
                MyApplication.getInstance().getPreferenceManager().setSmsSent(true);
            }
        } catch (Exception err) {
        }
    }

    /**
     * Sets the info hint and the delivery controls from AppState.selectedShopCategory;
     * loadBusinessInfo may later replace the hint based on the stored info text.
     */
    void updateBusinessTypeView() {
        if (AppState.debugEnabled) {
            Log.e(TAG, "local_business_type:" + businessType);
        }
        // RESTAURANT gets the restaurant hint; every other category, including none, gets the
        // general one.
        if (AppState.selectedShopCategory == AppState.ShopCategory.RESTAURANT) {
            if (AppState.debugEnabled) {
                Log.e(TAG, "restaurant_local_business_type:" + businessType);
            }
            info.setHint(getResources().getString(R.string.business_infos_resto));
        } else {
            if (AppState.debugEnabled) {
                Log.e(TAG, "no_resto_local_business_type:" + businessType);
            }
            info.setHint(getResources().getString(R.string.business_infos));
        }

        // These five categories hide the delivery section and checkbox; any other category shows
        // both.
        if (AppState.selectedShopCategory == AppState.ShopCategory.TRANSPORT
                || AppState.selectedShopCategory == AppState.ShopCategory.EVENT
                || AppState.selectedShopCategory == AppState.ShopCategory.BANKS
                || AppState.selectedShopCategory == AppState.ShopCategory.SHOPS
                || AppState.selectedShopCategory == AppState.ShopCategory.INSURANCE
        ) {
            ly_delivery.setVisibility(View.GONE);
            is_delivery.setVisibility(View.GONE);
        } else {
            ly_delivery.setVisibility(View.VISIBLE);
            is_delivery.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Maps the selected category to its upper-case name and stores it as the business type.
     */
    void saveBusinessType() {
        // Eight categories are mapped; any other value of selectedShopCategory leaves the stored
        // type unchanged.
        if (AppState.selectedShopCategory == AppState.ShopCategory.RESTAURANT) {
            MyApplication.getInstance().getPreferenceManager().setBusinessType("RESTAURANT");
        } else if (AppState.selectedShopCategory == AppState.ShopCategory.EVENT) {
            MyApplication.getInstance().getPreferenceManager().setBusinessType("EVENT");
        } else if (AppState.selectedShopCategory == AppState.ShopCategory.TRANSPORT) {
            MyApplication.getInstance().getPreferenceManager().setBusinessType("TRANSPORT");
        } else if (AppState.selectedShopCategory == AppState.ShopCategory.BARS) {
            MyApplication.getInstance().getPreferenceManager().setBusinessType("BARS");
        } else if (AppState.selectedShopCategory == AppState.ShopCategory.HOTEL) {
            MyApplication.getInstance().getPreferenceManager().setBusinessType("HOTEL");
        } else if (AppState.selectedShopCategory == AppState.ShopCategory.SHOPS) {
            MyApplication.getInstance().getPreferenceManager().setBusinessType("SHOPS");
        } else if (AppState.selectedShopCategory == AppState.ShopCategory.BANKS) {
            MyApplication.getInstance().getPreferenceManager().setBusinessType("BANKS");
        } else if (AppState.selectedShopCategory == AppState.ShopCategory.INSURANCE) {
            MyApplication.getInstance().getPreferenceManager().setBusinessType("INSURANCE");
        }
    }

    public void requestLocationPermission() {
        // Both location permissions are requested together, with request code 123, when either one
        // is not granted; if both are granted nothing happens.
        if (ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

            // Request the location permissions.
            ActivityCompat.requestPermissions(this,
                    new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION,
                            android.Manifest.permission.ACCESS_COARSE_LOCATION},
                    123);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // A logo result is used only with RESULT_OK and both extras present; a cancelled pick
            // keeps the previous logo.
            if (requestCode == REQUEST_LOGO && resultCode == Activity.RESULT_OK) {
                if (data != null && data.hasExtra("filename") && data.hasExtra("filePath")) {
                    logoFileName = data.getStringExtra("filename");
                    String logoPath = data.getStringExtra("filePath");

                    // The file name is kept even when the path is empty or "na", in which case
                    // only the preview is skipped.
                    if (!logoPath.isEmpty() && !logoPath.equals("na")) {
                        mylogoText.setText("");
                        Glide.with(activity).load(logoPath).into(logo);
                    }
                }
            } else if (requestCode == REQUEST_GPS_POSITION) {
                Bundle bundle = data.getExtras();
                // Bundle.getDouble returns 0.0 for a missing key, so a result without coordinates
                // stores "0.0" for both.
                Double my_longitude = bundle.getDouble("Longitude");
                Double my_latitude = bundle.getDouble("Latitude");

                // String.valueOf on the boxed Double gives its plain text, so 9.7 is stored as
                // "9.7".
                longitude = String.valueOf(my_longitude);
                latitude = String.valueOf(my_latitude);

                // Marks unsaved changes, so the up button will show a toast instead of closing
                // until the profile is saved.
                changed = true;

                if (AppState.debugEnabled) {
                    Log.e(TAG, "my_longitude: " + my_longitude);
                    Log.e(TAG, "my_latitude: " + my_latitude);
                    Log.e(TAG, "my_longitude_str: " + longitude);
                    Log.e(TAG, "my_latitude_str: " + latitude);
                }

                Toast.makeText(activity, getString(R.string.position_activated), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public void onClick(View v) {
        if (AppState.debugEnabled) {
            Log.e(TAG, "onClick:" + v);
        }
        // Views are told apart by identity against the bound fields.
        if (v == my_position) {
            // Asks for confirmation before opening the GPS screen; cancelling only closes the
            // dialog.
            MessageDialog myMessageDialog = new MessageDialog(activity, 3);
            myMessageDialog.setTitleText(activity.getResources().getString(R.string.your_position_enable_title));
            myMessageDialog.setContentText(activity.getResources().getString(R.string.your_position_enable_msg));
            myMessageDialog.setConfirmText(activity.getResources().getString(R.string.yes));
            myMessageDialog.setCancelText(activity.getResources().getString(R.string.no));
            myMessageDialog.setConfirmClickListener(new MessageDialog.ConfirmDialogListener() {
                @Override
                public void onClick(MessageDialog dialog) {
                    // Permissions are requested only when the device runs API 23 exactly, and
                    // GPSTrackerActivity is started right after, without waiting for the answer.
                    dialog.dismiss();

                    //Android 6: request the location permission at runtime
                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
                        requestLocationPermission();
                    }
                    Intent i = new Intent(activity, GPSTrackerActivity.class);
                    startActivityForResult(i, REQUEST_GPS_POSITION);
                }
            });

            myMessageDialog.setCancelClickListener(new MessageDialog.ConfirmDialogListener() {
                @Override
                public void onClick(MessageDialog dialog) {
                    dialog.dismiss();
                }
            });
            myMessageDialog.show();
        } else if (v == is_delivery) {
            // Is the view now checked?
            boolean checked = ((CheckBox) v).isChecked();

            if (checked) {
                deliveryChecked = true;
            } else {
                deliveryChecked = false;
            }
        } else if (v == btn_confirm) {
            // Name, phone and info must have text and country and city must be non-empty; country
            // and city default to "na", so they pass unless set to an empty string.
            if (name.getText().toString().isEmpty() || phone.getText().toString().isEmpty() || country.isEmpty() || city.isEmpty() || info.getText().toString().isEmpty()) {
                MessageDialog myMessageDialog = new MessageDialog(activity, 3);
                myMessageDialog.setTitleText(getResources().getString(R.string.register_verify_details));
                myMessageDialog.setContentText(getResources().getString(R.string.register_verify_details));
                myMessageDialog.setConfirmText(getResources().getString(R.string.ok));

                myMessageDialog.setConfirmClickListener(new MessageDialog.ConfirmDialogListener() {
                    @Override
                    public void onClick(MessageDialog dialog) {
                        dialog.dismiss();
                    }
                });
                // The dialog uses the same string for title and content, and the return stops the
                // save.
                myMessageDialog.show();
                return;
            }
            // Saving runs only after every required value passed the check above.
            saveBusinessInfo();
        }
    }

    /**
     * Delivered on the main thread and only between onStart and onStop, while this object is
     * registered with EventBus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppEvent event) {
        if (AppState.debugEnabled) {
            Log.e(TAG, "onBus11...: Refresh_business_create");
        }
        // Any other message is ignored; on success a toast is shown, Home is started when the
        // screen came from login, and the screen closes.
        if (event.getMessage().equals("Refresh_business_create")) {
            Toast.makeText(this, getString(R.string.change_succeed), Toast.LENGTH_SHORT).show();
            if (fromLogin) {
                Intent i = new Intent(this, Home.class);
                startActivity(i);
            }
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_home, menu);
        // Returning true shows the menu inflated from menu_home.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Up closes the screen only when nothing is marked changed; after a GPS update it just
            // shows a toast and stays until the profile is saved.
            case android.R.id.home:
                if (changed == true) {
                    Toast.makeText(this, getString(R.string.change_succeed), Toast.LENGTH_SHORT).show();
                } else {
                    if (fromLogin) {
                        Intent i = new Intent(this, Home.class);
                        startActivity(i);
                    }
                    finish();
                }
                return true;
            // Logs out through MyApplication and closes this screen.
            case R.id.action_exit:
                MyApplication.getInstance().logout();
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPause() {

        // Marks the app as paused and stops receiving "fcm" broadcasts until onResume registers
        // the receiver again.
        MyApplication.markPaused();

        // Unregister FCM Receiver (fcmReceiver)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(fcmReceiver);
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Marks the app as resumed and registers the receiver, pairing with the unregister in
        // onPause.
        super.onResume();
        MyApplication.markResumed();

        // Register FCM Receiver (fcmReceiver)
        LocalBroadcastManager.getInstance(this).registerReceiver(
                fcmReceiver, new IntentFilter("fcm"));
    }

    @Override
    public void onStart() {
        super.onStart();
        if (AppState.debugEnabled) {
            Log.e(TAG, "onStart20212...");
        }
        // Registering in onStart and unregistering in onStop keeps onEvent from running while the
        // screen is not visible.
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

    /**
     * Holds one phone row's input together with the operator label it was built with.
     */
    class PhoneEntry {
        EditText input;
        String label;
    }
}
