/*
 * Holds one client or business account record as a plain data object that Gson maps to and from
 * JSON, with each field's JSON key fixed by its @SerializedName annotation. Callers fill it either
 * through Gson or through the setters, and read it back through the getters. No method checks a
 * value or links one field to another. It nests other records: a ChatTopic, a list of topics,
 * Payment and Recharge lists, a BusinessExtraInfos object and further Client objects for
 * affiliated accounts, so one parsed object can carry a whole tree. Three balance getters truncate
 * their amounts to whole numbers, while every other getter returns its field unchanged.
 */
package com.raldelix.djanguipay.model;

import model.ChatTopic;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Has only the implicit no-argument constructor, so Gson can build an instance with the field
 * initializers run before JSON values are applied. A key missing from the JSON therefore leaves
 * its field at that initial value: an empty string for the first six strings, null for other
 * references, and false or zero for primitives.
 */
public class Client {
	/**
	 * Only the first six string fields start as empty strings; every other reference field starts
	 * as null, so callers must handle both. With Gson's default settings a null field is left out
	 * of the output, while an empty string is written as "".
	 */
	@SerializedName("business_phone")
	private String business_phone = "";
	@SerializedName("client_id")
	private String client_id = "";
	@SerializedName("local_db_id")
	private String local_db_id = "";
	@SerializedName("key")
	private String key = "";
	@SerializedName("business_id")
	private String business_id = "";
	@SerializedName("user_id")
	private String user_id = "";
	/**
	 * Each key here is spelled the same as its field, so the annotation mainly pins the JSON key,
	 * and renaming the Java field later will not change the JSON format.
	 */
	@SerializedName("affiliated_business_client_id")
	private String affiliated_business_client_id;
	@SerializedName("business_key")
	private String business_key;
	@SerializedName("name")
	private String name;
	@SerializedName("register_commerce")
	private String register_commerce;
	@SerializedName("phone")
	private String phone;
	@SerializedName("email")
	private String email;
	@SerializedName("address")
	private String address;
	@SerializedName("city")
	private String city;
	/**
	 * The boolean and number fields from here on are primitives, so a missing key or a
	 * never-called setter reads as false or 0 and cannot be told apart from an explicit false or
	 * 0.
	 */
	@SerializedName("is_card_id_valid")
	private boolean is_card_id_valid;
	@SerializedName("serialNumber")
	private String serialNumber;
	@SerializedName("marchandPin")
	private String marchandPin;
	@SerializedName("mobileMoneyNumber")
	private String mobileMoneyNumber;
	@SerializedName("username")
	private String username;
	/**
	 * The password_old field is reached through two getter and setter pairs,
	 * getPasswordOld/setPasswordOld and getPassword_old/setPassword_old, which read and write the
	 * same value.
	 */
	@SerializedName("password")
	private String password;
	@SerializedName("password_old")
	private String password_old;
	@SerializedName("old_phone")
	private String old_phone;
	@SerializedName("used_id")
	private String used_id;
	/**
	 * Stored with its full fraction; getSolde_actuel returns a truncated copy of it, so the field
	 * and the getter can differ.
	 */
	@SerializedName("solde_actuel")
	private double solde_actuel;
	@SerializedName("montant_commission_actuel")
	private double montant_commission_actuel;
	@SerializedName("montant_commission_old")
	private double montant_commission_old;
	@SerializedName("montant_commission_actuel_djangui")
	private double montant_commission_actuel_djangui;
	/**
	 * The key is the capitalized "Commission", matching the field name. Gson matches keys
	 * case-sensitively by default, so a lowercase "commission" key in the JSON would leave this
	 * field at 0.
	 */
	@SerializedName("Commission")
	private double Commission;
	@SerializedName("superAgentCommission")
	private double superAgentCommission;
	@SerializedName("subscription_date")
	private String subscription_date;
	@SerializedName("entry_date")
	private String entry_date;
	@SerializedName("payment_mode")
	private String payment_mode;
	@SerializedName("company_payment_mode")
	private String company_payment_mode;
	@SerializedName("position_Latitude")
	private String position_Latitude;
	@SerializedName("position_Longitude")
	private String position_Longitude;
	@SerializedName("topic")
	private ChatTopic topic;
	/**
	 * Public and also exposed through getTopics/setTopics, so direct field access and the
	 * accessors reach the same list. This list is independent of the single topic field above.
	 */
	@SerializedName("topics")
	public ArrayList<ChatTopic> topics;
	@SerializedName("business_topic")
	private String business_topic;
	/**
	 * Active and deleted payments sit in two separate lists, and no method here moves entries
	 * between them, so callers must keep the two consistent themselves.
	 */
	@SerializedName("payments")
	public ArrayList<Payment> payments;
	@SerializedName("payments_deleted")
	public ArrayList<Payment> payments_deleted;
	@SerializedName("recharges")
	public ArrayList<Recharge> recharges;
	@SerializedName("usageTypStr")
	private String usageTypStr;
	/**
	 * The numeric usageTyp and the text usageTypStr are stored separately, and neither setter
	 * updates the other.
	 */
	@SerializedName("usageTyp")
	private int usageTyp;
	@SerializedName("isSuperAgent")
	private boolean isSuperAgent;
	@SerializedName("isRegistrationFeesPaid")
	private boolean isRegistrationFeesPaid;
	@SerializedName("isCollectAgent")
	private boolean isCollectAgent;
	@SerializedName("isAccountValidated")
	private boolean isAccountValidated;
	@SerializedName("isNewIDCheckValid")
	private boolean isNewIDCheckValid;
	@SerializedName("isAccountDisable")
	private boolean isAccountDisable;
	@SerializedName("isCreatedBySuperAgent")
	private boolean isCreatedBySuperAgent;
	@SerializedName("isCreatedByUser")
	private boolean isCreatedByUser;
	@SerializedName("created_date")
	private String created_date;
	@SerializedName("contribution_amount")
	private String contribution_amount;
	@SerializedName("contribution_frequency")
	private String contribution_frequency;
	@SerializedName("assurancy_id")
	private String assurancy_id;
	@SerializedName("old_name")
	private String old_name;
	@SerializedName("new_name")
	private String new_name;
	@SerializedName("businessExtraInfos")
	private BusinessExtraInfos businessExtraInfos;
	@SerializedName("password_last_change_date")
	private String password_last_change_date;
	@SerializedName("transaction_pin_last_change_date")
	private String transaction_pin_last_change_date;
	@SerializedName("phone_last_change_date")
	private String phone_last_change_date;
	@SerializedName("name_last_change_date")
	private String name_last_change_date;

	/**
	 * Each element is a full Client that can hold its own affiliatedClients list, so Gson fills
	 * nested affiliates to whatever depth the JSON contains.
	 */
	@SerializedName("affiliatedClients")
	public ArrayList<Client> affiliatedClients;

	/**
	 * The deleted and archived flags are kept as text, not booleans, so whatever string the JSON
	 * sends is stored as is and must be compared as a string.
	 */
	@SerializedName("deleted")
	private String deleted;

	@SerializedName("card_id_1_url")
	private String card_id_1_url;
	@SerializedName("card_id_1_info")
	private String card_id_1_info;
	@SerializedName("card_id_2_url")
	private String card_id_2_url;
	@SerializedName("card_id_2_info")
	private String card_id_2_info;
	@SerializedName("is4ExternalUsage")
	private boolean is4ExternalUsage;
	@SerializedName("transaction_pin_old")
	private String transaction_pin_old;
	@SerializedName("is_4_7hotbet")
	private boolean is_4_7hotbet;

	@SerializedName("transaction_pin")
	private String transaction_pin;
	@SerializedName("archived")
	private String archived;
	@SerializedName("archivename")
	private String archivename;
	@SerializedName("is_affiliated_paid")
	private boolean is_affiliated_paid;
	/**
	 * Annotated like the other fields, so isSelected and unreadCount are also written to and read
	 * from JSON.
	 */
	@SerializedName("isSelected")
	private boolean isSelected;
	@SerializedName("unreadCount")
	private int unreadCount;

	/**
	 * The wait times are kept as raw strings with no parsing or unit handling here.
	 */
	@SerializedName("retrait_wait_time")
	private String retrait_wait_time;
	@SerializedName("depot_wait_time")
	private String depot_wait_time;

	/**
	 * Each plain getter returns the field reference directly. For the lists, the caller therefore
	 * gets the live list held by this object, and adding to or removing from it changes this
	 * Client.
	 */
	public String getAddress() {
		return address;
	}

	public ArrayList<Client> getAffiliatedClients() {
		return affiliatedClients;
	}

	public String getAffiliated_business_client_id() {
		return affiliated_business_client_id;
	}

	public String getArchived() {
		return archived;
	}

	public String getArchivename() {
		return archivename;
	}

	public String getAssurancy_id() {
		return assurancy_id;
	}

	public BusinessExtraInfos getBusinessExtraInfos() {
		return businessExtraInfos;
	}

	public String getBusiness_id() {
		return business_id;
	}

	public String getBusiness_key() {
		return business_key;
	}

	public String getBusiness_phone() {
		return business_phone;
	}

	public String getBusiness_topic() {
		return business_topic;
	}

	public String getCard_id_1_info() {
		return card_id_1_info;
	}

	public String getCard_id_1_url() {
		return card_id_1_url;
	}

	public String getCard_id_2_info() {
		return card_id_2_info;
	}

	public String getCard_id_2_url() {
		return card_id_2_url;
	}

	public String getCity() {
		return city;
	}

	public String getClient_id() {
		return client_id;
	}

	public double getCommission() {
		return Commission;
	}

	public String getCompany_payment_mode() {
		return company_payment_mode;
	}

	public String getContribution_amount() {
		return contribution_amount;
	}

	public String getContribution_frequency() {
		return contribution_frequency;
	}

	public String getCreated_date() {
		return created_date;
	}

	public String getDeleted() {
		return deleted;
	}

	public String getDepot_wait_time() {
		return depot_wait_time;
	}

	public String getEmail() {
		return email;
	}

	public String getEntry_date() {
		return entry_date;
	}

	/**
	 * Uses a get prefix rather than is for a boolean, unlike the other flag accessors, so tools
	 * that look for isX on booleans will not pair it with setIs_4_7hotbet.
	 */
	public boolean getIs_4_7hotbet() {
		return this.is_4_7hotbet;
	}

	public String getKey() {
		return key;
	}

	public String getLocal_db_id() {
		return local_db_id;
	}

	public String getMarchandPin() {
		return marchandPin;
	}

	public String getMobileMoneyNumber() {
		return mobileMoneyNumber;
	}

	/**
	 * The stored amount is cast to int and widened back to double, dropping the fraction toward
	 * zero. For example, 1234.75 returns 1234.0 and -5.9 returns -5.0. A value above 2147483647
	 * returns 2147483647.0, and NaN returns 0.0.
	 */
	public double getMontant_commission_actuel() {
		return (int) montant_commission_actuel;
	}

	/**
	 * Truncates in the same way: 87.6 is stored but 87.0 is returned, while the field keeps 87.6
	 * for serialization.
	 */
	public double getMontant_commission_actuel_djangui() {
		return (int) montant_commission_actuel_djangui;
	}

	/**
	 * Unlike the two getters above, this one returns the stored amount with its fraction intact.
	 */
	public double getMontant_commission_old() {
		return montant_commission_old;
	}

	public String getName() {
		return name;
	}

	public String getName_last_change_date() {
		return name_last_change_date;
	}

	public String getNew_name() {
		return new_name;
	}

	public String getOld_name() {
		return old_name;
	}

	public String getOld_phone() {
		return old_phone;
	}

	public String getPassword() {
		return password;
	}

	/**
	 * Returns the same field as getPassword_old below; the two names are interchangeable.
	 */
	public String getPasswordOld() {
		return password_old;
	}

	public String getPassword_last_change_date() {
		return password_last_change_date;
	}

	/**
	 * Reads password_old, the same field getPasswordOld reads.
	 */
	public String getPassword_old() {
		return password_old;
	}

	public String getPayment_mode() {
		return payment_mode;
	}

	public ArrayList<Payment> getPayments() {
		return payments;
	}

	public ArrayList<Payment> getPayments_deleted() {
		return payments_deleted;
	}

	public String getPhone() {
		return phone;
	}

	public String getPhone_last_change_date() {
		return phone_last_change_date;
	}

	public String getPosition_Latitude() {
		return position_Latitude;
	}

	public String getPosition_Longitude() {
		return position_Longitude;
	}

	public ArrayList<Recharge> getRecharges() {
		return recharges;
	}

	public String getRegister_commerce() {
		return register_commerce;
	}

	public String getRetrait_wait_time() {
		return retrait_wait_time;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	/**
	 * The balance is truncated through an int cast. For example, 999.99 comes back as 999.0, so
	 * any comparison against a fractional threshold sees the lower whole number.
	 */
	public double getSolde_actuel() {
		return (int) solde_actuel;
	}

	public String getSubscription_date() {
		return subscription_date;
	}

	/**
	 * Returned exactly as stored, with no truncation, like getCommission.
	 */
	public double getSuperAgentCommission() {
		return superAgentCommission;
	}

	public ChatTopic getTopic() {
		return topic;
	}

	public ArrayList<ChatTopic> getTopics() {
		return topics;
	}

	public String getTransaction_pin() {
		return transaction_pin;
	}

	public String getTransaction_pin_last_change_date() {
		return transaction_pin_last_change_date;
	}

	public String getTransaction_pin_old() {
		return transaction_pin_old;
	}

	/**
	 * Plain int counter with no bounds kept here. It starts at 0 and takes whatever the setter or
	 * JSON supplies, including negative values.
	 */
	public int getUnreadCount() {
		return this.unreadCount;
	}

	public int getUsageTyp() {
		return usageTyp;
	}

	public String getUsageTypStr() {
		return usageTypStr;
	}

	public String getUsed_id() {
		return used_id;
	}

	public String getUser_id() {
		return user_id;
	}

	public String getUsername() {
		return username;
	}

	/**
	 * The boolean getters return false whenever the flag was never set and the JSON lacked its
	 * key.
	 */
	public boolean isAccountDisable() {
		return isAccountDisable;
	}

	public boolean isAccountValidated() {
		return isAccountValidated;
	}

	public boolean isCollectAgent() {
		return isCollectAgent;
	}

	public boolean isCreatedBySuperAgent() {
		return isCreatedBySuperAgent;
	}

	public boolean isCreatedByUser() {
		return isCreatedByUser;
	}

	public boolean isIs4ExternalUsage() {
		return is4ExternalUsage;
	}

	public boolean isIs_affiliated_paid() {
		return is_affiliated_paid;
	}

	public boolean isIs_card_id_valid() {
		return is_card_id_valid;
	}

	public boolean isNewIDCheckValid() {
		return isNewIDCheckValid;
	}

	public boolean isRegistrationFeesPaid() {
		return isRegistrationFeesPaid;
	}

	public boolean isSelected() {
		return this.isSelected;
	}

	public boolean isSuperAgent() {
		return isSuperAgent;
	}

	/**
	 * None of the setters validate their input. Reference setters accept null, which replaces even
	 * the empty-string defaults of the first six fields.
	 */
	public void setAccountDisable(boolean isAccountDisable) {
		this.isAccountDisable = isAccountDisable;
	}

	public void setAccountValidated(boolean isAccountValidated) {
		this.isAccountValidated = isAccountValidated;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * Stores the caller's list reference itself, so later changes the caller makes to that list
	 * appear in this Client and in its serialized output.
	 */
	public void setAffiliatedClients(ArrayList<Client> affiliatedClients) {
		this.affiliatedClients = affiliatedClients;
	}

	public void setAffiliated_business_client_id(String affiliated_business_client_id) {
		this.affiliated_business_client_id = affiliated_business_client_id;
	}

	public void setArchived(String archived) {
		this.archived = archived;
	}

	public void setArchivename(String archivename) {
		this.archivename = archivename;
	}

	public void setAssurancy_id(String assurancy_id) {
		this.assurancy_id = assurancy_id;
	}

	public void setBusinessExtraInfos(BusinessExtraInfos businessExtraInfos) {
		this.businessExtraInfos = businessExtraInfos;
	}

	public void setBusiness_id(String business_id) {
		this.business_id = business_id;
	}

	public void setBusiness_key(String business_key) {
		this.business_key = business_key;
	}

	public void setBusiness_phone(String business_phone) {
		this.business_phone = business_phone;
	}

	public void setBusiness_topic(String business_topic) {
		this.business_topic = business_topic;
	}

	public void setCard_id_1_info(String card_id_1_info) {
		this.card_id_1_info = card_id_1_info;
	}

	public void setCard_id_1_url(String card_id_1_url) {
		this.card_id_1_url = card_id_1_url;
	}

	public void setCard_id_2_info(String card_id_2_info) {
		this.card_id_2_info = card_id_2_info;
	}

	public void setCard_id_2_url(String card_id_2_url) {
		this.card_id_2_url = card_id_2_url;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setClient_id(String client_id) {
		this.client_id = client_id;
	}

	public void setCollectAgent(boolean isCollectAgent) {
		this.isCollectAgent = isCollectAgent;
	}

	/**
	 * The lowercase parameter is assigned to the capitalized Commission field, which is serialized
	 * under the key "Commission".
	 */
	public void setCommission(double commission) {
		this.Commission = commission;
	}

	public void setCompany_payment_mode(String company_payment_mode) {
		this.company_payment_mode = company_payment_mode;
	}

	public void setContribution_amount(String contribution_amount) {
		this.contribution_amount = contribution_amount;
	}

	public void setContribution_frequency(String contribution_frequency) {
		this.contribution_frequency = contribution_frequency;
	}

	public void setCreatedBySuperAgent(boolean isCreatedBySuperAgent) {
		this.isCreatedBySuperAgent = isCreatedBySuperAgent;
	}

	public void setCreatedByUser(boolean isCreatedByUser) {
		this.isCreatedByUser = isCreatedByUser;
	}

	public void setCreated_date(String created_date) {
		this.created_date = created_date;
	}

	public void setDeleted(String deleted) {
		this.deleted = deleted;
	}

	public void setDepot_wait_time(String depot_wait_time) {
		this.depot_wait_time = depot_wait_time;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setEntry_date(String entry_date) {
		this.entry_date = entry_date;
	}

	public void setIs4ExternalUsage(boolean is4ExternalUsage) {
		this.is4ExternalUsage = is4ExternalUsage;
	}

	public void setIs_4_7hotbet(boolean is_4_7hotbet) {
		this.is_4_7hotbet = is_4_7hotbet;
	}

	public void setIs_affiliated_paid(boolean is_affiliated_paid) {
		this.is_affiliated_paid = is_affiliated_paid;
	}

	public void setIs_card_id_valid(boolean is_card_id_valid) {
		this.is_card_id_valid = is_card_id_valid;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setLocal_db_id(String local_db_id) {
		this.local_db_id = local_db_id;
	}

	public void setMarchandPin(String marchandPin) {
		this.marchandPin = marchandPin;
	}

	public void setMobileMoneyNumber(String mobileMoneyNumber) {
		this.mobileMoneyNumber = mobileMoneyNumber;
	}

	/**
	 * Keeps the full fractional value; only getMontant_commission_actuel truncates it when read.
	 */
	public void setMontant_commission_actuel(double montant_commission_actuel) {
		this.montant_commission_actuel = montant_commission_actuel;
	}

	public void setMontant_commission_actuel_djangui(double montant_commission_actuel_djangui) {
		this.montant_commission_actuel_djangui = montant_commission_actuel_djangui;
	}

	public void setMontant_commission_old(double montant_commission_old) {
		this.montant_commission_old = montant_commission_old;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setName_last_change_date(String name_last_change_date) {
		this.name_last_change_date = name_last_change_date;
	}

	public void setNewIDCheckValid(boolean isNewIDCheckValid) {
		this.isNewIDCheckValid = isNewIDCheckValid;
	}

	public void setNew_name(String new_name) {
		this.new_name = new_name;
	}

	public void setOld_name(String old_name) {
		this.old_name = old_name;
	}

	public void setOld_phone(String old_phone) {
		this.old_phone = old_phone;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * Writes the same field as setPassword_old, so whichever of the two is called last decides the
	 * stored value.
	 */
	public void setPasswordOld(String password_old) {
		this.password_old = password_old;
	}

	public void setPassword_last_change_date(String password_last_change_date) {
		this.password_last_change_date = password_last_change_date;
	}

	/**
	 * Same target as setPasswordOld; the last call wins.
	 */
	public void setPassword_old(String password_old) {
		this.password_old = password_old;
	}

	public void setPayment_mode(String payment_mode) {
		this.payment_mode = payment_mode;
	}

	public void setPayments(ArrayList<Payment> payments) {
		this.payments = payments;
	}

	public void setPayments_deleted(ArrayList<Payment> payments_deleted) {
		this.payments_deleted = payments_deleted;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setPhone_last_change_date(String phone_last_change_date) {
		this.phone_last_change_date = phone_last_change_date;
	}

	public void setPosition_Latitude(String position_Latitude) {
		this.position_Latitude = position_Latitude;
	}

	public void setPosition_Longitude(String position_Longitude) {
		this.position_Longitude = position_Longitude;
	}

	public void setRecharges(ArrayList<Recharge> recharges) {
		this.recharges = recharges;
	}

	public void setRegister_commerce(String register_commerce) {
		this.register_commerce = register_commerce;
	}

	public void setRegistrationFeesPaid(boolean isRegistrationFeesPaid) {
		this.isRegistrationFeesPaid = isRegistrationFeesPaid;
	}

	public void setRetrait_wait_time(String retrait_wait_time) {
		this.retrait_wait_time = retrait_wait_time;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	/**
	 * Stores the balance with its fraction. Setting 50.5 leaves getSolde_actuel returning 50.0,
	 * while JSON output still carries 50.5.
	 */
	public void setSolde_actuel(double solde_actuel) {
		this.solde_actuel = solde_actuel;
	}

	public void setSubscription_date(String subscription_date) {
		this.subscription_date = subscription_date;
	}

	public void setSuperAgent(boolean isSuperAgent) {
		this.isSuperAgent = isSuperAgent;
	}

	public void setSuperAgentCommission(double superAgentCommission) {
		this.superAgentCommission = superAgentCommission;
	}

	public void setTopic(ChatTopic topic) {
		this.topic = topic;
	}

	/**
	 * Replaces only the topics list; the single topic field set by setTopic is unaffected.
	 */
	public void setTopics(ArrayList<ChatTopic> topics) {
		this.topics = topics;
	}

	public void setTransaction_pin(String transaction_pin) {
		this.transaction_pin = transaction_pin;
	}

	public void setTransaction_pin_last_change_date(String transaction_pin_last_change_date) {
		this.transaction_pin_last_change_date = transaction_pin_last_change_date;
	}

	public void setTransaction_pin_old(String transaction_pin_old) {
		this.transaction_pin_old = transaction_pin_old;
	}

	public void setUnreadCount(int unreadCount) {
		this.unreadCount = unreadCount;
	}

	public void setUsageTyp(int usageTyp) {
		this.usageTyp = usageTyp;
	}

	public void setUsageTypStr(String usageTypStr) {
		this.usageTypStr = usageTypStr;
	}

	public void setUsed_id(String used_id) {
		this.used_id = used_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	/**
	 * Stores the username as given, with no trimming or null check, like the other setters.
	 */
	public void setUsername(String username) {
		this.username = username;
	}
}
