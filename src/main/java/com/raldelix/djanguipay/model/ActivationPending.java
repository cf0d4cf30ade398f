/*
 * Holds one pending activation record as Gson reads it from or writes it to JSON, each field bound
 * to a key that matches its name. Apart from two booleans and one int, every value is kept as
 * text, including amounts, dates, counts and the is_daily and is_disable_succeeded flags, so
 * callers parse them themselves. Gson builds instances through the empty constructor, so the field
 * initialisers give defaults for keys the JSON leaves out. Plain getters and setters expose each
 * field with no checks or conversion.
 */
package com.raldelix.djanguipay.model;

import com.google.gson.annotations.SerializedName;

public class ActivationPending {
    /**
     * activated_date has no initialiser, so it stays null when the key is absent, unlike
     * my_expired_date just below.
     */
    @SerializedName("activated_date")
    private String activated_date;
    /**
     * Fields initialised here read as an empty string instead of null when the JSON omits them,
     * but an explicit null in the JSON still overwrites the default.
     */
    @SerializedName("my_expired_date")
    private String my_expired_date = "";
    @SerializedName("client_typ")
    private String client_typ = "";
    @SerializedName("agency_name")
    private String agency_name = "";
    @SerializedName("agent_name")
    private String agent_name = "";
    /**
     * amount is text, so a sum or comparison has to parse it first; it is null when the key is
     * absent.
     */
    @SerializedName("amount")
    private String amount;
    @SerializedName("bouquet_id")
    private String bouquet_id;
    @SerializedName("bouquet_name")
    private String bouquet_name;
    @SerializedName("business_agency_key")
    private String business_agency_key = "";
    @SerializedName("business_client_activation_id")
    private String business_client_activation_id = "";
    @SerializedName("cancellator_name")
    private String cancellator_name;
    @SerializedName("cancellation_date")
    private String cancellation_date;
    @SerializedName("client_carte_id")
    private String client_carte_id;
    @SerializedName("client_name")
    private String client_name;
    @SerializedName("client_id")
    private String client_id;
    @SerializedName("client_phone")
    private String client_phone = "";
    @SerializedName("created_at")
    private String created_at;
    /**
     * is_daily is a string, not a boolean, so whatever text the JSON holds is kept as is and
     * callers compare it themselves.
     */
    @SerializedName("is_daily")
    private String is_daily;
    /**
     * is_activated is a primitive boolean, so an absent key reads as false and a JSON null leaves
     * the current value unchanged.
     */
    @SerializedName("is_activated")
    private boolean is_activated;
    @SerializedName("is_disable_succeeded")
    private String is_disable_succeeded;
    @SerializedName("my_start_time_date")
    private String my_start_time_date;
    @SerializedName("status")
    private String status = "";
    /**
     * index_buffer starts at -1, not 0, when absent from the JSON and until setIndex_buffer is
     * called.
     */
    @SerializedName("index_buffer")
    private int index_buffer = -1;
    /**
     * isSelected is serialized with the rest, so a value set through setSelected is written out
     * when the object is turned back into JSON.
     */
    @SerializedName("isSelected")
    private boolean isSelected;
    /**
     * pay_amount and pay_date are separate from amount and created_at and have no defaults, so
     * each is null until set or read from JSON.
     */
    @SerializedName("pay_amount")
    private String pay_amount;
    @SerializedName("pay_date")
    private String pay_date;
    @SerializedName("pay_methode")
    private String pay_methode = "";
    @SerializedName("number_of_month")
    private String number_of_month;
    /**
     * The four myDevice fields use camelCase JSON keys, unlike the snake_case keys above.
     */
    @SerializedName("myDeviceName")
    private String myDeviceName;
    @SerializedName("myDeviceProduct")
    private String myDeviceProduct;
    @SerializedName("myDevicesdk")
    private String myDevicesdk;
    @SerializedName("myDeviceModel")
    private String myDeviceModel;

    public ActivationPending() {
    }

    public String getActivated_date() {
        return activated_date;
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

    public String getBouquet_id() {
        return bouquet_id;
    }

    public String getBouquet_name() {
        return bouquet_name;
    }

    public String getBusiness_agency_key() {
        return business_agency_key;
    }

    public String getBusiness_client_activation_id() {
        return business_client_activation_id;
    }

    public String getCancellation_date() {
        return cancellation_date;
    }

    public String getCancellator_name() {
        return cancellator_name;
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

    public String getClient_phone() {
        return client_phone;
    }

    public String getClient_typ() {
        return client_typ;
    }

    public String getCreated_at() {
        return created_at;
    }

    /**
     * Returns -1 when no index was given.
     */
    public int getIndex_buffer() {
        return index_buffer;
    }

    public String getIs_daily() {
        return is_daily;
    }

    public String getIs_disable_succeeded() {
        return is_disable_succeeded;
    }

    public String getMyDeviceModel() {
        return myDeviceModel;
    }

    public String getMyDeviceName() {
        return myDeviceName;
    }

    public String getMyDeviceProduct() {
        return myDeviceProduct;
    }

    public String getMyDevicesdk() {
        return myDevicesdk;
    }

    /**
     * Returns an empty string rather than null when the JSON had no my_expired_date key.
     */
    public String getMy_expired_date() {
        return my_expired_date;
    }

    public String getMy_start_time_date() {
        return my_start_time_date;
    }

    public String getNumber_of_month() {
        return number_of_month;
    }

    public String getPay_amount() {
        return pay_amount;
    }

    public String getPay_date() {
        return pay_date;
    }

    public String getPay_methode() {
        return pay_methode;
    }

    public String getStatus() {
        return status;
    }

    /**
     * The doubled prefix follows the JavaBeans boolean pattern on the field name is_activated;
     * Gson maps by field, so this name does not affect the JSON key.
     */
    public boolean isIs_activated() {
        return is_activated;
    }

    /**
     * isSelected and setSelected form the bean property selected, while the JSON key stays
     * isSelected from the field annotation.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setActivated_date(String activated_date) {
        this.activated_date = activated_date;
    }

    public void setAgency_name(String agency_name) {
        this.agency_name = agency_name;
    }

    public void setAgent_name(String agent_name) {
        this.agent_name = agent_name;
    }

    /**
     * No validation: any text, null included, is stored as given.
     */
    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setBouquet_id(String bouquet_id) {
        this.bouquet_id = bouquet_id;
    }

    public void setBouquet_name(String bouquet_name) {
        this.bouquet_name = bouquet_name;
    }

    public void setBusiness_agency_key(String business_agency_key) {
        this.business_agency_key = business_agency_key;
    }

    public void setBusiness_client_activation_id(String business_client_activation_id) {
        this.business_client_activation_id = business_client_activation_id;
    }

    public void setCancellation_date(String cancellation_date) {
        this.cancellation_date = cancellation_date;
    }

    public void setCancellator_name(String cancellator_name) {
        this.cancellator_name = cancellator_name;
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

    public void setClient_phone(String client_phone) {
        this.client_phone = client_phone;
    }

    public void setClient_typ(String client_typ) {
        this.client_typ = client_typ;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    /**
     * Accepts any int, including negatives other than the -1 default, without range checks.
     */
    public void setIndex_buffer(int index_buffer) {
        this.index_buffer = index_buffer;
    }

    public void setIs_activated(boolean is_activated) {
        this.is_activated = is_activated;
    }

    public void setIs_daily(String is_daily) {
        this.is_daily = is_daily;
    }

    public void setIs_disable_succeeded(String is_disable_succeeded) {
        this.is_disable_succeeded = is_disable_succeeded;
    }

    public void setMyDeviceModel(String myDeviceModel) {
        this.myDeviceModel = myDeviceModel;
    }

    public void setMyDeviceName(String myDeviceName) {
        this.myDeviceName = myDeviceName;
    }

    public void setMyDeviceProduct(String myDeviceProduct) {
        this.myDeviceProduct = myDeviceProduct;
    }

    public void setMyDevicesdk(String myDevicesdk) {
        this.myDevicesdk = myDevicesdk;
    }

    public void setMy_expired_date(String my_expired_date) {
        this.my_expired_date = my_expired_date;
    }

    public void setMy_start_time_date(String my_start_time_date) {
        this.my_start_time_date = my_start_time_date;
    }

    public void setNumber_of_month(String number_of_month) {
        this.number_of_month = number_of_month;
    }

    public void setPay_amount(String pay_amount) {
        this.pay_amount = pay_amount;
    }

    public void setPay_date(String pay_date) {
        this.pay_date = pay_date;
    }

    public void setPay_methode(String pay_methode) {
        this.pay_methode = pay_methode;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Passing null here replaces the empty-string default.
     */
    public void setStatus(String status) {
        this.status = status;
    }
}
