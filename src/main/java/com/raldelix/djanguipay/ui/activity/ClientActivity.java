/*
 * Fills the pager through TabPagerAdapter and links it to the tab strip, then handles the menu by
 * item id. Three items start other activities, and the month item shows a picker whose choice is
 * pushed into the fragments.
 */
package com.raldelix.djanguipay.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.raldelix.djanguipay.R;
import com.raldelix.djanguipay.ui.fragment.LendingFragment;
import com.raldelix.djanguipay.ui.fragment.SalaryFragment;

import app.adapters.TabPagerAdapter;
import butterknife.ButterKnife;
import views.ClientView;
import picker.MonthYearPickerDialog;

import base.BaseActivity;

/**
 * The money book: lending and salary tabs of one month; its menu picks the month and opens the
 * currencies, accounts and people.
 */
public class ClientActivity extends BaseActivity implements ClientView {
    /**
     * Set by ClientActivity_ViewBinding during ButterKnife.bind, which must run before
     * setSupportActionBar uses it.
     */
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        // Tab order follows the addFragment calls, so index 0 is lending and index 1 is salary.
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new LendingFragment(), getString(R.string.lending));
        adapter.addFragment(new SalaryFragment(), getString(R.string.salary));
        ViewPager viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(adapter);
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_client, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_currencies) {
            startActivity(new Intent(this, CurrenciesActivity.class));
        } else if (item.getItemId() == R.id.action_accounts) {
            startActivity(new Intent(this, AccountActivity.class));
        } else if (item.getItemId() == R.id.action_people) {
            startActivity(new Intent(this, PersonActivity.class));
        } else if (item.getItemId() == R.id.action_month) {
            MonthYearPickerDialog pickerDialog = new MonthYearPickerDialog();
            pickerDialog.setListener((view, year, month, day) -> {
                // Only the fragments the fragment manager holds at that moment receive the month;
                // the day from the picker is ignored.
                for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                    if (fragment instanceof LendingFragment) ((LendingFragment) fragment).setMonth(year, month);
                    if (fragment instanceof SalaryFragment) ((SalaryFragment) fragment).setMonth(year, month);
                }
            });
            pickerDialog.show(getFragmentManager(), "MonthYearPickerDialog");
        } else {
            // Unknown ids go to the superclass; each handled id returns true, including the month
            // item before any date is picked.
            return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
