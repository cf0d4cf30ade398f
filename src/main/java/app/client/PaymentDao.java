/*
 * Declares the payment queries and writes that PaymentRepository and its background tasks call.
 */
package app.client;

import androidx.lifecycle.LiveData;

import app.billing.Charge;

public interface PaymentDao {

    long insertPayment(Charge payment);

    void deleteAll();

    LiveData getAllPayments();

    LiveData getPaymentById(int id);

    LiveData getConfirmedPayments(boolean is_verified);

    LiveData getPaymentsByAgent(String agent_name);

    LiveData getPaymentsByClient(String client_id);

    /**
     * Returns a plain double rather than LiveData, and the repository calls it only inside
     * doInBackground.
     */
    double getTotalAmount();
}
