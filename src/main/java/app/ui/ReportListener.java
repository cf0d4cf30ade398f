/*
 * Callback contract with three methods: status updates carrying an int state and a text, free-form
 * messages, and a finish notification.
 */
package app.ui;

public interface ReportListener {
    public void onStatus(int state,String status);
    public void onMessage(String message);
    public void onFinished();
}
