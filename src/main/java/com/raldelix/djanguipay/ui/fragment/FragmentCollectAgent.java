/*
 * Edits the collect agent held in the static ActivityCollectAgent.currentAgent and sends it to the
 * server. onCreateView binds the form and fills it from that agent, which also decides between
 * update and create. The save button, wired by the view binding, runs getMissingFields. If nothing
 * is missing, it copies the form into the shared agent and passes a request map to the API helper.
 * The result comes back as an AppEvent on EventBus, which this fragment receives only between
 * onStart and onStop.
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
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raldelix.djanguipay.R;
import com.raldelix.djanguipay.app.MyApplication;
import com.raldelix.djanguipay.model.Agent;
import com.raldelix.djanguipay.ui.activity.ActivityCollectAgent;

import app.config.AppState;
import event.AppEvent;
import base.BaseFragment;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentCollectAgent extends BaseFragment {
    private static String TAG                  = FragmentCollectAgent.class.getSimpleName() + "djanguipay";
    Activity activity;
    @BindView(R.id.last_name) EditText last_name;
    @BindView(R.id.first_name) EditText first_name;
    @BindView(R.id.phone) EditText phone;
    @BindView(R.id.username) EditText username;
    @BindView(R.id.passwort) EditText passwort;
    @BindView(R.id.btn_save) Button btn_save;
    /**
     * Set only by fillFields when a current agent existed; true switches saveAgent to the update
     * endpoint and adds the agent id to the map.
     */
    boolean hasAgent = false;
    int index = -1;

    /**
     * A null agent leaves the fields as inflated and hasAgent false, so the later save becomes a
     * create.
     */
    private void fillFields(Agent currentAgent) {
        if (currentAgent != null) {
            hasAgent = true;
            first_name.setText(currentAgent.getFirstName());
            last_name.setText(currentAgent.getLastNam());
            phone.setText(currentAgent.getPhone());
            username.setText(currentAgent.getUserName());
            passwort.setText(currentAgent.getPassWord());
        }
    }

    /**
     * Edits the shared agent object in place, so the form values are already in
     * ActivityCollectAgent.currentAgent when the request is sent.
     */
    private void saveAgent() {
        if (AppState.clients == null) {
            AppState.clients = new ArrayList();
        }
        String missing = getMissingFields();
        // An empty result means every check in getMissingFields passed.
        if (missing.isEmpty()) {
            if (ActivityCollectAgent.currentAgent == null) {
                ActivityCollectAgent.currentAgent = new Agent();
            }
            ActivityCollectAgent.currentAgent.setFirstName(first_name.getText().toString());
            ActivityCollectAgent.currentAgent.setLastNam(last_name.getText().toString());
            ActivityCollectAgent.currentAgent.setPhone(phone.getText().toString());
            ActivityCollectAgent.currentAgent.setUserName(username.getText().toString());
            ActivityCollectAgent.currentAgent.setPassWord(passwort.getText().toString());

            // Drops the list entry at the selected position only when that index is valid. For
            // example, selectedPosition 2 with three agents removes the third, while -1 or 3
            // removes nothing.
            if (ActivityCollectAgent.selectedPosition != -1 && AppState.collectAgents != null && AppState.collectAgents.size() > ActivityCollectAgent.selectedPosition) {
                AppState.collectAgents.remove(ActivityCollectAgent.selectedPosition);
            }

            String postRequestName = "https://www.payroll.example/mysalary/createbusiness_agent";
            Map<String, String> map = new HashMap<>();
            // an existing agent is updated instead of created
            if (hasAgent) {
                postRequestName = "https://www.payroll.example/mysalary/updatebusiness_agent";
                map.put("business_agent_id", ActivityCollectAgent.currentAgent.getAgent_id());
            }
            AppState.isChatOpen = false;

            // business_id comes from the stored preferences. user_id falls back to "-" when there
            // is no stored user or the user has no id.
            map.put("business_id", MyApplication.getInstance().getPreferenceManager().getDbId());
            if (MyApplication.getInstance().getPreferenceManager().getUser() != null
                    && MyApplication.getInstance().getPreferenceManager().getUser().getId() != null) {
                map.put("user_id", MyApplication.getInstance().getPreferenceManager().getUser().getId());
            } else {
                map.put("user_id", "-");
            }
            map.put("comment", "nop");
            // The agent, now holding the form values, is sent as a Gson JSON string.
            map.put("business_agent_list", new Gson().toJson(ActivityCollectAgent.currentAgent));
            map.put("business_agent_list_comp", "nop");

            map.put("topic", AppState.baseChannelId);
            if (AppState.clients == null) {
                AppState.clients = new ArrayList();
            }
            // The index is the list size after the removal above. With three agents and one
            // removed it is "2"; a null or empty list gives "0".
            if (AppState.collectAgents != null && AppState.collectAgents.size() > 0) {
                map.put("agent_array_index", "" + AppState.collectAgents.size());
            } else {
                map.put("agent_array_index", "0");
            }

            // The request map and the agent object go to sendAgentRequest together.
            MyApplication.getInstance().getApiHelper().sendAgentRequest(postRequestName, map, ActivityCollectAgent.currentAgent);
        } else {
            // The message is the comma-joined labels from getMissingFields followed by the
            // are_missing text.
            Toast.makeText(activity, missing + " " + getResources().getString(R.string.are_missing), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Binding must come before fillFields, since the EditText fields are null until ButterKnife
     * assigns them. activity is cached here for the toast in saveAgent.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setRetainInstance(false);
        activity = getActivity();

        View rootView = inflater.inflate(R.layout.fragment_collect_agent, container, false);
        ButterKnife.bind(this, rootView);

        fillFields(ActivityCollectAgent.currentAgent);
        return rootView;
    }

    /**
     * Delivered on the main thread. Only the Refresh_Agent action shows the success toast; other
     * actions are only logged, and only when debugging.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppEvent event) {
        if (AppState.debugEnabled) {
            Log.e(TAG, "onBus11...: Refresh_Bus:" + event.getAction());
        }
        if (event.getAction().equals("Refresh_Agent")) {
            Toast.makeText(getActivity(), getString(R.string.change_succeed), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Registers with EventBus here and unregisters in onStop, keeping a single registration while
     * started. The title is set only when the host is an activity with a support action bar.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (AppState.debugEnabled) {
            Log.e(TAG, "onStart20212...");
        }
        EventBus.getDefault().register(this);
        if ((AppCompatActivity) this.getActivity() != null) {
            if (((AppCompatActivity) this.getActivity()).getSupportActionBar() != null) {
                ((AppCompatActivity) this.getActivity()).getSupportActionBar()
                        .setTitle(getString(R.string.collect_agent));
            }
        }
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
     * Builds a comma-separated list of labels for failing fields. Only the first-name label has no
     * leading comma, so a leading comma is stripped. With first name filled and last name and
     * phone empty, the text is ",Last,Phone" before the strip and "Last,Phone" after. All filled
     * with a password of four or more characters returns an empty string.
     */
    String getMissingFields() {
        String missingFields = "";
        String firstName = first_name.getText().toString();
        String lastName = last_name.getText().toString();
        String phoneNumber = phone.getText().toString();
        String userName = username.getText().toString();
        String password = passwort.getText().toString();
        if (firstName.isEmpty()) {
            missingFields = missingFields + getResources().getString(R.string.first_name);
        }
        if (lastName.isEmpty()) {
            missingFields = missingFields + "," + getResources().getString(R.string.last_name);
        }
        if (phoneNumber.isEmpty()) {
            missingFields = missingFields + "," + getResources().getString(R.string.phone);
        }
        if (userName.isEmpty()) {
            missingFields = missingFields + "," + getResources().getString(R.string.username);
        }
        // the password needs at least four characters
        if (password.isEmpty() || password.length() < 4) {
            missingFields = missingFields + "," + getResources().getString(R.string.passwort);
        }
        return missingFields.startsWith(",") ? missingFields.substring(1) : missingFields;
    }

    /**
     * Called through the debouncing click listener set up in FragmentCollectAgent_ViewBinding.
     */
    @OnClick(R.id.btn_save)
    public void SaveInfo() {
        saveAgent();
    }
}
