package model;

import com.raldelix.djanguipay.model.Agent;
import com.raldelix.djanguipay.model.Client;
import com.raldelix.djanguipay.model.Employe;

import java.io.Serializable;
import java.util.Date;

/**
 * One chat row: a message, or a date header. Sent between screens as an intent extra.
 */
public class ChatMessage implements Serializable {
    private String message;
    private String body;
    private String senderName;
    private MessageType type;
    private MessageStatus status;
    private Date date;
    private String createdAt;
    private long timeMillis;
    private boolean dateHeader;
    private ChatUser user;
    private Client client;
    private Employe employe;
    private Agent agent;

    public ChatMessage() {
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getBody() {
        return body;
    }

    public void setRawText(String body) {
        this.body = body;
    }

    public void setContent(String body) {
        this.body = body;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public MessageType getUserType() {
        return type;
    }

    public void setType(MessageType type) {
        this.type = type;
    }

    public MessageStatus getStatus() {
        return status;
    }

    public void setStatus(MessageStatus status) {
        this.status = status;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    /**
     * The date text shown in the list.
     */
    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getDisplayText() {
        return createdAt;
    }

    public void setDisplayText(String createdAt) {
        this.createdAt = createdAt;
    }

    public Date getMessageTime() {
        return new Date(timeMillis);
    }

    public void setTimeMillis(long timeMillis) {
        this.timeMillis = timeMillis;
    }

    public void setTimestamp(long timeMillis) {
        this.timeMillis = timeMillis;
    }

    public boolean isDateMessage() {
        return dateHeader;
    }

    public void setDateHeader(boolean dateHeader) {
        this.dateHeader = dateHeader;
    }

    public ChatUser getSender() {
        return user;
    }

    public void setUser(ChatUser user) {
        this.user = user;
    }

    public void setClient(Client client) {
        this.client = client;
    }

    public void setEmploye(Employe employe) {
        this.employe = employe;
    }

    public void setAgent(Agent agent) {
        this.agent = agent;
    }
}
