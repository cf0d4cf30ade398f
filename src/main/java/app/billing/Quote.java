/*
 * A small mutable quote holding a double amount, a description and a code, set through Lombok
 * setters.
 */
package app.billing;

import adapter.AdapterItem;

import lombok.Setter;

@Setter public class Quote extends AdapterItem {
    private double amount;
    private String description;
    private String code;

    public Quote() {
    }

    public double getAmount() {
        return amount;
    }

    public String getDescription() {
        return description;
    }

    public String getCode() {
        return code;
    }
}
