/*
 * Wraps the payment DAO: each constructor chooses one query and keeps its LiveData in payments or
 * payment, and writes run as AsyncTasks so DAO calls stay off the main thread. LoadTotalAmountTask
 * reads the sum of all payments into the static totalAmount. Every instance shares that value,
 * which holds the last sum read, or 0 after a failure. The client constructor resets the sum and
 * immediately starts a reload.
 */
package app.client;

import android.app.Application;
import android.os.AsyncTask;
import android.util.Log;

import androidx.lifecycle.LiveData;

import app.billing.Charge;
import app.config.AppState;
import com.raldelix.djanguipay.app.MyApplication;
import com.raldelix.djanguipay.livedata.AppRoomDatabase;

import java.util.List;

public class PaymentRepository {

    private static String TAG = PaymentRepository.class.getSimpleName() + "djanguipay";
    /**
     * Static and written from a background thread, so a value read right after clearPayments may
     * still be the previous one.
     */
    private static double totalAmount = 0;
    private PaymentDao paymentDao;
    private LiveData payments;
    private LiveData paymentNames;
    private LiveData payment;


    public PaymentRepository(Application application) {

        AppRoomDatabase db = MyApplication.getInstance().getAppRoomDatabase();
        paymentDao = db.paymentDao();
        payments = paymentDao.getAllPayments();


        if (AppState.debugEnabled) {
            if (payments != null && payments.getValue() != null) {
                Log.e(TAG, "mAllPayments_size:" + ((List<Charge>) payments.getValue()).size());
            } else {
                Log.e(TAG, "mAllPayments_null..");
            }
            if (paymentNames != null) {
                Log.e(TAG, "mAllPaymentName_size:" + paymentNames.toString());
            } else {
                Log.e(TAG, "mAllPaymentName_null:");
            }
        }
    }

    /**
     * Unlike the other constructors, this one gets the database through
     * AppRoomDatabase.getInstance with the passed application.
     */
    public PaymentRepository(Application application, String agent_name) {
        AppRoomDatabase db = AppRoomDatabase.getInstance(application);
        if (AppState.debugEnabled) Log.e(TAG, "agent_name:" + agent_name);
        paymentDao = db.paymentDao();
        payments = paymentDao.getPaymentsByAgent(agent_name);


        if (AppState.debugEnabled && payments != null && payments.getValue() != null) {


            Log.e(TAG, "totototomPayment:" + payments.getValue().toString());
            Log.e(TAG, "totototomPayment_size:" + ((List<Charge>) payments.getValue()).size());
        } else {
            Log.e(TAG, "totototomPayment null");
        }
    }

    public PaymentRepository(Application application, int id) {

        AppRoomDatabase db = MyApplication.getInstance().getAppRoomDatabase();
        if (AppState.debugEnabled) Log.e(TAG, "id_id:" + id);
        paymentDao = db.paymentDao();
        payment = paymentDao.getPaymentById(id);

        if (AppState.debugEnabled && payment != null) {

            Log.e(TAG, "totototomPayment:" + payment.toString());
        } else {
            Log.e(TAG, "totototomPayment null");
        }
    }

    /**
     * The boolean is the verified flag passed to getConfirmedPayments, and the list is stored in
     * payments, not payment.
     */
    public PaymentRepository(Application context, boolean id) {

        AppRoomDatabase db = MyApplication.getInstance().getAppRoomDatabase();
        if (AppState.debugEnabled) Log.e(TAG, "id_is_confirmed:" + id);
        paymentDao = db.paymentDao();
        payments = paymentDao.getConfirmedPayments(id);


        if (AppState.debugEnabled && payment != null) {

            Log.e(TAG, "totototomPayment:" + payment.toString());
        } else {
            Log.e(TAG, "totototomPayment null");
        }
    }

    /**
     * Loads the client's payments, resets the shared total to 0, then queues a reload of it; total
     * is not read. Any exception in these steps is caught and logged only when debugging is
     * enabled, so payments can be left null.
     */
    public PaymentRepository(int total, Application application, String id) {

        AppRoomDatabase db = MyApplication.getInstance().getAppRoomDatabase();
        try {
            paymentDao = db.paymentDao();
            payments = paymentDao.getPaymentsByClient(id);
            totalAmount = 0;
            clearPayments();
        } catch (Exception e) {

            if (AppState.debugEnabled) Log.e(TAG, "exception_MyPaymentRepository...");
        }

    }

    public void insertPayment(Charge sampleCharge) {
        if (AppState.debugEnabled) Log.d(TAG, "insertAsyncTask....");
        new InsertPaymentTask(paymentDao).execute(sampleCharge);

    }

    /**
     * The Charge is passed along, but the task deletes every payment row.
     */
    public void savePayment(Charge payment) {
        new ClearPaymentTask(paymentDao).execute(payment);
    }

    /**
     * Deletes nothing: it queues LoadTotalAmountTask on the serial executor, so the task runs
     * after any task already queued there and then refreshes totalAmount.
     */
    public void clearPayments() {
        new LoadTotalAmountTask(paymentDao).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

    LiveData getPaymentById() {
        return payment;
    }

    LiveData getAllPayments() {
        return payments;
    }

    /**
     * Static, so it holds only the DAO and not the repository; only params[0] is inserted.
     */
    private static class InsertPaymentTask extends AsyncTask<Charge, Void, Void> {

        private PaymentDao paymentDao;

        InsertPaymentTask(PaymentDao payment) {
            paymentDao = payment;
        }

        @Override
        protected Void doInBackground(final Charge... params) {

            paymentDao.insertPayment(params[0]);

            return null;
        }
    }

    private static class ClearPaymentTask extends AsyncTask<Charge, Void, Void> {

        private PaymentDao paymentDao;

        ClearPaymentTask(PaymentDao payment) {
            paymentDao = payment;
        }

        @Override
        protected Void doInBackground(final Charge... params) {
            paymentDao.deleteAll();
            return null;
        }
    }

    private static class LoadTotalAmountTask extends AsyncTask<Void, Void, Void> {

        private PaymentDao paymentDao;

        private LoadTotalAmountTask(PaymentDao payment) {
            paymentDao = payment;
        }

        @Override
        protected Void doInBackground(Void... voids) {

            try {
                // An exception from the query resets the shared total to 0 instead of leaving the
                // previous sum.
                totalAmount = paymentDao.getTotalAmount();
            } catch (Exception e) {
                totalAmount = 0;
                if (AppState.debugEnabled) Log.e(TAG, "eoroeoeor:" + e);
            }

            if (AppState.debugEnabled) Log.e(TAG, "doInBackground_totalamount:" + totalAmount);
            return null;
        }

    }
}
