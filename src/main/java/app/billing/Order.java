/*
 * Holds one order's header data, its client and its related collections as mutable fields.
 * Lombok's @Setter supplies each setter, and each getter hands back the stored reference, so lists
 * are shared rather than copied.
 */
package app.billing;

import com.raldelix.djanguipay.model.Client;

import adapter.AdapterItem;

import java.util.ArrayList;
import java.util.List;

import lombok.Setter;

@Setter public class Order extends AdapterItem {
    private String title;
    /**
     * Declared as the concrete ArrayList type, so setTags and setAttachments accept only ArrayList
     * instances.
     */
    private ArrayList tags, attachments;
    private String note;
    private String createdAt;
    private String address;
    private ArrayList lines;
    private Client client;
    private String reference;
    private String status;
    /**
     * Unlike the other collections, payments is typed as the List interface, so any List
     * implementation can be set.
     */
    private List payments;
    /**
     * Dates are kept as plain strings; their format is not checked.
     */
    private String closedAt;

    public Order() {
    }

    public String getTitle() {
        return title;
    }

    public ArrayList getTags() {
        return tags;
    }

    public ArrayList getAttachments() {
        return attachments;
    }

    public String getNote() {
        return note;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getAddress() {
        return address;
    }

    public ArrayList getLines() {
        return lines;
    }

    public Client getClient() {
        return client;
    }

    public String getReference() {
        return reference;
    }

    public String getStatus() {
        return status;
    }

    public List getPayments() {
        return payments;
    }

    public String getClosedAt() {
        return closedAt;
    }
}
