/*
 * Holds three mobile money values for a business as Gson maps them to and from JSON, one string
 * per key, with plain accessors and no defaults, so absent keys leave fields null.
 */
package com.raldelix.djanguipay.model;

import com.google.gson.annotations.SerializedName;

public class BusinessExtraInfos {
    @SerializedName("mobile_money_momo")
    private String mobile_money_momo;
    @SerializedName("mobile_money_orange")
    private String mobile_money_orange;
    @SerializedName("mobile_money_union")
    private String mobile_money_union;

    /**
     * Gson relies on this empty constructor; every field starts null.
     */
    public BusinessExtraInfos() {
    }

    public String getMobile_money_momo() {
        return mobile_money_momo;
    }

    public String getMobile_money_orange() {
        return mobile_money_orange;
    }

    public String getMobile_money_union() {
        return mobile_money_union;
    }

    public void setMobile_money_momo(String mobile_money_momo) {
        this.mobile_money_momo = mobile_money_momo;
    }

    public void setMobile_money_orange(String mobile_money_orange) {
        this.mobile_money_orange = mobile_money_orange;
    }

    public void setMobile_money_union(String mobile_money_union) {
        this.mobile_money_union = mobile_money_union;
    }
}
