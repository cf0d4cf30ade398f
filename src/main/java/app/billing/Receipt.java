/*
 * A small mutable receipt holding a title, a note and a double total, set through Lombok setters.
 */
package app.billing;

import adapter.AdapterItem;

import lombok.Setter;

@Setter public class Receipt extends AdapterItem {
    private String title;
    private String note;
    /**
     * Defaults to 0.0 when never set; the value is stored as given.
     */
    private double total;

    public Receipt() {
    }

    public String getTitle() {
        return title;
    }

    public String getNote() {
        return note;
    }

    public double getTotal() {
        return total;
    }
}
