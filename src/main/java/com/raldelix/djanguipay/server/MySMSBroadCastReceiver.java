/*
 * Receives incoming SMS broadcasts, joins multipart messages into one body and sends that body
 * through a fixed chain of text tests. The first test that matches handles the message and ends
 * the call. A match either confirms or fails the pending operation through OperationHelper, posts
 * an EventBus event, sends a local "fcm" or "ussd" broadcast carrying parsed request fields, or
 * calls a remote endpoint through the application's API helper. Most decisions read and reset
 * static AppState fields, such as the pending withdrawal number and amount, whose value "na" means
 * nothing is pending, so the order of the tests decides which handler claims a message. Most
 * branches also append to a debug log that is saved in preferences, and processed request messages
 * can be removed from the inbox later through deleteSmsDelayed and deleteSms.
 */
package com.raldelix.djanguipay.server;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.SmsMessage;
import android.util.Log;
import android.widget.Toast;

import com.raldelix.djanguipay.app.MyApplication;
import com.raldelix.djanguipay.helper.OperationHelper;
import com.raldelix.djanguipay.model.DataProcessing;
import com.raldelix.djanguipay.service.USSDServiceLight;

import app.config.AppState;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.greenrobot.eventbus.EventBus;

import event.AppEvent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * The receiver keeps almost no state of its own. Every decision in onReceive reads and writes
 * static AppState fields and preference values reached through MyApplication, so messages that
 * arrive close together share that state and can affect each other's outcome.
 */
public class MySMSBroadCastReceiver extends BroadcastReceiver {

    /**
     * Resolves to "MySMSBroadCastReceiverdjanguipay". Every log call that uses it is guarded by
     * AppState.debugEnabled, so nothing is logged in normal runs.
     */
    private static final String TAG = MySMSBroadCastReceiver.class.getSimpleName() + "djanguipay";
    /**
     * Overwritten at the start of every onReceive and handed to deleteSmsDelayed. The Runnable
     * captures the value when the deletion is scheduled, so a later broadcast does not change the
     * context an earlier deletion uses.
     */
    Context receiverContext;
    String message = "";

    /**
     * Kept public with no arguments because the system builds a receiver declared in the manifest
     * through such a constructor.
     */
    public MySMSBroadCastReceiver() {
    }

    // Deletes the processed SMS from the inbox after a delay of 15 seconds
    void deleteSmsDelayed(Context context, String str, String sender_address) {
        // Logging in this method and across the class only happens while AppState.debugEnabled is
        // true.
        if(AppState.debugEnabled)Log.e(TAG,"deleteSMS....");

        // A Handler built with no arguments uses the Looper of the calling thread. Called from
        // onReceive, that is the main thread, so deleteSms later runs there as well.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The three arguments are captured as they were passed. The deletion therefore
                // matches the exact body and sender of the message that was processed, even if
                // newer messages have arrived in the meantime.
                deleteSms(context, str, sender_address);
            }
        }, 1000 * 15);
    }

    /**
     * Scans every row of the SMS content provider and deletes each row whose body equals str
     * exactly and whose address equals sender_address. If several stored copies match, all of them
     * go. Each delete targets the row's own id URI and is further narrowed by a date=? selection
     * copied from that row. Any exception is caught and logged only in debug mode, so a failed
     * deletion is never reported to the caller and processing continues normally.
     */
    public void deleteSms(Context context, String str, String sender_address) {
        try {
            Cursor cursor;
            Uri uri = Uri.parse("content://sms");
            // The projection fixes the column positions read below: 0 _id, 1 thread_id, 2 address,
            // 3 person, 4 date, 5 body. Reordering or trimming this array would silently change
            // what every getLong and getString index returns.
            cursor = context.getContentResolver().query(uri, new String[]{
                    "_id", "thread_id", "address",
                    "person", "date", "body"}, null, null, null);
            if(AppState.debugEnabled)Log.i(TAG, "c count......" + cursor.getCount());

            // moveToFirst returns false when the provider has no rows, so the loop body is skipped
            // and only the close runs.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    // thId holds column 0, the row's _id, which forms the per-message URI below.
                    // threadId and name are read but play no part in the match or the delete.
                    long thId = cursor.getLong(0);
                    long threadId = cursor.getLong(1);
                    String address = cursor.getString(2);
                    String body = cursor.getString(5);
                    String name = cursor.getString(3);

                    if(AppState.debugEnabled)        Log.e("log>>>",
                            "0>" + cursor.getString(0) + "1>" + cursor.getString(1)
                                    + "2>" + cursor.getString(2) + "<-1>"
                                    + cursor.getString(3) + "4>"
                                    + cursor.getString(4) + "5>"
                                    + cursor.getString(5));

                    // Both comparisons are exact and case-sensitive. str is the full joined body
                    // built in onReceive, and sender_address is the raw originating address,
                    // before any prefix stripping.
                    if (str.equals(body) && address.equals(sender_address)) {
                        Uri uri2 = Uri.parse("content://sms/" + thId);
                       // The date selection repeats the row's own date value as a second filter on
                       // the id URI. rows is the count the provider reports and is only logged, so
                       // zero deleted rows goes unnoticed.
                       int rows =  context.getContentResolver().delete(uri2, "date=?",new String[]{cursor.getString(4)});
                        if(AppState.debugEnabled)Log.e("log>>>", "Delete success......... rows: "+rows);
                        if(AppState.debugEnabled)Log.e("log>>>", "Delete success......... body: "+body);

                    }

                } while (cursor.moveToNext());
            }
            // The cursor is closed only on the normal path; an exception thrown inside the loop
            // jumps straight to the catch.
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            if(AppState.debugEnabled)Log.e("log>>>", e.toString());
            if(AppState.debugEnabled)Log.e("log>>>", e.getMessage());
        }

    }

    /**
     * Entry point for each SMS broadcast; it runs on the main thread. The method is a long chain
     * of if-blocks, each ending in return, so the first block whose test matches claims the
     * message and no later block sees it. Several later tests accept texts that earlier ones also
     * accept, which makes the order of the blocks part of the behavior. Moving a block changes
     * which handler runs for overlapping messages.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // When the intent has no extras, the whole method body is skipped and nothing is logged.
        Bundle intentExtras = intent.getExtras();
        receiverContext = context;

        if (intentExtras != null) {
            // Both values default to -1 when absent and are only written to the debug log. The
            // second line reuses the "SMS_slot" label for the subscription value.
            int slot = intentExtras.getInt("slot", -1);
            int subscription = intentExtras.getInt("subscription", -1);
            // The log is reloaded from preferences before appending, so entries continue the
            // persisted text rather than whatever was left in memory from an earlier run.
            AppState.debugLog = MyApplication.getInstance().getPreferenceManager()
                    .getDebugLog();

            AppState.debugLog += "SMS_slot:" + slot + "\n";
            AppState.debugLog += "SMS_slot:" + subscription + "\n";
            AppState.debugLog += "orange_retrait_amount:" + AppState.orangeRetraitAmount + "\n";
            MyApplication.getInstance().getPreferenceManager()
                    .saveDebugLog(AppState.debugLog);

            // The "pdus" extra carries one raw PDU byte array per part of a multipart message.
            Object[] sms = (Object[]) intentExtras.get("pdus");
            // A null or empty PDU array ends processing the same way: one "SMS_return" line is
            // logged and saved.
            if(sms != null && sms.length == 0){
                AppState.debugLog += "SMS_return\n";
                MyApplication.getInstance().getPreferenceManager().saveDebugLog(AppState.debugLog);
                return;
            }else if(sms == null){
                AppState.debugLog += "SMS_return\n";
                MyApplication.getInstance().getPreferenceManager().saveDebugLog(AppState.debugLog);
                return;
            }
            // This switch is checked only after the PDU test, so empty broadcasts are still logged
            // while the receiver is disabled.
            if(AppState.isSmsReceiverDisabled){
                return;
            }
            // One-shot skip. If the flag is set, the next valid SMS is dropped and the flag is
            // cleared, so the message after that is processed normally. Example: flag true,
            // message A is dropped and the flag becomes false, then message B goes through.
            if(AppState.skipNextSms){
                AppState.skipNextSms = false;
                return;
            }

            if(AppState.debugEnabled)Log.e(TAG,"SMS passed ...");

            // Each part is decoded in array order and its text appended, so a three-part message
            // becomes a single body. The sender is taken from part 0 only.
            SmsMessage[] messages = new SmsMessage[sms.length];
            StringBuilder complete_sms = new StringBuilder();
            for (int i = 0; i < sms.length; i++) {
                messages[i] = SmsMessage.createFromPdu((byte[]) sms[i]);
                complete_sms.append(messages[i].getMessageBody());
            }
            String sender = messages[0].getOriginatingAddress();

            // All tests below run on this joined body. Matching is case-sensitive unless the code
            // lowercases the body first.
            String sms_body = complete_sms.toString();
            // The first of four payment-match tests. Each needs no stored only-client value,
            // server mode and payment matching enabled, plus its own keywords checked on the
            // lowercased body. On a match the body is kept in AppState.lastSmsMessage,
            // lastSmsSender is blanked, and checkIfPaymentMatchClient is called with null for its
            // last two arguments.
            if ((MyApplication.getInstance().getPreferenceManager()
                    .getOnlyClient() == null)
                    && (AppState.isServer && AppState.isPaymentMatchEnabled)
                    && (sms_body.toLowerCase().contains("cfa")) && (sms_body.toLowerCase().contains("transfered"))
                    && (sms_body.toLowerCase().contains("reussi") || sms_body.toLowerCase().contains("recu") || sms_body.toLowerCase().contains("receive"))) {

                AppState.lastSmsMessage = sms_body;
                AppState.lastSmsSender = "";
                OperationHelper.checkIfPaymentMatchClient(context, null, null);
                return;
            }

            // By operator precedence, the last clause reads as (new balance AND transaction id:)
            // OR "receive". A body containing "receive" therefore passes that clause even without
            // the balance and id texts.
            if ((MyApplication.getInstance().getPreferenceManager()
                    .getOnlyClient() == null)
                    && (AppState.isServer && AppState.isPaymentMatchEnabled)
                    && (sms_body.toLowerCase().contains("you have received")) && (sms_body.toLowerCase().contains("mobile money account"))
                    && ((sms_body.toLowerCase().contains("your new balance"))&& (sms_body.toLowerCase().contains("transaction id:")) || sms_body.toLowerCase().contains("receive"))) {

                AppState.lastSmsMessage = sms_body;
                AppState.lastSmsSender = "";
                OperationHelper.checkIfPaymentMatchClient(context, null, null);
                return;
            }

            // Needs a transfer to be pending and all four exact-case fragments. The balance is
            // taken as the text between "Nouveau Solde" and the next "FCFA", with colons removed
            // and the result trimmed. Example: "... Nouveau Solde: 12500 FCFA." becomes ": 12500 "
            // after both splits, then "12500".
            if (AppState.isTransferToMainPending && sms_body.contains("Depot vers") && sms_body.contains("APPSAMPLE CORP") && sms_body.contains("JANE reussi") && sms_body.contains("Nouveau Solde")){
                String[] split_her = sms_body.split("Nouveau Solde");

                // The topic joins defaultChannelId, the stored db key and the literal "collector"
                // with no separator. is_from_server and is_transfer_to_main_confirmed are always
                // "1" on this path.
                Map<String, String> params = new HashMap<>();
                params.put("app_name",AppState.appTag);
                params.put("topic",AppState.defaultChannelId+MyApplication.getInstance().getPreferenceManager().getDbKey()+"collector");
                params.put("is_from_server","1");
                params.put("is_transfer_to_main_confirmed", "1");

                if (split_her != null) {
                    String[] splits = split_her[1].split("FCFA");
                    if (splits.length > 0){
                        params.put("current_balance",splits[0].replace(":","").trim());
                    }
                }

                MyApplication.getInstance().getApiHelper()
                        .sendClientRequest("https://api.example/mysalary/djanguipay_transfer_to_main_confirmation", params, null);
                // Clearing the pending flag after the request means a second copy of the same
                // message no longer matches this block and moves on to the later tests.
                AppState.isTransferToMainPending = false;
                return;
            }

            // These two tests apply only when an only-client value is stored. The success test
            // needs the stored buyFeesTransactionId to appear in the body. A failure clears that
            // id, but a success leaves it set.
            if (MyApplication.getInstance().getPreferenceManager()
                    .getOnlyClient() != null) {

                if ((AppState.buyFeesTransactionId != null) && (sms_body.contains("Payment de") || sms_body.contains("Paiement de")) && sms_body.toLowerCase().contains("djangui") && (sms_body.contains("reussi")) && sms_body.toLowerCase().contains("transaction:") && sms_body.contains(AppState.buyFeesTransactionId)) {

                    // Both outcomes are reported only as EventBus events marked as coming from an
                    // SMS; whoever subscribes decides what follows.
                    AppEvent messageEvent = new AppEvent("BuyFeesConfirmed");
                    messageEvent.setFromSms(true);
                    EventBus.getDefault().post(messageEvent);
                    return;
                }else if ((AppState.buyFeesTransactionId != null) && (sms_body.contains("paiement a echoue."))) {

                    AppState.buyFeesTransactionId = null;
                    AppEvent messageEvent = new AppEvent("BuyFeesNotConfirmed");
                    messageEvent.setFromSms(true);
                    EventBus.getDefault().post(messageEvent);
                    return;
                }
            }

            // Two accepted top-up confirmation formats, handled only while a stock top-up is
            // pending on a server. When present, the new balance is stored before the operation is
            // confirmed.
            if (AppState.isServer && AppState.isTopupStockPending
                    && ((sms_body.contains("eTopUP") && sms_body.contains("been done")) ||
                    (sms_body.contains("stock de recharge") && sms_body.contains("DUAL WALLET") && sms_body.contains("Nouveau solde") && sms_body.contains("FCFA")))
            ) {

                // The balance is the text between "Nouveau solde:" and the next "FCFA", and it is
                // not trimmed. Example: "Nouveau solde: 30000 FCFA" gives " 30000 ".
                if(sms_body.contains("Nouveau solde:") && sms_body.contains("FCFA")){
                    String[] string_sep2 = sms_body
                            .split("Nouveau solde:");
                    if (string_sep2 != null && string_sep2.length > 0) {
                        String[] numero2 = string_sep2[1]
                                .split("FCFA");
                        if (numero2.length > 0) {
                            AppState.topupStockBalance = numero2[0];
                        }
                    }
                }

                // isLightMode picks which of the two confirmation entry points runs. The same
                // choice repeats in every confirming block below, and only the light variant
                // receives the extra arguments.
                if (AppState.isLightMode) {
                    OperationHelper.confirmOperationLight(context,
                            AppState.orangeRetraitAmount,
                            AppState.orangeRetraitNumber, "na", true, false,
                            null, true, false,null);
                } else {
                    OperationHelper.confirmOperation(
                            context,
                            AppState.orangeRetraitAmount,
                            AppState.orangeRetraitNumber, "na", true, false);
                }

                // "na" is the sentinel that the later `!equals("na")` tests read as "no pending
                // operation", so resetting these fields here keeps later messages from matching
                // the same withdrawal.
                AppState.isTopupStockPending = false;
                AppState.orangeRetraitNumber = "na";
                AppState.orangeRetraitAmount = "na";
                return;
            }

            // The same top-up texts arriving when no top-up is pending are dropped here. Without
            // this block they would reach the payment-match and withdrawal tests further down.
            if (AppState.isServer
                    && ((sms_body.contains("eTopUP") && sms_body.contains("been done")) ||
                    (sms_body.contains("stock de recharge") && sms_body.contains("DUAL WALLET") && sms_body.contains("Nouveau solde") && sms_body.contains("FCFA")))
            ) {
                return;
            }

            // Commission transfer texts always end processing on a server. They confirm the stored
            // operation only while a commission transfer is pending, passing AppState.isDepot as
            // the deposit flag.
            if (AppState.isServer && sms_body.contains("Vous avez transfere avec succes")
                    && sms_body.contains("commissions")) {

                if (AppState.isCommissionTransferPending) {
                    OperationHelper.confirmOperationLight(context, AppState.operationAmount,
                            AppState.operationNumber, "na", AppState.isDepot, false,
                            null, false, false,null);
                }
                return;
            }

            // The third payment-match variant comes after the top-up filters. Top-up texts contain
            // "FCFA", which lowercases to contain "cfa", so if this test came first it could claim
            // them.
            if ((MyApplication.getInstance().getPreferenceManager()
                    .getOnlyClient() == null)
                    && (AppState.isServer && AppState.isPaymentMatchEnabled)
                    && (sms_body.toLowerCase().contains("cfa")) && (sms_body.toLowerCase().contains("transaction"))
                    && (sms_body.toLowerCase().contains("reussi") || sms_body.toLowerCase().contains("recu") || sms_body.toLowerCase().contains("receive"))) {

                AppState.lastSmsMessage = sms_body;
                AppState.lastSmsSender = "";
                OperationHelper.checkIfPaymentMatchClient(context, null, null);
                return;
            }

            // The fourth variant requires one upper-case literal matched case-sensitively; the
            // other keywords are checked on the lowercased body.
            if ((MyApplication.getInstance().getPreferenceManager()
                    .getOnlyClient() == null)
                    && (AppState.isServer && AppState.isPaymentMatchEnabled)
                    && (sms_body.contains("SAMPLE CORP")) && (sms_body.toLowerCase().contains("completed"))
                    && (sms_body.toLowerCase().contains("new balance")) && (sms_body.toLowerCase().contains("transaction id"))) {

                AppState.lastSmsMessage = sms_body;
                AppState.lastSmsSender = "";
                OperationHelper.checkIfPaymentMatchClient(context, null, null);
                return;
            }

            // Devices that are neither a server nor a stored only-client stop here. Everything
            // below runs only on a server or an only-client device.
            if ((MyApplication.getInstance().getPreferenceManager()
                    .getOnlyClient() == null) && !AppState.isServer){
                return;
            }

            // The failure blocks from here down follow one shape. Each logs, calls
            // confirmOperationLight with the failure flag set and an issue code, then broadcasts a
            // local "ussd" intent. The intent always carries is_not_orange_network_issue=true,
            // whatever the issue code is.
            if (AppState.isServer
                    && AppState.operatorName.equals("orange")
                    && sms_body
                    .contains("Echec de la transaction")) {

                AppState.debugLog += "is_not_enough_money:\n";
                MyApplication.getInstance().getPreferenceManager().saveDebugLog(AppState.debugLog);
                OperationHelper.confirmOperationLight(context, AppState.operationAmount,
                        AppState.operationNumber, "na", false, false,
                        null, false, true,"is_not_orange_network_issue");
                Intent intents = new Intent("ussd");
                intents.putExtra("is_not_orange_network_issue",true);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intents);
                return;
            }

            // This bill-payment failure needs operationAmount to be non-null and to appear
            // literally in the body, together with one of the two bill flags and the operatorName
            // literal tested.
            if (AppState.isServer
                    && (AppState.operationAmount != null)
                    && ((AppState.isPayBillEneoPrepay) || (AppState.isPayBillEneo))
                    && AppState.operatorName.equals("mtn")
                    && sms_body.contains("ENEO")
                    && sms_body.contains("has failed")
                    && sms_body.contains(AppState.operationAmount)
                    && sms_body
                    .contains("Token")) {

                AppState.debugLog += "is_not_enough_money:\n";
                MyApplication.getInstance().getPreferenceManager().saveDebugLog(AppState.debugLog);
                OperationHelper.confirmOperationLight(context, AppState.operationAmount,
                        AppState.operationNumber, "na", false, false,
                        null, false, true,"is_not_enough_money_customer");

                Intent intents = new Intent("ussd");
                intents.putExtra("is_not_orange_network_issue",true);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intents);
                return;
            }

            // By precedence the test reads: server AND ((first operator AND one of its two failure
            // texts) OR (lowercased failure phrase AND second operator)). Either pairing reports
            // is_not_enough_money_customer.
            if (AppState.isServer
                    && (AppState.operatorName.equals("nexttel") && (sms_body.contains("do not have enough money in anypay account") || sms_body.contains("unsuccessful"))
                    || (sms_body.toLowerCase().contains("transaction failure message")) && AppState.operatorName
                    .equals("camtel"))) {

                AppState.debugLog += "is_not_enough_money:\n";
                MyApplication.getInstance().getPreferenceManager().saveDebugLog(AppState.debugLog);
                OperationHelper.confirmOperationLight(context, AppState.operationAmount,
                        AppState.operationNumber, "na", false, false,null, false, true,"is_not_enough_money_customer");
                Intent intents = new Intent("ussd");
                intents.putExtra("is_not_orange_network_issue",true);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intents);
                return;
            }

            // A bill-payment success. The receipt is the text before "Token", and the token is the
            // text between "Token" and ". Energie". Example: "Paiement ... Recu No 12 Token
            // 1111-2222. Energie 5kWh" gives the receipt "Paiement ... Recu No 12 " and the token
            // " 1111-2222".
            if (AppState.isServer
                    && (AppState.operationAmount != null) && (AppState.isPayBillEneoPrepay || AppState.isPayBillEneo)
                    && AppState.operatorName.equals("mtn")
                    && sms_body.contains("Paiement ENEO")
                    && sms_body.contains("Recu No")
                    && sms_body.contains("ENEO")
                    && sms_body.contains(AppState.operationAmount)
                    && sms_body
                    .contains("Token")) {
                AppState.debugLog += "Depot MTN is_pay_bill_eneo_prepay\n";
                MyApplication.getInstance().getPreferenceManager().saveDebugLog(AppState.debugLog);

                String[] splityyy = sms_body.split("Token");

                if(splityyy!=null){
                    if(splityyy.length>0){
                        AppState.receiptMessage = splityyy[0];
                    }

                    // The token is stored only when the text after "Token" contains ". Energie";
                    // otherwise AppState.eneoToken keeps whatever value it had before.
                    if(splityyy[1].contains(". Energie")){
                        String[] splityyy_then = splityyy[1].split(". Energie");
                        if(splityyy_then!=null && splityyy_then.length>0){
                            AppState.eneoToken = splityyy_then[0];
                        }

                    }
                }

                // The test above matched on operationAmount, but the confirmation passes the
                // orangeRetrait amount and number.
                if (AppState.isLightMode) {
                    OperationHelper.confirmOperationLight(context,
                            AppState.orangeRetraitAmount,
                            AppState.orangeRetraitNumber, "inconnue", false, false,
                            null, true, false,null);
                } else {
                    OperationHelper.confirmOperation(
                            context,
                            AppState.orangeRetraitAmount,
                            AppState.orangeRetraitNumber, "inconnue", false, false);
                }

                AppState.orangeRetraitNumber = "na";
                AppState.orangeRetraitAmount = "na";
                return;
            }

            // A beneficiary-not-found failure reports the issue code is_no_account and otherwise
            // follows the shared failure shape.
            if (AppState.isServer
                    && AppState.operatorName.equals("orange")
                    && sms_body.contains("Beneficiaire introuvable.") && sms_body.toLowerCase().contains("transaction id")
            ) {
                AppState.debugLog += "is_no_account:\n";
                MyApplication.getInstance().getPreferenceManager().saveDebugLog(AppState.debugLog);

                OperationHelper.confirmOperationLight(context, AppState.operationAmount,
                        AppState.operationNumber, "na", false, false, null,
                        false, true,"is_no_account");

                Intent intents = new Intent("ussd");
                intents.putExtra("is_not_orange_network_issue",true);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intents);
                return;
            }

            // The second phrase is checked on the lowercased body, and it contains an accented
            // letter, so the text must carry that same accented letter to match.
            if (AppState.isServer
                    && AppState.operatorName.equals("orange")
                    && sms_body.contains("Votre demande actuelle de transfert")
                    && sms_body.toLowerCase().contains("ne peut pas etre traitée car vous pouvez")) {

                AppState.debugLog += "is_not_orange_network_issue:\n";
                MyApplication.getInstance().getPreferenceManager().saveDebugLog(AppState.debugLog);

                OperationHelper.confirmOperationLight(context, AppState.operationAmount,
                        AppState.operationNumber, "na", false, false, null,
                        false, true,"is_not_orange_network_issue");

                Intent intents = new Intent("ussd");
                intents.putExtra("is_not_orange_network_issue",true);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intents);
                return;
            }

            // An airtime failure on a server reports is_not_orange_network_issue. The lowercase
            // "has failed" check makes the failure text case-insensitive.
            if (AppState.isServer
                    && AppState.operatorName.equals("mtn")
                    && sms_body.contains("MTNC AIRTIME")
                    && sms_body.toLowerCase().contains("has failed")) {

                AppState.debugLog += "is_not_orange_network_issue:\n";
                MyApplication.getInstance().getPreferenceManager().saveDebugLog(AppState.debugLog);

                OperationHelper.confirmOperationLight(context, AppState.operationAmount,
                        AppState.operationNumber, "na", false, false, null,
                        false, true,"is_not_orange_network_issue");

                Intent intents = new Intent("ussd");
                intents.putExtra("is_not_orange_network_issue",true);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intents);
                return;
            }

            // No earlier block claimed the message, so the current deposit and withdrawal state,
            // the sender and the body are written to the debug log before the request-format tests
            // run.
            AppState.debugLog += "is_depot: " + AppState.isDepot + "\n";
            AppState.debugLog += "orange_retrait_amount: " + AppState.orangeRetraitAmount + "\n";
            AppState.debugLog += "orange_retrait_number: " + AppState.orangeRetraitNumber + "\n";
            AppState.debugLog += "sender: " + sender + "\n";
            AppState.debugLog += "message: " + sms_body + "\n";
            MyApplication.getInstance().getPreferenceManager().saveDebugLog(AppState.debugLog);

            if(AppState.debugEnabled){
                Log.e(TAG,"Config.is_server: "+AppState.isServer);
                Log.e(TAG,"message: "+sms_body);
                Log.e(TAG,"sender: "+sender);
                Log.e(TAG,"Config.is_depot: "+AppState.isDepot);
                Log.e(TAG,"Config.orange_retrait_amount: "+AppState.orangeRetraitAmount);
                Log.e(TAG,"Config.orange_retrait_number: "+AppState.orangeRetraitNumber);
            }

            // Pattern-only mode needs exactly three parts, with the middle part exactly nine
            // characters long once trimmed. String.split treats the separator as a regular
            // expression. Example, with ";" as the separator: "2;123456789;5000" splits into "2",
            // "123456789" and "5000" and becomes a withdrawal request.
            if (AppState.isServer && sms_body.contains(AppState.smsPatternSeparator) &&
                    sms_body.split(AppState.smsPatternSeparator).length == 3 &&
                    sms_body.split(AppState.smsPatternSeparator)[1].trim().length() == 9) {
                // sms_patten_only mode: <operation>, <number>, <amount>

                if(AppState.isLogReceivingTime){
                    // The timestamp uses the device's local time in the form
                    // year.month.day_hour:minute:second. It is written only when
                    // isLogReceivingTime is on.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd_HH:mm:ss");
                    Date date = new Date();
                    String time = dateFormat.format(date);

                    AppState.debugLog =MyApplication.getInstance().getPreferenceManager().getDebugLog();
                    AppState.debugLog += "\nAppVersion:"+AppState.appVersionLabel+"-----------\n";
                    AppState.debugLog += "\nSMS_Mode_only_ReceivingTime:"+time+"-----------\n";
                    MyApplication.getInstance().getPreferenceManager()
                            .saveDebugLog(AppState.debugLog);
                }

                if(AppState.debugEnabled)Log.e(TAG,"sms_patten_only....sender:"+sender);

                String[] separated = sms_body
                        .split(AppState.smsPatternSeparator);

                Intent fcmIntent = new Intent("fcm");

                String recharge_by_commission_only = "na";
                String number = "na";
                String amount = "0";

                // The outer test already guarantees three parts, so the "na" and "0" defaults
                // above are always replaced on this path.
                if (separated.length == 3) {
                    recharge_by_commission_only = separated[0];
                    number = separated[1];
                    amount = separated[2];
                }

                // Both literal prefixes are removed everywhere they appear in the sender address,
                // so "+237" followed by a number leaves just the number.
                fcmIntent.putExtra(
                        "sender_phone",
                        sender.replace("+237", "")
                                .replace("00237",
                                        ""));
                if (!recharge_by_commission_only.equals("na")) {

                    // Codes "0" and "1" both mean deposit; "0" asks for verification and "1" sets
                    // is_depot. Code "4" sets only the commission-only flag and no operation_typ.
                    // Any other code adds nothing here.
                    switch (recharge_by_commission_only) {
                        case "0":
                            fcmIntent.putExtra("operation_typ", "depot");
                            fcmIntent.putExtra("is_verify_requested", true);
                            break;
                        case "1":
                            fcmIntent.putExtra("operation_typ", "depot");
                            fcmIntent.putExtra("is_depot", "1");
                            break;
                        case "2":
                            fcmIntent.putExtra("operation_typ", "retrait");
                            break;
                        case "3":
                            fcmIntent.putExtra("is_topup", "1");
                            fcmIntent.putExtra("operation_typ", "recharge");
                            break;
                        case "4":
                            fcmIntent.putExtra("is_recharger_by_commission_only",true);
                            break;
                    }

                }

                // Here number and amount come from the split, so they are never "na" and both
                // extras are always added. The number is passed untrimmed.
                if (!number.equals("na")) {
                    fcmIntent.putExtra("number", number);
                }

                if (!amount.equals("na")) {
                    fcmIntent.putExtra("amount", amount);
                }

                // Unlike the separator-framed requests below, this path never schedules deletion
                // of the SMS.
                fcmIntent.putExtra("is_sms_mode",true);
                fcmIntent.putExtra("is_sms_mode_only",true);
                LocalBroadcastManager.getInstance(context).sendBroadcast(fcmIntent);
                return;
            }

            // Server-side requests framed by the USSD separator at both ends. Because the body
            // begins with the separator, split returns an empty first element, and trailing empty
            // elements are dropped, so payload fields are read from index 1 in the later branches.
            if(AppState.isServer && sms_body.startsWith(AppState.ussdSeparator) && sms_body.endsWith(AppState.ussdSeparator)){
                if(AppState.isLogReceivingTime){
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd_HH:mm:ss");
                    Date date = new Date();
                    String time = dateFormat.format(date);

                    AppState.debugLog =MyApplication.getInstance().getPreferenceManager().getDebugLog();
                    AppState.debugLog += "\nAppVersion:"+AppState.appVersionLabel+"-----------\n";
                    AppState.debugLog += "\nSMS_Mode_0_ReceivingTime:"+time+"-----------\n";
                    MyApplication.getInstance().getPreferenceManager()
                            .saveDebugLog(AppState.debugLog);
                }

                Intent fcmIntent = new Intent("fcm");

                String[] separated = sms_body
                        .split(AppState.ussdSeparator);

                // The six debug lines are guarded by length > 5 so that printing fixed indices
                // cannot go past the end of the array.
                if(AppState.debugEnabled && separated.length > 5) {
                    Log.e(TAG, "separated_length:" + separated.length);
                    Log.e(TAG, "separated[0]:" + separated[0]);
                    Log.e(TAG, "separated[1]:" + separated[1]);
                    Log.e(TAG, "separated[2]:" + separated[2]);
                    Log.e(TAG, "separated[3]:" + separated[3]);
                    Log.e(TAG, "separated[4]:" + separated[4]);
                    Log.e(TAG, "separated[5]:" + separated[5]);
                }

                // Fewer than four parts is read as a cancel request.
                // ContinueDepotAfterVerification is posted only when
                // USSDServiceLight.activeInstance is non-null and separated[0] equals
                // AppState.businessClientId. The method returns in either case. A part 1 other
                // than "1" falls through to the final return below.
                if (separated.length < 4 ) {
                    // cancel transaction: <business_client_id>, 1
                    if (separated[1].equals("1")){
                        String business_client_id_textimg_local = separated[0];

                        AppState.debugLog += "\nAppVersion:"+AppState.appVersionLabel+"-----------\n";
                        AppState.debugLog += "isCancelTransaction: 1\nbusiness_client_id: "+business_client_id_textimg_local+"\nConfig.business_client_id: "+AppState.businessClientId+"\n";
                        if(USSDServiceLight.activeInstance!=null && business_client_id_textimg_local.equals(AppState.businessClientId)){
                            AppState.debugLog += "ReturnnnnisCancelTransaction: 1\n";
                            MyApplication.getInstance().getPreferenceManager().saveDebugLog(AppState.debugLog);
                            AppEvent messageEvent = new AppEvent("ContinueDepotAfterVerification");
                            EventBus.getDefault().post(messageEvent);
                        }
                        return;
                    }
                }else if (separated.length > 0 && separated.length < 8) {
                    // payment from the collect app
                    String is_payment_from_collect_mode = separated[1];
                    String is_payment_from_collect_mode_on = separated[2];

                    // Collect-mode payments take the amount, number, call_back and sender phone
                    // from indices 3 to 6. The message is broadcast as an SMS-mode collect request
                    // and then queued for deletion.
                    if(is_payment_from_collect_mode.equals("is_payment_from_collect_mode") && is_payment_from_collect_mode_on.equals("1")){
                        String amount = separated[3];
                        String number = separated[4];
                        String call_back = separated[5];
                        String sender_phone = separated[6];

                        fcmIntent.putExtra("is_from_collect",true);
                        fcmIntent.putExtra("number",number);
                        fcmIntent.putExtra("amount",amount);
                        fcmIntent.putExtra("call_back",call_back);
                        fcmIntent.putExtra("is_sms_mode",true);
                        fcmIntent.putExtra("sender_phone",sender_phone);

                        LocalBroadcastManager.getInstance(context).sendBroadcast(fcmIntent);
                        if (AppState.isDeleteSmsAfterProcessing && sender != null &&
                                !sender.isEmpty()) {

                            deleteSmsDelayed(receiverContext, sms_body, sender);
                        }

                    }

                    return;
                } else if (separated.length > 9) {
                    // fields: amount, number, is_recharger_by_commission, is_recharger_by_mobile, is_commercial,
                    // is_topup, is_payment, is_depot, operator, then optional trailing flags
                    String amount = separated[1];
                    String number = separated[2];
                    String is_recharger_by_commission = separated[3];
                    String is_recharger_by_mobile = separated[4];
                    String is_commercial = separated[5];
                    String is_topup = separated[6];
                    String is_payment = separated[7];
                    String is_depot = separated[8];
                    String operator = separated[9];
                    String is_commission_pay_requested = "na";
                    String is_solde_requested = "na";
                    String is_verify_requested = "na";
                    String business_client_id = "na";
                    String is_allow_super_agent_make_operations = "0";
                    String sender_phone = "na";
                    String call_back = "na";

                    // Each optional trailing field is read only when the array reaches its index,
                    // so a 12-part message fills is_commission_pay_requested and
                    // is_solde_requested and leaves the rest at their defaults.
                    if (separated.length > 10) {
                        is_commission_pay_requested = separated[10];
                    }

                    if (separated.length > 11) {
                        is_solde_requested = separated[11];
                    }

                    if (separated.length > 12) {
                        is_verify_requested = separated[12];
                    }
                    if (separated.length > 13) {
                        business_client_id = separated[13];
                    }
                    if (separated.length > 14) {
                        call_back = separated[14];
                    }


                    if (separated.length > 15) {
                        sender_phone = separated[15];
                    }

                    if (separated.length > 16) {
                        is_allow_super_agent_make_operations = separated[16];
                    }

                    // On a device that stores an only-client value this shows a long toast and
                    // then carries on; it does not stop the request.
                    if(MyApplication.getInstance().getPreferenceManager()
                            .getOnlyClient() != null){
                        Toast.makeText(context,"this is not shown",Toast.LENGTH_LONG).show();
                    }

                    if(AppState.debugEnabled){
                        Log.e(TAG,"amount:"+amount);
                        Log.e(TAG,"number:"+number);
                        Log.e(TAG,"is_recharger_by_commission:"+is_recharger_by_commission);
                        Log.e(TAG,"is_recharger_by_mobile:"+is_recharger_by_mobile);
                        Log.e(TAG,"is_commercial:"+is_commercial);
                        Log.e(TAG,"is_topup:"+is_topup);
                        Log.e(TAG,"is_payment:"+is_payment);
                        Log.e(TAG,"is_depot:"+is_depot);
                        Log.e(TAG,"operator:"+operator);
                        Log.e(TAG,"is_commission_pay_requested:"+is_commission_pay_requested);
                        Log.e(TAG,"is_solde_requested:"+is_solde_requested);
                        Log.e(TAG,"is_verify_requested:"+is_verify_requested);
                        Log.e(TAG,"business_client_id:"+business_client_id);
                        Log.e(TAG,"sender_phone:"+sender_phone);
                        Log.e(TAG,"call_back:"+call_back);
                        Log.e(TAG,"is_allow_super_agent_make_operations:"+is_allow_super_agent_make_operations);
                    }

                    if (!number.equals("na")) {
                        fcmIntent.putExtra("number", number);
                    }

                    if (!amount.equals("na")) {
                        fcmIntent.putExtra("amount", amount);
                    }

                    if (!sender_phone.equals("na")) {
                        fcmIntent.putExtra("sender_phone", sender_phone);
                    }

                    // This extra is always present. It defaults to "0" when the message has fewer
                    // than 17 parts.
                    fcmIntent.putExtra("is_allow_super_agent_make_operations", is_allow_super_agent_make_operations);


                    if (!business_client_id.equals("na")) {
                        fcmIntent.putExtra("business_client_id", business_client_id);
                    }

                    // The commission flag counts only when it is neither "na" nor "0". Combined
                    // with the amount "00", the broadcast leaves immediately, before is_sms_mode,
                    // operation_typ or the other flags are added.
                    if (!is_recharger_by_commission.equals("na") && !is_recharger_by_commission.equals("0")) {
                        fcmIntent.putExtra("is_recharger_by_commission", is_recharger_by_commission);

                        // an amount of "00" means recharge by commission only
                        if (!amount.equals("na") && amount.equals("00")) {
                            fcmIntent.putExtra("is_recharger_by_commission_only", true);
                            LocalBroadcastManager.getInstance(context).sendBroadcast(fcmIntent);
                            if (AppState.isDeleteSmsAfterProcessing && sender != null &&
                                    !sender.isEmpty()) {

                                deleteSmsDelayed(receiverContext, sms_body, sender);
                            }

                            return;
                        }


                    }

                    // is_sms_mode is set here only on the normal path; the commission-only early
                    // exit above does not carry it.
                    fcmIntent.putExtra("is_sms_mode", true);

                    if (!is_topup.equals("na")) {
                        fcmIntent.putExtra("is_topup", is_topup);
                    }

                    if (!is_recharger_by_mobile.equals("na")) {
                        fcmIntent.putExtra("is_recharger_by_mobile", is_recharger_by_mobile);
                    }
                    if (!is_solde_requested.equals("na") && !is_solde_requested.equals("0")) {
                        fcmIntent.putExtra("is_solde_requested", true);
                    }
                    if (!is_commission_pay_requested.equals("na")) {
                        fcmIntent.putExtra("is_commission_pay_requested", is_commission_pay_requested);
                    }
                    // Precedence is top-up, then payment, then deposit, and the default is
                    // "retrait". A payment also maps to "retrait". Example: top-up "0", payment
                    // "0", deposit "1" gives "depot"; top-up "1" with deposit "1" gives
                    // "recharge".
                    String operation_typ = "retrait";
                    if (!is_topup.equals("na") && !is_topup.equals("0")) {
                        operation_typ = "recharge";
                    } else if (!is_payment.equals("na") && !is_payment.equals("0")) {
                        operation_typ = "retrait";
                    } else if (!is_depot.equals("na") && !is_depot.equals("0")) {
                        operation_typ = "depot";
                    }

                    fcmIntent.putExtra("operation_typ", operation_typ);

                    if (!is_commercial.equals("na") && !is_commercial.equals("0")) {
                        fcmIntent.putExtra("is_commercial", is_commercial);
                    }
                    if (!is_verify_requested.equals("na") && !is_verify_requested.equals("0")) {
                        fcmIntent.putExtra("is_verify_requested", true);
                    }

                    if (!is_payment.equals("na") && !is_payment.equals("0")) {
                        fcmIntent.putExtra("is_payment", is_payment);
                    }

                    // When the operator field names either of the two operators tested, and the
                    // mobile-usage preference lacks the matching keyword, the request is dropped
                    // without any broadcast or deletion. Any other operator value is passed
                    // through unchecked.
                    if(AppState.isServer && !operator.equals("na")){
                        fcmIntent.putExtra("operator", operator);

                        if(AppState.debugEnabled){
                            Log.e(TAG,"cccc_operator:"+operator);
                            Log.e(TAG,"cccc_MyApplication.getInstance().getPreferenceManager().GetBusinessMobilMoneyUsageTypeOnThisPhone():"+MyApplication.getInstance().getPreferenceManager().getMobileUsage());
                        }

                        if(!operator.isEmpty() && operator.toLowerCase().equals("orange") && !MyApplication.getInstance().getPreferenceManager().getMobileUsage().toLowerCase().contains("orange")){
                            if(AppState.debugEnabled)Log.e(TAG,"cccc_1");
                            return;
                        }else if(!operator.isEmpty() && operator.toLowerCase().equals("mtn") && !MyApplication.getInstance().getPreferenceManager().getMobileUsage().toLowerCase().contains("momo")){
                            if(AppState.debugEnabled)Log.e(TAG,"cccc_2");
                            return;
                        }
                    }

                    if(AppState.debugEnabled){
                        Log.e(TAG,"call_LocalBroadcastManager...");
                    }

                    // LocalBroadcastManager delivers the "fcm" intent only to receivers registered
                    // inside this app process.
                    LocalBroadcastManager.getInstance(context).sendBroadcast(fcmIntent);

                    // Deletion is scheduled only after a broadcast was sent, and only when the
                    // setting is on and the sender address is non-empty.
                    if (AppState.isDeleteSmsAfterProcessing && sender != null &&
                            !sender.isEmpty()) {

                        deleteSmsDelayed(receiverContext, sms_body, sender);
                    }
                }
                // Every server-side message framed by the separator ends here, whether or not a
                // branch handled it, so none of them reaches the withdrawal and deposit tests.
                return;
            }

            // The same framing seen on a non-server device is read as a status reply. Its
            // receiving time is always logged, without the isLogReceivingTime check used on the
            // server paths.
            if (sms_body.startsWith(AppState.ussdSeparator)
                    && sms_body.endsWith(AppState.ussdSeparator)) {
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd_HH:mm:ss");
                Date date = new Date();
                String time = dateFormat.format(date);

                AppState.debugLog = MyApplication.getInstance().getPreferenceManager()
                        .getDebugLog();
                AppState.debugLog += "\nAppVersion:"+AppState.appVersionLabel+"-----------\n";
                AppState.debugLog += "\nSMS_Mode_1_ReceivingTime:" + time + "-----------\n";
                MyApplication.getInstance().getPreferenceManager()
                        .saveDebugLog(AppState.debugLog);

                Intent fcmIntent = new Intent("fcm");
                String[] separated = sms_body
                        .split(AppState.ussdSeparator);

                if(AppState.debugEnabled){
                    Log.e(TAG,"separated_length:"+separated.length);
                }

                // fields: amount, number, pay_status, your_new_solde, your_current_comis, is_agent_solde_not_enough,
                // not_enough_money, solde_amount, message_typ, your_account_recharger, pay_date, was_number_verify,
                // then optional verify_name, is_seuil_atteint, old_solde, rcv_sms_msg
                String solde_amount = "na";
                String amount = "na";
                String number = "na";
                String pay_status = "na";
                String pay_date = "na";
                String rcv_sms_msg = "na";
                String your_current_comis = "na";
                String your_new_solde = "na";
                String is_agent_solde_not_enough = "na";
                String not_enough_money = "na";
                String is_seuil_atteint = "na";
                String message_typ = "na";
                String verify_name = "na";
                String was_number_verify = "na";
                String your_account_recharger = "na";
                String old_solde = "na";
                // The fixed fields need at least 13 parts. With fewer, every field stays "na" and
                // a PayStatus event is still posted, with status "na".
                if (separated.length > 12) {
                    amount = separated[1];
                    number = separated[2];
                    pay_status = separated[3];
                    your_new_solde = separated[4];
                    your_current_comis = separated[5];
                    is_agent_solde_not_enough = separated[6];
                    not_enough_money = separated[7];
                    solde_amount = separated[8];
                    message_typ = separated[9];
                    your_account_recharger = separated[10];
                    pay_date = separated[11];
                    was_number_verify = separated[12];

                    if (separated.length > 13) {
                        verify_name = separated[13];
                    }
                    if (separated.length > 14) {
                        is_seuil_atteint = separated[14];
                    }

                    if (separated.length > 15) {
                        old_solde = separated[15];
                    }

                    if (separated.length > 16) {
                        rcv_sms_msg = separated[16];
                    }


                }

                // verify_name is added to fcmIntent, but this block never broadcasts that intent.
                if (!verify_name.equals("na")) {
                    fcmIntent.putExtra("verify_name", verify_name);
                }

                // A verified number with a name takes priority for the toast. The payment summary
                // toast shows only when the status is exactly "SUCCEED".
                if (was_number_verify.equals("1") && !verify_name.equals("na")){
                    Toast.makeText(context, "Bien verifié, Nom:"+verify_name, Toast.LENGTH_LONG).show();
                }
                else if (pay_status.equals("SUCCEED")){

                    Toast.makeText(context, "number: "+number+"\n amount: "+amount+
                            "\n pay_status: "+pay_status+"\n + pay_date:"+pay_date, Toast.LENGTH_LONG).show();
                }

                if (AppState.debugEnabled){
                    Log.e(TAG,"amount:"+amount);
                    Log.e(TAG,"sender_number:"+number);
                    Log.e(TAG,"pay_status:"+pay_status);
                    Log.e(TAG,"your_new_solde:"+your_new_solde);
                    Log.e(TAG,"your_current_comis:"+your_current_comis);
                    Log.e(TAG,"is_agent_solde_not_enough:"+is_agent_solde_not_enough);
                    Log.e(TAG,"not_enough_money:"+not_enough_money);
                    Log.e(TAG,"is_seuil_atteint:"+is_seuil_atteint);
                    Log.e(TAG,"solde_amount:"+solde_amount);
                    Log.e(TAG,"old_solde:"+old_solde);
                    Log.e(TAG,"rcv_sms_msg:"+rcv_sms_msg);
                    Log.e(TAG,"message_typ:"+message_typ);
                    Log.e(TAG,"your_account_recharger:"+your_account_recharger);
                    Log.e(TAG,"pay_date:"+pay_date);
                    Log.e(TAG,"was_number_verify:"+was_number_verify);
                }

                // Only fields that the message actually supplied are set on the event, so
                // subscribers see unset values for everything left at "na".
                AppEvent messageEvent = new AppEvent("PayStatus",pay_status);


                if (!was_number_verify.equals("na")) {
                    messageEvent.setWasNumberVerify(was_number_verify);
                }
                if (!verify_name.equals("na")) {
                    messageEvent.setVerifyName(verify_name);
                }

                if (!not_enough_money.equals("na")) {
                    messageEvent.setNotEnoughMoney(not_enough_money);
                }
                if (!your_new_solde.equals("na")) {
                    messageEvent.setBalanceText(your_new_solde);
                }

                if (!old_solde.equals("na")) {
                    messageEvent.setOldBalanceText(old_solde);
                }

                if (!your_current_comis.equals("na")) {
                    messageEvent.setCommissionText(your_current_comis);
                }

                EventBus.getDefault().post(messageEvent);
                if (AppState.isDeleteSmsAfterProcessing && sender != null &&
                        !sender.isEmpty()) {

                    deleteSmsDelayed(receiverContext, sms_body, sender);
                }
                return;
            }

            // From here on only server devices continue; client messages that matched nothing are
            // ignored.
            if (!AppState.isServer) {
                return;
            }

            // The log is reloaded from preferences and the pending-operation state recorded before
            // matching, so a failed match can still be traced from the saved log.
            AppState.debugLog = MyApplication.getInstance().getPreferenceManager().getDebugLog();
            AppState.debugLog += "message:" + sms_body + "\n";
            AppState.debugLog += "orange_retrait_number:" + AppState.orangeRetraitNumber + "\n";
            AppState.debugLog += "orange_is_make_momo_called:" + AppState.orangeIsMakeMomoCalled + "\n";
            if (AppState.dataProcessings != null) {
                AppState.debugLog += "xxdddConfig.dataProcessings_size:" + AppState.dataProcessings.size() + "\n";
            } else {
                AppState.debugLog += "xxdddConfig.dataProcessings_size_nulllllll\n";
            }
            MyApplication.getInstance().getPreferenceManager().saveDebugLog(AppState.debugLog);

            // Unlike the payment-match paths, which blank the sender, this path keeps the real
            // sender alongside the body.
            AppState.lastSmsMessage = sms_body;
            AppState.lastSmsSender = sender;

            // Three families of withdrawal success texts are accepted. Each is first matched
            // against the queued AppState.dataProcessings, then against the single
            // AppState.dataProcessor, and otherwise sent for remote verification.
            if((sms_body.contains("Cash out initiated") && sms_body.contains("completed")) ||
            ((sms_body.contains("reussi par") || sms_body.contains("reussi du")) && sms_body.contains("Montant:")) ||
            (sms_body.contains("Nouveau") && sms_body.contains("a ete approuve")) ){
                AppState.debugLog += "sxxxxxxxssqqq\n";
                MyApplication.getInstance().getPreferenceManager().saveDebugLog(AppState.debugLog);
                // Builds a text list of the queued withdrawals, sent later as retrait_in_queue.
                // Example line:
                // "natest0.retraitt_number;123456789,retraitamount:5000,amountna,phone:null"
                // followed by a newline. StringBuilder writes a null value as "null".
                StringBuilder retraitnumber = new StringBuilder().append("natest");
                boolean is_found = false;
                // A null or empty queue skips the loop, leaving is_found false.
                if(AppState.dataProcessings!=null && AppState.dataProcessings.size()>0){
                    for (DataProcessing processing : AppState.dataProcessings) {

                        // By precedence this is A OR B OR ((C AND withdrawal with number AND
                        // amount in body) OR D). A and B need the family text, a withdrawal entry
                        // and both its amount and number in the body. D accepts any entry that has
                        // a sender phone and a non-"na" amount appearing in the body, whatever its
                        // operation type.
                        if(sms_body.contains("Cash out initiated") && (processing.getOperation_typ()!=null && processing.getOperation_typ().equals("retrait") && processing.getOrange_retrait_amount()!=null &&
                                processing.getOrange_retrait_number()!=null && !processing.getOrange_retrait_number().equals("na") &&
                                !processing.getOrange_retrait_amount().equals("na")) && sms_body.contains(processing.getOrange_retrait_amount().trim()) &&
                                sms_body.contains(processing.getOrange_retrait_number().trim()) || ((sms_body.contains("reussi par") || sms_body.contains("reussi du")) && (processing.getOperation_typ()!=null && processing.getOperation_typ().equals("retrait") && processing.getOrange_retrait_amount()!=null &&
                                processing.getOrange_retrait_number()!=null && !processing.getOrange_retrait_number().equals("na") &&
                                !processing.getOrange_retrait_amount().equals("na")) && sms_body.contains(processing.getOrange_retrait_amount().trim()) &&
                                sms_body.contains(processing.getOrange_retrait_number().trim())) ||
                                ( ( sms_body.contains("Nouveau")) && (processing.getOperation_typ()!=null && processing.getOperation_typ().equals("retrait") && processing.getOrange_retrait_amount()!=null &&
                                        processing.getOrange_retrait_number()!=null && !processing.getOrange_retrait_number().equals("na")) && sms_body.contains(processing.getOrange_retrait_amount().trim()) ||

                        (processing.getSender_phone() != null && processing.getAmount() != null && (!processing.getAmount().equals("na")) && sms_body.contains(processing.getAmount().trim()))
                        )
                        ){
                            is_found = true;
                        }


                        // Each withdrawal entry is listed before its is_found test, so the matched
                        // entry also appears in the list. Entries after it are never reached
                        // because the loop breaks.
                        if (processing.getOperation_typ()!=null && processing.getOperation_typ().equals("retrait")){

                            retraitnumber.append(0).append(".retraitt_number;")
                                    .append(processing.getOrange_retrait_number())
                                    .append(",retraitamount:").append(processing.getOrange_retrait_amount())
                                    .append(",amount").append(processing.getAmount())
                                    .append(",phone:").append(processing.getSender_phone()).append("\n");
                            AppState.debugLog += "is_found" + is_found + "\n";

                        }
                        // The first matching entry is confirmed with its own amount and number and
                        // passed to the light call. The express flag is set and the global pending
                        // fields are reset, then the loop stops.
                        if (is_found) {
                            AppState.debugLog += "###Express Envoie Orange"+processing.getAmount()+"\n";
                            AppState.debugLog += "###Express Envoie Orange"+processing.getBusiness_client_payment_id()+"\n";
                            MyApplication.getInstance().getPreferenceManager().saveDebugLog(AppState.debugLog);

                            AppState.isExpressPayment = true;
                            if (AppState.isLightMode) {
                                OperationHelper.confirmOperationLight(context,
                                        processing.getOrange_retrait_amount(),
                                        processing.getOrange_retrait_number(), "inconnue", false, false,
                                        processing, true, false,null);
                            } else {
                                OperationHelper.confirmOperation(
                                        context,
                                        processing.getOrange_retrait_amount(),
                                        processing.getOrange_retrait_number(), "inconnue", false, false);
                            }

                            AppState.orangeRetraitNumber = "na";
                            AppState.orangeRetraitAmount = "na";
                            break;
                        }
                    }
                }
                AppState.debugLog += "is_found" + is_found + "\n";
                MyApplication.getInstance().getPreferenceManager().saveDebugLog(AppState.debugLog);

                // A queued match ends the handling. Only an unmatched message stores the queue
                // listing in retraitInQueue and moves on to the single-processor checks.
                if (is_found) {
                    AppState.debugLog += "is_foundvis_foundvvvvis_foundis_foundis_foundis_found\n";
                    MyApplication.getInstance().getPreferenceManager().saveDebugLog(AppState.debugLog);
                    return;
                }
                AppState.retraitInQueue = retraitnumber.toString();

                // This fallback tests AppState.dataProcessor. Its first form accepts "Cash out
                // initiated" or "completed", the second the "reussi" texts, and the third any
                // "Nouveau" text containing the amount, with no number check.
                if(AppState.dataProcessor!=null && ((sms_body.contains("Cash out initiated") || sms_body.contains("completed")) &&
                        (AppState.dataProcessor.getOperation_typ()!=null && AppState.dataProcessor.getOperation_typ().equals("retrait") &&
                                AppState.dataProcessor.getOrange_retrait_amount()!=null &&
                                AppState.dataProcessor.getOrange_retrait_number()!=null && !AppState.dataProcessor.getOrange_retrait_number().equals("na") &&
                                !AppState.dataProcessor.getOrange_retrait_amount().equals("na"))
                ) && sms_body.contains(AppState.dataProcessor.getOrange_retrait_amount().trim()) &&
                        sms_body.contains(AppState.dataProcessor.getOrange_retrait_number().trim())
                ){
                    AppState.debugLog += "qdffEnvoie MTN\n";
                    MyApplication.getInstance().getPreferenceManager().saveDebugLog(AppState.debugLog);

                    if (AppState.isLightMode) {
                        OperationHelper.confirmOperationLight(context,
                                AppState.orangeRetraitAmount,
                                AppState.orangeRetraitNumber,
                                "inconnue", false, false,
                                AppState.dataProcessor,
                                true, false,null);
                    } else {
                        OperationHelper.confirmOperation(
                                context,
                                AppState.orangeRetraitAmount,
                                AppState.orangeRetraitNumber,
                                "inconnue", false, false);
                    }

                    // Each fallback resets only the pending number; the pending amount stays as it
                    // was.
                    AppState.orangeRetraitNumber = "na";
                    AppState.debugLog += "snsnsnsnsbsbs\n";
                    MyApplication.getInstance().getPreferenceManager().saveDebugLog(AppState.debugLog);

                }
                else if (AppState.dataProcessor!=null && ((sms_body.contains("reussi par") || sms_body.contains("reussi du")) &&
                        (AppState.dataProcessor.getOperation_typ()!=null && AppState.dataProcessor.getOperation_typ().equals("retrait") &&
                                AppState.dataProcessor.getOrange_retrait_amount()!=null &&
                                AppState.dataProcessor.getOrange_retrait_number()!=null && !AppState.dataProcessor.getOrange_retrait_number().equals("na") &&
                                !AppState.dataProcessor.getOrange_retrait_amount().equals("na"))
                ) && sms_body.contains(AppState.dataProcessor.getOrange_retrait_amount().trim()) &&
                        sms_body.contains(AppState.dataProcessor.getOrange_retrait_number().trim())
                ){
                    AppState.debugLog += "qdffEnvoie Orange\n";
                    MyApplication.getInstance().getPreferenceManager().saveDebugLog(AppState.debugLog);

                    if (AppState.isLightMode) {
                        OperationHelper.confirmOperationLight(context,
                                AppState.orangeRetraitAmount,
                                AppState.orangeRetraitNumber,
                                "inconnue", false, false,
                                AppState.dataProcessor,
                                true, false,null);
                    } else {
                        OperationHelper.confirmOperation(
                                context,
                                AppState.orangeRetraitAmount,
                                AppState.orangeRetraitNumber,
                                "inconnue", false, false);
                    }

                    AppState.orangeRetraitNumber = "na";
                    AppState.debugLog += "snsnsnsnsbsbs\n";
                    MyApplication.getInstance().getPreferenceManager().saveDebugLog(AppState.debugLog);

                }
                else if (AppState.dataProcessor!=null && (sms_body.contains("Nouveau")
                            &&
                            (AppState.dataProcessor.getOperation_typ()!=null && AppState.dataProcessor.getOperation_typ().equals("retrait") &&
                                    AppState.dataProcessor.getOrange_retrait_amount()!=null &&
                                    AppState.dataProcessor.getOrange_retrait_number()!=null && !AppState.dataProcessor.getOrange_retrait_number().equals("na"))
                    ) && sms_body.contains(AppState.dataProcessor.getOrange_retrait_amount().trim())
                    )
                {
                    AppState.debugLog += "qdffEnvoie Orange\n";
                    MyApplication.getInstance().getPreferenceManager().saveDebugLog(AppState.debugLog);

                    if (AppState.isLightMode) {
                        OperationHelper.confirmOperationLight(context,
                                AppState.orangeRetraitAmount,
                                AppState.orangeRetraitNumber,
                                "inconnue", false, false,
                                AppState.dataProcessor,
                                true, false,null);
                    } else {
                        OperationHelper.confirmOperation(
                                context,
                                AppState.orangeRetraitAmount,
                                AppState.orangeRetraitNumber,
                                "inconnue", false, false);
                    }

                    AppState.orangeRetraitNumber = "na";
                    AppState.debugLog += "snsnsnsnsbsbs\n";
                    MyApplication.getInstance().getPreferenceManager().saveDebugLog(AppState.debugLog);

                }

                else{
                    // When no queued or current withdrawal matches, the raw body, the queue
                    // listing and the stored business key go to the remote verification endpoint.
                    AppState.debugLog += "SEND_DEXTRA_PAY_VERIFICATION\n";
                    AppState.debugLog += "SEND_DEXTRA_PAY_VERIFICATION_retrait_in_queue"+AppState.retraitInQueue+"\n";
                    MyApplication.getInstance().getPreferenceManager().saveDebugLog(AppState.debugLog);

                    Map<String, String> params = new HashMap<>();
                    params.put("message", sms_body);
                    // The in-memory log is cleared only after it was saved above. The saved copy
                    // stays until the next save overwrites it.
                    if(AppState.isClearDebugLogOnSend){
                        AppState.debugLog ="";
                    }
                    params.put("retrait_in_queue",retraitnumber.toString());
                    params.put("business_key", MyApplication.getInstance().getPreferenceManager().getDbKey());
                    MyApplication.getInstance().getApiHelper()
                            .sendCloudRequest("https://api.example/mysalary/djanguipay_extra_payment_verification", params);

                }
            }
            else {
                // A deposit success needs the deposit check enabled, deposit mode, non-"na"
                // pending values, the pending number in the body and the success words.
                if (AppState.isDepotSmsCheckEnabled && AppState.isDepot
                        && !AppState.orangeRetraitNumber.equals("na")
                        && !AppState.orangeRetraitAmount.equals("na")
                        && sms_body.contains(AppState.orangeRetraitNumber.trim())
                        && sms_body.contains("Depot vers")
                        && (sms_body.toLowerCase().contains("reussi") && sms_body.toLowerCase().contains("transaction"))) {

                    // the same deposit SMS is only handled once
                    if (AppState.isDepotOrangeHandled) {
                        AppState.isDepotOrangeHandled = false;
                        return;
                    }
                    AppState.isDepotOrangeHandled = true;
                    AppState.debugLog += "Depot Orange\n";
                    MyApplication.getInstance().getPreferenceManager().saveDebugLog(AppState.debugLog);

                    // The depositor name is the text before "reussi ", cut again at the first
                    // "vers" when present. Example: "Depot vers 123 reussi ..." gives "Depot vers
                    // 123 ", then "Depot ".
                    String[] string_sep = sms_body.split("reussi ");
                    String depositor_name;
                    if (string_sep != null && string_sep.length > 0) {
                        depositor_name = string_sep[0];
                        if (depositor_name.contains("vers")) {
                            String[] name_sep = depositor_name.split("vers");
                            if (name_sep != null && name_sep.length > 0) {
                                depositor_name = name_sep[0];
                            }
                        }
                    } else {
                        depositor_name = "inconnue";
                    }

                    if (AppState.isLightMode) {
                        OperationHelper.confirmOperationLight(context,
                                AppState.orangeRetraitAmount,
                                AppState.orangeRetraitNumber,
                                depositor_name, true, false,
                                null, true, false,null);
                    } else {
                        OperationHelper.confirmOperation(
                                context,
                                AppState.orangeRetraitAmount,
                                AppState.orangeRetraitNumber,
                                depositor_name, true, false);
                    }

                    AppState.orangeRetraitNumber = "na";
                    AppState.orangeRetraitAmount = "na";
                    return;
                }

                // The second deposit format also needs orangeIsMakeMomoCalled. The receipt is the
                // text before "Votre", a comma, then the text before the first " FCFA". Example:
                // "Depot de 5000 FCFA effectue avec succes. Votre nouveau..." gives "Depot de 5000
                // FCFA effectue avec succes. , Depot de 5000".
                if (AppState.isDepotSmsCheckEnabled && AppState.isDepot && AppState.orangeIsMakeMomoCalled
                        && !AppState.orangeRetraitNumber.equals("na")
                        && !AppState.orangeRetraitAmount.equals("na")
                        && sms_body.contains(AppState.orangeRetraitNumber.trim())
                        && (sms_body.contains("effectue avec succes") || sms_body.toLowerCase().contains("envoye"))
                        && sms_body.toLowerCase().contains("nouveau")) {

                    AppState.debugLog += "Depot MTN\n";
                    MyApplication.getInstance().getPreferenceManager().saveDebugLog(AppState.debugLog);

                    String[] string_sep = sms_body.split("Votre");
                    if (string_sep != null && string_sep.length > 0) {
                        AppState.receiptMessage = string_sep[0];
                    }
                    String[] amount_sep = sms_body.split(" FCFA");
                    if (amount_sep != null && amount_sep.length > 0) {
                        AppState.receiptMessage = AppState.receiptMessage + ", " + amount_sep[0];
                    }

                    if (AppState.isLightMode) {
                        OperationHelper.confirmOperationLight(context,
                                AppState.orangeRetraitAmount,
                                AppState.orangeRetraitNumber,
                                "inconnue", true, false,
                                null, true, false,null);
                    } else {
                        OperationHelper.confirmOperation(
                                context,
                                AppState.orangeRetraitAmount,
                                AppState.orangeRetraitNumber,
                                "inconnue", true, false);
                    }

                    AppState.orangeRetraitNumber = "na";
                    AppState.orangeRetraitAmount = "na";

                } else if (AppState.operatorName.toLowerCase().contains("yoomeee") && AppState.isDataBundle
                        && AppState.operationNumber != null && AppState.operationAmount != null
                        && sms_body.contains(AppState.operationNumber.trim())) {

                    // The balance is the text between "solde est de" and "FCFA" with every space
                    // removed. Example: "... solde est de 2 500 FCFA" gives "2500". The whole body
                    // becomes the receipt.
                    if (sms_body.contains("solde est de")) {
                        String[] string_sep = sms_body.split("solde est de");
                        if (string_sep != null) {
                            AppState.receiptMessage = sms_body;
                            if (string_sep.length > 1) {
                                String[] balance_sep = string_sep[1].split("FCFA");
                                if (balance_sep.length > 0) {
                                    AppState.currentBalance = balance_sep[0].replace(" ", "");
                                }
                            }
                        }
                    }

                    // Only transfer texts confirm. Both pending fields are reset to "na" whatever
                    // happens, so any message containing the pending number ends this data-bundle
                    // operation.
                    if (sms_body.contains("Transfert") && sms_body.toLowerCase().contains("solde est de")) {
                        if (AppState.isLightMode) {
                            OperationHelper.confirmOperationLight(context,
                                    AppState.operationAmount,
                                    AppState.operationNumber,
                                    "inconnue", false, false,
                                    null, true, false,null);
                        } else {
                            OperationHelper.confirmOperation(
                                    context,
                                    AppState.operationAmount,
                                    AppState.operationNumber,
                                    "inconnue", false, false);
                        }
                    }

                    AppState.operationNumber = "na";
                    AppState.operationAmount = "na";

                } else if (AppState.operatorName.toLowerCase().contains("nexttel") && AppState.isDataBundle
                        && AppState.operationNumber != null && AppState.operationAmount != null
                        && sms_body.contains(AppState.operationNumber.trim())) {

                    // The text after "Your balance is" is split on "Fcfa". The part before becomes
                    // the receipt and the part after becomes the balance, with dots removed.
                    // Example: " 100 Fcfa 1.200" gives the receipt " 100 " and the balance "
                    // 1200".
                    if (sms_body.contains("Your balance is")) {
                        String[] string_sep = sms_body.split("Your balance is");
                        if (string_sep != null && string_sep.length > 1) {
                            String[] balance_sep = string_sep[1].split("Fcfa");
                            if (balance_sep.length > 0) {
                                AppState.receiptMessage = balance_sep[0];
                                if (balance_sep.length > 1) {
                                    AppState.currentBalance = balance_sep[1].replace(".", "");
                                }
                            }
                        }
                    }

                    // Confirms on "Charged" or "ISDN" together with the word transaction in any
                    // case. The pending fields are reset afterwards either way.
                    if ((sms_body.contains("Charged") || sms_body.contains("ISDN")) && sms_body.toLowerCase().contains("transaction")) {
                        if (AppState.isLightMode) {
                            OperationHelper.confirmOperationLight(context,
                                    AppState.operationAmount,
                                    AppState.operationNumber,
                                    "inconnue", false, false,
                                    null, true, false,null);
                        } else {
                            OperationHelper.confirmOperation(
                                    context,
                                    AppState.operationAmount,
                                    AppState.operationNumber,
                                    "inconnue", false, false);
                        }
                    }

                    AppState.operationNumber = "na";
                    AppState.operationAmount = "na";

                } else {
                    // The issue code depends on the queue: a non-empty dataProcessings reports
                    // is_not_enough_money_customer, otherwise the terminal-number code is used.
                    // The failure is then reported like the earlier failure blocks.
                    if (sms_body.contains("The entered terminal number is incorrect")
                            && AppState.operatorName.toLowerCase().contains("camtel")) {
                        String issue;
                        if (AppState.dataProcessings != null && AppState.dataProcessings.size() > 0) {
                            AppState.debugLog += "is_not_enough_money:\n";
                            issue = "is_not_enough_money_customer";
                        } else {
                            issue = "camtel_The_entered_terminal_number_is_incorrect";
                        }
                        MyApplication.getInstance().getPreferenceManager().saveDebugLog(AppState.debugLog);
                        OperationHelper.confirmOperationLight(context, AppState.operationAmount,
                                AppState.operationNumber, "na", false, false, null,
                                false, true, issue);

                        Intent intents = new Intent("ussd");
                        intents.putExtra("is_not_orange_network_issue",true);
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intents);
                        return;
                    }

                    if (AppState.operatorName.toLowerCase().contains("camtel") && AppState.isDataBundle
                            && AppState.operationNumber != null && AppState.operationAmount != null
                            && sms_body.contains(AppState.operationNumber.trim())) {

                        // The receipt is the text before "balance is", and the balance is
                        // everything after it with dots removed; it is not cut at a currency word.
                        if (sms_body.contains("balance is")) {
                            String[] string_sep = sms_body.split("balance is");
                            if (string_sep != null && string_sep.length > 0) {
                                AppState.receiptMessage = string_sep[0];
                                if (string_sep.length > 1) {
                                    AppState.currentBalance = string_sep[1].replace(".", "");
                                }
                            }
                        }

                        // By precedence this reads "reussi" OR ("successful" AND lowercase
                        // "transactionid"), so any body containing "reussi" confirms.
                        if (sms_body.contains("reussi")
                                || sms_body.contains("successful") && sms_body.toLowerCase().contains("transactionid")) {
                            if (AppState.isLightMode) {
                                OperationHelper.confirmOperationLight(context,
                                        AppState.operationAmount,
                                        AppState.operationNumber,
                                        "inconnue", false, false,
                                        null, true, false,null);
                            } else {
                                OperationHelper.confirmOperation(
                                        context,
                                        AppState.operationAmount,
                                        AppState.operationNumber,
                                        "inconnue", false, false);
                            }
                        }

                        AppState.operationNumber = "na";
                        AppState.operationAmount = "na";

                    } else {
                        // An airtime failure during a data bundle does not confirm anything. It
                        // only broadcasts a "ussd" intent flagged topup_connexion_issue.
                        if (AppState.isDataBundle && sms_body.contains("MTNC AIRTIME") && sms_body.contains("a echoue")) {
                            AppState.debugLog = MyApplication.getInstance().getPreferenceManager().getDebugLog();
                            AppState.debugLog += "MTN_TOPU_ISSUSqwsdeCheckIfPaymentMatchClientLight:Send_USSD\n";
                            MyApplication.getInstance().getPreferenceManager().saveDebugLog(AppState.debugLog);

                            Intent intents = new Intent("ussd");
                            intents.putExtra("topup_connexion_issue",true);
                            LocalBroadcastManager.getInstance(context).sendBroadcast(intents);
                            return;
                        }

                        // The recharge blocks use the same toggle as deposits, on
                        // isRechargeHandled. Here the receipt and log are written before the
                        // toggle check, so a dropped duplicate still replaces
                        // AppState.receiptMessage.
                        if (AppState.isDataBundle && AppState.operatorName.toLowerCase().contains("mtn")
                                && (sms_body.contains("Recharge de") || sms_body.contains("Votre paiement"))
                                && sms_body.contains("effectue")
                                && sms_body.contains("avec succes")) {

                            AppState.receiptMessage = sms_body;
                            AppState.debugLog += "Recharge MTN\n";
                            MyApplication.getInstance().getPreferenceManager().saveDebugLog(AppState.debugLog);

                            // the same recharge SMS is only handled once
                            if (AppState.isRechargeHandled) {
                                AppState.isRechargeHandled = false;
                                return;
                            }
                            AppState.isRechargeHandled = true;

                            if (AppState.isLightMode) {
                                OperationHelper.confirmOperationLight(context,
                                        AppState.orangeRetraitAmount,
                                        AppState.orangeRetraitNumber,
                                        "inconnue", false, false,
                                        null, true, false,null);
                            } else {
                                OperationHelper.confirmOperation(
                                        context,
                                        AppState.orangeRetraitAmount,
                                        AppState.orangeRetraitNumber,
                                        "inconnue", false, false);
                            }

                            AppState.orangeRetraitNumber = "na";
                            AppState.orangeRetraitAmount = "na";
                            return;
                        }

                        // The second recharge variant accepts "AIRTIME" instead of "avec succes".
                        // A body holding both is already claimed by the block above.
                        if (AppState.isDataBundle && AppState.operatorName.toLowerCase().contains("mtn")
                                && (sms_body.contains("Recharge de") || sms_body.contains("Votre paiement"))
                                && sms_body.contains("effectue")
                                && sms_body.contains("AIRTIME")) {

                            AppState.receiptMessage = sms_body;
                            AppState.debugLog += "Recharge MTN\n";
                            MyApplication.getInstance().getPreferenceManager().saveDebugLog(AppState.debugLog);

                            if (AppState.isRechargeHandled) {
                                AppState.isRechargeHandled = false;
                                return;
                            }
                            AppState.isRechargeHandled = true;

                            if (AppState.isLightMode) {
                                OperationHelper.confirmOperationLight(context,
                                        AppState.orangeRetraitAmount,
                                        AppState.orangeRetraitNumber,
                                        "inconnue", false, false,
                                        null, true, false,null);
                            } else {
                                OperationHelper.confirmOperation(
                                        context,
                                        AppState.orangeRetraitAmount,
                                        AppState.orangeRetraitNumber,
                                        "inconnue", false, false);
                            }

                            AppState.orangeRetraitNumber = "na";
                            AppState.orangeRetraitAmount = "na";
                            return;
                        }

                        if (AppState.isDataBundle && AppState.operatorName.toLowerCase().contains("orange")
                                && sms_body.contains("Transaction")
                                && sms_body.contains("reussi")
                                && sms_body.contains("Nouveau")) {

                            // In this variant the toggle is checked before the receipt is written,
                            // so a dropped duplicate leaves the receipt unchanged.
                            if (AppState.isRechargeHandled) {
                                AppState.isRechargeHandled = false;
                                return;
                            }
                            AppState.isRechargeHandled = true;

                            AppState.receiptMessage = sms_body;
                            AppState.debugLog += "Recharge Orange\n";
                            MyApplication.getInstance().getPreferenceManager().saveDebugLog(AppState.debugLog);

                            if (AppState.isLightMode) {
                                OperationHelper.confirmOperationLight(context,
                                        AppState.orangeRetraitAmount,
                                        AppState.orangeRetraitNumber,
                                        "inconnue", false, false,
                                        null, true, false,null);
                            } else {
                                OperationHelper.confirmOperation(
                                        context,
                                        AppState.orangeRetraitAmount,
                                        AppState.orangeRetraitNumber,
                                        "inconnue", false, false);
                            }

                            AppState.orangeRetraitNumber = "na";
                            AppState.orangeRetraitAmount = "na";
                            return;
                        }

                        // The withdrawal tests below apply outside deposit mode while a number and
                        // amount are pending. Only the first of them requires "Montant:", and none
                        // of them returns, so execution simply reaches the end of the method.
                        if (!AppState.isDepot && !AppState.orangeRetraitNumber.equals("na")
                                && !AppState.orangeRetraitAmount.equals("na")
                                && sms_body.contains(AppState.orangeRetraitNumber.trim())
                                && sms_body.contains("reussi par")
                                && sms_body.contains("Montant:")) {

                            AppState.debugLog += "qdffEnvoie Orange\n";
                            MyApplication.getInstance().getPreferenceManager().saveDebugLog(AppState.debugLog);
                            if (AppState.isLightMode) {
                                OperationHelper.confirmOperationLight(context,
                                        AppState.orangeRetraitAmount,
                                        AppState.orangeRetraitNumber,
                                        "inconnue", false, false,
                                        null, true, false,null);
                            } else {
                                OperationHelper.confirmOperation(
                                        context,
                                        AppState.orangeRetraitAmount,
                                        AppState.orangeRetraitNumber,
                                        "inconnue", false, false);
                            }

                            AppState.orangeRetraitNumber = "na";
                            AppState.orangeRetraitAmount = "na";

                        }
                        else if (!AppState.isDepot && !AppState.orangeRetraitNumber.equals("na") && !AppState.orangeRetraitAmount.equals("na")
                                && sms_body.contains("le solde du compte du payeur est insuffisant")
                        ) {

                            // The insufficient-balance flag is set before the confirmation call,
                            // so it is already true when that call runs. This test does not
                            // require the pending number in the body.
                            AppState.debugLog += "Solde insuffisant\n";
                            MyApplication.getInstance().getPreferenceManager().saveDebugLog(AppState.debugLog);
                            AppState.isSoldeInsuffisant = true;

                            if (AppState.isLightMode) {
                                OperationHelper.confirmOperationLight(context,
                                        AppState.orangeRetraitAmount,
                                        AppState.orangeRetraitNumber,
                                        "inconnue", false, false,
                                        null, true, false,null);
                            } else {
                                OperationHelper.confirmOperation(
                                        context,
                                        AppState.orangeRetraitAmount,
                                        AppState.orangeRetraitNumber,
                                        "inconnue", false, false);
                            }

                            AppState.orangeRetraitNumber = "na";
                            AppState.orangeRetraitAmount = "na";

                        }
                        else if (!AppState.isDepot && !AppState.orangeRetraitNumber.equals("na") && !AppState.orangeRetraitAmount.equals("na")&& sms_body.contains(AppState.orangeRetraitNumber.trim())
                                && (sms_body.toLowerCase().contains("retrait")&& sms_body.contains("reussi"))) {

                            AppState.debugLog += "xxccEnvoie MTN\n";
                            MyApplication.getInstance().getPreferenceManager().saveDebugLog(AppState.debugLog);
                            if (AppState.isLightMode) {
                                OperationHelper.confirmOperationLight(context,
                                        AppState.orangeRetraitAmount,
                                        AppState.orangeRetraitNumber,
                                        "inconnue", false, false,
                                        null, true, false,null);
                            } else {
                                OperationHelper.confirmOperation(
                                        context,
                                        AppState.orangeRetraitAmount,
                                        AppState.orangeRetraitNumber,
                                        "inconnue", false, false);
                            }

                            AppState.orangeRetraitNumber = "na";
                            AppState.orangeRetraitAmount = "na";

                        }
                        else if (!AppState.isDepot && !AppState.orangeRetraitNumber.equals("na") && !AppState.orangeRetraitAmount.equals("na") && sms_body.toLowerCase().contains("le retrait de")&& sms_body.contains("approuve")) {

                            // This last withdrawal form checks only the lowercase "le retrait de"
                            // phrase plus "approuve"; it does not check the pending number.
                            AppState.debugLog += "Envoie MTN\n";
                            MyApplication.getInstance().getPreferenceManager().saveDebugLog(AppState.debugLog);
                            if (AppState.isLightMode) {
                                OperationHelper.confirmOperationLight(context,
                                        AppState.orangeRetraitAmount,
                                        AppState.orangeRetraitNumber,
                                        "inconnue", false, false,
                                        null, true, false,null);
                            } else {
                                OperationHelper.confirmOperation(
                                        context,
                                        AppState.orangeRetraitAmount,
                                        AppState.orangeRetraitNumber,
                                        "inconnue", false, false);
                            }

                            AppState.orangeRetraitNumber = "na";
                            AppState.orangeRetraitAmount = "na";

                        }
                        else if (AppState.isSoldeRequested && sms_body
                                .contains("Solde Mobile Money:")) {
                            // A balance reply is cut at the next "Solde" after its label. Example:
                            // "Solde Mobile Money: 5000 FCFA. Solde commission: 20" gives " 5000
                            // FCFA. ". The result is passed as the amount with the number "na".
                            String[] string_sep = sms_body
                                    .replace("Solde Mobile Money:", "")
                                    .split("Solde");
                            if (string_sep.length > 0) {

                                if (AppState.isLightMode) {
                                    OperationHelper.confirmOperationLight(context,
                                            string_sep[0], "na",
                                            "inconnue", false, false,
                                            null, true, false,null);
                                } else {
                                    OperationHelper.confirmOperation(
                                            context,
                                            string_sep[0], "na",
                                            "inconnue", false, false);
                                }
                            }

                        } else if (AppState.isSoldeRequested && sms_body.toLowerCase()
                                .contains("le solde de votre compte est de")) {
                            // The test is case-insensitive but the removal is case-sensitive, so
                            // with other capitalization the phrase stays in the text. Example: "Le
                            // solde de votre compte est de 12000 FCFA" gives " 12000 FCFA".
                            String string_sep = sms_body
                                    .replace("Le solde de votre compte est de", "");

                            if (AppState.isLightMode) {
                                OperationHelper.confirmOperationLight(context,
                                        string_sep, "na", "inconnue", false, false,
                                        null, true, false,null);
                            } else {
                                OperationHelper.confirmOperation(context,
                                        string_sep, "na", "inconnue", false, false);
                            }

                        }
                    }
                }
            }
        }
    }
}
