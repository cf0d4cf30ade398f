/*
 * Host screen for choosing a payment operator. It shows a FragmentOperator in the home container
 * and reacts to "Refresh_Operator" events, whose index picks an entry. When the layout has a
 * details pane, the matching terminal-pay or call-box fragment is placed there on the back stack;
 * without one, ActivityCashIn is launched for the chosen operator. The operator fragment is saved
 * in onSaveInstanceState and restored in onCreate, together with the detail fragment if it is on
 * top of the back stack. Events arrive only between onStart and onStop.
 */
package com.raldelix.djanguipay.client;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.raldelix.djanguipay.R;
import com.raldelix.djanguipay.app.MyApplication;
import com.raldelix.djanguipay.fragment.FragmentCallBox;
import com.raldelix.djanguipay.fragment.FragmentOperator;
import com.raldelix.djanguipay.fragment.FragmentTerminalPay;

import app.config.AppState;
import event.AppEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OperatorSelect extends AppCompatActivity {


    private static String logTag = OperatorSelect.class.getSimpleName() + "payapp";
    FrameLayout detailsContainer;
    FragmentOperator operatorFragment;

    private String detailTag = "detail_fragment";
    private String operatorTag = "operator_fragment";
    Activity activity;
    /**
     * True only when the stack is non-empty and its top entry has the detailTag name; for example
     * with two entries it checks the one at index 1.
     */
    private boolean hasDetailOnBackStack() {
        return getFragmentManager().getBackStackEntryCount() > 0
                && getFragmentManager().getBackStackEntryAt(getFragmentManager().getBackStackEntryCount() - 1)
                .getName().equals(detailTag);
    }

    /**
     * Index 0 is blocked with a long toast unless AppState.isCashIn is set, and it sets
     * isMakeMomoCalled true; index 1 has no such check and sets it false. Both store the operator
     * in AppState.defaultOperator and start ActivityCashIn for result with request code 1300. Any
     * other index does nothing.
     */
    void openOperator(int which_operator){
        if( which_operator == 0) {

            if(!AppState.isCashIn){
                Toast.makeText(this, "Cet operation n´est pas encore disponible!", Toast.LENGTH_LONG).show();
                return;
            }
            Intent intent = new Intent(this, ActivityCashIn.class);
            intent.putExtra("operator", "mtn");
            startActivityForResult(intent, 1300);
            AppState.defaultOperator = "mtn";
            AppState.isMakeMomoCalled = true;
            overridePendingTransition(R.anim.slide_up, R.anim.slide_down);

        }else if( which_operator == 1){
            Intent intent = new Intent(this, ActivityCashIn.class);
            AppState.defaultOperator = "orange";
            AppState.isMakeMomoCalled = false;
            intent.putExtra("operator", "orange");
            startActivityForResult(intent, 1300);
            overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_operator);
        activity = this;


        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // lay the content out behind the status bar
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        // On recreation the operator fragment is read back under operatorTag, the same key
        // onSaveInstanceState used, and put in with replace rather than add. The detail fragment
        // is re-placed only if the current layout has the details pane and a detail entry is on
        // top of the stack.
        if (savedInstanceState != null) {
            operatorFragment = (FragmentOperator)
                    getFragmentManager().getFragment(savedInstanceState, operatorTag);
            getFragmentManager().beginTransaction().
                    replace(R.id.home_container, operatorFragment).commit();

            detailsContainer = findViewById(R.id.details_container);
            if (detailsContainer != null && hasDetailOnBackStack()) {
                Fragment detailFragment = getFragmentManager().findFragmentByTag(detailTag);
                getFragmentManager().beginTransaction().replace(
                        R.id.details_container, detailFragment, detailTag).commit();
            }
        } else {
            // First launch: the operator list is added fresh.
            operatorFragment = new FragmentOperator();
            getFragmentManager().beginTransaction().
                    add(R.id.home_container, operatorFragment).commit();
        }
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        if(AppState.debugEnabled)Log.e(logTag, "onDestroy .....");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppEvent AppEvent) {
        if(AppState.debugEnabled)Log.e(logTag, "onBus11...: Refresh_Operator:"+AppEvent.getIndex());
        // Whether the details pane exists in the current layout decides between showing a detail
        // fragment and starting a new activity. Each detail replace is added to the back stack
        // under detailTag, which is what hasDetailOnBackStack later looks for. In the two-pane
        // case, indices other than 0 and 1 do nothing.
        if (AppEvent.getEventName().equals("Refresh_Operator")) {
            detailsContainer = findViewById(R.id.details_container);
            if (detailsContainer != null) {
                if(detailsContainer != null){
                    if( AppEvent.getIndex() == 0) {
                        getFragmentManager().beginTransaction().replace(
                                R.id.details_container, FragmentTerminalPay.newInstance(), detailTag).addToBackStack(detailTag).commit();
                    }else if( AppEvent.getIndex() == 1) {
                        getFragmentManager().beginTransaction().replace(
                                R.id.details_container, FragmentCallBox.newInstance(), detailTag).addToBackStack(detailTag).commit();
                    }
                }
            } else {

                // Single-pane layout: the index goes straight to openOperator.
                openOperator(AppEvent.getIndex());
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_server, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        return super.onOptionsItemSelected(item);
    }


    /**
     * Reports pause to MyApplication; onResume reports the matching resume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MyApplication.markPaused();
    }

    @Override
    public void onResume() {
        if(AppState.debugEnabled)Log.e(logTag, "onResume....... ");
        MyApplication.markResumed();
        super.onResume();
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Stores the operator fragment under operatorTag so onCreate can retrieve the same instance
     * from the bundle.
     */
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        getFragmentManager().putFragment(outState, operatorTag, operatorFragment);


    }

    /**
     * Registration here pairs with unregistration in onStop, so onEvent is only invoked while the
     * activity is started.
     */
    @Override
    public void onStart() {
        super.onStart();
        if(AppState.debugEnabled)Log.e(logTag, "onStart20212...");
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        if(AppState.debugEnabled)Log.e(logTag, "onStop20212...");
        EventBus.getDefault().unregister(this);
        super.onStop();
    }


}
