/*
 * Holds one staff member's personal details, employment data and HR collections as mutable fields.
 * Lombok's @Setter generates a setter for each field, and the getters return each value as stored.
 * Two extra methods replace the absences and contracts lists and behave the same as the matching
 * generated setters. Collections are never created here, so each stays null until a caller sets
 * one.
 */
package app.billing;

import com.raldelix.djanguipay.model.Employe;

import adapter.AdapterItem;

import java.util.ArrayList;
import java.util.List;

import lombok.Setter;

@Setter public class Staff extends AdapterItem {
    private String firstName;
    private String lastName;
    private String email;
    private String phone;
    private String address;
    private String city;
    private String zipCode;
    /**
     * The plain identifier string is stored apart from the Employe object, and nothing keeps the
     * two in step.
     */
    private String employeId;
    private String department;
    private String title;
    private String nationality;
    private String photoPath;
    private String signaturePath;
    /**
     * Defaults to false, so a member is treated as inactive until setActive(true) is called.
     */
    private boolean active;
    private Employe employe;
    /**
     * Teams is typed as the List interface, while the other collections require ArrayList
     * instances.
     */
    private List teams;
    private ArrayList contracts;
    private ArrayList documents;
    private ArrayList vacations;
    private ArrayList absences;
    private ArrayList reviews;
    private ArrayList payslips;

    public Staff() {
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getZipCode() {
        return zipCode;
    }

    public String getEmployeId() {
        return employeId;
    }

    public String getDepartment() {
        return department;
    }

    public String getTitle() {
        return title;
    }

    public String getNationality() {
        return nationality;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public String getSignaturePath() {
        return signaturePath;
    }

    public boolean isActive() {
        return active;
    }

    public Employe getEmploye() {
        return employe;
    }

    public List getTeams() {
        return teams;
    }

    /**
     * Returns the stored list itself, so adding to it changes this Staff object.
     */
    public ArrayList getContracts() {
        return contracts;
    }

    public ArrayList getDocuments() {
        return documents;
    }

    public ArrayList getVacations() {
        return vacations;
    }

    public ArrayList getAbsences() {
        return absences;
    }

    public ArrayList getReviews() {
        return reviews;
    }

    public ArrayList getPayslips() {
        return payslips;
    }

    /**
     * Replaces the reference outright, the same as the generated setAbsences; passing null clears
     * it.
     */
    public void resetAbsences(ArrayList absences) {
        this.absences = absences;
    }

    /**
     * Replaces the reference outright, the same as the generated setContracts.
     */
    public void resetContracts(ArrayList contracts) {
        this.contracts = contracts;
    }
}
