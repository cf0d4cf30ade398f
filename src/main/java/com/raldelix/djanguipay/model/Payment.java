/*
 * Holds one payment record that Gson maps to and from JSON through @SerializedName keys, with
 * plain getters and setters for every field. The amount, fee and total are kept as text, while the
 * commission and the before-and-after balance and commission figures are doubles. Several
 * identifier and text fields start as empty strings, so a record built through the no-argument
 * constructor reports "" instead of null for them when their keys are missing.
 */
package com.raldelix.djanguipay.model;

import com.google.gson.annotations.SerializedName;

/**
 * A mutable bean. No method computes totals, fees or balances; each value is exactly what was read
 * or last set.
 */
public class Payment {

    /**
     * The id fields start as "", so checks on them can test for emptiness without a null check.
     * The payment fields without an initializer, such as client_name and pay_date, remain null
     * instead.
     */
    @SerializedName("id")
    private String id = "";
    @SerializedName("payment_id")
    private String payment_id = "";
    @SerializedName("business_client_payment_id")
    private String business_client_payment_id = "";
    @SerializedName("user_id")
    private String user_id = "";
    @SerializedName("agent_name")
    private String agent_name = "";
    @SerializedName("client_name")
    private String client_name;
    @SerializedName("pay_date")
    private String pay_date;
    @SerializedName("number")
    private String number;
    @SerializedName("operator")
    private String operator = "";
    /**
     * The amount is stored as a String, so any arithmetic on it must parse it first. An
     * unparseable or null value is not caught here.
     */
    @SerializedName("amount")
    private String amount;
    /**
     * The JSON key is the capitalised "FeeAmount". TotalAmount and ENOE_token below also use
     * mixed-case keys that must match the incoming JSON exactly.
     */
    @SerializedName("FeeAmount")
    private String FeeAmount;
    /**
     * The commission is a primitive double, so a missing key gives 0.0, which cannot be told apart
     * from a real zero commission.
     */
    @SerializedName("commission")
    private double commission;
    @SerializedName("TotalAmount")
    private String TotalAmount;
    @SerializedName("ENOE_token")
    private String ENOE_token;
    @SerializedName("pay_methode")
    private String pay_methode = "";
    @SerializedName("comment")
    private String comment = "";
    @SerializedName("status")
    private String status = "";
    /**
     * The balance fields are doubles defaulting to 0.0. This class does not relate old and new
     * values, so a caller that stores a new_solde must also set the old one if both are needed.
     */
    @SerializedName("old_solde")
    private double old_solde;
    @SerializedName("old_solde_agent")
    private double old_solde_agent;
    @SerializedName("rcv_confirmed_sms")
    private String rcv_confirmed_sms;
    @SerializedName("rcv_sms_your_balance")
    private String rcv_sms_your_balance;

    /**
     * old_commission and new_commission mirror the balance pair: they are stored as given, with
     * nothing checking that the new value follows from the old one plus the commission.
     */
    @SerializedName("old_commission")
    private double old_commission;
    @SerializedName("new_solde")
    private double new_solde;
    @SerializedName("new_commission")
    private double new_commission;

    /**
     * The archived and deleted markers are text and null by default, unlike the ""-initialised
     * fields around them.
     */
    @SerializedName("archived")
    private String archived;
    @SerializedName("archivename")
    private String archivename;

    @SerializedName("deleted")
    private String deleted;
    @SerializedName("business_client_id")
    private String business_client_id = "";
    @SerializedName("business_id")
    private String business_id = "";
    @SerializedName("payment_purpose")
    private String payment_purpose = "";

    /**
     * The name starts as "", so an absent "name" key yields an empty string rather than null.
     */
    @SerializedName("name")
    private String name = "";



    /**
     * The selection flag is serialized under "isSelected" along with the payment data.
     */
    @SerializedName("isSelected")
    private boolean isSelected;

    /**
     * An empty no-argument constructor. It lets Gson apply the "" initializers before filling
     * fields from JSON.
     */
    public Payment()
    {    }

    public String getAgent_name() {
        return agent_name;
    }

    public String getAmount() {
        return amount;
    }

    public String getArchived() {
        return archived;
    }

    public String getArchivename() {
        return archivename;
    }

    public String getBusiness_client_id() {
        return business_client_id;
    }

    public String getBusiness_client_payment_id() {
        return business_client_payment_id;
    }

    public String getBusiness_id() {
        return business_id;
    }

    public String getClient_name() {
        return client_name;
    }

    public String getComment() {
        return comment;
    }

    /**
     * Returns 0.0 when no commission was read or set.
     */
    public double getCommission() {
        return commission;
    }

    public String getDeleted() {
        return deleted;
    }

    public String getENOE_token() {
        return ENOE_token;
    }

    public String getFeeAmount() {
        return FeeAmount;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public double getNew_commission() {
        return new_commission;
    }

    public double getNew_solde() {
        return new_solde;
    }

    public String getNumber() {
        return number;
    }

    public double getOld_commission() {
        return old_commission;
    }

    /**
     * Returns 0.0 when no old balance was read or set.
     */
    public double getOld_solde() {
        return old_solde;
    }

    public double getOld_solde_agent() {
        return old_solde_agent;
    }

    public String getOperator() {
        return operator;
    }

    public String getPay_date() {
        return pay_date;
    }

    /**
     * Returns "" rather than null when the record came from JSON without a pay_methode key.
     */
    public String getPay_methode() {
        return pay_methode;
    }

    public String getPayment_id() {
        return payment_id;
    }

    public String getPayment_purpose() {
        return payment_purpose;
    }

    public String getRcv_confirmed_sms() {
        return rcv_confirmed_sms;
    }

    public String getRcv_sms_your_balance() {
        return rcv_sms_your_balance;
    }

    /**
     * Returns "" unless a status was read or set, so an empty result can mean the status is simply
     * unknown.
     */
    public String getStatus() {
        return status;
    }

    public String getTotalAmount() {
        return TotalAmount;
    }

    public String getUser_id() {
        return user_id;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setAgent_name(String agent_name) {
        this.agent_name = agent_name;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setArchived(String archived) {
        this.archived = archived;
    }

    public void setArchivename(String archivename) {
        this.archivename = archivename;
    }

    public void setBusiness_client_id(String business_client_id) {
        this.business_client_id = business_client_id;
    }

    public void setBusiness_client_payment_id(String business_client_payment_id) {
        this.business_client_payment_id = business_client_payment_id;
    }

    public void setBusiness_id(String business_id) {
        this.business_id = business_id;
    }

    public void setClient_name(String client_name) {
        this.client_name = client_name;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCommission(double commission) {
        this.commission = commission;
    }

    public void setDeleted(String deleted) {
        this.deleted = deleted;
    }

    public void setENOE_token(String ENOE_token) {
        this.ENOE_token = ENOE_token;
    }

    /**
     * The parameter is lower camel case, and the plain assignment writes the capitalised FeeAmount
     * field.
     */
    public void setFeeAmount(String feeAmount) {
        FeeAmount = feeAmount;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNew_commission(double new_commission) {
        this.new_commission = new_commission;
    }

    public void setNew_solde(double new_solde) {
        this.new_solde = new_solde;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setOld_commission(double old_commission) {
        this.old_commission = old_commission;
    }

    public void setOld_solde(double old_solde) {
        this.old_solde = old_solde;
    }

    public void setOld_solde_agent(double old_solde_agent) {
        this.old_solde_agent = old_solde_agent;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setPay_date(String pay_date) {
        this.pay_date = pay_date;
    }

    public void setPay_methode(String pay_methode) {
        this.pay_methode = pay_methode;
    }

    public void setPayment_id(String payment_id) {
        this.payment_id = payment_id;
    }

    public void setPayment_purpose(String payment_purpose) {
        this.payment_purpose = payment_purpose;
    }

    public void setRcv_confirmed_sms(String rcv_confirmed_sms) {
        this.rcv_confirmed_sms = rcv_confirmed_sms;
    }

    public void setRcv_sms_your_balance(String rcv_sms_your_balance) {
        this.rcv_sms_your_balance = rcv_sms_your_balance;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * As with setFeeAmount, the lowercase parameter is assigned to the capitalised TotalAmount
     * field.
     */
    public void setTotalAmount(String totalAmount) {
        TotalAmount = totalAmount;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
