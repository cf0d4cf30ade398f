/*
 * Shows the collect-agent screen as two tabs, agent details and that agent's customers, on the
 * layout shared with the employee screen. Before the tabs are built, it sets the static
 * selectedPosition and currentAgent from the launch intent, so they describe the most recent
 * launch.
 */
package com.raldelix.djanguipay.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.raldelix.djanguipay.R;
import com.raldelix.djanguipay.model.Agent;
import com.raldelix.djanguipay.ui.fragment.FragmentCollectAgent;
import com.raldelix.djanguipay.ui.fragment.FragmentCollectAgentClient;

import app.adapters.TabPagerAdapter;
import app.config.AppState;
import base.BaseActivity;

public class ActivityCollectAgent extends BaseActivity {

    private static String TAG = ActivityCollectAgent.class.getSimpleName() + "djanguipay";

    /**
     * Static and shared with any code in the process; -1 means no agent was chosen.
     */
    public static int selectedPosition = -1;

    public static Agent currentAgent = null;

    Toolbar toolbar;

    /**
     * Like ActivityEmploye: the "position" extra of ActivityCollectAgents picks the agent in
     * AppState.collectAgents; without it the form creates a new agent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employe);
        ButterKnife.bind(this);
        toolbar.setTitle(R.string.collect_agent);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Reset first, so an agent left over from an earlier launch is not reused when this intent
        // carries no position.
        selectedPosition = -1;
        currentAgent = null;
        Intent i = getIntent();
        if (i != null && i.hasExtra("position")) {
            selectedPosition = i.getIntExtra("position", -1);
            // The bounds check leaves currentAgent null for a bad index. With three agents,
            // position 2 selects the last one, while position 3 fails because 3 > 3 is false.
            if (AppState.collectAgents != null && selectedPosition != -1 && AppState.collectAgents.size() > selectedPosition)
                currentAgent = AppState.collectAgents.get(selectedPosition);
        }
        ViewPager viewPager = findViewById(R.id.viewpager);
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new FragmentCollectAgent(), getString(R.string.agent_info));
        adapter.addFragment(new FragmentCollectAgentClient(), getString(R.string.customers));
        viewPager.setAdapter(adapter);
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
