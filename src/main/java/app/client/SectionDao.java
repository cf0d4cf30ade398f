package app.client;

import static androidx.room.OnConflictStrategy.REPLACE;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import app.billing.Staff;

/**
 * Room re-runs each observed LiveData query when staff_table changes.
 */
@Dao
public interface SectionDao {
    /**
     * REPLACE removes a row whose key conflicts, then inserts. The result is the new row id.
     */
    @Insert(onConflict = REPLACE)
    long insertSection(Staff section_);

    @Query("SELECT * FROM staff_table")
    LiveData getAllSections();

    @Query("SELECT * FROM staff_table WHERE agency_bouquet_id = :key ORDER BY offered_by")
    LiveData getSectionsByBouquet(String key);

    /**
     * This is a substring match on agency_payment_text. A % or _ inside key acts as a wildcard.
     */
    @Query("SELECT * FROM staff_table WHERE agency_payment_text LIKE '%' ||:key||'%'  ORDER BY offered_by")
    LiveData getSectionsByAgency(String key);

    @Query("SELECT * FROM staff_table WHERE agency_phone = :agency_phone ORDER BY offered_by")
    LiveData getSectionsByPhone(String agency_phone);

    @Query("SELECT * FROM staff_table WHERE agency_website = :agency_website ORDER BY offered_by")
    LiveData getSectionsByBranch(String agency_website);

    @Query("SELECT * FROM staff_table WHERE agency_email = :agency_email ORDER BY offered_by")
    LiveData getSectionsByEmail(String agency_email);

    @Query("SELECT * FROM staff_table WHERE agency_code = :agency_code ORDER BY offered_by")
    LiveData getSectionsByCode(String agency_code);

    @Query("SELECT * FROM staff_table WHERE payment_protection = :payment_protection ORDER BY offered_by")
    LiveData getSectionsByRegion(String payment_protection);

    @Query("SELECT * FROM staff_table WHERE agency_payment_phone = :agent_links ORDER BY offered_by")
    LiveData getSectionsByOwner(String agent_links);

    /**
     * Results are sorted by business_footer, not offered_by like most queries here.
     */
    @Query("SELECT * FROM staff_table WHERE category = :category ORDER BY business_footer")
    LiveData getSectionsByCategory(String category);

    /**
     * There is no ORDER BY, so row order is not fixed.
     */
    @Query("SELECT * FROM staff_table WHERE agency_key = :key")
    LiveData getSectionsByKey(String key);

    @Query("SELECT * FROM staff_table WHERE agency_name = :agency ORDER BY offered_by")
    LiveData getSectionsByAgencyName(String agency);

    @Query("SELECT * FROM staff_table WHERE id = :id")
    LiveData getSectionById(int id);

    /**
     * This filters on business_title, the same column getSectionsByStatus uses.
     */
    @Query("SELECT * FROM staff_table WHERE business_title = :title")
    LiveData getSectionsByName(String title);

    @Query("SELECT * FROM staff_table WHERE section_date =:date")
    LiveData getSectionsByDate(String date);

    /**
     * payment_receiver is also filtered by getSectionsByNumber and getSectionsByClientId. Changing
     * one of the three leaves the others as they are.
     */
    @Query("SELECT * FROM staff_table WHERE payment_receiver =:agency")
    LiveData getSectionsByClient(String agency);

    /**
     * The category literal 'Voucher' is fixed in the query. No argument selects it.
     */
    @Query("SELECT * FROM staff_table WHERE category = 'Voucher' ORDER BY offered_by")
    LiveData getSectionsByCompany();

    @Query("DELETE FROM staff_table")
    void clearSections();

    @Query("SELECT * FROM staff_table WHERE payment_receiver = :client_id")
    LiveData getSectionsByNumber(String client_id);

    @Query("SELECT * FROM staff_table WHERE business_title = :status")
    LiveData getSectionsByStatus(String status);

    @Query("SELECT * FROM staff_table WHERE payment_receiver = :client_id")
    LiveData getSectionsByClientId(String client_id);
}
