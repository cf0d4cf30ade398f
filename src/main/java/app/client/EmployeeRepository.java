/*
 * Wraps the employee DAO taken from the application's shared database. Each constructor picks
 * which DAO queries to run and stores the returned LiveData in fields that the package-private
 * getters hand to EmployeeViewModel. Writes go through two static AsyncTask subclasses, so the DAO
 * calls run in doInBackground, off the main thread. Fields that a constructor does not set stay
 * null, so a caller must read only the getters that match the constructor it used.
 */
package app.client;

import android.app.Application;
import android.os.AsyncTask;
import android.util.Log;

import androidx.lifecycle.LiveData;

import app.billing.Staff;
import app.config.AppState;
import com.raldelix.djanguipay.app.MyApplication;
import com.raldelix.djanguipay.helper.ChatHelper;
import com.raldelix.djanguipay.livedata.AppRoomDatabase;

public class EmployeeRepository {

    private static String TAG = EmployeeRepository.class.getSimpleName()+"djanguipay";
    private SectionDao dao;
    private LiveData employees;
    private LiveData employeeNames;
    private LiveData employee;
    private LiveData employeeCount;
    private LiveData employeeTotal;


    /**
     * Loads every section and the by-company list; count and total stay null on this path.
     */
    public EmployeeRepository(Application application){


        AppRoomDatabase db = MyApplication.getInstance().getAppRoomDatabase();
        dao = db.employeDao();

        employees = dao.getAllSections();
        employeeNames = dao.getSectionsByCompany();
    }

    /**
     * Filters are tried in a fixed order (driver, advertise, promotion, policy, key, online,
     * admin), and only the first non-null one is used; for example key="K" with is_driver="1"
     * queries by driver and ignores the key. Each of the first six loads list, count and total.
     * Admin loads only the list, through the key query with the admin value. No filter at all
     * loads every section.
     */
    public EmployeeRepository(Application application,String key, String is_online, String is_admin, String is_driver, String is_advertise, String is_promotion, String is_policy){

        AppRoomDatabase db = MyApplication.getInstance().getAppRoomDatabase();
        dao = db.employeDao();

        if(is_driver != null){
            employees = dao.getSectionsByDriver(is_driver);
            employeeCount = dao.getSectionCountByDriver(is_driver);
            employeeTotal = dao.getSectionTotalByDriver(is_driver);
        }
        else if(is_advertise != null){
            employees = dao.getSectionsByAdvertise(is_advertise);
            employeeCount = dao.getSectionCountByAdvertise(is_advertise);
            employeeTotal = dao.getSectionTotalByAdvertise(is_advertise);
        }
        else if(is_promotion != null){
            employees = dao.getSectionsByPromotion(is_promotion);
            employeeCount = dao.getSectionCountByPromotion(is_promotion);
            employeeTotal = dao.getSectionTotalByPromotion(is_promotion);
        }
        else if(is_policy != null){
            employees = dao.getSectionsByPolicy(is_policy);
            employeeCount = dao.getSectionCountByPolicy(is_policy);
            employeeTotal = dao.getSectionTotalByPolicy(is_policy);
        }
        else if(key!=null){
            employees = dao.getSectionsByKey(key);
            employeeCount = dao.getSectionCountByKey(key);
            employeeTotal = dao.getSectionTotalByKey(key);
        }
        else if(is_online != null){
            employees = dao.getSectionsByStatus(is_online);
            employeeCount = dao.getSectionCountByOnline(is_online);
            employeeTotal = dao.getSectionTotalByOnline(is_online);
        }
        else if(is_admin != null)
        {
            employees = dao.getSectionsByKey(is_admin);
        }
        else {
            employees = dao.getAllSections();
        }
    }

    /**
     * Sets only the DAO, so every getter returns null afterwards; id and total are not read.
     */
    public EmployeeRepository(int id, int total, Application application){


        AppRoomDatabase db = MyApplication.getInstance().getAppRoomDatabase();
        dao = db.employeDao();

    }

    /**
     * Loads one section by id; the result is reachable only through getEmployee.
     */
    public EmployeeRepository(Application application, int id){


        AppRoomDatabase db = MyApplication.getInstance().getAppRoomDatabase();
        if(AppState.debugEnabled) Log.e(TAG,"id_id:"+id);
        dao = db.employeDao();
        employee = dao.getSectionById(id);

        if(AppState.debugEnabled && employee!=null)
        {
            Log.e(TAG,"totototomEmploye:"+ employee.toString());
        }
        else{
            Log.e(TAG,"totototomEmploye null");
        }


    }

    /**
     * Queues the insert on an AsyncTask and returns at once, so the row may not exist yet when
     * this method returns.
     */
    public void insertEmployee (Staff agent){
        EmployeeRepository.SaveEmployeeTask saveTask = new EmployeeRepository.SaveEmployeeTask(dao);
        saveTask.execute(agent);
    }

    /**
     * The Staff passed in is handed to the task but not read. The task deletes every section,
     * then, if status is not null, passes status to ChatHelper.processEmployes with the
     * application instance.
     */
    public void saveEmployee(Staff employees,String status) {
        EmployeeRepository.ClearEmployeeTask clearTask = new EmployeeRepository.ClearEmployeeTask(dao, status);
        clearTask.execute(employees);
    }

    /**
     * Static, so it holds only the DAO and no reference to the repository; it inserts just
     * params[0], so any extra varargs are dropped.
     */
    private static class SaveEmployeeTask extends AsyncTask<Staff, Void, Void>{

        private SectionDao dao;

        SaveEmployeeTask(SectionDao profileDao){
            dao = profileDao;
        }

        @Override
        protected Void doInBackground(final Staff... params) {
dao.insertSection(params[0]);
            return null;
        }
    }

    private static class ClearEmployeeTask extends AsyncTask<Staff, Void, Void>
    {

        private SectionDao dao;
        private String status;

        ClearEmployeeTask(SectionDao agenDao,String employee_status){
            dao = agenDao;
            status = employee_status;
        }

        @Override
        protected Void doInBackground(final Staff... params)
        {
            // The clear runs first on the same background thread, so the ChatHelper call starts
            // only after it has finished.
            dao.clearSections();
            if (status!=null){
                ChatHelper.processEmployes(status,true,MyApplication.getInstance());
            }

            return null;
        }
    }

    public LiveData getEmployees(){
        return employees;
    }

    LiveData getEmployee(){
        return employee;
    }

    LiveData getEmployeeNames(){
        return employeeNames;
    }

    LiveData getEmployeeTotal(){
        return employeeTotal;
    }

    LiveData getEmployeeCount(){
        return employeeCount;
    }
}
