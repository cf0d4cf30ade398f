/*
 * Builds PaymentViewModel instances for ViewModelProvider from fields set by one of two
 * constructors.
 */
package app.client;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class PaymentViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    private static String TAG = PaymentViewModelFactory.class.getSimpleName()+"djanguipay";
    private Application application;
    private int id;
    private  String clientName;
    private  String agentName;
    private  String paymentId;
    private  boolean confirmed;
    private boolean isOnlyOne;

    public PaymentViewModelFactory(String client_id, Application application){

        this.application = application;
        this.paymentId = client_id;
        confirmed = false;
        agentName = null;
        clientName = null;
        id = -1;
    }

    /**
     * Leaves id at 0, so the view model skips its id -1 checks and, with confirmed passed as
     * is_only_one, loads every payment.
     */
    public PaymentViewModelFactory(Application application){

        this.application = application;
        confirmed = true;
        agentName = null;
        clientName = null;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {

        // Fields reach the view model by position: confirmed goes to is_only_one, clientName to
        // agent_name, paymentId to client_id and isOnlyOne to confirmed.
        return (T) new PaymentViewModel(application, id,confirmed,clientName,paymentId,isOnlyOne);
    }

}
