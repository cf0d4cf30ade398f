/*
 * Lists a customer's payments in a reversed vertical RecyclerView and writes their sum to the
 * transactions screen. setupRecyclerView creates the static adapter and reads the client stored in
 * the preference manager. It keeps payments that have an amount, a status other than not_confirmed
 * and an amount made only of digits, stores them in the static eventsList, totals them, and adds a
 * tap handler that shows a payment's confirmation SMS. onDestroyView releases the adapter and
 * onResume rebuilds it if it is missing, while refreshAdapter pushes eventsList and selectedItems
 * back after an activity result or when the selection action mode ends.
 */
package com.raldelix.djanguipay.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raldelix.djanguipay.R;
import com.raldelix.djanguipay.adapter.CustomerTransactionAdapter;
import com.raldelix.djanguipay.app.MyApplication;
import app.config.AppState;
import app.device.RecyclerItemClickListener;
import event.AppEvent;
import androidx.recyclerview.widget.DividerItemDecoration;
import com.raldelix.djanguipay.model.Payment;
import com.raldelix.djanguipay.ui.activity.ActivityCustomer;
import com.raldelix.djanguipay.ui.activity.ActivityCustomerTransactions;

import java.util.ArrayList;

import dialog.MessageDialog;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentCustomerPayments extends Fragment {


    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    Activity activity;
    private static String logTag = FragmentCustomerPayments.class.getSimpleName() + "djanguipay";

    /**
     * Static, so one adapter is shared by all instances of this fragment; onDestroyView clears it
     * only when this instance's list is the one showing it.
     */
    public static CustomerTransactionAdapter adapter;

    /**
     * Holds the filtered payments set in setupRecyclerView; tap positions index into it, so it
     * must stay in the adapter's order.
     */
    private static ArrayList eventsList = new ArrayList<>();
    private static ArrayList selectedItems = new ArrayList<>();

    Menu menu;

    ActionMode actionMode;

    boolean multiSelect = false;

    /**
     * Contextual menu for multi-select: creating it inflates the delete menu and keeps it in menu,
     * and ending it resets the selection.
     */
    private ActionMode.Callback actionModeCallback = new ActionMode.Callback() {

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(R.menu.menu_employe_multi_select, menu);
            FragmentCustomerPayments.this.menu = menu;
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            actionMode = null;
            multiSelect = false;
            // A fresh empty list, which refreshAdapter then hands to the adapter as the selection.
            selectedItems = new ArrayList<>();
            refreshAdapter();
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            // Claims only the delete item as handled, with no further work done here.
            return item.getItemId() == R.id.action_delete;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {

            // Returning false means the menu needs no update.
            return false;
        }
    };

    public FragmentCustomerPayments() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Amounts to requiring both a current client and a non-null payments list; only then are
        // the rows refreshed.
        if (ActivityCustomer.currentClient != null && (ActivityCustomer.currentClient == null || ActivityCustomer.currentClient.payments != null)) {
            if (AppState.debugEnabled) {
                if (ActivityCustomer.currentClient != null) {
                    if (ActivityCustomer.currentClient.payments != null) {
                        Log.e(logTag, "Config.payments:" + ActivityCustomer.currentClient.payments.size());
                    }
                }
            }
            refreshAdapter();

            if (AppState.debugEnabled) {
                Log.e(logTag, "events_list:" + eventsList.size());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Not retained across configuration changes, so a new instance rebuilds its view while the
        // static fields carry over.
        setRetainInstance(false);

        activity = getActivity();

        View view = inflater.inflate(R.layout.fragment_customer_transaction, container, false);
        // Binding has to come before setupRecyclerView, which uses recyclerview.
        ButterKnife.bind(this, view);
        setupRecyclerView();
        return view;
    }

    /**
     * Runs on the main thread, as Toast and finish need; any action other than the refresh string
     * is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppEvent event) {
        if (AppState.debugEnabled) {
            Log.e(logTag, "onBus11...: Refresh_Bus");
        }

        String action = event.getAction();
        // The toast is shown, AppState.clients is persisted when present, and then the host
        // activity finishes.
        if (action.equals("Refresh_CustoumerAdapter")) {
            Toast.makeText(getActivity(), getString(R.string.change_succeed), Toast.LENGTH_SHORT).show();
            if (AppState.clients != null) {
                MyApplication.getInstance().getPreferenceManager().setClients(AppState.clients);
            }
            activity.finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MyApplication.markResumed();

        // A fresh onCreateView has already set an adapter, so this runs only after the adapter was
        // released, for example by onDestroyView.
        if (adapter == null) {
            setupRecyclerView();
        }
    }

    @Override
    public void onDestroyView() {
        // The identity check leaves alone an adapter that another instance installed in its own
        // list; detaching first means this list no longer references the adapter.
        if (recyclerview != null && recyclerview.getAdapter() == adapter) {
            recyclerview.setAdapter(null);
            adapter = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (AppState.debugEnabled) {
            Log.e(logTag, "onStart20212...");
        }
        // Paired with the unregister in onStop; EventBus throws if this object is registered
        // twice.
        EventBus.getDefault().register(this);
    }


    @Override
    public void onStop() {
        if (AppState.debugEnabled) {
            Log.e(logTag, "onStop20212...");
        }
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    public void refreshAdapter() {
        if (AppState.debugEnabled) {
            Log.e(logTag, "2mAdapter:" + adapter);
            Log.e(logTag, "2events_list_size:" + eventsList.size());
        }
        // Between onDestroyView and the next setup the adapter is null, and nothing happens.
        if (adapter != null) {
            if (AppState.debugEnabled) {
                Log.e(logTag, "3mAdapter:" + adapter);
                Log.e(logTag, "3events_list_size:" + eventsList.size());
            }
            // The adapter receives these same list objects and then redraws every row.
            adapter.selectedPayments = selectedItems;
            adapter.initialPayments = eventsList;
            adapter.setDisplayedPayments(adapter.initialPayments);
            adapter.notifyDataSetChanged();
        }
    }

    void setupRecyclerView() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);

        // The 1 is DividerItemDecoration.VERTICAL, which draws a divider between rows.
        DividerItemDecoration itemDecoration =
                new DividerItemDecoration(activity, 1);
        recyclerview.addItemDecoration(itemDecoration);

        recyclerview.setItemAnimator(new DefaultItemAnimator());

        // Reversed, so adapter position 0 is drawn at the bottom and the last item at the top.
        layoutManager.setReverseLayout(true);
        recyclerview.setHasFixedSize(true);

        adapter = new CustomerTransactionAdapter(activity);
        recyclerview.setAdapter(adapter);

        // With no stored client or no payments, eventsList, the adapter's data and the total text
        // are all left as they were.
        if (MyApplication.getInstance().getPreferenceManager().getOnlyClient() != null) {
            if (MyApplication.getInstance().getPreferenceManager().getOnlyClient().payments != null) {
                if (AppState.debugEnabled) {
                    Log.e(logTag, "vxvxvxvxvxvxvx:");
                }
                ArrayList local_payments = new ArrayList<Object>();
                String amount;
                // Sum of the accepted amounts as parsed from their text; each payment kept below
                // adds to it.
                double total = 0;

                for (Payment p : MyApplication.getInstance().getPreferenceManager().getOnlyClient().payments) {
                    if (AppState.debugEnabled){
                        Log.e(logTag, "xxxpy_getStatus:" + p.getStatus());
                        Log.e(logTag, "xxxpy_getAmount:" + p.getAmount());

                    }

                    if (p.getAmount() != null && p.getStatus() != null ) {
                        // Payments with status not_confirmed are left out of both the list and the
                        // total.
                        if (p.getStatus().equals("not_confirmed") == false){
                            amount = p.getAmount().replace("(XFA)", "").replace(MyApplication.getInstance().getPreferenceManager().getBusinessCurrency(), "");

                            // Strip the currency label before parsing the amount
                            if (!MyApplication.getInstance().getPreferenceManager().getBusinessCurrency().isEmpty()) {
                                // With a business currency set, only the label made of an opening
                                // parenthesis, a space, the currency and a closing parenthesis is
                                // removed; for example, FCFA turns "2500( FCFA)" into "2500".
                                amount = p.getAmount().replace("( " + MyApplication.getInstance().getPreferenceManager().getBusinessCurrency() + ")", "");
                            }else {
                                // Otherwise only the (XFA) label is removed.
                                amount = p.getAmount().replace("(XFA)", "").replace(MyApplication.getInstance().getPreferenceManager().getBusinessCurrency(), "");
                            }

                            // Dots are ignored for the digit test, so "1500.50" passes as "150050"
                            // while the parse below reads 1500.5; text that keeps spaces, signs or
                            // letters is skipped.
                            if (amount != null && amount.isEmpty() == false && amount.replace(".", "").matches("[0-9]+")) {
                                // Every non-empty amount, including a single digit such as "5",
                                // appears in the list and in the total.
                                if (amount.length() >= 1) {
                                    amount = amount.replace(",",".");
                                    total = total + (Double.parseDouble(amount));
                                    local_payments.add(p);
                                }
                            }
                        }
                    }
                }
                if (AppState.debugEnabled){
                    Log.e(logTag, "vcvcvlocal_payments_size:" + local_payments.size());
                }

                // The filtered list becomes eventsList, which the tap handler and refreshAdapter
                // read.
                eventsList = local_payments;
                adapter.setPaymentsWithSelection(eventsList, selectedItems);

                // With two or more rows, the list scrolls to the last position, which the reversed
                // layout places at the top.
                if (adapter.getItemCount() > 1) {
                    recyclerview.getLayoutManager().smoothScrollToPosition(recyclerview, null, adapter.getItemCount()-1);
                }
                // The double is appended as Java prints it, so amounts 1000 and 2000 give "Total:
                // 3000.0 FCFA".
                String text = new StringBuilder().append("Total: ").append(total).append(" FCFA").toString();

                // Writes into a static view of ActivityCustomerTransactions, so that field must
                // already be assigned when setup runs.
                ActivityCustomerTransactions.totalView.setText(text);
            }
        }
        // A tap looks up the row's Payment by position in eventsList and opens a dialog only when
        // that payment has a confirmation SMS; long presses do nothing.
        recyclerview.addOnItemTouchListener(new RecyclerItemClickListener(activity, recyclerview,
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Show the confirmation SMS received for the tapped payment
                        if (eventsList != null && eventsList.size() > 0
                                && ((Payment) eventsList.get(position)).getRcv_confirmed_sms() != null) {
                            // The dialog's only action is the OK button, which dismisses it.
                            new MessageDialog(activity, 2).setTitleText("Message de confirmation!")
                                    .setContentText(((Payment) eventsList.get(position)).getRcv_confirmed_sms())
                                    .setConfirmText(activity.getResources().getString(R.string.ok))
                                    .setConfirmClickListener(new MessageDialog.ConfirmDialogListener() {
                                        @Override
                                        public void onClick(MessageDialog dialog) {
                                            dialog.dismiss();
                                        }
                                    }).show();
                        }
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {
                    }
                }
        ));
    }
}
