/*
 * Supplies EmployeeViewModel instances to ViewModelProvider by passing its stored fields to the
 * ten-argument view model constructor.
 */
package app.client;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class EmployeeViewModelFactory  extends ViewModelProvider.NewInstanceFactory {

    private static String TAG = EmployeeViewModelFactory.class.getSimpleName()+"djanguipay";
    private Application application;
    private boolean onlyOne;
    private  String key;
    private  String is_online;
    private  String is_admin;
    private  String is_driver;
    private  String is_advertise;
    private  String is_promotion;
    private  String is_policy;
    private  int total;

    /**
     * The only constructor sets onlyOne to true and leaves the filter strings null and total at 0,
     * so create always yields a view model that loads every section.
     */
    public EmployeeViewModelFactory(Application application){

        this.application = application;
        onlyOne = true;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {

        return (T) new EmployeeViewModel(application,key,is_online,is_admin,total,onlyOne,is_driver,is_advertise,is_promotion, is_policy);
    }

}
