/*
 * Defines the app's Room database of six entity tables at schema version 1. It uses DateConverters
 * for column types that Room cannot store directly and hands out one shared instance. Room
 * generates the concrete subclass and the bodies of the four DAO accessors.
 */
package com.raldelix.djanguipay.mvp.model.common;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.raldelix.djanguipay.util.converter.DateConverters;

import app.transactions.AccountDao;
import app.transactions.CurrencyDao;
import app.transactions.PersonDao;
import app.transactions.SummaryDao;

import app.billing.Contact;
import app.billing.Quote;
import app.billing.Receipt;

import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

import records.BorrowTransaction;
import records.BusinessEntity;
import records.SalaryTransaction;

/**
 * Room creates a table in Djangui_Pay.db for each class listed here; changing this list or any
 * entity's fields needs a new version number.
 */
@Database(entities = {Receipt.class, Quote.class, Contact.class, BusinessEntity.class,
        BorrowTransaction.class,
        SalaryTransaction.class}, version = 1)
@TypeConverters(DateConverters.class)
public abstract class AppDatabase extends RoomDatabase {


  private static AppDatabase instance;

  // Builds the database on the first call and returns that same object afterwards. The application
  // context is passed so that the instance holds no reference to the caller's Activity or other
  // short-lived context.
  public static AppDatabase getInstance(Context context) {
    if (instance == null) {
      instance =
          Room
              .databaseBuilder(context.getApplicationContext(), AppDatabase.class, "Djangui_Pay.db")
              .build();
    }
    return instance;
  }

  public abstract AccountDao accountDao();

  public abstract CurrencyDao currencyDao();

  public abstract PersonDao personDao();

  public abstract SummaryDao summaryDao();

  static final Migration MIGRATION_1_2 =
      new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
          // No schema changes between version 1 and 2.
        }
      };
}
