/*
 * Holds one approval record as plain mutable fields. Lombok's class-level @Setter generates a
 * public setter for each field, and the getters return the stored values unchanged, so nothing is
 * validated or copied.
 */
package app.billing;

import com.raldelix.djanguipay.model.ActivationPending;

import adapter.AdapterItem;

import java.util.List;

import lombok.Setter;

@Setter public class Approval extends AdapterItem {
    private String activationId;
    /**
     * Raw List, so the element type is not checked when the history is set or read.
     */
    private List history;
    private ActivationPending activation;
    private String status;
    private String owner;
    private String comment;

    public Approval() {
    }

    public ActivationPending getActivation() {
        return activation;
    }

    public String getActivationId() {
        return activationId;
    }

    public List getHistory() {
        return history;
    }

    public String getStatus() {
        return status;
    }

    public String getOwner() {
        return owner;
    }

    public String getComment() {
        return comment;
    }

    /**
     * Assigns the same field as the generated setActivation, so either call replaces the stored
     * ActivationPending.
     */
    public void setActivationPending(ActivationPending activation) {
        this.activation = activation;
    }
}
