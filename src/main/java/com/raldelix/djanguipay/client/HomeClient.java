/*
 * Hosts FragmentHome in home_container and reacts to "Refresh_Home" events posted on the EventBus.
 * If the layout has a details_container, the chosen item's fragment is shown beside the home
 * fragment. If it does not, the item is opened as a separate activity. The activity is registered
 * on the bus only between onStart and onStop. The home fragment is saved into the state bundle and
 * read back in onCreate after recreation.
 */
package com.raldelix.djanguipay.client;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.raldelix.djanguipay.R;
import com.raldelix.djanguipay.app.MyApplication;
import com.raldelix.djanguipay.fragment.FragmentHome;
import com.raldelix.djanguipay.fragment.FragmentOperator;
import com.raldelix.djanguipay.fragment.FragmentTerminalPay;

import event.AppEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.config.AppState;

public class HomeClient extends AppCompatActivity {
    private static String logTag = HomeClient.class.getSimpleName() + "djanguipay";
    FrameLayout detailsContainer;
    FragmentHome homeFragment;
    Activity activity;

    /**
     * This string is used both as the detail fragment's tag and as its back-stack entry name,
     * which isDetailOnBackStack compares.
     */
    private String detailFragmentTag = "detail_fragment";
    private String homeFragmentTag = "home_fragment";

    /**
     * Checks only the topmost back-stack entry. With two entries it reads index 1, and an empty
     * stack gives false.
     */
    private boolean isDetailOnBackStack() {
        final int backStackCount = this.getFragmentManager().getBackStackEntryCount();
        boolean isDetailFrag = false;

        if (backStackCount > 0) {
            String fragTag = this.getFragmentManager().getBackStackEntryAt(this.getFragmentManager().getBackStackEntryCount()-1).getName();
            if (fragTag.equals(detailFragmentTag)) {
                isDetailFrag = true;
            }
        }

        return isDetailFrag;
    }

    /**
     * Position 0 opens ActivityTerminalPay and 1 opens OperatorSelect, both with request code
     * 1300; any other value does nothing. overridePendingTransition is called right after the
     * start so the slide animations apply to that transition.
     */
    void startSelectedActivity(int selectid) {

        switch (selectid) {
            case 0:
                Intent i = new Intent(this, ActivityTerminalPay.class);
                startActivityForResult(i, 1300);
                this.overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
                break;

            case 1:
                Intent i1 = new Intent(this, OperatorSelect.class);
                startActivityForResult(i1, 1300);
                this.overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home_client);
        activity = (Activity) this;

        // On API 21 and up, the content is laid out behind the status bar, with stable insets.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        // On recreation, the home fragment comes from the bundle under homeFragmentTag, the key
        // onSaveInstanceState writes it with.
        if (savedInstanceState != null) {
            homeFragment = (FragmentHome) this.getFragmentManager().getFragment(savedInstanceState, homeFragmentTag);

            //init the 1st screen
            FragmentManager fragmentManager = this.getFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // replace, not add, swaps whatever the container holds for the restored instance.
            fragmentTransaction.replace(R.id.home_container, homeFragment).commit();

            // findViewById returns null in layouts without a details pane, and in that case the
            // detail fragment is not re-placed.
            detailsContainer = findViewById(R.id.details_container);
            if (detailsContainer != null) {
                if (isDetailOnBackStack()) {
                    // The detail fragment is found by the tag it was given in onEvent.
                    Fragment fragment_operator = this.getFragmentManager().findFragmentByTag(detailFragmentTag);
                    fragmentTransaction = this.getFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.details_container,
                            fragment_operator, detailFragmentTag).commit();
                }
            }

        } else {
            homeFragment = new FragmentHome();
            //init the 1st screen
            FragmentManager fragmentManager = this.getFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // A fresh start adds home without a back-stack entry, so the stack starts empty.
            fragmentTransaction.add(R.id.home_container, homeFragment).commit();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (AppState.debugEnabled)
            Log.e(logTag, "onDestroy .....");
    }

    /**
     * Runs on the main thread, so fragment transactions and activity starts are made on the UI
     * thread. Only events of type "Refresh_Home" act. In the two-pane case, position 0 shows
     * FragmentTerminalPay and 1 shows FragmentOperator, and each replace pushes a back-stack entry
     * named detailFragmentTag, so Back returns to the previous detail. Other positions are ignored
     * there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppEvent event) {
        if (AppState.debugEnabled)
            Log.e(logTag, "onBus11...: Refresh_Bus:" + event.getPosition());
        if (event.getType().equals("Refresh_Home")) {
            detailsContainer = findViewById(R.id.details_container);
            if (detailsContainer != null) {

                if (detailsContainer != null) {
                    if (event.getPosition() == 0) {
                        getFragmentManager().beginTransaction()
                                .replace(R.id.details_container, FragmentTerminalPay.newInstance(), detailFragmentTag)
                                .addToBackStack(detailFragmentTag).commit();
                    } else if (event.getPosition() == 1) {
                        getFragmentManager().beginTransaction()
                                .replace(R.id.details_container, FragmentOperator.newInstance(), detailFragmentTag)
                                .addToBackStack(detailFragmentTag).commit();
                    }
                }

            } else {
                // Single-pane layout: open the selection as its own activity
                startSelectedActivity(event.getPosition());
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // No item is handled here; every selection goes to the superclass.
        item.getItemId();
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Paired with markResumed in onResume; MyApplication is told of each pause and resume.
        MyApplication.markPaused();
    }

    @Override
    public void onResume() {
        if (AppState.debugEnabled)
            Log.e(logTag, "onResume....... ");
        // This call is made before super.onResume.
        MyApplication.markResumed();
        super.onResume();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // putFragment throws if homeFragment is not currently in the fragment manager. Both
        // onCreate paths commit it into home_container first.
        getFragmentManager().putFragment(outState, homeFragmentTag, homeFragment);

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (AppState.debugEnabled)
            Log.e(logTag, "onStart20212...");
        // Registering in onStart and unregistering in onStop keeps exactly one registration while
        // the activity is visible; EventBus throws on a second register of the same subscriber.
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
        getMenuInflater().inflate(R.menu.menu_server, menu);
        // Returning true makes the inflated menu_server items show.
        return true;
    }
}
