package app.client;

import static androidx.room.OnConflictStrategy.REPLACE;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import app.billing.Order;

@Dao
public interface ClientDao {
    /**
     * REPLACE removes a row whose key conflicts, then inserts. The returned long is the new row
     * id.
     */
    @Insert(onConflict = REPLACE)
    long insertClient(Order order);

    @Query("DELETE FROM order_table WHERE id = :assignedId")
    void deleteClientById(long assignedId);


    @Query("SELECT * FROM order_table")
    LiveData getAllClients();

    /**
     * The String argument is compared with the id column, not an agency column.
     */
    @Query("SELECT * FROM order_table WHERE id = :assignedId")
    LiveData getClientsByAgencyKey(String assignedId);

    /**
     * These two methods run the same query and return one Order, or null when no row matches. They
     * block the calling thread until the read finishes.
     */
    @Query("SELECT * FROM order_table WHERE client_id = :client_id")
    Order getClientsByClientId_a(String client_id);
    @Query("SELECT * FROM order_table WHERE client_id = :client_id")
    Order getClientByNumber(String client_id);

    @Query("SELECT * FROM order_table WHERE client_id = :client_id")
    LiveData getClientByClientId(String client_id);

    /**
     * This is a substring match, so key "12" matches activation_key "A12B". A % or _ inside key
     * also acts as a LIKE wildcard.
     */
    @Query("SELECT * FROM order_table WHERE activation_key LIKE '%' ||:key||'%'")
    LiveData getClientsByBouquetId(String key);


    @Query("SELECT * FROM order_table WHERE name = :name")
    LiveData getClientsByName(String name);

    @Query("SELECT * FROM order_table WHERE status = :status")
    LiveData getClientsByStatus(String status);

    @Query("SELECT * FROM order_table WHERE id = :id")
    LiveData getClientById(int id);

    @Query("SELECT * FROM order_table WHERE company =:company")
    LiveData getClientsByCompany(String company);

    @Query("SELECT * FROM order_table WHERE agency = :agency")
    LiveData getClientsByAgencyName(String agency);

    @Query("SELECT * FROM order_table ORDER BY category")
    LiveData getActiveClients();

    /**
     * This is a substring match on header, with results sorted by category.
     */
    @Query("SELECT * FROM order_table WHERE header LIKE '%' ||:key||'%'  ORDER BY category")
    LiveData getClientsByBusinessName(String key);

    /**
     * Rows are matched by primary key. An Order with no stored row changes nothing.
     */
    @Update
    void updateClients(Order... orders);

    @Query("DELETE FROM order_table")
    void deleteAllClients();
}
