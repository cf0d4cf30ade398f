package data;

/**
 * The server's SMS numbers per operator, stored and sent as JSON (server_sms_info_list).
 */
public class SmsInfoList {
    private String mtnNumber;
    private String orangeNumber;
    private String camtelNumber;
    private String nextelNumber;

    public SmsInfoList() {
    }

    public String getMtnNumber() {
        return mtnNumber;
    }

    public void setMtnNumber(String mtnNumber) {
        this.mtnNumber = mtnNumber;
    }

    public String getOrangeNumber() {
        return orangeNumber;
    }

    public void setOrangeNumber(String orangeNumber) {
        this.orangeNumber = orangeNumber;
    }

    public String getCamtelNumber() {
        return camtelNumber;
    }

    public void setCamtelNumber(String camtelNumber) {
        this.camtelNumber = camtelNumber;
    }

    public String getNextelNumber() {
        return nextelNumber;
    }

    public void setNextelNumber(String nextelNumber) {
        this.nextelNumber = nextelNumber;
    }
}
