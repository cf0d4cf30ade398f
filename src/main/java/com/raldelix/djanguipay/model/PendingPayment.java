/*
 * Holds one pending payment record that Gson maps to and from JSON through @SerializedName keys,
 * exposed through plain getters and setters. It carries a nested Payment object and an
 * ActivationPending object, which Gson reads and writes together with the agency, client, bouquet,
 * month-count and confirmation fields. Identifier, status, comment, name and agent-related text
 * fields start as "", while most other Strings stay null until set or read. Nothing in the class
 * links its fields, so the nested Payment and the flat fields can disagree unless callers keep
 * them in step.
 */
package com.raldelix.djanguipay.model;

import com.google.gson.annotations.SerializedName;

/**
 * A mutable bean with no validation. The name field used by getName and setName is declared at the
 * end of the class, which Java permits.
 */
public class PendingPayment {

    /**
     * id and pendingPayment_id start as "", but business_client_pendingpayment_id has no
     * initializer and stays null when absent.
     */
    @SerializedName("id")
    private String id = "";
    @SerializedName("pendingPayment_id")
    private String pendingPayment_id = "";
    @SerializedName("business_client_pendingpayment_id")
    private String business_client_pendingpayment_id;

    /**
     * pay_status and status are separate keys and separate fields, and setting one leaves the
     * other unchanged.
     */
    @SerializedName("pay_status")
    private String pay_status;
    @SerializedName("pay_date")
    private String pay_date;
    @SerializedName("amount")
    private String amount;
    @SerializedName("mobile_money_operator")
    private String mobile_money_operator;
    @SerializedName("sender_mobile_number")
    private String sender_mobile_number;
    @SerializedName("status")
    private String status = "";

    /**
     * The is_verified and is_sandbox flags are Strings, so any check must compare text. Both are
     * null when the key is absent.
     */
    @SerializedName("is_verified")
    private String is_verified;

    @SerializedName("is_sandbox")
    private String is_sandbox;
    @SerializedName("business_id")
    private String business_id = "";

    @SerializedName("business_agency_id")
    private String business_agency_id;
    @SerializedName("business_agency_key")
    private String business_agency_key;
    @SerializedName("business_agency_name")
    private String business_agency_name;
    @SerializedName("client_typ")
    private String client_typ;

    @SerializedName("client_carte_id")
    private String client_carte_id;
    @SerializedName("client_id")
    private String client_id;

    @SerializedName("business_client_id")
    private String business_client_id = "";

    @SerializedName("client_name")
    private String client_name;

    @SerializedName("business_bouquet_id")
    private String business_bouquet_id;
    @SerializedName("business_bouquet_name")
    private String business_bouquet_name;
    @SerializedName("bouquet_name")
    private String bouquet_name;
    /**
     * number_of_month and mounth_number are separate keys and fields, kept apart. Code that fills
     * one does not fill the other, so a reader must know which key the JSON uses.
     */
    @SerializedName("number_of_month")
    private String number_of_month;

    @SerializedName("agent_name")
    private String agent_name = "";

    @SerializedName("agency_name")
    private String agency_name = "";

    /**
     * The nested Payment object is public and also reachable through getPayment and setPayment. It
     * is null unless the JSON holds a "payment" object or it is set.
     */
    @SerializedName("payment")
    public Payment payment;

    /**
     * A public nested object like payment, left null when the "activationPending" key is absent.
     */
    @SerializedName("activationPending")
    public ActivationPending activationPending;

    @SerializedName("comment")
    private String comment = "";

    /**
     * A primitive boolean, so a missing key reads as false.
     */
    @SerializedName("is_promo_bouquet")
    private boolean is_promo_bouquet;

    /**
     * The selection state is annotated, so it is written into the JSON alongside the pending
     * payment data.
     */
    @SerializedName("isSelected")
    private boolean isSelected;

    @SerializedName("confirmed_date")
    private String confirmed_date;
    @SerializedName("activated_date")
    private String activated_date;
    @SerializedName("confirmed_agent_name")
    private String confirmed_agent_name;
    /**
     * pay_methode starts as "" here, matching the default of the same field in Payment.
     */
    @SerializedName("pay_methode")
    private String pay_methode = "";
    @SerializedName("mounth_number")
    private String mounth_number;

    /**
     * An empty constructor. Gson can use it so that the "" initializers, including the
     * late-declared name field, apply before the JSON values.
     */
    public PendingPayment()
    {    }

    public String getActivated_date() {
        return activated_date;
    }

    /**
     * Returns the nested object itself, so changes made to it affect this record.
     */
    public ActivationPending getActivationPending() {
        return activationPending;
    }

    public String getAgency_name() {
        return agency_name;
    }

    public String getAgent_name() {
        return agent_name;
    }

    public String getAmount() {
        return amount;
    }

    public String getBouquet_name() {
        return bouquet_name;
    }

    public String getBusiness_agency_id() {
        return business_agency_id;
    }

    public String getBusiness_agency_key() {
        return business_agency_key;
    }

    public String getBusiness_agency_name() {
        return business_agency_name;
    }

    public String getBusiness_bouquet_id() {
        return business_bouquet_id;
    }

    public String getBusiness_bouquet_name() {
        return business_bouquet_name;
    }

    public String getBusiness_client_id() {
        return business_client_id;
    }

    public String getBusiness_client_pendingpayment_id() {
        return business_client_pendingpayment_id;
    }

    public String getBusiness_id() {
        return business_id;
    }

    public String getClient_carte_id() {
        return client_carte_id;
    }

    public String getClient_id() {
        return client_id;
    }

    public String getClient_name() {
        return client_name;
    }

    public String getClient_typ() {
        return client_typ;
    }

    public String getComment() {
        return comment;
    }

    public String getConfirmed_agent_name() {
        return confirmed_agent_name;
    }

    public String getConfirmed_date() {
        return confirmed_date;
    }

    public String getId() {
        return id;
    }

    public String getIs_sandbox() {
        return is_sandbox;
    }

    public String getIs_verified() {
        return is_verified;
    }

    public String getMobile_money_operator() {
        return mobile_money_operator;
    }

    public String getMounth_number() {
        return mounth_number;
    }

    /**
     * Reads the name field declared after the methods. It returns "" by default.
     */
    public String getName() {
        return name;
    }

    public String getNumber_of_month() {
        return number_of_month;
    }

    public String getPay_date() {
        return pay_date;
    }

    public String getPay_methode() {
        return pay_methode;
    }

    public String getPay_status() {
        return pay_status;
    }

    /**
     * Returns the same Payment instance held in the public payment field, or null if none was read
     * or set.
     */
    public Payment getPayment() {
        return payment;
    }

    public String getPendingPayment_id() {
        return pendingPayment_id;
    }

    public String getSender_mobile_number() {
        return sender_mobile_number;
    }

    public String getStatus() {
        return status;
    }

    public boolean isIs_promo_bouquet() {
        return is_promo_bouquet;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setActivated_date(String activated_date) {
        this.activated_date = activated_date;
    }

    public void setActivationPending(ActivationPending activationPending) {
        this.activationPending = activationPending;
    }

    public void setAgency_name(String agency_name) {
        this.agency_name = agency_name;
    }

    public void setAgent_name(String agent_name) {
        this.agent_name = agent_name;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setBouquet_name(String bouquet_name) {
        this.bouquet_name = bouquet_name;
    }

    public void setBusiness_agency_id(String business_agency_id) {
        this.business_agency_id = business_agency_id;
    }

    public void setBusiness_agency_key(String business_agency_key) {
        this.business_agency_key = business_agency_key;
    }

    public void setBusiness_agency_name(String business_agency_name) {
        this.business_agency_name = business_agency_name;
    }

    public void setBusiness_bouquet_id(String business_bouquet_id) {
        this.business_bouquet_id = business_bouquet_id;
    }

    /**
     * The argument is stored in business_bouquet_name.
     */
    public void setBusiness_bouquet_name(String business_booker_name) {
        this.business_bouquet_name = business_booker_name;
    }

    public void setBusiness_client_id(String business_client_id) {
        this.business_client_id = business_client_id;
    }

    public void setBusiness_client_pendingpayment_id(String business_client_pendingpayment_id) {
        this.business_client_pendingpayment_id = business_client_pendingpayment_id;
    }

    public void setBusiness_id(String business_id) {
        this.business_id = business_id;
    }

    public void setClient_carte_id(String client_carte_id) {
        this.client_carte_id = client_carte_id;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public void setClient_name(String client_name) {
        this.client_name = client_name;
    }

    public void setClient_typ(String client_typ) {
        this.client_typ = client_typ;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setConfirmed_agent_name(String confirmed_agent_name) {
        this.confirmed_agent_name = confirmed_agent_name;
    }

    public void setConfirmed_date(String confirmed_date) {
        this.confirmed_date = confirmed_date;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_promo_bouquet(boolean is_promo_bouquet) {
        this.is_promo_bouquet = is_promo_bouquet;
    }

    public void setIs_sandbox(String is_sandbox) {
        this.is_sandbox = is_sandbox;
    }

    public void setIs_verified(String is_verified) {
        this.is_verified = is_verified;
    }

    public void setMobile_money_operator(String mobile_money_operator) {
        this.mobile_money_operator = mobile_money_operator;
    }

    /**
     * Updates only mounth_number; number_of_month is untouched.
     */
    public void setMounth_number(String mounth_number) {
        this.mounth_number = mounth_number;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumber_of_month(String number_of_month) {
        this.number_of_month = number_of_month;
    }

    public void setPay_date(String pay_date) {
        this.pay_date = pay_date;
    }

    public void setPay_methode(String pay_methode) {
        this.pay_methode = pay_methode;
    }

    public void setPay_status(String pay_status) {
        this.pay_status = pay_status;
    }

    /**
     * Stores the caller's Payment reference without copying it, so later edits through either
     * reference show in both.
     */
    public void setPayment(Payment payment) {
        this.payment = payment;
    }

    public void setPendingPayment_id(String pendingPayment_id) {
        this.pendingPayment_id = pendingPayment_id;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setSender_mobile_number(String sender_mobile_number) {
        this.sender_mobile_number = sender_mobile_number;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Declared after the accessors but initialised to "" at construction like the other fields. An
     * absent "name" key therefore leaves an empty string.
     */
    @SerializedName("name")
    private String name = "";

}
