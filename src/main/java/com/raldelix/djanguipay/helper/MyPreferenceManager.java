/*
 * Persists the app's settings, credentials, business profile and cached records in one private
 * SharedPreferences file, each value under its own string key. Plain values go straight through
 * putString, putBoolean or putLong. Objects and lists are turned into JSON text with Gson on write
 * and parsed back on read, where an anonymous TypeToken keeps the element type of generic lists.
 * Each write is committed at once through a single shared editor, so a getter called afterwards
 * sees the new value. Some getters check static AppState switches first and may return fixed
 * values instead of what is stored.
 */
package com.raldelix.djanguipay.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.raldelix.djanguipay.model.Agent;
import com.raldelix.djanguipay.model.BusinessExtraInfos;
import com.raldelix.djanguipay.model.Client;
import com.raldelix.djanguipay.model.Employe;
import com.raldelix.djanguipay.model.Payment;
import com.raldelix.djanguipay.model.Requet;
import com.google.gson.reflect.TypeToken;
import app.config.AppState;
import model.ChatUser;
import data.Transfer;
import data.SmsInfoList;
import com.google.gson.Gson;
import sim.SimInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class MyPreferenceManager {

    int counter = 0;
    // Shared Preferences
    SharedPreferences pref;
    Context _context;
    /**
     * Tag for the debug Log.e calls below, made from the class name plus a fixed suffix.
     */
    private String logTag = MyPreferenceManager.class.getSimpleName() + "djanguipay";
    /**
     * Created once in the constructor and reused by every write. Each write commits right after
     * its put, so no change stays pending in the editor between calls.
     */
    SharedPreferences.Editor editor;

    // Constructor
    public MyPreferenceManager(Context context) {
        this._context = context;
        // Mode 0 is Context.MODE_PRIVATE. Every key in this class lives in this one file, which is
        // why clear() removes all of them at once.
        pref = _context.getSharedPreferences("DjanguiPay10", 0);
        editor = pref.edit();
    }

    public void setServerSmsThreshold(String smsThreshold) {

        // The threshold is kept as raw text. Nothing here parses it, so callers must convert it
        // themselves.
        editor.putString("DjanguiPay10KEY_SERVER_BUSINESS_SMSThreshold", smsThreshold);
        editor.commit();
    }

    /**
     * Returns null when nothing is stored under the Orange key; otherwise it parses the JSON
     * written by setSimCardInfoOrange. If null was passed to the setter, Gson wrote the text
     * "null", which parses back to null.
     */
    public SimInfo getSimCardInfoOrange() {

        SimInfo simCard = null;
        // The null default is how an absent key is detected. The second read then fetches the
        // stored text for parsing.
        if (null != pref.getString("DjanguiPay10KEY_MY_SIM_CARD_INFO_ORANGE", null)) {
            String json = pref.getString("DjanguiPay10KEY_MY_SIM_CARD_INFO_ORANGE", "");
            Gson mapper = new Gson();
            simCard = mapper.fromJson(json, SimInfo.class);
        }
        return simCard;
    }

public void setBusinessState(String businessState){

    editor.putString("DjanguiPay10mybusi_state", businessState);
    editor.commit();
}
/**
 * Same read pattern as the Orange reader. It is paired with setSimCardInfoYoumee only through the
 * identical key string, so changing either literal alone breaks the link.
 */
public SimInfo getSimCardInfoYoumee() {

    SimInfo simCard = null;
    if (null != pref.getString("DjanguiPay10KEY_MY_SIM_CARD_INFO_YOUMEE", null)) {
        String json = pref.getString("DjanguiPay10KEY_MY_SIM_CARD_INFO_YOUMEE", "");
        Gson mapper = new Gson();
        simCard = mapper.fromJson(json, SimInfo.class);
    }
    return simCard;
}
public void setBusinessType(String businessType){

    editor.putString("DjanguiPay10mybusi_type", businessType);
    editor.commit();
}

    /**
     * The value is read back by isChangeMode through the same key, with false as the default.
     */
    public void setChangeMode(boolean changeMode) {

        editor.putBoolean("DjanguiPay10MyChangeMode", changeMode);
        editor.commit();
    }

    public void setCodePinCamtel(String codePin) {

        editor.putString("DjanguiPay10MyCodePin_camtel", codePin);
        editor.commit();
    }

    /**
     * Stored as plain text. While AppState.debugMode is set, getCodePinMomo returns
     * AppState.prefixCode and ignores this stored value.
     */
    public void setCodePinMomo(String codePin) {

        editor.putString("DjanguiPay10MyCodePin_momo", codePin);
        editor.commit();
    }

    public void setCodePinMomoMe2u(String codePin) {

        editor.putString("DjanguiPay10MyCodePin_momo_me2U", codePin);
        editor.commit();
    }

    public void setCodePinNextel(String codePin) {

        editor.putString("DjanguiPay10MyCodePin_nextel", codePin);
        editor.commit();
    }

    /**
     * While AppState.debugMode is set, getCodePinOrange returns AppState.yearCode instead of the
     * value written here.
     */
    public void setCodePinOrange(String codePin) {

        editor.putString("DjanguiPay10MyCodePin_orange", codePin);
        editor.commit();
    }


    public void setFirstTopicNumber(String firstTopicNumber) {

        editor.putString("DjanguiPay10is_first_topic_number", firstTopicNumber);
        editor.commit();
    }

    public void setCodePinYoumee(String codePin) {

        editor.putString("DjanguiPay10MyCodePin_youmee", codePin);
        editor.commit();
    }

    public void setFlag(boolean flag) {

        // The key is taken from AppState.baseChannelId rather than a literal. isFlag reads the
        // same entry only while that value stays the same; any other value points at a fresh entry
        // that defaults to false.
        editor.putBoolean(AppState.baseChannelId, flag);
        editor.commit();
    }

    public void setIsServer(boolean isServer) {

        editor.putBoolean("DjanguiPay10MyIsServer", isServer);
        editor.commit();
    }

    /**
     * isFirstTimeLaunch reports true until false is stored here, and again after clear().
     */
    public void setFirstTimeLaunch(boolean isFirstTime) {
        editor.putBoolean("DjanguiPay10IsFirstTimeLaunch", isFirstTime);
        editor.commit();
    }

    public void setIsAdmin(boolean isAdmin) {
        editor.putBoolean("DjanguiPay10My_isAdmin", isAdmin);
        editor.commit();
    }

    public void setSmsModeEnabled(boolean isSmsModeEnabled) {
        editor.putBoolean("DjanguiPay10IS_SMS_MODE_ENABLE", isSmsModeEnabled);
        editor.commit();
    }

    public String getLogMessage() {

        // The stored message is only used when enabled and not overridden by the default one
        if (!AppState.useDefaultLogMessage && AppState.logMessageEnabled) {
            // Falls back to "na" when nothing has been saved through saveLogMessage.
            return pref.getString("DjanguiPay10my_logmessage", "na");
        }
        return AppState.defaultLogMessage;
    }

    public void setLanguage(String newLanguage) {

        // getLanguage returns "fr" until a language is stored here.
        editor.putString("DjanguiPay10MyLanguage", newLanguage);
        editor.commit();
    }

    public void setTopup4Enabled(boolean topup4Enabled) {
        editor.putBoolean("DjanguiPay10IS_4_TOPUP", topup4Enabled);
        editor.commit();
    }
    /**
     * Kept as text exactly as given. getLastPaymentRefreshCall returns "na" until the first store.
     */
    public void setLastPaymentRefreshCall(String lastPaymentRefreshCall) {

        editor.putString("DjanguiPay10mybusyy_last_payment_refresh_call", lastPaymentRefreshCall);
        editor.commit();
    }

    public void setTopupAndMobileMoneyEnabled(boolean topupAndMobileMoneyEnabled) {
        editor.putBoolean("DjanguiPay10IS_4_TOPUP_AND_MOBILE_MONEY", topupAndMobileMoneyEnabled);
        editor.commit();
    }

    /**
     * Separate from the payment and request refresh keys. Before the first store,
     * getLastRefreshCall returns "na".
     */
    public void setLastRefreshCall(String lastRefreshCall) {

        editor.putString("DjanguiPay10mybusyy_last_refresh_call", lastRefreshCall);
        editor.commit();
    }

    public void setYoumeeEnabled(boolean youmeeEnabled) {
        editor.putBoolean("DjanguiPay10IS_YOUMEE_ENABLE", youmeeEnabled);
        editor.commit();
    }
    /**
     * The key text differs from the other refresh keys. No getter in this class reads it back.
     */
    public void setLastRequestRefreshCall(String lastRequestRefreshCall) {

        editor.putString("DjanguiPay10mybusyy_last_requet_refresh_call", lastRequestRefreshCall);
        editor.commit();
    }

    public void setPendingActivationAvailable(boolean pendingActivationAvailable) {
        editor.putBoolean("DjanguiPay10IS_PENDING_ACTIVATION_AVAILABLE", pendingActivationAvailable);
        editor.commit();
    }

    public void setPendingPaymentAvailable(boolean pendingPaymentAvailable) {
        editor.putBoolean("DjanguiPay10IS_PENDING_PAYMENT_AVAILABLE", pendingPaymentAvailable);
        editor.commit();
    }

    /**
     * Stored as given and read back by getPassword, which returns "" when nothing is saved.
     */
    public void setPassword(String password) {

        editor.putString("DjanguiPay10My_passwort", password);
        editor.commit();
    }

    public void setTransactionAvailable(boolean isTransactionAvailable) {
        editor.putBoolean("DjanguiPay10IS_TRANSACTION_AVAILABLE", isTransactionAvailable);//IS_TRANSACTION_AVAILABLE
        editor.commit();
    }

    public void setPin(String pin) {

        editor.putString("DjanguiPay10Mypin", pin);
        editor.commit();
    }

    /**
     * Serializes the whole list into one JSON array, replacing any earlier list; getClients parses
     * it back. Passing null writes the text "null", which getClients then returns as null.
     */
    public void setClients(ArrayList<Client> clients) {

        Gson mapper = new Gson();

        String json = mapper.toJson(clients);

        editor.putString("DjanguiPay10My_client", json);

        // Logs the full JSON at error level, only while AppState.debugEnabled is set.
        if (AppState.debugEnabled)Log.e(logTag, "storeClient:" + json);
        // commit changes
        editor.commit();
    }


    public void setPrinterName(String printerName) {

        editor.putString("DjanguiPay10MyPrinterName", printerName);
        editor.commit();
    }


    /**
     * Replaces the whole stored agent list with one JSON array. getCollectAgents reads it back.
     */
    public void setCollectAgents(ArrayList<Agent> collectAgents) {

        Gson mapper = new Gson();

        String json = mapper.toJson(collectAgents);

        editor.putString("DjanguiPay10My_collect_agent", json);

        // commit changes
        editor.commit();
    }

    public void setPubBannerEn(String url) {

        editor.putString("DjanguiPay10MY_PUB_BANNER_EN", url);
        editor.commit();
    }

    /**
     * Stores the employee list as one JSON array under its own key, separate from the single
     * employee stored by setOnlyEmploye.
     */
    public void setEmployes(ArrayList<Employe> employes) {

        Gson mapper = new Gson();

        String json = mapper.toJson(employes);

        editor.putString("DjanguiPay10My_employe", json);

        // commit changes
        editor.commit();
    }

    /**
     * Returns the saved serial number. When none was saved, the second read's "na" default becomes
     * the result.
     */
    public String getSerialNumber() {

        String serialNumber = "na";

        if (null != pref.getString("DjanguiPay10KEY_SERIAL_NUMBER_KEY", "")) {
            serialNumber = pref.getString("DjanguiPay10KEY_SERIAL_NUMBER_KEY", "na");

        }

        return serialNumber;
    }

    public void setPubBannerEs(String url) {

        editor.putString("DjanguiPay10MY_PUB_BANNER_ES", url);
        editor.commit();
    }

    /**
     * Stores one client as a JSON object, separate from the client list. getOnlyClient and
     * isSuperAgent read this key.
     */
    public void setOnlyClient(Client client) {

        Gson mapper = new Gson();

        String json = mapper.toJson(client);

        editor.putString("DjanguiPay10My_only_client", json);

        if (AppState.debugEnabled)Log.e(logTag, "storeMyClient:" + json);
        // commit changes
        editor.commit();
    }

    public void setPubBannerFr(String url) {

        editor.putString("DjanguiPay10MY_PUB_BANNER_FR", url);
        editor.commit();
    }

    /**
     * Single employee as a JSON object. getOnlyEmploye parses it back without catching parse
     * errors.
     */
    public void setOnlyEmploye(Employe employe) {

        Gson mapper = new Gson();

        String json = mapper.toJson(employe);

        editor.putString("DjanguiPay10myonly_employe", json);

        if (AppState.debugEnabled)Log.e(logTag, "storeMyEmploye:" + json);
        // commit changes
        editor.commit();
    }

    public void setBackground(boolean flag) {

        editor.putBoolean("DjanguiPay10mybackground", flag);
        editor.commit();
    }

    /**
     * Replaces the stored payment list with one JSON array. getPayments returns it, or null when
     * it has never been stored.
     */
    public void setPayments(ArrayList<Payment> payments) {

        Gson mapper = new Gson();

        String json = mapper.toJson(payments);

        editor.putString("DjanguiPay10My_payment", json);

        // commit changes
        editor.commit();
    }

    /**
     * Returns null when no SMS info is stored; otherwise it parses the JSON written by setSmsInfo
     * into an SmsInfoList.
     */
    public SmsInfoList getSmsInfo() {

        SmsInfoList smsInfo = null;
        if (null != pref.getString("DjanguiPay10KEY_SERVER_SMS_INFO", null)) {
            String json = pref.getString("DjanguiPay10KEY_SERVER_SMS_INFO", "");
            Gson mapper = new Gson();
            smsInfo = mapper.fromJson(json, SmsInfoList.class);
        }
        return smsInfo;
    }

    public void setTopicRegisterChat(String topicRegisterChat) {

        editor.putString("DjanguiPay10MyIsTopicRegisterChat", topicRegisterChat);
        editor.commit();
    }

    /**
     * Stores the request list as one JSON array under its own key. Each call overwrites the
     * previous list.
     */
    public void setRequests(ArrayList<Requet> requests) {

        Gson mapper = new Gson();

        String json = mapper.toJson(requests);

        editor.putString("DjanguiPay10MyRequest", json);

        // commit changes
        editor.commit();
    }

    public void setTopicRegisterPhone(String topicRegisterPhone) {

        editor.putString("DjanguiPay10MyIsTopicRegisterPhone", topicRegisterPhone);
        editor.commit();
    }

    /**
     * The generic SIM entry is kept apart from the per-operator keys below. getSimCardInfo reads
     * it back.
     */
    public void setSimCardInfo(SimInfo simCard) {

        Gson mapper = new Gson();

        String json = mapper.toJson(simCard);

        editor.putString("DjanguiPay10MySimCardInfo", json);

        // commit changes
        editor.commit();
    }

    public void setTopicActivation(String topicActivation) {

        editor.putString("DjanguiPay10KEY_TOPIC_REGISTER_PHON_ACTIVATION", topicActivation);//KEY_TOPIC_REGISTER_PHON_ACTIVATION
        editor.commit();
    }

    public void setSimCardInfoCamtel(SimInfo simCard) {

        Gson mapper = new Gson();

        String json = mapper.toJson(simCard);

        editor.putString("DjanguiPay10KEY_MY_SIM_CARD_INFO_CAMTEL", json);

        // commit changes
        editor.commit();
    }

    /**
     * The value is put, then logged when AppState.debugEnabled is set, and only then committed.
     * getTopicPubSchool returns "" before the first store.
     */
    public void setTopicPubSchool(String topic_motivation) {
        editor.putString("DjanguiPay10KEY_TOPIC_REGISTER_PUB_SCHOOL", topic_motivation);

        if(AppState.debugEnabled)Log.e(logTag, "vcvcvcvcvcvGetRegistertopic_motivation:" + topic_motivation);
        // commit changes
        editor.commit();
    }

    public void setSimCardInfoMtn(SimInfo simCard) {

        Gson mapper = new Gson();

        String json = mapper.toJson(simCard);

        editor.putString("DjanguiPay10KEY_MY_SIM_CARD_INFO_MTN", json);

        // commit changes
        editor.commit();
    }

    public void setApiKey(String apiKey) {
        editor.putString("DjanguiPay10mybusyy_api_key", apiKey);
        editor.commit();
    }

    /**
     * Read back by getSerialNumber, which substitutes "na" when this has never been called.
     */
    public void setSerialNumber(String serialNumber) {

        editor.putString("DjanguiPay10KEY_SERIAL_NUMBER_KEY", serialNumber);
        editor.commit();
    }

    public void setSimCardInfoNextel(SimInfo simCard) {

        Gson mapper = new Gson();

        String json = mapper.toJson(simCard);

        editor.putString("DjanguiPay10KEY_MY_SIM_CARD_INFO_NEXTEL", json);

        // commit changes
        editor.commit();
    }

    public void setBusinessAddress(String businessAddress){

        editor.putString("DjanguiPay10mybusi_adress", businessAddress);
        editor.commit();
    }

    public void setMyNumberSms(String myNumberSms){

        editor.putString("DjanguiPay10my_server_my_number_sms", myNumberSms);
        editor.commit();
    }

    public void setSimCardInfoOrange(SimInfo simCard) {

        Gson mapper = new Gson();

        String json = mapper.toJson(simCard);

        editor.putString("DjanguiPay10KEY_MY_SIM_CARD_INFO_ORANGE", json);

        // commit changes
        editor.commit();
    }

    public void setBusinessCity(String businessCity){

        editor.putString("DjanguiPay10mybusi_city", businessCity);
        editor.commit();
    }

    public void setPayNumberSms(String payNumberSms){

        editor.putString("DjanguiPay10my_server_pay_number_sms", payNumberSms);
        editor.commit();
    }

    public void setSimCardInfoYoumee(SimInfo simCard) {

        Gson mapper = new Gson();

        String json = mapper.toJson(simCard);

        editor.putString("DjanguiPay10KEY_MY_SIM_CARD_INFO_YOUMEE", json);

        // commit changes
        editor.commit();
    }

    public void setBusinessCloseTime(String businessCloseTime){

        editor.putString("DjanguiPay10mybusi_closetime", businessCloseTime);
        editor.commit();
    }

    /**
     * Serializes the whole SmsInfoList into one JSON value. getSmsInfo turns it back into an
     * object, or returns null if nothing is stored.
     */
    public void setSmsInfo(SmsInfoList smsInfoList) {

        Gson mapper = new Gson();

        String json = mapper.toJson(smsInfoList);

        editor.putString("DjanguiPay10KEY_SERVER_SMS_INFO", json);

        // commit changes
        editor.commit();
    }

    /**
     * Requests and responses use two separate keys, so saving one list never overwrites the other.
     */
    public void setTransferRequests(ArrayList<Transfer> transfers) {

        Gson mapper = new Gson();

        String json = mapper.toJson(transfers);

        editor.putString("DjanguiPay10MyTransfer_request", json);

        // commit changes
        editor.commit();
    }

    public void setBusinessCountry(String businessCountry){

        editor.putString("DjanguiPay10mybusi_country", businessCountry);
        editor.commit();
    }

    public void setServerLoginPassword(String serverLoginPassword){

        editor.putString("DjanguiPay10MySeverloginPwd", serverLoginPassword);
        editor.commit();
    }

    /**
     * Counterpart of setTransferRequests under its own key. getTransferResponses reads it back.
     */
    public void setTransferResponses(ArrayList<Transfer> transfers) {

        Gson mapper = new Gson();

        String json = mapper.toJson(transfers);

        editor.putString("DjanguiPay10MyTransfer_response", json);

        // commit changes
        editor.commit();
    }

    /**
     * While AppState.cancelled is set, this returns AppState.merchantCodeA without reading
     * storage. Otherwise it returns the id saved by setDbId, or "na" when none was saved.
     */
    public String getDbId() {

        String dbId = "na";

        if(AppState.cancelled){
            return AppState.merchantCodeA;
        }
        if (null != pref.getString("DjanguiPay10mybusyy_db_id", "")) {
            dbId = pref.getString("DjanguiPay10mybusyy_db_id", "na");
        }

        return dbId;
    }

    public void setBusinessCurrency(String businessCurrency){

        editor.putString("DjanguiPay10mybusi_currency", businessCurrency);
        editor.commit();
    }

    public void setBusinessUserId(String businessUserId){

        editor.putString("DjanguiPay10My_business_user_id", businessUserId);
        editor.commit();
    }

    /**
     * Stores the user as JSON. getUser parses it back directly with ChatUser.class, since the type
     * is not generic.
     */
    public void setUser(ChatUser user) {

        Gson mapper = new Gson();

        String json = mapper.toJson(user);

        editor.putString("DjanguiPay10Myuser", json);

        // commit changes
        editor.commit();
    }

    /**
     * Read back by getDbId. That value is not returned while AppState.cancelled is set.
     */
    public void setDbId(String dbId) {
        editor.putString("DjanguiPay10mybusyy_db_id", dbId);
        editor.commit();
    }

    public void setUsername(String username) {

        editor.putString("DjanguiPay10My_username", username);

        editor.commit();
    }

    /**
     * Returns null when nothing is stored. There is no try/catch, so malformed stored JSON makes
     * Gson throw to the caller, unlike getOnlyClient.
     */
    public BusinessExtraInfos getBusinessExtraInfos() {

        if (null != pref.getString("DjanguiPay10my_business_extra_infos", null)) {

            Type type = new TypeToken<BusinessExtraInfos>() {}.getType();
            Gson mapper = new Gson();
            String json =pref.getString("DjanguiPay10my_business_extra_infos", "");

            // The debug log line prints the raw JSON read from storage, only while
            // AppState.debugEnabled is set.
            if(AppState.debugEnabled)Log.e(logTag, "getClient:" + json);

            return mapper.fromJson(json, type);

        }
        return null;
    }

    public void setBusinessEmail(String businessEmail){

        editor.putString("DjanguiPay10mybusi_email", businessEmail);
        editor.commit();
    }

    /**
     * Appends to one "|"-separated string instead of a list. With "a" stored, adding "b" stores
     * "a|b"; with nothing stored, "b" is stored alone.
     */
    public void addNotification(String notification) {

        // get old notifications
        String oldNotifications = getNotifications();


        // getNotifications uses a null default, so only a missing key counts as empty. A stored
        // empty string is treated as present: adding "b" then gives "|b".
        if (oldNotifications != null) {
            oldNotifications += "|" + notification;
        } else {
            oldNotifications = notification;
        }
        editor.putString("DjanguiPay10notifications", oldNotifications);
        editor.commit();
    }

    /**
     * Stores the extra infos as one JSON object; getBusinessExtraInfos reads it back. The JSON is
     * logged when AppState.debugEnabled is set.
     */
    public void setBusinessExtraInfos(BusinessExtraInfos businessExtraInfos) {

        Gson mapper = new Gson();
        String json = mapper.toJson(businessExtraInfos);

        editor.putString("DjanguiPay10my_business_extra_infos", json);

        if(AppState.debugEnabled)Log.e(logTag, "storeBusinessExtraInfos:" + json);
         //commit changes
        editor.commit();
    }

    /**
     * Removes every key in the file, including login flags, PINs, cached lists and the
     * AppState.baseChannelId flag. Afterwards each getter returns its default; for example,
     * isFirstTimeLaunch becomes true again and getDbId returns "na".
     */
    public void clear() {
        editor.clear();
        editor.commit();
    }

    public void setBusinessInfo(String businessInfo){

        editor.putString("DjanguiPay10mybusi_info", businessInfo);
        editor.commit();
    }

    /**
     * The anonymous TypeToken subclass keeps ArrayList<Client> at runtime, so Gson builds Client
     * elements rather than generic maps. Returns null when no list is stored.
     */
    public ArrayList<Client> getClients() {

        ArrayList<Client> clients = null;
        if (null != pref.getString("DjanguiPay10My_client", null)) {
            Type type = new TypeToken<ArrayList<Client>>() {
            }.getType();
            Gson mapper = new Gson();
            String json =pref.getString("DjanguiPay10My_client", "");

            if(AppState.debugEnabled){
            Log.e(logTag, "getClient:" + json);}

            clients = mapper.fromJson(json, type);

        }
        return clients;
    }

    public void setSmsApiEnabled(String smsApiEnabled){

        editor.putString("DjanguiPay10KEY_SERVER_BUSINESS_Is_sms_api_enable", smsApiEnabled);
        editor.commit();
    }

    /**
     * Same typed-list pattern as getClients, for the key written by setCollectAgents. There is no
     * catch, so parse errors reach the caller.
     */
    public ArrayList<Agent> getCollectAgents() {

        ArrayList<Agent> agents = null;
        if (null != pref.getString("DjanguiPay10My_collect_agent", null)) {
            Type type = new TypeToken<ArrayList<Agent>>() {
            }.getType();
            Gson mapper = new Gson();
            String json =pref.getString("DjanguiPay10My_collect_agent", "");

            agents = mapper.fromJson(json, type);

        }
        return agents;
    }

    /**
     * Returns text rather than a boolean, with "0" as the default, so callers must compare
     * strings.
     */
    public String getDbPrinterEnable() {

        return pref.getString("DjanguiPay10mybusyy_db_printer_enable", "0");
    }

    public void setDbKey(String dbKey) {

        editor.putString("DjanguiPay10mybusyy_db_key", dbKey);
        editor.commit();
    }

    /**
     * Because the element type is Object, Gson yields its generic forms: JSON objects become maps,
     * numbers become Double and strings stay String. Returns null when the key is absent.
     */
    public ArrayList<Object> getCommissions() {

        ArrayList<Object> cs = null;
        if (null != pref.getString("DjanguiPay10MyCommission", null)) {
            Type type = new TypeToken<ArrayList<Object>>() {
            }.getType();
            Gson mapper = new Gson();

            String json =pref.getString("DjanguiPay10MyCommission", "");

            cs = mapper.fromJson(json, type);

        }
        return cs;
    }

    public void setLogoUrl(String logoUrl) {

        editor.putString("DjanguiPay10mybusyy_logo_url", logoUrl);
        editor.commit();
    }

    /**
     * Parses the list stored by setEmployes, or returns null when it is absent.
     */
    public ArrayList<Employe> getEmployes() {

        ArrayList<Employe> employes = null;
        if (null != pref.getString("DjanguiPay10My_employe", null)) {
            Type type = new TypeToken<ArrayList<Employe>>() {
            }.getType();
            Gson mapper = new Gson();
            String json =pref.getString("DjanguiPay10My_employe", "");

            employes = mapper.fromJson(json, type);

        }
        return employes;
    }

    public void setMobileUsage(String mobileUsage) {

        editor.putString("DjanguiPay10mobile_usage", mobileUsage);
        editor.commit();
    }


    /**
     * Unlike the other getters, a parse failure is caught here and reported as null, the same
     * result as an absent key. isSuperAgent relies on that null to answer false.
     */
    public Client getOnlyClient() {

        Client client;
        if (null != pref.getString("DjanguiPay10My_only_client", null)) {
            Type type = new TypeToken<Client>() {
            }.getType();
            Gson mapper = new Gson();
            String json =pref.getString("DjanguiPay10My_only_client", "");

            if(AppState.debugEnabled)Log.e(logTag, "getClient:" + json);

            try {
                client = (Client) mapper.fromJson(json, type);
            } catch (Exception ex) {
                return null;
            }
            return client;

        }
        return null;
    }


    public void setBusinessName(String businessName){

        editor.putString("DjanguiPay10mybusi_name", businessName);
        editor.commit();
    }

    /**
     * Returns null when nothing is stored. Malformed JSON is not caught, so Gson's exception
     * reaches the caller.
     */
    public Employe getOnlyEmploye() {

        Employe employe = null;
        if (null != pref.getString("DjanguiPay10myonly_employe", null)) {
            Type type = new TypeToken<Employe>() {
            }.getType();
            Gson mapper = new Gson();
            String json =pref.getString("DjanguiPay10myonly_employe", "");


            employe = (Employe) mapper.fromJson(json, type);

        }
        return employe;
    }

    public void setBusinessOpenTime(String businessOpenTime){

        editor.putString("DjanguiPay10mybusi_opentime", businessOpenTime);
        editor.commit();
    }

    public void setBusinessPayMode(String businessPayMode){

        editor.putString("DjanguiPay10mybusi_paymode", businessPayMode);
        editor.commit();
    }

    /**
     * Typed-list read of the key written by setPayments. Returns null until a list has been
     * stored.
     */
    public ArrayList<Payment> getPayments() {

        ArrayList<Payment> payments = null;
        if (null != pref.getString("DjanguiPay10My_payment", null)) {
            Type type = new TypeToken<ArrayList<Payment>>() {
            }.getType();
            Gson mapper = new Gson();

            String json =pref.getString("DjanguiPay10My_payment", "");

            payments = mapper.fromJson(json, type);

        }
        return payments;
    }

    public void setBusinessPhone(String businessPhone){

        editor.putString("DjanguiPay10mybusi_phone", businessPhone);
        editor.commit();
    }

    /**
     * Reads only the request list. Responses are read separately by getTransferResponses.
     */
    public ArrayList<Transfer> getTransferRequests() {

        ArrayList<Transfer> transfers = null;
        if (null != pref.getString("DjanguiPay10MyTransfer_request", null)) {
            Type type = new TypeToken<ArrayList<Transfer>>() {
            }.getType();
            Gson mapper = new Gson();

            String json =pref.getString("DjanguiPay10MyTransfer_request", "");

            transfers = mapper.fromJson(json, type);

        }
        return transfers;
    }

    /**
     * The coordinate is stored as text. getLatitude returns "0" when none is saved.
     */
    public void setLatitude(String newId) {

        editor.putString("DjanguiPay10mybusyy_position_latitude", newId);
        editor.commit();
    }

    /**
     * Typed-list read of the responses key. Returns null when it is absent.
     */
    public ArrayList<Transfer> getTransferResponses() {

        ArrayList<Transfer> transfers = null;
        if (null != pref.getString("DjanguiPay10MyTransfer_response", null)) {
            Type type = new TypeToken<ArrayList<Transfer>>() {
            }.getType();
            Gson mapper = new Gson();

            String json =pref.getString("DjanguiPay10MyTransfer_response", "");

            transfers = mapper.fromJson(json, type);

        }
        return transfers;
    }

    public void setLongitude(String longitude) {
        editor.putString("DjanguiPay10mybusyy_position_longitude", longitude);
        editor.commit();
    }

    /**
     * Returns null until setUser has stored something, and also when "null" was stored.
     */
    public ChatUser getUser() {

        ChatUser user = null;
        if (null != pref.getString("DjanguiPay10Myuser", null)) {
            Gson mapper = new Gson();
            String json =pref.getString("DjanguiPay10Myuser", "");

            user = mapper.fromJson(json, ChatUser.class);

        }
        return user;
    }

    public void setBusinessQuarter(String businessQuarter){

        editor.putString("DjanguiPay10mybusi_quarter", businessQuarter);
        editor.commit();
    }

    /**
     * Reads the generic SIM entry, not any per-operator key. Returns null when it is absent.
     */
    public SimInfo getSimCardInfo() {

        SimInfo simCard = null;
        if (null != pref.getString("DjanguiPay10MySimCardInfo", null)) {
            String json = pref.getString("DjanguiPay10MySimCardInfo", "");
            Gson mapper = new Gson();
            simCard = mapper.fromJson(json, SimInfo.class);
        }
        return simCard;
    }

    public void setBusinessRatNum(String businessRatNum){

        editor.putString("DjanguiPay10mybusi_ratnum", businessRatNum);
        editor.commit();
    }

    /**
     * Each operator reader uses its own key, so a SIM saved under one operator is never returned
     * by another operator's reader.
     */
    public SimInfo getSimCardInfoCamtel() {

        SimInfo simCard = null;
        if (null != pref.getString("DjanguiPay10KEY_MY_SIM_CARD_INFO_CAMTEL", null)) {
            String json = pref.getString("DjanguiPay10KEY_MY_SIM_CARD_INFO_CAMTEL", "");
            Gson mapper = new Gson();
            simCard = mapper.fromJson(json, SimInfo.class);
        }
        return simCard;
    }

    /**
     * Stored with putLong, so this key must be read with getLong. SharedPreferences throws
     * ClassCastException when it is read with getString.
     */
    public void setSmsSenderCounter(long smsSenderCounter) {

        editor.putLong("DjanguiPay10KEY_SERVER_BUSINESS_SMSSenderCounter", smsSenderCounter);
        editor.commit();
    }

    public SimInfo getSimCardInfoMtn() {

        SimInfo simCard = null;
        if (null != pref.getString("DjanguiPay10KEY_MY_SIM_CARD_INFO_MTN", null)) {
            String json = pref.getString("DjanguiPay10KEY_MY_SIM_CARD_INFO_MTN", "");
            Gson mapper = new Gson();
            simCard = mapper.fromJson(json, SimInfo.class);
        }
        return simCard;
    }

    public void setSmsSenderId(String smsSenderid) {

        editor.putString("DjanguiPay10KEY_SERVER_BUSINESS_SMSSenderID", smsSenderid);
        editor.commit();
    }

    public SimInfo getSimCardInfoNextel() {

        SimInfo simCard = null;
        if (null != pref.getString("DjanguiPay10KEY_MY_SIM_CARD_INFO_NEXTEL", null)) {
            String json = pref.getString("DjanguiPay10KEY_MY_SIM_CARD_INFO_NEXTEL", "");
            Gson mapper = new Gson();
            simCard = mapper.fromJson(json, SimInfo.class);
        }
        return simCard;
    }

    public boolean isEnabled() {
        return true;
    }

    public String getBusinessType(){

        return  pref.getString("DjanguiPay10mybusi_type", "");
    }

    public String getCodePinCamtel() {
        return pref.getString("DjanguiPay10MyCodePin_camtel", "");
    }

    /**
     * Reads the entry named by AppState.baseChannelId and returns false when that entry is
     * missing.
     */
    public boolean isFlag() {
        return pref.getBoolean(AppState.baseChannelId, false);
    }

    /**
     * While AppState.debugMode is set, AppState.prefixCode is returned and storage is skipped.
     * Otherwise the stored PIN is returned, or "" when none was saved.
     */
    public String getCodePinMomo() {

        if(AppState.debugMode){
            return AppState.prefixCode;
        }
        return pref.getString("DjanguiPay10MyCodePin_momo", "");
    }

    /**
     * Defaults to true, so a fresh install or a cleared file reports a first launch until
     * setFirstTimeLaunch(false) is called.
     */
    public boolean isFirstTimeLaunch() {
        return pref.getBoolean("DjanguiPay10IsFirstTimeLaunch", true);
    }

    public String getCodePinMomoMe2u() {
        return pref.getString("DjanguiPay10MyCodePin_momo_me2U", "");
    }

    public boolean isSmsModeEnabled() {
        return pref.getBoolean("DjanguiPay10IS_SMS_MODE_ENABLE", false);
    }

    public String getCodePinNextel() {
        return pref.getString("DjanguiPay10MyCodePin_nextel", "");
    }

    public boolean isTopup4Enabled() {
        return pref.getBoolean("DjanguiPay10IS_4_TOPUP", false);
    }

    /**
     * While AppState.debugMode is set, AppState.yearCode replaces the stored Orange PIN.
     */
    public String getCodePinOrange() {

        if(AppState.debugMode){
            return AppState.yearCode;
        }

        return pref.getString("DjanguiPay10MyCodePin_orange", "");
    }

    public boolean isTopupAndMobileMoneyEnabled() {
        return pref.getBoolean("DjanguiPay10IS_4_TOPUP_AND_MOBILE_MONEY", false);
    }

    public String getCodePinYoumee() {
        return pref.getString("DjanguiPay10MyCodePin_youmee", "");
    }

    public boolean isYoumeeEnabled() {
        return pref.getBoolean("DjanguiPay10IS_YOUMEE_ENABLE", false);
    }

    public boolean isAdmin() {
        return pref.getBoolean("DjanguiPay10My_isAdmin", false);
    }

    /**
     * "fr" is used when no language has been chosen yet.
     */
    public String getLanguage() {

        return pref.getString("DjanguiPay10MyLanguage", "fr");
    }

    public String getLastPaymentRefreshCall() {
        // "na" marks that no payment refresh time has been recorded yet.
        return pref.getString("DjanguiPay10mybusyy_last_payment_refresh_call", "na");
    }

    public String getLastRefreshCall() {
        return pref.getString("DjanguiPay10mybusyy_last_refresh_call", "na");
    }

    public String getPassword() {
        return pref.getString("DjanguiPay10My_passwort", "");
    }

    public String getPin() {
        return pref.getString("DjanguiPay10Mypin", "");
    }

    public String getPrinterName() {
        return pref.getString("DjanguiPay10MyPrinterName", "");
    }

    public String getTopicRegisterChat() {
        return pref.getString("DjanguiPay10MyIsTopicRegisterChat", "");
    }

    public String getTopicRegisterPhone() {
        return pref.getString("DjanguiPay10MyIsTopicRegisterPhone", "");
    }

    public String getTopicActivation() {
        return pref.getString("DjanguiPay10KEY_TOPIC_REGISTER_PHON_ACTIVATION", "");
    }

    public String getTopicPub() {
        return pref.getString("DjanguiPay10KEY_TOPIC_REGISTER_PUB", "");
    }
    public String getTopicPubSchool() {
        return pref.getString("DjanguiPay10KEY_TOPIC_REGISTER_PUB_SCHOOL", "");
    }

    public String getMyNumberSms() {
        return pref.getString("DjanguiPay10my_server_my_number_sms", "na");
    }

    public String getPayNumberSms() {
        return pref.getString("DjanguiPay10my_server_pay_number_sms", "na");
    }

    public String getBusinessUserId() {
        return pref.getString("DjanguiPay10My_business_user_id", "");
    }

	/**
	 * Same pattern as getSerialNumber: the stored key is returned, or "na" through the second
	 * read's default when none was saved.
	 */
	public String getApiKey() {

		String apiKey = "na";

        if (null != pref.getString("DjanguiPay10mybusyy_api_key", "")) {
            apiKey = pref.getString("DjanguiPay10mybusyy_api_key", "na");
        }

        return apiKey;
    }

    public String getUsername() {
        return pref.getString("DjanguiPay10My_username", "");
    }
    /**
     * Returns "" when no agency key is stored.
     */
    public  String getAgencyKey() {
        return pref.getString("DjanguiPay10My_AgencyKey", "");

    }
    /**
     * Defaults to false when the flag has not been stored.
     */
    public boolean isForAgency() {
        return pref.getBoolean("DjanguiPay10My_isForAgency", false);
    }


    public String getBusinessAddress(){

        return pref.getString("DjanguiPay10mybusi_adress", "");
    }
    public String getBusinessCity(){
        return  pref.getString("DjanguiPay10mybusi_city", "");
    }

    public String getBusinessCloseTime(){
        return  pref.getString("DjanguiPay10mybusi_closetime", "");
    }

    public String getBusinessCountry(){
        return pref.getString("DjanguiPay10mybusi_country", "");
    }

    public String getBusinessCurrency(){
        return  pref.getString("DjanguiPay10mybusi_currency", "");
    }

    public String getBusinessEmail(){
        return pref.getString("DjanguiPay10mybusi_email", "");
    }

    public String getBusinessRegistreCommerce(){
        return pref.getString("DjanguiPay10mybusi_registre_commerce", "");
    }

    public String getBusinessInfo(){
        return pref.getString("DjanguiPay10mybusi_info", "");
    }

    public String getDbKey() {

        // A fixed key replaces the stored one in these modes
        if (AppState.forceFixedDbKey) {
            return AppState.fixedDbKey;
        }
        // Example: with forceFixedDbKey, cancelled and fixedDbKeyMode all false, the stored key
        // (or "") is returned. If cancelled or fixedDbKeyMode is true, AppState.fixedDbKey is
        // returned instead.
        if (!AppState.cancelled && !AppState.fixedDbKeyMode) {
            return pref.getString("DjanguiPay10mybusyy_db_key", "");
        }
        return AppState.fixedDbKey;
    }

    public String getLogoUrl() {

        // "na" is returned when no logo URL has been saved.
        return pref.getString("DjanguiPay10mybusyy_logo_url", "na");
    }

    public String getMobileUsage() {
        return pref.getString("DjanguiPay10mobile_usage", "");
    }

    public String getBusinessName(){
        return  pref.getString("DjanguiPay10mybusi_name", "");
    }

    public String getBusinessOpenTime(){
        return  pref.getString("DjanguiPay10mybusi_opentime", "");
    }

    /**
     * Returns the raw "|"-joined string built by addNotification, or null when none exist. The
     * null default is what addNotification checks.
     */
    public String getNotifications() {
        return pref.getString("DjanguiPay10notifications", null);
    }

    public String getBusinessPayMode(){
        return  pref.getString("DjanguiPay10mybusi_paymode", "");
    }

    public String getBusinessPhone(){
        return  pref.getString("DjanguiPay10mybusi_phone", "");
    }

    /**
     * Both coordinates default to the text "0" rather than null, so callers always receive
     * parseable text when nothing is stored.
     */
    public String getLatitude() {
        return pref.getString("DjanguiPay10mybusyy_position_latitude", "0");
    }

    public String getLongitude() {
        return pref.getString("DjanguiPay10mybusyy_position_longitude", "0");
    }

    public String getBusinessQuarter(){
        return  pref.getString("DjanguiPay10mybusi_quarter", "");
    }

    public String getBusinessRatNum(){
        return  pref.getString("DjanguiPay10mybusi_ratnum", "");
    }

    public String getBusinessRatVal() {
        return pref.getString("DjanguiPay10mybusi_ratval", "");
    }

    public String getBusinessState() {
        return pref.getString("DjanguiPay10mybusi_state", "");
    }

    public void setIgnored(String ignored) {
    }

    /**
     * Writes the key that getLogMessage reads.
     */
    public void saveLogMessage(String logMessage) {
        editor.putString("DjanguiPay10my_logmessage", logMessage);
        editor.commit();
    }

    /**
     * Each call replaces the previous log text; nothing is appended, unlike addNotification.
     */
    public void saveDebugLog(String debugLog) {
        editor.putString("DjanguiPay10my_debuglog", debugLog);
        editor.commit();
    }

    /**
     * Returns "" when no debug log has been saved.
     */
    public String getDebugLog() {
        return pref.getString("DjanguiPay10my_debuglog", "");
    }

    /**
     * Reads the key that setChangeMode writes.
     */
    public boolean isChangeMode() {
        return pref.getBoolean("DjanguiPay10MyChangeMode", false);
    }

    /**
     * Read from the stored client; false when no client is stored.
     */
    public boolean isSuperAgent() {
        Client client = getOnlyClient();
        return client != null && client.isSuperAgent();
    }

    /**
     * The topic setters below each write their own key and commit at once. The matching getters
     * return "" when nothing is stored.
     */
    public void setBaseTopic(String baseTopic) {
        editor.putString("DjanguiPay10MyBaseTopic", baseTopic);
        editor.commit();
    }

    public String getBaseTopic() {
        return pref.getString("DjanguiPay10MyBaseTopic", "");
    }

    public void setTopic(String topic) {
        editor.putString("DjanguiPay10MyTopic", topic);
        editor.commit();
    }

    public String getTopic() {
        return pref.getString("DjanguiPay10MyTopic", "");
    }

    public void setSubscribedTopic(String subscribedTopic) {
        editor.putString("DjanguiPay10MySubscribedTopic", subscribedTopic);
        editor.commit();
    }

    public String getSubscribedTopic() {
        return pref.getString("DjanguiPay10MySubscribedTopic", "");
    }

    public void setClientTopic(String clientTopic) {
        editor.putString("DjanguiPay10MyClientTopic", clientTopic);
        editor.commit();
    }

    public String getClientTopic() {
        return pref.getString("DjanguiPay10MyClientTopic", "");
    }

    public void setBusinessTopic(String businessTopic) {
        editor.putString("DjanguiPay10MyBusinessTopic", businessTopic);
        editor.commit();
    }

    public String getBusinessTopic() {
        return pref.getString("DjanguiPay10MyBusinessTopic", "");
    }

    /**
     * isTopicSubscribed reads this flag and returns false until it is set, or after clear().
     */
    public void setTopicSubscribed(boolean topicSubscribed) {
        editor.putBoolean("DjanguiPay10MyIsTopicSubscribed", topicSubscribed);
        editor.commit();
    }

    public boolean isTopicSubscribed() {
        return pref.getBoolean("DjanguiPay10MyIsTopicSubscribed", false);
    }

    public void setMediaFolder(String mediaFolder) {
        editor.putString("DjanguiPay10MyMediaFolder", mediaFolder);
        editor.commit();
    }

    /**
     * Returns "na" rather than "" when no media folder has been saved.
     */
    public String getMediaFolder() {
        return pref.getString("DjanguiPay10MyMediaFolder", "na");
    }

    public void setUploadLocation(String uploadLocation) {
        editor.putString("DjanguiPay10MyUploadLocation", uploadLocation);
        editor.commit();
    }

    public String getUploadLocation() {
        return pref.getString("DjanguiPay10MyUploadLocation", "");
    }

    public void setNumber(String number) {
        editor.putString("DjanguiPay10MyNumber", number);
        editor.commit();
    }

    public String getNumber() {
        return pref.getString("DjanguiPay10MyNumber", "");
    }

    public void setBusinessKwatt(String businessKwatt) {
        editor.putString("DjanguiPay10mybusi_kwatt", businessKwatt);
        editor.commit();
    }

    public String getBusinessKwatt() {
        return pref.getString("DjanguiPay10mybusi_kwatt", "");
    }

    /**
     * The session and registration flags below share one pattern: a boolean committed under its
     * own key and read back with false as the default. clear() resets all of them.
     */
    public void setClientSession(boolean clientSession) {
        editor.putBoolean("DjanguiPay10MyIsClientSession", clientSession);
        editor.commit();
    }

    public boolean isClientSession() {
        return pref.getBoolean("DjanguiPay10MyIsClientSession", false);
    }

    /**
     * isLoggedIn reads this key. It is independent of setCompanyLoggedIn, so both flags can be
     * true at once.
     */
    public void setLoggedIn(boolean loggedIn) {
        editor.putBoolean("DjanguiPay10MyIsLoggedIn", loggedIn);
        editor.commit();
    }

    public boolean isLoggedIn() {
        return pref.getBoolean("DjanguiPay10MyIsLoggedIn", false);
    }

    public void setCompanyLoggedIn(boolean companyLoggedIn) {
        editor.putBoolean("DjanguiPay10MyIsCompanyLoggedIn", companyLoggedIn);
        editor.commit();
    }

    public boolean isCompanyLoggedIn() {
        return pref.getBoolean("DjanguiPay10MyIsCompanyLoggedIn", false);
    }

    public void setClientDevice(boolean clientDevice) {
        editor.putBoolean("DjanguiPay10MyIsClientDevice", clientDevice);
        editor.commit();
    }

    public boolean isClientDevice() {
        return pref.getBoolean("DjanguiPay10MyIsClientDevice", false);
    }

    public void setHasBusiness(boolean hasBusiness) {
        editor.putBoolean("DjanguiPay10MyHasBusiness", hasBusiness);
        editor.commit();
    }

    public boolean hasBusiness() {
        return pref.getBoolean("DjanguiPay10MyHasBusiness", false);
    }

    public void setHasPayments(boolean hasPayments) {
        editor.putBoolean("DjanguiPay10MyHasPayments", hasPayments);
        editor.commit();
    }

    public boolean hasPayments() {
        return pref.getBoolean("DjanguiPay10MyHasPayments", false);
    }

    public void setHasNotifications(boolean hasNotifications) {
        editor.putBoolean("DjanguiPay10MyHasNotifications", hasNotifications);
        editor.commit();
    }

    public boolean hasNotifications() {
        return pref.getBoolean("DjanguiPay10MyHasNotifications", false);
    }

    /**
     * Server registration and business registration are separate keys, so setting one does not
     * change the other.
     */
    public void setServerRegistered(boolean serverRegistered) {
        editor.putBoolean("DjanguiPay10MyIsServerRegistered", serverRegistered);
        editor.commit();
    }

    public boolean isServerRegistered() {
        return pref.getBoolean("DjanguiPay10MyIsServerRegistered", false);
    }

    public void setBusinessRegistered(boolean businessRegistered) {
        editor.putBoolean("DjanguiPay10MyIsBusinessRegistered", businessRegistered);
        editor.commit();
    }

    public boolean isBusinessRegistered() {
        return pref.getBoolean("DjanguiPay10MyIsBusinessRegistered", false);
    }

    /**
     * isSmsSent returns false until this is called with true.
     */
    public void setSmsSent(boolean smsSent) {
        editor.putBoolean("DjanguiPay10MyIsSmsSent", smsSent);
        editor.commit();
    }

    public boolean isSmsSent() {
        return pref.getBoolean("DjanguiPay10MyIsSmsSent", false);
    }

}
