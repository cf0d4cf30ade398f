package model;

/**
 * The logged-in administrator (or a chat sender), stored as JSON in the preferences.
 */
public class ChatUser {
    private String id;
    private String name;
    private String email;
    private String situation;
    private String numberOfName;
    private String receivedDay;
    private String createdAt;
    private String password;
    private String phone;

    public ChatUser() {
    }

    public ChatUser(String id, String name, String email, String situation, String numberOfName,
                    String receivedDay, String createdAt, String password) {
        this.id = id;
        this.name = name;
        this.email = email;
        this.situation = situation;
        this.numberOfName = numberOfName;
        this.receivedDay = receivedDay;
        this.createdAt = createdAt;
        this.password = password;
    }

    public String getId() {
        return id;
    }

    public String getUserId() {
        return id;
    }

    public String getAdminId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUsername() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
