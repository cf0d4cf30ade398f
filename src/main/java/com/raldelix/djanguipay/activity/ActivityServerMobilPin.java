/*
 * Collects a PIN for each mobile service named in the stored mobile-usage string and saves them to
 * the preference manager before opening the server screen. onCreate shows only the layouts whose
 * keyword appears in the lowercased usage string and prefills fields from saved codes. SaveInfo
 * validates the visible services in a fixed order and stops at the first PIN shorter than four
 * characters. When every check passes, it writes all fields and starts ServerActivityLigth when
 * AppState.isAutoSync is set, otherwise ServerActivity, then finishes.
 */
package com.raldelix.djanguipay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raldelix.djanguipay.R;
import com.raldelix.djanguipay.app.MyApplication;
import com.raldelix.djanguipay.server.ServerActivity;
import com.raldelix.djanguipay.server.ServerActivityLigth;

import app.config.AppState;

public class ActivityServerMobilPin extends AppCompatActivity {


    @BindView(R.id.toolbar)    Toolbar    toolbar;
    @BindView(R.id.confirm)    Button confirm;
    @BindView(R.id.ly_orange) LinearLayout  ly_orange;
    @BindView(R.id.ly_momo)    LinearLayout    ly_momo;
    @BindView(R.id.ly_camtel)    LinearLayout    ly_camtel;
    @BindView(R.id.ly_nextel)    LinearLayout    ly_nextel;
    @BindView(R.id.ly_youmee)    LinearLayout    ly_youmee;
    @BindView(R.id.et_number_nextel)    EditText et_number_nextel;
    @BindView(R.id.et_number_camtel)    EditText et_number_camtel;
    @BindView(R.id.et_number_momo)    EditText et_number_momo;
    @BindView(R.id.et_number_momo_me2u)    EditText et_number_momo_me2u;
    @BindView(R.id.et_number_youmee)    EditText et_number_youmee;
    @BindView(R.id.et_number)  EditText et_number;

    @OnClick(R.id.confirm)
    public void SaveInfo() {
        saveNumbers();
    }

    /**
     * Checks run in this order: camtel, nextel, youmee, momo, orange. The first failure shows a
     * toast and returns before anything is saved. Each service is matched with contains on the
     * lowercased usage string, so a string naming several services checks each of them.
     */
    void saveNumbers(){
        // A value of 0 to 3 characters fails with pin_not_valid. For example, "123" is rejected
        // and "1234" passes.
        if((MyApplication.getInstance().getPreferenceManager().getMobileUsage().toLowerCase().contains("camtel")) && (et_number_camtel.getText().toString().isEmpty() || et_number_camtel.getText().toString().length() < 4)) {
            if (et_number_camtel.getText().toString().length() <= 3) {
                Toast.makeText(this, getString(R.string.pin_not_valid), Toast.LENGTH_SHORT).show();
                return;
            }else{
                Toast.makeText(this, getString(R.string.empty_field), Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // Both spellings, nextel and nexttel, are needed because neither string contains the
        // other.
        if((MyApplication.getInstance().getPreferenceManager().getMobileUsage().toLowerCase().contains("nextel") || MyApplication.getInstance().getPreferenceManager().getMobileUsage().toLowerCase().contains("nexttel")) && (et_number_nextel.getText().toString().isEmpty() || et_number_nextel.getText().toString().length() < 4)) {
            if (et_number_nextel.getText().toString().length() <= 3) {
                Toast.makeText(this, getString(R.string.pin_not_valid), Toast.LENGTH_SHORT).show();
                return;
            }else{
                Toast.makeText(this, getString(R.string.empty_field), Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // The youmee and yoomee spellings are both accepted, matching the visibility rule in
        // onCreate.
        if((MyApplication.getInstance().getPreferenceManager().getMobileUsage().toLowerCase().contains("youmee") || MyApplication.getInstance().getPreferenceManager().getMobileUsage().toLowerCase().contains("yoomee")) && (et_number_youmee.getText().toString().isEmpty()|| et_number_youmee.getText().toString().length() < 4)) {
            if (et_number_youmee.getText().toString().length() <= 3) {
                Toast.makeText(this, getString(R.string.pin_not_valid), Toast.LENGTH_SHORT).show();
                return;
            }else{
                Toast.makeText(this, getString(R.string.empty_field), Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // For momo, the Me2u PIN is checked first, and only while AppState.isTransferring. The
        // main momo PIN is checked after it, each with the same four-character minimum.
        if(MyApplication.getInstance().getPreferenceManager().getMobileUsage().toLowerCase().contains("momo")){
            if (AppState.isTransferring){
                if( (et_number_momo_me2u.getText().toString().isEmpty() || et_number_momo_me2u.getText().toString().length() < 4)) {
                    if (et_number_momo_me2u.getText().toString().length() <= 3) {
                        Toast.makeText(this, getString(R.string.pin_not_valid), Toast.LENGTH_SHORT).show();
                        return;
                    }else{
                        Toast.makeText(this, getString(R.string.empty_field), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            }
            if((et_number_momo.getText().toString().isEmpty() || et_number_momo.getText().toString().length() < 4)) {
                    if (et_number_momo.getText().toString().length() <= 3) {
                        Toast.makeText(this, getString(R.string.pin_not_valid), Toast.LENGTH_SHORT).show();
                        return;
                    }else{
                        Toast.makeText(this, getString(R.string.empty_field), Toast.LENGTH_SHORT).show();
                        return;
                    }
            }
        }

        // Orange PINs are read from et_number, the field without a service suffix.
        if((MyApplication.getInstance().getPreferenceManager().getMobileUsage().toLowerCase().contains("orange")) && (et_number.getText().toString().isEmpty()|| et_number.getText().toString().length() < 4)) {
            if (et_number.getText().toString().length() <= 3) {
                Toast.makeText(this, getString(R.string.pin_not_valid), Toast.LENGTH_SHORT).show();
                return;
            }else{
                Toast.makeText(this, getString(R.string.empty_field), Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // Every field is written, including those in hidden layouts. Those still hold their
        // prefilled saved codes, or stay empty if nothing was saved. The Me2u code is saved under
        // the same isTransferring condition that controls its check and its prefill.
        if (AppState.isTransferring) MyApplication.getInstance().getPreferenceManager().setCodePinMomoMe2u(et_number_momo_me2u.getText().toString());
        MyApplication.getInstance().getPreferenceManager().setCodePinMomo(et_number_momo.getText().toString());
        MyApplication.getInstance().getPreferenceManager().setCodePinOrange(et_number.getText().toString());
        MyApplication.getInstance().getPreferenceManager().setCodePinCamtel(et_number_camtel.getText().toString());
        MyApplication.getInstance().getPreferenceManager().setCodePinNextel(et_number_nextel.getText().toString());
        MyApplication.getInstance().getPreferenceManager().setCodePinYoumee(et_number_youmee.getText().toString());
        // ServerActivity is the default destination. isAutoSync switches it to
        // ServerActivityLigth.
        Intent intent = new Intent(this, ServerActivity.class);
        if(AppState.isAutoSync){
            intent = new Intent(this, ServerActivityLigth.class);
        }
        startActivity(intent);
        // Finishing removes this screen, so going back from the server screen does not return to
        // PIN entry.
        finish();
    }

    Activity activity;
    boolean isFirstLogin = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.server_code_pin);
        ButterKnife.bind(this);
        toolbar.setTitle(R.string.code_pin);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
        }
        activity = this;
        Intent intent = getIntent();
        if (intent != null) {
            // Without the extra, isFirstLogin keeps its default of false.
            if (intent.hasExtra("is_first_login")) {
                isFirstLogin = intent.getBooleanExtra("is_first_login", false);
            }
        }
        MyApplication.getInstance().getPreferenceManager().getMobileUsage();


        // Each service layout is visible only when its keyword appears in the usage string, and
        // GONE otherwise. For example, a usage string containing "orange" and "momo" shows just
        // those two layouts.
        if(MyApplication.getInstance().getPreferenceManager().getMobileUsage().toLowerCase().contains("camtel")){
            ly_camtel.setVisibility(View.VISIBLE);
        }else{
            ly_camtel.setVisibility(View.GONE);
        }

        if(MyApplication.getInstance().getPreferenceManager().getMobileUsage().toLowerCase().contains("yoomee") || MyApplication.getInstance().getPreferenceManager().getMobileUsage().toLowerCase().contains("youmee")){
            ly_youmee.setVisibility(View.VISIBLE);
        }else{
            ly_youmee.setVisibility(View.GONE);
        }

        if(MyApplication.getInstance().getPreferenceManager().getMobileUsage().toLowerCase().contains("nexttel") || MyApplication.getInstance().getPreferenceManager().getMobileUsage().toLowerCase().contains("nextel")){
            ly_nextel.setVisibility(View.VISIBLE);
        }else{
            ly_nextel.setVisibility(View.GONE);
        }

        if(MyApplication.getInstance().getPreferenceManager().getMobileUsage().toLowerCase().contains("orange")){
            ly_orange.setVisibility(View.VISIBLE);
        }else{
            ly_orange.setVisibility(View.GONE);
        }

        if(MyApplication.getInstance().getPreferenceManager().getMobileUsage().toLowerCase().contains("momo")){
            ly_momo.setVisibility(View.VISIBLE);
        }else{
            ly_momo.setVisibility(View.GONE);
        }


        // Only non-empty saved codes are copied in, so a field with no saved PIN keeps its layout
        // content.
        if(!MyApplication.getInstance().getPreferenceManager().getCodePinOrange().isEmpty()){
            et_number.setText(MyApplication.getInstance().getPreferenceManager().getCodePinOrange());
        }

        if(!MyApplication.getInstance().getPreferenceManager().getCodePinNextel().isEmpty()){
            et_number_nextel.setText(MyApplication.getInstance().getPreferenceManager().getCodePinNextel());
        }

        if(!MyApplication.getInstance().getPreferenceManager().getCodePinCamtel().isEmpty()){
            et_number_camtel.setText(MyApplication.getInstance().getPreferenceManager().getCodePinCamtel());
        }

        // The Me2u code is prefilled only during a transfer, in line with saveNumbers checking and
        // saving it only then.
        if(AppState.isTransferring){
            if(!MyApplication.getInstance().getPreferenceManager().getCodePinMomoMe2u().isEmpty()){
                et_number_momo_me2u.setText(MyApplication.getInstance().getPreferenceManager().getCodePinMomoMe2u());
            }
        }

        if(!MyApplication.getInstance().getPreferenceManager().getCodePinMomo().isEmpty()){
            et_number_momo.setText(MyApplication.getInstance().getPreferenceManager().getCodePinMomo());
        }

        if(!MyApplication.getInstance().getPreferenceManager().getCodePinYoumee().isEmpty()){
            et_number_youmee.setText(MyApplication.getInstance().getPreferenceManager().getCodePinYoumee());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        // menu_server is inflated here, but onOptionsItemSelected acts only on home and returns
        // true for every other item.
        menuInflater.inflate(R.menu.menu_server, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up button closes the screen without validating or saving any PIN.
                finish();
                break;
        }
        return true;
    }
}
