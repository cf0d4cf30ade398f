/*
 * Wraps the pending-payment DAO: each constructor runs one query and keeps its LiveData in
 * pendingPayments or pendingPayment for PendingPaymentViewModel. Insert, single delete and
 * clear-all each run as an AsyncTask on AsyncTask.SERIAL_EXECUTOR, so they execute one at a time
 * in the order requested. An insert followed by a delete of the same row therefore happens in that
 * order, with every DAO call inside doInBackground, off the main thread.
 */
package app.client;

import android.app.Application;
import android.os.AsyncTask;
import android.util.Log;

import androidx.lifecycle.LiveData;

import app.billing.PendingCharge;
import app.config.AppState;
import com.raldelix.djanguipay.app.MyApplication;
import com.raldelix.djanguipay.helper.ChatHelper;
import com.raldelix.djanguipay.livedata.AppRoomDatabase;

import java.util.List;

public class PendingPaymentRepository {

    private static String TAG = PendingPaymentRepository.class.getSimpleName()+"djanguipay";
    private PendingPaymentDao pendingPaymentDao;
    private LiveData pendingPayments;
    private LiveData pendingPaymentNames;
    private LiveData pendingPayment;


    public PendingPaymentRepository(Application application){


        AppRoomDatabase db = MyApplication.getInstance().getAppRoomDatabase();
        pendingPaymentDao = db.pendingPaymentDao();
        pendingPayments = pendingPaymentDao.getAllPendingPayments();


        if(AppState.debugEnabled){
            if(pendingPayments != null && pendingPayments.getValue()!=null){
                Log.e(TAG,"mAllPendingPayments_size:"+((List<PendingCharge>)pendingPayments.getValue()).size());
            }
            else{
                Log.e(TAG,"mAllPendingPayments_null..");
            }
            if(pendingPaymentNames != null){
                Log.e(TAG,"mAllPendingPaymentName_size:"+ pendingPaymentNames.toString());
            }
            else{
                Log.e(TAG,"mAllPendingPaymentName_null:");
            }
        }
    }

    /**
     * The string is passed to the by-client query; PendingPaymentViewModel calls this constructor
     * with its agent_name.
     */
    public PendingPaymentRepository(Application application, String id){

        AppRoomDatabase db = MyApplication.getInstance().getAppRoomDatabase();

        if(AppState.debugEnabled) Log.e(TAG,"agent_name:"+id);
        pendingPaymentDao = db.pendingPaymentDao();
        pendingPayments = pendingPaymentDao.getPendingPaymentsByClient(id);


        if(AppState.debugEnabled && pendingPayments != null && pendingPayments.getValue()!=null){

            Log.e(TAG,"totototomPendingPayment:"+pendingPayments.getValue().toString());
            Log.e(TAG,"totototomPendingPayment_size:"+((List<PendingCharge>)pendingPayments.getValue()).size());
        }
        else{
            Log.e(TAG,"totototomPendingPayment null");
        }
    }

    /**
     * Loads one pending payment by id into pendingPayment, readable only through
     * getPendingPayment.
     */
    public PendingPaymentRepository(Application application, int id){

        AppRoomDatabase db = MyApplication.getInstance().getAppRoomDatabase();
        if(AppState.debugEnabled) Log.e(TAG,"id_id:"+id);
       pendingPaymentDao = db.pendingPaymentDao();
       pendingPayment = pendingPaymentDao.getPendingPaymentById(id);

        if(AppState.debugEnabled && pendingPayment!=null){

            Log.e(TAG,"totototomPendingPayment:"+ pendingPayment.toString());
        }
        else{
            Log.e(TAG,"totototomPendingPayment null");
        }
    }

    /**
     * Sets only the DAO, so both getters then return null; id and total are not read.
     */
    public PendingPaymentRepository(int id, int total, Application application){


        AppRoomDatabase db = MyApplication.getInstance().getAppRoomDatabase();
        pendingPaymentDao = db.pendingPaymentDao();

    }

    /**
     * Only agent_name is used, as the argument of the by-code query; total and is_verified are not
     * read.
     */
    public PendingPaymentRepository(int total, Application application, boolean is_verified, String agent_name){


        AppRoomDatabase db = MyApplication.getInstance().getAppRoomDatabase();
        pendingPaymentDao = db.pendingPaymentDao();
        pendingPayments = pendingPaymentDao.getPendingPaymentsByCode(agent_name);
    }

    /**
     * Queries by agent; total is not read. PendingPaymentViewModel uses this with its code
     * argument.
     */
    public PendingPaymentRepository(int total, Application application, String agent_name){


        AppRoomDatabase db = MyApplication.getInstance().getAppRoomDatabase();
        pendingPaymentDao = db.pendingPaymentDao();
        pendingPayments = pendingPaymentDao.getPendingPaymentsByAgent(agent_name);
    }

    /**
     * The preference flag is set on the calling thread before the insert is queued, so it is
     * already true while the row may still be unwritten.
     */
    public void requestPendingPaymentInsert(PendingCharge pendingPayment){
        MyApplication.getInstance().getPreferenceManager().setPendingPaymentAvailable(true);
        new InsertPendingPaymentTask(pendingPaymentDao).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR,pendingPayment);
    }

    public void deletePendingPayment(PendingCharge pendingPayment){
        new DeletePendingPaymentTask(pendingPaymentDao).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR,pendingPayment);
    }

    /**
     * The task deletes every row and does not read the PendingCharge argument. When status_text is
     * non-null, it is passed to ChatHelper.processPendingPayments after the delete completes.
     */
    public void clearPendingPayments(PendingCharge pendingPayment,String status_text){
        new ClearPendingPaymentTask(pendingPaymentDao,status_text).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR,pendingPayment);
    }

    LiveData getPendingPayments(){
        return pendingPayments;
    }

    LiveData getPendingPayment(){
        return pendingPayment;
    }

    /**
     * Static, so it holds only the DAO and not the repository; only params[0] is inserted.
     */
    private static class InsertPendingPaymentTask extends AsyncTask<PendingCharge, Void, Void>{

        private PendingPaymentDao pendingPaymentDao;

        InsertPendingPaymentTask(PendingPaymentDao pendingPaymentDao){
            this.pendingPaymentDao = pendingPaymentDao;
        }

        @Override
        protected Void doInBackground(final PendingCharge... params) {

            if(AppState.debugEnabled) Log.e(TAG,"pendingPayment_insertAsyncTask entereddd");
            pendingPaymentDao.insertPendingPayment(params[0]);
            return null;
        }
    }

    private static class DeletePendingPaymentTask extends AsyncTask<PendingCharge, Void, Void>{

        private PendingPaymentDao pendingPaymentDao;

        DeletePendingPaymentTask(PendingPaymentDao pendingPaymentDao){
            this.pendingPaymentDao = pendingPaymentDao;
        }

        @Override
        protected Void doInBackground(final PendingCharge... params) {
            // Deletes by getId of the first argument, then clears AppState.dataSyncHelper on the
            // background thread once the row is gone.
            pendingPaymentDao.deletePendingPayment(params[0].getId());

            if(AppState.dataSyncHelper!=null){
                AppState.dataSyncHelper = null;
            }
            return null;
        }
    }

    private static class ClearPendingPaymentTask extends AsyncTask<PendingCharge, Void, Void>{

        private PendingPaymentDao pendingPaymentDao;
        private String status_text;

        ClearPendingPaymentTask(PendingPaymentDao payment,String status_text){
            pendingPaymentDao = payment;
            this.status_text = status_text;
        }

        @Override
        protected Void doInBackground(final PendingCharge... params) {
            pendingPaymentDao.deleteAll();
            if(status_text!=null)
            {
                ChatHelper.processPendingPayments(status_text,true, MyApplication.getInstance());

            }
            return null;
        }
    }


}
