/*
 * Builds PendingPaymentViewModel instances for ViewModelProvider from fields set by its two
 * constructors.
 */
package app.client;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class PendingPaymentViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    private static String TAG = PendingPaymentViewModelFactory.class.getSimpleName()+ "djanguicollect";
    private Application application;
    private int id;
    private  String clientName;
    private  String agentName;
    private  String verifiedName;
    private  String codeName;
    private boolean isOnlyOne;

    public PendingPaymentViewModelFactory(Application application){

        this.application = application;
        isOnlyOne = true;
        agentName = null;
        clientName = null;
        codeName = null;
        verifiedName = null;
    }

    /**
     * Stores verified_name in codeName and ignores agent_name, so a non-null verified_name reaches
     * the view model as is_verified and selects the by-code query. A null one leaves id at 0,
     * which is looked up as a single pending payment.
     */
    public PendingPaymentViewModelFactory(Application application, String agent_name, String verified_name){

        this.application = application;
        isOnlyOne = false;
        agentName = null;
        codeName = verified_name;
        verifiedName = null;
        clientName = null;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {

        // Fields pass by position: verifiedName fills the code parameter and codeName fills
        // is_verified. With the one-argument constructor both are null and isOnlyOne is true, so
        // every pending payment loads.
        return (T) new PendingPaymentViewModel(application, id,isOnlyOne,agentName,verifiedName,codeName);
    }

}
