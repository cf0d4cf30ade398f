/*
 * Holds one request as Gson maps it to and from JSON, with its own text fields plus a nested
 * Transfer and Payment under the "transfer" and "payment" keys. No field has an initializer, so
 * anything missing from the JSON reads back as null, or as false for isSelected. The getters and
 * setters pass values through as they are.
 */
package com.raldelix.djanguipay.model;

import com.google.gson.annotations.SerializedName;

import data.Transfer;

public class Requet {
    @SerializedName("business_client_id")
    private String business_client_id;

    @SerializedName("comment")
    private String comment;

    @SerializedName("comment_reply")
    private String comment_reply;

    @SerializedName("pay_state")
    private String pay_state;

    @SerializedName("request_date")
    private String request_date;

    /**
     * Gson builds this nested object from the "transfer" JSON value; it stays null when that key
     * is absent.
     */
    @SerializedName("transfer")
    private Transfer transfer;

    @SerializedName("requet_id")
    private String requet_id;

    @SerializedName("name")
    private String name;

    /**
     * A selection flag read and written under the "isSelected" key like the other fields; it
     * defaults to false.
     */
    @SerializedName("isSelected")
    private boolean isSelected;

    @SerializedName("payment")
    private Payment payment;

    /**
     * Both paths return the stored name as it is, so a null, short or long name comes back
     * unchanged.
     */
    public String getName() {
        if(name!=null && name.length()>2){
            return name;
        }
        return name;
    }

    public String getBusiness_client_id() {
        return business_client_id;
    }

    public String getComment() {
        return comment;
    }

    public String getComment_reply() {
        return comment_reply;
    }

    public String getPay_state() {
        return pay_state;
    }

    public Payment getPayment() {
        return payment;
    }

    public String getRequest_date() {
        return request_date;
    }

    public String getRequet_id() {
        return requet_id;
    }

    public Transfer getTransfer() {
        return transfer;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setBusiness_client_id(String business_client_id) {
        this.business_client_id = business_client_id;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setComment_reply(String comment_reply) {
        this.comment_reply = comment_reply;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPay_state(String pay_state) {
        this.pay_state = pay_state;
    }

    public void setPayment(Payment payment) {
        this.payment = payment;
    }

    public void setRequest_date(String request_date) {
        this.request_date = request_date;
    }

    public void setRequet_id(String requet_id) {
        this.requet_id = requet_id;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setTransfer(Transfer transfer) {
        this.transfer = transfer;
    }
}
