/*
 * Carries the data of one completed charge as a mutable item. Values enter only through the public
 * setters Lombok's @Setter generates for each field, and leave through the getters, which return
 * exactly what was last set. No field is validated, derived from another or copied, so a caller
 * reading a field that was never set sees null, false or 0.0.
 */
package app.billing;

import com.raldelix.djanguipay.model.Payment;

import adapter.AdapterItem;

import java.util.List;

import lombok.Setter;

@Setter public class Charge extends AdapterItem {
    /**
     * Several fields share one declaration; each still gets its own generated setter, for example
     * setDescription and setComment.
     */
    private String description, comment;
    private String label;
    private String code, authorization;
    private String memo, cardNumber, iban, bank;
    /**
     * The linked Payment is kept by reference alongside loose fields such as paymentId; nothing
     * here keeps the two consistent.
     */
    private Payment payment;
    private String payer, transactionId;
    private List lines;
    private String status, chargedAt, footnote;
    private String paymentId, method;
    /**
     * Both flags start false and are set on their own, so a charge can report paid and refunded at
     * the same time.
     */
    private boolean paid, refunded;
    private String currency;
    private String receiptUrl, receiptNumber;
    /**
     * Held as a double, so amounts such as 0.1 + 0.2 are not stored exactly; it defaults to 0.0
     * when never set.
     */
    private double amount;

    public Charge() {
    }

    public String getPaymentId() {
        return paymentId;
    }

    public String getCurrency() {
        return currency;
    }

    public String getMethod() {
        return method;
    }

    public String getBank() {
        return bank;
    }

    public double getAmount() {
        return amount;
    }

    public String getReceiptNumber() {
        return receiptNumber;
    }

    public String getReceiptUrl() {
        return receiptUrl;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getIban() {
        return iban;
    }

    public String getLabel() {
        return label;
    }

    public String getAuthorization() {
        return authorization;
    }

    public String getComment() {
        return comment;
    }

    public String getStatus() {
        return status;
    }

    public String getFootnote() {
        return footnote;
    }

    public String getChargedAt() {
        return chargedAt;
    }

    public String getDescription() {
        return description;
    }

    public String getCode() {
        return code;
    }

    public String getMemo() {
        return memo;
    }

    public Payment getPayment() {
        return payment;
    }

    public String getPayer() {
        return payer;
    }

    public String getTransactionId() {
        return transactionId;
    }

    /**
     * Returns the list that was set, so changes made through it are seen by every holder of this
     * Charge.
     */
    public List getLines() {
        return lines;
    }

    public boolean isPaid() {
        return paid;
    }

    public boolean isRefunded() {
        return refunded;
    }
}
