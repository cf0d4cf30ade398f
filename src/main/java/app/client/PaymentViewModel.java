/*
 * Chooses a PaymentRepository constructor from its arguments and exposes the resulting payment
 * list through getPayments; a single payment looked up by id is kept in paymentById, which has no
 * getter.
 */
package app.client;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import app.config.AppState;

public class PaymentViewModel extends AndroidViewModel {

    private static String TAG = PaymentViewModel.class.getSimpleName()+"djanguipay";
    private PaymentRepository repository;
    private LiveData payments;
    private LiveData paymentById;
    boolean isOnlyOne = true;
    boolean isConfirmed = false;


    public PaymentViewModel(Application application){
        super(application);
        repository = new PaymentRepository(application);
        payments = repository.getAllPayments();
    }

    /**
     * After the confirmed-filter step, the chain checks client_id first, then is_only_one, then
     * id, then agent_name. With client_id=null, id=-1, is_only_one=false and agent_name=null, the
     * confirmed list stays. With id=7 instead, the first step is skipped and payment 7 is looked
     * up, leaving payments null.
     */
    public PaymentViewModel(Application application, int id, boolean is_only_one, String agent_name,String client_id, boolean confirmed){
        super(application);
if(AppState.debugEnabled)Log.e(TAG,"id:"+id);
        if(AppState.debugEnabled)Log.e(TAG,"is_only_one:"+is_only_one);
        if(AppState.debugEnabled)Log.e(TAG,"agent_name:"+agent_name);
        if(AppState.debugEnabled)Log.e(TAG,"client_id:"+client_id);

        // filtered by confirmation first; a more specific filter below replaces it
        if(client_id == null && id == -1)
        {
            repository = new PaymentRepository(application, confirmed);
            payments = repository.getAllPayments();
        }

        // A client id forces the client repository, which also resets and reloads the shared
        // payment total.
        if(client_id != null)
        {
            repository = new PaymentRepository(1,application,client_id);
            payments = repository.getAllPayments();
        }
        else if(is_only_one == true)
        {
            repository = new PaymentRepository(application);
            payments = repository.getAllPayments();
        }
        else if(id != -1){
            repository = new PaymentRepository(application, id);
            paymentById = repository.getPaymentById();
        }
        else if(agent_name != null){
            repository = new PaymentRepository(application, agent_name);
            payments = repository.getAllPayments();
        }


    }

    public LiveData getPayments(){
        return payments;
    }
}
