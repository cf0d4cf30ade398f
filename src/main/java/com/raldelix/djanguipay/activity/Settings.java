/*
 * Edits a single number stored in preferences. onCreate pre-fills it and reads the is_first_login
 * extra, and the confirm button saves the field. When the screen was opened from a first login,
 * saving then opens MainActivity before this screen closes; otherwise saving returns to the
 * previous screen.
 */
package com.raldelix.djanguipay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raldelix.djanguipay.R;
import com.raldelix.djanguipay.app.MyApplication;
import com.raldelix.djanguipay.client.MainActivity;

public class Settings extends AppCompatActivity {

    Activity activity;
    /**
     * Set from the is_first_login extra and false when that extra is absent; it decides whether
     * saving opens MainActivity.
     */
    boolean fromFirstLogin = false;

    @BindView(R.id.et_number) EditText et_number;
    @BindView(R.id.confirm) Button confirm;

    /**
     * Stores the field's text as entered, with no trimming or validation, so an empty field saves
     * an empty number.
     */
    void saveNumber(){

        MyApplication.getInstance().getPreferenceManager().setNumber(et_number.getText().toString());

        // On a first login there is no earlier screen to return to, so MainActivity is started
        // before finish().
        if(fromFirstLogin) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);
        ButterKnife.bind(this);
        activity = this;


        Intent appLinkIntent = getIntent();
        if (appLinkIntent != null && appLinkIntent.hasExtra("is_first_login")) {
            fromFirstLogin = appLinkIntent.getBooleanExtra("is_first_login", false);
        }

        // Pre-fills the field only when a non-empty number is already saved.
        if(!MyApplication.getInstance().getPreferenceManager().getNumber().isEmpty()){
            et_number.setText(MyApplication.getInstance().getPreferenceManager().getNumber());
        }

    }

    @OnClick(R.id.confirm)
    public void SaveInfo(){
        saveNumber();
    }
}
