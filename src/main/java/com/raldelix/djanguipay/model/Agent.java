/*
 * Carries one agent's account data as Gson maps it to and from JSON, including login fields, flags
 * and two nested lists of Client objects. Each field uses the JSON key named in its annotation,
 * such as the capitalised Phone and the lastNam spelling. Only key has a default; every other
 * field stays null or false until set or read from JSON.
 */
package com.raldelix.djanguipay.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Agent {

    @SerializedName("agent_id")
    private String agent_id;
    @SerializedName("userName")
    private String userName;
    @SerializedName("firstName")
    private String firstName;
    @SerializedName("lastNam")
    private String lastNam;
    @SerializedName("passWord")
    private String passWord;
    /**
     * clients and clients_deleted are public as well as exposed through accessors, so code can
     * replace or change them directly; Gson fills them with Client objects from nested JSON
     * arrays.
     */
    @SerializedName("clients")
    public ArrayList<Client> clients;
    @SerializedName("clients_deleted")
    public ArrayList<Client> clients_deleted;
    @SerializedName("archivename")
    private String archivename;
    /**
     * archived and deleted are strings, not booleans, so their meaning depends on the text the
     * JSON holds.
     */
    @SerializedName("archived")
    private String archived;
    @SerializedName("deleted")
    private String deleted;
    @SerializedName("Phone")
    private String Phone;
    @SerializedName("isSelected")
    private boolean isSelected;
    @SerializedName("is_admin")
    private boolean is_admin;
    @SerializedName("key")
    private String key = "";

    public Agent() {
    }

    public String getAgent_id() {
        return agent_id;
    }

    public String getArchived() {
        return archived;
    }

    public String getArchivename() {
        return archivename;
    }

    /**
     * Returns the live list, not a copy, so adding or removing through it changes this agent; it
     * is null when the JSON had no clients key.
     */
    public ArrayList<Client> getClients() {
        return clients;
    }

    public ArrayList<Client> getClients_deleted() {
        return clients_deleted;
    }

    public String getDeleted() {
        return deleted;
    }

    public String getFirstName() {
        return firstName;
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

    public String getPhone() {
        return Phone;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isIs_admin() {
        return is_admin;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setAgent_id(String agent_id) {
        this.agent_id = agent_id;
    }

    public void setArchived(String archived) {
        this.archived = archived;
    }

    public void setArchivename(String archivename) {
        this.archivename = archivename;
    }

    public void setClients(ArrayList<Client> clients) {
        this.clients = clients;
    }

    public void setClients_deleted(ArrayList<Client> clients_deleted) {
        this.clients_deleted = clients_deleted;
    }

    public void setDeleted(String deleted) {
        this.deleted = deleted;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setIs_admin(boolean is_admin) {
        this.is_admin = is_admin;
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

    /**
     * Writes the capitalised Phone field, which the lower-case parameter does not shadow.
     */
    public void setPhone(String phone) {
        Phone = phone;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
