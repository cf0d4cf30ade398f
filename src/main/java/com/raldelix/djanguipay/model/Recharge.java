/*
 * Holds one recharge record as Gson maps it to and from JSON keys through the @SerializedName
 * annotations, with a plain getter and setter for each field. Most text fields start as empty
 * strings, so a recharge built directly, or read from JSON that lacks those keys, gives "" rather
 * than null. The fields amount, archived, archivename, deleted, pay_date and number have no
 * initializer and stay null until they are set. The two solde getters drop the fraction of the
 * stored doubles, while the setters store exactly what they are given.
 */
package com.raldelix.djanguipay.model;

import com.google.gson.annotations.SerializedName;

public class Recharge {
    /**
     * The amount is kept as text, as it appears in the JSON, and has no default, so getAmount
     * returns null until it is set or read.
     */
    @SerializedName("amount")
    private String amount;

    @SerializedName("archived")
    private String archived;

    @SerializedName("archivename")
    private String archivename;

    @SerializedName("business_client_recharge_id")
    private String business_client_recharge_id = "";

    @SerializedName("business_client_id")
    private String business_client_id = "";

    @SerializedName("business_id")
    private String business_id = "";

    @SerializedName("comment")
    private String comment = "";

    @SerializedName("deleted")
    private String deleted;

    @SerializedName("operator")
    private String operator = "";

    @SerializedName("pay_methode")
    private String  pay_methode = "";

    /**
     * The date is kept as an unparsed string with no default, so callers get null when the JSON
     * has no "pay_date" key.
     */
    @SerializedName("pay_date")
    private String pay_date;

    @SerializedName("status")
    private String status = "";

    @SerializedName("recharge_id")
    private String recharge_id = "";

    @SerializedName("recharge_purpose")
    private String recharge_purpose = "";

    @SerializedName("number")
    private String number;

    @SerializedName("id")
    private String id = "";

    @SerializedName("name")
    private String name = "";

    @SerializedName("user_id")
    private String user_id = "";

    /**
     * Kept at full precision in the field; only getNew_solde drops the fraction.
     */
    @SerializedName("new_solde")
    private double new_solde;

    @SerializedName("old_solde")
    private double old_solde;

    /**
     * A selection flag that Gson also reads and writes under the "isSelected" key, like the data
     * fields; it defaults to false.
     */
    @SerializedName("isSelected")
    private boolean isSelected;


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

    public String getBusiness_id() {
        return business_id;
    }

    public String getComment() {
        return comment;
    }

    public String getDeleted() {
        return deleted;
    }

    public String getNumber() {
        return number;
    }

    public String getOperator() {
        return operator;
    }

    public String getPay_methode() {
        return pay_methode;
    }

    public String getPay_date() {
        return pay_date;
    }

    public String getStatus() {
        return status;
    }

    public String getRecharge_id() {
        return recharge_id;
    }

    public String getRecharge_purpose() {
        return recharge_purpose;
    }

    public String getBusiness_client_recharge_id() {
        return business_client_recharge_id;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUser_id() {
        return user_id;
    }

    /**
     * The cast to int cuts off the fraction toward zero, and the result widens back to double:
     * 1250.75 gives 1250.0 and -3.9 gives -3.0. Values outside the int range clamp to the int
     * limits, so 3.0E9 gives 2147483647.0.
     */
    public double  getNew_solde() {
        return ((int)new_solde);
    }

    /**
     * Truncates in the same way as getNew_solde, so a stored old_solde of 99.99 reads back as
     * 99.0.
     */
    public double getOld_solde() {
        return ((int)old_solde);
    }

    public boolean isSelected() {
        return isSelected;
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

    public void setBusiness_client_recharge_id(String business_client_recharge_id) {
        this.business_client_recharge_id = business_client_recharge_id;
    }

    public void setBusiness_id(String business_id) {
        this.business_id = business_id;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setDeleted(String deleted) {
        this.deleted = deleted;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Stores the value unchanged; setting 12.5 and then calling getNew_solde returns 12.0.
     */
    public void setNew_solde(double new_solde) {
        this.new_solde = new_solde;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setOld_solde(double old_solde) {
        this.old_solde = old_solde;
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

    public void setRecharge_id(String recharge_id) {
        this.recharge_id = recharge_id;
    }

    public void setRecharge_purpose(String recharge_purpose) {
        this.recharge_purpose = recharge_purpose;
    }

    public void setSelected(boolean selected) {
        // The name drops the "is" prefix but writes the same field that isSelected() reads.
        isSelected = selected;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }


}
