/*
 * Wraps a phone number and an id, with equality and hashing based only on the number, ignoring
 * case and leaving the id out.
 */
package com.raldelix.djanguipay.model;

public class Blacklist {
    public long id;

    public String phoneNumber;

    public Blacklist() {
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null || !obj.getClass().isInstance(new Blacklist())) {
            return false;
        }
        String other = ((Blacklist) obj).phoneNumber;
        return other == null ? this.phoneNumber == null : other.equalsIgnoreCase(this.phoneNumber);
    }

    @Override
    public int hashCode() {
        int h = 0;
        if (phoneNumber != null) {
            for (int i = 0; i < phoneNumber.length(); i++) {
                // Folding each char upper then lower mirrors equalsIgnoreCase, so numbers equal
                // under it hash alike; a null number hashes to 0.
                h = 31 * h + Character.toLowerCase(Character.toUpperCase(phoneNumber.charAt(i)));
            }
        }
        return h;
    }

    public Blacklist(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
