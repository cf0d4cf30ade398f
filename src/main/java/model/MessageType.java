package model;

/**
 * Kind of a chat row; the ordinal is the list view type, so the order must stay.
 */
public enum MessageType {
    OTHER,
    SELF,
    DATE
}
