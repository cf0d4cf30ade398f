package com.raldelix.djanguipay.fcm;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.raldelix.djanguipay.app.MyApplication;
import com.raldelix.djanguipay.chats.activity.ActivityChats;
import com.raldelix.djanguipay.client.ActivityAgentMain;
import com.raldelix.djanguipay.helper.ChatHelper;
import com.raldelix.djanguipay.model.ActivationPending;
import com.raldelix.djanguipay.model.Client;
import com.raldelix.djanguipay.model.Employe;
import com.raldelix.djanguipay.model.Payment;
import com.raldelix.djanguipay.model.Requet;
import com.raldelix.djanguipay.service.USSDServiceLight;
import com.raldelix.djanguipay.ui.activity.Home;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import badge.BadgeHelper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import model.ChatMessage;

import app.config.AppState;

import event.AppEvent;
import data.Transfer;
import data.SmsInfoList;

import org.greenrobot.eventbus.EventBus;

import app.billing.Approval;
import app.billing.Charge;
import app.billing.Order;
import app.billing.Refund;

import com.google.gson.Gson;

import notification.NotificationHelper;

import app.client.ActivationPendingRepository;
import app.client.ClientRepository;
import app.client.PaymentRepository;
import app.client.RequestRepository;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static String logTag = MyFirebaseMessagingService.class.getSimpleName()+"payapp";
    private NotificationHelper notifier;
    String receivingTime = "";

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        if(AppState.debugEnabled) {
            Log.e(logTag, "onMessageReceived... ");
        }
        if(remoteMessage == null) {
            return;
        }
        if(AppState.debugEnabled) {
            Log.e(logTag, "From: " + remoteMessage.getFrom());
        }
        if (remoteMessage.getData().size() > 0) {
            if(AppState.debugEnabled) {
                Log.e(logTag, "Message data payload: " + remoteMessage.getData());
            }
            try {
                handleFcmPayload (remoteMessage.getData().toString());
            } catch (Exception ex){
                if(AppState.debugEnabled) {
                    Log.e(logTag, "handleNow....");
                }
            }
        }

        if (remoteMessage.getNotification() != null) {
            if(AppState.debugEnabled) {
                Log.d(logTag, "Message Notification Body: " + remoteMessage.getNotification().getBody());
            }
        }


    }

    private void matchClientPayment (String amount_str, String sender_number, String sender_name){

        String pay_status = "UNKWON";
        double rcv_conribute_amount = 0.0;
        Transfer transfer_not_found = null;
        int i = 0;
        boolean transfer_found = false;

        if(AppState.debugEnabled) {
            Log.e(logTag, "CheckIfPaymentMatchClient...");
            // check in favorite clients which clients send money to this sim
        }
        if(AppState.isAutoRetry || (!AppState.isAutoRetry && (AppState.clients != null && (AppState.clients == null || (AppState.clients != null && AppState.clients.size() > 0)) ))){
            //search for this number in favorite lists
            if(AppState.debugEnabled) {
                Log.e(logTag, "passs here 111");
            }

            if(AppState.transferRequests != null) {
                for (Transfer tf : AppState.transferRequests){
                    if(AppState.debugEnabled) {
                        Log.e(logTag, "xxxtf.getNumber():" + tf.getNumber());
                        Log.e(logTag, "xxsender_number:" + sender_number);
                    }
                    if(tf.getNumber() != null && !tf.getNumber().isEmpty() && tf.getNumber().trim().equals(sender_number.trim())){

                        AppState.logMessage += "\nNom du client: "+tf.getNumber()+"\n";
                        if(AppState.debugEnabled) {
                            Log.e(logTag, "Config.log_message:" + AppState.logMessage);
                        }
                        AppState.logMessage += "\nMontant á recevoir: "+tf.getAmount()+" FCFA\n";
                        if(AppState.debugEnabled) {
                            Log.e(logTag, "Config.log_message:" + AppState.logMessage);
                        }
                        if(tf.getAmount() != null && !tf.getAmount().isEmpty()) {

                            double to_conribute_amount = Double.parseDouble(tf.getAmount().replace(",", "."));
                            rcv_conribute_amount = Double.parseDouble(amount_str.replace(",","."));

                            if (AppState.debugEnabled) {
                                Log.e(logTag, "to_conribute_amount_str:" + tf.getAmount());
                                Log.e(logTag, "to_conribute_amount:" + to_conribute_amount);
                                Log.e(logTag, "rcv_conribute_amount:" + rcv_conribute_amount);
                                Log.e(logTag, "rcv_conribute_amount_str:" + amount_str);

                            }



                            if (rcv_conribute_amount >= to_conribute_amount) {
                                AppState.logMessage += "\nLe montant est ok \n";
                                if(AppState.debugEnabled) {
                                    Log.e(logTag, "Config.log_message:" + AppState.logMessage);
                                }
                                pay_status = "SUCCEED";
                            } else {
                                AppState.logMessage += "\nLe montant n´est pas ok \n";
                                AppState.logMessage += "\nil manque: "+(to_conribute_amount - rcv_conribute_amount)+" FCFA\n";

                                if(AppState.debugEnabled) {
                                    Log.e(logTag, "Config.log_message:" + AppState.logMessage);
                                }
                                pay_status = "NOT_ENOUGH";

                            }
                        }
                        transfer_found = true;
                        transfer_not_found = tf;
                        break;
                    }
                    i++;
                }

            }



            Map<String, String> params = new HashMap<String, String>();
            if(transfer_found){
                boolean match_pay_client = false;
                Client matched_client = null;

                if(AppState.clients != null) {
                    for(Client client : AppState.clients){
                        if(AppState.debugEnabled) {
                            Log.e(logTag, "transfer_found_client_id:" + transfer_not_found.getClientId());
                            Log.e(logTag, "client.getClient_id():" + client.getClient_id());
                        }
                        if(client.getClient_id().equals( transfer_not_found.getClientId())){
                            match_pay_client = true;
                            matched_client = client;
                            if(AppState.debugEnabled) {
                                Log.e(logTag, "Match oopy");
                            }
                            break;
                        }
                    }
                }
                if(match_pay_client) {

                    // add the received payment to this client's payments
                    ArrayList<Payment> agentpaymentlist = matched_client.getPayments();
                    if(agentpaymentlist == null){
                        agentpaymentlist = new ArrayList<Payment>();
                    }
                    Payment new_client_payment = new Payment();
                    new_client_payment.setAmount(String.valueOf(rcv_conribute_amount));
                    new_client_payment.setNumber(sender_number);
                    new_client_payment.setPay_date(receivingTime);
                    new_client_payment.setName(sender_name);
                    new_client_payment.setPay_methode("Mobile money");
                    new_client_payment.setPayment_purpose("Retrait");
                    agentpaymentlist.add(new_client_payment);
                    matched_client.setPayments(agentpaymentlist);
                    AppState.clients.remove(matched_client);
                    AppState.clients.add(matched_client);
                    MyApplication.getInstance().getPreferenceManager().setClients(AppState.clients);

                    params.put("new_request_1", "1");
                    params.put("comment", "nop");
                    params.put("business_client_id", matched_client.getClient_id());
                    params.put("name", matched_client.getName());
                    params.put("pay_status", pay_status);
                    params.put("my_topic", transfer_not_found.getTopic());
                    params.put("amount", amount_str);
                    params.put("number", sender_number);
                    params.put("topic", MyApplication.getInstance().getPreferenceManager().getTopic());

                    String pay_date = new SimpleDateFormat("yyyy.MM.dd_HH:mm:ss").format(new Date());
                    if(AppState.transferResponses == null){
                        AppState.transferResponses = new ArrayList<>();
                    }

                    if(AppState.transferRequests == null){

                        AppState.transferRequests = new ArrayList<>();
                    }
                    Transfer newGroup = new Transfer();
                    newGroup.setNumber(sender_number);
                    newGroup.setAmount(amount_str);
                    newGroup.setStatus(pay_status);
                    newGroup.setPayStatus(pay_status);
                    newGroup.setPayDate("na");
                    newGroup.setEmail("na");
                    AppState.transferResponses.add(newGroup);

                    // the matched transfer is no longer pending
                    if(AppState.transferRequests != null && AppState.transferRequests.size() > i) {
                        AppState.transferRequests.remove(i);
                    }


                    if(AppState.transferResponses != null) {
                        MyApplication.getInstance().getPreferenceManager().setTransferResponses(AppState.transferResponses);
                    }

                    if(AppState.transferRequests!= null) {
                        MyApplication.getInstance().getPreferenceManager().setTransferRequests(AppState.transferRequests);
                    }

                    params.put("pay_date", pay_date);
                    params.put("email", "na");

                    MyApplication.getInstance().getApiHelper().sendClientRequest("https://www.server.example/mysalary/send_agent_pay_confirmation",  params, null);

                }

            }

        }



    }

    private void handleFcmPayload(String dataObject) {
        if(AppState.debugEnabled) {
            Log.e(logTag, "Short lived task is done."+dataObject);
        }
        Intent intent = new Intent("fcm");
        try {
            JSONObject json = new JSONObject(dataObject);
            if(AppState.debugEnabled) {
                Log.e("JSON_OBJECT", json.toString());
            }

            JSONObject datObj = json.getJSONObject("data");
            if(AppState.debugEnabled) {
                Log.e("datObj:", json.toString());
            }

            JSONObject payObj = datObj.getJSONObject("payload");


            if(MyApplication.getInstance().getPreferenceManager().getMobileUsage().toLowerCase().contains("momo") || MyApplication.getInstance().getPreferenceManager().getMobileUsage().toLowerCase().contains("mtn")){
                if(payObj.has("is_verify_requested") && payObj.getString("is_verify_requested").equals("1")) {
                    if(AppState.debugEnabled) {
                        Log.e(logTag, "return_is_verify_requested1111");
                    }

                    if ((payObj.has("operator") && payObj.getString("operator").equals("mtn")) && (AppState.onlineMode && !AppState.paused))
                        return;
                } else if(payObj.has("is_pay_bill_eneo") || payObj.has("is_pay_bill_eneo_prepay")){
                    if((AppState.onlineMode && !AppState.paused))
                        return;
                } else if(AppState.paused){
                    return;
                }
            } else if(AppState.paused) {
                return;
            }

            if(payObj.has("is_fast_transfert")){
                AppEvent event = new AppEvent("is_fast_transfert", payObj.getString("amount_to_send"));
                event.setAmount(payObj.getString("amount_to_send"));
                EventBus.getDefault().post(event);
                return;
            }
            if(payObj.has("BuyFeesConfirmed")){
                if(AppState.isServer)
                    return;
                EventBus.getDefault().post(new AppEvent("BuyFeesConfirmed"));
                return;
            }

            if(AppState.isServer && AppState.collectMode){

                if(payObj.has("is_transfert_money_to_main_sim")){
                    if(payObj.has("amount_to_send")) {
                        AppEvent event = new AppEvent("is_transfert_money_to_main_sim", payObj.getString("amount_to_send"));

                        event.setAmount(payObj.getString("amount_to_send"));
                        if (payObj.has("number"))
                            event.setNumber(payObj.getString("number"));
                        if (payObj.has("operator"))
                            event.setOperator(payObj.getString("operator"));
                        EventBus.getDefault().post(event);
                    }

                }
                if(payObj.has("is_sim_collect_solde_orange_mtn")){
                    AppEvent event = new AppEvent("is_collect_balance_check_mtn");

                    EventBus.getDefault().post(event);
                    return;

                }

                if(payObj.has("is_sim_collect_solde_orange")){
                    AppEvent event = new AppEvent("is_collect_balance_check_orange");

                    EventBus.getDefault().post(event);
                    return;

                }
                if(payObj.has("is_waiting_for_retrait_confirmtion") && payObj.has("amount")){
                    AppState.isDownloading = true;
                    AppState.busy = true;
                    AppState.lastAlertText = payObj.getString("amount");

                }
                return;
            }

            if(payObj.has("is_pay_sms_content_check")){
                if(!AppState.isServer && MyApplication.getInstance().getPreferenceManager().getOnlyClient() == null)
                    EventBus.getDefault().post(new AppEvent("is_pay_sms_content_check", payObj.getString("message")));
                return;
            }




            if(payObj.has("is_retrait_approuved")){
                if(!AppState.isServer && !MyApplication.getInstance().getPreferenceManager().isSuperAgent())
                    return;

                EventBus.getDefault().post(new AppEvent("is_retrait_approuved", payObj.getString("is_retrait_approuved")));
                return;

            }
            if(payObj.has("is_transfer_to_main_confirmed")){
                if(!AppState.isServer && !MyApplication.getInstance().getPreferenceManager().isSuperAgent())
                    return;
                EventBus.getDefault().post(new AppEvent("is_transfer_to_main_confirmed", payObj.getString("is_transfer_to_main_confirmed")));
                return;
            }

            if(payObj.has("is_admin_request_mtn_topup_on_sim_done")){

                if(!AppState.isServer && !MyApplication.getInstance().getPreferenceManager().isSuperAgent())
                    return;

                EventBus.getDefault().post(new AppEvent("is_admin_request_mtn_topup_on_sim_done", payObj.getString("is_admin_request_mtn_topup_on_sim_done")));



                return;
            }


            if(payObj.has("mtn_current_balance")){

                if(!AppState.isServer && !MyApplication.getInstance().getPreferenceManager().isSuperAgent())
                    return;

                AppEvent event = new AppEvent("mtn_current_balance", payObj.getString("mtn_current_balance"));
                event.setMtnBalance(payObj.getString("mtn_current_balance"));

                if(payObj.has("mtn_current_recharge_balance"))
                    event.setMtnRechargeBalance(payObj.getString("mtn_current_recharge_balance"));

                if(payObj.has("mtn_current_commission_balance"))
                    event.setMtnCommissionBalance(payObj.getString("mtn_current_commission_balance"));

                EventBus.getDefault().post(event);

                return;
            }

            if(payObj.has("is_admin_request_mtn_recharge_by_commission_done")){

                if(!AppState.isServer && !MyApplication.getInstance().getPreferenceManager().isSuperAgent())
                    return;

                AppEvent event = new AppEvent("is_admin_request_mtn_recharge_by_commission_done", payObj.getString("is_admin_request_mtn_recharge_by_commission_done").replace(".OK FCFA", ""));

                EventBus.getDefault().post(event);

                return;
            }

            if(payObj.has("is_admin_request_orange_recharge_by_commission_done")){


                if(MyApplication.getInstance().getPreferenceManager().getMobileUsage().toLowerCase().contains("orange")) {
                    if (!AppState.isServer && !MyApplication.getInstance().getPreferenceManager().isSuperAgent())
                        return;

                    AppEvent event = new AppEvent("is_admin_request_orange_recharge_by_commission_done", payObj.getString("is_admin_request_orange_recharge_by_commission_done").replace(".OK FCFA", ""));

                    EventBus.getDefault().post(event);
                }

                return;
            }

            if(payObj.has("orange_current_balance")){
                if(!AppState.isServer && !MyApplication.getInstance().getPreferenceManager().isSuperAgent())
                    return;

                AppEvent event = new AppEvent("orange_current_balance", payObj.getString("orange_current_balance").replace(".OK FCFA", ""));
                event.setOrangeBalance(payObj.getString("orange_current_balance"));

                EventBus.getDefault().post(event);


                return;
            }

            if(payObj.has("orange_current_commission_balance")){
                if(!AppState.isServer && !MyApplication.getInstance().getPreferenceManager().isSuperAgent())
                    return;

                AppEvent event = new AppEvent("orange_current_commission_balance", payObj.getString("orange_current_commission_balance").replace(".OK FCFA", ""));
                if(payObj.has("orange_current_commission_balance"))
                    event.setOrangeCommissionBalance(payObj.getString("orange_current_commission_balance"));
                EventBus.getDefault().post(event);

                return;
            }
            String number = "na";
            String operator = "";



            if(!AppState.isServer) {

                if (payObj.has("message_typ")) {
                    payObj.getString("message_typ");
                }

                if (payObj.has("topic_name")) {
                    String myJobTopicId = payObj.getString("topic_name");
                    AppState.currentTopicName = payObj.getString("topic_name");
                    intent.putExtra("topic_name", myJobTopicId);
                }

                if (payObj.has("business_topics_id")) {
                    String myTopicGroupId = payObj.getString("business_topics_id");
                    intent.putExtra("business_topics_id", myTopicGroupId);
                }

                if (payObj.has("created_at")) {
                    String createdAt = payObj.getString("created_at");
                    intent.putExtra("created_at", createdAt);
                }

                String topic_id = "-1";
                if (payObj.has("topic_msg_id")) {
                    topic_id = payObj.getString("topic_msg_id");

                    intent.putExtra("topic_id", topic_id);
                    AppState.currentTopicId = topic_id;
                }

                ChatMessage ms = new ChatMessage();
                Employe br = null;
                String message = "na";
                JSONObject chat_message = null;

                if (payObj.has("chat_message")) {
                    chat_message = payObj.getJSONObject("chat_message");
                    ms.setSenderName(payObj.getString("sendername"));
                    if (payObj.has("is_chate_msg")) {
                        AppState.isSupportOpen = true;
                        ms.setMessage(payObj.getString("message"));
                        message = payObj.getString("message");
                        if (payObj.has("employe")) {
                            br = new Employe();
                            br.setEmploye_id(chat_message.getString("business_employe_id"));
                            ms.setEmploye(br);
                            Client client = new Client();
                            client.setClient_id("-1");
                            ms.setClient(client);
                        } else
                        if (payObj.has("client") && payObj.has("business_client_id")) {
                            Client client = new Client();
                            client.setClient_id(chat_message.getString("business_client_id"));
                            ms.setClient(client);
                            Employe employe = new Employe();
                            employe.setEmploye_id("-1");
                            ms.setEmploye(employe);
                        } else
                        if (payObj.has("agent") && payObj.has("business_agent_id")) {
                            Client client = new Client();
                            client.setClient_id("-1");
                            ms.setClient(client);
                            Employe employe = new Employe();
                            employe.setEmploye_id("-1");
                            ms.setEmploye(employe);
                        }
                        intent.putExtra("message", ms);
                        ChatHelper.updateTopicOnMessage(topic_id, ms);

                    } else if (chat_message.has("message")) {
                        JSONObject chatObject = null;
                        chatObject = chat_message.getJSONObject("message");
                        ms.setMessage(chatObject.getString("message"));
                        message = chatObject.getString("message");

                        Client client = new Client();
                        client.setClient_id(chatObject.getString("business_client_id"));
                        ms.setClient(client);
                        br = new Employe();
                        if (chatObject.has("business_employe_id")) {
                            br.setEmploye_id(chatObject.getString("business_employe_id"));
                            ms.setEmploye(br);
                        }

                        intent.putExtra("message", ms);
                        ChatHelper.updateTopicOnMessage(topic_id, ms);

                    } else {
                        intent.putExtra("message", payObj.getString("chat_message"));
                    }
                }

                if (payObj.has("name")) {
                    intent.putExtra("name", payObj.getString("name"));
                }


                String sendername = "na";
                if (payObj.has("sendername")) {
                    sendername = payObj.getString("sendername");

                }


                if (payObj.has("is_business_chat")) {

                    if (AppState.isAdminLogged) {
                        AppState.isAdminLogged = false;
                        return;
                    }



                    if (!AppState.isNotificationShown) {
                        Intent resultIntent = new Intent(getApplicationContext(), ActivityChats.class);
                        String txtmessage = sendername + ":" + message;
                        String time = "";
                        if (datObj.has("timestamp")) {
                            time = datObj.getString("timestamp");
                        }

                        showNotification(getApplicationContext(), "PayApp Chat", txtmessage, time, resultIntent);

                    }
                    notifier = new NotificationHelper(getApplicationContext());
                    if (payObj.has("is_chate_msg")) {
                        notifier.playRingtone(4);
                    } else if (payObj.has("is_topic")) {
                        notifier.playRingtone(5);
                    }
                    if (AppState.debugEnabled) {
                        Log.e(logTag, "Return here 5");
                    }
                    intent.putExtra("message", ms);
                    intent.putExtra("type", 6);
                    LocalBroadcastManager.getInstance(getApplicationContext())
                            .sendBroadcast(intent);
                    return;

                }

            }


            if(MyApplication.getInstance().getPreferenceManager().getOnlyClient() != null) {


                if (payObj.has("verify_name") && payObj.has("was_number_verify") && payObj.getString("was_number_verify").equals("1")) {

                    AppEvent event = new AppEvent("WasVerified");
                    if (payObj.has("was_number_verify"))
                        event.setWasNumberVerify(payObj.getString("was_number_verify"));
                    if (payObj.has("verify_name"))
                        event.setVerifyName(payObj.getString("verify_name"));
                    EventBus.getDefault().post(event);
                    return;
                }
                if (payObj.has("verify_name_new") && payObj.has("was_number_verify_new") && payObj.getString("was_number_verify_new").equals("1")) {

                    AppEvent event = new AppEvent("WasVerifiedNew");
                    if (payObj.has("was_number_verify_new"))
                        event.setWasNumberVerify(payObj.getString("was_number_verify_new"));
                    if (payObj.has("verify_name_new"))
                        event.setVerifyName(payObj.getString("verify_name_new"));
                    EventBus.getDefault().post(event);
                    return;
                }
            }




            if(payObj.has("barner_school_text")){
                if(AppState.isServer)
                    return;
                if(AppState.debugEnabled) {
                    Log.e(logTag, "barner_school_text_yourcurrentcountryCodeValue:" + AppState.dialCode);
                }
                AppState.sessionTokenA = payObj.getString("barner_school_text");
                AppState.sessionTokenB = payObj.getString("barner_school_text");

                MyApplication.getInstance().getPreferenceManager().setPubBannerFr(AppState.sessionTokenB);


                if(payObj.has("barner_school_text_en")){
                    AppState.sessionTokenC = payObj.getString("barner_school_text_en");
                    MyApplication.getInstance().getPreferenceManager().setPubBannerEn(AppState.sessionTokenC);
                    if(MyApplication.getInstance().getPreferenceManager().getLanguage().equals("en")) {
                        AppState.sessionTokenA = payObj.getString("barner_school_text_en");
                    }
                }
                if(payObj.has("barner_school_text_es")){
                    AppState.sessionTokenD = payObj.getString("barner_school_text_es");
                    MyApplication.getInstance().getPreferenceManager().setPubBannerEs(AppState.sessionTokenD);
                    if(MyApplication.getInstance().getPreferenceManager().getLanguage().equals("es")) {
                        AppState.sessionTokenA = payObj.getString("barner_school_text_es");
                    }
                }

                NotificationHelper notifier = new NotificationHelper(getApplicationContext());
                notifier.playRingtone(1);
                if (!MyApplication.isResumed()) {
                    ActivityAgentMain.newsBadgeCount++;
                    AppState.ackCount++;

                    BadgeHelper.applyCount(getApplicationContext(),
                            AppState.ackCount);
                }else {
                    AppEvent event = new AppEvent("barner_school_text");

                    EventBus.getDefault().post(event);
                }
                return;
            }
            if(AppState.cancelled){
                // only admin messages from clients inside this id range are handled
                if(payObj.has("is_4_7hotbet_admin")
                && payObj.has("business_client_id")){
                    String currentclientid = payObj.getString("business_client_id");
                    try {
                        int currentclientid_int = Integer.parseInt(currentclientid);
                        if(currentclientid_int < 132631 || currentclientid_int > 132830){
                            return;
                        }
                    }catch(Exception ex){
                        return;
                    }

                } else
                    return;
            }

            if(payObj.has("is_from_server")
                    && AppState.isServer){
                return;
            }

            if (payObj.has("business_client_activation_list")) {
                String activation_liste_str = payObj.getString("business_client_activation_list");
                String activation_id = payObj.getString("business_client_activation_id");

                ActivationPending activation_liste = new Gson().fromJson(activation_liste_str, ActivationPending.class);
                activation_liste.setBusiness_client_activation_id(activation_id);

                activation_liste.setStatus("Not Activated");
                activation_liste.setActivated_date("na");
                Approval pay = new Approval();
                pay.setStatus("Not Activated");
                pay.setActivationPending(activation_liste);

                pay.setActivationId(activation_id);
                ActivationPendingRepository orderRepositoryRepo = new ActivationPendingRepository(1, 1, MyApplication.getInstance());
                orderRepositoryRepo.insertActivation(pay);


                if(AppState.isNotificationShown == false){
                    AppState.isSecureSession = false;
                    AppState.syncCount++;
                    Intent resultIntent = new Intent(getApplicationContext(), Home.class);
                    String txtmessage = "", time = new SimpleDateFormat("yyyy.MM.dd_HH:mm:ss").format(new Date());

                    txtmessage = "Nouvelle activation"+"\n";
                    if (payObj.has("starttimes_will_be_activated"))
                        txtmessage += "Starttimes"+"\n";
                    else if (payObj.has("canal_plus_will_be_activated"))
                        txtmessage += "Canal Plus"+"\n";

                    resultIntent.putExtra("message",txtmessage);
                    showNotification(getApplicationContext(), "PayApp", txtmessage, time, resultIntent);

                } else {
                    AppEvent event = new AppEvent("ActivationRequested");

                    EventBus.getDefault().post(event);
                }


                return;
            }

            if(MyApplication.getInstance().getPreferenceManager().getMobileUsage().toLowerCase().contains("nexttel") && (payObj.has("start_stop_nexttel")
                    && AppState.isServer && payObj.getString("start_stop_nexttel").equals("1"))){
                AppEvent event = new AppEvent("StartStopRequested");

                EventBus.getDefault().post(event);
                return;
            }

            if((MyApplication.getInstance().getPreferenceManager().getMobileUsage().toLowerCase().contains("momo") || MyApplication.getInstance().getPreferenceManager().getMobileUsage().toLowerCase().contains("mtn")) && (payObj.has("start_stop_momo")
                    && AppState.isServer && payObj.getString("start_stop_momo").equals("1"))){
                AppEvent event = new AppEvent("StartStopRequested");

                EventBus.getDefault().post(event);
                return;
            }

            if(MyApplication.getInstance().getPreferenceManager().getMobileUsage().toLowerCase().contains("orange") && (payObj.has("start_stop_orange")
                    && AppState.isServer && payObj.getString("start_stop_orange").equals("1"))){
                AppEvent event = new AppEvent("StartStopRequested");

                EventBus.getDefault().post(event);
                return;
            }

            if(payObj.has("start_stop")
                    && (AppState.isServer && payObj.getString("start_stop").equals("1"))){
                AppEvent event = new AppEvent("StartStopRequested");

                EventBus.getDefault().post(event);
                return;
            }

            if(payObj.has("isBuyFeesNow")
                    && (payObj.getString("isBuyFeesNow").equals("1")
                    && payObj.has("BuyFeesNowTitle")
                    && payObj.has("BuyFeesNowMsg")
                    && payObj.has("FeesAmount")
            )){
                if(AppState.isServer)
                    return;
                if(MyApplication.getInstance().getPreferenceManager().getOnlyClient() == null)
                    return;

                AppEvent event = new AppEvent("isBuyFeesNow", payObj.getString("BuyFeesNowMsg"), payObj.getString("FeesAmount"), payObj.getString("BuyFeesNowTitle"));

                EventBus.getDefault().post(event);
                return;

            }

            if(payObj.has("is_breaking_news")
                    && (payObj.getString("is_breaking_news").equals("1") && payObj.has("breaking_news_msg"))){

                AppEvent event = new AppEvent("is_breaking_news", payObj.getString("breaking_news_msg"));

                EventBus.getDefault().post(event);
                return;

            }
            if(payObj.has("force_logout_user")
                    &&  payObj.getString("force_logout_user").equals("1")){
                if(AppState.isServer)
                    return;
                MyApplication.getInstance().logout();
                return;
            }
            if(payObj.has("force_logout_server")
                    &&  payObj.getString("force_logout_server").equals("1")){

                MyApplication.getInstance().logout();
                return;
            }
            if(payObj.has("is_network_problem")
                    &&  payObj.getString("is_network_problem").equals("1")){

                EventBus.getDefault().post(new AppEvent("is_network_problem"));
                return;
            }

            if(payObj.has("is_admin_request_orange_topup_on_sim_done")
                    && (payObj.has("is_admin_request_orange_topup_on_sim_done") && payObj.getString("is_admin_request_orange_topup_on_sim_done").equals("1"))){
                if(!AppState.isServer)
                    return;
                if(MyApplication.getInstance().getPreferenceManager().getOnlyClient() != null)
                    return;

                AppEvent event = new AppEvent("is_admin_request_orange_topup_on_sim_done");
                if(payObj.has("new_solde_orange"))
                    try {
                    event.setBalance(Double.parseDouble(payObj.getString("new_solde_orange")));
                }catch (Exception ex){

                }

                EventBus.getDefault().post(event);
                return;
            }

            if(!AppState.isServer
                    && (payObj.has("is_not_approuved") && payObj.has("business_client_id") && payObj.getString("is_not_approuved").equals("1")) && (MyApplication.getInstance().getPreferenceManager().getOnlyClient() != null && MyApplication.getInstance().getPreferenceManager().getOnlyClient().getClient_id() != null)){


                AppEvent event = new AppEvent("isNotApprouved");

                EventBus.getDefault().post(event);
                return;
            }
            else if(payObj.has("name")
                    && payObj.has("number")
                    && (payObj.has("amount") && payObj.has("is_djangui_internal_retrait") && payObj.getString("is_djangui_internal_retrait").equals("1")) && (MyApplication.getInstance().getPreferenceManager().getOnlyClient() != null && MyApplication.getInstance().getPreferenceManager().getOnlyClient().getClient_id() != null)){

                AppEvent event = new AppEvent("IsDjanguiInternalRetrait");

                event.setAmount(payObj.getString("amount"));
                event.setName(payObj.getString("name"));
                event.setSenderClientId(payObj.getString("sender_business_client_id"));
                event.setPaymentList(payObj.getString("business_client_payment_list"));
                EventBus.getDefault().post(event);
                return;

            }
            else if(payObj.has("dj_business_client_payment_id") && payObj.has("dj_your_solde") && payObj.has("dj_business_client_payment_list")){
                if(AppState.isServer)
                    return;
                Client client = MyApplication.getInstance().getPreferenceManager().getOnlyClient();
                client.setSolde_actuel(payObj.getDouble("dj_your_solde"));
                MyApplication.getInstance().getPreferenceManager().setOnlyClient(client);


                NotificationHelper notifier = new NotificationHelper(getApplicationContext());
                notifier.playRingtone(3);
                if(!MyApplication.isResumed()) {
                    ActivityAgentMain.paymentBadgeCount++;
                    AppState.ackCount++;

                    BadgeHelper.applyCount(getApplicationContext(),
                            AppState.ackCount);
                }else {
                    AppEvent event = new AppEvent("YourReceiveMoney");

                    EventBus.getDefault().post(event);
                }

                if(payObj.has("dj_business_client_payment_list")){
                    AppState.payments = MyApplication.getInstance().getPreferenceManager().getPayments();

                    String business_client_payment_list = payObj.getString("dj_business_client_payment_list");

                    Payment pay = new Gson().fromJson(business_client_payment_list, Payment.class);
                    if(AppState.payments == null){
                        AppState.payments = new ArrayList<>();
                    }
                    AppState.payments.add(pay);
                    MyApplication.getInstance().getPreferenceManager().setPayments(AppState.payments);

                }

                return;
            }
            else if(payObj.has("your_new_solde") && payObj.has("your_account_recharger") && (payObj.getString("your_account_recharger").equals("1")) && (MyApplication.getInstance().getPreferenceManager().getOnlyClient() != null && MyApplication.getInstance().getPreferenceManager().getOnlyClient().getClient_id() != null)){
                AppEvent event = new AppEvent("AccountRecharge");

                event.setBalance(payObj.getDouble("your_new_solde"));
                event.setBalanceText(""+payObj.getDouble("your_new_solde"));
                if(payObj.has("username"))
                    event.setUsername(payObj.getString("username"));
                if(payObj.has("old_solde_agent")) {
                    event.setOldAgentBalance(payObj.getDouble("old_solde_agent"));

                }
                if(payObj.has("new_solde_agent")) {
                    event.setNewAgentBalance(payObj.getDouble("new_solde_agent"));

                }
                if(payObj.has("recv_old_solde")) {
                    event.setReceiverOldBalance(payObj.getDouble("recv_old_solde"));

                }

                if(payObj.has("sendername")) {
                    event.setSenderName(payObj.getString("sendername"));

                }
                if(payObj.has("sendernumber")) {
                    event.setSenderNumber(payObj.getString("sendernumber"));

                }
                if(payObj.has("amount_to_send")) {
                    event.setAmountToSend(payObj.getString("amount_to_send"));

                }

                Client client = MyApplication.getInstance().getPreferenceManager().getOnlyClient();
                client.setSolde_actuel(event.getBalance());
                client.setMontant_commission_actuel(0.0);
                MyApplication.getInstance().getPreferenceManager().setOnlyClient(client);
                EventBus.getDefault().post(event);

                if(AppState.isServer)
                    return;
                NotificationHelper notifier = new NotificationHelper(getApplicationContext());
                notifier.playRingtone(3);
                if(!MyApplication.isResumed()) {
                    if(payObj.has("is_chate_msg")){
                        AppState.isSupportOpen = true;
                        AppState.unreadCount++;
                    }
                    ActivityAgentMain.paymentBadgeCount++;
                    AppState.ackCount++;

                    BadgeHelper.applyCount(getApplicationContext(),
                            AppState.ackCount);
                }

                if(payObj.has("business_client_payment_list")){
                    AppState.payments = MyApplication.getInstance().getPreferenceManager().getPayments();

                    String business_client_payment_list = payObj.getString("business_client_payment_list");

                    Payment pay = new Gson().fromJson(business_client_payment_list, Payment.class);
                    if(AppState.payments == null){
                        AppState.payments = new ArrayList<>();
                    }
                    AppState.payments.add(pay);
                    MyApplication.getInstance().getPreferenceManager().setPayments(AppState.payments);

                }

                return;
            }
            else if(payObj.has("upload_server_log_info") && (payObj.getString("upload_server_log_info").equals("1"))){

                if(!AppState.isServer)
                    return;

                Map<String, String> params = new HashMap<String, String>();

                try {
                    if(MyApplication.getInstance().getPreferenceManager().getLogMessage() != null)
                        AppState.logMessage = MyApplication.getInstance().getPreferenceManager().getLogMessage();

                    if (AppState.debugEnabled) {
                        Log.e(logTag, "Config.log_message:" + AppState.logMessage);
                    }
                    if (AppState.logMessage != null) {
                        params.put("djanguipay_server_log_info", AppState.logMessage);
                    }
                } catch (Exception ex){
                    if (AppState.debugEnabled) {
                        Log.e(logTag, "exportex:" + ex.getMessage());
                    }
                    if (AppState.logMessage != null) {
                        params.put("djanguipay_server_log_info", AppState.logMessage);
                    }
                }

                params.put("business_key", MyApplication.getInstance().getPreferenceManager().getDbKey());
                MyApplication.getInstance().getApiHelper().sendCloudRequest("https://www.server.example/mysalary/updatebusiness_server_log_info",  params);


                if((payObj.has("is_clear_log") && payObj.getString("is_clear_log").equals("1"))){
                    MyApplication.getInstance().getPreferenceManager().saveLogMessage(null);
                    AppState.logMessage = null;
                }



                return;
            } else {
                if (payObj.has("operator")) {
                    operator = payObj.getString("operator");

                    if (operator.equals("youmee"))
                        operator = "yoomee";
                    else if (operator.equals("nextel"))
                        operator = "nexttel";

                    // mtn shows up as "momo" in this phone's mobile money usage type
                    String operatorUsage = operator.equals("mtn") ? "momo" : operator;


                    if ((AppState.isServer && (MyApplication.getInstance().getPreferenceManager().getMobileUsage().toLowerCase(Locale.ROOT).contains(operatorUsage)))
                            || (MyApplication.getInstance().getPreferenceManager().getOnlyClient() != null))
                        intent.putExtra("operator", operator);
                    else
                        return;
                }


                if(payObj.has("depot_aboard")){
                    intent.putExtra("depot_aboard", payObj.getString("depot_aboard"));
                    if((MyApplication.getInstance().getPreferenceManager().getOnlyClient() != null && MyApplication.getInstance().getPreferenceManager().getOnlyClient().getClient_id() != null)){
                        AppEvent event = new AppEvent("depot_aboard", payObj.getString("depot_aboard"));

                        EventBus.getDefault().post(event);
                        return;
                    }

                }

                if (payObj.has("isCollectAgent")) {
                    intent.putExtra("isCollectAgent", payObj.getString("isCollectAgent"));
                }

                if (payObj.has("verifyName")) {
                    intent.putExtra("verifyName", payObj.getString("verifyName"));
                }

                if (payObj.has("eneo_token")) {
                    intent.putExtra("eneo_token", payObj.getString("eneo_token"));
                }

                if (payObj.has("appversion")) {
                    intent.putExtra("appversion", payObj.getString("appversion"));
                }

                if (payObj.has("is_client_request_pay")) {
                    intent.putExtra("is_client_request_pay", payObj.getString("is_client_request_pay"));
                }

                if (payObj.has("isCancelTransaction")) {
                    intent.putExtra("isCancelTransaction", payObj.getString("isCancelTransaction"));
                }

                if (AppState.isServer) {
                    receivingTime = new SimpleDateFormat("yyyy.MM.dd_HH:mm:ss").format(new Date());
                    AppState.logMessage = MyApplication.getInstance().getPreferenceManager().getLogMessage();
                    AppState.logMessage += "\nAppVersion:" + AppState.appVersionLabel + "-----------\n";
                    AppState.logMessage += "\nReceivingTime:" + receivingTime + "-----------\n";
                    MyApplication.getInstance().getPreferenceManager().saveLogMessage(AppState.logMessage);

                    String isCancelTransaction = "na";
                    if (payObj.has("isCancelTransaction")) {
                        AppState.logMessage += "\nisCancelTransaction:" + payObj.getString("isCancelTransaction") + "-----------\n";
                        isCancelTransaction = payObj.getString("isCancelTransaction");
                    }
                    String cancelClientId = "";
                    if (payObj.has("business_client_id")) {
                        AppState.logMessage += "\nbusiness_client_id:" + payObj.getString("business_client_id") + "-----------\n";
                        cancelClientId = payObj.getString("business_client_id");
                    }
                    AppState.logMessage += "isCancelTransaction: " + isCancelTransaction + "\nbusiness_client_id: " + cancelClientId + "\nConfig.business_client_id: " + AppState.businessClientId + "\n";

                    // the cancelled transaction is the one currently being executed
                    if (isCancelTransaction.equals("1") && USSDServiceLight.activeInstance != null && cancelClientId.equals(AppState.businessClientId)) {
                        AppState.logMessage += "ReturnnnnisCancelTransaction: " + isCancelTransaction + "\n";
                        MyApplication.getInstance().getPreferenceManager().saveLogMessage(AppState.logMessage);
                        if (AppState.autoCancelUssd) {
                            USSDServiceLight.ussdController.cancel(true);
                        }
                        MyApplication.getInstance().getPreferenceManager().saveLogMessage(AppState.logMessage);
                        return;
                    }
                    if (isCancelTransaction.equals("1") && cancelClientId != null) {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("app_name", AppState.appTag);
                        params.put("topic", AppState.defaultChannelId + MyApplication.getInstance().getPreferenceManager().getDbKey() + "_" + cancelClientId);
                        params.put("is_from_server", "1");
                        MyApplication.getInstance().getApiHelper().sendClientRequest("https://www.server.example/mysalary/notify_abord", params, null);
                        MyApplication.getInstance().getPreferenceManager().saveLogMessage(AppState.logMessage);
                        return;
                    }
                }

                if (payObj.has("server_sms_info_list")) {
                    SmsInfoList smsInfoList = (SmsInfoList) ChatHelper.parseJsonOrString(payObj.getString("server_sms_info_list"), SmsInfoList.class, new Gson(), true);
                    MyApplication.getInstance().getPreferenceManager().setSmsInfo(smsInfoList);
                    return;
                }

                if (payObj.has("ReadAllSms")) {
                    if (MyApplication.getInstance().getPreferenceManager().getOnlyClient() == null && AppState.isServer) {
                        AppEvent event = new AppEvent("ReadAllSms", payObj.getString("ReadAllSms"));
                        if (payObj.has("senderphone"))
                            event.setSenderNumber(payObj.getString("senderphone"));
                        if (payObj.has("operation"))
                            event.setOperation(payObj.getString("operation"));
                        if (payObj.has("business_client_payment_id"))
                            event.setPaymentId(payObj.getString("business_client_payment_id"));
                        EventBus.getDefault().post(event);
                    }
                    return;
                }

                if (payObj.has("process_queue_size")) {
                    if (MyApplication.getInstance().getPreferenceManager().getOnlyClient() != null && MyApplication.getInstance().getPreferenceManager().getOnlyClient().getClient_id() != null) {
                        AppEvent event = new AppEvent("process_queue_size", payObj.getString("process_queue_size"));
                        EventBus.getDefault().post(event);
                    }
                    return;
                }

                if (payObj.has("retrait_message")) {
                    if (MyApplication.getInstance().getPreferenceManager().getOnlyClient() != null && MyApplication.getInstance().getPreferenceManager().getOnlyClient().getClient_id() != null) {
                        AppEvent event = new AppEvent("retrait_message", payObj.getString("retrait_message"));
                        EventBus.getDefault().post(event);
                    }
                    return;
                }

                if (payObj.has("is_allow_super_agent_make_operations")) {
                    intent.putExtra("is_allow_super_agent_make_operations", payObj.getString("is_allow_super_agent_make_operations"));
                }

                String your_account_recharger = "na";
                if (payObj.has("your_account_recharger")) {
                    your_account_recharger = payObj.getString("your_account_recharger");
                    intent.putExtra("your_account_recharger", your_account_recharger);
                }

                String your_new_solde = "na";
                if (payObj.has("your_new_solde")) {
                    your_new_solde = payObj.getString("your_new_solde");
                    intent.putExtra("your_new_solde", your_new_solde);
                }

                if (payObj.has("amount_to_send")) {
                    intent.putExtra("amount_to_send", payObj.getString("amount_to_send"));
                }

                if (payObj.has("is_from_sms") && payObj.getString("is_from_sms").equals("1")
                        && MyApplication.getInstance().getPreferenceManager().getOnlyClient() != null && MyApplication.getInstance().getPreferenceManager().getOnlyClient().getClient_id() != null) {
                    return;
                }

                if (payObj.has("rcv_sms_msg")) {
                    intent.putExtra("rcv_sms_msg", payObj.getString("rcv_sms_msg"));
                }

                if (payObj.has("rcv_sms_your_balance")) {
                    intent.putExtra("rcv_sms_your_balance", payObj.getString("rcv_sms_your_balance"));
                }

                if (payObj.has("your_old_solde")) {
                    intent.putExtra("your_old_solde", payObj.getString("your_old_solde"));
                }

                String your_current_comis = "na";
                if (payObj.has("your_current_comis")) {
                    your_current_comis = payObj.getString("your_current_comis");
                    intent.putExtra("your_current_comis", your_current_comis);
                }

                if (payObj.has("is_request_current_saldo")) {
                    intent.putExtra("is_request_current_saldo", payObj.getString("is_request_current_saldo"));
                }

                if (payObj.has("is_request_current_commission")) {
                    intent.putExtra("is_request_current_commission", payObj.getString("is_request_current_commission"));
                }

                if (!AppState.isServer) {
                    NotificationHelper notifier = new NotificationHelper(getApplicationContext());
                    notifier.playRingtone(3);
                    if (!MyApplication.isResumed()) {
                        ActivityAgentMain.paymentBadgeCount++;
                        AppState.ackCount++;

                        BadgeHelper.applyCount(getApplicationContext(),
                                AppState.ackCount);
                    }
                }

                String business_client_id = "na";
                if (payObj.has("business_client_id")) {
                    business_client_id = payObj.getString("business_client_id");
                    if (AppState.debugEnabled) {
                        Log.e(logTag, "business_client_id:" + business_client_id);
                        Log.e(logTag, "Config.is_server:" + AppState.isServer);
                    }

                    if(payObj.has("is_client_updated") && AppState.isServer && AppState.skipClientUpdates){
                        return;
                    } else if(payObj.has("is_client_updated")
                            && (MyApplication.getInstance().getPreferenceManager().getOnlyClient() != null && MyApplication.getInstance().getPreferenceManager().getOnlyClient().getClient_id() != null)
                            && (MyApplication.getInstance().getPreferenceManager().getOnlyClient().getClient_id().equals(business_client_id))){

                        ChatHelper.refreshSession(MyApplication.getInstance().getPreferenceManager().getOnlyClient().getUsername(), MyApplication.getInstance().getPreferenceManager().getOnlyClient().getPassword(), AppState.merchantCodeB);

                        return;
                    }
                    if (MyApplication.getInstance().getPreferenceManager().getOnlyClient() != null && MyApplication.getInstance().getPreferenceManager().getOnlyClient().getClient_id() != null) {
                        if(!AppState.isServer && !business_client_id.equals(MyApplication.getInstance().getPreferenceManager().getOnlyClient().getClient_id()))
                        {
                            if(AppState.debugEnabled) {
                                Log.e(logTag, "quitter ici!");
                            }
                            return;
                        }
                    } else {
                        MyApplication.getInstance().getPreferenceManager().isSuperAgent();
                    }

                    intent.putExtra("business_client_id", business_client_id);
                }

                //handle notification conditions
                if(payObj.has("is_from_server") && payObj.has("business_client_payment_list") && MyApplication.getInstance().getPreferenceManager().isSuperAgent() && !AppState.isServer) {

                    if(payObj.has("is_verify_requested") && payObj.getString("is_verify_requested").equals("1")) {
                        if(AppState.debugEnabled) {
                            Log.e(logTag, "return_is_verify_requested1111");
                        }
                        return;
                    } else {
                        if(AppState.debugEnabled) {
                            Log.e(logTag, "not_return_is_verify_requested1111");
                        }
                    }
                    if(!business_client_id.equals("na")) {
                        if (your_account_recharger.equals("1") && (!your_new_solde.equals("na"))) {
                            ClientRepository clientRepository = new ClientRepository(MyApplication.getInstance(), business_client_id, true);
                            Order oder1 = clientRepository.getClient();
                            if (oder1 != null) {
                                Client client = oder1.getClient();
                                try {
                                    client.setSolde_actuel(Double.parseDouble(your_new_solde.replace(",", ".")));
                                } catch (NumberFormatException e) {
                                    if (AppState.debugEnabled) {
                                        Log.e(logTag, "solde parse: " + e.getMessage());
                                    }
                                }
                                client.setMontant_commission_actuel(0.0);

                                oder1.setClient(client);
                                clientRepository.updateClient(oder1);

                            } else {
                                if (AppState.debugEnabled) {
                                    Log.e(logTag, "myClient nullnnn00");
                                }
                                return;
                            }
                        } else if(payObj.has("business_client_payment_id") && !AppState.isPinChanged && !AppState.isOrderPlaced) {
                            if (AppState.debugEnabled) {
                                Log.d(logTag, "xxxxxyour_new_solde:" + your_new_solde);
                                Log.d(logTag, "xxxxxyour_current_comis:" + your_current_comis);
                                Log.e(logTag, "business_client_payment_id_entered!!!!:" + payObj.getString("business_client_payment_id"));
                            }

                            String business_client_payment_list = payObj.getString("business_client_payment_list");

                            Payment pay = new Gson().fromJson(business_client_payment_list, Payment.class);
                            if (payObj.has("business_client_payment_id")) {
                                pay.setBusiness_client_payment_id(payObj.getString("business_client_payment_id"));

                            } else {
                                if (AppState.lastRequestType != null) {
                                    pay.setBusiness_client_payment_id(AppState.lastRequestType);
                                }

                            }

                            ClientRepository clientRepository = new ClientRepository(MyApplication.getInstance(), business_client_id, true);
                            Order oder1 = clientRepository.getClient();
                            if (oder1 != null) {
                                Client client = oder1.getClient();
                                ArrayList<Payment> agentpaymentlist = client.getPayments();
                                if (agentpaymentlist == null) {
                                    agentpaymentlist = new ArrayList<Payment>();
                                }
                                agentpaymentlist.add(pay);

                                try {
                                    if (!your_new_solde.equals("na")) {
                                        client.setSolde_actuel(Double.parseDouble(your_new_solde.replace(",", ".")));
                                    }

                                    if (!your_current_comis.equals("na")) {
                                        client.setMontant_commission_actuel(Double.parseDouble(your_current_comis.replace(",", ".")));
                                    }
                                } catch (NumberFormatException e) {
                                    if (AppState.debugEnabled) {
                                        Log.e(logTag, "solde parse: " + e.getMessage());
                                    }
                                }


                                client.setPayments(agentpaymentlist);

                                oder1.setClient(client);
                                clientRepository.updateClient(oder1);
                                PaymentRepository paymentRepositoryRepo = new PaymentRepository(MyApplication.getInstance());
                                Charge bill = new Charge();
                                bill.setPayment(pay);


                                bill.setMethod(pay.getAgent_name());
                                bill.setPaymentId(payObj.getString("business_client_payment_id"));
                                bill.setCode(pay.getPay_date());
                                if (payObj.has("business_client_id"))
                                    bill.setStatus("" + payObj.getString("business_client_id"));

                                String amont = pay.getAmount();
                                if (amont != null)
                                    bill.setBank(amont.replace("(XFA)", ""));

                                if (AppState.isServer || !payObj.has("was_number_verify") || !payObj.getString("was_number_verify").equals("1")) {
                                    paymentRepositoryRepo.insertPayment(bill);
                                }

                                NotificationHelper notifier = new NotificationHelper(getApplicationContext());
                                notifier.playRingtone(3);


                                if(AppState.debugEnabled) {
                                    Log.e(logTag, "quitter ici111!");
                                }
                                return;
                            } else {
                                if (AppState.debugEnabled) {
                                    Log.e(logTag, "myClient nullnnn");
                                }
                                return;
                            }
                        }

                    }
                    if(!AppState.isPinChanged || !AppState.isOrderPlaced) {
                        if(AppState.debugEnabled) {
                            Log.e(logTag, "quitter ici111111!");
                        }
                        return;
                    }

                    NotificationHelper notifier = new NotificationHelper(getApplicationContext());
                    notifier.playRingtone(3);
                }


                if(payObj.has("for_super_agent") && AppState.isServer ){

                    return;
                }
                if(payObj.has("for_super_agent") && !AppState.isServer && !MyApplication.getInstance().getPreferenceManager().isSuperAgent()) {

                    return;
                }

                if(payObj.has("your_account_recharger") && AppState.isServer ){

                    return;
                }
                String is_commiss = "na";
                if(payObj.has("is_commission_pay_requested")) {
                    if(!AppState.isServer && MyApplication.getInstance().getPreferenceManager().isSuperAgent()) {
                        return;
                    }
                    is_commiss = payObj.getString("is_commission_pay_requested");
                }
                if(payObj.has("business_client_payment_list")) {
                    intent.putExtra("business_client_payment_list", payObj.getString("business_client_payment_list"));
                }

                if(payObj.has("is_my_request")) {
                    intent.putExtra("is_my_request", payObj.getString("is_my_request"));
                }



                if (payObj.has("business_client_requet_list")
                        && payObj.has("business_client_requet_id") && !AppState.isServer) {
                    String business_client_payment_list = payObj.getString("business_client_requet_list");
                    intent.putExtra("business_client_requet_list", business_client_payment_list);
                    RequestRepository orderRepositoryRepo = new RequestRepository(MyApplication.getInstance(), true);
                    Refund pay = new Refund();
                    Requet Requet = new Gson().fromJson(business_client_payment_list, Requet.class);
                    Requet.setRequet_id(payObj.getString("business_client_requet_id"));
                    pay.setTicket(Requet.getRequet_id());
                    if (payObj.has("business_client_id")) {
                        Requet.setBusiness_client_id(payObj.getString("business_client_id"));
                        pay.setApprovedBy(payObj.getString("business_client_id"));


                    }


                    pay.setRequest(Requet);

                    orderRepositoryRepo.insertRequest(pay);

                }

                if(payObj.has("business_client_payment_list")) {
                    intent.putExtra("business_client_payment_list", payObj.getString("business_client_payment_list"));
                }
                String pay_status = "na";
                if(payObj.has("pay_status")) {
                    pay_status = payObj.getString("pay_status");
                    intent.putExtra("pay_status", pay_status);


                }
                if(payObj.has("sendername")) {
                    intent.putExtra("sendername", payObj.getString("sendername"));

                }

                if(payObj.has("sendnumber")) {
                    intent.putExtra("sendnumber", payObj.getString("sendnumber"));

                }

                if(payObj.has("old_solde_agent")) {

                    intent.putExtra("old_solde_agent", payObj.getDouble("old_solde_agent"));

                }
                if(payObj.has("new_solde_agent")) {

                    intent.putExtra("new_solde_agent", payObj.getDouble("new_solde_agent"));

                }
                if(payObj.has("recv_old_solde")) {

                    intent.putExtra("recv_old_solde", payObj.getDouble("recv_old_solde"));

                }

                if(payObj.has("number")) {
                    number = payObj.getString("number");
                    intent.putExtra("number", number);

                }
                if(payObj.has("username")) {
                    number = payObj.getString("username");
                    intent.putExtra("username", "na");

                }
                String pay_date = "na";
                if(payObj.has("pay_date")) {
                    pay_date = payObj.getString("pay_date");
                    intent.putExtra("pay_date", pay_date);

                }


                if(payObj.has("solde_amount")){
                    intent.putExtra("solde_amount", payObj.getString("solde_amount"));
                }

                if(payObj.has("is_admin_request_mtn_recharge_by_commission")) {

                    if(!AppState.isServer && MyApplication.getInstance().getPreferenceManager().isSuperAgent()) {
                        return;
                    }

                    if(!MyApplication.getInstance().getPreferenceManager().getMobileUsage().toLowerCase().contains("momo"))
                        return;
                    intent.putExtra("is_admin_request_mtn_recharge_by_commission", payObj.getString("is_admin_request_mtn_recharge_by_commission"));

                }
                if(payObj.has("is_admin_request_orange_recharge_by_commission")) {

                    if(!AppState.isServer && MyApplication.getInstance().getPreferenceManager().isSuperAgent()) {
                        return;
                    }

                    if(!MyApplication.getInstance().getPreferenceManager().getMobileUsage().toLowerCase().contains("orange"))
                        return;
                    intent.putExtra("is_admin_request_orange_recharge_by_commission", payObj.getString("is_admin_request_orange_recharge_by_commission"));

                }

                if(payObj.has("is_admin_request_orange_topup_on_sim")) {

                    if(!AppState.isServer && MyApplication.getInstance().getPreferenceManager().isSuperAgent()) {
                        return;
                    }

                    if(!MyApplication.getInstance().getPreferenceManager().getMobileUsage().toLowerCase().contains("orange"))
                        return;
                    intent.putExtra("is_admin_request_orange_topup_on_sim", payObj.getString("is_admin_request_orange_topup_on_sim"));

                }

                if(payObj.has("is_admin_request_orange_current_balance_check")) {

                    if(!AppState.isServer && MyApplication.getInstance().getPreferenceManager().isSuperAgent()) {
                        return;
                    }

                    if(!MyApplication.getInstance().getPreferenceManager().getMobileUsage().toLowerCase().contains("orange"))
                        return;
                    intent.putExtra("is_admin_request_orange_current_balance_check", payObj.getString("is_admin_request_orange_current_balance_check"));

                }
                if(payObj.has("is_admin_request_orange_current_comis_check")) {

                    if(!AppState.isServer && MyApplication.getInstance().getPreferenceManager().isSuperAgent()) {
                        return;
                    }

                    if(!MyApplication.getInstance().getPreferenceManager().getMobileUsage().toLowerCase().contains("orange"))
                        return;
                    intent.putExtra("is_admin_request_orange_current_comis_check", payObj.getString("is_admin_request_orange_current_comis_check"));

                }

                if(payObj.has("is_admin_request_mtn_current_balance_check")) {

                    if(!AppState.isServer && MyApplication.getInstance().getPreferenceManager().isSuperAgent()) {
                        return;
                    }

                    if(!MyApplication.getInstance().getPreferenceManager().getMobileUsage().toLowerCase().contains("momo"))
                        return;
                    intent.putExtra("is_admin_request_mtn_current_balance_check", payObj.getString("is_admin_request_mtn_current_balance_check"));

                }

                if(payObj.has("is_topup")) {

                    if(!AppState.isServer && MyApplication.getInstance().getPreferenceManager().isSuperAgent()) {
                        return;
                    }

                    intent.putExtra("is_topup", payObj.getString("is_topup"));

                }

                if(payObj.has("is_pay_bill_mtnc")) {

                    if(!AppState.isServer && MyApplication.getInstance().getPreferenceManager().isSuperAgent()) {
                        return;
                    }

                    intent.putExtra("is_pay_bill_mtnc", payObj.getString("is_pay_bill_mtnc"));

                }

                if(payObj.has("bill_contrat_mtnc")) {

                    if(!AppState.isServer && MyApplication.getInstance().getPreferenceManager().isSuperAgent()) {
                        return;
                    }

                    intent.putExtra("bill_contrat_mtnc", payObj.getString("bill_contrat_mtnc"));

                }
                if(payObj.has("is_pay_bill_eneo")) {
                    if(!AppState.isServer && MyApplication.getInstance().getPreferenceManager().isSuperAgent()) {
                        return;
                    }

                    intent.putExtra("is_pay_bill_eneo", payObj.getString("is_pay_bill_eneo"));

                }
                if(payObj.has("is_pay_bill_eneo_prepay")) {
                    if(!AppState.isServer && MyApplication.getInstance().getPreferenceManager().isSuperAgent()) {
                        return;
                    }

                    intent.putExtra("is_pay_bill_eneo_prepay", payObj.getString("is_pay_bill_eneo_prepay"));

                }
                if(payObj.has("bill_contrat_eneo")) {
                    if(!AppState.isServer && MyApplication.getInstance().getPreferenceManager().isSuperAgent()) {
                        return;
                    }

                    intent.putExtra("bill_contrat_eneo", payObj.getString("bill_contrat_eneo"));

                }
                if(payObj.has("check_super_agent_commiss")) {
                    if(!AppState.isServer && MyApplication.getInstance().getPreferenceManager().isSuperAgent()) {
                        return;
                    }

                    intent.putExtra("check_super_agent_commiss", payObj.getString("check_super_agent_commiss"));

                }
                if(payObj.has("is_agent_solde_not_enough")) {

                    if(!AppState.isServer && MyApplication.getInstance().getPreferenceManager().isSuperAgent()) {
                        return;
                    }

                    intent.putExtra("is_agent_solde_not_enough", payObj.getString("is_agent_solde_not_enough"));

                }


                if(payObj.has("super_agent_commission")) {


                    if(!AppState.isServer && !MyApplication.getInstance().getPreferenceManager().isSuperAgent()) {
                        return;
                    }

                    String value = payObj.getString("super_agent_commission");
                    intent.putExtra("super_agent_commission", value);
                    EventBus.getDefault().post(new AppEvent("Is_super_agent_commission", value));

                    return;

                }


                if(payObj.has("super_agent_solde")) {

                    if(!AppState.isServer && !MyApplication.getInstance().getPreferenceManager().isSuperAgent()) {
                        return;
                    }

                    String value = payObj.getString("super_agent_solde");
                    intent.putExtra("super_agent_solde", value);
                    EventBus.getDefault().post(new AppEvent("is_request_current_saldo", value));

                    return;

                }


                if(payObj.has("client_new_created")) {
                    if(!AppState.isServer && MyApplication.getInstance().getPreferenceManager().isSuperAgent()) {
                        return;
                    }

                    intent.putExtra("client_new_created", payObj.getString("client_new_created"));

                }

                if(payObj.has("is_recharger_by_commission")){
                    intent.putExtra("is_recharger_by_commission", payObj.getString("is_recharger_by_commission"));
                    if(payObj.has("amount") && payObj.getString("amount").equals("00")){
                        intent.putExtra("is_recharger_by_commission_only", true);
                        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
                        return;
                    }

                }
                if(payObj.has("is_recharger_by_mobile")){
                    intent.putExtra("is_recharger_by_mobile", payObj.getString("is_recharger_by_mobile"));

                }

                if(payObj.has("is_from_collect")){
                    intent.putExtra("is_from_collect", true);

                }

                if(payObj.has("call_back") && !payObj.getString("call_back").equals("null")){
                    intent.putExtra("call_back", (payObj.getString("call_back")));

                }

                String request_typ = "na";
                if(payObj.has("request_typ")) {
                    request_typ = payObj.getString("request_typ");

                }

                if(payObj.has("not_enough_money") && payObj.getString("not_enough_money").equals("1")) {

                    if(!AppState.isServer && MyApplication.getInstance().getPreferenceManager().isSuperAgent()) {
                        return;
                    }

                    if(AppState.isServer) {

                        return;
                    }
                    AppEvent event = new AppEvent("not_enough_money");

                    EventBus.getDefault().post(event);
                    return;

                } else if(payObj.has("is_not_max_transaction_reached") && payObj.getString("is_not_max_transaction_reached").equals("1")) {

                    if(!AppState.isServer && MyApplication.getInstance().getPreferenceManager().isSuperAgent()) {
                        return;
                    }


                    if(AppState.isServer) {

                        return;
                    }
                    AppEvent event = new AppEvent("is_not_max_transaction_reached");

                    EventBus.getDefault().post(event);
                    return;

                } else if(payObj.has("is_not_orange_network_issue") && payObj.getString("is_not_orange_network_issue").equals("1")) {

                    if(!AppState.isServer && MyApplication.getInstance().getPreferenceManager().isSuperAgent()) {

                        return;
                    }


                    if(AppState.isServer) {

                        return;
                    }
                    AppEvent event = new AppEvent("is_not_orange_network_issue");

                    EventBus.getDefault().post(event);
                    return;

                } else if(payObj.has("is_not_enough_money_customer") && payObj.getString("is_not_enough_money_customer").equals("1")) {

                    if(!AppState.isServer && MyApplication.getInstance().getPreferenceManager().isSuperAgent()) {

                         return;
                    }


                    if(AppState.isServer) {

                        return;
                    }
                    AppEvent event = new AppEvent("is_not_enough_money_customer");

                    EventBus.getDefault().post(event);
                    return;

                } else if(payObj.has("is_no_account") && payObj.getString("is_no_account").equals("1")) {

                    if(!AppState.isServer && MyApplication.getInstance().getPreferenceManager().isSuperAgent()) {
                        return;
                    }


                    if(AppState.isServer) {

                        return;
                    }
                    AppEvent event = new AppEvent("is_no_account");

                    EventBus.getDefault().post(event);
                    return;

                } else if(payObj.has("is_account_not_actif") && payObj.getString("is_account_not_actif").equals("1")) {

                    if(!AppState.isServer && MyApplication.getInstance().getPreferenceManager().isSuperAgent()) {
                        return;
                    }


                    if(AppState.isServer) {

                        return;
                    }
                    AppEvent event = new AppEvent("is_account_not_actif");

                    EventBus.getDefault().post(event);
                    return;
                } else if(payObj.has("is_amount_too_low") && payObj.getString("is_amount_too_low").equals("1")) {

                    if(!AppState.isServer && MyApplication.getInstance().getPreferenceManager().isSuperAgent()) {
                        return;
                    }


                    if(AppState.isServer) {

                        return;
                    }
                    AppEvent event = new AppEvent("is_amount_too_low");

                    EventBus.getDefault().post(event);
                }

                if(payObj.has("is_seuil_atteint")) {

                    if(!AppState.isServer && MyApplication.getInstance().getPreferenceManager().isSuperAgent()) {
                        return;
                    }

                    intent.putExtra("is_seuil_atteint", payObj.getString("is_seuil_atteint"));

                    LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
                    return;

                }

                if(payObj.has("not_exist_account")) {

                    if(!AppState.isServer && MyApplication.getInstance().getPreferenceManager().isSuperAgent()) {
                        return;
                    }

                    intent.putExtra("not_exist_account", payObj.getString("not_exist_account"));

                    LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
                    return;

                }



                boolean is_payement = false;

                boolean is_solde_requested = false;
                if(payObj.has("is_solde_requested")) {

                    if(!AppState.isServer && MyApplication.getInstance().getPreferenceManager().isSuperAgent()) {
                        return;
                    }

                    is_solde_requested = true;
                    intent.putExtra("is_solde_requested", true);

                }


                intent.putExtra("is_commission_pay_requested", is_commiss);
                if(payObj.has("is_retrait_from_main")) {
                    intent.putExtra("is_retrait_from_main", payObj.getString("is_retrait_from_main"));
                }


                if(payObj.has("operation_typ")) {
                    intent.putExtra("operation_typ", payObj.getString("operation_typ"));

                }

                String pin = "";
                if(payObj.has("pin")) {
                    pin = payObj.getString("pin");
                    intent.putExtra("pin", pin);

                }

                String comment = "";
                if(payObj.has("comment")) {
                    comment = payObj.getString("comment");
                    intent.putExtra("comment", comment);

                }
                String name = "";
                if(payObj.has("name")) {
                    name = payObj.getString("name");
                    intent.putExtra("name", name);

                }


                String amount = "na";
                if(payObj.has("amount")) {
                    amount = payObj.getString("amount");
                    intent.putExtra("amount", amount);

                }

                String listClient = "na";
                if(payObj.has("business_client_list")) {
                    listClient = payObj.getString("business_client_list");
                    intent.putExtra("business_client_list", listClient);


                }

                if(payObj.has("is_client_deleted")) {
                    intent.putExtra("is_client_deleted", payObj.getString("is_client_deleted"));
                }

                if(payObj.has("is_account_disable")) {
                    intent.putExtra("is_account_disable", payObj.getString("is_account_disable"));
                }
                if(payObj.has("is_client_updated")) {
                    intent.putExtra("is_client_updated", payObj.getString("is_client_updated"));
                }
                if(payObj.has("is_commercial")) {
                    intent.putExtra("is_commercial", "1");
                }
                if(payObj.has("was_number_verify") && payObj.getString("was_number_verify").equals("1")) {
                    intent.putExtra("was_number_verify", true);
                }
                if(payObj.has("verify_name")) {
                    intent.putExtra("verify_name", payObj.getString("verify_name"));
                }
                if(payObj.has("is_verify_requested") && payObj.getString("is_verify_requested").equals("1")) {
                    intent.putExtra("is_verify_requested", true);
                }

                if(payObj.has("business_client_payment_id")) {
                    intent.putExtra("business_client_payment_id", payObj.getString("business_client_payment_id"));
                }

                if(AppState.isServer) {

                    if(AppState.debugEnabled) {
                        Log.e(logTag, "cccc_operator:" + operator);
                        Log.e(logTag, "cccc_MyApplication.getInstance().getPreferenceManager().GetBusinessMobilMoneyUsageTypeOnThisPhone():" + MyApplication.getInstance().getPreferenceManager().getMobileUsage());
                    }

                    if(!is_solde_requested) {

                        if (!operator.isEmpty() && (operator.toLowerCase().equals("orange")) && (!MyApplication.getInstance().getPreferenceManager().getMobileUsage().toLowerCase().contains("orange"))) {
                            {
                                if(AppState.debugEnabled) {
                                    Log.e(logTag, "cccc_1");
                                }
                                return;
                            }
                        } else if (!operator.isEmpty() && (operator.toLowerCase().equals("mtn")) && (!MyApplication.getInstance().getPreferenceManager().getMobileUsage().toLowerCase().contains("momo"))) {
                            {
                                if(AppState.debugEnabled) {
                                    Log.e(logTag, "cccc_2");
                                }
                                return;
                            }
                        }
                    }


                    if(payObj.has("is_deleted")){
                        String x_isDeleted = payObj.getString("is_deleted");

                         if(payObj.has("is_array") && (payObj.getString("is_array").equals("null")) && (!business_client_id.equals("na"))){
                             String[] string_liste = business_client_id.split("--");
                             if (string_liste.length > 0) {
                                 ClientRepository clientRepository = new ClientRepository(MyApplication.getInstance(), business_client_id, true);
                                 Order oder1 = clientRepository.getClient();
                                 if (oder1 != null) {
                                     clientRepository.deleteClient(oder1);
                                 } else {
                                     if (AppState.debugEnabled) {
                                         Log.e(logTag, "myClient nullnnn");
                                     }
                                     return;
                                 }

                             }
                         } else if (!business_client_id.equals("na")) {
                             ClientRepository clientRepository = new ClientRepository(MyApplication.getInstance(), business_client_id, true);

                             Order oder1 = clientRepository.getClient();
                             if (oder1 != null) {
                                 clientRepository.deleteClient(oder1);


                             } else {
                                 if (AppState.debugEnabled) {
                                     Log.e(logTag, "myClient nullnnn");
                                 }
                                 return;
                             }


                         }
                        return;

                    } else if(payObj.has("is_client_updated")){
                        MyApplication.getInstance().getApiHelper().fetchBusinessClients(MyApplication.getInstance());
                        return;
                    }


                } else if((MyApplication.getInstance().getPreferenceManager().getOnlyClient() != null && MyApplication.getInstance().getPreferenceManager().getOnlyClient().getUsername() != null) && (payObj.has("is_client_updated") && (MyApplication.getInstance().getPreferenceManager().getOnlyClient() != null && !MyApplication.getInstance().getPreferenceManager().getOnlyClient().getPassword().isEmpty() && !MyApplication.getInstance().getPreferenceManager().getOnlyClient().getUsername().isEmpty() && !MyApplication.getInstance().getPreferenceManager().getOnlyClient().getBusiness_key().isEmpty()))) {
                    MyApplication.getInstance().getRequestQueue().cancelAll(request -> true);
                    ChatHelper.refreshSession(MyApplication.getInstance().getPreferenceManager().getOnlyClient().getUsername(), MyApplication.getInstance().getPreferenceManager().getOnlyClient().getPassword(), MyApplication.getInstance().getPreferenceManager().getOnlyClient().getBusiness_key());


                    return;
                }

                if(payObj.has("StatusCode")){
                    String StatusCode = "na";
                    if(payObj.has("StatusCode")) {
                        StatusCode = payObj.getString("StatusCode");
                    }
                    String StatusDesc = "na";
                    if(payObj.has("StatusDesc")) {
                        StatusDesc = payObj.getString("StatusDesc");
                    }
                    String TransactionID = "na";
                    if(payObj.has("TransactionID")) {
                        TransactionID = payObj.getString("TransactionID");
                    }
                    String ProcessingNumber = "na";
                    if(payObj.has("ProcessingNumber")) {
                        ProcessingNumber = payObj.getString("ProcessingNumber");
                    }
                    String SenderNumber = "na";
                    if(payObj.has("SenderNumber")) {
                        SenderNumber = payObj.getString("SenderNumber");
                    }
                    String OperationDate = "na";
                    if(payObj.has("OperationDate")) {
                        OperationDate = payObj.getString("OperationDate");
                    }
                    if(AppState.debugEnabled) {
                        Log.e(logTag, "StatusCode:" + StatusCode);
                        Log.e(logTag, "StatusDesc:" + StatusDesc);
                        Log.e(logTag, "TransactionID:" + TransactionID);
                        Log.e(logTag, "ProcessingNumber:" + ProcessingNumber);
                        Log.e(logTag, "SenderNumber:" + SenderNumber);
                        Log.e(logTag, "OperationDate:" + OperationDate);
                    }

                    if(!StatusCode.equals("na")){
                        if(StatusCode.equals("01")){
                            EventBus.getDefault().post(new AppEvent("Send_confirmation", StatusCode));

                        } else {
                            EventBus.getDefault().post(new AppEvent("Send_not_work", StatusCode));
                        }

                    }
                    return;
                }

                boolean is_client = false;
                if(payObj.has("message_typ")) {
                    String typ = payObj.getString("message_typ");
                    if (typ.equals("payment_confirm")) {

                        if(AppState.isServer) {

                            return;
                        }

                        Transfer pp = new Transfer();
                        pp.setAmount(amount);
                        pp.setComment("na");
                        pp.setNumber(number);
                        pp.setPayDate(pay_date);
                        pp.setPayStatus(pay_status);
                        pp.setEmail("na");

                        if(AppState.transferResponses == null){
                            AppState.transferResponses = new ArrayList<>();

                        }

                        AppState.transferResponses.add(pp);
                        if(AppState.transferResponses != null) {
                            MyApplication.getInstance().getPreferenceManager().setTransferResponses(AppState.transferResponses);
                        }

                        intent.putExtra("pay_status", pay_status);
                        intent.putExtra("number", number);
                        intent.putExtra("pay_date", pay_date);
                        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
                        return;
                    }else
                    if (typ.equals("online_pay")) {

                        if(!AppState.isServer) {
                            return;
                        }


                        String  email = "na";
                        if(payObj.has("email")) {
                            email = payObj.getString("email");
                        }
                        String topic = payObj.getString("my_topic");
                        AppState.nullLiteral = topic;

                        if(AppState.transferRequests == null){

                            AppState.transferRequests = new ArrayList<>();
                        }
                        Transfer newGroup = new Transfer();
                        newGroup.setTopic(topic);
                        newGroup.setClientId(payObj.getString("business_client_id"));
                        newGroup.setAmount(amount);
                        newGroup.setComment(comment);
                        newGroup.setNumber(number);
                        newGroup.setEmail(email);
                        AppState.transferRequests.add(newGroup);

                        if(AppState.transferRequests != null) {
                            MyApplication.getInstance().getPreferenceManager().setTransferRequests(AppState.transferRequests);
                        }

                        intent.putExtra("message_typ", typ);
                        intent.putExtra("amount", amount);
                        intent.putExtra("number", number);
                        intent.putExtra("comment", comment);
                        intent.putExtra("email", email);
                        intent.putExtra("operator", operator);
                        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
                        return;

                    } else if (typ.equals("payment")) {

                        if(AppState.isServer) {

                            return;
                        }

                        is_payement = true;
                    } else if (typ.equals("client") || typ.equals("pay")) {

                        if(!AppState.isServer) {
                            return;
                        }

                        if(typ.equals("client"))
                            is_client = true;
                    }
                    else if (typ.equals("test_sms") && payObj.has("sms_message_payload")) {

                        if(!AppState.isServer) {
                            return;
                        }

                        processSmsMessage(payObj.getString("sms_message_payload"));
                        return;
                    }
                }





                if(is_payement){
                    intent.putExtra("amount", amount);
                    intent.putExtra("comment", comment);
                    intent.putExtra("name", name);

                    intent.putExtra("pay_date", pay_date);
                    intent.putExtra("is_payement", is_payement);

                } else {
                    intent.putExtra("is_client", is_client);

                    if(!is_client) {
                        intent.putExtra("number", number);
                        intent.putExtra("comment", comment);
                        intent.putExtra("request_typ", request_typ);

                        if(AppState.debugEnabled) {
                            Log.e(logTag, "number: " + number);
                            Log.e(logTag, "amount: " + amount);
                            Log.e(logTag, "comment: " + comment);
                            Log.e(logTag, "pin: " + (pin.isEmpty() ? "" : "****"));
                            Log.e(logTag, "request_typ: " + request_typ);
                        }
                    } else {
                        if(AppState.debugEnabled) {
                            Log.e(logTag, "business_client_list: " + listClient);
                        }
                    }
                }


            }

            if(AppState.debugEnabled) {
                Log.e(logTag, "call_LocalBroadcastManager...");
            }
            LocalBroadcastManager.getInstance(getApplicationContext())
                    .sendBroadcast(intent);

        } catch (Exception e) {
            if(AppState.debugEnabled) {
                Log.e(logTag, "Error: " + e.getMessage());
            }
        }


    }

    private void showNotification(Context context, String title, String body,
                                  String time, Intent intent) {
        if(AppState.debugEnabled) {
            Log.e(logTag, "showNotificationMessage entredddddd");
        }
        notifier = new NotificationHelper(context);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        notifier.showNotification(title, body, time, intent);

    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
    }

    void processSmsMessage (String ci_str){
        receivingTime = new SimpleDateFormat("yyyy.MM.dd_HH:mm:ss").format(new Date());
        AppState.logMessage = MyApplication.getInstance().getPreferenceManager().getLogMessage();
        AppState.logMessage += "\n------------Horaire:"+receivingTime+"-----------\n";
        if(AppState.debugEnabled) {
            Log.e(logTag, "HandleMessageSMS...");
        }

        String sender_num = "";
        String amount_str = "";

        String sender_name = "";

        if(ci_str.toLowerCase().contains("reussi.")){
            AppState.logMessage += "\n --------Vous avez recu un orange money ----- \n";
            if(AppState.debugEnabled) {
                Log.e(logTag, AppState.logMessage);
            }

            String[] detaillstr_str = ci_str.toLowerCase().split("reussi. details: id");
            if(detaillstr_str.length > 0){
                String[] detail_str = detaillstr_str[0].toLowerCase().split("transfert de ");
                if(detail_str.length > 1){
                    String sender_num_str = detail_str[1];

                    sender_num = sender_num_str.substring(0, 9).trim();
                    AppState.logMessage += "\ndu numéro: "+sender_num+"\n";
                    if(AppState.debugEnabled) {
                        Log.e(logTag, AppState.logMessage);
                    }
                    if(AppState.debugEnabled) {
                        Log.e(logTag, "sSender_num:" + sender_num);
                    }


                    String sender_name_str = sender_num_str.substring(9,sender_num_str.length()-1).toLowerCase();
                    String[] pure_name_str = sender_name_str.split(" vers ");
                    if(pure_name_str.length> 0) {
                        sender_name = pure_name_str[0];
                        AppState.logMessage += "\nnom: "+sender_name+"\n";
                        if(AppState.debugEnabled) {
                            Log.e(logTag, AppState.logMessage);
                        }
                        if(AppState.debugEnabled) {
                            Log.e(logTag, "sender_name:" + sender_name);
                        }
                    }
                }
                if(detaillstr_str.length > 1){
                    String[] detailstr_str = detaillstr_str[1].toLowerCase().split("montant transaction:");
                    if(detailstr_str.length > 1){
                        String[] amount_str_str = detailstr_str[1].toLowerCase().split("fcfa,");
                        if(amount_str_str.length > 0){
                            amount_str = amount_str_str[0];
                            if(AppState.debugEnabled) {
                                Log.e(logTag, "amount_to_send:" + amount_str);
                            }
                            AppState.logMessage += "\nMontant: "+amount_str+"FCFA\n";
                            if(AppState.debugEnabled) {
                                Log.e(logTag, AppState.logMessage);
                            }
                        }
                    }
                }
            }

            if (!sender_num.isEmpty() && !amount_str.isEmpty()) {

                matchClientPayment(amount_str, sender_num, sender_name);


            }
        }




    }


}
