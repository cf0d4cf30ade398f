/*
 * Holds the data of one request as a flat bean that Gson can map to and from JSON, with every
 * field bound to a key by @SerializedName. String fields carry identifiers, phone numbers,
 * amounts, a callback value and a request time. Double fields carry balance and commission
 * figures, and boolean fields act as flags for the operation or check that is wanted. Every
 * accessor only reads or writes its field, except setIs_retrait_waiting, which also stamps
 * requestedTime when given true. No value is validated, and a new instance starts with null
 * strings, zero numbers and false flags.
 */
package com.raldelix.djanguipay.model;

import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Gson fills instances by reflection on the fields, not through the setters, so
 * setIs_retrait_waiting's timestamp side effect does not run during deserialization. A key absent
 * from the JSON leaves its field at the Java default (null, 0, 0.0 or false), and an unknown key
 * is ignored. The class declares no constructor, so the implicit no-argument one is what Gson and
 * callers use.
 */
public class DataProcessing {

    @SerializedName("appversion")
    private String appversion;

    @SerializedName("operator")
    private String operator;

    @SerializedName("number")
    private String number;

    /**
     * The amount is held as text, so this class does no parsing or range check on it; a value such
     * as "1500" and one such as "abc" are both stored unchanged.
     */
    @SerializedName("amount")
    private String amount;

    @SerializedName("verifyName")
    private String verifyName;

    @SerializedName("operation_typ")
    private String operation_typ;

    @SerializedName("agent_operator")
    private String agent_operator;

    @SerializedName("bill_contrat_mtnc")
    private String bill_contrat_mtnc;

    @SerializedName("bill_contrat_eneo")
    private String bill_contrat_eneo;

    @SerializedName("agent_phone")
    private String agent_phone;

    @SerializedName("sender_phone")
    private String sender_phone;

    @SerializedName("call_back")
    private String call_back;

    /**
     * Unlike the boolean flags below, this is a String, so it is null when absent rather than
     * false, and callers must compare its text instead of testing it as a flag.
     */
    @SerializedName("isCollectAgent")
    private String isCollectAgent;

    /**
     * Kept as a single string rather than a typed collection, so Gson stores whatever text the key
     * holds and any splitting or parsing of entries happens outside this class.
     */
    @SerializedName("business_client_payment_list")
    private String business_client_payment_list;

    @SerializedName("business_client_payment_id")
    private String business_client_payment_id;

    @SerializedName("current_business_client_id")
    private String current_business_client_id;

    @SerializedName("current_business_client_phone")
    private String current_business_client_phone;

    /**
     * The commission, rate and balance are doubles, so a missing key reads back as 0.0 and cannot
     * be told apart from an explicit zero; the same holds for index_in_buffer as an int.
     */
    @SerializedName("current_commission")
    private double current_commission;

    @SerializedName("current_commission_rate")
    private double current_commission_rate;

    @SerializedName("current_solde")
    private double current_solde;

    /**
     * Only stored and returned here; no bound is checked, so a negative number or one beyond any
     * buffer size is accepted unchanged.
     */
    @SerializedName("index_in_buffer")
    private int index_in_buffer;

    @SerializedName("orange_retrait_number")
    private String orange_retrait_number;

    /**
     * Like amount, this retrait amount is text and is neither parsed nor checked here.
     */
    @SerializedName("orange_retrait_amount")
    private String orange_retrait_amount;

    /**
     * Written both by setRequestedTime and, as a side effect, by setIs_retrait_waiting(true);
     * whichever of the two runs last decides the stored value.
     */
    @SerializedName("requestedTime")
    private String requestedTime;



    /**
     * The boolean flags from here on are independent fields: nothing in this class stops several
     * of them being true at once or forces any of them to be set.
     */
    @SerializedName("is_allow_super_agent_make_operations")
    private boolean is_allow_super_agent_make_operations;

    @SerializedName("is_admin_request_mtn_recharge_by_commission")
    private boolean is_admin_request_mtn_recharge_by_commission;

    @SerializedName("is_admin_request_mtn_current_balance_check")
    private boolean is_admin_request_mtn_current_balance_check;

    @SerializedName("is_admin_request_orange_recharge_by_commission")
    private boolean is_admin_request_orange_recharge_by_commission;

    @SerializedName("is_admin_request_orange_current_comis_check")
    private boolean is_admin_request_orange_current_comis_check;

    @SerializedName("is_admin_request_orange_topup_on_sim")
    private boolean is_admin_request_orange_topup_on_sim;
    
    @SerializedName("is_admin_request_orange_current_balance_check")
    private boolean is_admin_request_orange_current_balance_check;

    @SerializedName("check_super_agent_commiss")
    private boolean check_super_agent_commiss;

    @SerializedName("is_make_momo_called")
    private boolean is_make_momo_called;
    
    @SerializedName("is_from_collect")
    private boolean is_from_collect;

    @SerializedName("is_depot")
    private boolean is_depot;

    @SerializedName("is_retrait_from_main")
    private boolean is_retrait_from_main;

    /**
     * Setting this flag to true through its setter also records the moment in requestedTime, while
     * a Gson-read true leaves requestedTime as it came in the JSON.
     */
    @SerializedName("is_retrait_waiting")
    private boolean is_retrait_waiting;

    @SerializedName("is_proceed")
    private boolean is_proceed;

    @SerializedName("is_proceed_failed")
    private boolean is_proceed_failed;

    @SerializedName("is_process_from_sms_rec")
    private boolean is_process_from_sms_rec;

    @SerializedName("is_commission_pay_requested")
    private boolean is_commission_pay_requested;

    @SerializedName("is_recharger_by_mobile")
    private boolean is_recharger_by_mobile;

    @SerializedName("is_recharger_by_commission")
    private boolean is_recharger_by_commission;

    @SerializedName("is_pay_bill_mtnc")
    private boolean is_pay_bill_mtnc;

    @SerializedName("is_pay_bill_eneo")
    private boolean is_pay_bill_eneo;

    @SerializedName("is_pay_bill_eneo_prepay")
    private boolean is_pay_bill_eneo_prepay;

    @SerializedName("is_request_current_saldo")
    private boolean is_request_current_saldo;

    @SerializedName("is_topup")
    private boolean is_topup;

    @SerializedName("is_verify_requested")
    private boolean is_verify_requested;

    @SerializedName("is_solde_requested")
    private boolean is_solde_requested;

    @SerializedName("is_request_current_commission")
    private boolean is_request_current_commission;

    @SerializedName("is_internet_rechage")
    private boolean is_internet_rechage;

    /**
     * The JSON key here is is_is_sms_mode while the field is is_sms_mode, so JSON produced or read
     * through Gson uses the doubled prefix and a payload carrying is_sms_mode leaves this flag
     * false.
     */
    @SerializedName("is_is_sms_mode")
    private boolean is_sms_mode;

    @SerializedName("is_sms_mode_only")
    private boolean is_sms_mode_only;


    /**
     * Getters return the stored value directly, so a string getter yields null for any key that
     * was absent from the parsed JSON.
     */
    public String getAppversion() {
        return appversion;
    }

    public String getOperator() {
        return operator;
    }

    public String getNumber() {
        return number;
    }

    public String getAmount() {
        return amount;
    }

    public String getVerifyName() {
        return verifyName;
    }

    public String getOperation_typ() {
        return operation_typ;
    }

    public String getAgent_operator() {
        return agent_operator;
    }

    public String getBill_contrat_mtnc() {
        return bill_contrat_mtnc;
    }

    public String getBill_contrat_eneo() {
        return bill_contrat_eneo;
    }

    public String getAgent_phone() {
        return agent_phone;
    }

    public String getSender_phone() {
        return sender_phone;
    }

    public String getCall_back() {
        return call_back;
    }

    public String getIsCollectAgent() {
        return isCollectAgent;
    }

    public String getBusiness_client_payment_list() {
        return business_client_payment_list;
    }

    public String getBusiness_client_payment_id() {
        return business_client_payment_id;
    }

    public String getCurrent_business_client_id() {
        return current_business_client_id;
    }

    public String getCurrent_business_client_phone() {
        return current_business_client_phone;
    }

    public double getCurrent_commission() {
        return current_commission;
    }

    public double getCurrent_commission_rate() {
        return current_commission_rate;
    }

    public double getCurrent_solde() {
        return current_solde;
    }

    /**
     * Returns 0 both when the index was never set and when it was set to 0.
     */
    public int getIndex_in_buffer() {
        return index_in_buffer;
    }

    public String getOrange_retrait_number() {
        return orange_retrait_number;
    }

    public String getOrange_retrait_amount() {
        return orange_retrait_amount;
    }

    public String getRequestedTime() {
        return requestedTime;
    }

    /**
     * The boolean getters prefix "is" to field names that already begin with is_, which gives
     * names such as isIs_topup; Gson does not use these accessors, since it reads the fields under
     * their annotated keys.
     */
    public boolean isIs_allow_super_agent_make_operations() {
        return is_allow_super_agent_make_operations;
    }

    public boolean isIs_admin_request_mtn_recharge_by_commission() {
        return is_admin_request_mtn_recharge_by_commission;
    }

    public boolean isIs_admin_request_mtn_current_balance_check() {
        return is_admin_request_mtn_current_balance_check;
    }

    public boolean isIs_admin_request_orange_recharge_by_commission() {
        return is_admin_request_orange_recharge_by_commission;
    }

    public boolean isIs_admin_request_orange_current_comis_check() {
        return is_admin_request_orange_current_comis_check;
    }

    public boolean isIs_admin_request_orange_topup_on_sim() {
        return is_admin_request_orange_topup_on_sim;
    }

    public boolean isIs_admin_request_orange_current_balance_check() {
        return is_admin_request_orange_current_balance_check;
    }

    /**
     * This one field has no is_ prefix, so its getter is isCheck_super_agent_commiss rather than
     * following the isIs_ pattern of its neighbours.
     */
    public boolean isCheck_super_agent_commiss() {
        return check_super_agent_commiss;
    }

    public boolean isIs_make_momo_called() {
        return is_make_momo_called;
    }

    public boolean isIs_from_collect() {
        return is_from_collect;
    }

    public boolean isIs_depot() {
        return is_depot;
    }

    public boolean isIs_retrait_from_main() {
        return is_retrait_from_main;
    }

    public boolean isIs_retrait_waiting() {
        return is_retrait_waiting;
    }

    public boolean isIs_proceed() {
        return is_proceed;
    }

    public boolean isIs_proceed_failed() {
        return is_proceed_failed;
    }

    public boolean isIs_process_from_sms_rec() {
        return is_process_from_sms_rec;
    }

    public boolean isIs_commission_pay_requested() {
        return is_commission_pay_requested;
    }

    public boolean isIs_recharger_by_mobile() {
        return is_recharger_by_mobile;
    }

    public boolean isIs_recharger_by_commission() {
        return is_recharger_by_commission;
    }

    public boolean isIs_pay_bill_mtnc() {
        return is_pay_bill_mtnc;
    }

    public boolean isIs_pay_bill_eneo() {
        return is_pay_bill_eneo;
    }

    public boolean isIs_pay_bill_eneo_prepay() {
        return is_pay_bill_eneo_prepay;
    }

    public boolean isIs_request_current_saldo() {
        return is_request_current_saldo;
    }

    public boolean isIs_topup() {
        return is_topup;
    }

    public boolean isIs_verify_requested() {
        return is_verify_requested;
    }

    public boolean isIs_solde_requested() {
        return is_solde_requested;
    }

    public boolean isIs_request_current_commission() {
        return is_request_current_commission;
    }

    public boolean isIs_internet_rechage() {
        return is_internet_rechage;
    }

    /**
     * Returns the field Gson fills from the is_is_sms_mode key.
     */
    public boolean isIs_sms_mode() {
        return is_sms_mode;
    }

    public boolean isIs_sms_mode_only() {
        return is_sms_mode_only;
    }





    /**
     * Each setter assigns its argument unchanged, with no check for null, empty text or format, so
     * a caller may store any value, including one that clears a field back to null.
     */
    public void setAppversion(String appversion) {
        this.appversion = appversion;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setVerifyName(String verifyName) {
        this.verifyName = verifyName;
    }

    public void setOperation_typ(String operation_typ) {
        this.operation_typ = operation_typ;
    }

    public void setAgent_operator(String agent_operator) {
        this.agent_operator = agent_operator;
    }

    public void setBill_contrat_mtnc(String bill_contrat_mtnc) {
        this.bill_contrat_mtnc = bill_contrat_mtnc;
    }

    public void setBill_contrat_eneo(String bill_contrat_eneo) {
        this.bill_contrat_eneo = bill_contrat_eneo;
    }

    public void setAgent_phone(String agent_phone) {
        this.agent_phone = agent_phone;
    }

    public void setSender_phone(String sender_phone) {
        this.sender_phone = sender_phone;
    }

    public void setCall_back(String call_back) {
        this.call_back = call_back;
    }

    public void setIsCollectAgent(String isCollectAgent) {
        this.isCollectAgent = isCollectAgent;
    }

    public void setBusiness_client_payment_list(String business_client_payment_list) {
        this.business_client_payment_list = business_client_payment_list;
    }

    public void setBusiness_client_payment_id(String business_client_payment_id) {
        this.business_client_payment_id = business_client_payment_id;
    }

    public void setCurrent_business_client_id(String current_business_client_id) {
        this.current_business_client_id = current_business_client_id;
    }

    public void setCurrent_business_client_phone(String current_business_client_phone) {
        this.current_business_client_phone = current_business_client_phone;
    }

    public void setCurrent_commission(double current_commission) {
        this.current_commission = current_commission;
    }

    public void setCurrent_commission_rate(double current_commission_rate) {
        this.current_commission_rate = current_commission_rate;
    }

    public void setCurrent_solde(double current_solde) {
        this.current_solde = current_solde;
    }

    public void setIndex_in_buffer(int index_in_buffer) {
        this.index_in_buffer = index_in_buffer;
    }

    public void setOrange_retrait_number(String orange_retrait_number) {
        this.orange_retrait_number = orange_retrait_number;
    }

    public void setOrange_retrait_amount(String orange_retrait_amount) {
        this.orange_retrait_amount = orange_retrait_amount;
    }

    /**
     * Overwrites whatever setIs_retrait_waiting stamped earlier; calling it afterwards replaces
     * the automatic timestamp with the given text.
     */
    public void setRequestedTime(String requestedTime) {
        this.requestedTime = requestedTime;
    }

    public void setIs_allow_super_agent_make_operations(boolean is_allow_super_agent_make_operations) {
        this.is_allow_super_agent_make_operations = is_allow_super_agent_make_operations;
    }

    public void setIs_admin_request_mtn_recharge_by_commission(boolean is_admin_request_mtn_recharge_by_commission) {
        this.is_admin_request_mtn_recharge_by_commission = is_admin_request_mtn_recharge_by_commission;
    }

    public void setIs_admin_request_mtn_current_balance_check(boolean is_admin_request_mtn_current_balance_check) {
        this.is_admin_request_mtn_current_balance_check = is_admin_request_mtn_current_balance_check;
    }

    public void setIs_admin_request_orange_recharge_by_commission(boolean is_admin_request_orange_recharge_by_commission) {
        this.is_admin_request_orange_recharge_by_commission = is_admin_request_orange_recharge_by_commission;
    }

    public void setIs_admin_request_orange_current_comis_check(boolean is_admin_request_orange_current_comis_check) {
        this.is_admin_request_orange_current_comis_check = is_admin_request_orange_current_comis_check;
    }

    public void setIs_admin_request_orange_topup_on_sim(boolean is_admin_request_orange_topup_on_sim) {
        this.is_admin_request_orange_topup_on_sim = is_admin_request_orange_topup_on_sim;
    }

    public void setIs_admin_request_orange_current_balance_check(boolean is_admin_request_orange_current_balance_check) {
        this.is_admin_request_orange_current_balance_check = is_admin_request_orange_current_balance_check;
    }

    public void setCheck_super_agent_commiss(boolean check_super_agent_commiss) {
        this.check_super_agent_commiss = check_super_agent_commiss;
    }

    public void setIs_make_momo_called(boolean is_make_momo_called) {
        this.is_make_momo_called = is_make_momo_called;
    }

    public void setIs_from_collect(boolean is_from_collect) {
        this.is_from_collect = is_from_collect;
    }

    public void setIs_depot(boolean is_depot) {
        this.is_depot = is_depot;
    }

    public void setIs_retrait_from_main(boolean is_retrait_from_main) {
        this.is_retrait_from_main = is_retrait_from_main;
    }

    /**
     * Besides storing the flag, records the current time in requestedTime whenever the flag is set
     * to true.
     */
    public void setIs_retrait_waiting(boolean is_retrait_waiting) {
        this.is_retrait_waiting = is_retrait_waiting;
        // Only a true argument touches requestedTime; passing false keeps the last stamp, so the
        // time of the most recent true call survives the flag being cleared.
        if(is_retrait_waiting){
            // A new SimpleDateFormat is built on each call, using the JVM default time zone and
            // locale, and produces zero-padded fields as year.month.day_hour:minute:second, for
            // example 2 o'clock, 5 minutes and 9 seconds gives the time part 02:05:09. Each
            // further true call replaces the previous stamp with the new current time.
            this.requestedTime = new SimpleDateFormat("yyyy.MM.dd_HH:mm:ss").format(new Date());
        }
    }

    public void setIs_proceed(boolean is_proceed) {
        this.is_proceed = is_proceed;
    }

    public void setIs_proceed_failed(boolean is_proceed_failed) {
        this.is_proceed_failed = is_proceed_failed;
    }

    public void setIs_process_from_sms_rec(boolean is_process_from_sms_rec) {
        this.is_process_from_sms_rec = is_process_from_sms_rec;
    }

    public void setIs_commission_pay_requested(boolean is_commission_pay_requested) {
        this.is_commission_pay_requested = is_commission_pay_requested;
    }

    public void setIs_recharger_by_mobile(boolean is_recharger_by_mobile) {
        this.is_recharger_by_mobile = is_recharger_by_mobile;
    }

    public void setIs_recharger_by_commission(boolean is_recharger_by_commission) {
        this.is_recharger_by_commission = is_recharger_by_commission;
    }

    public void setIs_pay_bill_mtnc(boolean is_pay_bill_mtnc) {
        this.is_pay_bill_mtnc = is_pay_bill_mtnc;
    }

    public void setIs_pay_bill_eneo(boolean is_pay_bill_eneo) {
        this.is_pay_bill_eneo = is_pay_bill_eneo;
    }

    public void setIs_pay_bill_eneo_prepay(boolean is_pay_bill_eneo_prepay) {
        this.is_pay_bill_eneo_prepay = is_pay_bill_eneo_prepay;
    }

    public void setIs_request_current_saldo(boolean is_request_current_saldo) {
        this.is_request_current_saldo = is_request_current_saldo;
    }

    public void setIs_topup(boolean is_topup) {
        this.is_topup = is_topup;
    }

    public void setIs_verify_requested(boolean is_verify_requested) {
        this.is_verify_requested = is_verify_requested;
    }

    public void setIs_solde_requested(boolean is_solde_requested) {
        this.is_solde_requested = is_solde_requested;
    }

    public void setIs_request_current_commission(boolean is_request_current_commission) {
        this.is_request_current_commission = is_request_current_commission;
    }

    public void setIs_internet_rechage(boolean is_internet_rechage) {
        this.is_internet_rechage = is_internet_rechage;
    }

    /**
     * Sets the flag that Gson writes out under the key is_is_sms_mode.
     */
    public void setIs_sms_mode(boolean is_sms_mode) {
        this.is_sms_mode = is_sms_mode;
    }

    /**
     * Stored independently of is_sms_mode; setting one does not change the other, so both can be
     * true together.
     */
    public void setIs_sms_mode_only(boolean is_sms_mode_only) {
        this.is_sms_mode_only = is_sms_mode_only;
    }
}
