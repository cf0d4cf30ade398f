package model;

/**
 * Delivery state of a chat message.
 */
public enum MessageStatus {
    SENT,
    DELIVERED
}
