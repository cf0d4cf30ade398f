package sim;

/**
 * One SIM card of the phone: its display name and slot. Stored as JSON in the preferences.
 */
public class SimInfo {
    private String name;
    private int simSlot;

    public SimInfo() {
    }

    public SimInfo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSimSlot() {
        return simSlot;
    }

    public void setSimSlot(int simSlot) {
        this.simSlot = simSlot;
    }
}
