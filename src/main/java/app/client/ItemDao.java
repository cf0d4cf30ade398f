package app.client;

import static androidx.room.OnConflictStrategy.REPLACE;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import app.billing.Refund;

import java.util.List;

@Dao
public interface ItemDao {
    @Query("SELECT * FROM requets")
    LiveData<List<Refund>> getAll();

    @Query("SELECT * FROM requets WHERE id = :id")
    LiveData<Refund> getById(int id);

    @Query("SELECT * FROM requets WHERE business_agency_key = :key")
    LiveData<List<Refund>> getByAgencyKey(String key);

    @Insert(onConflict = REPLACE)
    long insert(Refund request);

    @Query("DELETE FROM requets WHERE id = :id")
    void deleteById(int id);

    @Query("DELETE FROM requets")
    void deleteAll();
}
