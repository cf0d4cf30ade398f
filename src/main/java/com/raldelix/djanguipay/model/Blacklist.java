package com.raldelix.djanguipay.model;

public class Blacklist {
    public long id;

    public String phoneNumber;

    public Blacklist() {
    }

    /**
     * Two entries are equal when their phone numbers match, ignoring case. The id is not compared.
     */
    @Override
    public boolean equals(Object obj) {
        return obj.getClass().isInstance(new Blacklist()) && ((Blacklist) obj).phoneNumber.equalsIgnoreCase(this.phoneNumber);
    }

    public Blacklist(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
