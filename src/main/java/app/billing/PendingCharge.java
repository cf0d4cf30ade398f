/*
 * Describes a charge that has not completed yet, with the same kinds of payment details as Charge
 * plus due and cancellation dates. Every field is written only through Lombok-generated setters
 * and read back unchanged through the getters. Nothing relates fields to each other, so a status,
 * a cancelledAt value and a chargedAt value can all be set at once.
 */
package app.billing;

import com.raldelix.djanguipay.model.PendingPayment;

import adapter.AdapterItem;

import java.util.List;

import lombok.Setter;

@Setter public class PendingCharge extends AdapterItem {
    /**
     * The amount is a String here, not a double as in Charge, so parsing and rounding are left to
     * whoever reads it, and an empty or non-numeric value is stored as given.
     */
    private String amount;
    private String payee, cardNumber;
    private String code, bankName;
    /**
     * Four string fields share one declaration; each gets its own generated setter.
     */
    private String transactionId, authorization, iban, dueDate;
    private List lines;
    private String reference, status;
    private String chargedAt, cancelledAt;
    private String comment;
    /**
     * The linked PendingPayment is stored by reference and not kept in step with the loose fields
     * of this class.
     */
    private PendingPayment pendingPayment;
    private String currency, method, receiptUrl, memo;

    public PendingCharge() {
    }

    public String getCurrency() {
        return currency;
    }

    public String getMethod() {
        return method;
    }

    public String getReceiptUrl() {
        return receiptUrl;
    }

    public String getMemo() {
        return memo;
    }

    public String getBankName() {
        return bankName;
    }

    public String getIban() {
        return iban;
    }

    public String getAuthorization() {
        return authorization;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getAmount() {
        return amount;
    }

    public String getPayee() {
        return payee;
    }

    public String getCancelledAt() {
        return cancelledAt;
    }

    public String getDueDate() {
        return dueDate;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getCode() {
        return code;
    }

    public PendingPayment getPendingPayment() {
        return pendingPayment;
    }

    public String getComment() {
        return comment;
    }

    public String getChargedAt() {
        return chargedAt;
    }

    /**
     * Returns the stored raw list itself, or null if none was set.
     */
    public List getLines() {
        return lines;
    }

    public String getStatus() {
        return status;
    }

    public String getReference() {
        return reference;
    }
}
