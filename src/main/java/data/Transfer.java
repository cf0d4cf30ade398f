package data;

/**
 * A transfer the agent sent or received (number, amount, operator, "Depot" or "Retrait"), kept
 * in the saved beneficiaries and stored as JSON.
 */
public class Transfer {
    private String number;
    private String amount;
    private String name;
    private String clientId;
    private String topic;
    private String status;
    private String payStatus;
    private String payDate;
    private String email;
    private String comment;
    private double commission;
    private String paymentId;
    private String payMethod;
    private String operator;
    private boolean selected;

    public Transfer() {
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public String getDate() {
        return payDate;
    }

    public void setPayDate(String payDate) {
        this.payDate = payDate;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCommission(double commission) {
        this.commission = commission;
    }

    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }

    /**
     * "Depot" or "Retrait".
     */
    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    public String getPayMode() {
        return payMethod;
    }

    public String getOperationType() {
        return payMethod;
    }

    public boolean isDeposit() {
        return "Depot".equals(payMethod);
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public boolean isSelected() {
        return selected;
    }
}
