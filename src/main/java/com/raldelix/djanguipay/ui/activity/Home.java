/*
 * Runs the home screen: it builds a grid of menu tiles from static AppState flags, opens a screen
 * for each tile, and offers toolbar actions that send key-value requests through the application's
 * API helper. Each toolbar request shows a spinner, and onEvent closes it when a matching EventBus
 * result arrives, then shows the figures or a confirmation. While the activity is started, it also
 * receives local "fcm" broadcasts and either updates a stored client's balance or passes the data
 * to ChatHelper. AppState.syncCount carries pending counts between events, onResume and the
 * pending-activation tile, which all adjust the count on the item at index 5. A network callback
 * registered in onCreate appends availability and loss counters to a log kept in preferences, and
 * onDestroy removes it.
 */
package com.raldelix.djanguipay.ui.activity;

import static android.Manifest.permission.CALL_PHONE;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.READ_SMS;
import static android.Manifest.permission.RECEIVE_SMS;
import static android.Manifest.permission.SEND_SMS;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.raldelix.djanguipay.R;
import com.raldelix.djanguipay.activity.Settings;
import com.raldelix.djanguipay.advertising.ActivationSendPub;
import com.raldelix.djanguipay.app.MyApplication;
import com.raldelix.djanguipay.chats.activity.ActivityChats;
import com.raldelix.djanguipay.gps.MapsActivity;
import com.raldelix.djanguipay.helper.ChatHelper;
import com.raldelix.djanguipay.model.Client;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import adapter.ServiceCardAdapter;
import badge.BadgeHelper;
import app.config.AppState;
import app.config.AppState.ScreenType;
import dialog.MessageDialog;
import app.billing.Order;
import event.AppEvent;
import model.HomeMenuItem;
import app.client.ClientRepository;

public class Home extends AppCompatActivity
{
    /**
     * Tag for every debug log in this class. Each log call here is guarded by
     * AppState.debugEnabled, so nothing is logged while that flag is off.
     */
    private static String logTag = Home.class.getSimpleName() + "payservice";

    /**
     * Raw list of HomeMenuItem objects filled by buildMenuItems and handed to the adapter in
     * onCreate. A grid position is used directly as an index into it, so its insertion order is
     * the tile order, and every read of index 5 depends on that order.
     */
    private List menuItems;
    /**
     * Set to this in onCreate and used as the Context for dialogs and for the receiver's toast.
     * checkPermissions also reads it, which works because onCreate has set it before onStart runs.
     */
    Activity activity;
    /**
     * Built over the same list object as menuItems. After an item's count is changed in place,
     * notifyDataSetChanged must be called before the grid redraws it.
     */
    ServiceCardAdapter menuAdapter;
    final Calendar calendar = Calendar.getInstance();
    /**
     * One spinner shared by the splash timer, every toolbar request and onEvent. Each toolbar
     * action replaces it with a new instance, and a result event dismisses whichever instance is
     * current at that moment.
     */
    ProgressDialog progressDialog;

    /**
     * Checks seven runtime permissions and asks for all the missing ones in a single request with
     * code 1, then returns false. It returns true only when all seven are already granted. The
     * user's answer arrives later, so a false return does not mean anything was refused.
     */
    private boolean checkPermissions()
    {
        int smsPermissionReceive = ContextCompat.checkSelfPermission(this, RECEIVE_SMS);
        int smsPermission = ContextCompat.checkSelfPermission(this, READ_SMS);
        int smsPermissionSend = ContextCompat.checkSelfPermission(activity, SEND_SMS);
        int callPermission = ContextCompat.checkSelfPermission(this, CALL_PHONE);
        int phonePermission = ContextCompat.checkSelfPermission(this, READ_PHONE_STATE);
        int readPermission = ContextCompat.checkSelfPermission(this, READ_EXTERNAL_STORAGE);
        int writePermission = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);

        // Only permissions not yet granted are collected, in the order they are checked. For
        // example, if only the two SMS-reading permissions are missing, the list holds exactly
        // those two.
        List<String> listRequest = new ArrayList<>();

        if (smsPermissionReceive != PackageManager.PERMISSION_GRANTED)
        {
            listRequest.add(RECEIVE_SMS);
        }

        if (smsPermission != PackageManager.PERMISSION_GRANTED)
        {
            listRequest.add(READ_SMS);
        }

        if (smsPermissionSend != PackageManager.PERMISSION_GRANTED)
        {
            listRequest.add(SEND_SMS);
        }

        if (callPermission != PackageManager.PERMISSION_GRANTED)
        {
            listRequest.add(CALL_PHONE);
        }

        if (phonePermission != PackageManager.PERMISSION_GRANTED)
        {
            listRequest.add(READ_PHONE_STATE);
        }

        if (readPermission != PackageManager.PERMISSION_GRANTED)
        {
            listRequest.add(READ_EXTERNAL_STORAGE);
        }

        if (writePermission != PackageManager.PERMISSION_GRANTED)
        {
            listRequest.add(WRITE_EXTERNAL_STORAGE);
        }

        if (!listRequest.isEmpty())
        {
            // toArray with an array of the right size fills that array directly, and the result is
            // passed as the request. An empty list never gets this far, so no request is made with
            // nothing to ask.
            String[] strRequest = listRequest.toArray(new String[listRequest.size()]);

            ActivityCompat.requestPermissions(this, strRequest, 1);

            return false;
        }

        return true;
    }

    /**
     * Rebuilds menuItems from scratch from AppState.cancelled, connectionMode and readyFlag. With
     * cancelled set, the list ends with four tiles. Otherwise it holds up to two optional tiles at
     * the front, fourteen fixed tiles and the two shared tiles, for 16 to 18 in all.
     */
    private void buildMenuItems()
    {
        menuItems = new ArrayList<>();
        // Icon table read by index below. Several tiles share one index, so a single entry here
        // can back more than one tile; for example, index 4 supplies four finance-related tiles.
        int[] images = new int[]{
                R.drawable.ic_home_white_48dp,
                R.drawable.ic_assignment_ind_white_48dp,
                R.drawable.ic_account_box_white_48dp,
                R.drawable.ic_assignment_ind_white_48dp,
                R.drawable.ic_account_balance_white_48dp,
                R.drawable.ic_announcement_white_48dp,
                R.drawable.baseline_place_white_48,
                R.drawable.baseline_question_answer_white_48,
                R.drawable.ic_info_outline_white_48dp,
                R.drawable.ic_settings_white_48dp,
                R.drawable.baseline_money_white_48
        };

        // The branch is chosen once, when the list is built. Changing AppState.cancelled later
        // does not change the tiles until buildMenuItems runs again.
        if (!AppState.cancelled)
        {
            // The admin entry appears only while connectionMode is zero.
            if (AppState.connectionMode == 0)
            {
                HomeMenuItem homeMenuItem =
                        new HomeMenuItem(getResources().getString(R.string.info_company), images[0]);
                homeMenuItem.setScreenType(ScreenType.ADMIN);
                menuItems.add(homeMenuItem);
            }

            // The payment tile is added only while readyFlag is set. openMenuAction checks
            // readyFlag again before acting, so clearing the flag after the list is built makes a
            // tap on this tile do nothing but play the transition.
            if (AppState.readyFlag)
            {
                HomeMenuItem homeMenuPayment =
                        new HomeMenuItem(getResources().getString(R.string.make_operation), images[10]);
                homeMenuPayment.setScreenType(ScreenType.MAKE_PAYMENT);
                menuItems.add(homeMenuPayment);
            }

            HomeMenuItem homeMenuItemTickets =
                    new HomeMenuItem(getResources().getString(R.string.personal), images[1]);
            homeMenuItemTickets.setScreenType(ScreenType.EMPLOYE);
            menuItems.add(homeMenuItemTickets);

            HomeMenuItem homeMenuItemSetting1 =
                    new HomeMenuItem(getResources().getString(R.string.agent), images[2]);
            homeMenuItemSetting1.setScreenType(ScreenType.CLIENT);
            menuItems.add(homeMenuItemSetting1);

            HomeMenuItem homeMenuItemTickets2 =
                    new HomeMenuItem(getResources().getString(R.string.tickets), images[3]);
            homeMenuItemTickets2.setScreenType(ScreenType.REQUET);
            menuItems.add(homeMenuItemTickets2);

			  HomeMenuItem homeMenuItem =
                    new HomeMenuItem(getResources().getString(R.string.finance_report), images[4]);
            homeMenuItem.setScreenType(ScreenType.FINANCE);
            menuItems.add(homeMenuItem);


            HomeMenuItem homeMenuItemAuthorizePend =
                    new HomeMenuItem(getResources().getString(R.string.pending_activation), images[4]);
            homeMenuItemAuthorizePend.setScreenType(ScreenType.PENDING_ACTIVATION);
            menuItems.add(homeMenuItemAuthorizePend);

            HomeMenuItem homeMenuItemReportPend =
                    new HomeMenuItem(getResources().getString(R.string.finance_report_not_confirmed), images[4]);
            homeMenuItemReportPend.setScreenType(ScreenType.FINANCE_NOT_CONFIRMED);
            menuItems.add(homeMenuItemReportPend);

            HomeMenuItem homeMenuItemSupport =
                    new HomeMenuItem(getResources().getString(R.string.support_service), images[2]);
            homeMenuItemSupport.setScreenType(ScreenType.SUPPORT);
            menuItems.add(homeMenuItemSupport);

            HomeMenuItem homeMenuItemSetting2 =
                    new HomeMenuItem(getResources().getString(R.string.annonce), images[5]);
            homeMenuItemSetting2.setScreenType(ScreenType.NOTIFICATIONS);
            menuItems.add(homeMenuItemSetting2);

            HomeMenuItem homeMenuItemMap =
                    new HomeMenuItem(getResources().getString(R.string.carte_location), images[6]);
            homeMenuItemMap.setScreenType(ScreenType.MAPS);
            menuItems.add(homeMenuItemMap);


            HomeMenuItem homeMenuItemChats =
                    new HomeMenuItem(getResources().getString(R.string.chats), images[7]);
            homeMenuItemChats.setScreenType(ScreenType.CHATS);
            menuItems.add(homeMenuItemChats);

            HomeMenuItem homeMenuItemHelp =
                    new HomeMenuItem(getResources().getString(R.string.help), images[8]);
            homeMenuItemHelp.setScreenType(ScreenType.HELP);
            menuItems.add(homeMenuItemHelp);


            HomeMenuItem homeMenuItemSetting =
                    new HomeMenuItem(getResources().getString(R.string.settings), images[9]);
            homeMenuItemSetting.setScreenType(ScreenType.SETTING);
            menuItems.add(homeMenuItemSetting);

            HomeMenuItem homeMenuItemServerSmsInfo =
                    new HomeMenuItem(getResources().getString(R.string.server_sms_info), images[9]);
            homeMenuItemServerSmsInfo.setScreenType(ScreenType.SERVER_SMS_INFO);
            menuItems.add(homeMenuItemServerSmsInfo);

            HomeMenuItem homeMenuItemAgents =
                    new HomeMenuItem(getResources().getString(R.string.collect_agents), images[1]);
            homeMenuItemAgents.setScreenType(ScreenType.AGENT);
            menuItems.add(homeMenuItemAgents);
        }
        else
        {
            HomeMenuItem homeMenuItemSetting1 =
                    new HomeMenuItem(getResources().getString(R.string.agent), images[2]);
            homeMenuItemSetting1.setScreenType(ScreenType.CLIENT);
            menuItems.add(homeMenuItemSetting1);

            HomeMenuItem homeMenuItem =
                    new HomeMenuItem(getResources().getString(R.string.finance_report), images[4]);
            homeMenuItem.setScreenType(ScreenType.FINANCE);
            menuItems.add(homeMenuItem);
        }

        // These two tiles are appended in every mode, so they always sit at the end of the grid.
        HomeMenuItem homeMenuItemPending =
                new HomeMenuItem(getResources().getString(R.string.pending_payments), images[2]);
        homeMenuItemPending.setScreenType(ScreenType.PENDING_PAYMENT);
        menuItems.add(homeMenuItemPending);

        HomeMenuItem homeMenuBreakingNews =
                new HomeMenuItem(getResources().getString(R.string.breakings_news), images[5]);
        homeMenuBreakingNews.setScreenType(ScreenType.BREAKING_NEWS);
        menuItems.add(homeMenuBreakingNews);
    }

    /**
     * Sends a tile's ScreenType to its screen, mostly through startActivityForResult with code
     * 1310; employees use 1300 and chats use 23000. A type that matches no branch, or whose extra
     * flag check fails, starts nothing but still plays the slide transition at the end.
     */
    void openMenuAction(ScreenType type)
    {
        // The pending-payment and breaking-news branches return early, so those screens open
        // without the slide animation applied at the bottom of this method.
        if (type == ScreenType.PENDING_PAYMENT)
        {
            Intent intent = new Intent(Home.this, ActivityPaymentPendings.class);
            intent.putExtra("IS_PENDING_PAYMENT", true);
            startActivityForResult(intent, 1310);
            return;
        }
		else if (type == ScreenType.BREAKING_NEWS)
        {
            // Breaking news opens with plain startActivity, so no result code comes back from that
            // screen.
            startActivity(new Intent(activity, ActivationSendPub.class));
            return;
        }
        else if (type == ScreenType.PENDING_ACTIVATION)
        {
            // Opening pending activations clears the counters tied to it. syncCount is dropped, a
            // negative downloadCount is raised to zero, the secure-session flag is cleared, and
            // the launcher badge is cleared only when ackCount is above zero.
            AppState.syncCount = 0;

            if (AppState.downloadCount < 0)
            {
                AppState.downloadCount = 0;
            }

            if (AppState.isSecureSession)
            {
                AppState.isSecureSession = false;
            }

            if (AppState.ackCount > 0)
            {
                BadgeHelper.clear(getApplicationContext());
                AppState.ackCount = 0;
            }

            // Index 5 is read without a size check. In this class the branch runs only from a tap
            // on a pending-activation tile, which buildMenuItems creates only in a list of at
            // least 16 items, so index 5 always exists.
            HomeMenuItem item = (HomeMenuItem) menuItems.get(5);
            item.setCount(0);
            menuItems.set(5, item);
            // The same object is written back and the adapter is notified, so the tile at index 5
            // redraws with a count of 0.
            menuAdapter.notifyDataSetChanged();

            Intent intent = new Intent(Home.this, ActivityActivationPendings.class);
            intent.putExtra("IS_PENDING_ACTIVATION", true);
            startActivityForResult(intent, 1310);
        }
        else if (type == ScreenType.ADMIN)
        {
            Intent intent = new Intent(this, ActivityAdministrator.class);
            startActivityForResult(intent, 1310);
        }
        else if (type == ScreenType.EMPLOYE)
        {
            Intent intent = new Intent(this, ActivityEmployees.class);
            startActivityForResult(intent, 1300);
        }
        else if (type == ScreenType.CLIENT)
        {
            Intent intent = new Intent(this, ActivityCustomers.class);
            startActivityForResult(intent, 1310);
        }
        else if (type == ScreenType.SUPPORT)
        {
            // Support reuses the customers screen. The IsServiceSupport extra is the only thing
            // that tells the two launches apart.
            Intent intent = new Intent(this, ActivityCustomers.class);
            intent.putExtra("IsServiceSupport", true);
            startActivityForResult(intent, 1310);
        }
        else if (type == ScreenType.REQUET)
        {
            Intent intent = new Intent(this, ActivityRequets.class);
            startActivityForResult(intent, 1310);
        }
        else if (type == ScreenType.AGENT)
        {
            Intent intent = new Intent(this, ActivityCollectAgents.class);
            startActivityForResult(intent, 1310);
        }
        else if (type == ScreenType.FINANCE)
        {
            Intent intent = new Intent(this, ActivityFinance.class);
            startActivityForResult(intent, 1310);
        }
        else if (type == ScreenType.FINANCE_NOT_CONFIRMED)
        {
            // The unconfirmed-finance tile opens the same finance screen as FINANCE, marked by the
            // IsNotConfirmed extra.
            Intent intent = new Intent(this, ActivityFinance.class);
            intent.putExtra("IsNotConfirmed", true);
            startActivityForResult(intent, 1310);
        }
        else if (type == ScreenType.NOTIFICATIONS)
        {
            Intent intent1 = new Intent(this, ActivityNotification.class);
            startActivityForResult(intent1, 1310);
        }
        else if (type == ScreenType.CHATS)
        {
            Intent intent1 = new Intent(this, ActivityChats.class);
            startActivityForResult(intent1, 23000);
        }
        else if (type == ScreenType.MAPS && AppState.isContactsSynced)
        {
            startActivityForResult(new Intent(this, MapsActivity.class), 1310);
        }
        else if (type == ScreenType.HELP)
        {
            startActivityForResult(new Intent(this, ActivityHelp.class), 1310);
        }
        else if (type == ScreenType.SETTING)
        {
            startActivityForResult(new Intent(this, Settings.class), 1310);
        }
        else if (type == ScreenType.SERVER_SMS_INFO)
        {
            startActivityForResult(new Intent(this, ActivityServerSMSInfo.class), 1310);
        }
        else if (type == ScreenType.MAKE_PAYMENT && AppState.readyFlag)
        {
            AppState.shouldExit = true;
            MyApplication.getInstance().logout();
            finish();
        }

        overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
    }

    /**
     * Shows the title and message in the dialog_customer layout with only the OK button visible.
     * Both actions are optional. Any exception they throw is printed and the dialog is still
     * dismissed, so a failing callback does not leave the dialog open.
     */
    void showInfoDialog(String message, String title,
                        Callable<Void> confirmAction, Callable<Void> cancelAction)
    {
        // A plain Dialog is used with the inflated view as its whole content, so the title and
        // buttons come from that layout rather than from the dialog itself.
        Dialog mBottomSheetDialog = new Dialog(activity);

        LayoutInflater mLayoutInflater = LayoutInflater.from(activity);
        View view = mLayoutInflater.inflate(R.layout.dialog_customer, null);

        TextView title_textview = view.findViewById(R.id.tv_titel);
        TextView description_textview = view.findViewById(R.id.tv_description);

        Button btn_ok = view.findViewById(R.id.btn_ok);
        Button btn_cancel = view.findViewById(R.id.btn_cancel);

        btn_ok.setText("OK");

        btn_ok.setOnClickListener(
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        try
                        {
                            if (confirmAction != null)
                            {
                                confirmAction.call();
                            }
                        }
                        catch (Exception f)
                        {
                            f.printStackTrace();
                        }

                        mBottomSheetDialog.dismiss();
                    }
                });

        btn_cancel.setVisibility(View.GONE);
        btn_cancel.setOnClickListener(
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        try
                        {
                            if (cancelAction != null)
                            {
                                cancelAction.call();
                            }
                        }
                        catch (Exception f)
                        {
                            f.printStackTrace();
                        }

                        mBottomSheetDialog.dismiss();
                    }
                });

        // The texts are set before setContentView and show, so the dialog is already filled in
        // when it first appears.
        title_textview.setText(title);
        description_textview.setText(message);
        mBottomSheetDialog.setContentView(view);
        mBottomSheetDialog.show();
    }

    /**
     * Asks for an amount and, on confirm, posts a request whose topic is defaultChannelId followed
     * by the stored key. The three booleans are tested in order and only the first true one adds
     * its request key. Passing several true values sends only the first one's key; passing none
     * sends just topic, amount and version.
     */
    void showOrangeRechargeDialog(boolean isOrangeTopupOnSim, boolean isOrangeRechargeByCommission, boolean isMtnRechargeByCommission)
    {
        // The field accepts digits only, so the entered text has no sign and no decimal point.
        final EditText amount = new EditText(activity);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);

        alertDialogBuilder.setMessage(getResources().getString(R.string.recharges_orange_credit));
        alertDialogBuilder.setTitle(getResources().getString(R.string.recharges_orange_credit));

        // set alert_dialog icon
        alertDialogBuilder.setIcon(R.mipmap.ic_launcher);

        //add buttons/other controls to the alert_dialog ...
        amount.setInputType(InputType.TYPE_CLASS_NUMBER);
        amount.setHint(getResources().getString(R.string.amount));
        alertDialogBuilder.setView(amount);

        alertDialogBuilder.setView(amount);
        alertDialogBuilder.setPositiveButton(getResources().getString(R.string.confirm),
                new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int whichButton)
                    {
                        Editable editableText = amount.getText();
                        String strAmount = editableText.toString();

                        // An empty field closes the dialog without sending anything, because
                        // AlertDialog dismisses itself after a positive-button click whatever the
                        // listener does.
                        if (strAmount.isEmpty())
                        {
                            return;
                        }

                        // For example, amount 500 with the first flag set sends four pairs: topic,
                        // the first flag key set to 1, amount 500 and appVersion.
                        Map<String, String> keypairs = new HashMap<String, String>();
                        keypairs.put("topic", AppState.defaultChannelId
                                + MyApplication.getInstance().getPreferenceManager().getDbKey());

                        if (isOrangeTopupOnSim)
                        {
                            keypairs.put("is_admin_request_orange_topup_on_sim", "1");
                        }
                        else if (isOrangeRechargeByCommission)
                        {
                            keypairs.put("is_admin_request_orange_recharge_by_commission", "1");
                        }
                        else if (isMtnRechargeByCommission)
                        {
                            keypairs.put("is_admin_request_mtn_recharge_by_commission", "1");
                        }
                        keypairs.put("amount", strAmount);
                        keypairs.put("appVersion", AppState.appVersionLabel);
                        // No callback is passed. onEvent handles event names made of these request
                        // keys followed by _done and shows a confirmation for each.
                        MyApplication.getInstance().getApiHelper().sendClientRequest("https://www.payservice.example/mysalary/admin_checker", keypairs, null);

                    }
                });
        alertDialogBuilder.show();
    }

    /**
     * Same amount dialog as above, but the message and the operator value depend on isMtn. The
     * request goes to the collect channel topic, which is collectChannelId followed by the stored
     * key, with the transfer-to-main-SIM flag set to 1.
     */
    void showSimCollectTransferDialog(boolean isMtn)
    {
        final EditText amount = new EditText(activity);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        if (isMtn)
        {
            alertDialogBuilder.setMessage(getResources().getString(R.string.transfert_money_sim_collect_mtn));
        }
        else
        {
            alertDialogBuilder.setMessage(getResources().getString(R.string.transfert_money_sim_collect_orange));
        }

        alertDialogBuilder.setTitle(getResources().getString(R.string.recharges));
        // set alert_dialog icon
        alertDialogBuilder.setIcon(R.mipmap.ic_launcher);

        //add buttons/other controls to the alert_dialog ...
        amount.setInputType(InputType.TYPE_CLASS_NUMBER);
        amount.setHint(getResources().getString(R.string.amount));
        alertDialogBuilder.setView(amount);
        alertDialogBuilder.setView(amount);
        alertDialogBuilder.setPositiveButton(getResources().getString(R.string.confirm),
                new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int whichButton)
                    {
                        Editable editableText = amount.getText();
                        String strAmount = editableText.toString();

                        // As in the recharge dialog, an empty entry sends nothing and the dialog
                        // still closes.
                        if (strAmount.isEmpty())
                        {
                            return;
                        }

                        Map<String, String> keypairs = new HashMap<String, String>();
                        keypairs.put("topic", AppState.collectChannelId
                                + MyApplication.getInstance().getPreferenceManager().getDbKey());

                        // operator is first written with a default and then overwritten by the
                        // isMtn branch, so the value sent always follows isMtn.
                        keypairs.put("operator", "orange");
                        keypairs.put("is_transfert_money_to_main_sim", "1");
                        if (isMtn)
                        {
                            keypairs.put("operator", "mtn");
                        }
                        else
                        {
                            keypairs.put("operator", "orange");
                        }

                        // The same entered text is sent under both amount keys.
                        keypairs.put("amount_to_send", strAmount);
                        keypairs.put("amount", strAmount);

                        keypairs.put("appVersion", AppState.appVersionLabel);
                        MyApplication.getInstance().getApiHelper().sendClientRequest("https://www.payservice.example/mysalary/money_to_main_sim", keypairs, null);
                    }
                });
        alertDialogBuilder.show();
    }


    /**
     * Sets up the window, the notification channel, the toolbar, network watching and an optional
     * splash spinner, then builds the tile list and its adapter. buildMenuItems must run before
     * the adapter is created, because the adapter receives the list reference that buildMenuItems
     * creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home);
        // Assigned before anything else uses it. The dialogs, the splash spinner and the later
        // onStart permission check all read this field.
        activity = this;

        // ADJUST_PAN pans the window instead of resizing it when the keyboard opens. On API 21 and
        // later, the layout flags let the content draw behind the status bar.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }

        // Notification channels are required from API 26. Creating a channel whose id already
        // exists does not create a duplicate, so running this on every onCreate leaves one
        // channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            String channelId = getString(R.string.default_notification_channel_id);
            String channelName = getString(R.string.default_notification_channel_name);
            NotificationManager notificationManager = getSystemService(NotificationManager.class);

            notificationManager.createNotificationChannel(new NotificationChannel(channelId,
                    channelName, NotificationManager.IMPORTANCE_LOW));
        }

        // Extras are only logged, and only in debug mode. Nothing here reads them to change
        // behaviour.
        if (getIntent().getExtras() != null)
        {
            for (String key : getIntent().getExtras().keySet())
            {
                Object value = getIntent().getExtras().get(key);

                if(AppState.debugEnabled)  Log.d(logTag, "Key: " + key + " Value: " + value);
            }
        }

        GridView gridView = (GridView) findViewById(R.id.gridview);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
        }

        // The network request is made only when cancelled is false and on API 23 or later, where
        // the class-based getSystemService is called. requestNetwork keeps the request active, and
        // the callback then reports availability and loss until onDestroy unregisters it.
        if (!AppState.cancelled)
        {
            // watch internet availability over wifi or cellular
            NetworkRequest networkRequest = new NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    .addTransportType(NetworkCapabilities.TRANSPORT_WIFI).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                    .build();

            ConnectivityManager connectivityManager = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            {
                connectivityManager = getSystemService(ConnectivityManager.class);
            }

            if (connectivityManager != null)
            {
                connectivityManager.requestNetwork(networkRequest, networkCallback);
            }
        }

        //splashscreen
        if (AppState.isSecureMode)
        {
            AppState.isSecureMode = false;
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage(getResources().getString(R.string.ongoing));
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            progressDialog.show();

            Timer timer2 = new Timer(false);
            timer2.schedule(new TimerTask()
            {
                @Override
                public void run()
                {
                    // Cancelling inside the task ends the Timer's thread after this one run. The
                    // dismissal is posted to the UI thread because the dialog may only be touched
                    // there. isShowing is checked because a result event may already have
                    // dismissed the dialog.
                    timer2.cancel();
                    runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            if(AppState.debugEnabled) Log.e(logTag, "Elapse ShowSplash ...");
                            if (progressDialog != null && progressDialog.isShowing())
                            {
                                progressDialog.dismiss();
                            }
                        }
                    });
                }
            }, 1000 * 5);
        }

        // The adapter gets the same list object, so later in-place count edits on menuItems reach
        // the grid once notifyDataSetChanged is called.
        buildMenuItems();
        menuAdapter = new ServiceCardAdapter(Home.this, menuItems);
        gridView.setAdapter(menuAdapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id)
            {

                if(AppState.debugEnabled) Log.e(logTag, "GotoClick.....");
                // position is used directly as an index into menuItems, which holds because the
                // adapter was built over that same list.
                HomeMenuItem item = (HomeMenuItem) menuItems.get(position);
                openMenuAction(item.getScreenType());
            }
        });


    }

    /**
     * Chooses one of two menu resources according to AppState.cancelled. Returning true makes the
     * menu visible.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        if (AppState.cancelled)
        {
            getMenuInflater().inflate(R.menu.menu_home_7hot_bet, menu);
        }
        else
        {
            getMenuInflater().inflate(R.menu.menu_home, menu);
        }

        return true;
    }



    /**
     * Unregisters the network callback registered in onCreate. unregisterNetworkCallback throws
     * IllegalArgumentException for a callback that was never registered, as in cancelled mode, and
     * that exception is dropped here.
     */
    @Override
    public void onDestroy() {
                super.onDestroy();
                if(AppState.debugEnabled) Log.e(logTag, "onDestroy .....");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                {
                    ConnectivityManager connectivityManager = getSystemService(ConnectivityManager.class);
                    if (connectivityManager != null)
                    {
                        try
                        {
                            connectivityManager.unregisterNetworkCallback(networkCallback);
                        }
                        catch (IllegalArgumentException e)
                        {
                        }
                    }
                }
    }
    /**
     * Runs on the main thread through EventBus, and only between onStart and onStop, because
     * registration is tied to those two calls. Balance events close the spinner and show the
     * figures, _done events show a confirmation, ActivationRequested raises the count at index 5,
     * and Synchronisation_done may close the spinner. An unknown event name does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppEvent event)
    {
        if(AppState.debugEnabled) Log.e(logTag, "home_onEvent:" + event.getEvent());
           if(event.getEvent().equals("mtn_current_balance") )
             {
                 // dismiss can throw when the dialog's window is no longer attached. The exception
                 // is dropped so the balance dialog is still shown.
                 try
                 {
                     if(progressDialog != null)
                     {
                         progressDialog.dismiss();
                     }
                 }
                 catch (Exception e)
                 {
                 }

               // Three figures from the event are joined into one message, one per line, under a
               // title built from a string resource and a suffix.
               showInfoDialog("Current balance:" + event.getMtnBalance()+ " FCFA\n"
                                + "Current recharge:" + event.getMtnRecharge() + " FCFA\n"
                                + "Current commission:" + event.getMtnCommission() + " FCFA\n",
                        getResources().getString(R.string.solde_actuel) + "-MTN",
                        new Callable<Void>()
                        {
                            @Override
                            public Void call()
                            {
                                return null;
                            }
                        }, new Callable<Void>()
                        {
                            @Override
                            public Void call()
                            {
                                try
                                {
                                    if(progressDialog != null)
                                    {
                                        progressDialog.dismiss();
                                    }
                                }
                                catch (Exception e)
                                {
                                }

                                return null;
                            }
                        });

            }
            else if(event.getEvent().equals("orange_current_commission_balance") )
            {
                try
                {
                    if(progressDialog != null)
                    {
                        progressDialog.dismiss();
                    }
                }
                catch (Exception e)
                {
                }

                // The ".OK" marker is removed from the reported text before display; for example,
                // "1200.OK" is shown as "1200".
                showInfoDialog("Current balance:" + event.getOrangeCommissionBalance().replace(".OK", "") + "\n",
                        getResources().getString(R.string.solde_comiss)  + "-Orange",
                        new Callable<Void>()
                        {
                            @Override
                            public Void call()
                            {
                                return null;
                            }
                        }, new Callable<Void>()
                        {
                            @Override
                            public Void call()
                            {
                                return null;
                            }
                        });
            }
            else if(event.getEvent().equals("orange_current_balance") )
            {
                try
                {
                    if(progressDialog != null)
                    {
                        progressDialog.dismiss();
                    }
                }
                catch (Exception e)
                {
                }


                showInfoDialog("Current balance:" + event.getOrangeBalance().replace(".OK", "") + "\n",
                        getResources().getString(R.string.solde_actuel)  + "-Orange",
                        new Callable<Void>()
                        {
                            @Override
                            public Void call()
                            {
                                return null;
                            }
                        }, new Callable<Void>()
                        {
                            @Override
                            public Void call()
                            {
                                return null;
                            }
                        });
            }
            else if(event.getEvent().equals("is_retrait_approuved"))
            {
               // MessageDialog is created with type 3, the same value every confirmation in this
               // method uses. Its OK listener only dismisses it.
               MessageDialog dialog = new MessageDialog(activity, 3);
               dialog.setTitleText("Retrait from main Sim colelct done successfuly!")
               .setContentText("Retrait from sim Collect")
               .setConfirmText(getResources().getString(R.string.ok))
                        .setConfirmListener(new MessageDialog.ConfirmDialogListener()
                        {
                    @Override
                    public void onClick(MessageDialog amessageDialog)
                    {
                        amessageDialog.dismiss();
                    }
                    })
                       .show();
          }
            else if(event.getEvent().equals("is_transfer_to_main_confirmed"))
        {
           MessageDialog dialog = new MessageDialog(activity, 3);
           dialog.setTitleText("Transfert ton main Sim colelct don successfuly!")
          .setContentText("Transfert to sim Collect")
          .setConfirmText(getResources().getString(R.string.ok))
          .setConfirmListener(new MessageDialog.ConfirmDialogListener()
          {
              @Override
              public void onClick(MessageDialog amessageDialog)
              {
                  amessageDialog.dismiss();
              }
          })
          .show();
       }
        else if(event.getEvent().equals("is_admin_request_mtn_topup_on_sim_done"))
        {
            MessageDialog dialog = new MessageDialog(activity, 3);
            dialog.setTitleText("Recharge by credit done Done successfuly!")
                    .setContentText("Recharge MTN")
                    .setConfirmText(getResources().getString(R.string.ok))
                    .setConfirmListener(new MessageDialog.ConfirmDialogListener()
                    {
                        @Override
                        public void onClick(MessageDialog amessageDialog)
                        {
                            amessageDialog.dismiss();
                        }
                    })
                    .show();
        }
        else if(event.getEvent().equals("is_admin_request_mtn_recharge_by_commission_done"))
        {
            double amount = event.getAmount();
            MessageDialog dialog = new MessageDialog(activity, 3);
            dialog.setTitleText("Recharge by Commission Done successfuly!")
                    .setContentText("Recharge MTN")
                    .setConfirmText(getResources().getString(R.string.ok))
                    .setConfirmListener(new MessageDialog.ConfirmDialogListener()
                    {
                        @Override
                        public void onClick(MessageDialog amessageDialog)
                        {
                            amessageDialog.dismiss();
                        }
                    })
                    .show();
        }
        else if(event.getEvent().equals("is_admin_request_orange_recharge_by_commission_done"))
        {
           MessageDialog dialog = new MessageDialog(activity, 3);
            dialog.setTitleText("Recharge by Commission Done successfuly!")
                    .setContentText("Recharge Orange")
                    .setConfirmText(getResources().getString(R.string.ok))
                    .setConfirmListener(new MessageDialog.ConfirmDialogListener()
                    {
                        @Override
                        public void onClick(MessageDialog amessageDialog)
                        {
                            amessageDialog.dismiss();
                        }
                    })
                    .show();
        }
        else if(event.getEvent().equals("is_admin_request_orange_topup_on_sim_done"))
        {
            double amount = event.getAmount();
            // The double is concatenated with its decimal part, so an amount of 500 reads "500.0"
            // followed by the suffix.
            String strMessage = amount + "FCFA";
            MessageDialog dialog = new MessageDialog(activity, 3);
            dialog.setTitleText(getResources().getString(R.string.solde_actuel))
                    .setContentText(strMessage)
                    .setConfirmText(getResources().getString(R.string.ok))
                    .setConfirmListener(new MessageDialog.ConfirmDialogListener()
                    {
                        @Override
                        public void onClick(MessageDialog amessageDialog)
                        {
                            amessageDialog.dismiss();
                        }
                    })
                    .show();
        }
        else if(event.getEvent().equals("ActivationRequested") && menuItems.size() > 5)
        {
            HomeMenuItem item = (HomeMenuItem) menuItems.get(5);
            AppState.syncCount += 1;
            item.setCount(item.getCount() + AppState.syncCount);
            AppState.syncCount = 0;

            menuItems.set(5, item);
            menuAdapter.notifyDataSetChanged();
        }

         else if(event.getEvent().equals("Synchronisation_done") )
        {
            // On sync completion, the spinner is dismissed only when neither biometric use nor GPS
            // is flagged; otherwise it stays up.
            if(progressDialog != null && progressDialog.isShowing() &&
                    !(AppState.isBiometricUsed
                            || AppState.isGpsEnabled)
                    && progressDialog != null)
            {
                if(AppState.debugEnabled) if(AppState.debugEnabled) Log.e(logTag, "progress.dismiss 20");
                progressDialog.dismiss();
            }
        }



    }

    /**
     * Each balance or request action shows a new spinner, then either opens an amount dialog or
     * sends a request at once. onEvent closes the spinner when the matching result event arrives.
     * Any other id goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        // The flag patterns (true,false,false), (false,true,false) and (false,false,true) each
        // select one of the recharge dialog's three request keys.
        if (id == R.id.action_recharges_orange_credit)
        {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage(getResources().getString(R.string.progress_execution));
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            progressDialog.show();
            showOrangeRechargeDialog(true, false, false);
            return true;
        }
        else if (id == R.id.action_transfert_money_sim_collect_mtn)
        {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage(getResources().getString(R.string.progress_execution));
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            progressDialog.show();
            showSimCollectTransferDialog(true);
            return true;
        }
        else if (id == R.id.action_transfert_money_sim_collect_orange)
        {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage(getResources().getString(R.string.progress_execution));
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            progressDialog.show();
            showSimCollectTransferDialog(false);
            return true;
        }
        else if (id == R.id.action_recharge_by_commission_orange)
        {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage(getResources().getString(R.string.progress_execution));
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            progressDialog.show();
            showOrangeRechargeDialog(false, true, false);
            return true;
        }
        else if (id == R.id.action_recharge_by_commission_mtn)
        {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage(getResources().getString(R.string.progress_execution));
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            progressDialog.show();
            showOrangeRechargeDialog(false, false, true);
            return true;
        }
        else if (id == R.id.action_check_solde_sim_collect_mtn)
        {
            // Collect-SIM balance checks use collectChannelId for the topic. The checks further
            // down use defaultChannelId. All of them go to the same endpoint with one flag key set
            // to 1.
            Map<String, String> keypairs = new HashMap<String, String>();
            keypairs.put("topic", AppState.collectChannelId
                    + MyApplication.getInstance().getPreferenceManager().getDbKey());

            keypairs.put("is_sim_collect_solde_mtn", "1");

            keypairs.put("appVersion", AppState.appVersionLabel);
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage(getResources().getString(R.string.progress_execution));
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            progressDialog.show();
            MyApplication.getInstance().getApiHelper().sendClientRequest("https://www.payservice.example/mysalary/admin_checker", keypairs, null);
            return true;
        }
        else if (id == R.id.action_check_solde_sim_collect_orange)
        {
            Map<String, String> keypairs = new HashMap<String, String>();
            keypairs.put("topic", AppState.collectChannelId
                    + MyApplication.getInstance().getPreferenceManager().getDbKey());

            keypairs.put("is_sim_collect_solde_orange", "1");

            keypairs.put("appVersion", AppState.appVersionLabel);
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage(getResources().getString(R.string.progress_execution));
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            progressDialog.show();
            MyApplication.getInstance().getApiHelper().sendClientRequest("https://www.payservice.example/mysalary/admin_checker", keypairs, null);
            return true;
        }
        else if (id == R.id.action_check_comission_orange)
        {
            // Each of the three checks from here on sets a single flag key; the replies come back
            // as the balance events handled at the top of onEvent.
            Map<String, String> keypairs = new HashMap<String, String>();
            keypairs.put("topic", AppState.defaultChannelId
                    + MyApplication.getInstance().getPreferenceManager().getDbKey());
            keypairs.put("is_admin_request_orange_current_comis_check", "1");
            keypairs.put("appVersion", AppState.appVersionLabel);
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage(getResources().getString(R.string.progress_execution));
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            progressDialog.show();
            MyApplication.getInstance().getApiHelper().sendClientRequest("https://www.payservice.example/mysalary/admin_checker", keypairs, null);
            return true;
        }
        else if (id == R.id.action_check_mtn_solde)
        {
            Map<String, String> keypairs = new HashMap<String, String>();
            keypairs.put("topic", AppState.defaultChannelId
                    + MyApplication.getInstance().getPreferenceManager().getDbKey());
            keypairs.put("is_admin_request_mtn_current_balance_check", "1");
            keypairs.put("appVersion", AppState.appVersionLabel);
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage(getResources().getString(R.string.progress_execution));
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            progressDialog.show();
            MyApplication.getInstance().getApiHelper().sendClientRequest("https://www.payservice.example/mysalary/admin_checker", keypairs, null);
            return true;
        }
        else if (id == R.id.action_check_mtn_orange)
        {
            Map<String, String> keypairs = new HashMap<String, String>();
            keypairs.put("topic", AppState.defaultChannelId + MyApplication.getInstance().getPreferenceManager().getDbKey());
            keypairs.put("is_admin_request_orange_current_balance_check", "1");
            keypairs.put("appVersion", AppState.appVersionLabel);
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage(getResources().getString(R.string.progress_execution));
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            progressDialog.show();
            MyApplication.getInstance().getApiHelper().sendClientRequest("https://www.payservice.example/mysalary/admin_checker", keypairs, null);
            return true;
        } else if (id == R.id.action_money_book)
        {
            // Opens the client screen with plain startActivity, so no spinner is shown and no
            // result is expected.
            startActivity(new Intent(this, ClientActivity.class));
            return true;
        } else if (id == R.id.action_exit)
        {
            // Sets loggedIn, logs out through the application and closes Home. No spinner is
            // involved.
            AppState.loggedIn = true;
            MyApplication.getInstance().logout();
            finish();
            return true;
        }
        else if (id == R.id.action_refresh)
        {
            // A Firebase Performance trace wraps the refresh calls, and stop is called as soon as
            // those calls return here.
            Trace myRefreshHomePage =
                    FirebasePerformance.getInstance().newTrace("refresh_home_trace");

            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage(getResources().getString(R.string.ongoing));
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            progressDialog.show();

            myRefreshHomePage.start();

            // Cancelled mode fetches only clients and client payments. Otherwise, when the user is
            // logged in, business payments, pending activations and pending payments are fetched
            // too, with isMaintenance, isEditMode and searching set along the way. When neither
            // case applies, only the spinner and the trace run.
            if (AppState.cancelled)
            {
                MyApplication.getInstance().getApiHelper().fetchBusinessClients(MyApplication.getInstance());
                MyApplication.getInstance().getApiHelper().fetchClientPayments(this.getApplication());
            }
            else if (MyApplication.getInstance().getPreferenceManager().isLoggedIn())
            {
                AppState.isMaintenance = true;

                // reset sync totals before rerunning
                MyApplication.getInstance().getApiHelper().fetchBusinessPayments();
                MyApplication.getInstance().getApiHelper().fetchBusinessClients(MyApplication.getInstance());
                MyApplication.getInstance().getApiHelper().fetchClientPayments(this.getApplication());
                AppState.isEditMode = true;
                MyApplication.getInstance().getApiHelper().fetchActivationPending();
                AppState.searching = true;
                MyApplication.getInstance().getApiHelper().fetchPendingPayments();
            }

            myRefreshHomePage.stop();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Tells the application that Home is paused. onResume always makes the matching markResumed
     * call.
     */
    @Override
    protected void onPause()
    {
        super.onPause();
        MyApplication.markPaused();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // isNotificationShown stays true from each resume until onStop clears it.
        AppState.isNotificationShown = true;

        if(AppState.debugEnabled) Log.e(logTag, "onResume....... ");

        // Counts collected while Home was away are added to the position-5 tile once, then cleared
        // so a later resume does not add them again. markResumed is called on every resume.
        if(AppState.syncCount > 0 && menuItems.size() > 5)
        {
            HomeMenuItem item = (HomeMenuItem) menuItems.get(5);
            item.setCount(item.getCount() + AppState.syncCount);
            AppState.syncCount = 0;
            menuItems.set(5, item);
            menuAdapter.notifyDataSetChanged();
            MyApplication.markResumed();
        }
        else
        {
            MyApplication.markResumed();
        }

    }

    /**
     * Runs the permission check, registers with EventBus and for the local "fcm" broadcast, and
     * subscribes to the base topic once. These registrations pair with the unregistrations in
     * onStop. EventBus throws if the same subscriber is registered twice, so that pairing must be
     * kept.
     */
    @Override
    protected void onStart()
    {
        super.onStart();
        // firstRun is cleared on every start, so it stays false once Home has been started.
        AppState.firstRun = false;
        boolean isPermissionEnabled = checkPermissions();

        if(AppState.debugEnabled) Log.e(logTag, "On Start .....");

        EventBus.getDefault().register(this);

        boolean isfcm = MyApplication.getInstance().getPreferenceManager().isTopicSubscribed();
        if(AppState.debugEnabled) Log.e(logTag, "onStart_isfcm:" + String.valueOf(isfcm));
        // The subscription runs only when it is not yet recorded and the stored key is not empty.
        // The flag is saved before subscribeToTopic is called, so a later onStart does not
        // subscribe again even if that call fails.
        if (!isfcm &&
                !(MyApplication.getInstance().getPreferenceManager().getDbKey().isEmpty()))
        {
            MyApplication.getInstance().getPreferenceManager().setTopicSubscribed(true);

            // The base topic is defaultChannelId followed by the stored key, the same form the
            // admin requests send as their topic. It is also saved in preferences.
            AppState.baseChannelId = AppState.defaultChannelId
                    + MyApplication.getInstance().getPreferenceManager().getDbKey();

            FirebaseMessaging.getInstance().subscribeToTopic(AppState.baseChannelId);

            MyApplication.getInstance().getPreferenceManager().setBaseTopic(AppState.baseChannelId);
        }


        // Only broadcasts with the action "fcm", sent through LocalBroadcastManager inside this
        // process, reach mMessageReceiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,
                new IntentFilter("fcm"));
    }

    /**
     * Undoes onStart's registrations and clears isNotificationShown, so events and broadcasts
     * arriving while Home is stopped are not delivered here.
     */
    @Override
    protected void onStop()
    {
        super.onStop();

        if(AppState.debugEnabled) Log.e(logTag, "On Stop .....");

        AppState.isNotificationShown = false;
        EventBus.getDefault().unregister(this);

        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
    }
    /**
     * Handles "fcm" broadcasts. Every missing extra defaults to "na" except name, which is null
     * when absent. When both a new balance and a business client id are present, the stored client
     * record is updated; any other message goes to ChatHelper.handleFcmPayment.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // checking for type intent filter
            if (intent.getAction() != null && intent.getAction().equalsIgnoreCase("fcm"))
            {
                String number = "na";
                if (intent.hasExtra("number"))
                {
                    number = intent.getStringExtra("number");
                }

                String amount = "na";
                if (intent.hasExtra("amount"))
                {
                    amount = intent.getStringExtra("amount");
                }
                String name = intent.getStringExtra("name");
                String paydate = "na";
                if (intent.hasExtra("pay_date"))
                {
                    paydate = intent.getStringExtra("pay_date");
                }

                String business_client_id = "na";
                if (intent.hasExtra("business_client_id"))
                {
                    business_client_id = intent.getStringExtra("business_client_id");
                }

                String your_current_comis = "na";
                if (intent.hasExtra("your_current_comis"))
                {
                    your_current_comis = intent.getStringExtra("your_current_comis");
                }

                String your_new_solde = "na";
                if (intent.hasExtra("your_new_solde"))
                {
                    your_new_solde = intent.getStringExtra("your_new_solde");

                }

                // Both values are needed to update a record. A message carrying only one of them
                // takes the ChatHelper path instead.
                if (!your_new_solde.equals("na") && !business_client_id.equals("na"))
                {
                    // The client is looked up by business_client_id. If no record is found, the
                    // broadcast is dropped after a debug log.
                    ClientRepository repository = new ClientRepository(MyApplication.getInstance(), business_client_id, 1);
                    Order myClientOrder  = repository.getClient();

                    if(myClientOrder == null)
                    {
                        if(AppState.debugEnabled)  Log.e(logTag, "myClient nullnnn");
                        return;
                    }

                    Client myClient = myClientOrder.getClient();

                    // Values may use a comma as the decimal separator, so "1234,5" becomes 1234.5.
                    // A value that is still not a number after this swap is logged and not
                    // applied.
                    try
                    {
                        double amountdel = Double.parseDouble(your_new_solde.replace(",", "."));
                        myClient.setSolde_actuel(amountdel);
                        // The commission is set only when it was sent. The client is then written to
                        // the repository in either case.
                        if(!your_current_comis.equals("na"))
                        {
                            amountdel = Double.parseDouble(your_current_comis.replace(",","."));
                            myClient.setMontant_commission_actuel(amountdel);
                        }
                    }
                    catch (NumberFormatException e)
                    {
                        if(AppState.debugEnabled)  Log.e(logTag, "solde parse: " + e.getMessage());
                    }
                    // The record is written even after a parse failure. If the balance parsed but
                    // the commission did not, it is saved with the new balance and its old
                    // commission; if the balance itself failed, it is saved unchanged.
                    myClientOrder.setClient(myClient);
                    repository.updateClient(myClientOrder);
                }
                else
                {
                    if(AppState.debugEnabled)
                    {
                        // Debug-only toast listing the payment fields, with "na" shown for any
                        // that were absent.
                        Toast.makeText(Home.this.activity, "number: " + number + "\n" + "+ amount: " + amount + "\n" + " +name: " + name + "\n" + " +business_client_id: " + business_client_id + " pay_date:" + paydate, Toast.LENGTH_LONG).show();
                    }
                    // Receives number, amount, client id and date, each "na" when absent, plus
                    // name, which may be null.
                    ChatHelper.handleFcmPayment(number, amount, business_client_id, name, paydate);
                }
            }
        }
    };

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState)
    {
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
    }
    /**
     * Reports changes for the network requested in onCreate. onAvailable and onLost set
     * autoRefresh and append a counter line to the log kept in preferences. Each first reloads the
     * stored log, so the new line is added to the saved text rather than to whatever
     * AppState.logMessage held before.
     */
    private ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback()
    {
        @Override
        public void onAvailable(@NonNull Network network) {
            super.onAvailable(network);
            AppState.autoRefresh = true;
            // messageCount is incremented before it is written, so the appended line carries the
            // value after this event; starting from 2, the line shows 3.
            AppState.messageCount ++;
            AppState.logMessage = MyApplication.getInstance().getPreferenceManager().getLogMessage();
            AppState.logMessage += "\nRestoreConnexionis_internet_connexion_available_counter:" + String.valueOf(AppState.messageCount) + "-----------\n";
            MyApplication.getInstance().getPreferenceManager().saveLogMessage(AppState.logMessage);
        }

        @Override
        public void onCapabilitiesChanged(
                @NonNull Network network,
                @NonNull NetworkCapabilities networkCapabilities) {
            super.onCapabilitiesChanged(network, networkCapabilities);
            final boolean unmetered = networkCapabilities.hasCapability(
                    NetworkCapabilities.NET_CAPABILITY_NOT_METERED);
        }

        @Override
        public void onLost(@NonNull Network network) {
            // A loss increments loginAttempts and writes it as the loss counter in the appended
            // line. autoRefresh stays false until the next onAvailable.
            AppState.loginAttempts ++;
            AppState.autoRefresh = false;
            AppState.logMessage = MyApplication.getInstance().getPreferenceManager().getLogMessage();
            AppState.logMessage += "\nLostConnexion_is_internet_connexion_lost_counter:" + String.valueOf(AppState.loginAttempts) + "-----------\n";
            MyApplication.getInstance().getPreferenceManager().saveLogMessage(AppState.logMessage);
            super.onLost(network);
        }
    };
}
