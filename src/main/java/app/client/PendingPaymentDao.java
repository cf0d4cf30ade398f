/*
 * Declares the pending-payment queries and writes used by PendingPaymentRepository.
 */
package app.client;

import androidx.lifecycle.LiveData;

import app.billing.PendingCharge;

public interface PendingPaymentDao {

    long insertPendingPayment(PendingCharge pendingPayment);

    void deleteAll();

    LiveData getAllPendingPayments();

    LiveData getPendingPaymentById(int id);

    LiveData getPendingPaymentsByCode(String id);

    /**
     * Takes the row id as a long; the repository passes PendingCharge.getId().
     */
    void deletePendingPayment(long id);

    LiveData getPendingPaymentsByAgent(String category);

    LiveData getPendingPaymentsByClient(String status_text);
}
