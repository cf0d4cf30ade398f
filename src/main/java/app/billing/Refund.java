/*
 * Holds the data of a refund, who requested and approved it, and the payment references it
 * concerns. Values are written only through setters from Lombok's @Setter and read back unchanged,
 * with no checks between fields. The original request travels with the refund as a Requet object,
 * while the remaining details are loose strings, a flag and a raw list.
 */
package app.billing;

import com.raldelix.djanguipay.model.Requet;

import adapter.AdapterItem;

import java.util.List;

import lombok.Setter;

@Setter public class Refund extends AdapterItem {
    private String status;
    private String number;
    /**
     * The requester and the approver are separate free-text fields; nothing checks that they
     * differ.
     */
    private String requestedBy;
    private String currency, method;
    private String reason;
    private String memo;
    private String authorization, code, transactionId;
    private String approvedBy, notes, cardNumber;
    private String reference, processedAt, comment;
    /**
     * Defaults to false, so a refund whose flag was never set reads as not refundable.
     */
    private boolean refundable;
    /**
     * Kept by reference; reading it through getRequest gives the same Requet instance that was
     * set.
     */
    private Requet request;
    private String ticket;
    /**
     * Two string fields share one declaration; each gets its own generated setter.
     */
    private String dueDate, receiptUrl;
    /**
     * Raw List holding whatever elements the caller stored; null until set.
     */
    private List attachments;

    public Refund() {
    }

    public String getStatus() {
        return status;
    }

    public String getNumber() {
        return number;
    }

    public String getRequestedBy() {
        return requestedBy;
    }

    public String getCurrency() {
        return currency;
    }

    public String getMethod() {
        return method;
    }

    public String getReason() {
        return reason;
    }

    public String getMemo() {
        return memo;
    }

    public String getAuthorization() {
        return authorization;
    }

    public String getCode() {
        return code;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getApprovedBy() {
        return approvedBy;
    }

    public String getNotes() {
        return notes;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getReference() {
        return reference;
    }

    public String getProcessedAt() {
        return processedAt;
    }

    public String getComment() {
        return comment;
    }

    public Requet getRequest() {
        return request;
    }

    public String getTicket() {
        return ticket;
    }

    public String getReceiptUrl() {
        return receiptUrl;
    }

    public String getDueDate() {
        return dueDate;
    }

    public List getAttachments() {
        return attachments;
    }

    public boolean isRefundable() {
        return refundable;
    }
}
