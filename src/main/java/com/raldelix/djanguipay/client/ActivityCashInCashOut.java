/*
 * Hosts the main FragmentCashInCashOut in home_container and reacts to "Refresh_Operator"
 * AppEvents received over EventBus while the activity is started. When the layout has
 * details_container, position 0 shows FragmentTerminalPay and position 1 shows FragmentCallBox
 * there, each pushed on the back stack under detailTag. Without that container, the event opens
 * ActivityCashIn instead. The main fragment is saved in the instance state and put back in
 * onCreate, together with any detail fragment on top of the back stack.
 */
package com.raldelix.djanguipay.client;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.raldelix.djanguipay.R;
import com.raldelix.djanguipay.app.MyApplication;
import com.raldelix.djanguipay.fragment.FragmentCallBox;
import com.raldelix.djanguipay.fragment.FragmentCashInCashOut;
import com.raldelix.djanguipay.fragment.FragmentTerminalPay;

import app.config.AppState;

import event.AppEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivityCashInCashOut extends AppCompatActivity {

    /**
     * Used only for logs written while AppState.debugEnabled is set.
     */
    private static String logTag = ActivityCashInCashOut.class.getSimpleName() + "djanguipay";

    Activity activity;

    FragmentCashInCashOut cashInFragment;

    /**
     * Found again each time it is needed. It is non-null only in layouts that contain
     * details_container.
     */
    FrameLayout detailsContainer;

    /**
     * Used both as the fragment tag and as the back stack entry name, which lets isDetailShowing
     * find detail entries.
     */
    private String detailTag = "detail_fragment";
    private String operatorTag = "operator_fragment";

    /**
     * True only when the back stack is non-empty and its top entry is named detailTag. With two
     * entries, the check is on entry 1.
     */
    private boolean isDetailShowing() {
        return (getFragmentManager().getBackStackEntryCount() > 0)
                && getFragmentManager().getBackStackEntryAt(getFragmentManager().getBackStackEntryCount() - 1).getName().equals(this.detailTag);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_cashin);
        this.activity = this;
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().getDecorView().setSystemUiVisibility(1280);
        }

        if (savedInstanceState != null) {

            // The literal key must match operatorTag, the key onSaveInstanceState uses.
            cashInFragment = (FragmentCashInCashOut) getFragmentManager().getFragment(savedInstanceState, "operator_fragment");
            getFragmentManager().beginTransaction().replace(R.id.home_container, this.cashInFragment).commit();

            this.detailsContainer = (FrameLayout) findViewById(R.id.details_container);

            if (this.detailsContainer != null && isDetailShowing()) {
                // Re-places the detail fragment found under detailTag only when a detail entry is
                // on top of the back stack.
                getFragmentManager().beginTransaction().replace(R.id.details_container, getFragmentManager().findFragmentByTag(this.detailTag), this.detailTag).commit();
            }

        } else {
            cashInFragment = new FragmentCashInCashOut();
            // First launch adds the main fragment without a back stack entry, so back leaves the activity.
            getFragmentManager().beginTransaction().add(R.id.home_container, cashInFragment).commit();

        }
    }


    /**
     * Positions 0 and 1 both start ActivityCashIn with request code 1300 and differ only in
     * AppState.isCashIn. Other positions do nothing.
     */
    void openCashIn(int position) {

        switch (position) {
            case 0:
                Intent i = new Intent(ActivityCashInCashOut.this, ActivityCashIn.class);
                startActivityForResult(i, 1300);
                AppState.isCashIn = true;
                overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
                break;
            case 1:
                Intent depot_merchant = new Intent(ActivityCashInCashOut.this, ActivityCashIn.class);
                AppState.isCashIn = false;
                startActivityForResult(depot_merchant, 1300);
                overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (AppState.debugEnabled)
            Log.e(logTag, "onDestroy .....");

    }

    /**
     * Delivered on the main thread, where the fragment transactions and activity launches below
     * must run.
     */
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onEvent(AppEvent event) {
        if (AppState.debugEnabled)
            Log.e(logTag, "onBus11...: Refresh_Operator:" + event.getPosition());

        // Events with any other name are ignored.
        if (event.getName().equals("Refresh_Operator")) {

            this.detailsContainer = (FrameLayout) findViewById(R.id.details_container);

            if (this.detailsContainer != null) {
                if (this.detailsContainer != null)
                {
                    // Each replace pushes a new entry named detailTag, so back returns to the
                    // previous detail. Positions other than 0 and 1 change nothing.
                    if (event.getPosition() == 0) {
                        getFragmentManager().beginTransaction().replace(R.id.details_container,
                                FragmentTerminalPay.newInstance(), detailTag).addToBackStack(detailTag).commit();
                    } else if (event.getPosition() == 1) {
                        getFragmentManager().beginTransaction().replace(R.id.details_container,
                                FragmentCallBox.newInstance(), detailTag).addToBackStack(detailTag).commit();
                    }
                }

            } else {
                // Single-pane layout, so the choice opens a full activity instead.
                openCashIn(event.getPosition());
            }
        }
        return;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with markResumed in onResume.
        MyApplication.markPaused();
    }

    @Override
    public void onResume() {
        if (AppState.debugEnabled)
            Log.e(logTag, "onResume....... ");

        MyApplication.markResumed();
        super.onResume();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the main fragment under operatorTag so onCreate can get the same instance back
        // after recreation.
        getFragmentManager().putFragment(outState, this.operatorTag, this.cashInFragment);
    }


    @Override
    public void onStart() {
        // Events are received only between this call and the unregister in onStop.
        super.onStart();

        if (AppState.debugEnabled)
            Log.e(logTag, "onStart20212...");

        // Paired with the unregister call in onStop.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onStop() {
        if (AppState.debugEnabled)
            Log.e(logTag, "onStop20212...");

        EventBus.getDefault().unregister(this);

        super.onStop();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_server, menu);
        return true;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }


}
