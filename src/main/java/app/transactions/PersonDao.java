package app.transactions;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import app.billing.Contact;

import io.reactivex.Flowable;

import java.util.List;

/**
 * The `people` table of AppDatabase, stored as Contact: name = name, phone = phone, address =
 * street, entry_date = city, assurancy_id = vatNumber, contribution_frequency = region,
 * contribution_amount = country, subscription_date = postalCode, mobileMoneyNumber = email,
 * payment_mode = website.
 */
@Dao
public interface PersonDao {
    @Query("SELECT * FROM people")
    Flowable<List<Contact>> getAll();

    @Query("SELECT * FROM people WHERE id = :id")
    Flowable<Contact> findById(long id);

    @Insert
    long insert(Contact person);

    @Update
    void update(Contact person);

    @Delete
    void delete(Contact person);
}
