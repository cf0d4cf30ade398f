package com.raldelix.djanguipay.helper;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.raldelix.djanguipay.app.MyApplication;
import com.raldelix.djanguipay.model.DataProcessing;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.config.AppState;
import data.Transfer;

/**
 * Server phone: tells the backend the outcome of an operation that an operator SMS has confirmed
 * or refused, and matches a received payment SMS with a pending transfer.
 */
public class OperationHelper {

    private static final String CONFIRMATION_URL = "https://www.payapp.example/mysalary/send_agent_pay_confirmation";

    /** The operation (amount, number, name, deposit or not) has been done: confirmed as SUCCEED. */
    public static void confirmOperation(Context context, String amount, String number, String name,
                                        boolean isDepot, boolean isCommission) {
        send(context, params(amount, number, name, isDepot, "SUCCEED"));
    }

    /**
     * The same for the light mode, where the operation may be one of AppState.dataProcessings (then
     * removed from it); a failed operation is sent as FAILED with its issue flag.
     */
    public static void confirmOperationLight(Context context, String amount, String number, String name,
                                             boolean isDepot, boolean isCommission, DataProcessing processing,
                                             boolean isProceed, boolean isFailed, String issue) {
        Map<String, String> params = params(amount, number, name, isDepot, isFailed ? "FAILED" : "SUCCEED");
        if (processing != null) {
            if (processing.getCurrent_business_client_id() != null) {
                params.put("business_client_id", processing.getCurrent_business_client_id());
            }
            if (processing.getBusiness_client_payment_id() != null) {
                params.put("business_client_payment_id", processing.getBusiness_client_payment_id());
            }
            if (AppState.dataProcessings != null) {
                AppState.dataProcessings.remove(processing);
            }
        }
        if (issue != null) {
            params.put(issue, "1");
        }
        send(context, params);
    }

    /**
     * A payment SMS (AppState.lastSmsMessage when no amount and number are given) is matched by the
     * sender's number with the pending transfers (AppState.transferRequests): SUCCEED when the
     * amount covers the expected one, NOT_ENOUGH otherwise. A match is removed and confirmed.
     */
    public static void checkIfPaymentMatchClient(Context context, String amount, String number) {
        String sms = AppState.lastSmsMessage == null ? "" : AppState.lastSmsMessage;
        if (amount == null) {
            Matcher m = Pattern.compile("(\\d+(?:[.,]\\d+)?)\\s*F?CFA", Pattern.CASE_INSENSITIVE).matcher(sms);
            amount = m.find() ? m.group(1) : null;
        }
        if (number == null) {
            Matcher m = Pattern.compile("(?<!\\d)(?:237)?(6\\d{8})(?!\\d)").matcher(sms);
            number = m.find() ? m.group(1) : null;
        }
        if (amount == null || number == null || AppState.transferRequests == null) {
            return;
        }
        for (Transfer pending : AppState.transferRequests) {
            if (pending.getNumber() == null || !pending.getNumber().trim().equals(number)) {
                continue;
            }
            String payStatus = "SUCCEED";
            if (pending.getAmount() != null && !pending.getAmount().isEmpty()
                    && Double.parseDouble(amount.replace(",", ".")) < Double.parseDouble(pending.getAmount().replace(",", "."))) {
                payStatus = "NOT_ENOUGH";
            }
            AppState.transferRequests.remove(pending);
            MyApplication.getInstance().getPreferenceManager().setTransferRequests(AppState.transferRequests);
            Map<String, String> params = params(amount, number, "na", false, payStatus);
            params.put("business_client_id", pending.getClientId() == null ? "na" : pending.getClientId());
            params.put("my_topic", pending.getTopic() == null ? "na" : pending.getTopic());
            send(context, params);
            return;
        }
    }

    private static Map<String, String> params(String amount, String number, String name, boolean isDepot, String payStatus) {
        Map<String, String> params = new HashMap<>();
        params.put("new_request_1", "1");
        params.put("comment", AppState.receiptMessage == null ? "nop" : AppState.receiptMessage);
        params.put("business_client_id", AppState.businessClientId);
        params.put("name", name);
        params.put("pay_status", payStatus);
        params.put("amount", amount == null ? "na" : amount.trim());
        params.put("number", number == null ? "na" : number.trim());
        params.put("operation_typ", isDepot ? "depot" : "retrait");
        params.put("topic", MyApplication.getInstance().getPreferenceManager().getTopic());
        params.put("pay_date", new SimpleDateFormat("yyyy.MM.dd_HH:mm:ss").format(new Date()));
        params.put("email", "na");
        return params;
    }

    /** Sends the confirmation and tells the server screen (local broadcast "ussd"). */
    private static void send(Context context, Map<String, String> params) {
        MyApplication.getInstance().getApiHelper().sendClientRequest(CONFIRMATION_URL, params, null);
        Intent intent = new Intent("ussd");
        intent.putExtra("pay_status", params.get("pay_status"));
        intent.putExtra("amount", params.get("amount"));
        intent.putExtra("number", params.get("number"));
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
