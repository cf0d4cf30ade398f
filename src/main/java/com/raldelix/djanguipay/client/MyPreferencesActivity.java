/*
 * Settings screen where the signed-in client can change name, phone, password or transaction PIN,
 * log out, or share the app. onCreate stores the activity and the saved client in static fields,
 * then adds a nested preference fragment that wires each preference key to one of the static
 * dialog builders. Each dialog's confirm button writes the new value and a timestamp into that
 * shared client and calls uploadClientChange, which shows a progress dialog and passes a parameter
 * map to the app's API helper. Completion arrives as an EventBus event, received only between
 * onStart and onStop, which dismisses the progress dialog, saves the client and shows a
 * confirmation. onDestroy clears the static references only if they still point at this instance.
 */
package com.raldelix.djanguipay.client;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raldelix.djanguipay.R;
import com.raldelix.djanguipay.app.MyApplication;
import com.raldelix.djanguipay.model.Client;
import com.google.gson.Gson;

import app.config.AppState;
import event.AppEvent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyPreferencesActivity extends AppCompatActivity {

    /**
     * Log tag; every log call in this class is gated by AppState.debugEnabled.
     */
    private static String logTag = MyPreferencesActivity.class.getSimpleName() + "payapp";
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * uploadClientChange creates it, onMessageEvent dismisses it after success, and onDestroy
     * dismisses and clears it; it is static so those separate callers reach the same dialog.
     */
    static ProgressDialog progressDialog;
    /**
     * Set in onCreate and used by the static helpers as the context for dialogs, toasts, the share
     * chooser and finish on logout, so none of them may run before onCreate.
     */
    static Activity activity;
    /**
     * Loaded in onCreate; every change dialog mutates this same object before uploading it, and
     * onMessageEvent writes it back to the preference manager.
     */
    static Client client;

    /**
     * Shows the shared confirm layout with the given title and message; its OK button only
     * dismisses the dialog. Used after a successful change.
     */
    static void showConfirmDialog(String msg, String title){

        final Dialog dialog = new Dialog(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View dialog_layout = inflater.inflate(R.layout.dialog_confirmed, null);
        TextView tv_titel = dialog_layout.findViewById(R.id.tv_titel);
        TextView tv_description = dialog_layout.findViewById(R.id.tv_description);
        Button btn_ok = dialog_layout.findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tv_titel.setText(title);
        tv_description.setText(msg);

        dialog.setContentView(dialog_layout);
        dialog.show();
    }

    /**
     * Static so the anonymous click listeners and onDestroy can reach them; each dialog overwrites
     * only the pair it uses.
     */
    static EditText oldNameInput, newNameInput, oldPhoneInput, newPhoneInput,
    oldValueInput, newValueInput;


    /**
     * The old name field is prefilled from the client but stays editable, so the value sent as
     * old_name is whatever the field holds on confirm. An empty new name shows a toast and returns
     * early, leaving the dialog open for another try.
     */
    static void showNameChangeDialog(final Activity activity){
        final Dialog dialog = new Dialog(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View dialog_layout = inflater.inflate(R.layout.custom_name_change_layout, null);

        oldNameInput = dialog_layout.findViewById(R.id.old_name);
        newNameInput = dialog_layout.findViewById(R.id.new_name);
        oldNameInput.setText( client.getName() );

        Button btn_confirm = dialog_layout.findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String old_name = oldNameInput.getText().toString();
                String new_name = newNameInput.getText().toString();
                if(new_name.isEmpty()){
                    Toast.makeText(activity, activity.getString(R.string.empty_field), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Format is year.month.day_hour:minute:second on a 24-hour clock, built in the
                // default locale each time confirm is pressed.
                String timeStamp = new SimpleDateFormat("yyyy.MM.dd_HH:mm:ss").format(new Date());
                // The stored serial number is copied onto the client before every upload, in each
                // of the change dialogs.
                client.setSerialNumber( MyApplication.getInstance().getPreferenceManager().getSerialNumber());
                client.setName( new_name );
                client.setNew_name( new_name );
                client.setOld_name( old_name );
                client.setName_last_change_date( timeStamp );

                // The flags (pin false, name true, phone false) make uploadClientChange pick the
                // name endpoint and the new_name and old_name parameters.
                uploadClientChange(client, false, true, false);

                dialog.dismiss();
            }
        });

        dialog.setContentView(dialog_layout);
        dialog.show();
    }

    /**
     * One builder serves both password and PIN. The password layout is always inflated first; when
     * change_pin is true the view is re-inflated from the PIN layout and both input fields are
     * rebound, so the inputs and the button below come from whichever layout is shown.
     */
    static void showPasswordChangeDialog(final Activity activity, final boolean change_pin){
        final Dialog dialog = new Dialog(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View dialog_layout = inflater.inflate(R.layout.custom_password_change_layout, null);

        oldValueInput = dialog_layout.findViewById(R.id.old_password);
        newValueInput = dialog_layout.findViewById(R.id.new_password);

        if(change_pin) {
            dialog_layout = inflater.inflate(R.layout.custom_pin_change_layout, null);
            oldValueInput = dialog_layout.findViewById(R.id.old_pin);
            newValueInput = dialog_layout.findViewById(R.id.new_pin);
        }

        // Looked up after the optional swap so the listener attaches to the button in the
        // displayed layout.
        Button btn_confirm = dialog_layout.findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String old_password = oldValueInput.getText().toString();
                String new_password = newValueInput.getText().toString();

                if(new_password.isEmpty()){
                    Toast.makeText(activity, activity.getString(R.string.empty_field), Toast.LENGTH_SHORT).show();
                    return;
                }

                String timeStamp = new SimpleDateFormat("yyyy.MM.dd_HH:mm:ss").format(new Date());
                client.setSerialNumber( MyApplication.getInstance().getPreferenceManager().getSerialNumber());

                // With change_pin true the PIN fields are set and the flags (true, false, false)
                // select the PIN endpoint; otherwise all flags are false, which uploadClientChange
                // treats as a password change.
                if(change_pin) {
                    client.setTransaction_pin(new_password);
                    client.setTransaction_pin_old(old_password);
                    client.setTransaction_pin_last_change_date(timeStamp);
                    uploadClientChange(client, true, false, false);
                }else {
                    client.setPasswordOld( old_password );
                    client.setPassword(new_password);
                    client.setPassword_last_change_date(timeStamp);
                    uploadClientChange(client, false, false, false);
                }
                dialog.dismiss();
            }
        });

        dialog.setContentView(dialog_layout);
        dialog.show();
    }

    /**
     * Same pattern as the name dialog: old phone prefilled from the client, an empty new phone
     * rejected with a toast, and the dialog closed only after a non-empty value is uploaded.
     */
    static void showPhoneChangeDialog(final Activity activity){
        final Dialog dialog = new Dialog(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View dialog_layout = inflater.inflate(R.layout.custom_phone_change_layout, null);

        oldPhoneInput = dialog_layout.findViewById(R.id.old_phone);
        newPhoneInput = dialog_layout.findViewById(R.id.new_phone);
        oldPhoneInput.setText( client.getPhone() );

        Button btn_confirm = dialog_layout.findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String old_phone = oldPhoneInput.getText().toString();
                String new_phone = newPhoneInput.getText().toString();

                if(new_phone.isEmpty()){
                    Toast.makeText(activity, activity.getString(R.string.empty_field), Toast.LENGTH_SHORT).show();
                    return;
                }

                String timeStamp = new SimpleDateFormat("yyyy.MM.dd_HH:mm:ss").format(new Date());
                client.setSerialNumber( MyApplication.getInstance().getPreferenceManager().getSerialNumber());
                client.setPhone( new_phone );
                client.setOld_phone( old_phone );
                client.setPhone_last_change_date( timeStamp );
                // Flags (false, false, true) select the phone endpoint and the new_phone and
                // old_phone parameters.
                uploadClientChange(client, false, false, true);
                dialog.dismiss();
            }
        });

        dialog.setContentView(dialog_layout);
        dialog.show();
    }

    /**
     * Flags are tested in the order phone, name, PIN, so if several are true phone wins, and all
     * false means a password change. For example (false, true, false) gives the name endpoint with
     * new_name and old_name. Every request also carries the client id, is_client_updated "1", a
     * fresh modification timestamp, the stored db key, the topic and the serialized client.
     */
    static void uploadClientChange(Client client, boolean is_pin_change, boolean is_name_upload, boolean is_phone_upload){
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(activity.getString(R.string.progress_execution));
        progressDialog.show();

        Map<String, String> params = new HashMap<>();

        // Default endpoint for the password case; each flag branch below replaces it.
        String upload_url = "https://www.paybackend.example/api/change_passwort";
        if(is_phone_upload){
            upload_url = "https://www.paybackend.example/api/change_phone";
        }else if(is_name_upload){
            upload_url = "https://www.paybackend.example/api/change_name";
        }else if(is_pin_change){
            upload_url = "https://www.paybackend.example/api/change_transaction_pin";
        }
        params.put("business_client_id", client.getClient_id());
        params.put("is_client_updated", "1");
        params.put("last_modification_date", new SimpleDateFormat("yyyy.MM.dd_HH:mm:ss").format(new Date()));
        if(is_phone_upload){
            params.put("new_phone", client.getPhone());
            params.put("old_phone", client.getOld_phone());
        }else if(is_name_upload){
            params.put("new_name", client.getNew_name());
            params.put("old_name", client.getOld_name());
        }else if(is_pin_change){
            params.put("transaction_pin", client.getTransaction_pin());
            params.put("transaction_pin_old", client.getTransaction_pin_old());
        }else {
            params.put("new_password", client.getPassword());
            params.put("old_password", client.getPasswordOld());
        }
        params.put("business_key", MyApplication.getInstance().getPreferenceManager().getDbKey());
        params.put("topic", MyApplication.getInstance().getPreferenceManager().getTopic());

        Gson mapper = new Gson();
        // payments and recharges are not sent with the client
        Client sentClient = mapper.fromJson(mapper.toJson(client), Client.class);
        sentClient.setPayments(null);
        sentClient.setRecharges(null);
        String clients = mapper.toJson(sentClient);
        // The local store is overwritten with the changed client only when a client is already
        // stored there.
        if(MyApplication.getInstance().getPreferenceManager().getOnlyClient() != null) {
            MyApplication.getInstance().getPreferenceManager().setOnlyClient(client);
        }

        params.put("business_client_list", clients);
        params.put("business_client_list_comp", "nop");

        // Nothing here dismisses the progress dialog; that happens in onMessageEvent when
        // "Refresh_Password_change" arrives.
        MyApplication.getInstance().getApiHelper().sendClientRequest(upload_url, params, client);
    }

    /**
     * Sends a plain-text share intent whose body is AppState.appDownloadUrl and whose subject is a
     * localized string, offered through a chooser.
     */
    static void shareApp(){
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        String shareBody = AppState.appDownloadUrl;
        share.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.join_me_on_djanguipay));
        share.putExtra(Intent.EXTRA_TEXT, shareBody);
        activity.startActivity(Intent.createChooser(share, "Share using"));
    }

    /**
     * Builds its screen in onCreate rather than in onCreatePreferences, choosing the preference
     * XML by AppState.hotBetEdition. Every key looked up below must exist in the loaded XML,
     * because each findPreference result is dereferenced directly.
     */
    public static class PreferencesFragment
            extends PreferenceFragmentCompat  implements Preference.OnPreferenceClickListener{

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if(AppState.hotBetEdition){
                addPreferencesFromResource(R.xml.djanguipreferences_admin_7hotbet);

            }else {
                addPreferencesFromResource(R.xml.djanguipreferences_admin);
            }

            // Name and phone change handlers are bound only in that edition, matching the XML
            // chosen above.
            if(AppState.hotBetEdition){
                this.getPreferenceScreen()
                        .findPreference("key_name")
                        .setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                            @Override
                            public boolean onPreferenceClick(Preference preference) {
                                showNameChangeDialog(getActivity());
                                return true;
                            }
                        });

                this.getPreferenceScreen()
                        .findPreference("key_phone")
                        .setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                            @Override
                            public boolean onPreferenceClick(Preference preference) {
                                showPhoneChangeDialog(getActivity());
                                return true;
                            }
                        });

            }
            // Password and PIN share one dialog builder and differ only in the change_pin flag.
            this.getPreferenceScreen()
                    .findPreference("key_password")
                    .setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                        @Override
                        public boolean onPreferenceClick(Preference preference) {
                            showPasswordChangeDialog(getActivity(), false);
                            return true;
                        }
                    });

            this.getPreferenceScreen()
                    .findPreference("key_pin")
                    .setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                        @Override
                        public boolean onPreferenceClick(Preference preference) {
                            showPasswordChangeDialog(getActivity(), true);
                            return true;
                        }
                    });
            // Logs out through the application, then closes the settings activity through the
            // static reference.
            this.getPreferenceScreen()
                    .findPreference("key_logout")
                    .setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                        @Override
                        public boolean onPreferenceClick(Preference preference) {
                            MyApplication.getInstance().logout();
                            activity.finish();
                            return true;
                        }
                    });


            this.getPreferenceScreen()
                    .findPreference("key_share")
                    .setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                        @Override
                        public boolean onPreferenceClick(Preference preference) {
                            shareApp();
                            return true;
                        }
                    });

        }
        /**
         * Left empty because the preferences are added in onCreate instead.
         */
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {

        }
        @Override
        public boolean onPreferenceClick(Preference preference) {
            return false;
        }
    }

    /**
     * activity must be set before the fragment exists, and client is loaded before the fragment is
     * committed so the dialogs it opens find both fields set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;

        setContentView(R.layout.activity_settings);

        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
        client = MyApplication.getInstance().getPreferenceManager().getOnlyClient();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        PreferencesFragment mPrefsFragment = new PreferencesFragment();
        transaction.replace(R.id.fragment_container, mPrefsFragment);
        transaction.commit();
    }

    /**
     * Only "Refresh_Password_change" is acted on, and it ends every kind of change in the same
     * way. The same string serves as title and message of the confirmation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AppEvent AppEvent) {

        if(AppEvent.getEventName().equals("Refresh_Password_change")){

            if(progressDialog != null){
                progressDialog.dismiss();
            }
            MyApplication.getInstance().getPreferenceManager().setOnlyClient(client);

            showConfirmDialog(getString(R.string.change_succeed), getString(R.string.change_succeed));
        }
    }

    /**
     * The toolbar's up arrow finishes this activity instead of navigating to a parent.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int menuId = item.getItemId();
        if (menuId == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Registering here and unregistering in onStop keeps the two calls paired, so events posted
     * while the activity is stopped do not reach it.
     */
    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        if(AppState.debugEnabled)Log.e(logTag, "onStop...");
        EventBus.getDefault().unregister(this);

        super.onStop();
    }

    /**
     * The guard leaves the static state alone when a newer instance has already replaced activity.
     * Otherwise the progress dialog is dismissed and every static reference to this activity and
     * its views is dropped.
     */
    @Override
    protected void onDestroy() {
        if (activity == this) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            progressDialog = null;
            activity = null;
            oldNameInput = newNameInput = oldPhoneInput = newPhoneInput = oldValueInput = newValueInput = null;
        }
        super.onDestroy();
    }

}
