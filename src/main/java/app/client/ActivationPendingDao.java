package app.client;

import static androidx.room.OnConflictStrategy.REPLACE;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import app.billing.Approval;

import java.util.List;

@Dao
public interface ActivationPendingDao {
    @Query("SELECT * FROM activationpendings")
    LiveData<List<Approval>> getAll();

    @Query("SELECT * FROM activationpendings WHERE client_id = :client_id")
    LiveData<List<Approval>> getByClientId(String client_id);

    @Query("SELECT * FROM activationpendings WHERE status = :status")
    LiveData<List<Approval>> getByStatus(String status);

    @Query("SELECT * FROM activationpendings WHERE id = :id")
    LiveData<List<Approval>> getById(int id);

    @Insert(onConflict = REPLACE)
    long insert(Approval activationPending);

    @Update
    void update(Approval activationPending);

    @Query("DELETE FROM activationpendings WHERE id = :id")
    void deleteById(int id);

    @Query("DELETE FROM activationpendings")
    void deleteAll();
}
