/*
 * Builds one process-wide Room database over seven billing entity tables at schema version 10 and
 * exposes six DAOs from it. Callers get it through getInstance, which creates it lazily with
 * double-checked locking against the application context. When the database file is first created,
 * a Room callback sets a LiveData flag to true so observers learn the database is ready.
 */
package com.raldelix.djanguipay.livedata;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.client.ActivationPendingDao;
import app.client.ClientDao;
import app.client.SectionDao;
import app.client.ItemDao;
import app.client.PaymentDao;
import app.client.PendingPaymentDao;

import app.billing.AbstractDocument;
import app.billing.Approval;
import app.billing.Charge;
import app.billing.Order;
import app.billing.PendingCharge;
import app.billing.Refund;
import app.billing.Staff;

@Database(entities = {Order.class, Staff.class, Charge.class, Refund.class, AbstractDocument.class, Approval.class, PendingCharge.class}, version = 10)
public abstract class AppRoomDatabase extends RoomDatabase {
    // volatile makes a fully built instance visible to threads that skip the lock after the first
    // null check.
    private static volatile AppRoomDatabase instance;
    private final MutableLiveData<Boolean> ready = new MutableLiveData<>();

    public abstract ClientDao clientDao();

    public abstract SectionDao employeDao();

    public abstract ItemDao requetDao();

    public abstract PendingPaymentDao pendingPaymentDao();

    public abstract PaymentDao paymentDao();

    public abstract ActivationPendingDao activationPendingDao();

    public static AppRoomDatabase getInstance(final Context context) {
        if (instance == null) {
            synchronized (AppRoomDatabase.class) {
                if (instance == null) {
                    // Using the application context keeps the singleton from holding on to an
                    // activity; a version change with no migration, or a downgrade, drops and
                    // rebuilds the tables and loses stored rows.
                    instance = Room.databaseBuilder(context.getApplicationContext(), AppRoomDatabase.class, "client_database")
                            .fallbackToDestructiveMigration().fallbackToDestructiveMigrationOnDowngrade()
                            .addCallback(new RoomDatabase.Callback() {
                                @Override
                                public void onCreate(SupportSQLiteDatabase db) {
                                    super.onCreate(db);
                                    // The callback reaches the singleton through getInstance
                                    // because it is built before instance is assigned; onCreate
                                    // runs on first open, after build has returned.
                                    getInstance(context.getApplicationContext()).markReady();
                                }
                            })
                            .build();
                }
            }
        }
        return instance;
    }

    // Flags the database as available to observers of the ready state.
    private void markReady() {
        // postValue rather than setValue, because Room may run onCreate off the main thread.
        ready.postValue(Boolean.TRUE);
    }
}
