package app.transactions;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import app.billing.Quote;

import io.reactivex.Flowable;

import java.util.List;

/**
 * The `accounts` table of AppDatabase, stored as Quote: name = code, amount = amount,
 * currency_char_code = description (a currencies.char_code).
 */
@Dao
public interface AccountDao {
    @Query("SELECT * FROM accounts")
    Flowable<List<Quote>> getAll();

    @Insert
    long insert(Quote account);

    @Update
    void update(Quote account);

    @Delete
    void delete(Quote account);
}
