/*
 * Collects a new account's name, phone, password, city and usage mode, checks their lengths, and
 * builds a Client plus a flat parameter map that goes to the application's API helper. A progress
 * dialog stays up until an AppEvent reaches onEvent, which listens on the EventBus only between
 * onStart and onStop. An existing-username event shows a message. A created event either records
 * the new account as an affiliate of the stored client and returns RESULT_OK, or resets Firebase
 * topic subscriptions, saves credentials and opens the transaction PIN screen. A static language
 * code drives a toggle that restarts the screen in the other locale.
 */
package com.raldelix.djanguipay.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.raldelix.djanguipay.R;
import com.raldelix.djanguipay.app.MyApplication;
import com.raldelix.djanguipay.model.Client;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;

import event.AppEvent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.config.AppState;

public class SignUpActivity extends AppCompatActivity {
    /**
     * Static, so the chosen code survives the restart done by changeLanguage. The toggles only
     * handle "fr" and "en".
     */
    public static String language = "fr";
    private static String logTag = SignUpActivity.class.getSimpleName() + "acmewallet";
    /**
     * Static, so it keeps its last value across launches unless an intent supplies IsAffiliation.
     */
    public static boolean isAffiliation = false;
    TextView loginLink;
    Button registerButton;
    EditText passwordField;
    EditText phoneField;
    EditText nameField;
    EditText cityField;
    ProgressDialog progressDialog;
    FrameLayout backSignupLayout;
    LinearLayout operatorLayout;
    Spinner usageSpinner;
    ArrayAdapter usageAdapter;
    Activity activity;
    TextView languageText;
    LinearLayout languageLayout;
    ImageView flagImage;
    Locale locale;
    private String[] usageModes = null;
    String usageTypeName = null;
    /**
     * Spinner position of the chosen usage mode, 1 until the selection listener runs.
     * registerClient gives positions 0 and 2 a commission and makes position 1 clear
     * AppState.confirmed.
     */
    int usageType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        activity = this;
        languageLayout = (LinearLayout) findViewById(R.id.ly_select_language);
        languageText = (TextView) findViewById(R.id.tv_language);
        flagImage = (ImageView) findViewById(R.id.img_flag);
        flagImage = (ImageView) findViewById(R.id.img_flag);
        // The label and flag show the language the toggle switches to, not the current one: with
        // "en" the screen offers Francais and the French flag.
        if (language.equals("en")) {
            languageText.setText("Francais");
            flagImage.setImageResource(R.drawable.french_flag);
        } else if (language.equals("fr")) {
            languageText.setText("English");
            flagImage.setImageResource(R.drawable.usa_flag);
        }
        // Tapping the flag or the whole language row flips the static code first. changeLanguage
        // then restarts the activity, and the new onCreate reads the new value.
        flagImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (language.equals("fr")) {
                    language = "en";
                    changeLanguage("en");

                } else if (language.equals("en")) {
                    language = "fr";
                    changeLanguage("fr");
                }
            }
        });

        languageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (language.equals("fr")) {
                    language = "en";
                    changeLanguage("en");

                } else if (language.equals("en")) {
                    language = "fr";
                    changeLanguage("fr");
                }
            }
        });
        Intent intent = getIntent();
        if (intent != null) {
            // Left unchanged when the extra is absent, so a value set by an earlier launch stays
            // in force.
            if (intent.hasExtra("IsAffiliation")) {
                isAffiliation = intent.getBooleanExtra("IsAffiliation", false);
            }
        }
        usageSpinner = (Spinner) findViewById(R.id.sp_usage);
        registerButton = findViewById(R.id.btnRegister);
        loginLink = findViewById(R.id.btn_login);
        passwordField = findViewById(R.id.et_password);
        phoneField = findViewById(R.id.et_register_phone);
        nameField = findViewById(R.id.et_full_name);
        cityField = findViewById(R.id.et_city);
        operatorLayout = (LinearLayout) findViewById(R.id.ly_operator);

        backSignupLayout = (FrameLayout) findViewById(R.id.back_signup);

        backSignupLayout.setVisibility(View.GONE);

        // usage mode spinner
        usageModes = getResources().getStringArray(R.array.usage_mode);
        usageAdapter = new ArrayAdapter(activity, android.R.layout.simple_spinner_dropdown_item, usageModes);
        usageSpinner.setAdapter(usageAdapter);
        usageSpinner.setPrompt(getResources().getString(R.string.select_usage));
        usageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                usageTypeName = adapterView.getItemAtPosition(i).toString();
                // Later rules use the index, not the label, so reordering R.array.usage_mode
                // changes commission and confirmation behaviour.
                usageType = i;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = phoneField.getText().toString();
                String password = passwordField.getText().toString();
                String name = nameField.getText().toString();
                String city = cityField.getText().toString();
                // Phone needs at least 9 characters; password, name and city need at least 4 each.
                // An 8-digit phone such as 12345678 fails, and only the invalid toast is shown.
                if ((phone.length() > 8) && (password.length() > 3) && (name.length() > 3) && (city.length() > 3)) {
                    registerClient(name, phone, password, city);
                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.invalid), Toast.LENGTH_SHORT).show();
                }
            }
        });

        loginLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent loginClientIntent = new Intent(activity, LoginAsClientActivity.class);
                startActivity(loginClientIntent);
                // Finishing here keeps sign-up off the back stack once the login screen opens.
                finish();
            }
        });
    }

    /**
     * Builds the Client to register and a string map of request fields, then hands both to the API
     * helper. It returns before any reply arrives; onEvent later handles the result and dismisses
     * the dialog created here.
     */
    void registerClient(final String name, final String phone, final String password, String cityOrAffilationId) {

        // Showing progress dialog
        progressDialog = new ProgressDialog(activity, R.style.AppTheme_Dark_Dialog);
        Map<String, String> params = new HashMap<>();
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(getResources().getString(R.string.authenticating));
        progressDialog.show();

        // The phone number serves as username, phone and mobile money number, and the balance
        // starts at 0.
        final Client registerClient = new Client();
        registerClient.setName(name);
        registerClient.setUsername(phone);
        registerClient.setPassword(password);
        registerClient.setPhone(phone);
        registerClient.setMobileMoneyNumber(phone);
        registerClient.setSolde_actuel(0);
        registerClient.setCity(cityOrAffilationId);

        // Usage positions 0 and 2 both get commission 90. Position 1 leaves the commission at
        // whatever Client holds by default.
        if (usageType == 0) {
            registerClient.setCommission(90);
        } else if (usageType == 2) {
            registerClient.setCommission(90);
        }

        // Runs after the usage rule, so a super agent's 85 replaces the 90 set above. Without a
        // stored client that has an id, no affiliation field is added, even in affiliation mode.
        if (isAffiliation) {
            if (MyApplication.getInstance().getPreferenceManager().getOnlyClient() != null && MyApplication.getInstance().getPreferenceManager().getOnlyClient().getClient_id() != null) {

                if (MyApplication.getInstance().getPreferenceManager().getOnlyClient().isSuperAgent()) {

                    registerClient.setCreatedBySuperAgent(true);
                    registerClient.setCommission(85);

                }
                registerClient.setAffiliated_business_client_id(MyApplication.getInstance().getPreferenceManager().getOnlyClient().getClient_id());
                params.put("affiliated_business_client_id", MyApplication.getInstance().getPreferenceManager().getOnlyClient().getClient_id());
            }
        }

        // Choosing usage position 1 resets the shared AppState.confirmed flag before the request
        // is sent.
        if ((usageType == 1)) {
            AppState.confirmed = false;
        }


        if (MyApplication.getInstance().getPreferenceManager().getOnlyClient() != null && MyApplication.getInstance().getPreferenceManager().getOnlyClient().getUsageTyp() == 1 && MyApplication.getInstance().getPreferenceManager().getOnlyClient().getUsageTyp() == 2) {
            registerClient.setUsageTyp(usageType);
            registerClient.setUsageTypStr(usageTypeName);
        } else if (MyApplication.getInstance().getPreferenceManager().getOnlyClient() != null) {
            registerClient.setUsageTyp(1);
            registerClient.setUsageTypStr("Personnel");
        } else {
            registerClient.setUsageTyp(usageType);
            registerClient.setUsageTypStr(usageTypeName);
        }

        registerClient.setCreatedByUser(true);

        params.put("appVersion", AppState.appVersionLabel);
        params.put("is_card_id_version", "1");
        params.put("client_new_created2", "1");
        // Timestamp in the form year.month.day_hour:minute:second, in the default time zone. The
        // same string is used as the subscription date and the last modification date.
        String lastModification = new SimpleDateFormat("yyyy.MM.dd_HH:mm:ss").format(new Date());
        registerClient.setSubscription_date(lastModification);
        params.put("last_modification_date", lastModification);

        // The phone value is sent under both the username and phone keys.
        if (registerClient.getUsername() != null) {
            params.put("username", registerClient.getUsername());
            params.put("phone", registerClient.getUsername());
        }

        if (registerClient.getName() != null) {
            params.put("name", registerClient.getName());
        }
        if (registerClient.getPassword() != null) {
            // The key is spelled passwort, as the request uses it.
            params.put("passwort", registerClient.getPassword());
        }

        params.put("business_id", AppState.merchantCodeA);
        params.put("user_id", "-2");
        params.put("comment", "nop");
        params.put("business_key", AppState.merchantCodeB);
        // The whole Client is serialized with Gson and sent as one JSON string next to the flat
        // fields.
        String jsonClients = new Gson().toJson(registerClient);
        params.put("business_client_list", jsonClients);
        params.put("business_client_list_comp", "nop");
        params.put("name", name);
        // The assignment inside this call sends the merchant-wide topic and also stores it in the
        // shared AppState.baseChannelId. onEvent later replaces it with a per-client topic.
        params.put("topic",
                AppState.baseChannelId =
                        AppState.defaultChannelId
                                + AppState.merchantCodeB
        );

        // Send the registration request to the server
        MyApplication.getInstance().getApiHelper().sendClientRequest(
                "https://www.service.example/mysalary/createbusiness_client_authenticate",
                params, registerClient);
    }

    /**
     * Switches the app resources to the given locale and saves the code in preferences. It then
     * restarts this activity so every view is inflated again with the new strings, finishing first
     * so the old instance does not stay behind the new one.
     */
    protected void changeLanguage(String lang) {
        locale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = locale;
        res.updateConfiguration(conf, dm);
        MyApplication.getInstance().getPreferenceManager().setLanguage(lang);
        Intent intent = new Intent(this, SignUpActivity.class);
        finish();
        startActivity(intent);
    }

    /**
     * Delivered on the main thread, so the dialog and toasts can be touched directly. Every event
     * dismisses the progress dialog, including names this screen does not handle.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppEvent event) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (event.getEventName().equals("Refresh_Client_Exist")) {
            Toast.makeText(activity, activity.getResources().getString(R.string.username_exit), Toast.LENGTH_SHORT).show();
        } else if (event.getEventName().equals("Refresh_Client_Created")) {
            // A created event does nothing more unless a client is already stored, because its id
            // is needed for the affiliation record and the topic names.
            if (MyApplication.getInstance().getPreferenceManager().getOnlyClient() != null) {

                if (isAffiliation) {
                    if (event.getClientId() != null) {
                        // Builds a local record of the new affiliate from the typed name, a fresh
                        // timestamp, the stored client's id and the id carried by the event.
                        Client client = new Client();
                        client.setName(nameField.getText().toString());
                        String lastModification = new SimpleDateFormat("yyyy.MM.dd_HH:mm:ss").format(new Date());
                        client.setSubscription_date(lastModification);
                        client.setAffiliated_business_client_id(MyApplication.getInstance().getPreferenceManager().getOnlyClient().getClient_id());
                        client.setClient_id(event.getClientId());
                        ArrayList<Client> affiliateClients = MyApplication.getInstance().getPreferenceManager().getOnlyClient().getAffiliatedClients();
                        // A stored client with no affiliate list gets a new one, so the first
                        // affiliate is not dropped.
                        if (affiliateClients == null) {
                            affiliateClients = new ArrayList<Client>();
                        }

                        Client myClient = MyApplication.getInstance().getPreferenceManager().getOnlyClient();
                        affiliateClients.add(client);

                        myClient.setAffiliatedClients(affiliateClients);
                        // Writes the updated client back; the added affiliate only persists
                        // through this save.
                        MyApplication.getInstance().getPreferenceManager().setOnlyClient(myClient);
                    }
                    // Affiliation mode ends here with RESULT_OK for the caller and skips every
                    // topic and credential change below.
                    setResult(RESULT_OK, new Intent());
                    finish();
                    return;
                }

                // Per-client topic made of the default channel, the merchant code, an underscore
                // and the stored client id. With channel A, merchant M and id 42 it becomes AM_42.
                AppState.baseChannelId =
                        AppState.defaultChannelId
                                + AppState.merchantCodeB
                                + "_"
                                + MyApplication.getInstance().getPreferenceManager().getOnlyClient().getClient_id();


                // Leaves the topic saved by an earlier registration before joining the new one. An
                // empty stored topic is skipped.
                if (!MyApplication.getInstance().getPreferenceManager().getTopicRegisterPhone().isEmpty()) {
                    FirebaseMessaging.getInstance().unsubscribeFromTopic(MyApplication.getInstance().getPreferenceManager().getTopicRegisterPhone());

                }

                // Leaves the merchant-wide topic that was sent with the request, then joins the
                // per-client one.
                FirebaseMessaging.getInstance().unsubscribeFromTopic(AppState.defaultChannelId +
                        AppState.merchantCodeB);

                FirebaseMessaging.getInstance().subscribeToTopic(AppState.baseChannelId);

                // Unsubscribing and then subscribing to the general topic leaves the device joined
                // to it.
                FirebaseMessaging.getInstance().unsubscribeFromTopic(AppState.generalChannelId +
                        AppState.merchantCodeB);

                FirebaseMessaging.getInstance().subscribeToTopic(AppState.generalChannelId +
                        AppState.merchantCodeB);


                // The previous chat topic is dropped before the new one is stored and joined.
                if (!MyApplication.getInstance().getPreferenceManager().getTopicRegisterChat().isEmpty()) {
                    FirebaseMessaging.getInstance().unsubscribeFromTopic(MyApplication.getInstance().getPreferenceManager().getTopicRegisterChat());
                }


                // The chat topic uses the database key stored before this event. The key is
                // replaced with the merchant code only further down, so moving that line above
                // here would change the topic.
                MyApplication.getInstance().getPreferenceManager().setTopicRegisterChat(
                        AppState.chatChannelId
                                + MyApplication.getInstance().getPreferenceManager().getDbKey()
                                + MyApplication.getInstance().getPreferenceManager().getOnlyClient().getClient_id()
                );

                FirebaseMessaging.getInstance().subscribeToTopic(
                        AppState.chatChannelId
                                + MyApplication.getInstance().getPreferenceManager().getDbKey()
                                + MyApplication.getInstance().getPreferenceManager().getOnlyClient().getClient_id()
                );


                if (AppState.debugEnabled) {
                    Log.e(logTag, "subscribeToTopic_topic:" + AppState.baseChannelId);
                }

                // Saves the login state: the flag, the per-client topic, the merchant code as
                // database key, and the typed phone and password as credentials.
                MyApplication.getInstance().getPreferenceManager().setFlag(true);
                MyApplication.getInstance().getPreferenceManager().setTopicRegisterPhone(AppState.baseChannelId);
                MyApplication.getInstance().getPreferenceManager().setDbKey(AppState.merchantCodeB);
                MyApplication.getInstance().getPreferenceManager().setUsername(phoneField.getText().toString());
                MyApplication.getInstance().getPreferenceManager().setPassword(passwordField.getText().toString());

                Intent intent = new Intent(activity, ActivityTransactionPin.class);
                startActivity(intent);
                finish();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (AppState.debugEnabled) {
            Log.e(logTag, "onStart20212...");
        }
        // Paired with the unregister in onStop, so events posted while the activity is stopped are
        // not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        if (AppState.debugEnabled) {
            Log.e(logTag, "onStop20212...");
        }
        EventBus.getDefault().unregister(this);
        super.onStop();
    }
}
