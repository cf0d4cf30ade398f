/*
 * Room DAO over the employes table, which holds Staff rows. It has one REPLACE insert, a full
 * delete, and many single-column SELECTs that return LiveData lists or LiveData<Integer> counts.
 * Most list queries match one column exactly and sort by employe_name. The count queries come in
 * pairs: a plain count, and a total that also requires is_created_in_offline_mode = 1. Several
 * methods run identical SQL under different names, so the query, not the method name, tells which
 * rows come back.
 */
package app.client;

import static androidx.room.OnConflictStrategy.REPLACE;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import app.billing.Staff;

/**
 * Room re-runs each observed LiveData query when the employes table changes. The columns each
 * Staff field is stored in are listed on EmployeDao.
 */
@Dao
public interface SectionDao {
    /**
     * With REPLACE, a row that conflicts on a unique key is deleted and the new Staff inserted;
     * the returned long is the new row id.
     */
    @Insert(onConflict = REPLACE)
    long insertSection(Staff section_);

    /**
     * There is no ORDER BY, so the row order is not guaranteed.
     */
    @Query("SELECT * FROM employes")
    LiveData getAllSections();

    /**
     * Exact match on business_bouquet_key, unlike getSectionsByKey, which matches
     * business_agency_key and is unsorted.
     */
    @Query("SELECT * FROM employes WHERE business_bouquet_key = :key ORDER BY employe_name")
    LiveData getSectionsByBouquet(String key);

    /**
     * This is a substring match on business_agency_name. A % or _ inside key acts as a wildcard.
     */
    @Query("SELECT * FROM employes WHERE business_agency_name LIKE '%' ||:key||'%'  ORDER BY employe_name")
    LiveData getSectionsByAgency(String key);

    /**
     * The parameter names here and in the next five queries do not name the filtered columns; this
     * one filters business_client_schoolfaculty_name.
     */
    @Query("SELECT * FROM employes WHERE business_client_schoolfaculty_name = :agency_phone ORDER BY employe_name")
    LiveData getSectionsByPhone(String agency_phone);

    @Query("SELECT * FROM employes WHERE business_client_schoolfiliare_name = :agency_website ORDER BY employe_name")
    LiveData getSectionsByBranch(String agency_website);

    /**
     * Runs the same SQL as getSectionsByDriver; both filter business_client_schoolfaculty_id.
     */
    @Query("SELECT * FROM employes WHERE business_client_schoolfaculty_id = :agency_email ORDER BY employe_name")
    LiveData getSectionsByEmail(String agency_email);

    /**
     * Runs the same SQL as getSectionsByPromotion, on business_client_schoolfiliare_id.
     */
    @Query("SELECT * FROM employes WHERE business_client_schoolfiliare_id = :agency_code ORDER BY employe_name")
    LiveData getSectionsByCode(String agency_code);

    @Query("SELECT * FROM employes WHERE business_client_schooldepartment_name = :payment_protection ORDER BY employe_name")
    LiveData getSectionsByRegion(String payment_protection);

    /**
     * Runs the same SQL as getSectionsByAdvertise, on business_client_schooldepartment_id.
     */
    @Query("SELECT * FROM employes WHERE business_client_schooldepartment_id = :agent_links ORDER BY employe_name")
    LiveData getSectionsByOwner(String agent_links);

    /**
     * Results are sorted by business_client_schoolexpertise_name, not employe_name like most queries
     * here.
     */
    @Query("SELECT * FROM employes WHERE business_client_schoolexpertise_id = :category ORDER BY business_client_schoolexpertise_name")
    LiveData getSectionsByCategory(String category);

    @Query("SELECT * FROM employes WHERE business_agency_key = :key")
    LiveData getSectionsByKey(String key);

    /**
     * The exact-match counterpart of getSectionsByAgency's substring match.
     */
    @Query("SELECT * FROM employes WHERE business_agency_name = :agency ORDER BY employe_name")
    LiveData getSectionsByAgencyName(String agency);

    @Query("SELECT * FROM employes WHERE id = :id")
    LiveData getSectionById(int id);

    @Query("SELECT * FROM employes WHERE employe_name = :title")
    LiveData getSectionsByName(String title);

    /**
     * Filters business_client_schoolexpertise_name, the column that getSectionsByCategory sorts
     * by.
     */
    @Query("SELECT * FROM employes WHERE business_client_schoolexpertise_name =:date")
    LiveData getSectionsByDate(String date);

    /**
     * employe_id is also filtered by getSectionsByNumber and getSectionsByClientId. Changing
     * one of the three leaves the others as they are.
     */
    @Query("SELECT * FROM employes WHERE employe_id =:agency")
    LiveData getSectionsByClient(String agency);

    /**
     * The literal 'Voucher' is fixed in the query. No argument selects it.
     */
    @Query("SELECT * FROM employes WHERE business_client_schoolexpertise_id = 'Voucher' ORDER BY employe_name")
    LiveData getSectionsByCompany();

    @Query("DELETE FROM employes")
    void clearSections();

    @Query("SELECT * FROM employes WHERE employe_id = :client_id")
    LiveData getSectionsByNumber(String client_id);

    /**
     * status is a String compared with is_created_in_offline_mode, the same column the totals
     * compare with 1.
     */
    @Query("SELECT * FROM employes WHERE is_created_in_offline_mode = :status")
    LiveData getSectionsByStatus(String status);

    @Query("SELECT * FROM employes WHERE employe_id = :client_id")
    LiveData getSectionsByClientId(String client_id);

    @Query("SELECT * FROM employes WHERE business_client_schoolfaculty_id = :is_driver ORDER BY employe_name")
    LiveData getSectionsByDriver(String is_driver);

    @Query("SELECT * FROM employes WHERE business_client_schooldepartment_id = :is_advertise ORDER BY employe_name")
    LiveData getSectionsByAdvertise(String is_advertise);

    @Query("SELECT * FROM employes WHERE business_client_schoolfiliare_id = :is_promotion ORDER BY employe_name")
    LiveData getSectionsByPromotion(String is_promotion);

    /**
     * Filters the same column as getSectionsByCategory but sorts by employe_name instead.
     */
    @Query("SELECT * FROM employes WHERE business_client_schoolexpertise_id = :is_policy ORDER BY employe_name")
    LiveData getSectionsByPolicy(String is_policy);

    /**
     * Counts the matching rows; the totals count only the active ones among them.
     */
    @Query("SELECT COUNT(*) FROM employes WHERE business_client_schoolfaculty_id = :is_driver")
    LiveData<Integer> getSectionCountByDriver(String is_driver);

    @Query("SELECT COUNT(*) FROM employes WHERE business_client_schooldepartment_id = :is_advertise")
    LiveData<Integer> getSectionCountByAdvertise(String is_advertise);

    @Query("SELECT COUNT(*) FROM employes WHERE business_client_schoolfiliare_id = :is_promotion")
    LiveData<Integer> getSectionCountByPromotion(String is_promotion);

    @Query("SELECT COUNT(*) FROM employes WHERE business_client_schoolexpertise_id = :is_policy")
    LiveData<Integer> getSectionCountByPolicy(String is_policy);

    /**
     * getSectionTotalByKey counts a subset of these rows, so for the same key its result is never
     * larger than this one.
     */
    @Query("SELECT COUNT(*) FROM employes WHERE business_agency_key = :key")
    LiveData<Integer> getSectionCountByKey(String key);

    @Query("SELECT COUNT(*) FROM employes WHERE is_created_in_offline_mode = :is_online")
    LiveData<Integer> getSectionCountByOnline(String is_online);

    /**
     * Each total adds is_created_in_offline_mode = 1 to the filter of the matching count query.
     * Example: if three rows match and two of them have the flag set to 1, the count reports 3 and
     * the total 2.
     */
    @Query("SELECT COUNT(*) FROM employes WHERE business_client_schoolfaculty_id = :is_driver AND is_created_in_offline_mode = 1")
    LiveData<Integer> getSectionTotalByDriver(String is_driver);

    @Query("SELECT COUNT(*) FROM employes WHERE business_client_schooldepartment_id = :is_advertise AND is_created_in_offline_mode = 1")
    LiveData<Integer> getSectionTotalByAdvertise(String is_advertise);

    @Query("SELECT COUNT(*) FROM employes WHERE business_client_schoolfiliare_id = :is_promotion AND is_created_in_offline_mode = 1")
    LiveData<Integer> getSectionTotalByPromotion(String is_promotion);

    @Query("SELECT COUNT(*) FROM employes WHERE business_client_schoolexpertise_id = :is_policy AND is_created_in_offline_mode = 1")
    LiveData<Integer> getSectionTotalByPolicy(String is_policy);

    @Query("SELECT COUNT(*) FROM employes WHERE business_agency_key = :key AND is_created_in_offline_mode = 1")
    LiveData<Integer> getSectionTotalByKey(String key);

    /**
     * Both conditions test the same column, so the count can be nonzero only when is_online
     * compares equal to 1.
     */
    @Query("SELECT COUNT(*) FROM employes WHERE is_created_in_offline_mode = :is_online AND is_created_in_offline_mode = 1")
    LiveData<Integer> getSectionTotalByOnline(String is_online);
}
