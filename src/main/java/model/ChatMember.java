package model;

import com.raldelix.djanguipay.model.Client;
import com.raldelix.djanguipay.model.Employe;

import app.billing.Order;
import app.billing.Staff;

/**
 * A possible chat participant: the administrator, a client (order) or an employee (staff).
 */
public class ChatMember {
    public boolean isAdmin;
    private String name;
    private Order order;
    private Staff staff;

    public ChatMember() {
    }

    public void setAdmin(boolean admin) {
        isAdmin = admin;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Order getOrder() {
        return order;
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    public Staff getStaff() {
        return staff;
    }

    public void setStaff(Staff staff) {
        this.staff = staff;
    }

    public Client getClient() {
        return order != null ? order.getClient() : null;
    }

    public Employe getEmploye() {
        return staff != null ? staff.getEmploye() : null;
    }
}
