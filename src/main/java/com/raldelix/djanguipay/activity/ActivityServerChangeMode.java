/*
 * Lets the user pick one of two modes with radio buttons and stores the choice as a single boolean
 * in the preference manager. onCreate reads the stored value, checks the matching button and seeds
 * puceCollectSelected from it. Clicks on the two buttons update that flag and mark the screen
 * modified. Confirm writes the flag and closes the screen. While modified is true, the toolbar up
 * button keeps the screen open and shows a toast asking the user to confirm.
 */
package com.raldelix.djanguipay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raldelix.djanguipay.R;
import com.raldelix.djanguipay.app.MyApplication;

public class ActivityServerChangeMode extends AppCompatActivity {


    @BindView(R.id.toolbar)      Toolbar     toolbar;
    @BindView(R.id.confirm)      Button      confirm;
    @BindView(R.id.myRadioGroup) RadioGroup  radioGroup;
    @BindView(R.id.puce_collect) RadioButton puce_collect;
    @BindView(R.id.normal_agent) RadioButton normal_agent;

    /**
     * Pending choice: true when puce_collect is selected. This is the value written on confirm.
     */
    boolean puceCollectSelected = false;

    /**
     * Set by any radio click, even one that returns to the stored choice. It stays true until
     * persistMode runs.
     */
    boolean modified = false;

    Activity activity;
    boolean isFirstLogin = false;

    @OnClick(R.id.confirm)
    public void SaveInfo() {
        persistMode();
    }

    /**
     * Clears modified, writes the pending flag, then closes the screen, so an unchanged flag
     * simply rewrites the stored value.
     */
    void persistMode(){
        modified = false;
        MyApplication.getInstance().getPreferenceManager().setChangeMode(puceCollectSelected);
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.server_change_mode);
        ButterKnife.bind(this);
        activity = this;
        toolbar.setTitle(R.string.code_pin);
        setSupportActionBar(toolbar);
        modified = false;
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
        }
        Intent intent = getIntent();
        if (intent != null) {
            // Without the extra, isFirstLogin keeps its default of false.
            if (intent.hasExtra("is_first_login")) {
                isFirstLogin = intent.getBooleanExtra("is_first_login", false);
            }
        }

        boolean isPuceCollectAutoconfirmationAvailable = MyApplication.getInstance().getPreferenceManager().isChangeMode();
        // Start from the stored mode so confirming without a change keeps it
        puceCollectSelected = isPuceCollectAutoconfirmationAvailable;
        // Clears any checked state before checking exactly the button that matches the stored
        // mode.
        radioGroup.clearCheck();
        if(isPuceCollectAutoconfirmationAvailable){
            puce_collect.setChecked(true);
            normal_agent.setChecked(false);
        }else{
            puce_collect.setChecked(false);
            normal_agent.setChecked(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // While there are unsaved clicks, returning false leaves the activity open and
                // only the toast is shown.
                if(modified){
                    Toast.makeText(getApplicationContext(), "Veuillez appuyer sur confirmer afin de sauvegarder le changement!", Toast.LENGTH_LONG).show();
                    return false;
                }
                finish();
                break;
        }
        // Returns true for every item, including ids not handled by the switch.
        return true;
    }

    /**
     * Casts the clicked view to RadioButton, so it only suits the two radio buttons. The flag
     * changes only when the clicked button ends up checked. For example, a tap on normal_agent
     * sets puceCollectSelected to false and modified to true.
     */
    public void onbuttonClick(View view){
        boolean checked = ((RadioButton) view).isChecked();
        modified = true;
        switch(view.getId()) {
            case R.id.puce_collect:
                if (checked){
                    puceCollectSelected = true;
                }
                break;
            case R.id.normal_agent:
                if (checked) {
                    puceCollectSelected = false;
                }
                break;
        }
    }
}
