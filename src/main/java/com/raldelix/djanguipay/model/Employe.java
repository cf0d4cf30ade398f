/*
 * Holds one employee account record that Gson reads from and writes to JSON. Each private field is
 * bound to a JSON key by its @SerializedName annotation, and the getters and setters read and
 * assign those fields with no checking or copying. When Gson builds the object through the empty
 * constructor and then fills the matching keys, any field with an initializer keeps that value if
 * its key is absent. The record nests lists of Client objects and several lists of ids, and its
 * selection flag is annotated like every other field, so it travels with the JSON too.
 */
package com.raldelix.djanguipay.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A mutable bean whose state is only what was last deserialized or set. No method derives one
 * field from another or checks that related fields agree.
 */
public class Employe {

    @SerializedName("key")
    private String key;
    @SerializedName("payment_mode")
    private String payment_mode;
    /**
     * The blocked flag is a String, not a boolean, so any test of it has to compare text. It stays
     * null until it is set or read from JSON.
     */
    @SerializedName("is_tmp_blocked")
    private String is_tmp_blocked;
    @SerializedName("employe_index")
    private int employe_index;

    /**
     * Starts at -1. A record read from JSON with no import_index key therefore keeps -1 rather
     * than the int default of 0, and a value of -1 can mark "no import index" for readers.
     */
    @SerializedName("import_index")
    private int import_index = -1;
    /**
     * The JSON key is the capitalised "Phone", unlike the snake_case keys around it. The key text
     * must match the incoming JSON exactly, case included, or the field stays null.
     */
    @SerializedName("Phone")
    private String Phone;
    /**
     * business_id and business_key start as empty strings, so a missing key leaves "" rather than
     * null. By default Gson writes these "" values on output, while it omits String fields that
     * are still null.
     */
    @SerializedName("business_id")
    private String business_id = "";
    @SerializedName("business_key")
    private String business_key = "";
    @SerializedName("gcm_registration_id")
    private String gcm_registration_id;
    @SerializedName("sms_destination")
    private String sms_destination;

    @SerializedName("employe_id")
    private String employe_id;
    @SerializedName("employe_typ")
    private String employe_typ;

    @SerializedName("created_by")
    private String created_by;


    /**
     * Both the field and its JSON key are named businessAgency_id, but the accessors are
     * getAgency_id and setAgency_id.
     */
    @SerializedName("businessAgency_id")
    private ArrayList<String> businessAgency_id;


    @SerializedName("business_bouquet_id")
    private ArrayList<String> business_bouquet_id;

    /**
     * Primitive booleans default to false, so a missing is_dealer or is_admin key reads the same
     * as an explicit false.
     */
    @SerializedName("is_dealer")
    private boolean is_dealer;
    @SerializedName("is_admin")
    private boolean is_admin;

    @SerializedName("business_agency_special_id")
    private String business_agency_special_id;

    @SerializedName("business_agency_key")
    private String business_agency_key;
    @SerializedName("business_agency_name")
    private String business_agency_name;

    /**
     * The elements are typed as Object, so Gson turns each JSON element into a generic value such
     * as a String, Double, list or map. Readers must check the element type before casting.
     */
    @SerializedName("business_agency_keys")
    private ArrayList<Object> business_agency_keys;

    @SerializedName("business_topic")
    private String business_topic;
    @SerializedName("business_purpose")
    private String business_purpose;


    /**
     * These list fields are public and also have accessors. Code can reach the same list instance
     * either way, and a change through one path is seen by the other.
     */
    @SerializedName("clients")
    public ArrayList<Client> clients;
    @SerializedName("clients_deleted")
    public ArrayList<Client> clients_deleted;

    /**
     * An int that defaults to 0 when the key is absent.
     */
    @SerializedName("unreadCount")
    private int unreadCount;

    @SerializedName("client_id")
    private ArrayList<String> client_id;

    /**
     * The selection flag is annotated like the data fields. Serializing a selected record
     * therefore writes "isSelected": true into the JSON.
     */
    @SerializedName("isSelected")
    private boolean isSelected;

    public String getIs_tmp_blocked() {
        return is_tmp_blocked;
    }

    public void setIs_tmp_blocked(String is_tmp_blocked) {
        this.is_tmp_blocked = is_tmp_blocked;
    }

    public String getSms_destination() {
        return sms_destination;
    }

    public void setSms_destination(String sms_destination) {
        this.sms_destination = sms_destination;
    }

    /**
     * The archived and deleted markers are Strings, not booleans, and they default to null when
     * absent.
     */
    @SerializedName("archived")
    private String archived;
    @SerializedName("archivename")
    private String archivename;
    @SerializedName("deleted")
    private String deleted;

    @SerializedName("is_for_agency")
    private boolean is_for_agency;
    @SerializedName("is_4_7hotbet")
    private boolean is_4_7hotbet;




    @SerializedName("userName")
    private String userName;

    @SerializedName("passWord")
    private String passWord;

    @SerializedName("firstName")
    private String firstName;

    /**
     * The JSON key is spelled "lastNam", matching the field name. Incoming JSON must use this
     * exact spelling for the last name to be filled.
     */
    @SerializedName("lastNam")
    private String lastNam;
    @SerializedName("photo_filename")
    private String photo_filename;

    /**
     * An empty no-argument constructor. Gson can use it, which lets the field initializers (-1 and
     * "") take effect before the JSON values are applied.
     */
    public Employe() { ;
    }

    /**
     * Returns the stored businessAgency_id list itself, so adding to or removing from the result
     * changes this record.
     */
    public ArrayList<String> getAgency_id() {
        return businessAgency_id;
    }

    public String getArchived() {
        return archived;
    }

    public String getArchivename() {
        return archivename;
    }

    public String getBusiness_agency_key() {
        return business_agency_key;
    }

    public ArrayList<Object> getBusiness_agency_keys() {
        return business_agency_keys;
    }

    public String getBusiness_agency_name() {
        return business_agency_name;
    }

    public String getBusiness_agency_special_id() {
        return business_agency_special_id;
    }

    public String getBusiness_id() {
        return business_id;
    }

    public String getBusiness_key() {
        return business_key;
    }

    public String getBusiness_purpose() {
        return business_purpose;
    }

    public String getBusiness_topic() {
        return business_topic;
    }

    public ArrayList<String> getClient_id() {
        return client_id;
    }

    public ArrayList<Client> getClients() {
        return clients;
    }

    public ArrayList<Client> getClients_deleted() {
        return clients_deleted;
    }

    public String getCreated_by() {
        return created_by;
    }

    public String getDeleted() {
        return deleted;
    }

    public String getEmploye_id() {
        return employe_id;
    }

    public int getEmploye_index() {
        return employe_index;
    }

    public String getEmploye_typ() {
        return employe_typ;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getGcm_registration_id() {
        return gcm_registration_id;
    }

    /**
     * Returns -1 unless an import index was read from JSON or set.
     */
    public int getImport_index() {
        return import_index;
    }

    public String getKey() {
        return key;
    }

    public String getLastNam() {
        return lastNam;
    }

    public String getPassWord() {
        return passWord;
    }

    public String getPayment_mode() {
        return payment_mode;
    }

    public String getPhone() {
        return Phone;
    }

    public String getPhoto_filename() {
        return photo_filename;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public String getUserName() {
        return userName;
    }

    public ArrayList<String> getbusiness_bouquet_id() {
        return business_bouquet_id;
    }

    public boolean isIs_4_7hotbet() {
        return is_4_7hotbet;
    }

    public boolean isIs_admin() {
        return is_admin;
    }

    public boolean isIs_dealer() {
        return is_dealer;
    }

    public boolean isIs_for_agency() {
        return is_for_agency;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Stores the caller's list reference, so later changes the caller makes to that list show up
     * here.
     */
    public void setAgency_id(ArrayList<String> businessAgency_id) {
        this.businessAgency_id = businessAgency_id;
    }

    public void setArchived(String archived) {
        this.archived = archived;
    }

    public void setArchivename(String archivename) {
        this.archivename = archivename;
    }

    public void setBusiness_agency_key(String business_agency_key) {
        this.business_agency_key = business_agency_key;
    }

    public void setBusiness_agency_keys(ArrayList<Object> business_agency_keys) {
        this.business_agency_keys = business_agency_keys;
    }

    public void setBusiness_agency_name(String business_agency_name) {
        this.business_agency_name = business_agency_name;
    }

    public void setBusiness_agency_special_id(String business_agency_special_id) {
        this.business_agency_special_id = business_agency_special_id;
    }

    public void setBusiness_id(String business_id) {
        this.business_id = business_id;
    }

    public void setBusiness_key(String business_key) {
        this.business_key = business_key;
    }

    public void setBusiness_purpose(String business_purpose) {
        this.business_purpose = business_purpose;
    }

    public void setBusiness_topic(String business_topic) {
        this.business_topic = business_topic;
    }

    public void setClient_id(ArrayList<String> client_id) {
        this.client_id = client_id;
    }

    /**
     * Replaces the reference held in the public clients field; the list is not copied.
     */
    public void setClients(ArrayList<Client> clients) {
        this.clients = clients;
    }

    public void setClients_deleted(ArrayList<Client> clients_deleted) {
        this.clients_deleted = clients_deleted;
    }

    public void setCreated_by(String created_by) {
        this.created_by = created_by;
    }

    public void setDeleted(String deleted) {
        this.deleted = deleted;
    }

    public void setEmploye_id(String employe_id) {
        this.employe_id = employe_id;
    }

    public void setEmploye_index(int employe_index) {
        this.employe_index = employe_index;
    }

    public void setEmploye_typ(String employe_typ) {
        this.employe_typ = employe_typ;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setGcm_registration_id(String gcm_registration_id) {
        this.gcm_registration_id = gcm_registration_id;
    }

    /**
     * Overwrites the -1 default, including with -1 itself.
     */
    public void setImport_index(int import_index) {
        this.import_index = import_index;
    }

    public void setIs_4_7hotbet(boolean is_4_7hotbet) {
        this.is_4_7hotbet = is_4_7hotbet;
    }

    public void setIs_admin(boolean is_admin) {
        this.is_admin = is_admin;
    }

    public void setIs_dealer(boolean is_dealer) {
        this.is_dealer = is_dealer;
    }

    public void setIs_for_agency(boolean is_for_agency) {
        this.is_for_agency = is_for_agency;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLastNam(String lastNam) {
        this.lastNam = lastNam;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public void setPayment_mode(String payment_mode) {
        this.payment_mode = payment_mode;
    }

    /**
     * The parameter differs from the field only in case, so the assignment without "this." still
     * targets the capitalised Phone field.
     */
    public void setPhone(String phone) {
        Phone = phone;
    }

    public void setPhoto_filename(String photo_filename) {
        this.photo_filename = photo_filename;
    }

    /**
     * Changes only the local selection state. It becomes part of the JSON the next time the record
     * is serialized.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * The lowercase "b" in this setter and its getter differs from the other accessors, but both
     * still work on the business_bouquet_id field.
     */
    public void setbusiness_bouquet_id(ArrayList<String> business_bouquet_id) {
        this.business_bouquet_id = business_bouquet_id;
    }
}
