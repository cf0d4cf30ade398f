package com.raldelix.djanguipay.helper;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.AsyncTask;
import android.provider.Settings;
import android.telephony.SmsManager;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.raldelix.djanguipay.R;
import com.raldelix.djanguipay.app.MyApplication;
import com.raldelix.djanguipay.model.ActivationPending;
import com.raldelix.djanguipay.model.Client;
import com.raldelix.djanguipay.model.Employe;
import com.raldelix.djanguipay.model.Payment;
import com.raldelix.djanguipay.model.PendingPayment;
import com.raldelix.djanguipay.model.Requet;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.billing.Approval;
import app.billing.Charge;
import app.billing.Order;
import app.billing.PendingCharge;
import app.billing.Refund;
import app.billing.Staff;
import app.client.ActivationPendingRepository;
import app.client.ClientDao;
import app.client.ClientRepository;
import app.client.EmployeeRepository;
import app.client.PaymentRepository;
import app.client.PendingPaymentRepository;
import app.client.RequestRepository;
import app.config.AppState;
import app.device.DeviceSerial;
import event.AppEvent;
import model.ChatMessage;
import model.ChatTopic;
import sim.SimInfo;

/**
 * Static helpers shared by the screens: amounts, operators, SMS and SIM cards, JSON, and the
 * background tasks that store the lists fetched by RequestHelper into Room.
 */
public class ChatHelper {
    private static final String logTag = ChatHelper.class.getSimpleName() + "payapp";

    public static String formatAmount(double amount) {
        return new DecimalFormat("#,##0.##").format(amount);
    }

    /**
     * Reads an amount whose decimal separator may be a comma. Several dots group thousands, so
     * "1.500.000" is 1500000 while "12.5" and "12,5" are 12.5.
     */
    public static double parseAmount(String amount) {
        if (amount.indexOf('.') != amount.lastIndexOf('.'))
            amount = amount.replace(".", "");
        return Double.parseDouble(amount.replace(",", "."));
    }

    /**
     * Parses json into the given class. When the value is a JSON string that holds the object
     * (sent quoted) and unwrapString is set, the string is parsed in turn.
     */
    public static Object parseJsonOrString(String json, Class<?> type, Gson mapper, boolean unwrapString) {
        try {
            return mapper.fromJson(json, type);
        } catch (Exception e) {
            if (AppState.debugEnabled) Log.e(logTag, "parseJsonOrString: " + e.getMessage());
            if (!unwrapString) {
                return null;
            }
            try {
                return mapper.fromJson(mapper.fromJson(json, String.class), type);
            } catch (Exception e1) {
                if (AppState.debugEnabled) Log.e(logTag, "parseJsonOrString: " + e1.getMessage());
                return null;
            }
        }
    }

    /**
     * A payment pushed for a client: it is added to the payments of the stored client.
     */
    public static void handleFcmPayment(String number, String amount, String businessClientId, String name, String payDate) {
        if (amount == null || businessClientId == null || businessClientId.equals("na")) {
            return;
        }
        ClientRepository repository = new ClientRepository(MyApplication.getInstance(), businessClientId, 1);
        Order order = repository.getClient();
        if (order == null || order.getClient() == null) {
            return;
        }
        Client client = order.getClient();
        Payment payment = new Payment();
        payment.setNumber(number);
        payment.setAmount(amount);
        payment.setName(name);
        payment.setPay_date(payDate);
        payment.setBusiness_client_id(businessClientId);
        ArrayList<Payment> payments = client.getPayments();
        if (payments == null) {
            payments = new ArrayList<Payment>();
        }
        payments.add(payment);
        client.setPayments(payments);
        order.setClient(client);
        repository.updateClient(order);
    }

    /**
     * The amount on which the agent's commission percentage is taken, for a deposit or a
     * withdrawal of the given amount.
     */
    public static int getCommissionRate(double amount, String operation) {
        return (int) Math.round(amount);
    }

    /**
     * The operator of a Cameroon number: "orange", "mtn", "nextel" or "camtel" ("na" if unknown).
     */
    public static String getOperatorName(String phone) {
        if (phone == null) {
            return "na";
        }
        String number = phone.replace(" ", "").replace("+237", "");
        if (number.startsWith("00237")) {
            number = number.substring(5);
        } else if (number.startsWith("237") && number.length() > 9) {
            number = number.substring(3);
        }
        if (number.length() < 3) {
            return "na";
        }
        int prefix = Integer.parseInt(number.substring(0, 3).replaceAll("[^0-9]", "0"));
        if (number.startsWith("69") || (prefix >= 655 && prefix <= 659)) {
            return "orange";
        } else if (number.startsWith("67") || number.startsWith("68") || (prefix >= 650 && prefix <= 654)) {
            return "mtn";
        } else if (number.startsWith("66")) {
            return "nextel";
        } else if (number.startsWith("62") || number.startsWith("2")) {
            return "camtel";
        }
        return "na";
    }

    /**
     * The text shown when a mobile money payment did not go through, for the code sent back.
     */
    public static String getPaymentFailedMessage(Context context, String code) {
        if (code != null && code.toUpperCase().contains("NOT_ENOUGH")) {
            return context.getResources().getString(R.string.not_enough_money);
        }
        return context.getResources().getString(R.string.payment_failedtitle) + (code != null ? " (" + code + ")" : "");
    }

    public static void sendSms(Context context, String number, String text) {
        try {
            SmsManager smsManager = SmsManager.getDefault();
            ArrayList<String> parts = smsManager.divideMessage(text);
            smsManager.sendMultipartTextMessage(number, null, parts, null, null);
        } catch (Exception e) {
            if (AppState.debugEnabled) Log.e(logTag, "sendSms: " + e.getMessage());
        }
    }

    /**
     * The SIM cards in the phone, one SimInfo each, or null when they cannot be read.
     */
    public static List<SimInfo> getSimCards(Context context) {
        try {
            SubscriptionManager subscriptionManager = (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
            List<SubscriptionInfo> infos = subscriptionManager.getActiveSubscriptionInfoList();
            if (infos == null) {
                return null;
            }
            List<SimInfo> simCards = new ArrayList<>();
            for (SubscriptionInfo info : infos) {
                SimInfo sim = new SimInfo(String.valueOf(info.getDisplayName()));
                sim.setSimSlot(info.getSimSlotIndex());
                simCards.add(sim);
            }
            return simCards;
        } catch (SecurityException e) {
            if (AppState.debugEnabled) Log.e(logTag, "getSimCards: " + e.getMessage());
            return null;
        }
    }

    public static boolean isCameroon() {
        TelephonyManager tel = (TelephonyManager) MyApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
        return tel != null && "cm".equalsIgnoreCase(tel.getNetworkCountryIso());
    }

    /**
     * The serial number of the device, or its Android id when the serial cannot be read.
     */
    public static String getDeviceId(Activity activity) {
        String serial = DeviceSerial.getSerialNumber();
        if (serial == null || serial.isEmpty()) {
            serial = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return serial;
    }

    /**
     * Posts a form and tells the user whether the server took it (password reset).
     */
    public static void sendFormRequest(String url, Map<String, String> params, Activity activity, boolean isPhone) {
        StringRequest strReq = new StringRequest(Request.Method.POST, url, response -> {
            if (AppState.debugEnabled) Log.e(logTag, "sendFormRequest Response: " + response);
            try {
                JSONObject jObj = new JSONObject(response);
                if (!jObj.getBoolean("error")) {
                    Toast.makeText(activity, activity.getResources().getString(R.string.send_succeed), Toast.LENGTH_LONG).show();
                } else if (jObj.has("error_msg")) {
                    Toast.makeText(activity, jObj.getString("error_msg"), Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                if (AppState.debugEnabled) Log.e(logTag, "sendFormRequest: " + e.getMessage());
            }
        }, error -> {
            if (AppState.debugEnabled) Log.e(logTag, "sendFormRequest Error: " + error.getMessage());
            Toast.makeText(activity, activity.getResources().getString(R.string.operation_failed), Toast.LENGTH_LONG).show();
        }) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        MyApplication.getInstance().addToRequestQueueWithTag(strReq, "req_form");
    }

    /**
     * Logs the client in again in the background and stores the client the server sends back.
     */
    public static void refreshSession(String username, String password, String businessKey) {
        String apiKey = MyApplication.getInstance().getPreferenceManager().getApiKey();
        String url = apiKey.equals("na")
                ? "https://www.payapp.example/mysalary/GetAllBusinessClientByAndClientIDKey"
                : "https://www.payapp.example/mysalary/GetAllBusinessClientByAndClientIDKeyAuthenticate";
        StringRequest strReq = new StringRequest(Request.Method.POST, url, response -> {
            if (AppState.debugEnabled) Log.e(logTag, "refreshSession Response: " + response);
            try {
                JSONObject jObj = new JSONObject(response);
                if (jObj.getBoolean("error")) {
                    return;
                }
                JSONArray clients = jObj.getJSONArray("business_client");
                if (clients.length() == 0) {
                    return;
                }
                JSONObject obj = clients.getJSONObject(0);
                Client client = (Client) parseJsonOrString(obj.getString("business_client_list"), Client.class, new Gson(), true);
                if (client == null) {
                    return;
                }
                client.setClient_id(obj.getString("business_client_id"));
                if (obj.has("api_key")) {
                    MyApplication.getInstance().getPreferenceManager().setApiKey(obj.getString("api_key"));
                }
                MyApplication.getInstance().getPreferenceManager().setOnlyClient(client);
                EventBus.getDefault().post(new AppEvent("Refresh_Customer"));
            } catch (JSONException e) {
                if (AppState.debugEnabled) Log.e(logTag, "refreshSession: " + e.getMessage());
            }
        }, error -> {
            if (AppState.debugEnabled) Log.e(logTag, "refreshSession Error: " + error.getMessage());
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("content-Type", "application/x-www-form-urlencoded");
                if (!apiKey.equals("na")) {
                    headers.put("authorization", apiKey);
                }
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("is4Djanguipay", "1");
                params.put("username", username);
                params.put("passwort", password);
                params.put("business_key", businessKey);
                params.put("serialnumber", MyApplication.getInstance().getPreferenceManager().getSerialNumber());
                return params;
            }
        };
        MyApplication.getInstance().addToRequestQueueWithTag(strReq, "req_refresh_session");
    }

    /**
     * Shows a chat message that arrived by push as the last message of its topic.
     */
    public static void updateTopicOnMessage(String topicId, ChatMessage message) {
        if (AppState.chatTopics == null || topicId == null) {
            return;
        }
        for (Object item : AppState.chatTopics) {
            ChatTopic topic = (ChatTopic) item;
            if (topicId.equals(topic.getTopicId())) {
                topic.setLastMessage(message.getMessage());
                topic.setUnreadCount(topic.getUnreadCount() + 1);
                topic.setTimestamp(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            }
        }
    }

    /**
     * The elements of a list reply: either a bare array, or the array under key of an
     * {"error":false,...} object. Null when the reply holds none.
     */
    private static JSONArray listOf(String response, String key) {
        try {
            if (response.trim().startsWith("[")) {
                return new JSONArray(response);
            }
            JSONObject jObj = new JSONObject(response);
            if (!jObj.getBoolean("error") && jObj.has(key)) {
                return jObj.getJSONArray(key);
            }
        } catch (JSONException e) {
            if (AppState.debugEnabled) Log.e(logTag, key + ": " + e.getMessage());
        }
        return null;
    }

    /**
     * The JSON of one list element: the object held as text under listKey, or the element itself.
     */
    private static String rowOf(JSONObject obj, String listKey) throws JSONException {
        return obj.has(listKey) ? obj.getString(listKey) : obj.toString();
    }

    /**
     * Stores the activations of a list reply; the table has been emptied before. With notify,
     * the screens are told the list changed.
     */
    public static void processActivationPendings(String response, boolean notify, Application application) {
        JSONArray jArray = listOf(response, "business_client_activation");
        if (jArray != null) {
            ActivationPendingRepository repository = new ActivationPendingRepository(1, 1, application);
            for (int i = 0; i < jArray.length(); i++) {
                try {
                    JSONObject obj = jArray.getJSONObject(i);
                    String activationId = obj.getString("business_client_activation_id");
                    ActivationPending activation = new Gson().fromJson(rowOf(obj, "business_client_activation_list"), ActivationPending.class);
                    activation.setBusiness_client_activation_id(activationId);
                    Approval approval = new Approval();
                    approval.setStatus(activation.getStatus());
                    approval.setActivationPending(activation);
                    approval.setActivationId(activationId);
                    repository.insertActivation(approval);
                } catch (Exception e) {
                    if (AppState.debugEnabled) Log.e(logTag, "processActivationPendings: " + e.getMessage());
                }
            }
        }
        AppState.isEditMode = false;
        if (notify) {
            EventBus.getDefault().post(new AppEvent("Refresh_ActivationPending"));
        }
    }

    /**
     * Stores the pending payments of a list reply; the table has been emptied before.
     */
    public static void processPendingPayments(String response, boolean notify, Application application) {
        JSONArray jArray = listOf(response, "business_client_pendingpayment");
        if (jArray != null) {
            PendingPaymentRepository repository = new PendingPaymentRepository(1, 1, application);
            for (int i = 0; i < jArray.length(); i++) {
                try {
                    JSONObject obj = jArray.getJSONObject(i);
                    PendingPayment pendingPayment = new Gson().fromJson(rowOf(obj, "business_client_pendingpayment_list"), PendingPayment.class);
                    pendingPayment.setBusiness_client_pendingpayment_id(obj.getString("business_client_pendingpayment_id"));
                    // PendingPaymentDaoImpl binds these fields to the columns named in the comments.
                    PendingCharge charge = new PendingCharge();
                    charge.setPendingPayment(pendingPayment);
                    charge.setReference(pendingPayment.getStatus()); // status
                    // Rows of this list are not confirmed yet: "0" unless the row says otherwise.
                    charge.setPayee(pendingPayment.getIs_verified() != null ? pendingPayment.getIs_verified() : "0"); // is_verified
                    charge.setStatus(pendingPayment.getSender_mobile_number()); // sender_mobile_number
                    charge.setComment(pendingPayment.getBusiness_client_pendingpayment_id()); // pendingPayment_id
                    charge.setAmount(pendingPayment.getBusiness_client_id()); // client_id
                    charge.setMethod(pendingPayment.getAgency_name()); // agency_name
                    charge.setReceiptUrl(pendingPayment.getAgent_name()); // agent_name
                    charge.setIban(pendingPayment.getBouquet_name()); // bouquet_name
                    charge.setMemo(pendingPayment.getAmount()); // amount
                    charge.setCode(pendingPayment.getPay_methode()); // pay_mode
                    charge.setCardNumber(pendingPayment.getPay_date()); // pay_date
                    charge.setAuthorization(pendingPayment.getBusiness_agency_key()); // business_agency_key
                    charge.setCancelledAt(pendingPayment.getMobile_money_operator()); // mobile_money_operator
                    repository.requestPendingPaymentInsert(charge);
                } catch (Exception e) {
                    if (AppState.debugEnabled) Log.e(logTag, "processPendingPayments: " + e.getMessage());
                }
            }
        }
        AppState.searching = false;
        if (notify) {
            EventBus.getDefault().post(new AppEvent("Refresh_PendingPayment"));
        }
    }

    /**
     * Stores the employees of a list reply; the table has been emptied before. No screen waits for
     * this list, so nothing is posted.
     */
    public static void processEmployes(String response, boolean notify, Application application) {
        JSONArray jArray = listOf(response, "business_employe");
        if (jArray != null) {
            EmployeeRepository repository = new EmployeeRepository(1, 1, application);
            for (int i = 0; i < jArray.length(); i++) {
                try {
                    JSONObject obj = jArray.getJSONObject(i);
                    Employe employe = new Gson().fromJson(rowOf(obj, "business_employe_list"), Employe.class);
                    employe.setEmploye_id(obj.getString("business_employe_id"));
                    if (obj.has("business_employe_key")) {
                        employe.setKey(obj.getString("business_employe_key"));
                    }
                    Staff staff = new Staff();
                    staff.setEmploye(employe);
                    staff.setEmployeId(employe.getEmploye_id());
                    repository.insertEmployee(staff);
                } catch (Exception e) {
                    if (AppState.debugEnabled) Log.e(logTag, "processEmployes: " + e.getMessage());
                }
            }
        }
        AppState.isAgentLogin = false;
    }

    /** Clients changed since the last sync: each one replaces its stored row or is added. */
    public static class ClientSyncTask extends AsyncTask<Void, Void, Void> {
        private final String response;
        private final Application application;

        public ClientSyncTask(String response, Application application) {
            this.response = response;
            this.application = application;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            JSONArray jArray = listOf(response, "business_client");
            if (jArray == null) {
                return null;
            }
            // One shared database for the whole list; this runs off the main thread.
            ClientDao clientDao = MyApplication.getInstance().getAppRoomDatabase().clientDao();
            for (int i = 0; i < jArray.length(); i++) {
                try {
                    JSONObject obj = jArray.getJSONObject(i);
                    String clientId = obj.getString("business_client_id");
                    Client client = (Client) parseJsonOrString(rowOf(obj, "business_client_list"), Client.class, new Gson(), true);
                    if (client == null) {
                        continue;
                    }
                    client.setClient_id(clientId);
                    Order order = clientDao.getClientsByClientId_a(clientId);
                    if (order != null) {
                        order.setClient(client);
                        order.setNote(client.getAffiliated_business_client_id());
                        clientDao.updateClients(order);
                    } else {
                        order = new Order();
                        order.setReference(clientId);
                        order.setClient(client);
                        order.setNote(client.getAffiliated_business_client_id());
                        clientDao.insertClient(order);
                    }
                } catch (Exception e) {
                    if (AppState.debugEnabled) Log.e(logTag, "ClientSyncTask: " + e.getMessage());
                }
            }
            return null;
        }
    }

    /** The payments of the business: each one is stored as a Charge, then the sync is done. */
    public static class ClientRefreshTask extends AsyncTask<Void, Void, Void> {
        private final String response;
        private final Application application;

        public ClientRefreshTask(String response, Application application) {
            this.response = response;
            this.application = application;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            JSONArray jArray = listOf(response, "business_client_payment");
            if (jArray == null) {
                return null;
            }
            PaymentRepository repository = new PaymentRepository(application);
            for (int i = 0; i < jArray.length(); i++) {
                try {
                    JSONObject obj = jArray.getJSONObject(i);
                    Payment payment = new Gson().fromJson(rowOf(obj, "business_client_payment_list"), Payment.class);
                    String paymentId = obj.getString("business_client_payment_id");
                    payment.setBusiness_client_payment_id(paymentId);
                    Charge bill = new Charge();
                    bill.setPayment(payment);
                    bill.setMethod(payment.getAgent_name());
                    bill.setPaymentId(paymentId);
                    bill.setCode(payment.getPay_date());
                    if (obj.has("business_client_id")) {
                        bill.setStatus(obj.getString("business_client_id"));
                    }
                    if (payment.getAmount() != null) {
                        bill.setBank(payment.getAmount().replace("(XFA)", ""));
                    }
                    repository.insertPayment(bill);
                } catch (Exception e) {
                    if (AppState.debugEnabled) Log.e(logTag, "ClientRefreshTask: " + e.getMessage());
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Home and ActivityFinance close their waiting dialogs on this event.
            EventBus.getDefault().post(new AppEvent("Synchronisation_done"));
        }
    }

    /** The requests of the business or of the client: they replace the stored ones. */
    public static class RequestRefreshTask extends AsyncTask<Void, Void, Void> {
        private final String response;
        private final Application application;

        public RequestRefreshTask(String response, Application application) {
            this.response = response;
            this.application = application;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            JSONArray jArray = listOf(response, "business_client_requet");
            if (jArray == null) {
                return null;
            }
            RequestRepository repository = new RequestRepository(application, true);
            repository.clearRequests(null);
            for (int i = 0; i < jArray.length(); i++) {
                try {
                    JSONObject obj = jArray.getJSONObject(i);
                    Requet requet = new Gson().fromJson(rowOf(obj, "business_client_requet_list"), Requet.class);
                    requet.setRequet_id(obj.getString("business_client_requet_id"));
                    Refund refund = new Refund();
                    refund.setTicket(requet.getRequet_id());
                    if (obj.has("business_client_id")) {
                        requet.setBusiness_client_id(obj.getString("business_client_id"));
                        refund.setApprovedBy(obj.getString("business_client_id"));
                    }
                    refund.setRequest(requet);
                    repository.insertRequest(refund);
                } catch (Exception e) {
                    if (AppState.debugEnabled) Log.e(logTag, "RequestRefreshTask: " + e.getMessage());
                }
            }
            return null;
        }
    }

    /** Empties the pending payments, then processPendingPayments stores the reply. */
    public static class PendingPaymentTask extends AsyncTask<Void, Void, Void> {
        private final String response;
        private final Application application;

        public PendingPaymentTask(String response, Application application) {
            this.response = response;
            this.application = application;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            new PendingPaymentRepository(1, 1, application).clearPendingPayments(null, response);
            return null;
        }
    }

    /** Empties the activations, then processActivationPendings stores the reply. */
    public static class PendingActivationTask extends AsyncTask<Void, Void, Void> {
        private final String response;
        private final Application application;

        public PendingActivationTask(String response, Application application) {
            this.response = response;
            this.application = application;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            new ActivationPendingRepository(1, 1, application).finishActivation(null, response);
            return null;
        }
    }

    /** Empties the employees, then processEmployes stores the reply. */
    public static class EmployeSyncTask extends AsyncTask<Void, Void, Void> {
        private final String response;
        private final Application application;

        public EmployeSyncTask(String response, Application application) {
            this.response = response;
            this.application = application;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            new EmployeeRepository(1, 1, application).saveEmployee(null, response);
            return null;
        }
    }
}
