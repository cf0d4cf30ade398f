/*
 * Shows the login home screen as a grid of five tiles built from string resources and icons. A tap
 * passes the tile's grid position to openSection, which stores it as AppState.connectionMode and
 * then either opens a login screen for a result or shows an "available soon" toast. The lifecycle
 * hooks report pause and resume to MyApplication and log when debugging is on.
 */
package com.raldelix.djanguipay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.raldelix.djanguipay.R;
import com.raldelix.djanguipay.app.MyApplication;

import java.util.ArrayList;
import java.util.List;

import adapter.ServiceCardAdapter;

import app.config.AppState;

import model.HomeMenuItem;

public class HomeLogin extends AppCompatActivity {
    private static String TAG = HomeLogin.class.getSimpleName() + "walletapp";

    /**
     * Holds HomeMenuItem objects in display order, and that order must match the case numbers in
     * openSection because the grid position is passed straight through.
     */
    private List items;
    Activity activity;

    private void loadMenuItems() {


        // The array has seven entries, but only indices 0, 2, 3, 4 and 6 are used; for example,
        // the contact tile takes index 6 and the agent tile reuses index 2.
        int ITEM_ICONS[] = {R.drawable.ic_account_box_white_48dp,
                R.drawable.ic_assignment_ind_white_48dp,
                R.drawable.ic_assignment_ind_white_48dp,
                R.drawable.ic_shopping_cart_white_48dp,
                R.drawable.ic_restore_white_48dp,
                R.drawable.ic_account_box_white_48dp,
                R.drawable.ic_phone_white_48dp
        };

        // Adds five tiles, so the grid positions are 0 to 4: administrator, agent, buy, renew and
        // contact.
        items = new ArrayList();
        HomeMenuItem item1 = new HomeMenuItem(getResources().getString(R.string.login_as_administrator), ITEM_ICONS[0]);
        items.add(item1);
        HomeMenuItem item2 = new HomeMenuItem(getResources().getString(R.string.login_as_agent), ITEM_ICONS[2]);
        items.add(item2);
        HomeMenuItem item23 = new HomeMenuItem(getResources().getString(R.string.login_buy_police), ITEM_ICONS[3]);
        items.add(item23);
        HomeMenuItem item3 = new HomeMenuItem(getResources().getString(R.string.login_renew), ITEM_ICONS[4]);
        items.add(item3);
        HomeMenuItem item0 = new HomeMenuItem(getResources().getString(R.string.login_contact), ITEM_ICONS[6]);
        items.add(item0);


    }

    /**
     * Receives the tapped grid position and also stores it in AppState.connectionMode. Position
     * 0 opens LoginActivity and 1 opens ActivityCompanyLogin in agent mode, both with request code
     * 301. Positions 2–4 show "available soon", and any other value does nothing.
     */
    void openSection(int connectionMode){

        // Built for every call but used only by case 0; case 1 builds its own intent.
        Intent lanNextScreen = new Intent(HomeLogin.this,
                LoginActivity.class);
        // Set before the switch, so the "available soon" positions 2 to 4 also overwrite the
        // shared mode.
        AppState.connectionMode = connectionMode;
        switch (connectionMode) {

            case 0:
                lanNextScreen.putExtra("position", connectionMode);
                startActivityForResult(lanNextScreen, 301);
                overridePendingTransition(R.anim.slide_up, R.anim.slide_down);

                break;
            case 1:
                Intent lanAgent = new Intent(HomeLogin.this,
                        ActivityCompanyLogin.class);

                // The "mode" extra is set to "agent" so the company login screen knows it was
                // opened for agent login, alongside the position.
                lanAgent.putExtra("mode", "agent");
                lanAgent.putExtra("position", connectionMode);
                startActivityForResult(lanAgent, 301);


                break;
            case 2:
                Toast.makeText(HomeLogin.this, getString(R.string.available_soon), Toast.LENGTH_SHORT).show();


                break;
            case 3:
                Toast.makeText(HomeLogin.this, getString(R.string.available_soon), Toast.LENGTH_SHORT).show();

                break;
            case 4:
                Toast.makeText(HomeLogin.this, getString(R.string.available_soon), Toast.LENGTH_SHORT).show();

                break;

        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_login);
        activity = this;

        // The window pans rather than resizes when the soft keyboard opens.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // Runs only on SDK 21 and later.
        if (Build.VERSION.SDK_INT >= 21) {
            HomeLogin.this.getWindow().getDecorView().setSystemUiVisibility(1280);
        }

        GridView gridView = findViewById(R.id.gridview);


        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
        }

        // Must run before the adapter is built, since items is null until loadMenuItems fills it.
        loadMenuItems();

       ServiceCardAdapter cardAdapter = new ServiceCardAdapter(HomeLogin.this, items);
        gridView.setAdapter(cardAdapter);

        // handling grid view item click
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                HomeMenuItem hmi = (HomeMenuItem) items.get(position);
                // The raw position doubles as the connection mode, so reordering tiles changes
                // which screen each one opens.
                openSection(position);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
            if (AppState.debugEnabled) {
                Log.e(TAG, "onDestroy .....");
            }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs after the framework's pause handling, while resume is reported before it.
        MyApplication.markPaused();
    }


    @Override
    public void onResume() {
        if (AppState.debugEnabled) {
            Log.e(TAG, "onResume....... ");
        }
        // Called before super.onResume, while markPaused runs after super.onPause.
        MyApplication.markResumed();
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (AppState.debugEnabled) {
            Log.e(TAG, "On Stop .....");
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

}
