/*
 * Form screen that creates or edits one employee, seeded from ActivityEmploye.selectedEmploye.
 * onCreateView binds the views and fills the form. The save button goes through SaveInfo, which
 * checks the connection mode, and saveEmploye, which validates the form, copies the fields into
 * the shared selected employee and sends an update or create request through the application's API
 * helper. While the fragment is started it listens on EventBus, and a Refresh_Employe event
 * confirms the change and closes the host activity.
 */
package com.raldelix.djanguipay.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raldelix.djanguipay.R;
import com.raldelix.djanguipay.app.MyApplication;
import com.raldelix.djanguipay.model.Employe;
import com.raldelix.djanguipay.ui.activity.ActivityEmploye;

import app.config.AppState;
import base.BaseFragment;
import event.AppEvent;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentEmploye extends BaseFragment {
    /**
     * Set only by fillForm when an employee was passed in; it picks the update endpoint and adds
     * the employee id in saveEmploye.
     */
    boolean isEditing = false;
    int editPosition = -1;
    /**
     * Captured in onCreateView; used for toasts and to finish the host once a save is confirmed.
     */
    Activity activity;
    @BindView(R.id.username)
    EditText username;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.first_name)
    EditText first_name;
    @BindView(R.id.last_name)
    EditText last_name;
    @BindView(R.id.passwort)
    EditText  passwort;
    /**
     * Log tag; every log call below runs only while AppState.debugEnabled is set.
     */
    private static String TAG = ActivityEmploye.class.getSimpleName() + "djanguipay";

    @BindView(R.id.business_key)
    TextView business_key;

    @BindView(R.id.is_admin)
    Switch is_admin;
    @BindView(R.id.btn_save)
    Button btn_save;


    /**
     * The stored business key is always shown, but the fields are prefilled and editing mode
     * switched on only for a non-null employe, so null leaves an empty form for creating a new
     * employee.
     */
    private void fillForm(final Employe employe) {
        String key = MyApplication.getInstance().getPreferenceManager().getDbKey();
        if (AppState.debugEnabled) {
            // Logs only whether the key is present, never its value.
            Log.e(TAG, "Key: " + (key != null && !key.isEmpty() ? "set" : "empty"));
        }
        business_key.setText(key);
        if (employe != null) {
                isEditing = true;
                first_name.setText(employe.getFirstName());
                last_name.setText(employe.getLastNam());
                phone.setText(employe.getPhone());
                username.setText(employe.getUserName());
                passwort.setText(employe.getPassWord());
                is_admin.setChecked(employe.isIs_admin());
        }
    }
    /**
     * Works on shared state: it creates ActivityEmploye.selectedEmploye if absent, overwrites its
     * fields from the form, removes the entry at ActivityEmploye.selectedPosition from
     * AppState.employeeList, and then sends the request.
     */
    private void saveEmploye() {
        // Created on demand so the size check and removal below never meet a null list.
        if (AppState.employeeList == null) {
            AppState.employeeList = new ArrayList<>();
        }

        String requiredFieldMissing = getMissingFields();
        // An empty result from getMissingFields means every field passed validation.
        if (requiredFieldMissing.isEmpty()) {
            if (ActivityEmploye.selectedEmploye == null) {
                ActivityEmploye.selectedEmploye = new Employe();
            }

            ActivityEmploye.selectedEmploye.setFirstName(first_name.getText().toString());
            ActivityEmploye.selectedEmploye.setLastNam(last_name.getText().toString());
            ActivityEmploye.selectedEmploye.setPhone(phone.getText().toString());
            ActivityEmploye.selectedEmploye.setUserName(username.getText().toString());
            ActivityEmploye.selectedEmploye.setPassWord(passwort.getText().toString());
            ActivityEmploye.selectedEmploye.setIs_admin(is_admin.isChecked());
            // Removes the old entry only when a position is set and still inside the list; for
            // example, selectedPosition 2 with a list of size 2 leaves the list unchanged.
            if(ActivityEmploye.selectedPosition != -1 && AppState.employeeList.size() > ActivityEmploye.selectedPosition) {
                AppState.employeeList.remove(ActivityEmploye.selectedPosition);
            }

            String url;
            Map params = new HashMap<>();
            // An existing employee is updated, otherwise a new one is created
            if (isEditing) {
                params.put("business_employe_id", ActivityEmploye.selectedEmploye.getEmploye_id());
                url = "https://www.backend.example/mysalary/updatebusiness_employe";
            }
            else {
                url = "https://www.backend.example/mysalary/createbusiness_employe";
            }
            AppState.isAgentOnline = false;

            params.put("business_id", MyApplication.getInstance().getPreferenceManager().getDbId());

            // Falls back to "na" when no user, or no user id, is stored.
            if (MyApplication.getInstance().getPreferenceManager().getUser() != null && MyApplication.getInstance().getPreferenceManager().getUser().getId() != null) {
                params.put("user_id", MyApplication.getInstance().getPreferenceManager().getUser().getId());
            } else {
                params.put("user_id", "na");
            }
            params.put("comment", "nop");

            params.put("business_key", MyApplication.getInstance().getPreferenceManager().getDbKey());
            // The whole employee object is sent as JSON, alongside the single form fields added
            // below.
            params.put("business_employe_list", new Gson().toJson(ActivityEmploye.selectedEmploye));
            params.put("business_employe_list_comp", "nop");

            params.put("topic", AppState.baseChannelId);
            params.put("username", username.getText().toString());
            params.put("phone", phone.getText().toString());
            params.put("first_name", first_name.getText().toString());
            params.put("last_name", last_name.getText().toString());
            params.put("passwort", passwort.getText().toString());

            // The outcome is not handled here; the screen closes only when onEvent later receives
            // Refresh_Employe.
            MyApplication.getInstance().getApiHelper().sendEmployeRequest(url, params, ActivityEmploye.selectedEmploye);
        }
        else {
            // Shows the joined labels followed by the are_missing text; for example, two empty
            // fields give "A,B" and then that text.
            Toast.makeText(activity, requiredFieldMissing + " " +getResources().getString(R.string.are_missing), Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Returns the labels of empty fields joined by commas, or "" when all are filled. With first
     * name filled and phone missing the result is "<phone label>".
     */
    String getMissingFields() {
        String missingFields = "";
        String firstName =  first_name.getText().toString();
        String lastName = last_name.getText().toString();
        String phoneValue = phone.getText().toString();
        String usernameValue = username.getText().toString();
        String passwortValue = passwort.getText().toString();

        // The first label is added without a comma and later ones with a leading comma, which the
        // return statement trims when first name was filled.
        if (firstName.isEmpty()) {
            missingFields += "" + getResources().getString(R.string.first_name);
        }
        if (lastName.isEmpty()) {
            missingFields += "," + getResources().getString(R.string.last_name);
        }
        if (phoneValue.isEmpty()) {
            missingFields += "," + getResources().getString(R.string.phone);
        }
        if (usernameValue.isEmpty()) {
            missingFields += "," + getResources().getString(R.string.username);
        }
        // A password shorter than four characters also counts as missing; for example, "abc" with
        // length 3 is reported.
        if (passwortValue.isEmpty() || passwortValue.length() < 4) {
            missingFields += "," + getResources().getString(R.string.passwort);
        }
        // For example, with only last name and phone empty the string is ",<last name>,<phone>",
        // and the result is "<last name>,<phone>".
        return missingFields.startsWith(",") ? missingFields.substring(1) : missingFields;
    }

    /**
     * Reached through the click listener set up by FragmentEmploye_ViewBinding, which drops rapid
     * repeated taps.
     */
    @OnClick(R.id.btn_save)
    public void SaveInfo()
    {
        if(AppState.debugEnabled) {
            Log.e(TAG, "Config.connection_mode: " + AppState.connectionMode);
        }
        // Only connection mode 0 has the right to modify employees
        if(AppState.connectionMode == 0) {
            saveEmploye();
        }
        else {
            Toast.makeText(activity, getString(R.string.no_right_to_modify), Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without a retained instance the fragment is rebuilt with its activity, so the form is
        // refilled from ActivityEmploye.selectedEmploye each time.
        setRetainInstance(false);
        activity = getActivity();
        View rootView = inflater.inflate(R.layout.fragment_employe, container, false);
        // Views must be bound before fillForm writes to them.
        ButterKnife.bind(this, rootView);
        fillForm(ActivityEmploye.selectedEmploye);
        return rootView;
    }
    /**
     * Delivered on the main thread only while registered, between onStart and onStop. Every event
     * is logged in debug mode, but only Refresh_Employe acts: it confirms the change and finishes
     * the host.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppEvent event) {
        if (AppState.debugEnabled) {
            Log.e(TAG, "onBus11...: Refresh_Bus");
        }

        if (event.getMessage().equals("Refresh_Employe")) {
            Toast.makeText(getActivity(), getString(R.string.change_succeed), Toast.LENGTH_SHORT).show();
            activity.finish();
        }
    }
    @Override
    public void onStart() {
        super.onStart();
        if (AppState.debugEnabled) {
            Log.e(TAG, "onStart20212...");
        }
        // Paired with the unregister in onStop; EventBus rejects a second registration of the same
        // subscriber.
        EventBus.getDefault().register(this);
        // Sets the title only when the host exists and has a support action bar.
        if (((AppCompatActivity) getActivity()) != null && ((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.personal));
        }
    }

    @Override
    public void onStop() {
        if (AppState.debugEnabled) {
            Log.e(TAG, "onStop20212...");
        }
        // Unregisters before super.onStop so that no events reach the fragment once it has
        // stopped.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }
}
