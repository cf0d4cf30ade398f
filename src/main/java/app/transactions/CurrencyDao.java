package app.transactions;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import app.billing.Receipt;

import io.reactivex.Flowable;

import java.util.List;

/**
 * The `currencies` table of AppDatabase, stored as Receipt: name = note, char_code = title (unique),
 * value = total.
 */
@Dao
public interface CurrencyDao {
    @Query("SELECT * FROM currencies")
    Flowable<List<Receipt>> getAll();

    @Insert
    long insert(Receipt currency);

    @Update
    void update(Receipt currency);

    @Delete
    void delete(Receipt currency);
}
