/*
 * Exposes employee LiveData to the UI by building an EmployeeRepository with the constructor that
 * matches its arguments and copying the matching getters into its own fields; only the list is
 * publicly readable, through getEmployees.
 */
package app.client;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import app.billing.Staff;
import app.config.AppState;

import java.util.List;

public class EmployeeViewModel extends AndroidViewModel {

    private static String TAG = EmployeeViewModel.class.getSimpleName()+"djanguipay";
    private EmployeeRepository repository;
    private LiveData employees;
    private LiveData employeeNames;
    private LiveData employee;
    private LiveData employeeTotal;
    private LiveData employeeCount;


    /**
     * Default path: all sections plus the by-company names from the one-argument repository.
     */
    public EmployeeViewModel(Application application){
        super(application);
        repository = new EmployeeRepository(application);
        employees = repository.getEmployees();
        employeeNames = repository.getEmployeeNames();
    }

    /**
     * is_only_one wins over everything else and loads all sections. Otherwise a total other than
     * -1 is treated as a section id: total=5 loads section 5 into employee and leaves employees
     * null. Only when total is -1 do the string filters reach the repository.
     */
    public EmployeeViewModel(Application application,String key, String is_online, String is_admin, int total, boolean is_only_one, String is_driver, String is_advertise, String is_promotion, String is_policy){

        super(application);

        if(AppState.debugEnabled) Log.e(TAG,"id:"+total);
        if(AppState.debugEnabled) Log.e(TAG,"is_only_one:"+is_only_one);

        if(is_only_one == true)
        {
            repository = new EmployeeRepository(application);
            employees = repository.getEmployees();
        }
        else if (total != -1){
            repository = new EmployeeRepository(application, total);
            employee = repository.getEmployee();
        }
        else {
            repository = new EmployeeRepository(application, key, is_online, is_admin,is_driver,is_advertise,is_promotion, is_policy);
            employees = repository.getEmployees();
            // the admin filter loads no count or total
            if(key !=null || is_online !=null || is_driver !=null || is_advertise !=null || is_promotion !=null|| is_policy !=null){

                employeeCount = repository.getEmployeeCount();
                employeeTotal = repository.getEmployeeTotal();
            }
            }


   }



   public LiveData<List<Staff>> getEmployees(){
        return employees;
    }
}
