/*
 * Lists an agent's recorded account top-ups and drives a money transfer from a dialog.
 * showSendMoneyDialog collects a number and an amount, validateAndSend and a PIN prompt gate them,
 * and sendRequest builds a payment record and then posts it to the server, dials a USSD code or
 * composes an SMS. Results come back on two channels: a local broadcast with action "fcm" handled
 * by statusReceiver, and AppEvent messages on EventBus handled by onEvent. Both rewrite the stored
 * client's balance and commission, append Payment and Transfer records and show result dialogs.
 * State is shared with other screens through AppState statics, the static lists here and the
 * client record that each step reads and saves through the preference manager; the receiver lives
 * between onResume and onPause, the EventBus subscription between onStart and onStop.
 */
package com.raldelix.djanguipay.client;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.ContactsContract;
import android.telecom.TelecomManager;
import android.util.Log;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raldelix.djanguipay.R;
import com.raldelix.djanguipay.adapter.CustomerRechargeAdapter;
import com.raldelix.djanguipay.app.MyApplication;
import com.raldelix.djanguipay.helper.ChatHelper;
import androidx.recyclerview.widget.DividerItemDecoration;
import com.raldelix.djanguipay.model.Client;
import com.raldelix.djanguipay.model.Payment;
import com.raldelix.djanguipay.model.Recharge;
import com.raldelix.djanguipay.model.Requet;
import com.raldelix.djanguipay.ui.activity.ActivityCustomer;

import app.config.AppState;
import app.billing.Order;
import app.client.ClientRepository;
import dialog.MessageDialog;
import event.AppEvent;
import model.HomeMenuItem;
import data.Transfer;
import com.google.gson.Gson;
import sim.SimInfo;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Plain (non-support) Fragment. The send-money views below are reassigned each time
 * showSendMoneyDialog builds a dialog, so they point at the latest dialog's views and are null
 * until the first one opens. That is why many handlers test them before use.
 */
public class FragmentRecharges extends Fragment {
    /**
     * Static, so it is shared across instances. sendRequest sets it once the request payload is
     * built; the broadcast receiver and onEvent clear it when a result, an insufficient-balance
     * reply or a transfer-threshold reply arrives.
     */
    public static boolean transactionPending = false;
    /**
     * Parity flag for "BuyFeesConfirmed" events. onEvent flips it on each delivery and acts only
     * when it was false; validateAndSend resets it to false, so a new attempt always processes the
     * first confirmation.
     */
    public static boolean buyFeesHandled = false;
    /**
     * "na" means no queue size has been reported. A "process_queue_size" event stores the value,
     * and "RequestTimerStop" polls the payment status only while this is still "na".
     */
    static String queueSize = "na";
    /**
     * Raw list of Recharge objects backing the adapter. onCreateView points it at the stored
     * client's recharges, updateClient appends to it when no customer record is open, and the
     * delete confirmation removes matched entries from it.
     */
    public static ArrayList rechargeList = new ArrayList();
    private static String logTag = FragmentRecharges.class.getSimpleName() + "mobilepay";
    /**
     * The text and input views from here on belong to the send-money dialog. showSendMoneyDialog
     * reassigns them, and the receiver and onEvent write balance and commission labels into them
     * only when they are non-null.
     */
    TextView commissionView;
    Spinner operatorSpinner;
    ArrayAdapter spinnerAdapter;
    ImageView contactPicker;
    ArrayList contactNames = new ArrayList();
    Activity activity;
    /**
     * Printer link: connectPrinter opens the socket to the chosen paired device and takes both
     * streams from it, printText writes to the output stream, and closePrinter closes all three.
     */
    BluetoothSocket bluetoothSocket;
    BluetoothDevice bluetoothDevice;
    OutputStream printerOutput;
    InputStream printerInput;
    volatile boolean printerStopped;
    /**
     * Holds whichever dialog was stored last, either the commission PIN prompt or the
     * paired-device list. A dismiss through this field closes the one shown most recently.
     */
    AlertDialog pinDialog;
    EditText phoneField;
    EditText amountField;
    /**
     * Replaced with a fresh instance by showSendMoneyDialog and requestPayment, by the PayStatus
     * wait path when none is showing, and by onCommissionPinEntered when null. The SMS and
     * internet send paths call it directly, so they depend on one of those having run first.
     */
    ProgressDialog progressDialog;
    TextView nameView;
    TextView balanceView;
    TextView operationView;
    BluetoothAdapter bluetoothAdapter;

    /**
     * True from the moment sendRequest posts until any "fcm" broadcast arrives. "RequestTimerStop"
     * polls the payment status only while it is set.
     */
    boolean requestSent = false;

    /**
     * Selection for the contextual delete mode, handed to the adapter by reference in
     * refreshRecharges.
     */
    public static ArrayList selectedRecharges = new ArrayList();
    /**
     * Bound by ButterKnife.bind in onCreateView; setupRecyclerView must run after that bind
     * because it uses this view.
     */
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    /**
     * Set from a "PayRequestSent" event. A later successful "BuyFeesConfirmed" copies its
     * commission rate and commission amount into the client.
     */
    public static AppEvent pendingPayEvent;

    @BindView(R.id.tv_total_amount)
    TextView tv_total_amount;

    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.fab_add)
    FrameLayout fab_add;

    @BindView(R.id.fab_remove)
    FrameLayout fab_remove;

    /**
     * Index of the transfer most recently appended to AppState.transferRequests, that is the list
     * size minus one after each add.
     */
    int selectedIndex = -1;
    Menu actionMenu;
    boolean multiSelectMode = false;
    ActionMode actionMode;
    /**
     * Created empty by setupRecyclerView. refreshRecharges builds a new one only when this is
     * null; otherwise it just pushes the current lists into it.
     */
    private CustomerRechargeAdapter rechargeAdapter;

    /*
     * =====================================================
     * actionCallback
     * =====================================================
     */
    private ActionMode.Callback actionCallback = new ActionMode.Callback() {
        // The callback creates the contextual delete bar for multi-selection by inflating its menu
        // and keeping the menu reference. Returning true lets the mode start.
        @Override
        public boolean onCreateActionMode(ActionMode mode, final Menu menu) {
            mode.getMenuInflater().inflate(R.menu.menu_employe_multi_select, menu);
            actionMenu = menu;
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false tells the framework the menu was not changed, so it is not redrawn
            // on prepare.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            // Only the delete action is handled, and it asks for confirmation before anything is
            // removed. Any other item returns false so the framework can handle it.
            switch (item.getItemId()) {
                case R.id.action_delete:
                    confirmDeleteRecharges();
                    return true;
            }
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Ending the mode resets the selection to a new list and then refreshes. The refresh
            // is what hands the new empty list to the adapter; reversing the order would leave the
            // adapter holding the old selection.
            actionMode = null;
            multiSelectMode = false;
            selectedRecharges = new ArrayList();

            refreshRecharges();
        }
    };
    /**
     * Text waiting to be printed. initPrinter saves it here so onActivityResult can resume with it
     * after the user answers the request to enable Bluetooth.
     */
    String printerAddress = "";
    /**
     * Counts non-successful PayStatus replies for one request. The first sets it and shows a wait
     * message; the second opens the comment request form. sendRequest and showPinDialog reset it.
     */
    boolean awaitingStatus = false;
    boolean blocked = false;
    /**
     * Label placed in the success dialog text. It is set to the success word on a SUCCEED status
     * and to the shortfall word on NOT_ENOUGH.
     */
    String paymentStatus = "";
    /**
     * Transaction amount, with "na" meaning unknown. It is filled from the broadcast's amount
     * extra or, when that is missing, empty or "null", from the amount field, and it is prefilled
     * into the field when the next dialog opens.
     */
    String amount = "na";
    /**
     * Handles the "fcm" local broadcast. Checks run in a fixed order: funds shortfall,
     * number-verification reply, the success dialog, account top-up notice, disabled account,
     * shortfall again, transfer threshold, and only then balance updates and payment logging.
     * Every case except the success dialog returns early, so such a case records nothing.
     */
    private BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null) {
                if (intent.getAction().equalsIgnoreCase("fcm")) {
                    // Any message ends the outstanding-request state, so the timer path stops
                    // polling even when the reply reports a failure.
                    requestSent = false;
                    if (AppState.debugEnabled)
                        Log.e(logTag, "BroadcastReceiver...");
                    boolean was_verify = false;
                    // Marks a reply to a verify request (sendRequest(true)). Such replies carry
                    // the holder's name and end at the confirmation dialog below.
                    if (intent.hasExtra("was_number_verify")) {
                        was_verify = intent.getBooleanExtra("was_number_verify", false);
                    }

                    // A payer shortfall ("1" in not_enough_money) shows the failure dialog and
                    // returns before any other field of the intent is read.
                    if (intent.hasExtra("not_enough_money") && intent.getStringExtra("not_enough_money").equals("1")) {

                        String msg = getResources().getString(R.string.not_enough_money);
                        MessageDialog messageDialog = new MessageDialog(activity, 3);
                        messageDialog.setTitleText("Operation échoué!")
                                .setContentText(msg)
                                .setCancelClickListener(Dialog::dismiss).show();
                        return;
                    }
                    // Both flags default to "na" so the comparisons further down have a value when
                    // an extra is absent.
                    String not_enough_money = intent.hasExtra("not_enough_money") ? intent.getStringExtra("not_enough_money") : "na";
                    String is_agent_solde_not_enough = intent.hasExtra("is_agent_solde_not_enough") ? intent.getStringExtra("is_agent_solde_not_enough") : "na";
                    // getStringExtra returns null for an absent key, so when only one of the two
                    // extras is sent, the other variable becomes null here. A "1" payer flag has
                    // already returned above, so this branch is in practice reached through a "1"
                    // agent flag, which picks the first message.
                    if (intent.hasExtra("not_enough_money") || intent.hasExtra("is_agent_solde_not_enough")) {
                        not_enough_money = intent.getStringExtra("not_enough_money");
                        is_agent_solde_not_enough = intent.getStringExtra("is_agent_solde_not_enough");
                        if ((intent.hasExtra("not_enough_money") && not_enough_money != null && not_enough_money.equals("1")) || (intent.hasExtra("is_agent_solde_not_enough") && is_agent_solde_not_enough != null && is_agent_solde_not_enough.equals("1"))) {
                            String msg = (is_agent_solde_not_enough != null && is_agent_solde_not_enough.equals("1"))
                                    ? getResources().getString(R.string.not_sufficient_amount_recharge) : !AppState.isCashIn ? "Le solde du compte du payeur est insuffisant Veuillez saisir un montant correct, Veuillez saisir un montant correct"
                                    : "il n'y a pas suffisamment d'argent dans le compte du super agent actuellement, veuillez réessayer plus tard";
                            MessageDialog messageDialog = new MessageDialog(activity, 3);
                            messageDialog.setTitleText("Solde insuffisant").setContentText(msg)
                                    .setConfirmText(getResources().getString(R.string.ok))
                                    .setConfirmClickListener(new MessageDialog.ConfirmDialogListener() {
                                        @Override
                                        public void onClick(MessageDialog l_) {
                                            l_.dismiss();
                                            if (progressDialog != null && progressDialog.isShowing())
                                                progressDialog.dismiss();
                                        }
                                    }).show();
                            // Cleared so a new transaction can start after the user acknowledges
                            // the shortfall.
                            transactionPending = false;
                            return;
                        }
                    }

                    String name = "na";

                    // The verified holder name is kept in AppState.lastPaymentStatus. It later
                    // becomes the name on the Transfer and Payment records and is then reset to
                    // "Inconnue".
                    if (intent.hasExtra("verify_name")) {
                        name = intent.getStringExtra("verify_name");
                        AppState.lastPaymentStatus = name;
                    }
                    if (AppState.debugEnabled) {
                        Log.e(logTag, "xxxwas_number_verify:" + was_verify);
                        Log.e(logTag, "xxxverify_name:" + name);
                        Log.e(logTag, "xxxConfig.is_verify_requested:" + AppState.isVerifyRequested);
                    }

                    // Verify replies stop here. The flag is cleared so the next real send computes
                    // commission again, and showSenderAfterVerify asks the agent to confirm the
                    // name before sendRequest(false) sends the actual payment.
                    if (was_verify) {

                        AppState.isVerifyRequested = false;
                        showSenderAfterVerify(name, amount);

                        return;
                    }
                    String pay_status = "na";
                    if (intent.hasExtra("pay_status")) {
                        pay_status = intent.getStringExtra("pay_status");
                    }
                    if (intent.hasExtra("pay_date")) {
                        intent.getStringExtra("pay_date");
                    }
                    // Overwrites the field amount only when the extra is present. The value may be
                    // "null" or empty, in which case it is patched from the amount field further
                    // down.
                    if (intent.hasExtra("amount")) {
                        amount = intent.getStringExtra("amount");
                    }
                    if (intent.hasExtra("not_enough_money")) {
                        not_enough_money = intent.getStringExtra("not_enough_money");
                    }
                    if (intent.hasExtra("is_agent_solde_not_enough")) {
                        is_agent_solde_not_enough = intent.getStringExtra("is_agent_solde_not_enough");
                    }
                    // Same yyyy.MM.dd_HH:mm:ss pattern as the other record dates in this class;
                    // the printed receipt uses a different one.
                    DateFormat formatter = new SimpleDateFormat("yyyy.MM.dd_HH:mm:ss");
                    String currentDateandTime = formatter.format(new Date());
                    // A client JSON in the reply replaces the stored client before any balance
                    // arithmetic below, so later reads of getOnlyClient see the server's copy.
                    // "na" means none was sent.
                    if (intent.hasExtra("business_client_list")) {
                        String business_client = intent.getStringExtra("business_client_list");
                        if (business_client != null && !business_client.equals("na")) {

                            Gson jsonMapper = new Gson();
                            Client client = jsonMapper.fromJson(business_client, Client.class);
                            if (client != null) {
                                MyApplication.getInstance().getPreferenceManager().setOnlyClient(client);
                            }

                        }
                    }

                    // The progress spinner is closed before any result dialog so the two never
                    // overlap.
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();

                    // The success dialog needs SUCCEED and both flag variables non-null and not
                    // "1". With neither flag extra sent, both hold "na" and the dialog shows; with
                    // exactly one sent, the other was set to null above and the dialog is skipped.
                    if (pay_status != null && pay_status.equals("SUCCEED")
                            && (is_agent_solde_not_enough != null && !is_agent_solde_not_enough.equals("1")
                            && not_enough_money != null && !not_enough_money.equals("1"))) {
                        paymentStatus = "reussi";
                        // Empty when no send-money dialog has been opened, so the message still
                        // builds.
                        String number = phoneField != null ? phoneField.getText().toString() : "";
                        String msg = "Numéro: " + number +
                                "\n Montant recu: " + amount + " FCFA" +
                                "\n Status du paiement: " + paymentStatus + "" +
                                "\n Date de paiement: " + currentDateandTime;
                        MessageDialog messageDialog = new MessageDialog(activity, 2);
                        messageDialog.setTitleText("Operation réussie!")
                                .setContentText(msg)
                                .setConfirmText(getResources().getString(R.string.ok))
                                .setConfirmClickListener(Dialog::dismiss).show();
                    }

                    // Top-up notice for the agent's own account. It rewrites the stored balance,
                    // shows a confirmation and returns before the payment-logging code, so no
                    // Payment is added for it.
                    if (intent.hasExtra("your_account_recharger") && intent.getStringExtra("your_account_recharger") != null
                            && intent.hasExtra("your_account_recharger") && intent.getStringExtra("your_account_recharger").equals("1")) {
                        Client client = MyApplication.getInstance().getPreferenceManager().getOnlyClient();
                        if (client != null) {
                            double solde_ = 0.0;
                            // Two update rules. After an SMS-fallback send with a usable
                            // your_new_solde, the value is added to the stored balance: 1000 plus
                            // "500,5" gives 1500.5 once the comma becomes a dot. Otherwise the
                            // commission is folded into the balance and zeroed: balance 2000 and
                            // commission 150 give 2150 and commission 0.
                            if (AppState.isSmsFallback && intent.hasExtra("your_new_solde")
                                    && intent.getStringExtra("your_new_solde") != null
                                    && !intent.getStringExtra("your_new_solde").equals("na")) {
                                // Cleared on first use so a later top-up notice takes the
                                // commission-folding branch.
                                AppState.isSmsFallback = false;
                                String your_solde = intent.getStringExtra("your_new_solde").replace(",", ".");

                                double solde_actuel = client.getSolde_actuel();
                                solde_ = solde_actuel + Double.parseDouble(your_solde);
                                client.setSolde_actuel(solde_);

                                String score_1 = "Solde Comiss:" + ChatHelper.formatAmount(client.getMontant_commission_actuel()) + " FCFA";
                                if (commissionView != null)
                                    commissionView.setText(score_1);
                                String score = getResources().getString(R.string.current_balance) + solde_ + " FCFA";
                                if (balanceView != null)
                                    balanceView.setText(score);
                            } else {

                                // Commission is moved into the balance, so the commission label is
                                // reset to zero and the balance label shows the sum.
                                double solde_actuel = client.getSolde_actuel();
                                double commission_actuel = client.getMontant_commission_actuel();
                                solde_ = commission_actuel + solde_actuel;

                                client.setSolde_actuel(solde_);
                                client.setMontant_commission_actuel(0.0);

                                if (commissionView != null)
                                    commissionView.setText("Solde Comiss:" + 0 + " FCFA");
                                String score = getResources().getString(R.string.current_balance) + ChatHelper.formatAmount(solde_) + " FCFA";
                                if (balanceView != null)
                                    balanceView.setText(score);
                            }
                            // The changed client is written back through the preference manager,
                            // which later reads of getOnlyClient go through.
                            MyApplication.getInstance().getPreferenceManager().setOnlyClient(client);
                        }
                        MessageDialog messageDialog = new MessageDialog(activity, 2);
                        messageDialog.setTitleText("Votre compte a été bien approvisionné")
                                .setContentText("Votre compte a été bien approvisionné!")
                                .setConfirmText(getResources().getString(R.string.ok))
                                .setConfirmClickListener(new MessageDialog.ConfirmDialogListener() {
                                    @Override
                                    public void onClick(MessageDialog l_) {
                                        l_.dismiss();

                                        // Commission-recharge mode (set by the commission PIN
                                        // prompt) ends when the agent acknowledges the top-up.
                                        if (AppState.isAdvancedMode)
                                            AppState.isAdvancedMode = false;
                                        if (progressDialog != null && progressDialog.isShowing())
                                            progressDialog.dismiss();

                                    }
                                }).show();

                        return;
                    }

                    double new_commission = 0.0;
                    // A deactivated account shows a notice whose OK logs out. RestartTimer is
                    // posted before returning, whether or not the agent has pressed OK yet.
                    if (intent.hasExtra("not_exist_account") && intent.getStringExtra("not_exist_account") != null
                            && intent.getStringExtra("not_exist_account").equals("1")) {
                        MessageDialog messageDialog = new MessageDialog(activity, 3);
                        messageDialog.setTitleText("Votre compte a été déactivé")
                                .setContentText("Votre compte a été d'activer par le super agent, veuillez le contacter afin de résoudre ce problème, nous allons malheureusement vous déconnecter du system!")
                                .setConfirmText(getResources().getString(R.string.ok))
                                .setConfirmClickListener(new MessageDialog.ConfirmDialogListener() {
                                    @Override
                                    public void onClick(MessageDialog l_) {
                                        l_.dismiss();
                                        MyApplication.getInstance().logout();
                                    }
                                }).show();
                        // EventBus delivers this to every registered subscriber; this fragment's
                        // own onEvent returns on it without acting.
                        EventBus.getDefault().post(new AppEvent("RestartTimer"));
                        return;
                    }
                    if (intent.hasExtra("not_enough_money") || intent.hasExtra("is_agent_solde_not_enough")) {
                        not_enough_money = intent.getStringExtra("not_enough_money");
                        is_agent_solde_not_enough = intent.getStringExtra("is_agent_solde_not_enough");
                        if ((intent.hasExtra("not_enough_money") && not_enough_money != null && not_enough_money.equals("1")) || (intent.hasExtra("is_agent_solde_not_enough") && is_agent_solde_not_enough != null && is_agent_solde_not_enough.equals("1"))) {
                            String msg = (is_agent_solde_not_enough != null && is_agent_solde_not_enough.equals("1"))
                                    ? "Votre solde est insuffisant, veuillez contacter votre super agent et l'approvisionner ou recharger à travers un numéro mobile Money" : !AppState.isCashIn ? "Le solde du compte du payeur est insuffisant Veuillez saisir un montant correct, Veuillez saisir un montant correct"
                                    : "il n'y a pas suffisamment d'argent dans le compte du super agent actuellement, veuillez réessayer plus tard";
                            MessageDialog messageDialog = new MessageDialog(activity, 3);
                            messageDialog.setTitleText("Solde insuffisant").setContentText(msg)
                                    .setConfirmText(getResources().getString(R.string.ok))
                                    .setConfirmClickListener(new MessageDialog.ConfirmDialogListener() {
                                        @Override
                                        public void onClick(MessageDialog l_) {
                                            l_.dismiss();
                                            if (progressDialog != null && progressDialog.isShowing())
                                                progressDialog.dismiss();
                                        }
                                    }).show();
                            transactionPending = false;
                            return;
                        }
                    }
                    // Posted on every path that gets past the shortfall and disabled-account
                    // checks.
                    EventBus.getDefault().post(new AppEvent("RestartTimer"));
                    // Only the presence of is_seuil_atteint matters, not its value. The threshold
                    // dialog ends the transaction without recording a payment.
                    if (intent.hasExtra("is_seuil_atteint")) {
                        intent.getStringExtra("is_seuil_atteint");
                        if (intent.hasExtra("is_seuil_atteint")) {
                            MessageDialog messageDialog = new MessageDialog(activity, 3);
                            messageDialog.setTitleText("Seuil de compteur de transfert maximale depasse")
                                    .setContentText("Seuil de compteur de transfert maximale depassee, Veuillez demander au client de repassé demain")
                                    .setConfirmText(getResources().getString(R.string.ok))
                                    .setConfirmClickListener(new MessageDialog.ConfirmDialogListener() {
                                        @Override
                                        public void onClick(MessageDialog l_) {
                                            l_.dismiss();
                                            if (progressDialog != null && progressDialog.isShowing())
                                                progressDialog.dismiss();
                                        }
                                    }).show();
                            transactionPending = false;
                            return;
                        }
                    }
                    intent.getStringExtra("number");
                    // Values reported from the operator SMS, each "na" when absent. The raw
                    // rcv_sms_your_balance text replaces the balance label as is, without the
                    // formatted prefix used elsewhere.
                    String your_current_comis_value = "na";
                    String your_new_solde_value = "na";
                    String rcv_sms_value = "na";
                    String rcv_sms_your_balance_value = "na";
                    String your_old_solde_value = "na";
                    if (intent.hasExtra("your_current_comis")) {
                        your_current_comis_value = intent.getStringExtra("your_current_comis");
                    }
                    if (intent.hasExtra("your_new_solde")) {
                        your_new_solde_value = intent.getStringExtra("your_new_solde");
                    }
                    if (intent.hasExtra("rcv_sms_msg")) {
                        rcv_sms_value = intent.getStringExtra("rcv_sms_msg");
                    }
                    if (intent.hasExtra("rcv_sms_your_balance")) {
                        rcv_sms_your_balance_value = intent.getStringExtra("rcv_sms_your_balance");
                        if (balanceView != null)
                            balanceView.setText(rcv_sms_your_balance_value);
                    }
                    if (intent.hasExtra("your_old_solde")) {
                        your_old_solde_value = intent.getStringExtra("your_old_solde");
                    }

                    if (AppState.debugEnabled)
                        Log.e(logTag, "1your_new_solde:" + your_new_solde_value);

                    if (AppState.debugEnabled)
                        Log.e(logTag, "111your_current_comis:" + your_current_comis_value);

                    Client client = MyApplication.getInstance().getPreferenceManager().getOnlyClient();
                    if (AppState.debugEnabled && client != null)
                        Log.e(logTag, "your_old_solde:" + client.getSolde_actuel());

                    // The reported balance replaces the stored one rather than being added to it,
                    // and a reported commission likewise replaces the stored commission. If either
                    // parse throws, setOnlyClient is skipped, so nothing from this block is saved.
                    if (your_new_solde_value != null && !your_new_solde_value.equals("na") && client != null) {
                        try {
                            double your_New_solde = Double.parseDouble(your_new_solde_value.replace(",", "."));
                            client.setSolde_actuel(your_New_solde);
                            if (your_current_comis_value != null && !your_current_comis_value.equals("na")) {
                                double your_current_comis_valuee_double = Double.parseDouble(your_current_comis_value.replace(",", "."));
                                if (AppState.debugEnabled) {
                                    Log.e(logTag, "22222your_current_comis:" + your_current_comis_value);
                                    Log.e(logTag, "111your_current_comis_valuee_double:" + your_current_comis_valuee_double);
                                }
                                client.setMontant_commission_actuel(your_current_comis_valuee_double);
                                String score = getResources().getString(R.string.solde_comiss) + ChatHelper.formatAmount(your_current_comis_valuee_double) + " FCFA";

                                if (commissionView != null)
                                    commissionView.setText(score);
                            }
                            String score = getResources().getString(R.string.current_balance) + ChatHelper.formatAmount(your_New_solde) + " FCFA";
                            if (balanceView != null)
                                balanceView.setText(score);

                            MyApplication.getInstance().getPreferenceManager().setOnlyClient(client);
                        } catch (NumberFormatException e) {
                            if (AppState.debugEnabled)
                                Log.e(logTag, "solde parse: " + e.getMessage());
                        }
                    }
                    if (AppState.debugEnabled) {
                        if (client != null) {
                            double your_New_solde = client.getSolde_actuel();
                            Log.e(logTag, "2your_New_solde:" + your_New_solde);
                        }
                        Log.e(logTag, "cccncncnpay_status:" + pay_status);
                    }

                    // Falls back to the typed amount when the reply carried no usable amount.
                    if ((amount.isEmpty() || amount.equals("null") || amount.equals("na")) && amountField != null) {
                        amount = amountField.getText().toString();
                    }
                    if (AppState.debugEnabled)
                        Toast.makeText(activity, "number: " + phoneField.getText().toString() + "\n amount: " + amount +
                                "\n pay_status: " + pay_status + "\n + pay_date:" + currentDateandTime, Toast.LENGTH_LONG).show();

                    // Other statuses leave the previous label in place.
                    if (pay_status != null && pay_status.equals("NOT_ENOUGH")) {
                        paymentStatus = "Pas suffisant";
                    } else if (pay_status != null && pay_status.equals("SUCCEED")) {
                        paymentStatus = "reussi";
                    }

                    // The transaction is treated as finished from here on, whatever the status
                    // was.
                    transactionPending = false;

                    // Lists and the current transfer are created when missing, because this may be
                    // the first result handled after they were last set.
                    if (AppState.transferRequests == null)
                        AppState.transferRequests = new ArrayList<>();

                    if (AppState.currentTransfer == null)
                        AppState.currentTransfer = new Transfer();

                    AppState.currentTransfer.setAmount(amount);

                    // lastRequestType carries the server payment id for the request in flight;
                    // "na" means none. It is reset to "na" at the end of this method.
                    if (!AppState.lastRequestType.equals("na"))
                        AppState.currentTransfer.setPaymentId(AppState.lastRequestType);

                    if (AppState.isDeposit) {
                        AppState.currentTransfer.setPayMethod("Depot");
                    } else {
                        AppState.currentTransfer.setPayMethod("Retrait");
                    }
                    AppState.currentTransfer.setOperator(AppState.defaultOperator);
                    AppState.currentTransfer.setNumber(phoneField != null ? phoneField.getText().toString() : "");
                    AppState.currentTransfer.setName(AppState.lastPaymentStatus);
                    double commission_pending = 0.0;
                    double old_commission = 0.0;
                    // Commission is computed only when sendRequest recorded an amount
                    // (lastAlertText) and this is not a verification: the client rate times the
                    // value ChatHelper.getCommissionRate returns for the amount and kind, divided
                    // by 100. Rate 2 with a returned 300 gives 6. With no client the rate stays
                    // 1.0, and an unparseable amount leaves the returned value 0, so the
                    // commission is 0.
                    if (!AppState.lastAlertText.equals("na") && !AppState.isVerifyRequested) {
                        double commission_rate = 1.0;
                        double amount_valuee = 0.0;

                        if (MyApplication.getInstance().getPreferenceManager().getOnlyClient() != null)
                            commission_rate = MyApplication.getInstance().getPreferenceManager().getOnlyClient().getCommission();
                        try {
                            if (AppState.isDeposit) {
                                amount_valuee = ChatHelper.getCommissionRate(Double.parseDouble(amount.replace(",", ".")), "depot");
                            } else {
                                amount_valuee = ChatHelper.getCommissionRate(Double.parseDouble(amount.replace(",", ".")), "retrait");
                            }
                        } catch (Exception e) {
                        }
                        commission_pending = (commission_rate * amount_valuee) / 100.0;

                        // Old and new commission are only recorded in the Payment; the client's
                        // commission is not changed here.
                        if (MyApplication.getInstance().getPreferenceManager().getOnlyClient() != null) {
                            old_commission = MyApplication.getInstance().getPreferenceManager().getOnlyClient().getMontant_commission_actuel();
                            new_commission = MyApplication.getInstance().getPreferenceManager().getOnlyClient().getMontant_commission_actuel() + commission_pending;
                        }
                        if (AppState.debugEnabled)
                            Log.e(logTag, "val:" + commission_pending);
                        AppState.currentTransfer.setCommission(commission_pending);
                    }
                    // Logged with status SUCCEED on this path whatever pay_status said. Its amount
                    // is lastAlertText, the amount captured when the request was sent, not the
                    // amount from the reply.
                    Payment currentPayment = new Payment();
                    currentPayment.setNew_commission(new_commission);
                    currentPayment.setOld_commission(old_commission);
                    currentPayment.setCommission(commission_pending);
                    currentPayment.setAmount(AppState.lastAlertText);
                    currentPayment.setNumber(phoneField != null ? phoneField.getText().toString() : "");

                    if (rcv_sms_value != null && !rcv_sms_value.equals("na"))
                        currentPayment.setRcv_confirmed_sms(rcv_sms_value);
                    if (rcv_sms_your_balance_value != null && !rcv_sms_your_balance_value.equals("na"))
                        currentPayment.setRcv_sms_your_balance(rcv_sms_your_balance_value);
                    currentPayment.setStatus("SUCCEED");

                    // Commas become dots before parsing, so "1500,5" is stored as 1500.5.
                    if (your_old_solde_value != null && !your_old_solde_value.equals("na")) {
                        your_old_solde_value = your_old_solde_value.replace(",", ".");
                        currentPayment.setOld_solde(Double.parseDouble(your_old_solde_value));
                    }
                    if (your_new_solde_value != null && !your_new_solde_value.equals("na")) {
                        your_new_solde_value = your_new_solde_value.replace(",", ".");
                        currentPayment.setNew_solde(Double.parseDouble(your_new_solde_value));
                    }
                    if (!AppState.lastRequestType.equals("na"))
                        currentPayment.setBusiness_client_payment_id(AppState.lastRequestType);

                    currentPayment.setPay_date(formatter.format(new Date()));
                    if (AppState.isDeposit) {
                        currentPayment.setPay_methode("Depot");
                    } else {
                        currentPayment.setPay_methode("Retrait");
                    }
                    currentPayment.setOperator(AppState.defaultOperator);
                    currentPayment.setName(AppState.lastPaymentStatus);
                    // Reset right after the name is copied so the next record does not inherit it.
                    AppState.lastPaymentStatus = "Inconnue";
                    currentPayment.setCommission(commission_pending);
                    // The payment is appended to the client's history and saved, and the transfer
                    // and payment are added to the shared lists and persisted, all only when a
                    // client is stored. With no client nothing is recorded.
                    if (MyApplication.getInstance().getPreferenceManager().getOnlyClient() != null) {
                        Client client1 = MyApplication.getInstance().getPreferenceManager().getOnlyClient();
                        ArrayList<Payment> payements = client1.getPayments();
                        if (payements == null)
                            payements = new ArrayList<>();
                        payements.add(currentPayment);
                        client1.setPayments(payements);
                        MyApplication.getInstance().getPreferenceManager().setOnlyClient(client1);

                        AppState.transferRequests.add(AppState.currentTransfer);
                        if (AppState.payments == null)
                            AppState.payments = new ArrayList<>();
                        // Index of the transfer just added.
                        selectedIndex = AppState.transferRequests.size() - 1;
                        AppState.payments.add(currentPayment);
                        MyApplication.getInstance().getPreferenceManager().setPayments(AppState.payments);
                        if (AppState.transferRequests != null) {
                            MyApplication.getInstance().getPreferenceManager()
                                    .setTransferRequests(AppState.transferRequests);
                        }
                    }
                    // Clearing the id stops checkPayStatus and the timer path from polling this
                    // request again.
                    AppState.lastRequestType = "na";
                }
            }
        }
    };
    /**
     * Accumulates the text of each exception from the Bluetooth-enable result path. Every failure
     * appends to it, and the whole accumulated text is shown in the toast.
     */
    String comment2Unused = "";
    /**
     * Last phone number typed before validation. showSendMoneyDialog restores it into the phone
     * field so a retry keeps the number.
     */
    String lastStatus = "";
    /**
     * Request code passed to the contact picker and matched in onActivityResult.
     */
    public int contactPickRequestCode = 12;
    private String[] operatorNames = null;
    String selectedOperator = null;

    /**
     * Reset by clearInputs on each operator selection.
     */
    boolean isSelected = false;
    int selectedPosition = -1;
    /**
     * These "0"/"1" strings are recomputed by sendRequest on every call and concatenated, in a
     * fixed order, into the SMS-mode message. They must be set before the SMS builders read them.
     */
    String rechargeByCommissionFlag = "0";
    String rechargeByMobileFlag = "0";
    String commercialFlag = "0";
    String topupFlag = "0";
    String paymentFlag = "0";
    String depositFlag = "0";
    String extraModeFlag = "0";
    String specialModeFlag = "0";
    String verifyFlag = "0";

    /**
     * Text from the comment request form. It is sent with the request and stored on
     * AppState.currentRequest.
     */
    String comment = "";
    /**
     * Whether the last send went over the network. sendPaymentSms sets it false and the internet
     * paths set it true; sendCancelOperation uses it to choose between posting and texting the
     * cancellation.
     */
    boolean internetMode = true;

    /**
     * Called from the operator spinner with a lower-cased operator name. For the first two
     * operator keys, usage type 2 gets the repayment/payment labels and other types get the
     * withdraw/buy labels. The other two keys get a single top-up label only when the usage type
     * is not 2.
     */
    private void loadOperations(String operator) {
        int[] icons = {R.drawable.momo, R.drawable.mtn,
                R.drawable.orange_money, R.drawable.orange,
                R.drawable.eneo, R.drawable.camwater,
                R.drawable.nextel,
                R.drawable.baseline_all_inclusive_white_36,
                R.drawable.camtel};
        if (operator.equals("mtn")) {
            if (MyApplication.getInstance().getPreferenceManager().getOnlyClient() != null
                    && MyApplication.getInstance().getPreferenceManager().getOnlyClient().getUsageTyp() == 2) {
                new HomeMenuItem(getResources().getString(R.string.repayment), icons[0])
                        .setScreenType(AppState.ScreenType.DEPOT_MOMO);
                new HomeMenuItem(getResources().getString(R.string.payment), icons[0])
                        .setScreenType(AppState.ScreenType.RETRAIT_MOMO);
            } else {
                new HomeMenuItem(getResources().getString(R.string.withdrall), icons[0])
                        .setScreenType(AppState.ScreenType.DEPOT_MOMO);
                new HomeMenuItem(getResources().getString(R.string.buy), icons[0])
                        .setScreenType(AppState.ScreenType.RETRAIT_MOMO);
            }
        } else if (operator.equals("orange")) {
            if (MyApplication.getInstance().getPreferenceManager().getOnlyClient() != null
                    && MyApplication.getInstance().getPreferenceManager().getOnlyClient().getUsageTyp() == 2) {
                new HomeMenuItem(getResources().getString(R.string.repayment), icons[2])
                        .setScreenType(AppState.ScreenType.DEPOT_ORANGE);
                new HomeMenuItem(getResources().getString(R.string.payment), icons[2])
                        .setScreenType(AppState.ScreenType.RETRAIT_ORANGE);
            } else {
                new HomeMenuItem(getResources().getString(R.string.withdrall), icons[2])
                        .setScreenType(AppState.ScreenType.DEPOT_ORANGE);
                new HomeMenuItem(getResources().getString(R.string.buy), icons[2])
                        .setScreenType(AppState.ScreenType.RETRAIT_ORANGE);
            }
        } else if (operator.equals("camtel")
                && MyApplication.getInstance().getPreferenceManager().getOnlyClient().getUsageTyp() != 2) {
            new HomeMenuItem(getResources().getString(R.string.mobile_topup_camtel), R.drawable.camtel)
                    .setScreenType(AppState.ScreenType.RECHARGE_CAMTEL);
        } else if (operator.equals("nextel")
                && MyApplication.getInstance().getPreferenceManager().getOnlyClient().getUsageTyp() != 2) {
            new HomeMenuItem(getResources().getString(R.string.recharge_nextel), icons[6])
                    .setScreenType(AppState.ScreenType.RECHARGE_NEXTELL);
        }
    }

    /**
     * Collects every missing permission into one request with code 101 and returns false when any
     * is missing, so the caller stops and the user must repeat the action after granting. Coarse
     * location is asked for only when AppState.requireLocationPermission is set. Any value other
     * than the granted result counts as missing.
     */
    private boolean checkPermissions() {
        int receiveSms = ContextCompat.checkSelfPermission(activity, "android.permission.RECEIVE_SMS");
        int readSms = ContextCompat.checkSelfPermission(activity, "android.permission.READ_SMS");
        int sendSms = ContextCompat.checkSelfPermission(activity, "android.permission.SEND_SMS");
        int callPhone = ContextCompat.checkSelfPermission(activity, "android.permission.CALL_PHONE");
        int readPhoneState = ContextCompat.checkSelfPermission(activity, "android.permission.READ_PHONE_STATE");
        List<String> list = new ArrayList<>();
        if (AppState.requireLocationPermission
                && ContextCompat.checkSelfPermission(activity, "android.permission.ACCESS_COARSE_LOCATION") != 0) {
            list.add("android.permission.ACCESS_COARSE_LOCATION");
        }
        if (receiveSms != 0) {
            list.add("android.permission.RECEIVE_SMS");
        }
        if (readSms != 0) {
            list.add("android.permission.READ_SMS");
        }
        if (sendSms != 0) {
            list.add("android.permission.SEND_SMS");
        }
        if (callPhone != 0) {
            list.add("android.permission.CALL_PHONE");
        }
        if (readPhoneState != 0) {
            list.add("android.permission.READ_PHONE_STATE");
        }
        if (!list.isEmpty()) {
            ActivityCompat.requestPermissions(activity, list.toArray(new String[list.size()]), 101);
            return false;
        }
        return true;
    }

    /**
     * Stores the chosen SIM in AppState.simCardInfo and re-enters sendPaymentSms with checkSim
     * false, skipping the permission check and the SIM chooser on this second pass.
     */
    private void onSimSelected(List list, String message, String number, Dialog dialog, AdapterView parent, View view,
            int position, long id) {
        AppState.simCardInfo = (SimInfo) list.get(position);
        sendPaymentSms(false, message, number);
        dialog.dismiss();
    }

    /**
     * Confirmation after name verification: shows the spinner and sends the real request.
     * sendRequest(false) also clears isVerifyRequested, so this send computes commission normally.
     */
    private void onConfirmVerifiedName(MessageDialog dialog) {
        progressDialog.setMessage("Demande en cours d´execution...");
        progressDialog.setProgressStyle(0);
        progressDialog.setIndeterminate(true);
        progressDialog.show();
        sendRequest(false);
        dialog.dismiss();
    }

    /**
     * Declining the verified name sends the server a cancel request for one operator key while
     * cash-in is set. In other cases the spinner is simply closed.
     */
    private void onCancelVerifiedName(MessageDialog dialog) {
        if (AppState.defaultOperator.contains("mtn") && AppState.isCashIn) {
            sendCancelOperation();
        } else {
            try {
                Dialog progress = progressDialog;
                if (progress != null) {
                    progress.dismiss();
                }
            } catch (Exception e) {}
        }
        dialog.dismiss();
    }

    /**
     * Sends a verify-only request. Its reply comes back as a was_number_verify broadcast or as a
     * PayStatus event carrying a name; both lead to showSenderAfterVerify.
     */
    private void onVerifyNumberConfirmed(MessageDialog dialog) {
        dialog.dismiss();
        sendRequest(true);
    }

    /**
     * Only checks that some text was typed. A non-empty entry turns on commission-recharge mode,
     * so sendRequest sends the commission flag with amount and number "00". The PIN dialog is
     * dismissed through pinDialog before sending.
     */
    private void onCommissionPinEntered(EditText text, DialogInterface di, int which) {
        if (text != null && !text.getText().toString().isEmpty()) {
            AppState.isAdvancedMode = true;
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(activity);
            }
            progressDialog.setMessage(getResources().getString(R.string.progress_execution));
            progressDialog.setProgressStyle(0);
            progressDialog.setIndeterminate(true);
            Dialog dialog = pinDialog;
            if (dialog != null) {
                dialog.dismiss();
            }
            sendRequest(false);
            return;
        }
        Toast.makeText(activity, getString(R.string.invalid_pin), Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds a request record for a payment the server did not process. An empty comment only
     * shows a toast; otherwise the current transfer and request are filled and posted together
     * with the comment.
     */
    private void onCommentEntered(EditText text, DialogInterface di, int which) {
        if ((comment = text.getText().toString()).isEmpty()) {
            Toast.makeText(activity, "Commentaire manquant", Toast.LENGTH_SHORT).show();
            return;
        }
        if (AppState.transferRequests == null) {
            AppState.transferRequests = new ArrayList<>();
        }
        if (AppState.currentTransfer == null) {
            AppState.currentTransfer = new Transfer();
        }
        if (AppState.currentRequest == null) {
            AppState.currentRequest = new Requet();
        }
        // Reads amountField directly, so a send-money dialog must have been opened before this
        // form is used.
        AppState.currentTransfer.setAmount(amountField.getText().toString());
        if (!AppState.lastRequestType.equals("na")) {
            AppState.currentTransfer.setPaymentId(AppState.lastRequestType);
        }
        String requestDate = new SimpleDateFormat("yyyy.MM.dd_HH:mm:ss").format(new Date());
        AppState.currentRequest.setComment(comment);
        AppState.currentRequest.setRequest_date(requestDate);
        if (AppState.isDeposit) {
            AppState.currentTransfer.setPayMethod("Depot");
        } else {
            AppState.currentTransfer.setPayMethod("Retrait");
        }
        AppState.currentTransfer.setOperator(AppState.defaultOperator);
        AppState.currentTransfer.setNumber(phoneField.getText().toString());
        AppState.currentTransfer.setName(AppState.lastPaymentStatus);
        AppState.lastPaymentStatus = "Inconnue";
        // Commission here is the client's current commission amount times the amount, divided by
        // 100: 200 and "1000" give 2000. With no client the factor is 1.0. It is computed only
        // when amount is not "na".
        Map map = new HashMap<>();
        if (!amount.equals("na")) {
            double commission = (MyApplication.getInstance().getPreferenceManager().getOnlyClient() != null
                    ? MyApplication.getInstance().getPreferenceManager().getOnlyClient().getMontant_commission_actuel()
                    : 1.0) * Double.parseDouble(amount) / 100.0;
            if (AppState.debugEnabled) {
                Log.e(logTag, "val:" + commission);
            }
            AppState.currentTransfer.setCommission(commission);
        }
        AppState.transferRequests.add(AppState.currentTransfer);
        selectedIndex = AppState.transferRequests.size() - 1;
        AppState.currentRequest.setTransfer(AppState.currentTransfer);
        // business_client_id is "-1" for a super agent instead of a client id.
        map.put("is_my_request", "1");
        map.put("request_date", requestDate);
        map.put("business_key", MyApplication.getInstance().getPreferenceManager().getDbKey());
        if (!AppState.isSuperAgent) {
            map.put("business_client_id", MyApplication.getInstance().getPreferenceManager().getOnlyClient().getClient_id());
        } else {
            map.put("business_client_id", "-1");
        }
        // The transfer is attached to the request above before the request is serialized, so the
        // JSON contains it.
        map.put("business_client_requet_list", new Gson().toJson(AppState.currentRequest));
        map.put("comment", comment);
        map.put("business_client_payment_id", AppState.lastRequestType);
        map.put("topic", AppState.defaultChannelId + MyApplication.getInstance().getPreferenceManager().getDbKey());
        MyApplication.getInstance().getApiHelper()
                .sendClientRequest("https://www.mobilepay.example/mysalary/send_requet_for_unproceeed_pay", map, null);
    }

    /**
     * Runs validation and the send flow on the IME send action and closes the dialog. Other
     * actions return false so the editor keeps its default behaviour.
     */
    private boolean onAmountEditorAction(boolean isDeposit, Dialog dialog, TextView view, int actionId, KeyEvent event) {
        boolean handled;
        // 4 is the IME "send" action
        if (actionId == 4) {
            validateAndSend(isDeposit);
            dialog.dismiss();
            handled = true;
        } else {
            handled = false;
        }
        return handled;
    }

    /**
     * Same routing as sendRequest's direct internet branch: every case posts the map except a
     * withdrawal with isMakeMomoCalled while settings are open. That case calls makeMomoPayment
     * with the typed number and the amount, using a dot as decimal separator.
     */
    private void onInternetModeSelected(String url, Map map, MessageDialog dialog) {
        dialog.dismiss();
        internetMode = true;
        if (AppState.isDataBundle) {
            MyApplication.getInstance().getApiHelper().sendClientRequest(url, map, null);
        } else if (AppState.isMakeMomoCalled && (AppState.isCashIn || AppState.isAirtime)) {
            MyApplication.getInstance().getApiHelper().sendClientRequest(url, map, null);
        } else if (AppState.isMakeMomoCalled && !AppState.isCashIn) {
            if (AppState.isSettingsOpen) {
                MyApplication.getInstance().getApiHelper().makeMomoPayment(phoneField.getText().toString(),
                        amountField.getText().toString().replace(",", "."));
            } else {
                MyApplication.getInstance().getApiHelper().sendClientRequest(url, map, null);
            }
        } else {
            MyApplication.getInstance().getApiHelper().sendClientRequest(url, map, null);
        }
        progressDialog.setMessage("Demande en cours d´execution...");
        progressDialog.setProgressStyle(0);
        progressDialog.setIndeterminate(true);
        try {
            progressDialog.setProgressStyle(0);
            progressDialog.show();
        } catch (Exception e) {}
        if (AppState.isCommercial) {
            AppState.isCommercial = false;
        }
        if (AppState.isDeposit) {
            if (MyApplication.getInstance().getPreferenceManager().getOnlyClient() != null
                    && MyApplication.getInstance().getPreferenceManager().getOnlyClient().getDepot_wait_time() != null
                    && MyApplication.getInstance().getPreferenceManager().getOnlyClient().getDepot_wait_time().length() > 2) {
                Long.parseLong(MyApplication.getInstance().getPreferenceManager().getOnlyClient().getDepot_wait_time());
            }
        } else if (MyApplication.getInstance().getPreferenceManager().getOnlyClient() != null
                && MyApplication.getInstance().getPreferenceManager().getOnlyClient().getRetrait_wait_time() != null
                && MyApplication.getInstance().getPreferenceManager().getOnlyClient().getRetrait_wait_time().length() > 2) {
            Long.parseLong(MyApplication.getInstance().getPreferenceManager().getOnlyClient().getRetrait_wait_time());
        }
        if (AppState.debugEnabled && !AppState.isSuperAgent) {
            Log.e(logTag, "nndndndgetRetrait_wait_time:"
                    + MyApplication.getInstance().getPreferenceManager().getOnlyClient().getRetrait_wait_time());
            Log.e(logTag, "nndndndgetgetDepot_wait_time:"
                    + MyApplication.getInstance().getPreferenceManager().getOnlyClient().getDepot_wait_time());
        }
    }

    /**
     * Closes the insufficient-balance dialog and the spinner behind it.
     */
    private void onInsufficientBalanceDismissed(MessageDialog dialog) {
        dialog.dismiss();
        Dialog progress = progressDialog;
        if (progress != null && progress.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * For a super agent without a client, the PIN is checked against the stored app PIN; for a
     * client with a transaction PIN set, against that PIN. With a client but no transaction PIN,
     * only the non-empty check applies. Bills and data bundles send at once, cash-in first asks
     * whether to verify the number, and anything else sends directly.
     */
    private void onPinEntered(EditText text, DialogInterface di, int which) {
        if (text != null && !text.getText().toString().isEmpty()) {
            if (AppState.isSuperAgent
                    && !MyApplication.getInstance().getPreferenceManager().getPin().equals(text.getText().toString())
                    && MyApplication.getInstance().getPreferenceManager().getOnlyClient() == null) {
                Toast.makeText(activity, getString(R.string.invalid_pin), Toast.LENGTH_SHORT).show();
                return;
            }
            if (MyApplication.getInstance().getPreferenceManager().getOnlyClient() != null
                    && MyApplication.getInstance().getPreferenceManager().getOnlyClient().getTransaction_pin() != null
                    && !MyApplication.getInstance().getPreferenceManager().getOnlyClient().getTransaction_pin()
                    .equals(text.getText().toString())) {
                Toast.makeText(activity, getString(R.string.invalid_pin), Toast.LENGTH_SHORT).show();
                return;
            }
            if (!AppState.isPayBillEneo && !AppState.isPayBillEneoPrepay && !AppState.isPayBillMtnc && !AppState.isDataBundle) {
                if (AppState.isCashIn) {
                    showVerifyNumberDialog();
                } else {
                    sendRequest(false);
                }
            } else {
                sendRequest(false);
            }
            return;
        }
        Toast.makeText(activity, getString(R.string.invalid_pin), Toast.LENGTH_SHORT).show();
    }

    /**
     * Adds every contact display name to contactNames; the cursor is closed by the
     * try-with-resources block.
     */
    private void loadContacts() {
        try (Cursor cursor = activity.getContentResolver()
                .query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null)) {
            if (cursor.moveToFirst()) {
                do {
                    contactNames.add(cursor.getString(cursor.getColumnIndex("display_name")));
                } while (cursor.moveToNext());
            }
        }
    }

    /**
     * Dials a USSD code through a CALL intent. Without CALL_PHONE it only asks for the permission
     * and returns, so the code is not dialled until the action is repeated. The SIM slot stored
     * for the current operator is written under each key in ActivityAgentMain.simSlotExtras. On
     * API 23+, slot 0 picks the first call-capable account, and any other slot picks the second
     * when at least two exist. Failures are only logged in debug builds.
     */
    private void sendUssd(String code) {
        if (AppState.debugEnabled) {
            Log.e(logTag, "sendUssd22.....:" + code);
        }
        try {
            if (ContextCompat.checkSelfPermission(activity.getApplication(), "android.permission.CALL_PHONE") != 0) {
                ActivityCompat.requestPermissions(activity, new String[]{"android.permission.CALL_PHONE"}, 1023);
                if (AppState.debugEnabled) {
                    Log.e(logTag, "CAL explaining...");
                }
            } else {
                // encodeUssd also sets AppState.ussdStarted before the call is placed.
                Uri uri = encodeUssd(code);
                Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + uri));
                intent.setData(Uri.parse("tel:" + uri));
                // Stays -1 when no SIM info is stored for the operator. In that case no slot
                // extras are added at all, and the phone account is left to the dialer.
                int simSlot = -1;
                // Ask the dialer to use the SIM card configured for the current operator
                for (String slotExtra : ActivityAgentMain.simSlotExtras) {
                    if (AppState.defaultOperator.equalsIgnoreCase("orange")
                            && MyApplication.getInstance().getPreferenceManager().getSimCardInfoOrange() != null) {
                        intent.putExtra(slotExtra, MyApplication.getInstance().getPreferenceManager().getSimCardInfoOrange().getSimSlot());
                        simSlot = MyApplication.getInstance().getPreferenceManager().getSimCardInfoOrange().getSimSlot();
                    } else if (AppState.defaultOperator.equalsIgnoreCase("camtel")
                            && MyApplication.getInstance().getPreferenceManager().getSimCardInfoCamtel() != null) {
                        intent.putExtra(slotExtra, MyApplication.getInstance().getPreferenceManager().getSimCardInfoCamtel().getSimSlot());
                        simSlot = MyApplication.getInstance().getPreferenceManager().getSimCardInfoCamtel().getSimSlot();
                    } else if (AppState.defaultOperator.equalsIgnoreCase("nextel")
                            && MyApplication.getInstance().getPreferenceManager().getSimCardInfoNextel() != null) {
                        intent.putExtra(slotExtra, MyApplication.getInstance().getPreferenceManager().getSimCardInfoNextel().getSimSlot());
                        simSlot = MyApplication.getInstance().getPreferenceManager().getSimCardInfoNextel().getSimSlot();
                    } else if (AppState.defaultOperator.equalsIgnoreCase("youmee")
                            && MyApplication.getInstance().getPreferenceManager().getSimCardInfoYoumee() != null) {
                        intent.putExtra(slotExtra, MyApplication.getInstance().getPreferenceManager().getSimCardInfoYoumee().getSimSlot());
                        simSlot = MyApplication.getInstance().getPreferenceManager().getSimCardInfoYoumee().getSimSlot();
                    } else if (AppState.defaultOperator.equalsIgnoreCase("mtn")
                            && MyApplication.getInstance().getPreferenceManager().getSimCardInfoMtn() != null) {
                        intent.putExtra(slotExtra, MyApplication.getInstance().getPreferenceManager().getSimCardInfoMtn().getSimSlot());
                        simSlot = MyApplication.getInstance().getPreferenceManager().getSimCardInfoMtn().getSimSlot();
                    }
                }
                if (simSlot != -1) {
                    intent.putExtra("com.android.phone.force.slot", true);
                    intent.putExtra("Cdma_Supp", true);
                }
                if (Build.VERSION.SDK_INT >= 23 && simSlot != -1) {
                    List callCapablePhoneAccounts = ((TelecomManager) activity.getSystemService("telecom"))
                            .getCallCapablePhoneAccounts();
                    // Slot 0 needs at least one account and any other slot needs at least two;
                    // with fewer accounts no handle is set.
                    if (simSlot == 0) {
                        if (callCapablePhoneAccounts != null && callCapablePhoneAccounts.size() > 0) {
                            if (AppState.debugEnabled) {
                                Log.e(logTag, "ncbcbcbsimNumber_phoneAccountHandleList:" + callCapablePhoneAccounts.size());
                                Log.e(logTag, "ncbcbcbsimNumber_phoneAccountHandleList_0:" + callCapablePhoneAccounts.get(0));
                            }
                            intent.putExtra("android.telecom.extra.PHONE_ACCOUNT_HANDLE",
                                    (Parcelable) callCapablePhoneAccounts.get(0));
                        }
                    } else if (callCapablePhoneAccounts != null && callCapablePhoneAccounts.size() > 1) {
                        intent.putExtra("android.telecom.extra.PHONE_ACCOUNT_HANDLE",
                                (Parcelable) callCapablePhoneAccounts.get(1));
                        if (AppState.debugEnabled) {
                            Log.e(logTag, "ncbcbcbsimNumber_phoneAccountHandleList_1:" + callCapablePhoneAccounts.get(1));
                        }
                    }
                }
                // The pending operation is marked in preferences right before the dialer starts.
                MyApplication.getInstance().getPreferenceManager().setIgnored(AppState.pendingUssdOperation);
                startActivity(intent);
            }
        } catch (Exception e) {
            if (AppState.debugEnabled) {
                Log.e(logTag, "send failed:" + e.getMessage());
            }
        }
    }

    /**
     * Replaces each '#' with its percent-encoded form and keeps every other character, so "*1#"
     * becomes "*1%23". The result is later placed after "tel:" as text.
     */
    private Uri encodeUssd(String code) {
        AppState.ussdStarted = true;
        char[] chars = code.toCharArray();
        String encoded = "";
        for (char c : chars) {
            if (c == '#') {
                encoded = encoded + Uri.encode("#");
            } else {
                encoded = encoded + c;
            }
        }
        return Uri.parse(encoded);
    }

    /**
     * Used when connectPrinter is given empty text. Each tap on the print button writes the typed
     * line, and either dialog button closes the printer link.
     */
    void showPrinterTestDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        View view = this.activity.getLayoutInflater().inflate(R.layout.printer, null);
        EditText messageField = (EditText) view.findViewById(R.id.message);
        ((Button) view.findViewById(R.id.printButton))
                .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    printText(messageField.getText().toString());
                } catch (IOException e) {
                    if (AppState.debugEnabled) {
                        e.printStackTrace();
                    }
                }
            }
        });
        builder.setView(view);
        builder.setTitle("Tester une imprimante");
        builder.setPositiveButton(getResources().getString(R.string.confirm),
                new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int which) {
                try {
                    closePrinter();
                } catch (IOException e) {
                    if (AppState.debugEnabled) {
                        e.printStackTrace();
                    }
                }
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int which) {
                try {
                    closePrinter();
                } catch (IOException e) {
                    if (AppState.debugEnabled) {
                        e.printStackTrace();
                    }
                }
            }
        });
        builder.show();
    }

    /**
     * Sends the stored client to the server with its recharge and payment lists cleared, plus the
     * recharge details when one is given. Locally it updates the open customer record through
     * ClientRepository, or appends the recharge to rechargeList and the adapter when no customer
     * record is open.
     */
    void updateClient(Recharge recharge) {
        Map map = new HashMap<>();
        // Cleared at the start, before the request is built.
        AppState.clientUpdatePending = false;
        if (AppState.debugEnabled && MyApplication.getInstance().getPreferenceManager().getOnlyClient() != null) {
            Log.e(logTag, "1111MyApplication.getInstance().getPreferenceManager().getMyClient():"
                    + MyApplication.getInstance().getPreferenceManager().getOnlyClient());
        }
        map.put("is_new_option", "yes");
        map.put("business_client_id", MyApplication.getInstance().getPreferenceManager().getOnlyClient().getClient_id());
        // Prefers the stored database id; the client's own business id is used when that is null
        // or empty.
        if (MyApplication.getInstance().getPreferenceManager().getDbId() != null
                && !MyApplication.getInstance().getPreferenceManager().getDbId().isEmpty()) {
            map.put("business_id", MyApplication.getInstance().getPreferenceManager().getDbId());
        } else {
            map.put("business_id", MyApplication.getInstance().getPreferenceManager().getOnlyClient().getBusiness_id());
        }
        // "-1" is sent when no user id is stored.
        if (MyApplication.getInstance().getPreferenceManager().getUser() != null
                && MyApplication.getInstance().getPreferenceManager().getUser().getUserId() != null) {
            map.put("user_id", MyApplication.getInstance().getPreferenceManager().getUser().getUserId());
        } else {
            map.put("user_id", "-1");
        }
        map.put("business_key", MyApplication.getInstance().getPreferenceManager().getDbKey());
        map.put("is_client_updated", "1");
        map.put("comment", "nop");
        map.put("last_modification_date", new SimpleDateFormat("yyyy.MM.dd_HH:mm:ss").format(new Date()));
        Gson jsonMapper = new Gson();
        Client client = MyApplication.getInstance().getPreferenceManager().getOnlyClient();
        // The lists are cleared on this instance before serialization, so the business_client_list
        // JSON carries the client fields without its recharge and payment histories.
        client.setRecharges(null);
        client.setPayments(null);
        map.put("business_client_list", jsonMapper.toJson(client));
        map.put("serialnumber", MyApplication.getInstance().getPreferenceManager().getSerialNumber());
        // Only a recharge adds these fields; with null the request is a plain client update.
        if (recharge != null) {
            map.put("business_client_recharge_list", jsonMapper.toJson(recharge));
            map.put("business_client_list_comp", "nop");
            map.put("is_recharge", "1");
            map.put("new_solde", "" + recharge.getNew_solde());
            map.put("old_solde", "" + recharge.getOld_solde());
            map.put("recharge_amount", recharge.getAmount());
        }
        map.put("topic", MyApplication.getInstance().getPreferenceManager().getTopic());
        // When a customer screen has its record open, the client is set into that record and saved
        // through ClientRepository, and this screen's recharge list is not touched.
        Order customer = ActivityCustomer.clientData;
        if (customer != null) {
            customer.setClient(MyApplication.getInstance().getPreferenceManager().getOnlyClient());
            new ClientRepository(MyApplication.getInstance()).updateClient(ActivityCustomer.clientData);
        } else {
            // Without an open customer record, the recharge goes straight into this screen's list
            // and adapter.
            if (rechargeList == null) {
                rechargeList = new ArrayList<>();
            }
            rechargeList.add(recharge);
            rechargeAdapter.setRecharges(rechargeList);
        }
        // The stored client is passed along with the request as well as in the map.
        MyApplication.getInstance().getApiHelper()
                .sendClientRequest("https://www.mobilepay.example/mysalary/updatebusiness_client_authenticate", map,
                MyApplication.getInstance().getPreferenceManager().getOnlyClient());
    }

    /**
     * Resets the operation flags to a plain transfer: cash-in on; airtime, data bundle, verify,
     * commission mode and both bill flags off. It also clears the operation and name labels. The
     * operator spinner calls it on every selection.
     */
    void clearInputs() {
        if (AppState.debugEnabled) {
            Log.e(logTag, "clearInputs.....");
        }
        isSelected = false;
        // Only the sentinel -1 is kept; any selected position is dropped.
        if (selectedPosition != -1) {
            selectedPosition = -1;
        }
        phoneField.setHint(getString(R.string.phone));
        AppState.isAirtime = false;
        AppState.isCashIn = true;
        AppState.isDataBundle = false;
        AppState.isVerifyRequested = false;
        AppState.isAdvancedMode = false;
        AppState.isPayBillEneoPrepay = false;
        AppState.isPayBillEneo = false;
        operationView.setText("");
        nameView.setText("");
    }

    /**
     * Closes the output stream, input stream and socket in that order. Any exception is swallowed,
     * so the declared IOException is not raised by this body. The fields keep their objects, so a
     * later call closes them again.
     */
    void closePrinter() throws IOException {
        try {
            printerStopped = true;
            OutputStream output = printerOutput;
            if (output != null) {
                output.close();
            }
            InputStream input = printerInput;
            if (input != null) {
                input.close();
            }
            BluetoothSocket socket = bluetoothSocket;
            if (socket != null) {
                socket.close();
            }
        } catch (Exception e) {
            if (AppState.debugEnabled) {
                e.printStackTrace();
            }
        }
    }

    /**
     * With no Bluetooth adapter nothing happens. If Bluetooth is off, it asks the user to enable
     * it with request code 201, and onActivityResult continues with printerAddress. If Bluetooth
     * is on, the paired devices are listed; with none paired, nothing is shown.
     */
    void initPrinter(String text) {
        printerAddress = text;
        try {
            BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
            bluetoothAdapter = defaultAdapter;
            if (defaultAdapter == null) {
                return;
            }
            if (!defaultAdapter.isEnabled()) {
                startActivityForResult(new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE"), 201);
            } else {
                if (AppState.debugEnabled) {
                    Log.e(logTag, "11_MY_REQUEST_ACTION_REQUEST_ENABLE");
                }
                BluetoothAdapter adapter = bluetoothAdapter;
                if (adapter == null) {
                    Toast.makeText(activity, "No bluetooth adapter available", Toast.LENGTH_LONG).show();
                    return;
                }
                // Printing needs an already paired device; discovery is not started here.
                Set<BluetoothDevice> bondedDevices = adapter.getBondedDevices();
                if (bondedDevices.size() > 0) {
                    showDevicesDialog(bondedDevices, text);
                }
            }
        } catch (Exception e) {
            if (AppState.debugEnabled) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Any previous connection is closed first so only one socket is open; the socket then connects
     * to the device chosen in showDevicesDialog. Empty text opens the test dialog; otherwise the
     * text is printed at once. On failure the link is closed and a toast explains it.
     */
    void connectPrinter(String text) throws IOException {
        try {
            // Serial port profile UUID
            UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb");
            closePrinter();
            (bluetoothSocket = bluetoothDevice.createRfcommSocketToServiceRecord(uuid)).connect();
            printerOutput = bluetoothSocket.getOutputStream();
            printerInput = bluetoothSocket.getInputStream();
            // Empty text is the test-dialog case; a receipt string always contains at least the
            // client line, so it is never empty.
            if (text.isEmpty()) {
                showPrinterTestDialog();
            } else {
                printText(text);
            }
        } catch (Exception e) {
            if (AppState.debugEnabled) {
                e.printStackTrace();
            }
            // The failed socket is closed before the toast so a retry starts from a closed socket.
            closePrinter();
            Toast.makeText(activity,
                    "Pas de connexion avec l´imprimate, veuillez verifié et reéssayez a nouveau", Toast.LENGTH_LONG)
                    .show();
        }
    }

    /**
     * Builds the adapter only if none exists, then hands it the current selection and the recharge
     * list and notifies it. The screen then reflects whatever rechargeList and selectedRecharges
     * point to at this moment.
     */
    public void refreshRecharges() {
        ArrayList recharges = rechargeList;
        if (recharges != null) {
            rechargeList = recharges;
        }
        if (rechargeAdapter == null && rechargeList != null) {
            if (AppState.debugEnabled) {
                Log.e(logTag, "1mAdapter:" + rechargeAdapter);
            }
            (rechargeAdapter = new CustomerRechargeAdapter(activity, rechargeList, selectedRecharges)).setRecharges(rechargeList);
            recyclerview.setAdapter(rechargeAdapter);
        }
        if (AppState.debugEnabled) {
            Log.e(logTag, "2mAdapter:" + rechargeAdapter);
            Log.e(logTag, "2events_list_size:" + rechargeList.size());
        }
        if (rechargeAdapter != null) {
            if (AppState.debugEnabled) {
                Log.e(logTag, "3mAdapter:" + rechargeAdapter);
                Log.e(logTag, "3events_list_size:" + rechargeList.size());
            }
            CustomerRechargeAdapter adapter = rechargeAdapter;
            // The adapter gets the list object itself, so later changes to selectedRecharges show
            // up on its next redraw.
            adapter.selectedRecharges = selectedRecharges;
            adapter.setRecharges(rechargeList);
            rechargeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Configures a vertical list with dividers and default animations and attaches an empty
     * adapter. onCreateView fills the adapter afterwards, so this must run before the recharge
     * list is loaded.
     */
    void setupRecyclerView() {
        recyclerview.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(1);
        recyclerview.setLayoutManager(manager);
        DividerItemDecoration decoration = new DividerItemDecoration(activity, 1);
        recyclerview.addItemDecoration(decoration);
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        manager.setReverseLayout(false);
        recyclerview.setHasFixedSize(true);
        CustomerRechargeAdapter adapter = rechargeAdapter = new CustomerRechargeAdapter(activity);
        recyclerview.setAdapter(adapter);
    }

    /**
     * Without READ_CONTACTS it only requests it (code 100); the permission result loads contact
     * names but does not reopen the picker. With permission, the picker is limited to phone
     * entries, so the result row has name, number and type columns for onActivityResult.
     */
    public void pickContact() {
        if (ContextCompat.checkSelfPermission(activity, "android.permission.READ_CONTACTS") != 0) {
            ActivityCompat.requestPermissions(activity, new String[]{"android.permission.READ_CONTACTS"}, 100);
        } else {
            Intent intent = new Intent("android.intent.action.PICK", ContactsContract.Contacts.CONTENT_URI);
            intent.setType("vnd.android.cursor.dir/phone_v2");
            startActivityForResult(intent, contactPickRequestCode);
        }
    }

    /**
     * Validates the typed number and amount and opens the PIN prompt; a funds shortfall shows the
     * failure dialog instead. isValidNumber also sets AppState.defaultOperator and
     * isMakeMomoCalled from the number's prefix, so the validation call changes how the request is
     * later routed.
     */
    void validateAndSend(boolean isDeposit) {
        boolean notEnoughMoney = false;
        // Reset so the first BuyFeesConfirmed for this attempt is processed.
        buyFeesHandled = false;
        AppState.isDeposit = isDeposit;
        AppState.isCashIn = isDeposit;
        boolean isValid;
        // Number checks are skipped for data bundles on two specific operator keys and for a bill
        // flag combined with the prepay flag. Every other case relies on isValidNumber.
        if (AppState.isDataBundle && (AppState.defaultOperator.equals("camtel") || AppState.defaultOperator.equals("nextel"))
                || (AppState.isPayBillMtnc || AppState.isPayBillEneo) && AppState.isPayBillEneoPrepay) {
            isValid = true;
        } else {
            isValid = isValidNumber();
        }
        // Remembered before any check so a failed attempt keeps the number in the next dialog.
        lastStatus = phoneField.getText().toString();
        // A shortfall is flagged when a deposit exceeds the balance or the balance is zero or
        // less. A deposit of 5000 with balance 3000 is flagged, and so is any amount at balance 0.
        // A non-integer entry such as "1500.5" throws, is caught and leaves the flag false.
        try {
            int value = Integer.parseInt(amountField.getText().toString());
            if (isDeposit && value > MyApplication.getInstance().getPreferenceManager().getOnlyClient().getSolde_actuel()
                    || MyApplication.getInstance().getPreferenceManager().getOnlyClient().getSolde_actuel() <= 0.0) {
                notEnoughMoney = true;
            }
        } catch (NumberFormatException e) {
            if (AppState.debugEnabled) {
                e.printStackTrace();
            }
        }
        // isCashIn equals isDeposit here, so any withdrawal that is not a data bundle passes even
        // when flagged. Only deposits and data bundles are stopped by a shortfall.
        if (!AppState.isDeposit && !AppState.isCashIn && !AppState.isDataBundle || !notEnoughMoney) {
            if (AppState.debugEnabled) {
                Log.e(logTag, "is_valid:" + isValid);
                Log.e(logTag, "Config.operator:" + AppState.defaultOperator);
                Log.e(logTag, "Config.is_make_momo_called:" + AppState.isMakeMomoCalled);
            }
            if (AppState.debugEnabled && MyApplication.getInstance().getPreferenceManager().getOnlyClient() != null) {
                Log.e(logTag, "getTransaction_pin set:"
                        + (MyApplication.getInstance().getPreferenceManager().getOnlyClient().getTransaction_pin() != null));
            }
            // Commission-recharge mode goes straight to the PIN prompt without number or amount
            // checks.
            if (AppState.isAdvancedMode) {
                showPinDialog();
            } else {
                EditText phone = phoneField;
                if (phone != null && phone.getText().toString().isEmpty()) {
                    Context context = activity;
                    Toast.makeText(context, context.getResources().getString(R.string.empty_field), Toast.LENGTH_LONG)
                            .show();
                } else {
                    // Bill payments skip the length and prefix check because sendRequest sends
                    // their field as a contract number.
                    if (!AppState.isPayBillEneo && !AppState.isPayBillEneoPrepay && !AppState.isPayBillMtnc) {
                        EditText phone2 = phoneField;
                        // Eight characters or fewer are rejected, so an entry needs at least nine
                        // characters and a recognized prefix.
                        if (phone2 != null && phone2.getText().toString().length() <= 8 || !isValid) {
                            if (AppState.debugEnabled && phoneField != null) {
                                Log.e(logTag, "client_phone.getText()" + phoneField.getText().toString());
                                Log.e(logTag, "client_phone.getText().toString().length()"
                                        + phoneField.getText().toString().length());
                                Log.e(logTag, "error"
                                        + activity.getResources().getString(R.string.number_not_valid));
                            }
                            Context context = activity;
                            Toast.makeText(context,
                                    context.getResources().getString(R.string.number_not_valid), Toast.LENGTH_LONG)
                                    .show();
                            return;
                        }
                    }
                    EditText amountInput = amountField;
                    if (amountInput != null && amountInput.getText().toString().isEmpty()) {
                        Context context = activity;
                        Toast.makeText(context, context.getResources().getString(R.string.empty_field), Toast.LENGTH_LONG)
                                .show();
                    } else {
                        EditText amountInput2 = amountField;
                        if (amountInput2 != null && amountInput2.getText().toString().isEmpty()) {
                            Context context = activity;
                            Toast.makeText(context,
                                    context.getResources().getString(R.string.empty_field), Toast.LENGTH_LONG).show();
                        } else {
                            // Marks the send as a mobile recharge. sendRequest then adds
                            // is_recharger_by_mobile, and a later top-up notice adds the reported
                            // amount to the balance.
                            AppState.isSmsFallback = true;
                            showPinDialog();
                        }
                    }
                }
            }
            return;
        }
        // Reached only for a flagged shortfall on a deposit or data bundle.
        String message = getResources().getString(R.string.not_enough_money);
        new MessageDialog(activity, 3).setTitleText("Operation échoué!").setContentText(message)
                .setCancelClickListener(Dialog::dismiss).show();
    }

    /**
     * Writes the text plus a newline as bytes in the platform default charset. If no connection
     * was opened, the output stream is null; the resulting exception is caught here and the
     * connection toast is shown.
     */
    void printText(String text) throws IOException {
        try {
            String line = text + "\n";
            printerOutput.write(line.getBytes());
        } catch (Exception e) {
            if (AppState.debugEnabled) {
                e.printStackTrace();
            }
            Toast.makeText(activity,
                    "Pas de connexion avec l´imprimate, veuillez verifié et reéssayez a nouveau", Toast.LENGTH_LONG)
                    .show();
        }
    }

    /**
     * Shows a summary with a PIN field: the agent name or "Administrateur", the number and the
     * amount. The send button hands the entry to onPinEntered. An AlertDialog closes on any button
     * press, so a rejected PIN ends the prompt and the flow must be restarted.
     */
    void showPinDialog() {
        // Reset so the PayStatus wait-then-form sequence starts over for the new attempt.
        awaitingStatus = false;
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(1);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        EditText text = new EditText(activity);
        text.setText("");
        text.setHint(getString(R.string.enter_your_pin));
        text.setInputType(18);
        text.setGravity(81);
        String header = "\n" + getString(R.string.enter_your_pin) + "\n";
        if (AppState.isDataBundle) {
            header = getString(R.string.transactoion_info_msg);
        }
        String message = (MyApplication.getInstance().getPreferenceManager().getOnlyClient() != null
                && MyApplication.getInstance().getPreferenceManager().getOnlyClient().getName() != null
                ? header + MyApplication.getInstance().getPreferenceManager().getOnlyClient().getName() + "\n"
                : header + "Administrateur\n") + phoneField.getText().toString() + "\n";
        builder.setMessage(message + amountField.getText().toString() + " FCFA\n");
        builder.setTitle(getString(R.string.details_transaction));
        layout.addView(text);
        builder.setView(layout);
        builder.setPositiveButton(getString(R.string.send),
                (di, which) -> onPinEntered(text, di, which));
        builder.setNegativeButton(getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int which) {}
        });
        builder.show();
    }

    /**
     * Fills the name label and phone field from a picked contact. The listed prefix strings are
     * removed wherever they occur, then '+' and spaces, and any other character that is neither a
     * letter nor a digit becomes a space: "+12-34" ends as "12 34".
     */
    public void setContact(String name, String number, int type) {
        ContactsContract.CommonDataKinds.Phone.getTypeLabel(getResources(), type, "");
        String cleaned = number.replace("+237", "").replace("237", "").replace("00237", "").replace("+", "").trim()
                .replace(" ", "").replaceAll("[^a-zA-Z0-9]", " ");
        nameView.setText(name);
        phoneField.setText(cleaned);
    }

    /**
     * Needs at least three characters. The first prefix group (every number starting 69, plus 655
     * to 659) sets one operator key and clears isMakeMomoCalled. The second group (67, 68, 650 to
     * 654) sets the other key and sets the flag. Anything else, such as a number starting 66, is
     * invalid and leaves the operator unchanged.
     */
    boolean isValidNumber() {
        EditText phone = phoneField;
        boolean valid = false;
        if (phone != null && phone.getText().toString().length() >= 3) {
            String number = phoneField.getText().toString();
            if (!number.substring(0, 3).equals("699")
                    && !number.substring(0, 3).equals("696")
                    && !number.substring(0, 3).equals("697")
                    && !number.substring(0, 3).equals("698")
                    && !number.substring(0, 3).equals("655")
                    && !number.substring(0, 3).equals("656")
                    && !number.substring(0, 3).equals("657")
                    && !number.substring(0, 3).equals("658")
                    && !number.substring(0, 3).equals("659")
                    && !number.substring(0, 2).equals("69")) {
                if (!number.substring(0, 2).equals("67")
                        && !number.substring(0, 2).equals("68")
                        && !number.substring(0, 3).equals("677")
                        && !number.substring(0, 3).equals("676")
                        && !number.substring(0, 3).equals("650")
                        && !number.substring(0, 3).equals("652")
                        && !number.substring(0, 3).equals("653")
                        && !number.substring(0, 3).equals("654")
                        && !number.substring(0, 3).equals("651")
                        && !number.substring(0, 3).equals("680")
                        && !number.substring(0, 3).equals("681")
                        && !number.substring(0, 3).equals("682")
                        && !number.substring(0, 3).equals("683")
                        && !number.substring(0, 3).equals("684")) {
                    return valid;
                }
                AppState.defaultOperator = "mtn";
                AppState.isMakeMomoCalled = true;
            } else {
                AppState.defaultOperator = "orange";
                AppState.isMakeMomoCalled = false;
            }
            valid = true;
        }
        return valid;
    }

    /**
     * Asks the server for the status of the request in flight; with no known payment id ("na")
     * nothing is sent.
     */
    void checkPayStatus() {
        if (AppState.debugEnabled) {
            Log.e(logTag, "Checkpaystatus.....");
        }
        Map map = new HashMap<>();
        if (!AppState.lastRequestType.equals("na")) {
            map.put("business_client_payment_id", AppState.lastRequestType);
            MyApplication.getInstance().getApiHelper()
                    .sendCloudRequest("https://www.mobilepay.example/mysalary/getPayStatus", map);
        }
    }

    /**
     * Shows the available SIM cards by name in a searchable list. Picking one calls onSimSelected,
     * which stores it and sends the pending SMS.
     */
    void chooseSimCard(List list, String message, String number) {
        if (AppState.debugEnabled) {
            Log.e(logTag, "ChooseBouquet...... enter");
        }
        Dialog dialog = new Dialog(this.activity);
        View view = LayoutInflater.from(this.activity).inflate(R.layout.custom_search_layout, null);
        ListView listView = (ListView) view.findViewById(R.id.listView);
        TextView title = (TextView) view.findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
        title.setText(this.activity.getResources().getString(R.string.select_sim_card));
        SearchView searchView = (SearchView) view.findViewById(R.id.searchView);
        ArrayList names = new ArrayList<>();
        for (SimInfo sim : (List<SimInfo>) list) {
            names.add(sim.getName());
        }
        if (AppState.debugEnabled) {
            Log.e(logTag, "arrayList:" + names);
        }
        ArrayAdapter adapter = new ArrayAdapter<>(this.activity, android.R.layout.simple_list_item_1, names);
        listView.setAdapter(adapter);
        // The list position is used as an index into the original SIM list.
        listView.setOnItemClickListener((parent, itemView, position, id) ->
                onSimSelected(list, message, number, dialog, parent, itemView, position, id));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String query) {
                adapter.getFilter().filter(query);
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * After confirmation, removes each selected recharge from rechargeList, marks it deleted and
     * joins the ids with "--": ids A, B and C give "A--B--C", and a single id is used alone.
     * is_array is set when more than one is selected. The action mode is then finished.
     */
    void confirmDeleteRecharges() {
        new MessageDialog(activity, 3).setTitleText(getResources().getString(R.string.confirm_delete_recharge_title))
                .setContentText(getResources().getString(R.string.confirm_delete_recharge_msg))
                .setConfirmText(getResources().getString(R.string.yes))
                .setCancelText(getResources().getString(R.string.no))
                .setConfirmClickListener(new MessageDialog.ConfirmDialogListener() {
            @Override
            public void onClick(MessageDialog l_) {
                l_.dismiss();
                Map map = new HashMap<>();
                if (selectedRecharges.size() > 1) {
                    map.put("is_array", "1");
                }
                if (rechargeList == null) {
                    rechargeList = new ArrayList<>();
                }
                if (AppState.debugEnabled && rechargeList != null) {
                    Log.e(logTag, "222multiselect_list.size(): " + selectedRecharges.size());
                    Log.e(logTag, "222Config.recharges.size(): " + rechargeList.size());
                }
                String ids = "";
                for (int i = 0; i < selectedRecharges.size(); i++) {
                    Recharge recharge = (Recharge) selectedRecharges.get(i);
                    if (AppState.debugEnabled) {
                        Log.e(logTag, "INNN_recharges.size(): " + rechargeList.size());
                        Log.e(logTag, "INNN_Recharge: " + recharge.toString());
                        Log.e(logTag, "INNN_Recharge_getFirstName: " + recharge.getName());
                    }
                    ArrayList recharges = rechargeList;
                    if (recharges != null) {
                        int index = 0;
                        for (Recharge stored : (ArrayList<Recharge>) recharges) {
                            if (AppState.debugEnabled) {
                                Log.e(logTag, "bbb_ep_getFirstName: " + stored.getName());
                                Log.e(logTag, "bbb_Recharge_getFirstName: " + recharge.getName());
                            }
                            // Matches stored entries by name and amount. When two entries share
                            // both, only the first is removed for each selected item.
                            if (stored.getName().equals(recharge.getName())
                                    && stored.getName().equals(recharge.getName())
                                    && stored.getAmount().equals(recharge.getAmount())) {
                                if (AppState.debugEnabled) {
                                    Log.e(logTag, "oopy deleted");
                                }
                                rechargeList.remove(index);
                                break;
                            }
                            index++;
                        }
                    }
                    recharge.setDeleted("1");
                    // The separator follows every id except the last, so the joined string never
                    // ends with "--".
                    if (i == 0 && selectedRecharges.size() > 1) {
                        ids = recharge.getRecharge_id() + "--";
                    } else if (i == 0 && selectedRecharges.size() == 1) {
                        ids = recharge.getRecharge_id();
                    } else if (i < selectedRecharges.size() - 1) {
                        ids = ids + recharge.getRecharge_id() + "--";
                    } else {
                        ids = ids + recharge.getRecharge_id();
                    }
                }
                if (ids != null && !ids.isEmpty()) {
                    map.put("business_event_id", ids);
                }
                // Finishing the mode runs onDestroyActionMode, which resets the selection and
                // refreshes; the update after it pushes the pruned list again.
                ActionMode mode = actionMode;
                if (mode != null) {
                    mode.finish();
                }
                rechargeAdapter.setRecharges(rechargeList);
                rechargeAdapter.notifyDataSetChanged();
            }
        }).setCancelClickListener(new MessageDialog.ConfirmDialogListener() {
            @Override
            public void onClick(MessageDialog l_) {
                l_.dismiss();
            }
        }).show();
    }

    /**
     * Stops the request timer and asks the agent to confirm the verified name with the typed
     * amount. Confirming sends the real request; declining cancels it in the cash-in case or just
     * closes the spinner.
     */
    void showSenderAfterVerify(String name, String verifiedAmount) {
        EventBus.getDefault().post(new AppEvent("StopTimer"));
        if (AppState.debugEnabled) {
            Log.e(logTag, "DialogShowSenderAfterVerify...");
        }
        String message = name + "\n" + amountField.getText().toString() + "FCFA";
        new MessageDialog(activity, 2).setTitleText("Nom du client & montant").setContentText(message)
                .setConfirmText(getResources().getString(R.string.confirm))
                .setConfirmClickListener(l_ -> onConfirmVerifiedName(l_))
                .setCancelText(getResources().getString(R.string.no))
                .setCancelClickListener(l_ -> onCancelVerifiedName(l_)).show();
    }

    /**
     * Handles two results: a picked contact, read in the order of the projection (name, number,
     * type), and the answer to the Bluetooth-enable request. After the latter, the paired devices
     * are listed with the text saved in printerAddress.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (AppState.debugEnabled) {
            Log.e(logTag, "2222onActivityResult...");
        }
        if (intent != null && requestCode == contactPickRequestCode) {
            Uri data = intent.getData();
            Log.i("data", data.toString());
            Cursor cursor = null;
            try {
                // The URI from the picker points at one phone row, so the first row is the chosen
                // contact.
                cursor = activity.getContentResolver()
                        .query(data, new String[]{"display_name", "data1", "data2"}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    setContact(cursor.getString(0), cursor.getString(1), cursor.getInt(2));
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        // Code 201 is the one initPrinter used for the enable request. resultCode is not read
        // here, and the adapter is queried in either case.
        if (requestCode == 201) {
            if (AppState.debugEnabled) {
                Log.e(logTag, "3333onActivityResult...");
            }
            try {
                BluetoothAdapter adapter = bluetoothAdapter;
                if (adapter == null) {
                    Toast.makeText(activity, "No bluetooth adapter available", Toast.LENGTH_LONG).show();
                    return;
                }
                Set<BluetoothDevice> bondedDevices = adapter.getBondedDevices();
                if (bondedDevices.size() > 0) {
                    showDevicesDialog(bondedDevices, printerAddress);
                }
            } catch (Exception e) {
                // The same accumulated text is both shown and kept, so repeated failures produce
                // an ever-longer message.
                String message = comment2Unused = comment2Unused + e.toString() + "\n InitPrinter \n";
                Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                if (AppState.debugEnabled) {
                    Log.e(logTag, "2Exception_message:" + comment2Unused);
                }
            }
        }
    }

    /**
     * Binds the layout, prepares the list and the two floating buttons, then loads the stored
     * client's recharges and shows their total.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        // The fragment instance is not kept across configuration changes, so these fields are
        // rebuilt each time.
        setRetainInstance(false);
        activity = getActivity();
        View view = inflater.inflate(R.layout.fragment_recharge, group, false);
        ButterKnife.bind(this, view);
        setupRecyclerView();
        fab_add.setVisibility(View.VISIBLE);
        // With no stored client, the add button does nothing, and a collect agent goes straight to
        // the send dialog. A client whose usage type is neither 1 nor 2 and whose commission
        // exceeds 50 is first asked whether to recharge from commission: yes opens the commission
        // PIN prompt, no opens the normal dialog.
        fab_add.setOnClickListener(new View.OnClickListener() {
            private void rechargeByCommission(MessageDialog dialog) {
                dialog.dismiss();
                showCommissionPinDialog();
            }

            private void rechargeNormally(MessageDialog dialog) {
                showSendMoneyDialog(activity, false);
                dialog.dismiss();
            }

            @Override
            public void onClick(View v) {
                if (MyApplication.getInstance().getPreferenceManager().getOnlyClient() != null) {
                    MyApplication.getInstance().getPreferenceManager().getOnlyClient();
                    if (MyApplication.getInstance().getPreferenceManager().getOnlyClient().isCollectAgent()) {
                        showSendMoneyDialog(activity, false);
                    } else if (MyApplication.getInstance().getPreferenceManager().getOnlyClient().getUsageTyp() != 1
                            && MyApplication.getInstance().getPreferenceManager().getOnlyClient().getUsageTyp() != 2
                            && MyApplication.getInstance().getPreferenceManager().getOnlyClient().getMontant_commission_actuel() > 50.0) {
                        new MessageDialog(activity, 2)
                                .setTitleText(getResources().getString(R.string.recharge_by_commission_title))
                                .setContentText(getResources().getString(R.string.recharge_by_commission_msg))
                                .setConfirmText(getResources().getString(R.string.yes))
                                .setConfirmClickListener(l_ -> rechargeByCommission(l_))
                                .setCancelText(getResources().getString(R.string.no))
                                .setCancelClickListener(l_ -> rechargeNormally(l_)).show();
                    } else {
                        showSendMoneyDialog(activity, false);
                    }
                }
            }
        });
        fab_remove.setVisibility(View.GONE);
        // The remove button shows only for a stored client with usage type 2 while cash-in is set,
        // and it opens the dialog in deposit mode.
        if (MyApplication.getInstance().getPreferenceManager().getOnlyClient() != null && AppState.isCashIn
                && MyApplication.getInstance().getPreferenceManager().getOnlyClient().getUsageTyp() == 2) {
            fab_remove.setVisibility(View.VISIBLE);
        }
        fab_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSendMoneyDialog(activity, true);
            }
        });
        if (MyApplication.getInstance().getPreferenceManager().getOnlyClient() != null
                && MyApplication.getInstance().getPreferenceManager().getOnlyClient() != null
                && MyApplication.getInstance().getPreferenceManager().getOnlyClient().recharges != null) {
            ArrayList list = rechargeList = MyApplication.getInstance().getPreferenceManager().getOnlyClient().recharges;
            rechargeAdapter.setRechargesWithSelection(list, selectedRecharges);
            // Sums the recharge amounts after removing the "(XFA)" suffix. Only values made of
            // digits and dots and longer than one character count: "1500(XFA)" adds the parsed
            // 1500, "5" is skipped for its length, and "1,500" is skipped because the comma fails
            // the pattern.
            double total = 0.0;
            for (Recharge recharge : MyApplication.getInstance().getPreferenceManager().getOnlyClient().recharges) {
                if (recharge.getAmount() != null) {
                    String value = recharge.getAmount().replace("(XFA)", "");
                    if (value != null && !value.isEmpty() && value.replace(".", "").matches("[0-9]+") && value.length() > 1) {
                        total += ChatHelper.parseAmount(value);
                    }
                }
            }
            String totalText = "Total: " + ChatHelper.formatAmount(total) + " FCFA";
            tv_total_amount.setText(totalText);
        }
        return view;
    }

    /**
     * Runs on the main thread, and the message string selects the case; most cases return.
     * "Refresh_CustoumerAdapter" and "PerformeFABOnClickRecharge" continue into the later checks
     * and end at the filter before the payment-logging section. "AmountNotEnough" and
     * "not_enough_money" bypass the large block and reach the failure dialog at the end.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppEvent event) {
        if (AppState.debugEnabled) {
            Log.e(logTag, "onMessageEvent...: " + event.getMessage());
        }
        // The dialog tells the agent they are sending money to themselves.
        if (event.getMessage().equals("SenderHasNotEnoughMoney")) {
            Dialog progress = progressDialog;
            if (progress != null) {
                progress.dismiss();
            }
            Dialog progress2 = progressDialog;
            if (progress2 != null) {
                progress2.dismiss();
            }
            new MessageDialog(this.activity, 3).setTitleText(getResources().getString(R.string.operation_failed))
                    .setContentText(getResources().getString(R.string.your_are_sending_money_to_yourself))
                    .setCancelText(getResources().getString(R.string.ok))
                    .setConfirmClickListener(new MessageDialog.ConfirmDialogListener() {
                @Override
                public void onClick(MessageDialog l_) {
                    l_.dismiss();
                }
            }).show();
            return;
        }
        if (event.getMessage().equals("SenderHasNotEnoughMoney")) {
            Dialog progress = progressDialog;
            if (progress != null) {
                progress.dismiss();
            }
            Dialog progress2 = progressDialog;
            if (progress2 != null) {
                progress2.dismiss();
            }
            new MessageDialog(this.activity, 3).setTitleText(getResources().getString(R.string.not_enough_money))
                    .setContentText(getResources().getString(R.string.not_enough_money))
                    .setCancelText(getResources().getString(R.string.ok))
                    .setConfirmClickListener(new MessageDialog.ConfirmDialogListener() {
                @Override
                public void onClick(MessageDialog l_) {
                    l_.dismiss();
                }
            }).show();
            return;
        }
        if (event.getMessage().equals("YourReceiveMoney")) {
            Dialog progress = progressDialog;
            if (progress != null) {
                progress.dismiss();
            }
            Dialog progress2 = progressDialog;
            if (progress2 != null) {
                progress2.dismiss();
            }
            new MessageDialog(this.activity, 2).setTitleText(getResources().getString(R.string.operation_succeeed))
                    .setContentText(getResources().getString(R.string.operation_succeeed))
                    .setCancelText(getResources().getString(R.string.ok))
                    .setConfirmClickListener(new MessageDialog.ConfirmDialogListener() {
                @Override
                public void onClick(MessageDialog l_) {
                    l_.dismiss();
                    // Only the OK press opens the payments notification screen.
                    Intent intent = new Intent(activity, ActivityPaymentsNotification.class);
                    startActivity(intent);
                }
            }).show();
            return;
        }
        if (AppState.debugEnabled) {
            Log.e(logTag, "onBus11...: Refresh_Bus");
        }
        // Nothing is done here for this message.
        if (event.getMessage().equals("ShutDown")) {
            return;
        }
        // The dismiss is wrapped because progressDialog may be null. The event's notice text and
        // title are shown only when notice dialogs are enabled; otherwise a generic failure dialog
        // appears.
        if (event.getMessage().equals("isMaintenance")) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {}
            String message = getResources().getString(R.string.not_enough_money);
            if (AppState.showNoticeDialogs) {
                showConfirmedDialog(event.getNoticeText(), event.getNoticeTitle());
            } else {
                new MessageDialog(this.activity, 3).setTitleText(getResources().getString(R.string.operation_failed))
                        .setContentText(message).setCancelClickListener(Dialog::dismiss).show();
            }
            return;
        }
        if (event.getMessage().equals("isNewUpdateAvailable")) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {}
            if (AppState.showNoticeDialogs) {
                showConfirmedDialog(event.getNoticeText(), event.getNoticeTitle());
            }
            return;
        }
        // showConfirmedDialog takes the description first and the title second, so here the
        // failure text is the body and the shortfall text is the heading.
        if (event.getMessage().equals("BuyFeesNotConfirmed")) {
            Dialog progress = progressDialog;
            if (progress != null) {
                progress.dismiss();
            }
            showConfirmedDialog(getResources().getString(R.string.operation_failed),
                    getResources().getString(R.string.not_enough_money));
            return;
        }
        // With deliveries 1, 2 and 3, the first and third are processed and the second is skipped.
        // The flag is flipped before the client check, so a delivery with no stored client still
        // counts.
        if (event.getMessage().equals("BuyFeesConfirmed")) {
            // The event may arrive twice; handle only every other delivery
            if (buyFeesHandled) {
                buyFeesHandled = false;
                return;
            }
            buyFeesHandled = true;
            Client client = MyApplication.getInstance().getPreferenceManager().getOnlyClient();
            if (client == null) {
                return;
            }
            Dialog progress = progressDialog;
            if (progress != null) {
                progress.dismiss();
            }
            Dialog progress2 = progressDialog;
            if (progress2 != null) {
                progress2.dismiss();
            }
            Dialog progress3 = progressDialog;
            if (progress3 != null) {
                progress3.dismiss();
            }
            if (blocked) {
                return;
            }
            // Needs a prior PayRequestSent and a successful event. It records a Recharge whose new
            // balance is the old one plus the typed amount (2000 and "500" give 2500), copies the
            // commission rate and amount from pendingPayEvent, saves the client and sends it
            // through updateClient.
            if (pendingPayEvent != null && event.isSuccess()) {
                double solde_actuel = MyApplication.getInstance().getPreferenceManager().getOnlyClient().getSolde_actuel();
                ArrayList<Recharge> recharges = MyApplication.getInstance().getPreferenceManager().getOnlyClient().getRecharges();
                if (recharges == null) {
                    recharges = new ArrayList<>();
                }
                Recharge recharge = new Recharge();
                recharge.setAmount(amountField.getText().toString());
                recharge.setPay_date(new SimpleDateFormat("yyyy.MM.dd_HH:mm:ss").format(new Date()));
                recharge.setOld_solde(solde_actuel);
                double newSolde = solde_actuel + Double.parseDouble(amountField.getText().toString());
                client.setSolde_actuel(newSolde);
                client.setCommission(pendingPayEvent.getCommissionRate());
                client.setMontant_commission_actuel(pendingPayEvent.getCommissionAmount());
                MyApplication.getInstance().getPreferenceManager().setOnlyClient(client);
                recharge.setNew_solde(newSolde);
                recharges.add(recharge);
                MyApplication.getInstance().getPreferenceManager().getOnlyClient().setRecharges(recharges);
                // updateClient also appends the recharge to this screen's list when no customer
                // record is open.
                updateClient(recharge);
            }
            // Shown even when no recharge was recorded above.
            showConfirmedDialog(getResources().getString(R.string.thanks_for_recharge),
                    getResources().getString(R.string.operation_succeeed));
            return;
        }
        // The reported balance replaces the stored one and the commission goes to zero.
        if (event.getMessage().equals("AccountRecharge")) {
            Client client = MyApplication.getInstance().getPreferenceManager().getOnlyClient();
            client.setSolde_actuel(event.getBalance());
            client.setMontant_commission_actuel(0.0);
            MyApplication.getInstance().getPreferenceManager().setOnlyClient(client);
            Dialog progress = progressDialog;
            if (progress != null) {
                progress.dismiss();
            }
            new MessageDialog(this.activity, 2).setTitleText(getResources().getString(R.string.operation_succeeed))
                    .setContentText(getResources().getString(R.string.operation_succeeed))
                    .setConfirmText(getResources().getString(R.string.ok))
                    .setConfirmClickListener(Dialog::dismiss).show();
            return;
        }
        // Stores the event for the BuyFeesConfirmed step, then starts the operator payment. With a
        // fixed amount configured, a USSD code with that amount is dialled for either of the two
        // operator keys. Otherwise collect mode calls requestPayment and normal mode dials a code
        // with the typed amount. Other operators start nothing.
        if (event.getMessage().equals("PayRequestSent")) {
            pendingPayEvent = event;
            // The operator comparison is lower-cased with Locale.ROOT, so case differences in the
            // stored key do not matter.
            if (AppState.useFixedUssdAmount && AppState.defaultOperator.toLowerCase(Locale.ROOT).equals("orange")) {
                sendUssd("#150*14*" + AppState.orangeDepositCode + "*" + AppState.fixedUssdAmount + "#");
            } else if (AppState.useFixedUssdAmount && AppState.defaultOperator.toLowerCase(Locale.ROOT).equals("mtn")) {
                sendUssd("*126*4*" + AppState.mtnDepositCode + "*" + AppState.fixedUssdAmount + "#");
            } else if (amountField != null) {
                String operator = AppState.defaultOperator;
                Locale locale = Locale.ROOT;
                if (operator.toLowerCase(locale).equals("orange")) {
                    // In collect mode the typed amount is saved to AppState.rechargeAmount before
                    // requestPayment, which reads it for the USSD code.
                    if (AppState.collectMode) {
                        AppState.rechargeAmount = amountField.getText().toString();
                        requestPayment(MyApplication.getInstance().getPreferenceManager().getOnlyClient(),
                                AppState.rechargeAmount, phoneField.getText().toString(), false);
                    } else {
                        sendUssd("#150*14*" + AppState.orangeDepositCode + "*" + amountField.getText().toString() + "#");
                    }
                } else if (AppState.defaultOperator.toLowerCase(locale).equals("mtn")) {
                    if (AppState.collectMode) {
                        AppState.rechargeAmount = amountField.getText().toString();
                        requestPayment(MyApplication.getInstance().getPreferenceManager().getOnlyClient(),
                                AppState.rechargeAmount, phoneField.getText().toString(), true);
                    } else {
                        sendUssd("*126*4*" + AppState.mtnDepositCode + "*" + amountField.getText().toString() + "#");
                    }
                }
            }
            return;
        }
        // Manual top-up entry. The typed value is added to the stored balance when a customer
        // record is open and a client is stored (1000 and "250,5" give 1250.5), recorded as a
        // Recharge and sent through updateClient.
        if (event.getMessage().equals("Refresh_CustoumerAdapter")) {
            Toast.makeText(getActivity(), getString(R.string.change_succeed), Toast.LENGTH_SHORT).show();
        } else if (event.getMessage().equals("PerformeFABOnClickRecharge")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
            EditText amountInput = new EditText(this.activity);
            // Numeric keyboard for the amount.
            amountInput.setInputType(2);
            builder.setMessage(getString(R.string.amount_to_send));
            builder.setTitle(getString(R.string.recharge_account));
            builder.setView(amountInput);
            builder.setPositiveButton(getString(R.string.save),
                    new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface di, int which) {
                    String value = amountInput.getText().toString();
                    if (!value.isEmpty()) {
                        if (ActivityCustomer.clientData != null
                                && MyApplication.getInstance().getPreferenceManager().getOnlyClient() != null) {
                            ArrayList<Recharge> recharges = MyApplication.getInstance().getPreferenceManager().getOnlyClient().getRecharges();
                            if (recharges == null) {
                                recharges = new ArrayList<>();
                            }
                            Recharge recharge = new Recharge();
                            recharge.setAmount(value);
                            recharge.setPay_date(new SimpleDateFormat("yyyy.MM.dd_HH:mm:ss").format(new Date()));
                            double solde_actuel = MyApplication.getInstance().getPreferenceManager().getOnlyClient().getSolde_actuel();
                            recharge.setOld_solde(solde_actuel);
                            double newSolde = solde_actuel + Double.parseDouble(value.replace(",", "."));
                            MyApplication.getInstance().getPreferenceManager().getOnlyClient().setSolde_actuel(newSolde);
                            recharge.setNew_solde(newSolde);
                            recharges.add(recharge);
                            MyApplication.getInstance().getPreferenceManager().getOnlyClient().setRecharges(recharges);
                            updateClient(recharge);
                        }
                    } else {
                        Toast.makeText(activity, getString(R.string.invalid), Toast.LENGTH_SHORT).show();
                    }
                }
            });
            builder.setNegativeButton(getString(R.string.cancel),
                    new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface di, int which) {}
            });
            builder.show();
        }
        // Writes the bare formatted amounts, without the label prefixes used in the dialog.
        if (event.getMessage().equals("RefreshInfo") && MyApplication.getInstance().getPreferenceManager().getOnlyClient() != null) {
            String balance = ChatHelper.formatAmount(MyApplication.getInstance().getPreferenceManager().getOnlyClient().getSolde_actuel()) + " FCFA";
            TextView balanceText = balanceView;
            if (balanceText != null) {
                balanceText.setText(balance);
            }
            String commission = ChatHelper.formatAmount(MyApplication.getInstance().getPreferenceManager().getOnlyClient().getMontant_commission_actuel()) + " FCFA";
            TextView commissionText = commissionView;
            if (commissionText != null) {
                commissionText.setText(commission);
            }
            Dialog progress = progressDialog;
            if (progress != null) {
                progress.dismiss();
            }
            return;
        }
        // Both refresh events only close the spinner here.
        if (event.getMessage().equals("Refresh_Bus")) {
            Dialog progress = progressDialog;
            if (progress != null) {
                progress.dismiss();
            }
            return;
        }
        if (event.getMessage().equals("Refresh_Customer")) {
            Dialog progress = progressDialog;
            if (progress != null) {
                progress.dismiss();
            }
            return;
        }
        // A disabled account only shows a toast; the session is left as is.
        if (event.getMessage().equals("AccountDisable")) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {}
            Toast.makeText(this.activity, getResources().getString(R.string.account_disable), Toast.LENGTH_LONG).show();
            return;
        }
        // Everything below handles status and result messages. The two shortfall messages skip
        // this block and reach the failure dialog at the end of the method.
        if (!event.getMessage().equals("AmountNotEnough") && !event.getMessage().equals("not_enough_money")) {
            if (event.getMessage().equals("is_no_account")) {
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {}
                String message = getResources().getString(R.string.is_no_account);
                new MessageDialog(this.activity, 3).setTitleText(getResources().getString(R.string.operation_failed))
                        .setContentText(message).setCancelText(getResources().getString(R.string.ok))
                        .setCancelClickListener(Dialog::dismiss).show();
                return;
            }
            if (event.getMessage().equals("is_no_account")) {
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {}
                String message = getResources().getString(R.string.is_amount_too_low);
                new MessageDialog(this.activity, 3).setTitleText(getResources().getString(R.string.operation_failed))
                        .setContentText(message).setCancelText(getResources().getString(R.string.ok))
                        .setCancelClickListener(Dialog::dismiss).show();
                return;
            }
            // Acts only while a request is outstanding with a known id. If no queue size has been
            // reported, the spinner is closed and the payment status is requested from the server.
            if (event.getMessage().equals("RequestTimerStop")) {
                if (requestSent && !AppState.lastRequestType.equals("na")) {
                    String queue = queueSize;
                    if (queue != null && !queue.equals("na")) {
                        if (MyApplication.getInstance().getPreferenceManager().getOnlyClient() != null
                                && MyApplication.getInstance().getPreferenceManager().getOnlyClient().getDepot_wait_time() != null
                                && MyApplication.getInstance().getPreferenceManager().getOnlyClient().getDepot_wait_time().length() > 2) {
                            Long.parseLong(MyApplication.getInstance().getPreferenceManager().getOnlyClient().getDepot_wait_time());
                        }
                        Long.parseLong(queueSize);
                    } else {
                        Dialog progress = progressDialog;
                        if (progress != null && progress.isShowing()) {
                            progressDialog.dismiss();
                        }
                        try {
                            checkPayStatus();
                        } catch (Exception e) {
                            if (AppState.debugEnabled) {
                                Log.e(logTag, "Error_exception");
                            }
                        }
                    }
                }
                return;
            }
            // These timer messages end here without any action in this fragment.
            if (event.getMessage().equals("StopTimer")) {
                return;
            }
            if (event.getMessage().equals("StartTimer")) {
                return;
            }
            if (event.getMessage().equals("RestartTimer")) {
                return;
            }
            // A name longer than three characters is treated as a verification reply. A
            // three-character value does not qualify and falls through to the later PayStatus
            // checks.
            if (event.getMessage().equals("PayStatus") && event.getVerifyName() != null && event.getVerifyName().length() > 3) {
                AppState.isVerifyRequested = false;
                showSenderAfterVerify(event.getVerifyName(), amount);
                return;
            }
            // Records the server queue size, which stops the timer path from polling, and changes
            // the spinner text to a longer-wait notice.
            if (event.getMessage().equals("process_queue_size") && event.getValue() != null) {
                queueSize = event.getValue();
                Dialog progress = progressDialog;
                if (progress != null && progress.isShowing()) {
                    try {
                        progressDialog.setMessage("Veuillez patienter,l´execution prendra un peu de temps...");
                    } catch (Exception e) {}
                }
                return;
            }
            // Only the value "1" counts; the spinner is closed and the change-success toast is
            // shown.
            if (event.getMessage().equals("depot_aboard") && event.getValue() != null && event.getValue().equals("1")) {
                Dialog progress = progressDialog;
                if (progress != null && progress.isShowing()) {
                    try {
                        progressDialog.dismiss();
                    } catch (Exception e) {}
                }
                Toast.makeText(this.activity, getResources().getString(R.string.change_succeed), Toast.LENGTH_LONG)
                        .show();
                return;
            }
            // The server-sent text replaces the spinner message while the spinner is showing.
            if (event.getMessage().equals("retrait_message") && event.getValue() != null) {
                Dialog progress = progressDialog;
                if (progress != null && progress.isShowing()) {
                    try {
                        progressDialog.setMessage(event.getValue());
                    } catch (Exception e) {}
                }
                return;
            }
            // On the first non-success reply, the spinner keeps waiting with a message. On the
            // second, the spinner is closed and the comment form opens so the agent can file a
            // request about the unprocessed payment.
            if (event.getMessage().equals("PayStatus") && !event.getValue().equals("SUCCEED")) {
                if (awaitingStatus) {
                    try {
                        progressDialog.dismiss();
                    } catch (Exception e) {}
                    showRequestForm();
                    return;
                }
                awaitingStatus = true;
                Dialog progress = progressDialog;
                if (progress != null && progress.isShowing()) {
                    try {
                        progressDialog.setMessage("Veuillez patienter quelque instant...");
                    } catch (Exception e) {}
                } else {
                    // Replaces progressDialog when the existing one is not showing, so later code
                    // works on this new instance.
                    ProgressDialog dialog = progressDialog = new ProgressDialog(this.activity);
                    try {
                        dialog.setMessage("Veuillez patienter quelque instant...");
                        progressDialog.show();
                    } catch (Exception e) {}
                }
                return;
            }
            // Used both by the success dialog and by the payment record further down.
            DateFormat format = new SimpleDateFormat("yyyy.MM.dd_HH:mm:ss");
            // Success ends the transaction. The SMS balance text, when present, replaces the
            // balance label, and clearing the request id stops further polling. No Payment is
            // recorded on this path.
            if (event.getMessage().equals("PayStatus") && event.getValue() != null && event.getValue().equals("SUCCEED")) {
                Dialog progress = progressDialog;
                if (progress != null && progress.isShowing()) {
                    progressDialog.dismiss();
                }
                paymentStatus = "reussi";
                if (event.getSmsBalance() != null) {
                    TextView balanceText = balanceView;
                    if (balanceText != null) {
                        balanceText.setText(event.getSmsBalance());
                    }
                }
                String date = format.format(new Date());
                String message = "Numéro: " + phoneField.getText().toString() + "\n Montant recu: " + amountField.getText().toString()
                        + " FCFA\n Status du paiement: " + paymentStatus + "\n Date de paiement: " + date;
                new MessageDialog(this.activity, 2).setTitleText("Operation réussie!").setContentText(message)
                        .setConfirmText(getResources().getString(R.string.ok)).setConfirmClickListener(Dialog::dismiss).show();
                AppState.lastRequestType = "na";
                transactionPending = false;
                return;
            }
            // Agent shortfall from a PayStatus event; the dialog's OK also closes the spinner.
            if (event.getMessage().equals("PayStatus") && event.getAgentBalanceNotEnough() != null
                    && event.getAgentBalanceNotEnough() != null && event.getAgentBalanceNotEnough().equals("1")) {
                new MessageDialog(this.activity, 3).setTitleText("Solde insuffisant")
                        .setContentText("Votre solde est insuffisant, veuillez contacter votre super agent et l'approvisionner ou recharger à travers un numéro mobile Money")
                        .setConfirmText(getResources().getString(R.string.ok))
                        .setConfirmClickListener(l_ -> onInsufficientBalanceDismissed(l_))
                        .show();
                transactionPending = false;
                return;
            }
            // Only a confirmed payment (Send_confirmation) is recorded below; Requet_Send and
            // Send_not_work are only shown, and any other event ends here.
            boolean confirmed = event.getMessage().equals("Send_confirmation");
            if (!confirmed && !event.getMessage().equals("Requet_Send") && !event.getMessage().equals("Send_not_work")) {
                return;
            }
            Client client = MyApplication.getInstance().getPreferenceManager().getOnlyClient();
            if (AppState.debugEnabled && client != null) {
                Log.e(logTag, "your_old_solde:" + client.getSolde_actuel());
            }
            // For each of the three messages, the reported balance and commission replace the
            // stored values before any record is built. The commission label shows the raw double,
            // so 150 appears as "150.0".
            if (event.getNewSolde() != null && !event.getNewSolde().isEmpty() && client != null) {
                double newSolde = Double.parseDouble(event.getNewSolde().replace(",", "."));
                client.setSolde_actuel(newSolde);
                if (event.getCurrentComis() != null && !event.getCurrentComis().isEmpty()) {
                    double currentComis = Double.parseDouble(event.getCurrentComis().replace(",", "."));
                    if (AppState.debugEnabled) {
                        Log.e(logTag, "22222your_current_comis:" + event.getCurrentComis());
                        Log.e(logTag, "111your_current_comis_valuee_double:" + currentComis);
                    }
                    client.setMontant_commission_actuel(currentComis);
                    String commissionText = getResources().getString(R.string.solde_comiss) + currentComis
                            + " FCFA";
                    TextView commissionLabel = commissionView;
                    if (commissionLabel != null) {
                        commissionLabel.setText(commissionText);
                    }
                }
                String balanceText = getResources().getString(R.string.current_balance)
                        + ChatHelper.formatAmount(newSolde) + " FCFA";
                TextView balanceLabel = balanceView;
                if (balanceLabel != null) {
                    balanceLabel.setText(balanceText);
                }
                MyApplication.getInstance().getPreferenceManager().setOnlyClient(client);
            }
            if (AppState.debugEnabled && client != null) {
                Log.e(logTag, "2your_New_solde:" + client.getSolde_actuel());
            }
            // Same fallback to the typed amount as the receiver uses.
            if (amountField != null) {
                String currentAmount = amount;
                if (currentAmount != null && (currentAmount.isEmpty() || amount.equals("null") || amount.equals("na"))) {
                    amount = amountField.getText().toString();
                }
            }
            // Cleared for all three messages, including a failed send.
            transactionPending = false;
            if (AppState.transferRequests == null) {
                AppState.transferRequests = new ArrayList<>();
            }
            if (AppState.currentTransfer == null) {
                AppState.currentTransfer = new Transfer();
            }
            AppState.currentTransfer.setAmount(amount);
            if (!AppState.lastRequestType.equals("na")) {
                AppState.currentTransfer.setPaymentId(AppState.lastRequestType);
            }
            if (AppState.isDeposit) {
                AppState.currentTransfer.setPayMethod("Depot");
            } else {
                AppState.currentTransfer.setPayMethod("Retrait");
            }
            AppState.currentTransfer.setOperator(AppState.defaultOperator);
            EditText phone = phoneField;
            if (phone != null) {
                AppState.currentTransfer.setNumber(phone.getText().toString());
            }
            AppState.currentTransfer.setName(AppState.lastPaymentStatus);
            AppState.lastPaymentStatus = "Inconnue";
            double commission;
            double newCommission;
            double montant_commission_actuel;
            // Commission is computed as in the receiver: the client rate (1.0 without a client)
            // times ChatHelper.getCommissionRate for the deposit or withdrawal kind, divided by
            // 100. Rate 1.5 with a returned 200 gives 3. A missing amount ("na" or empty) gives 0
            // for either kind.
            if (!AppState.lastAlertText.equals("na") && !AppState.isVerifyRequested) {
                double commissionRate = MyApplication.getInstance().getPreferenceManager().getOnlyClient() != null
                        ? MyApplication.getInstance().getPreferenceManager().getOnlyClient().getCommission() : 1.0;
                String currentAmount;
                double operationRate;
                if (AppState.isDeposit && (currentAmount = amount) != null && !currentAmount.equals("na") && !amount.isEmpty()) {
                    operationRate = ChatHelper.getCommissionRate(Double.parseDouble(amount.replace(",", ".")), "depot");
                } else {
                    String otherAmount = amount;
                    if (otherAmount == null || otherAmount.equals("na") || amount.isEmpty()) {
                        operationRate = 0.0;
                    } else {
                        operationRate = ChatHelper.getCommissionRate(Double.parseDouble(amount.replace(",", ".")), "retrait");
                    }
                }
                commission = commissionRate * operationRate / 100.0;
                if (MyApplication.getInstance().getPreferenceManager().getOnlyClient() != null) {
                    montant_commission_actuel = MyApplication.getInstance().getPreferenceManager().getOnlyClient().getMontant_commission_actuel();
                    newCommission = MyApplication.getInstance().getPreferenceManager().getOnlyClient().getMontant_commission_actuel() + commission;
                } else {
                    montant_commission_actuel = 0.0;
                    newCommission = 0.0;
                }
                if (AppState.debugEnabled) {
                    Log.e(logTag, "val:" + commission);
                }
                AppState.currentTransfer.setCommission(commission);
            } else {
                commission = 0.0;
                montant_commission_actuel = 0.0;
                newCommission = 0.0;
            }
            // Base record shared by the three messages. The Send_confirmation branch then
            // overwrites several fields, and only that branch stores the record.
            Payment payment = new Payment();
            payment.setNew_commission(newCommission);
            payment.setOld_commission(montant_commission_actuel);
            payment.setCommission(commission);
            payment.setAmount(AppState.lastAlertText);
            EditText phone2 = phoneField;
            if (phone2 != null) {
                payment.setNumber(phone2.getText().toString());
            }
            if (event.getSmsMessage() != null && !event.getSmsMessage().isEmpty()) {
                payment.setRcv_confirmed_sms(event.getSmsMessage());
            }
            if (balanceView != null && event.getSmsBalance() != null && !event.getSmsBalance().isEmpty()) {
                payment.setRcv_sms_your_balance(event.getSmsBalance());
                balanceView.setText(event.getSmsBalance());
            }
            payment.setStatus("SUCCEED");
            if (event.getOldSolde() != null && !event.getOldSolde().isEmpty()) {
                payment.setOld_solde(Double.parseDouble(event.getOldSolde().replace(",", ".")));
            }
            if (event.getNewSolde() != null && !event.getNewSolde().isEmpty()) {
                payment.setNew_solde(Double.parseDouble(event.getNewSolde().replace(",", ".")));
            }
            if (!AppState.lastRequestType.equals("na")) {
                payment.setBusiness_client_payment_id(AppState.lastRequestType);
            }
            String payDate = format.format(new Date());
            payment.setPay_date(payDate);
            if (AppState.isDeposit) {
                payment.setPay_methode("Depot");
            } else {
                payment.setPay_methode("Retrait");
            }
            payment.setOperator(AppState.defaultOperator);
            payment.setName(AppState.lastPaymentStatus);
            payment.setCommission(commission);
            Client client1 = MyApplication.getInstance().getPreferenceManager().getOnlyClient();
            // Only a confirmed payment adds its transfer to the shared list.
            if (confirmed) {
                AppState.transferRequests.add(AppState.currentTransfer);
                selectedIndex = AppState.transferRequests.size() - 1;
            }
            // A filed request is added to AppState.requestHistory, which onPause saves.
            if (event.getMessage().equals("Requet_Send")) {
                Toast.makeText(this.activity, getResources().getString(R.string.requet_succeed), Toast.LENGTH_LONG)
                        .show();
                if (AppState.requestHistory == null) {
                    AppState.requestHistory = new ArrayList<>();
                }
                AppState.requestHistory.add(AppState.currentRequest);
            } else if (event.getMessage().equals("Send_confirmation")) {
                // Saves the payment with its number replaced by AppState.currentBalanceText, the
                // phone number sendRequest captured. Its commission is recomputed as the client's
                // current commission amount times lastAlertText, divided by 100: 40 and "1000"
                // give 400. It then offers to print a receipt.
                if (AppState.debugEnabled) {
                    Log.e(logTag, "Send_confirmation...");
                }
                Toast.makeText(this.activity, getResources().getString(R.string.payement_sucess), Toast.LENGTH_LONG)
                        .show();
                if (AppState.transferRequests == null) {
                    AppState.transferRequests = new ArrayList<>();
                }
                // lastAlertText must hold a number here. sendRequest sets it from the amount field
                // in every mode except commission recharge.
                double paidCommission = (MyApplication.getInstance().getPreferenceManager().getOnlyClient() != null
                        ? MyApplication.getInstance().getPreferenceManager().getOnlyClient().getMontant_commission_actuel() : 0.0)
                        * Double.parseDouble(AppState.lastAlertText.replace(",", ".")) / 100.0;
                if (AppState.debugEnabled) {
                    Log.e(logTag, "val:" + paidCommission);
                }
                payment.setAmount(AppState.lastAlertText);
                payment.setNumber(AppState.currentBalanceText);
                payment.setStatus("SUCCEED");
                if (!AppState.lastRequestType.equals("na")) {
                    payment.setBusiness_client_payment_id(AppState.lastRequestType);
                }
                payment.setPay_date(payDate);
                if (AppState.isDeposit) {
                    payment.setPay_methode("Depot");
                } else {
                    payment.setPay_methode("Retrait");
                }
                payment.setOperator(AppState.defaultOperator);
                payment.setName(AppState.lastPaymentStatus);
                payment.setCommission(paidCommission);
                if (MyApplication.getInstance().getPreferenceManager().getOnlyClient() != null) {
                    ArrayList<Payment> payments1 = MyApplication.getInstance().getPreferenceManager().getOnlyClient().getPayments();
                    if (payments1 == null) {
                        payments1 = new ArrayList<>();
                    }
                    payments1.add(payment);
                    client1.setPayments(payments1);
                    MyApplication.getInstance().getPreferenceManager().setOnlyClient(client1);
                }
                // The receipt is built only when the agent accepts; initPrinter then asks for the
                // printer and prints once connected.
                new MessageDialog(this.activity, 2).setTitleText(getResources().getString(R.string.print_receipt_title))
                        .setContentText(getResources().getString(R.string.print_receipt_msg))
                        .setConfirmText(getResources().getString(R.string.ok))
                        .setConfirmClickListener(new MessageDialog.ConfirmDialogListener() {
                    @Override
                    public void onClick(MessageDialog l_) {
                        l_.dismiss();
                        // The receipt has one line each for client, operation (deposit when
                        // isCashIn), operator, date, number, amount, status, print date and
                        // company. Both dates use the yyyy-MM-dd pattern.
                        String receipt = getResources().getString(R.string.print_client) + "Anonymous\n";
                        String withOperation = (AppState.isCashIn
                                ? receipt + getResources().getString(R.string.print_operation) + "Depot\n"
                                : receipt + getResources().getString(R.string.print_operation) + "Retrait\n")
                                + getResources().getString(R.string.print_operateur) + AppState.defaultOperator + "\n";
                        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.GERMANY);
                        Date time = Calendar.getInstance().getTime();
                        String withDate = withOperation + getResources().getString(R.string.print_date)
                                + dateFormat.format(time) + "\n";
                        String withNumber = withDate + getResources().getString(R.string.print_number)
                                + AppState.currentBalanceText + "\n";
                        String withAmount = withNumber + getResources().getString(R.string.print_montant)
                                + AppState.lastAlertText + " FCFA\n";
                        String withStatus = withAmount + getResources().getString(R.string.print_status) + "Envoyer\n";
                        String withPrintDate = withStatus + getResources().getString(R.string.print_printdate)
                                + dateFormat.format(time) + "\n";
                        String fullReceipt = withPrintDate + getResources().getString(R.string.print_company);
                        initPrinter(fullReceipt);
                    }
                }).setCancelText(getResources().getString(R.string.no))
                        .setCancelClickListener(new MessageDialog.ConfirmDialogListener() {
                    @Override
                    public void onClick(MessageDialog l_) {
                        l_.dismiss();
                    }
                }).show();
            } else if (event.getMessage().equals("Send_not_work") && AppState.isSettingsOpen) {
                // Failures are shown only while settings are open. The message text comes from
                // ChatHelper.getPaymentFailedMessage for the event value.
                String response = ChatHelper.getPaymentFailedMessage(this.activity, event.getValue());
                if (AppState.debugEnabled) {
                    Log.e(logTag, "ParsingMTNResponse:" + response);
                }
                new MessageDialog(this.activity, 3).setTitleText(getResources().getString(R.string.payment_failedtitle))
                        .setContentText(response).setConfirmText(getResources().getString(R.string.ok))
                        .setConfirmClickListener(new MessageDialog.ConfirmDialogListener() {
                    @Override
                    public void onClick(MessageDialog l_) {
                        l_.dismiss();
                    }
                }).show();
            }
            return;
        }
        // Reached only by "AmountNotEnough" and "not_enough_money".
        try {
            progressDialog.dismiss();
        } catch (Exception e) {}
        String message = getResources().getString(R.string.not_enough_money);
        new MessageDialog(this.activity, 3).setTitleText(getResources().getString(R.string.operation_failed))
                .setContentText(message).setCancelClickListener(Dialog::dismiss).show();
    }

    /**
     * Broadcasts sent while the fragment is paused are not received here. Pending request history
     * is saved at the same time.
     */
    @Override
    public void onPause() {
        MyApplication.markPaused();
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(statusReceiver);
        if (AppState.requestHistory != null) {
            MyApplication.getInstance().getPreferenceManager().setRequests(AppState.requestHistory);
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Runs for every request code, including the SMS, call and location requests.
        loadContacts();
    }

    /**
     * Registration for "fcm" matches the unregister in onPause. The transfer list is reloaded from
     * preferences, replacing entries that were added in memory without a setTransferRequests call.
     */
    @Override
    public void onResume() {
        super.onResume();
        MyApplication.markResumed();
        LocalBroadcastManager.getInstance(activity).registerReceiver(statusReceiver, new IntentFilter("fcm"));
        AppState.transferRequests = MyApplication.getInstance().getPreferenceManager().getTransferRequests();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (AppState.debugEnabled) {
            Log.e(logTag, "onStart20212...");
        }
        // Paired with the unregister in onStop, so onEvent only runs while the fragment is
        // started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        if (AppState.debugEnabled) {
            Log.e(logTag, "onStop...");
        }
        EventBus.getDefault().unregister(this);
        // The printer link is closed whenever the fragment stops, so a receipt must be printed
        // while the fragment is visible.
        try {
            closePrinter();
        } catch (IOException e) {
            if (AppState.debugEnabled) {
                e.printStackTrace();
            }
        }
        super.onStop();
    }

    /**
     * OK sends a verify-only request first; No sends the payment straight away.
     */
    void showVerifyNumberDialog() {
        new MessageDialog(activity, 2).setTitleText(getResources().getString(R.string.depot_verify_number_title))
                .setContentText(getResources().getString(R.string.depot_verify_number_msg))
                .setConfirmText(getResources().getString(R.string.ok))
                .setConfirmClickListener(l_ -> onVerifyNumberConfirmed(l_))
                .setCancelText(getResources().getString(R.string.no))
                .setCancelClickListener(new MessageDialog.ConfirmDialogListener() {
            @Override
            public void onClick(MessageDialog l_) {
                l_.dismiss();
                sendRequest(false);
            }
        }).show();
    }

    /**
     * Like showPinDialog, but the number and amount lines appear only for data bundles. The dialog
     * is kept in pinDialog so onCommissionPinEntered can dismiss it.
     */
    void showCommissionPinDialog() {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(1);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        EditText text = new EditText(activity);
        text.setText("");
        text.setHint(getString(R.string.enter_your_pin));
        text.setInputType(18);
        text.setGravity(81);
        String header = "\n" + getString(R.string.enter_your_pin) + "\n";
        if (AppState.isDataBundle) {
            header = getString(R.string.transactoion_info_msg);
        }
        String message;
        if (MyApplication.getInstance().getPreferenceManager().getOnlyClient() != null
                && MyApplication.getInstance().getPreferenceManager().getOnlyClient().getName() != null) {
            message = header + MyApplication.getInstance().getPreferenceManager().getOnlyClient().getName() + "\n";
        } else {
            message = header + "Administrateur\n";
        }
        if (AppState.isDataBundle) {
            if (phoneField != null) {
                message = message + phoneField.getText().toString() + "\n";
            }
            if (amountField != null) {
                message = message + amountField.getText().toString() + " FCFA\n";
            }
        }
        builder.setMessage(message);
        builder.setTitle(getString(R.string.details_transaction));
        layout.addView(text);
        builder.setView(layout);
        builder.setPositiveButton(getString(R.string.send),
                (di, which) -> onCommissionPinEntered(text, di, which));
        builder.setNegativeButton(getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int which) {}
        });
        pinDialog = builder.show();
    }

    /**
     * Entry point from the dialog's confirm button; validation and sending happen in
     * validateAndSend.
     */
    public void saveInfo(boolean isDeposit) {
        if (AppState.debugEnabled) {
            Log.e(logTag, "SaveInfo....isSelected:" + isSelected);
        }
        validateAndSend(isDeposit);
    }

    /**
     * Multi-line comment form for an unprocessed payment. Confirming passes the text to
     * onCommentEntered; an empty entry still closes the dialog before the toast.
     */
    void showRequestForm() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(1);
        EditText text = new EditText(activity);
        text.setInputType(1);
        text.setSingleLine(false);
        text.setImeOptions(1073741824);
        text.setHint(getResources().getString(R.string.comment));
        layout.addView(text);
        builder.setMessage(getResources().getString(R.string.request_form_fill_title));
        builder.setTitle(getResources().getString(R.string.request_form_fill_msg));
        builder.setView(layout);
        builder.setPositiveButton(getResources().getString(R.string.confirm),
                (di, which) -> onCommentEntered(text, di, which));
        builder.setNegativeButton(getResources().getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int which) {}
        });
        builder.show();
    }

    /**
     * Cancels the request in flight. It stops the timer, then does one of three things: posts a
     * cancel request when the last send used the internet; texts the client id with a "1" between
     * separators when the last send used SMS and the agent's own number is known; or first asks
     * for the numbers when that number is not known.
     */
    void sendCancelOperation() {
        if (AppState.debugEnabled) {
            Log.e(logTag, "SendCancelOperation....");
        }
        EventBus.getDefault().post(new AppEvent("StopTimer"));
        Map map = new HashMap<>();
        map.put("appVersion", AppState.appVersionLabel);
        map.put("is_new_way", "1");
        map.put("isCancelTransaction", "1");
        map.put("new_request_1", "1");
        map.put("amount", amountField.getText().toString());
        map.put("number", phoneField.getText().toString());
        if (!MyApplication.getInstance().getPreferenceManager().getDbKey().isEmpty()) {
            map.put("topic", AppState.defaultChannelId + MyApplication.getInstance().getPreferenceManager().getDbKey());
        }
        map.put("my_topic", "na");
        map.put("business_key", MyApplication.getInstance().getPreferenceManager().getDbKey());
        map.put("business_client_id", MyApplication.getInstance().getPreferenceManager().getOnlyClient().getClient_id());
        map.put("serialnumber", MyApplication.getInstance().getPreferenceManager().getSerialNumber());
        // internetMode reflects the last send: sendPaymentSms clears it and the internet paths set
        // it.
        if (!internetMode) {
            if (!MyApplication.getInstance().getPreferenceManager().getMyNumberSms().equals("na")
                    && !MyApplication.getInstance().getPreferenceManager().getMyNumberSms().isEmpty()) {
                String clientId = MyApplication.getInstance().getPreferenceManager().getOnlyClient() != null
                        && MyApplication.getInstance().getPreferenceManager().getOnlyClient().getClient_id() != null
                        ? MyApplication.getInstance().getPreferenceManager().getOnlyClient().getClient_id() : "-1";
                String sms = AppState.ussdSeparator + clientId + AppState.ussdSeparator + "1" + AppState.ussdSeparator;
                if (AppState.debugEnabled) {
                    Log.e(logTag, "my_sms:" + sms);
                }
                sendPaymentSms(true, sms, phoneField.getText().toString());
                Toast.makeText(this.activity, getString(R.string.send_succeed), Toast.LENGTH_SHORT).show();
            } else {
                Dialog progress = progressDialog;
                if (progress != null) {
                    progress.dismiss();
                }
                LinearLayout layout = new LinearLayout(this.activity);
                layout.setOrientation(1);
                AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
                EditText serverNumberField = new EditText(this.activity);
                // The server-number field is shown in debug builds or when no SMS info is stored.
                // Otherwise the server number is chosen from SmsInfo by the operator of the number
                // the agent types.
                if (AppState.debugEnabled || MyApplication.getInstance().getPreferenceManager().getSmsInfo() == null) {
                    serverNumberField.setHint("Server Pay number");
                    builder.setMessage("Entrez le numéro du Server Pay et votre Numéro");
                    builder.setTitle("Changement du numéro du serveur");
                    layout.addView(serverNumberField);
                }
                EditText myNumberField = new EditText(this.activity);
                myNumberField.setHint("Mon numéro SMS ");
                layout.addView(myNumberField);
                builder.setView(layout);
                builder.setPositiveButton("Enregistrer", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int which) {
                        String myNumber = myNumberField.getText().toString();
                        String serverNumber;
                        if (AppState.debugEnabled) {
                            serverNumber = serverNumberField.getText().toString();
                        } else if (MyApplication.getInstance().getPreferenceManager().getSmsInfo() == null) {
                            serverNumber = serverNumberField.getText().toString();
                        } else if (!myNumber.isEmpty()) {
                            String operator = ChatHelper.getOperatorName(myNumber);
                            if (operator.equals("orange") && MyApplication.getInstance().getPreferenceManager().getSmsInfo().getOrangeNumber() != null) {
                                serverNumber = MyApplication.getInstance().getPreferenceManager().getSmsInfo().getOrangeNumber();
                            } else if (operator.equals("mtn") && MyApplication.getInstance().getPreferenceManager().getSmsInfo().getMtnNumber() != null) {
                                serverNumber = MyApplication.getInstance().getPreferenceManager().getSmsInfo().getMtnNumber();
                            } else if (operator.equals("camtel") && MyApplication.getInstance().getPreferenceManager().getSmsInfo().getCamtelNumber() != null) {
                                serverNumber = MyApplication.getInstance().getPreferenceManager().getSmsInfo().getCamtelNumber();
                            } else if (operator.equals("nextel") && MyApplication.getInstance().getPreferenceManager().getSmsInfo().getNextelNumber() != null) {
                                serverNumber = MyApplication.getInstance().getPreferenceManager().getSmsInfo().getNextelNumber();
                            } else {
                                serverNumber = "";
                            }
                        } else {
                            serverNumber = "";
                        }
                        if (AppState.debugEnabled) {
                            Log.e(logTag, "xxxxYouEditTextValue:" + serverNumber);
                        }
                        // Nothing is saved or sent unless both numbers are known. An operator
                        // without a stored server number leaves the server number empty.
                        if (!serverNumber.isEmpty() && !myNumber.isEmpty()) {
                            MyApplication.getInstance().getPreferenceManager().setPayNumberSms(serverNumber);
                            MyApplication.getInstance().getPreferenceManager().setMyNumberSms(myNumber);
                            String clientId = MyApplication.getInstance().getPreferenceManager().getOnlyClient() != null
                                    && MyApplication.getInstance().getPreferenceManager().getOnlyClient().getClient_id() != null
                                    ? MyApplication.getInstance().getPreferenceManager().getOnlyClient().getClient_id() : "-1";
                            String sms = AppState.ussdSeparator + clientId + AppState.ussdSeparator + "1" + AppState.ussdSeparator;
                            sendPaymentSms(true, sms, phoneField.getText().toString());
                            Toast.makeText(activity, getString(R.string.send_succeed), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                builder.setNegativeButton("NoN", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int which) {}
                });
                builder.show();
            }
        } else {
            internetMode = true;
            MyApplication.getInstance().getApiHelper()
                    .sendClientRequest("https://www.mobilepay.example/mysalary/send_agent_pay_request", map, null);
            Toast.makeText(this.activity, getString(R.string.send_succeed), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the send-money dialog and points the fragment's view fields at its views. The phone
     * and amount are prefilled from lastStatus and amount, the balance and commission labels are
     * filled from the stored client, and a fresh spinner is created for the send paths.
     */
    void showSendMoneyDialog(Activity targetActivity, boolean isDeposit) {
        Dialog dialog = new Dialog(targetActivity);
        dialog.setContentView(R.layout.dialog_send_money);
        if (isDeposit) {
            dialog.setTitle(getResources().getString(R.string.recharge));
        } else {
            dialog.setTitle(getResources().getString(R.string.remove_money));
        }
        balanceView = (TextView) dialog.findViewById(R.id.solde);
        (phoneField = (EditText) dialog.findViewById(R.id.client_phone)).setText(lastStatus);
        amountField = (EditText) dialog.findViewById(R.id.expected_amount);
        if (!amount.equals("na")) {
            amountField.setText(amount);
        }
        operationView = (TextView) dialog.findViewById(R.id.tv_operation_selected);
        commissionView = (TextView) dialog.findViewById(R.id.tv_my_commision);
        nameView = (TextView) dialog.findViewById(R.id.tv_name);
        View commissionLayout = (RelativeLayout) dialog.findViewById(R.id.rl_commision);
        // Usage types 1 and 2 do not show the commission row.
        if (MyApplication.getInstance().getPreferenceManager().getOnlyClient() != null
                && (MyApplication.getInstance().getPreferenceManager().getOnlyClient().getUsageTyp() == 2
                || MyApplication.getInstance().getPreferenceManager().getOnlyClient().getUsageTyp() == 1)) {
            operatorNames = getResources().getStringArray(R.array.operator_recharge);
            commissionLayout.setVisibility(View.GONE);
        }
        if (MyApplication.getInstance().getPreferenceManager().getOnlyClient() != null) {
            if (AppState.debugEnabled) {
                Log.e(logTag, "xxgetSolde_actuel:" + MyApplication.getInstance().getPreferenceManager().getOnlyClient().getSolde_actuel());
                Log.e(logTag, "xxgetMontant_commission_actuel:"
                        + MyApplication.getInstance().getPreferenceManager().getOnlyClient().getMontant_commission_actuel());
            }
            String balance = getResources().getString(R.string.current_balance)
                    + ChatHelper.formatAmount(MyApplication.getInstance().getPreferenceManager().getOnlyClient().getSolde_actuel()) + " FCFA";
            TextView balanceText = balanceView;
            if (balanceText != null) {
                balanceText.setText(balance);
            }
            String commission = getResources().getString(R.string.solde_comiss)
                    + ChatHelper.formatAmount(MyApplication.getInstance().getPreferenceManager().getOnlyClient().getMontant_commission_actuel()) + " FCFA";
            TextView commissionText = commissionView;
            if (commissionText != null) {
                commissionText.setText(commission);
            }
        } else {
            TextView balanceText = balanceView;
            if (balanceText != null) {
                balanceText.setText("Solde Actuel:0 FCFA");
            }
        }
        (contactPicker = (ImageView) dialog.findViewById(R.id.bpickperson))
                .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the contact picker opens.
                dialog.dismiss();
                pickContact();
            }
        });
        ((Button) dialog.findViewById(R.id.btconfirm))
                .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before validation, so any error toast appears with the
                // dialog already gone.
                dialog.dismiss();
                saveInfo(isDeposit);
                dialog.dismiss();
            }
        });
        operatorSpinner = (Spinner) dialog.findViewById(R.id.sp_operator);
        operatorNames = getResources().getStringArray(R.array.operator_recharge);
        ArrayAdapter adapter = spinnerAdapter = new ArrayAdapter<>(targetActivity,
                android.R.layout.simple_spinner_dropdown_item, operatorNames);
        operatorSpinner.setAdapter(adapter);
        operatorSpinner.setPrompt(getResources().getString(R.string.select_operator));
        operatorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView parent, View view, int position, long id) {
                // Each selection resets the operation flags through clearInputs, so a selection
                // made after typing returns the dialog to a plain cash-in transfer.
                selectedOperator = parent.getItemAtPosition(position).toString();
                clearInputs();
                loadOperations(selectedOperator.toLowerCase());
            }

            @Override
            public void onNothingSelected(AdapterView parent) {}
        });
        amountField.setOnEditorActionListener((view, actionId, keyEvent) ->
                onAmountEditorAction(isDeposit, dialog, view, actionId, keyEvent));
        if (AppState.debugEnabled) {
            Log.e(logTag, "xxxxonCreateView...");
        }
        // A new spinner per dialog; the send paths show and dismiss this instance.
        progressDialog = new ProgressDialog(targetActivity);
        try {
            dialog.show();
        } catch (Exception e) {}
    }

    /**
     * Shows a spinner, posts the payment request for the client, then starts the operator step
     * with AppState.rechargeAmount. When isMtn is false, it either shows instructions containing
     * the USSD code or dials it, depending on showRechargeInstructions. When isMtn is true, it
     * dials directly.
     */
    void requestPayment(Client client, String paymentAmount, String number, boolean isMtn) {
        (progressDialog = new ProgressDialog(activity)).setMessage(getString(R.string.progress_execution));
        progressDialog.show();
        Map map = new HashMap<>();
        map.put("business_client_id", client.getClient_id());
        map.put("number", number);
        map.put("new_request_1", "1");
        map.put("is_djangui_pay_new_checker", "1");
        map.put("is_new_api", "1");
        map.put("app_name", AppState.appTag);
        map.put("appVersion", AppState.appVersionLabel);
        map.put("amount", paymentAmount);
        map.put("topic", MyApplication.getInstance().getPreferenceManager().getTopic());
        new SimpleDateFormat("yyyy.MM.dd_HH:mm:ss").format(new Date());
        map.put("business_key", MyApplication.getInstance().getPreferenceManager().getDbKey());
        MyApplication.getInstance().getApiHelper()
                .sendClientRequest("https://www.mobilepay.example/mysalary/requestpayment", map, client);
        if (!isMtn) {
            if (AppState.showRechargeInstructions) {
                showConfirmedDialog(getResources().getString(R.string.recharge_title),
                        getResources().getString(R.string.recharge_msg) + "#150*47*" + AppState.orangeRechargeCode
                        + "*" + AppState.rechargeAmount + "#");
            } else {
                sendUssd("#150*47*" + AppState.orangeRechargeCode + "*" + AppState.rechargeAmount + "#");
            }
        } else {
            sendUssd("*126*4*" + AppState.mtnDepositCode + "*" + AppState.rechargeAmount + "#");
        }
    }

    /**
     * Sends a message to the stored server number. With checkSim, missing permissions abort, debug
     * builds send straight away, and a SIM is chosen if none is stored. Several SIMs open the
     * chooser and return. Exactly one is stored, and the method returns without sending in this
     * call. None stores a placeholder and sends.
     */
    void sendPaymentSms(boolean checkSim, String message, String number) {
        // Marks the last send as SMS, which sendCancelOperation reads.
        internetMode = false;
        Log.e(logTag, "SendPayementSms....:" + checkSim);
        if (checkSim) {
            if (!checkPermissions()) {
                return;
            }
            if (AppState.debugEnabled) {
                Log.e(logTag, "SendPayementSms222....");
                Log.e(logTag, "SendPayementSms...._msg:" + message);
                Log.e(logTag, "SendPayementSms00237:" + number);
                Log.e(logTag, "aaSendPayementSms0:" + MyApplication.getInstance().getPreferenceManager().getPayNumberSms());
                ChatHelper.sendSms(activity, "" + MyApplication.getInstance().getPreferenceManager().getPayNumberSms(), message);
                return;
            }
            if (AppState.simCardInfo == null) {
                List list = ChatHelper.getSimCards(activity);
                // The chooser calls back into this method with checkSim false once a SIM is
                // picked.
                if (list != null && list.size() > 1) {
                    chooseSimCard(list, message, number);
                    return;
                }
                // With exactly one SIM it is kept in memory and preferences, and this call ends
                // without sending; the next call finds simCardInfo set.
                if (list != null && list.size() > 0) {
                    if ((AppState.simCardInfo = (SimInfo) list.get(0)) != null) {
                        MyApplication.getInstance().getPreferenceManager().setSimCardInfo(AppState.simCardInfo);
                    }
                    return;
                }
                // With no SIM list, a placeholder marks the choice as made so later calls skip the
                // lookup, and this call goes on to send.
                AppState.simCardInfo = new SimInfo("na");
            }
        }
        AppState.smsPaymentSent = true;
        if (AppState.debugEnabled) {
            Log.e(logTag, "SendPayementSms222....");
            Log.e(logTag, "SendPayementSms...._msg:" + message);
            Log.e(logTag, "SendPayementSms00237:" + number);
            Log.e(logTag, "aaSendPayementSms0:" + MyApplication.getInstance().getPreferenceManager().getPayNumberSms());
            ChatHelper.sendSms(activity, "" + MyApplication.getInstance().getPreferenceManager().getPayNumberSms(), message);
        } else {
            // The stored server number has its "+237" text removed and "00237" put in front before
            // sending.
            ChatHelper.sendSms(activity, "00237"
                    + MyApplication.getInstance().getPreferenceManager().getPayNumberSms().replace("+237", ""), message);
        }
        Toast.makeText(activity, getString(R.string.send_succeed), Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds the payment request and sends it by one of three routes: a collect-mode post for one
     * operator key, a direct post when SMS mode is off, or a dialog that lets the agent pick
     * internet or SMS. Before sending, it records the amount and number in AppState, creates an
     * unconfirmed Payment in AppState.currentPayment and marks the transaction pending.
     */
    void sendRequest(boolean verify) {
        awaitingStatus = false;
        EventBus.getDefault().post(new AppEvent("StopTimer"));
        Dialog progress = progressDialog;
        if (progress != null) {
            try {
                progress.show();
            } catch (Exception e) {}
        }
        if (AppState.debugEnabled) {
            Log.e(logTag, "SendRequest....:" + verify);
        }
        // A verify-only request leaves any printer connection open; a real send closes it.
        if (!verify) {
            try {
                closePrinter();
            } catch (IOException e) {
                if (AppState.debugEnabled) {
                    e.printStackTrace();
                }
            }
        }
        // isVerifyRequested tells the result handlers to skip commission for this request.
        AppState.isVerifyRequested = verify;
        requestSent = true;
        AppState.requestStarted = true;
        Map map = new HashMap<>();
        map.put("appVersion", AppState.appVersionLabel);
        // Commission recharge sends "00" for amount and number and does not touch lastAlertText or
        // currentBalanceText, so later records keep the previous values.
        if (AppState.isAdvancedMode) {
            map.put("is_recharger_by_commission", "1");
            map.put("amount", "00");
            map.put("number", "00");
        } else if (AppState.isSmsFallback) {
            AppState.lastAlertText = amountField.getText().toString();
            AppState.currentBalanceText = phoneField.getText().toString();
            map.put("is_recharger_by_mobile", "1");
            if (AppState.collectMode) {
                map.put("is_djanguipay_collect_mode", "1");
            }
            map.put("amount", amountField.getText().toString());
            map.put("number", phoneField.getText().toString());
        } else {
            // lastAlertText holds the amount and currentBalanceText holds the number, for the
            // result handlers and the receipt.
            AppState.lastAlertText = amountField.getText().toString();
            AppState.currentBalanceText = phoneField.getText().toString();
            map.put("amount", amountField.getText().toString());
            map.put("number", phoneField.getText().toString());
        }
        map.put("is_client_request_pay", "1");
        if (AppState.debugEnabled) {
            Log.e(logTag, "xxxlocal_longitude:" + ActivityAgentMain.localLongitude);
            Log.e(logTag, "xxxlocal_latitude:" + ActivityAgentMain.localLatitude);
        }
        // GPS values are added only when ActivityAgentMain has them.
        if (!ActivityAgentMain.localLongitude.isEmpty()) {
            map.put("gps_longitude", ActivityAgentMain.localLongitude);
        }
        if (MyApplication.getInstance().getPreferenceManager().getOnlyClient().isNewIDCheckValid()) {
            map.put("isNewIDCheckValid", "1");
        }
        if (!ActivityAgentMain.localLatitude.isEmpty()) {
            map.put("gps_latitude", ActivityAgentMain.localLatitude);
        }
        map.put("new_request_1", "1");
        if (AppState.isCommercial) {
            map.put("is_commercial", "1");
        }
        if (!MyApplication.getInstance().getPreferenceManager().getDbKey().isEmpty()) {
            map.put("topic", AppState.defaultChannelId + MyApplication.getInstance().getPreferenceManager().getDbKey());
        }
        // At most one of these bill or top-up flags is sent, in this priority order. The bill
        // cases send the phone field as the contract number.
        if (AppState.isDataBundle) {
            map.put("is_topup", "1");
        } else if (AppState.isPayBillMtnc) {
            map.put("is_pay_bill_mtnc", "1");
            map.put("bill_contrat_mtnc", phoneField.getText().toString());
        } else if (AppState.isPayBillEneo) {
            map.put("is_pay_bill_eneo", "1");
            map.put("bill_contrat_eneo", phoneField.getText().toString());
        } else if (AppState.isPayBillEneoPrepay) {
            map.put("is_pay_bill_eneo_prepay", "1");
            map.put("bill_contrat_eneo", phoneField.getText().toString());
        }
        if (verify) {
            map.put("is_verify_requested", "1");
        }
        map.put("my_topic", "na");
        map.put("business_key", MyApplication.getInstance().getPreferenceManager().getDbKey());
        map.put("comment", "na");
        map.put("email", "na");
        map.put("message_typ", "online_pay");
        // Local record of the request, serialized into the map below with status not_confirmed.
        Payment payment = new Payment();
        payment.setPay_date(new SimpleDateFormat("yyyy.MM.dd_HH:mm:ss").format(new Date()));
        // Operation type priority: data bundle, then airtime (sent as a payment), then cash-in
        // (which sets isDeposit), then withdrawal (which clears it). isDeposit is fixed here for
        // the balance arithmetic and the result handlers.
        if (AppState.isDataBundle) {
            map.put("operation_typ", "recharge");
            map.put("pay_typ", "recharge");
            payment.setPayment_purpose("recharge");
            payment.setPay_methode("recharge");
        } else if (AppState.isAirtime) {
            map.put("operation_typ", "retrait");
            map.put("pay_typ", "payment");
            map.put("is_payment", "1");
            payment.setPayment_purpose("retrait");
            payment.setPay_methode("paiement");
        } else if (AppState.isCashIn) {
            map.put("pay_typ", "depot");
            map.put("operation_typ", "depot");
            payment.setPayment_purpose("depot");
            payment.setPay_methode("depot");
            AppState.isDeposit = true;
        } else {
            AppState.isDeposit = false;
            map.put("pay_typ", "retrait");
            map.put("operation_typ", "retrait");
            payment.setPayment_purpose("retrait");
            payment.setPay_methode("retrait");
            if (MyApplication.getInstance().getPreferenceManager().getOnlyClient().isCollectAgent()) {
                map.put("isCollectAgent", "1");
            }
        }
        if (AppState.isSuperAgent) {
            map.put("is_allow_super_agent_make_operations", "1");
        }
        if (AppState.debugEnabled) {
            Log.e(logTag, "xxxis_verify_requested:" + AppState.isVerifyRequested);
            Log.e(logTag, "xxxiis_cash_in:" + AppState.isCashIn);
        }
        EditText amountInput;
        double commission;
        double newCommission;
        double montant_commission_actuel;
        // Commission preview, skipped in commission-recharge mode and for verify requests. Super
        // agents use rate 1.0 and have no running commission. Rate 2 with a returned 300 gives 6,
        // and a parse failure gives 0.
        if (!AppState.isAdvancedMode && (amountInput = amountField) != null
                && !amountInput.getText().toString().equals("na") && !AppState.isVerifyRequested) {
            double commissionRate = !AppState.isSuperAgent && MyApplication.getInstance().getPreferenceManager().getOnlyClient() != null
                    ? MyApplication.getInstance().getPreferenceManager().getOnlyClient().getCommission() : 1.0;
            double operationRate;
            try {
                int rate;
                if (AppState.isDeposit) {
                    rate = ChatHelper.getCommissionRate(Double.parseDouble(amountField.getText().toString().replace(",", ".")), "depot");
                } else {
                    rate = ChatHelper.getCommissionRate(Double.parseDouble(amountField.getText().toString().replace(",", ".")), "retrait");
                }
                operationRate = rate;
            } catch (Exception e) {
                operationRate = 0.0;
            }
            if (AppState.debugEnabled) {
                Log.e(logTag, "sssscurrent_com:" + operationRate);
                Log.e(logTag, "ssssmy_comi:" + commissionRate);
            }
            commission = commissionRate * operationRate / 100.0;
            if (!AppState.isSuperAgent) {
                montant_commission_actuel = MyApplication.getInstance().getPreferenceManager().getOnlyClient().getMontant_commission_actuel();
                newCommission = MyApplication.getInstance().getPreferenceManager().getOnlyClient().getMontant_commission_actuel() + commission;
            } else {
                newCommission = 0.0;
                montant_commission_actuel = 0.0;
            }
            // The preview label shows the raw double sum of the current commission and this
            // commission.
            String commissionText = "Montant Comiss: " + newCommission + " FCFA";
            TextView commissionLabel = commissionView;
            if (commissionLabel != null) {
                commissionLabel.setText(commissionText);
            }
            if (AppState.debugEnabled) {
                Log.e(logTag, "commisionval:" + commission);
            }
        } else {
            montant_commission_actuel = 0.0;
            newCommission = 0.0;
            commission = 0.0;
        }
        // An empty amount stops here, after the spinner was already shown and the timer stopped.
        EditText amountInput2 = amountField;
        if (amountInput2 != null && amountInput2.getText().toString().isEmpty()) {
            Toast.makeText(activity, "Montant manquant", Toast.LENGTH_SHORT).show();
            return;
        }
        // Expected balance after the operation: a deposit subtracts the amount and a withdrawal
        // adds it. Balance 10000 gives 7500 after a 2500 deposit and 12500 after a 2500
        // withdrawal. Super agents get no balance figures.
        if (amountField != null) {
            if (AppState.isDeposit && !AppState.isSuperAgent) {
                payment.setNew_solde(MyApplication.getInstance().getPreferenceManager().getOnlyClient().getSolde_actuel()
                        - Double.parseDouble(amountField.getText().toString().replace(",", ".")));
            } else if (!AppState.isSuperAgent) {
                payment.setNew_solde(MyApplication.getInstance().getPreferenceManager().getOnlyClient().getSolde_actuel()
                        + Double.parseDouble(amountField.getText().toString().replace(",", ".")));
            }
        }
        if (!AppState.isSuperAgent) {
            payment.setOld_solde(MyApplication.getInstance().getPreferenceManager().getOnlyClient().getSolde_actuel());
        }
        payment.setNew_commission(newCommission);
        payment.setOld_commission(montant_commission_actuel);
        payment.setCommission(commission);
        payment.setOperator(AppState.defaultOperator);
        map.put("operator", AppState.defaultOperator);
        map.put("is_mtn_collect_enable", "1");
        EditText amountInput3 = amountField;
        if (amountInput3 != null) {
            payment.setAmount(amountInput3.getText().toString());
        }
        if (MyApplication.getInstance().getPreferenceManager().getOnlyClient() != null
                && !MyApplication.getInstance().getPreferenceManager().getOnlyClient().getClient_id().isEmpty()) {
            if (!MyApplication.getInstance().getPreferenceManager().getDbKey().isEmpty()) {
                map.put("topic", AppState.defaultChannelId + MyApplication.getInstance().getPreferenceManager().getDbKey());
            }
            map.put("business_client_id", MyApplication.getInstance().getPreferenceManager().getOnlyClient().getClient_id());
            payment.setBusiness_client_id(MyApplication.getInstance().getPreferenceManager().getOnlyClient().getClient_id());
            payment.setAgent_name(MyApplication.getInstance().getPreferenceManager().getOnlyClient().getName());
        }
        map.put("status", "not_confirmed");
        EditText phone = phoneField;
        if (phone != null) {
            payment.setNumber(phone.getText().toString());
        }
        payment.setStatus("not_confirmed");
        AppState.currentPayment = payment;
        // The payment JSON goes with the request. The result handlers later build their own
        // records rather than updating this one.
        map.put("business_client_payment_list", new Gson().toJson(payment));
        // Set before any route is taken so every result handler can clear it.
        transactionPending = true;
        // Flags that are sent in the SMS mode message
        rechargeByCommissionFlag = "0";
        if (AppState.isAdvancedMode) {
            rechargeByCommissionFlag = "1";
        }
        rechargeByMobileFlag = "0";
        if (AppState.isSmsFallback) {
            rechargeByMobileFlag = "1";
        }
        commercialFlag = "0";
        if (AppState.isCommercial) {
            commercialFlag = "1";
        }
        topupFlag = "0";
        if (AppState.isDataBundle) {
            topupFlag = "1";
        }
        paymentFlag = "0";
        if (AppState.isAirtime) {
            paymentFlag = "1";
        }
        depositFlag = "0";
        if (AppState.isDeposit) {
            depositFlag = "1";
        }
        extraModeFlag = "0";
        if (AppState.extraModeEnabled) {
            extraModeFlag = "1";
        }
        specialModeFlag = "0";
        if (AppState.specialModeEnabled) {
            specialModeFlag = "1";
        }
        verifyFlag = "0";
        if (verify) {
            verifyFlag = "1";
        }
        // Collect mode for one operator key always posts, regardless of the SMS-mode setting, and
        // sets no spinner message.
        if (AppState.collectMode && !AppState.isDataBundle && AppState.defaultOperator.toLowerCase(Locale.ROOT).equals("orange")) {
            MyApplication.getInstance().getApiHelper()
                    .sendClientRequest("https://www.mobilepay.example/mysalary/send_agent_pay_request", map, null);
        } else if (!MyApplication.getInstance().getPreferenceManager().isSmsModeEnabled()) {
            // Direct internet route, identical to onInternetModeSelected: every case posts except
            // a withdrawal with isMakeMomoCalled while settings are open.
            internetMode = true;
            if (AppState.isDataBundle) {
                MyApplication.getInstance().getApiHelper()
                        .sendClientRequest("https://www.mobilepay.example/mysalary/send_agent_pay_request", map, null);
            } else if (AppState.isMakeMomoCalled && (AppState.isCashIn || AppState.isAirtime)) {
                MyApplication.getInstance().getApiHelper()
                        .sendClientRequest("https://www.mobilepay.example/mysalary/send_agent_pay_request", map, null);
            } else if (AppState.isMakeMomoCalled && !AppState.isCashIn) {
                if (AppState.isSettingsOpen) {
                    MyApplication.getInstance().getApiHelper().makeMomoPayment(phoneField.getText().toString(),
                            amountField.getText().toString().replace(",", "."));
                } else {
                    MyApplication.getInstance().getApiHelper()
                            .sendClientRequest("https://www.mobilepay.example/mysalary/send_agent_pay_request", map, null);
                }
            } else {
                MyApplication.getInstance().getApiHelper()
                        .sendClientRequest("https://www.mobilepay.example/mysalary/send_agent_pay_request", map, null);
            }
            progressDialog.setMessage("Demande en cours d´execution...");
            progressDialog.setProgressStyle(0);
            progressDialog.setIndeterminate(true);
            try {
                progressDialog.setProgressStyle(0);
                progressDialog.show();
            } catch (Exception e) {}
            if (AppState.isCommercial) {
                AppState.isCommercial = false;
            }
            if (AppState.isDeposit) {
                if (MyApplication.getInstance().getPreferenceManager().getOnlyClient() != null
                        && MyApplication.getInstance().getPreferenceManager().getOnlyClient().getDepot_wait_time() != null
                        && MyApplication.getInstance().getPreferenceManager().getOnlyClient().getDepot_wait_time().length() > 2) {
                    Long.parseLong(MyApplication.getInstance().getPreferenceManager().getOnlyClient().getDepot_wait_time());
                }
            } else if (MyApplication.getInstance().getPreferenceManager().getOnlyClient() != null
                    && MyApplication.getInstance().getPreferenceManager().getOnlyClient().getRetrait_wait_time() != null
                    && MyApplication.getInstance().getPreferenceManager().getOnlyClient().getRetrait_wait_time().length() > 2) {
                Long.parseLong(MyApplication.getInstance().getPreferenceManager().getOnlyClient().getRetrait_wait_time());
            }
            if (AppState.debugEnabled && !AppState.isSuperAgent) {
                Log.e(logTag, "nndndndgetRetrait_wait_time:"
                        + MyApplication.getInstance().getPreferenceManager().getOnlyClient().getRetrait_wait_time());
                Log.e(logTag, "nndndndgetgetDepot_wait_time:"
                        + MyApplication.getInstance().getPreferenceManager().getOnlyClient().getDepot_wait_time());
            }
        } else {
            // With SMS mode enabled, the agent chooses: the confirm button takes the internet
            // route through onInternetModeSelected, and the cancel button takes the SMS route
            // below.
            new MessageDialog(activity, 3).setTitleText(getResources().getString(R.string.choose_send_mode_title))
                    .setContentText(getResources().getString(R.string.choose_send_mode_title))
                    .setConfirmText(getResources().getString(R.string.internet_mode))
                    .setCancelText(getResources().getString(R.string.sms_mode))
                    .setCancelClickListener(new MessageDialog.ConfirmDialogListener() {
                @Override
                public void onClick(MessageDialog l_) {
                    l_.dismiss();
                    if (AppState.debugEnabled) {
                        Log.e(logTag, "xxx11GetServerMyNumberSms:" + MyApplication.getInstance().getPreferenceManager().getMyNumberSms());
                        Log.e(logTag, "xxx11GetServerPayNumberSms:" + MyApplication.getInstance().getPreferenceManager().getPayNumberSms());
                    }
                    // If the agent's own number is already stored, the message can be built at
                    // once.
                    if (!MyApplication.getInstance().getPreferenceManager().getMyNumberSms().equals("na")
                            && !MyApplication.getInstance().getPreferenceManager().getMyNumberSms().isEmpty()) {
                        progressDialog.setMessage("Demande en cours d´execution...");
                        progressDialog.setProgressStyle(0);
                        progressDialog.setIndeterminate(true);
                        progressDialog.show();
                        String clientId = MyApplication.getInstance().getPreferenceManager().getOnlyClient() != null
                                && MyApplication.getInstance().getPreferenceManager().getOnlyClient().getClient_id() != null
                                ? MyApplication.getInstance().getPreferenceManager().getOnlyClient().getClient_id() : "-1";
                        String superAgent = AppState.isSuperAgent ? "1" : "0";
                        // Fields in order, each framed by AppState.ussdSeparator: amount, number,
                        // commission flag, mobile flag, commercial, top-up, payment, deposit,
                        // operator, extra mode, special mode, verify, client id, topic, own
                        // number, an empty field, super-agent flag.
                        String sms = AppState.ussdSeparator + amountField.getText().toString() + AppState.ussdSeparator
                                + phoneField.getText().toString() + AppState.ussdSeparator + rechargeByCommissionFlag
                                + AppState.ussdSeparator + rechargeByMobileFlag + AppState.ussdSeparator + commercialFlag
                                + AppState.ussdSeparator + topupFlag + AppState.ussdSeparator + paymentFlag
                                + AppState.ussdSeparator + depositFlag + AppState.ussdSeparator + AppState.defaultOperator
                                + AppState.ussdSeparator + extraModeFlag + AppState.ussdSeparator + specialModeFlag
                                + AppState.ussdSeparator + verifyFlag + AppState.ussdSeparator + clientId
                                + AppState.ussdSeparator + MyApplication.getInstance().getPreferenceManager().getTopic()
                                + AppState.ussdSeparator + MyApplication.getInstance().getPreferenceManager().getMyNumberSms()
                                + AppState.ussdSeparator + AppState.ussdSeparator + superAgent + AppState.ussdSeparator;
                        if (AppState.debugEnabled) {
                            Log.e(logTag, "my_sms:" + sms);
                        }
                        sendPaymentSms(true, sms, phoneField.getText().toString());
                    } else {
                        Dialog progress = progressDialog;
                        if (progress != null) {
                            progress.dismiss();
                        }
                        // Without a stored own number, the agent is asked for it before anything
                        // is sent, and also for the server number in debug builds or when no SMS
                        // info is stored.
                        LinearLayout layout = new LinearLayout(activity);
                        layout.setOrientation(1);
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        EditText serverNumberField = new EditText(activity);
                        if (AppState.debugEnabled || MyApplication.getInstance().getPreferenceManager().getSmsInfo() == null) {
                            serverNumberField.setHint("Server Pay number");
                            builder.setMessage("Entrez le numéro du Server Pay et votre Numéro");
                            builder.setTitle("Changement du numéro du serveur");
                            layout.addView(serverNumberField);
                        }
                        EditText myNumberField = new EditText(activity);
                        myNumberField.setHint("Mon numéro SMS ");
                        layout.addView(myNumberField);
                        builder.setView(layout);
                        builder.setPositiveButton("Enregistrer", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface di, int which) {
                                String myNumber = myNumberField.getText().toString();
                                String serverNumber;
                                // Debug builds always take the typed server number. Release builds
                                // take it only when no SmsInfo is stored; otherwise they pick by
                                // the operator of the agent's own number.
                                if (AppState.debugEnabled) {
                                    serverNumber = serverNumberField.getText().toString();
                                } else if (MyApplication.getInstance().getPreferenceManager().getSmsInfo() == null) {
                                    serverNumber = serverNumberField.getText().toString();
                                } else if (!myNumber.isEmpty()) {
                                    String operator = ChatHelper.getOperatorName(myNumber);
                                    if (operator.equals("orange") && MyApplication.getInstance().getPreferenceManager().getSmsInfo().getOrangeNumber() != null) {
                                        serverNumber = MyApplication.getInstance().getPreferenceManager().getSmsInfo().getOrangeNumber();
                                    } else if (operator.equals("mtn") && MyApplication.getInstance().getPreferenceManager().getSmsInfo().getMtnNumber() != null) {
                                        serverNumber = MyApplication.getInstance().getPreferenceManager().getSmsInfo().getMtnNumber();
                                    } else if (operator.equals("camtel") && MyApplication.getInstance().getPreferenceManager().getSmsInfo().getCamtelNumber() != null) {
                                        serverNumber = MyApplication.getInstance().getPreferenceManager().getSmsInfo().getCamtelNumber();
                                    } else if (operator.equals("nextel") && MyApplication.getInstance().getPreferenceManager().getSmsInfo().getNextelNumber() != null) {
                                        serverNumber = MyApplication.getInstance().getPreferenceManager().getSmsInfo().getNextelNumber();
                                    } else {
                                        serverNumber = "";
                                    }
                                } else {
                                    serverNumber = "";
                                }
                                if (AppState.debugEnabled) {
                                    Log.e(logTag, "xxxxYouEditTextValue:" + serverNumber);
                                }
                                if (!serverNumber.isEmpty() && !myNumber.isEmpty()) {
                                    MyApplication.getInstance().getPreferenceManager().setPayNumberSms(serverNumber);
                                    MyApplication.getInstance().getPreferenceManager().setMyNumberSms(myNumber);
                                    progressDialog.setMessage("Demande en cours d´execution...");
                                    progressDialog.setProgressStyle(0);
                                    progressDialog.setIndeterminate(true);
                                    progressDialog.show();
                                    String superAgent = AppState.isSuperAgent ? "1" : "0";
                                    String clientId = MyApplication.getInstance().getPreferenceManager().getOnlyClient() != null
                                            && MyApplication.getInstance().getPreferenceManager().getOnlyClient().getClient_id() != null
                                            ? MyApplication.getInstance().getPreferenceManager().getOnlyClient().getClient_id() : "-1";
                                    // Unlike the message above, this one has no empty field before
                                    // the super-agent flag and appends longitude and latitude when
                                    // known.
                                    String sms = AppState.ussdSeparator + amountField.getText().toString() + AppState.ussdSeparator
                                            + phoneField.getText().toString() + AppState.ussdSeparator
                                            + rechargeByCommissionFlag + AppState.ussdSeparator + rechargeByMobileFlag + AppState.ussdSeparator
                                            + commercialFlag + AppState.ussdSeparator + topupFlag + AppState.ussdSeparator
                                            + paymentFlag + AppState.ussdSeparator + depositFlag + AppState.ussdSeparator
                                            + AppState.defaultOperator + AppState.ussdSeparator + extraModeFlag + AppState.ussdSeparator
                                            + specialModeFlag + AppState.ussdSeparator + verifyFlag + AppState.ussdSeparator + clientId
                                            + AppState.ussdSeparator + MyApplication.getInstance().getPreferenceManager().getTopic()
                                            + AppState.ussdSeparator + myNumber + AppState.ussdSeparator + superAgent + AppState.ussdSeparator;
                                    if (!ActivityAgentMain.localLongitude.isEmpty()) {
                                        sms = sms + ActivityAgentMain.localLongitude + AppState.ussdSeparator;
                                    }
                                    if (!ActivityAgentMain.localLatitude.isEmpty()) {
                                        sms = sms + ActivityAgentMain.localLatitude + AppState.ussdSeparator;
                                    }
                                    if (AppState.debugEnabled) {
                                        Log.e(logTag, "my_sms:" + sms);
                                    }
                                    sendPaymentSms(true, sms, phoneField.getText().toString());
                                }
                            }
                        });
                        builder.setNegativeButton("NoN", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface di, int which) {}
                        });
                        builder.show();
                    }
                    // The spinner is shown again and isCommercial is cleared after the SMS branch,
                    // whichever sub-case ran.
                    progressDialog.setMessage("Demande en cours d´execution...");
                    progressDialog.setProgressStyle(0);
                    progressDialog.setIndeterminate(true);
                    progressDialog.show();
                    if (AppState.isCommercial) {
                        AppState.isCommercial = false;
                    }
                }
            }).setConfirmClickListener(l_ -> onInternetModeSelected(
                    "https://www.mobilepay.example/mysalary/send_agent_pay_request", map, l_)).show();
        }
    }

    /**
     * Simple two-text dialog; callers must pass the body first and the heading second.
     */
    void showConfirmedDialog(String description, String title) {
        Dialog dialog = new Dialog(this.activity);
        View view = LayoutInflater.from(this.activity).inflate(R.layout.dialog_confirmed, null);
        TextView titleView = (TextView) view.findViewById(R.id.tv_titel);
        TextView descriptionView = (TextView) view.findViewById(R.id.tv_description);
        ((Button) view.findViewById(R.id.btn_ok))
                .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        titleView.setText(title);
        descriptionView.setText(description);
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Lists paired devices by name. A tap maps the position back into the same set, stores the
     * device and connects, printing the text when it is not empty. The dialog is kept in pinDialog
     * so a completed connect closes it.
     */
    void showDevicesDialog(Set devices, String text) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        View view = this.activity.getLayoutInflater().inflate(R.layout.dialog_list_bt, null);
        ListView listView = (ListView) view.findViewById(R.id.simpleListView);
        ArrayList list = new ArrayList<>();
        for (BluetoothDevice device : (Set<BluetoothDevice>) devices) {
            HashMap map = new HashMap<>();
            map.put("name", device.getName());
            map.put("image", "2131689475");
            list.add(map);
        }
        String[] keys = {"name", "image"};
        listView.setAdapter(new SimpleAdapter(this.activity, list, R.layout.custom_list_items, keys,
                new int[]{R.id.textView, R.id.imageView}));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View itemView, int position, long id) {
                // The same unmodified set is iterated for the list and for toArray, so position n
                // picks the device shown at row n.
                BluetoothDevice device = (BluetoothDevice) devices.toArray()[position];
                if (AppState.debugEnabled) {
                    Log.e(logTag, "pairedDevices.toArray():" + device.getName());
                }
                bluetoothDevice = device;
                try {
                    // connectPrinter handles its own failures, so the dismiss after it runs both
                    // after a success and after a handled failure.
                    connectPrinter(text);
                    Dialog dialog = pinDialog;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                } catch (IOException e) {
                    if (AppState.debugEnabled) {
                        e.printStackTrace();
                    }
                }
            }
        });
        builder.setView(view);
        builder.setTitle("Appareil trouvé");
        builder.setNegativeButton(getResources().getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int which) {}
        });
        pinDialog = builder.show();
    }

}
