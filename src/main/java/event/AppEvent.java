package event;

/**
 * The one EventBus event of the app. Subscribers tell events apart by their name, which is read
 * through getType(), getMessage(), getAction(), getEvent(), getEventName(), getName() or getTag().
 * The optional second constructor argument is the value (getValue(), getData()).
 */
public class AppEvent {
    private final String type;
    private String value;
    private int position;
    private String noticeText;
    private String noticeTitle;
    private String amount;
    private String amountToSend;
    private double balance;
    private String balanceText;
    private String oldBalanceText;
    private String commissionText;
    private double commission;
    private double commissionRate;
    private double newAgentBalance;
    private double oldAgentBalance;
    private double receiverOldBalance;
    private String clientId;
    private String receiverClientId;
    private String senderClientId;
    private String senderName;
    private String senderNumber;
    private String name;
    private String number;
    private String operator;
    private String operation;
    private String paymentId;
    private String paymentList;
    private String username;
    private String downloadUrl;
    private String verifyName;
    private String numberVerified;
    private String notEnoughMoney;
    private String smsMessage;
    private String smsBalance;
    private String mtnBalance;
    private String mtnRechargeBalance;
    private String mtnCommissionBalance;
    private String orangeBalance;
    private String orangeCommissionBalance;
    private boolean fromSms;

    public AppEvent(String type) {
        this.type = type;
    }

    public AppEvent(String type, String value) {
        this.type = type;
        this.value = value;
    }

    public AppEvent(String type, int position) {
        this.type = type;
        this.position = position;
    }

    public AppEvent(String type, String noticeText, String amount, String noticeTitle) {
        this.type = type;
        this.noticeText = noticeText;
        this.amount = amount;
        this.noticeTitle = noticeTitle;
    }

    public String getType() {
        return type;
    }

    public String getMessage() {
        return type;
    }

    public String getAction() {
        return type;
    }

    public String getEvent() {
        return type;
    }

    public String getEventName() {
        return type;
    }

    public String getName() {
        return type;
    }

    public String getTag() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public String getData() {
        return value;
    }

    public int getPosition() {
        return position;
    }

    public int getIndex() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getNoticeText() {
        return noticeText;
    }

    public void setMessage(String noticeText) {
        this.noticeText = noticeText;
    }

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public void setTitle(String noticeTitle) {
        this.noticeTitle = noticeTitle;
    }

    /**
     * The amount set with setAmount(), or else the value, as a number (0 when it is not one).
     */
    public double getAmount() {
        try {
            return Double.parseDouble(amount != null ? amount : value);
        } catch (NullPointerException | NumberFormatException e) {
            return 0;
        }
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setAmountToSend(String amountToSend) {
        this.amountToSend = amountToSend;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public String getNewSolde() {
        return balanceText;
    }

    public void setBalanceText(String balanceText) {
        this.balanceText = balanceText;
    }

    public String getOldSolde() {
        return oldBalanceText;
    }

    public void setOldBalanceText(String oldBalanceText) {
        this.oldBalanceText = oldBalanceText;
    }

    public String getCurrentComis() {
        return commissionText;
    }

    public void setCommissionText(String commissionText) {
        this.commissionText = commissionText;
    }

    public double getCommissionAmount() {
        return commission;
    }

    public void setCommission(double commission) {
        this.commission = commission;
    }

    public double getCommissionRate() {
        return commissionRate;
    }

    public void setCommissionRate(double commissionRate) {
        this.commissionRate = commissionRate;
    }

    public void setNewAgentBalance(double newAgentBalance) {
        this.newAgentBalance = newAgentBalance;
    }

    public void setOldAgentBalance(double oldAgentBalance) {
        this.oldAgentBalance = oldAgentBalance;
    }

    public void setReceiverOldBalance(double receiverOldBalance) {
        this.receiverOldBalance = receiverOldBalance;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setReceiverClientId(String receiverClientId) {
        this.receiverClientId = receiverClientId;
    }

    public void setSenderClientId(String senderClientId) {
        this.senderClientId = senderClientId;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public void setSenderNumber(String senderNumber) {
        this.senderNumber = senderNumber;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }

    public void setPaymentList(String paymentList) {
        this.paymentList = paymentList;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getVerifyName() {
        return verifyName;
    }

    public void setVerifyName(String verifyName) {
        this.verifyName = verifyName;
    }

    public void setVerifiedName(String verifyName) {
        this.verifyName = verifyName;
    }

    public void setWasNumberVerify(String numberVerified) {
        this.numberVerified = numberVerified;
    }

    public void setNumberVerified(String numberVerified) {
        this.numberVerified = numberVerified;
    }

    public String getAgentBalanceNotEnough() {
        return notEnoughMoney;
    }

    public void setNotEnoughMoney(String notEnoughMoney) {
        this.notEnoughMoney = notEnoughMoney;
    }

    public String getSmsMessage() {
        return smsMessage;
    }

    public void setSmsMessage(String smsMessage) {
        this.smsMessage = smsMessage;
    }

    public String getSmsBalance() {
        return smsBalance;
    }

    public void setSmsBalance(String smsBalance) {
        this.smsBalance = smsBalance;
    }

    public String getMtnBalance() {
        return mtnBalance;
    }

    public void setMtnBalance(String mtnBalance) {
        this.mtnBalance = mtnBalance;
    }

    public String getMtnRecharge() {
        return mtnRechargeBalance;
    }

    public void setMtnRechargeBalance(String mtnRechargeBalance) {
        this.mtnRechargeBalance = mtnRechargeBalance;
    }

    public String getMtnCommission() {
        return mtnCommissionBalance;
    }

    public void setMtnCommissionBalance(String mtnCommissionBalance) {
        this.mtnCommissionBalance = mtnCommissionBalance;
    }

    public String getOrangeBalance() {
        return orangeBalance;
    }

    public void setOrangeBalance(String orangeBalance) {
        this.orangeBalance = orangeBalance;
    }

    public String getOrangeCommissionBalance() {
        return orangeCommissionBalance;
    }

    public void setOrangeCommissionBalance(String orangeCommissionBalance) {
        this.orangeCommissionBalance = orangeCommissionBalance;
    }

    /**
     * True for a confirmation that came from the operator's SMS.
     */
    public boolean isSuccess() {
        return fromSms;
    }

    public void setFromSms(boolean fromSms) {
        this.fromSms = fromSms;
    }
}
