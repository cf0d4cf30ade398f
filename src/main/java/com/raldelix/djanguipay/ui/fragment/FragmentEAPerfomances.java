/*
 * Shows a list of Charge records in a RecyclerView and lets the user narrow it either with a
 * search box or with filter choices held in static fields of ActivityFinance. After filtering it
 * writes the sum of the displayed amounts to a total view owned by that activity. Data arrives
 * through an EventBus event tagged "refresh_payment", which points the static payments list at
 * ActivityFinance.paymentList and hands a reversed copy to the adapter. applyFilters is static and
 * reaches the adapter through a static field, so it filters only once onCreateView has built an
 * adapter. Tapping a row sends that row's payment details in a cloud request.
 */
package com.raldelix.djanguipay.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import base.BaseFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raldelix.djanguipay.R;
import com.raldelix.djanguipay.adapter.MyCustomerTransactionAdapter;
import com.raldelix.djanguipay.app.MyApplication;
import com.raldelix.djanguipay.helper.ChatHelper;
import androidx.recyclerview.widget.DividerItemDecoration;
import com.raldelix.djanguipay.ui.activity.ActivityFinance;

import app.config.AppState;

import event.AppEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.device.RecyclerItemClickListener;

import app.billing.Charge;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Receives search text through onQueryTextChange and pull gestures through onRefresh, and wires up
 * both listeners itself in onCreateOptionsMenu and onCreateView.
 */
public class FragmentEAPerfomances extends BaseFragment implements SearchView.OnQueryTextListener , SwipeRefreshLayout.OnRefreshListener {

    /**
     * Tag for every debug log here; messages are written only when AppState.debugEnabled is set.
     */
    private static String logTag = FragmentEAPerfomances.class.getSimpleName() + "payapp";

    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    /**
     * Static so that the static applyFilters can reach the adapter built by the last onCreateView;
     * it stays null until setupRecyclerView runs.
     */
    public static MyCustomerTransactionAdapter adapter;
    /**
     * Starts as an empty immutable list. onEvent replaces it with ActivityFinance.paymentList, and
     * refreshList copies it before reversing, so the immutable starting value is never modified.
     */
    public static List<Charge> payments = Collections.emptyList();
    /**
     * Passed with every setItems call; onDestroyActionMode resets it to an empty list.
     */
    public static List<Charge> selectedPayments = Collections.emptyList();
    /**
     * Set in onCreateView and used as the Context for the layout manager, divider and click
     * listener built in setupRecyclerView.
     */
    static Activity activity;
    ActionMode actionMode;
    Menu menu;
    String query = "";
    boolean queryChanged = false;
    TextWatcher textWatcher = null;
    boolean selectionMode = false;

    /**
     * A pull gesture only clears the spinner and reloads nothing; new rows come only through
     * onEvent or onActivityResult.
     */
    @Override
    public void onRefresh() {
        if (AppState.debugEnabled)
            Log.e(logTag, "onRefresh...");
        hideRefreshing();
    }

    /**
     * Any returning result redraws the list from payments when that list is non-null; the request
     * and result codes are not checked.
     */
    @Override
    public void onActivityResult(int requestCode,
                                 int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (payments != null) {

            if (payments != null  ) {
                if (AppState.debugEnabled && FragmentEAPerfomances.payments != null) {
                    Log.e(logTag, "Config.payments:" + payments.size());
                }
                refreshList();
            }

            if (AppState.debugEnabled)
                Log.e(logTag, "payment_list:" + payments.size());
        }
    }

    /**
     * Reads filterType and filterCriteria from ActivityFinance and picks one adapter filter.
     * filterType selects the subject (all, mobile money, cash, client, employee, administrator,
     * other) and filterCriteria selects the kind of match, with fromDateText and toDateText
     * carrying the bound values. Each check is a lower-cased substring test and the first match
     * wins, so the order of the branches decides the result. A filterType of "na" skips filtering,
     * but the total is still recomputed.
     */
    public static void applyFilters(){

            if(AppState.debugEnabled) {

                Log.e(logTag, "dddd_send_filter enter!");
                Log.e(logTag, "dddd_send_filter_ActivityFinance.local_typ:" + ActivityFinance.filterType);
                Log.e(logTag, "dddd_send_filter_ActivityFinance.local_critegoria:" + ActivityFinance.filterCriteria);
                Log.e(logTag, "dddd_send_filter_ActivityFinance.local_to:" + ActivityFinance.toDateText);
                Log.e(logTag, "dddd_send_filter_ActivityFinance.local_from:" + ActivityFinance.fromDateText);
                Log.e(logTag, "dddd_send_filter_ActivityFinance.current_search_name:" + ActivityFinance.currentSearchName);

            }

    // The static adapter exists only after setupRecyclerView; before that, no filter is applied.
    if(adapter != null) {

        // Assumes filterType and filterCriteria are non-null; "na" is the marker for no choice.
        if(!ActivityFinance.filterType.equals("na")){
            if(ActivityFinance.filterType.toLowerCase().contains("tout") ||
                    ActivityFinance.filterType.toLowerCase().contains("todo") ||ActivityFinance.filterType.toLowerCase().contains("all") ) {
                // Clears the stored search name, while the adapter calls in this branch pass the
                // literal "all" instead.
                ActivityFinance.currentSearchName = "na";
                // With a type set but the criterion still "na", nothing is filtered in this
                // branch.
                if(!ActivityFinance.filterCriteria.equals("na")) {


                    // "no" must equal the whole criterion, while the other two words only need to
                    // appear in it. A criterion of "none" therefore matches none of the tests
                    // below and leaves the list unfiltered.
                    if (ActivityFinance.filterCriteria.toLowerCase().contains("aucun") ||
                            ActivityFinance.filterCriteria.toLowerCase().contains("nothing") ||
                            ActivityFinance.filterCriteria.toLowerCase().equals("no")) {
                        if (AppState.debugEnabled) {

                            if(ActivityFinance.paymentList != null)
                                Log.e(logTag, "ActivityFinance.Allpayments:" + ActivityFinance.paymentList.size());
                            else
                                Log.e(logTag, "ActivityFinance.Allpayments_null");
                        }
                        adapter.filterByText("all");
                    }
                    else if (ActivityFinance.filterCriteria.toLowerCase().contains("interval")) {

                        // The same fromDateText and toDateText pair feeds both the interval filter
                        // and the period filter below.
                        adapter.filterByAgentAmountRange("all",ActivityFinance.fromDateText,ActivityFinance.toDateText);
                    } else if (ActivityFinance.filterCriteria.toLowerCase().contains("period") || ActivityFinance.filterCriteria.toLowerCase().contains("período")) {
                        // Tested before "date", so a criterion containing both words, such as
                        // "date period", takes the range filter.
                        adapter.filterByAgentDateRange("all",ActivityFinance.fromDateText,ActivityFinance.toDateText);
                    } else if (ActivityFinance.filterCriteria.toLowerCase().contains("date") || ActivityFinance.filterCriteria.toLowerCase().contains("fecha")) {
                        // Single-value criteria use only fromDateText; toDateText is ignored by
                        // this test and every later one.
                        adapter.filterByDate("all",ActivityFinance.fromDateText);
                    } else if (ActivityFinance.filterCriteria.toLowerCase().contains("month") || ActivityFinance.filterCriteria.toLowerCase().contains("mois") || ActivityFinance.filterCriteria.toLowerCase().contains("mes")) {
                        // "mes" is a plain substring test, so any criterion containing those three
                        // letters and not caught by the earlier tests lands here.
                        adapter.filterByAgentAndMonth("all",ActivityFinance.fromDateText);
                    } else if (ActivityFinance.filterCriteria.toLowerCase().contains("montant") || ActivityFinance.filterCriteria.toLowerCase().contains("cantidad") || ActivityFinance.filterCriteria.toLowerCase().contains("amount")) {
                        // Amount words are tested last; none of them contains an earlier keyword,
                        // so placing them last changes no result.
                        adapter.filterByAgentAmount("all",ActivityFinance.fromDateText);
                    }
                }

            }

        else if(ActivityFinance.filterType.toLowerCase().contains("mobile money") ) {

            // Overwrites the shared search name with a fixed label. The label stays set after this
            // call, so a later client or employee filter reads it unless ActivityFinance replaces
            // it.
            ActivityFinance.currentSearchName = "Mobile money";

            if(!ActivityFinance.filterCriteria.equals("na")) {
                // Same criterion order as the first branch, but each criterion maps to a
                // mobile-money variant of the filter.
                if (ActivityFinance.filterCriteria.toLowerCase().contains("aucun") ||
                        ActivityFinance.filterCriteria.toLowerCase().contains("nothing") ||
                        ActivityFinance.filterCriteria.toLowerCase().equals("no"))
                    adapter.filterByMobileMoney(ActivityFinance.currentSearchName);
                else if (ActivityFinance.filterCriteria.toLowerCase().contains("interval")) {

                    adapter.filterByMobileMoneyAmountRange(ActivityFinance.currentSearchName,ActivityFinance.fromDateText,ActivityFinance.toDateText);
                } else if (ActivityFinance.filterCriteria.toLowerCase().contains("period") || ActivityFinance.filterCriteria.toLowerCase().contains("período")) {
                    adapter.filterByMobileMoneyDateRange(ActivityFinance.currentSearchName,ActivityFinance.fromDateText,ActivityFinance.toDateText);
                } else if (ActivityFinance.filterCriteria.toLowerCase().contains("date") || ActivityFinance.filterCriteria.toLowerCase().contains("fecha")) {
                    adapter.filterByMobileMoneyOperatorDay(ActivityFinance.currentSearchName,ActivityFinance.fromDateText);
                } else if (ActivityFinance.filterCriteria.toLowerCase().contains("month") || ActivityFinance.filterCriteria.toLowerCase().contains("mois") || ActivityFinance.filterCriteria.toLowerCase().contains("mes")) {
                    adapter.filterByMobileMoneyOperatorMonth(ActivityFinance.currentSearchName,ActivityFinance.fromDateText);
                } else if (ActivityFinance.filterCriteria.toLowerCase().contains("montant") || ActivityFinance.filterCriteria.toLowerCase().contains("cantidad") || ActivityFinance.filterCriteria.toLowerCase().contains("amount")) {
                    adapter.filterByMobileMoneyAmount(ActivityFinance.currentSearchName,ActivityFinance.fromDateText);
                }

            }

        }
        else if(ActivityFinance.filterType.toLowerCase().contains("cash") ) {

            // Like the mobile-money branch, fixes the shared search name to the cash label before
            // filtering by pay method.
            ActivityFinance.currentSearchName = "Payer Cash";

            if(!ActivityFinance.filterCriteria.equals("na")) {
                if (ActivityFinance.filterCriteria.toLowerCase().contains("aucun") ||
                        ActivityFinance.filterCriteria.toLowerCase().contains("nothing") ||
                        ActivityFinance.filterCriteria.toLowerCase().equals("no"))
                    adapter.filterByPayMethod(ActivityFinance.currentSearchName);
                else if (ActivityFinance.filterCriteria.toLowerCase().contains("interval")) {

                    adapter.filterByPayMethodAmountRange(ActivityFinance.currentSearchName,ActivityFinance.fromDateText,ActivityFinance.toDateText);
                } else if (ActivityFinance.filterCriteria.toLowerCase().contains("period") || ActivityFinance.filterCriteria.toLowerCase().contains("período")) {
                    adapter.filterByPayMethodDateRange(ActivityFinance.currentSearchName,ActivityFinance.fromDateText,ActivityFinance.toDateText);
                } else if (ActivityFinance.filterCriteria.toLowerCase().contains("date") || ActivityFinance.filterCriteria.toLowerCase().contains("fecha")) {
                    adapter.filterByPayMethodDay(ActivityFinance.currentSearchName,ActivityFinance.fromDateText);
                } else if (ActivityFinance.filterCriteria.toLowerCase().contains("month") || ActivityFinance.filterCriteria.toLowerCase().contains("mois") || ActivityFinance.filterCriteria.toLowerCase().contains("mes")) {
                    adapter.filterByPayMethodMonth(ActivityFinance.currentSearchName,ActivityFinance.fromDateText);
                } else if (ActivityFinance.filterCriteria.toLowerCase().contains("montant") || ActivityFinance.filterCriteria.toLowerCase().contains("cantidad") || ActivityFinance.filterCriteria.toLowerCase().contains("amount")) {
                    adapter.filterByPayMethodAmount(ActivityFinance.currentSearchName,ActivityFinance.fromDateText);
                }

            }

        }
        else if(ActivityFinance.filterType.toLowerCase().contains("client") ) {

            // Unlike the branches above, currentSearchName is used as ActivityFinance left it,
            // with the agent filters. A type like "cliente" also matches here, since it contains
            // "client".
            if(!ActivityFinance.filterCriteria.equals("na")) {
                if (ActivityFinance.filterCriteria.toLowerCase().contains("aucun") ||
                        ActivityFinance.filterCriteria.toLowerCase().contains("nothing") ||
                        ActivityFinance.filterCriteria.toLowerCase().equals("no"))
                    adapter.filterByText(ActivityFinance.currentSearchName);
                else if (ActivityFinance.filterCriteria.toLowerCase().contains("interval")) {

                    adapter.filterByAgentAmountRange(ActivityFinance.currentSearchName,ActivityFinance.fromDateText,ActivityFinance.toDateText);
                } else if (ActivityFinance.filterCriteria.toLowerCase().contains("period") || ActivityFinance.filterCriteria.toLowerCase().contains("período")) {
                    adapter.filterByAgentDateRange(ActivityFinance.currentSearchName,ActivityFinance.fromDateText,ActivityFinance.toDateText);
                } else if (ActivityFinance.filterCriteria.toLowerCase().contains("date") || ActivityFinance.filterCriteria.toLowerCase().contains("fecha")) {
                    adapter.filterByDate(ActivityFinance.currentSearchName,ActivityFinance.fromDateText);
                } else if (ActivityFinance.filterCriteria.toLowerCase().contains("month") || ActivityFinance.filterCriteria.toLowerCase().contains("mois") || ActivityFinance.filterCriteria.toLowerCase().contains("mes")) {
                    adapter.filterByAgentAndMonth(ActivityFinance.currentSearchName,ActivityFinance.fromDateText);
                } else if (ActivityFinance.filterCriteria.toLowerCase().contains("montant") || ActivityFinance.filterCriteria.toLowerCase().contains("cantidad") || ActivityFinance.filterCriteria.toLowerCase().contains("amount")) {
                    adapter.filterByAgentAmount(ActivityFinance.currentSearchName,ActivityFinance.fromDateText);
                }

            }

        }
        else if(ActivityFinance.filterType.toLowerCase().contains("employ") ) {

            // Employee types run the same filters as the client branch, also with the current
            // search name.
            if(!ActivityFinance.filterCriteria.equals("na")) {
                if (ActivityFinance.filterCriteria.toLowerCase().contains("aucun") ||
                        ActivityFinance.filterCriteria.toLowerCase().contains("nothing") ||
                        ActivityFinance.filterCriteria.toLowerCase().equals("no"))
                    adapter.filterByText(ActivityFinance.currentSearchName);
                else if (ActivityFinance.filterCriteria.toLowerCase().contains("interval")) {

                    adapter.filterByAgentAmountRange(ActivityFinance.currentSearchName,ActivityFinance.fromDateText,ActivityFinance.toDateText);
                } else if (ActivityFinance.filterCriteria.toLowerCase().contains("period") || ActivityFinance.filterCriteria.toLowerCase().contains("período")) {
                    adapter.filterByAgentDateRange(ActivityFinance.currentSearchName,ActivityFinance.fromDateText,ActivityFinance.toDateText);
                } else if (ActivityFinance.filterCriteria.toLowerCase().contains("date") || ActivityFinance.filterCriteria.toLowerCase().contains("fecha")) {
                    adapter.filterByDate(ActivityFinance.currentSearchName,ActivityFinance.fromDateText);
                } else if (ActivityFinance.filterCriteria.toLowerCase().contains("month") || ActivityFinance.filterCriteria.toLowerCase().contains("mois") || ActivityFinance.filterCriteria.toLowerCase().contains("mes")) {
                    adapter.filterByAgentAndMonth(ActivityFinance.currentSearchName,ActivityFinance.fromDateText);
                } else if (ActivityFinance.filterCriteria.toLowerCase().contains("montant") || ActivityFinance.filterCriteria.toLowerCase().contains("cantidad") || ActivityFinance.filterCriteria.toLowerCase().contains("amount")) {
                    adapter.filterByAgentAmount(ActivityFinance.currentSearchName,ActivityFinance.fromDateText);
                }

            }

        }

        else if(ActivityFinance.filterType.toLowerCase().contains("administra") ) {


           // Administrator types pass the fixed word "admin" to the agent filters instead of the
           // search name.
           if(!ActivityFinance.filterCriteria.equals("na")) {


               if (ActivityFinance.filterCriteria.toLowerCase().contains("aucun") ||
                       ActivityFinance.filterCriteria.toLowerCase().contains("nothing") ||
                       ActivityFinance.filterCriteria.toLowerCase().equals("no"))
                   adapter.filterByText("admin");
               else if (ActivityFinance.filterCriteria.toLowerCase().contains("interval")) {

                   adapter.filterByAgentAmountRange("admin",ActivityFinance.fromDateText,ActivityFinance.toDateText);
               } else if (ActivityFinance.filterCriteria.toLowerCase().contains("period") || ActivityFinance.filterCriteria.toLowerCase().contains("período")) {
                   adapter.filterByAgentDateRange("admin",ActivityFinance.fromDateText,ActivityFinance.toDateText);
               } else if (ActivityFinance.filterCriteria.toLowerCase().contains("date") || ActivityFinance.filterCriteria.toLowerCase().contains("fecha")) {
                   adapter.filterByDate("admin",ActivityFinance.fromDateText);
               } else if (ActivityFinance.filterCriteria.toLowerCase().contains("month") || ActivityFinance.filterCriteria.toLowerCase().contains("mois") || ActivityFinance.filterCriteria.toLowerCase().contains("mes")) {
                   adapter.filterByAgentAndMonth("admin",ActivityFinance.fromDateText);
               } else if (ActivityFinance.filterCriteria.toLowerCase().contains("montant") || ActivityFinance.filterCriteria.toLowerCase().contains("cantidad") || ActivityFinance.filterCriteria.toLowerCase().contains("amount")) {
                   adapter.filterByAgentAmount("admin",ActivityFinance.fromDateText);
               }

           }

        }
        else if(!ActivityFinance.filterType.toLowerCase().contains("client") &&
                !ActivityFinance.filterType.toLowerCase().contains("customer") && !ActivityFinance.filterType.toLowerCase().contains("cliente") ) {

            // Reached by any type that matched none of the words above; it uses the agent filters
            // with the current search name.
            if(!ActivityFinance.filterCriteria.equals("na")) {
                if (ActivityFinance.filterCriteria.toLowerCase().contains("aucun") ||
                        ActivityFinance.filterCriteria.toLowerCase().contains("nothing") ||
                        ActivityFinance.filterCriteria.toLowerCase().equals("no"))
                    adapter.filterByText(ActivityFinance.currentSearchName);
                else if (ActivityFinance.filterCriteria.toLowerCase().contains("interval")) {

                    adapter.filterByAgentAmountRange(ActivityFinance.currentSearchName,ActivityFinance.fromDateText,ActivityFinance.toDateText);
                } else if (ActivityFinance.filterCriteria.toLowerCase().contains("period") || ActivityFinance.filterCriteria.toLowerCase().contains("período")) {
                    adapter.filterByAgentDateRange(ActivityFinance.currentSearchName,ActivityFinance.fromDateText,ActivityFinance.toDateText);
                } else if (ActivityFinance.filterCriteria.toLowerCase().contains("date") || ActivityFinance.filterCriteria.toLowerCase().contains("fecha")) {
                    adapter.filterByDate(ActivityFinance.currentSearchName,ActivityFinance.fromDateText);
                } else if (ActivityFinance.filterCriteria.toLowerCase().contains("month") || ActivityFinance.filterCriteria.toLowerCase().contains("mois") || ActivityFinance.filterCriteria.toLowerCase().contains("mes")) {
                    adapter.filterByAgentAndMonth(ActivityFinance.currentSearchName,ActivityFinance.fromDateText);
                } else if (ActivityFinance.filterCriteria.toLowerCase().contains("montant") || ActivityFinance.filterCriteria.toLowerCase().contains("cantidad") || ActivityFinance.filterCriteria.toLowerCase().contains("amount")) {
                    adapter.filterByAgentAmount(ActivityFinance.currentSearchName,ActivityFinance.fromDateText);
                }

            }
        }
        else {

            // customer type that was not caught by the "client" check above
            if(!ActivityFinance.filterCriteria.equals("na")) {
                // Only a type containing "customer" without "client" reaches here, because
                // "client" was caught earlier and "cliente" contains "client". Such types use the
                // client filters, with the month case going to the exact variant.
                if (ActivityFinance.filterCriteria.toLowerCase().contains("aucun") ||
                        ActivityFinance.filterCriteria.toLowerCase().contains("nothing") ||
                        ActivityFinance.filterCriteria.toLowerCase().equals("no"))
                    adapter.filterByClientName(ActivityFinance.currentSearchName);
                else if (ActivityFinance.filterCriteria.toLowerCase().contains("interval")) {

                    adapter.filterByClientAmountRange(ActivityFinance.currentSearchName,ActivityFinance.fromDateText,ActivityFinance.toDateText);
                } else if (ActivityFinance.filterCriteria.toLowerCase().contains("period") || ActivityFinance.filterCriteria.toLowerCase().contains("período")) {
                    adapter.filterByClientAndDateRange(ActivityFinance.currentSearchName,ActivityFinance.fromDateText,ActivityFinance.toDateText);
                } else if (ActivityFinance.filterCriteria.toLowerCase().contains("date") || ActivityFinance.filterCriteria.toLowerCase().contains("fecha")) {
                    adapter.filterByClientDate(ActivityFinance.currentSearchName,ActivityFinance.fromDateText);
                } else if (ActivityFinance.filterCriteria.toLowerCase().contains("month") || ActivityFinance.filterCriteria.toLowerCase().contains("mois") || ActivityFinance.filterCriteria.toLowerCase().contains("mes")) {
                    adapter.filterByAgentAndMonthExact(ActivityFinance.currentSearchName,ActivityFinance.fromDateText);
                } else if (ActivityFinance.filterCriteria.toLowerCase().contains("montant") || ActivityFinance.filterCriteria.toLowerCase().contains("cantidad") || ActivityFinance.filterCriteria.toLowerCase().contains("amount")) {
                    adapter.filterByClientAmount(ActivityFinance.currentSearchName,ActivityFinance.fromDateText);

                }

            }

        }

    }

        //region calculate total
        double total_fund =0;

        // Sums over getDisplayedItems, the same list that row taps read from, taking each row's
        // amount text from getBank.
        for (Charge charge : adapter.getDisplayedItems()) {

            // Rows with a null value add nothing.
            if(charge.getBank() != null) {

                    if(AppState.debugEnabled)
                        Log.e(logTag, "xxxxxpy.getAmount():" + charge.getBank() );

                    // Only values that are all digits once dots are removed, and are longer than
                    // one character, are added. For example, "1500" and "12.5" pass, "7" is
                    // skipped for its length, and "1,500" is skipped because the comma is not a
                    // digit. Several dots group thousands: "1.500.000" adds 1500000.
                    if(charge.getBank() != null && !charge.getBank().isEmpty()  && charge.getBank().replace(".","").replace(".","").matches("[0-9]+") && charge.getBank().length() > 1) {
                        if(AppState.debugEnabled)
                            Log.e(logTag, "22xxxxxpy.getAmount():" + charge.getBank() );
                        // Parsing is left to ChatHelper.parseAmount; the test above only decides
                        // which texts reach it.
                        total_fund = total_fund + ChatHelper.parseAmount(charge.getBank());
                    }

            }
        }

       // Java prints the double in its default form, so a sum of 1500 appears as "Total: 1500.0
       // FCFA".
       String total_fund_string = "Total: "+total_fund+" FCFA";
        // ActivityFinance.totalAmountView is a static view owned by the activity. It has to be set before this
        // filter is applied.
        ActivityFinance.totalAmountView.setText(total_fund_string);
        //endregion

    }
}


    /**
     * Builds the search action in code rather than from a menu resource; this method runs because
     * onCreate calls setHasOptionsMenu(true).
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Add the search action bar item.
        MenuItem item = menu
                .add("Rechercher une transaction");

        item.setIcon(android.R.drawable.ic_menu_search);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        // The SearchView reports each keystroke to onQueryTextChange on this fragment.
        final SearchView sv = new SearchView(getActivity());
        sv.setOnQueryTextListener(this);

        item.setActionView(sv);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag, the fragment's onCreateOptionsMenu is not called and no search item
        // appears.
        setHasOptionsMenu(true);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The instance is not kept across configuration changes, but the static fields belong to
        // the class and survive regardless.
        setRetainInstance(false);
        // Must be set before setupRecyclerView, which uses it as the Context.
        activity = getActivity();
        View rootView = inflater.inflate(
                R.layout.fragment_customer_transaction_new, container, false);
        // Binds mSwipeRefreshLayout and recyclerview, which are used right after, so this call
        // must come first.
        ButterKnife.bind(this, rootView);


        // Creates a new static adapter, replacing any adapter left from an earlier view.
        setupRecyclerView();

        mSwipeRefreshLayout.setOnRefreshListener(this);

        mSwipeRefreshLayout
                .setColorSchemeResources(R.color.colorPrimary,
                        android.R.color.holo_green_dark,
                        android.R.color.holo_orange_dark,
                        android.R.color.holo_blue_dark);

        // Posting runs the two calls after the current UI work, once the layout is attached. They
        // turn the spinner on and off in one pass, so it ends hidden.
        mSwipeRefreshLayout.post(new Runnable() {

            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
                hideRefreshing();
            }
        });


        return rootView;
    }


    /**
     * Registering here and unregistering in onStop means onEvent is delivered only while the
     * fragment is started; EventBus rejects a second registration of the same subscriber.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (AppState.debugEnabled) {
            Log.e(logTag, "onStart20212...");
        }
        EventBus.getDefault().register(this);

    }

    @Override
    public void onStop() {


        if (AppState.debugEnabled)
            Log.e(logTag, "onStop20212...");

        // Unregistered before super.onStop, pairing with the register in onStart.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }



    /**
     * Requires the adapter and the swipe layout, so it may run only after onCreateView. payments
     * must be non-null, because the ArrayList copy constructor reads it.
     */
    public void refreshList() {

        // Shows a reversed copy of the shared list, so payments and ActivityFinance.paymentList
        // keep their order and every refresh displays the same order.
        List<Charge> reversedPayments = new ArrayList<>(payments);
        // For example, payments [A, B, C] reaches the adapter as [C, B, A].
        Collections.reverse(reversedPayments);
        adapter.setItems(reversedPayments,selectedPayments);

        if (AppState.debugEnabled && FragmentEAPerfomances.payments != null)
            Log.e(logTag, "122Allpayments_size:" + payments.size());

        // Stops any spinner left on by a pull gesture or by onCreateView.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    void hideRefreshing(){
        mSwipeRefreshLayout.setRefreshing(false);
    }

    void setupRecyclerView(){


        recyclerview.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerview.setLayoutManager(mLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
                activity,
                1);
        recyclerview.addItemDecoration(dividerItemDecoration);
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        // Rows keep the order of the list given to setItems; the reversal happens in refreshList.
        mLayoutManager.setReverseLayout(false);

        recyclerview.setHasFixedSize(true);

        if (AppState.debugEnabled && ActivityFinance.paymentList != null )
            Log.e(logTag, "1Allpayments_size:" + ActivityFinance.paymentList.size());

        // Holds no rows until refreshList hands it a list.
        adapter = new MyCustomerTransactionAdapter(getContext());

        recyclerview.setAdapter(adapter);

        // A short tap sends a request; a long tap does nothing.
        recyclerview.addOnItemTouchListener(new RecyclerItemClickListener(activity, recyclerview, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {


                // The tapped position is looked up in the adapter's displayed rows. The size check skips
                // positions beyond the end of that list.
                if (adapter.getDisplayedItems() != null && adapter.getDisplayedItems().size() > position) {


                    Charge connect = adapter.getDisplayedItems().get(position);
                    Map<String, String> params = new HashMap<>();


                    // Rows without a payment id send nothing.
                    if (connect.getPayment().getPayment_id() != null) {

                        params.put("business_client_payment_id", connect.getPayment().getPayment_id());
                        params.put("senderphone", connect.getPayment().getNumber());
                        params.put("operation", connect.getPayment().getPay_methode());
                        // The topic joins the default channel id and this business user's id with
                        // no separator.
                        params.put("topic", AppState.defaultChannelId + MyApplication.getInstance().getPreferenceManager().getBusinessUserId());

                        // The request goes through the application's API helper; no result is
                        // handled here.
                        MyApplication.getInstance().getApiHelper().sendCloudRequest("https://api.payments.example/mysalary/sendPayCheck", params);

                    }

                }

            }

            @Override
            public void onItemLongClick(View view, int position) {


            }
        }));


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppEvent event) {

        // Events with any other tag are ignored.
        if (event.getTag().equals("refresh_payment") ) {

            // payments and ActivityFinance.paymentList are the same list object after this line, so any
            // change one side makes is seen by the other.
            payments = ActivityFinance.paymentList;
            refreshList();

        }

    }

    @Override
    public boolean onQueryTextSubmit(String s) {

        // Returning true marks the submit as handled; the filter was already applied as the text
        // changed.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {

        // The null check skips filtering until setupRecyclerView has built the adapter.
        if (adapter != null)
            adapter.filterByText(newText);

        return true;
    }

    /**
     * Drives the multi-select action bar: its menu comes from menu_employe_multi_select, and
     * closing it resets the selection.
     */
    private ActionMode.Callback actionModeCallback = new ActionMode.Callback() {


        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {

            mode.getMenuInflater().inflate(R.menu.menu_employe_multi_select, menu);
            FragmentEAPerfomances.this.menu = menu;
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false tells the framework the menu was not changed.
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {

            // Clears the selection state, then redraws the list with the empty selection.
            actionMode=null;
            selectionMode=false;
            selectedPayments = Collections.emptyList();
            refreshList();

        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {

            switch(item.getItemId()){

                // Delete is reported as handled; any other item returns false and is left to the
                // framework.
                case R.id.action_delete:
                    return true;

                default:
                    return false;

            }
        }
    };


}
