package model;

import java.io.Serializable;

/**
 * A chat topic (group) of the business; stored as JSON inside the client.
 */
public class ChatTopic implements Serializable {
    private String topicId;
    private String name;
    private String senderName;
    private String lastMessage;
    private int unreadCount;
    private String timestamp;
    private String url;
    private boolean admin;
    private String businessClientIds;
    private String businessAgentIds;
    private String businessEmployeIds;

    public ChatTopic() {
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getMessage() {
        return lastMessage;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setCreatedAt(String createdAt) {
        this.timestamp = createdAt;
    }

    public String getImage() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isAdmin() {
        return admin;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    public String getBusinessClientIds() {
        return businessClientIds;
    }

    public void setBusinessClientIds(String businessClientIds) {
        this.businessClientIds = businessClientIds;
    }

    public void setClientIds(String businessClientIds) {
        this.businessClientIds = businessClientIds;
    }

    public String getBusinessAgentIds() {
        return businessAgentIds;
    }

    public void setBusinessAgentIds(String businessAgentIds) {
        this.businessAgentIds = businessAgentIds;
    }

    public String getBusinessEmployeIds() {
        return businessEmployeIds;
    }

    public void setBusinessEmployeIds(String businessEmployeIds) {
        this.businessEmployeIds = businessEmployeIds;
    }

    public void setEmployeId(String businessEmployeIds) {
        this.businessEmployeIds = businessEmployeIds;
    }
}
