/*
 * Picks a PendingPaymentRepository constructor from its arguments and exposes either a list of
 * pending payments or a single one through the two getters.
 */
package app.client;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import app.config.AppState;

public class PendingPaymentViewModel extends AndroidViewModel {

    private static String TAG = PendingPaymentViewModel.class.getSimpleName()+ "djanguipay";
    private PendingPaymentRepository repository;
    private LiveData pendingPayments;
    private LiveData pendingPayment;
    boolean isOnlyOne = false;


    public PendingPaymentViewModel(Application application){
        super(application);
        repository = new PendingPaymentRepository(application);
        pendingPayments = repository.getPendingPayments();
    }

    /**
     * Checks run in the order code, is_verified, is_only_one, id, agent_name, and the first match
     * decides. code goes to the by-agent query, is_verified to the by-code query and agent_name to
     * the by-client query. If none match, for example is_only_one=false, id=-1 and all strings
     * null, the repository and both LiveData fields stay null.
     */
    public PendingPaymentViewModel(Application application, int id, boolean is_only_one,String agent_name,String code, String is_verified){
        super(application);
if(AppState.debugEnabled)Log.e(TAG,"id:"+id);
        if(AppState.debugEnabled)Log.e(TAG,"is_only_one:"+is_only_one);
        if(AppState.debugEnabled)Log.e(TAG,"agent_name:"+agent_name);
        if(AppState.debugEnabled)Log.e(TAG,"is_verified:"+is_verified);

if(code!=null){

    repository = new PendingPaymentRepository(1,application,code);

            pendingPayments = repository.getPendingPayments();

}else if(is_verified != null){
    repository = new PendingPaymentRepository(-1,application, false,is_verified);

    pendingPayments = repository.getPendingPayments();

}else {
    if(is_only_one == true)
    {
        repository = new PendingPaymentRepository(application);
        pendingPayments = repository.getPendingPayments();
    }else {
        if(id!=-1)
        {
            repository = new PendingPaymentRepository(application, id);
            pendingPayment = repository.getPendingPayment();
        }

        else if (agent_name != null){
            repository = new PendingPaymentRepository(application, agent_name);
            pendingPayments = repository.getPendingPayments();
        }
    }

}





    }

    public LiveData getPendingPayments(){
        return pendingPayments;
    }

    public LiveData getPendingPayment(){
        return pendingPayment;
    }
}
