/*
 * Creates, checks and opens the SQLite schema for six tables: currencies, accounts, people, and
 * three transaction tables that point at the other three. It also hands out the data-access
 * objects that work on that schema. createOpenHelper wires a RoomOpenHelper delegate that creates
 * tables on first run and drops them on destructive migration. The delegate also turns on foreign
 * keys at every open and compares the live schema with an expected description before the database
 * is used. createInvalidationTracker registers the same six table names so observers hear of
 * writes, and clearAllTables empties all six in one transaction. Each DAO accessor builds its
 * implementation once, passing this database in, and caches it in a volatile field.
 */
package com.raldelix.djanguipay.mvp.model.common;

import android.os.Build;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import app.transactions.AccountDao;
import app.transactions.AccountDaoImpl;
import app.transactions.CurrencyDao;
import app.transactions.CurrencyDaoImpl;
import app.transactions.PersonDao;
import app.transactions.PersonDaoImpl;
import app.transactions.SummaryDao;
import app.transactions.TransactionDaoImpl;

import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Fields and helpers such as mCallbacks, mDatabase, beginTransaction and getOpenHelper are not
 * declared here; they come from the superclass chain, which also decides when createOpenHelper and
 * createInvalidationTracker are called.
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Cached DAO, null until first requested. It is volatile so that a thread reading a non-null
   * reference outside the lock also sees a fully built object.
   */
  private volatile CurrencyDao currencyDao;

  private volatile PersonDao personDao;

  private volatile AccountDao accountDao;

  /**
   * Holds a TransactionDaoImpl under the SummaryDao type; see summaryDao().
   */
  private volatile SummaryDao summaryDao;

  /**
   * Builds the open helper from the supplied configuration. The RoomOpenHelper delegate below
   * holds every schema step, and the platform helper built at the end calls into it on create,
   * open and upgrade.
   */
  @Override
  protected androidx.sqlite.db.SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The 1 is the schema version. Of the two hash strings passed after the delegate, the first
    // must equal the value createAllTables writes into room_master_table. On open, RoomOpenHelper
    // compares the stored value with it to notice a schema that no longer matches.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Runs once for a new file. Every statement uses IF NOT EXISTS, so running it again over
        // existing tables leaves them and their rows alone.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `currencies` (`name` TEXT, `char_code` TEXT, `value` REAL NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // char_code must be unique because accounts and all three transaction tables use it as a
        // foreign-key target, and SQLite requires the parent key of a foreign key to be unique.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_currencies_char_code` ON `currencies` (`char_code`)");
        // Both cascades act on the currency code. Renaming a currency's char_code rewrites
        // currency_char_code in its accounts, and deleting the currency deletes those accounts.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `accounts` (`name` TEXT, `amount` REAL NOT NULL, `currency_char_code` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`currency_char_code`) REFERENCES `currencies`(`char_code`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // Indexes the child column so that SQLite can find the matching accounts quickly when a
        // currency row changes or is deleted.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_accounts_currency_char_code` ON `accounts` (`currency_char_code`)");
        // Every people column except id is TEXT, including the dates and contribution_amount, and
        // none is NOT NULL. Callers therefore get strings or nulls back, never numbers.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `people` (`name` TEXT, `phone` TEXT, `address` TEXT, `entry_date` TEXT, `assurancy_id` TEXT, `contribution_frequency` TEXT, `contribution_amount` TEXT, `subscription_date` TEXT, `mobileMoneyNumber` TEXT, `payment_mode` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // Each row names a person, an account and a currency, and all three links cascade.
        // Deleting one currency therefore removes its accounts, every transaction naming that
        // currency, and every transaction tied to those accounts.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `lend_transactions` (`person_id` INTEGER NOT NULL, `date` INTEGER, `amount` REAL NOT NULL, `currency_char_code` TEXT, `account_id` INTEGER NOT NULL, `description` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`account_id`) REFERENCES `accounts`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`currency_char_code`) REFERENCES `currencies`(`char_code`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`person_id`) REFERENCES `people`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_lend_transactions_account_id` ON `lend_transactions` (`account_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_lend_transactions_currency_char_code` ON `lend_transactions` (`currency_char_code`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_lend_transactions_person_id` ON `lend_transactions` (`person_id`)");
        // Same columns, keys and indexes as lend_transactions. Any change to one table's
        // definition has to be repeated here, in onValidateSchema and in the hash string.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `borrow_transactions` (`person_id` INTEGER NOT NULL, `date` INTEGER, `amount` REAL NOT NULL, `currency_char_code` TEXT, `account_id` INTEGER NOT NULL, `description` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`account_id`) REFERENCES `accounts`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`currency_char_code`) REFERENCES `currencies`(`char_code`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`person_id`) REFERENCES `people`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_borrow_transactions_account_id` ON `borrow_transactions` (`account_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_borrow_transactions_currency_char_code` ON `borrow_transactions` (`currency_char_code`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_borrow_transactions_person_id` ON `borrow_transactions` (`person_id`)");
        // This table name is singular, unlike the other two. The DDL, validation, invalidation
        // tracker and clearAllTables must all spell it exactly like this.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `salary_transaction` (`person_id` INTEGER NOT NULL, `date` INTEGER, `amount` REAL NOT NULL, `currency_char_code` TEXT, `account_id` INTEGER NOT NULL, `description` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`account_id`) REFERENCES `accounts`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`currency_char_code`) REFERENCES `currencies`(`char_code`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`person_id`) REFERENCES `people`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_salary_transaction_account_id` ON `salary_transaction` (`account_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_salary_transaction_currency_char_code` ON `salary_transaction` (`currency_char_code`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_salary_transaction_person_id` ON `salary_transaction` (`person_id`)");
        // Single row with id 42 holding the identity hash. INSERT OR REPLACE keeps it to one row
        // when this method runs again.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c2bb04288f95574155cd7e41da0dfda5')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only these six tables are dropped; room_master_table stays and is overwritten when the
        // tables are created again.
        _db.execSQL("DROP TABLE IF EXISTS `currencies`");
        _db.execSQL("DROP TABLE IF EXISTS `accounts`");
        _db.execSQL("DROP TABLE IF EXISTS `people`");
        _db.execSQL("DROP TABLE IF EXISTS `lend_transactions`");
        _db.execSQL("DROP TABLE IF EXISTS `borrow_transactions`");
        _db.execSQL("DROP TABLE IF EXISTS `salary_transaction`");
        // Callbacks hear about the destructive migration only after the drops, so they see an
        // empty schema.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Tables already exist by this point, since createAllTables ran first, so this step only
        // forwards the event to callbacks.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stored before anything else, so the invalidation setup and later superclass calls use
        // this same connection.
        mDatabase = _db;
        // SQLite starts each connection with foreign keys off. Without this statement at every
        // open, none of the CASCADE rules or reference checks above would run.
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Installs the change-tracking that the InvalidationTracker from createInvalidationTracker
        // depends on.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Builds the expected shape of each table and compares it with TableInfo.read of the real
        // file, one table at a time in a fixed order. The first mismatch stops the check and
        // returns failure. In each column entry, the boolean is the NOT NULL flag and the next
        // number is the primary-key position: 1 for id, 0 for every other column.
        final HashMap<String, TableInfo.Column> _columnsCurrency = new HashMap<String, TableInfo.Column>(4);
        _columnsCurrency.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsCurrency.put("char_code", new TableInfo.Column("char_code", "TEXT", false, 0, null, 1));
        _columnsCurrency.put("value", new TableInfo.Column("value", "REAL", true, 0, null, 1));
        _columnsCurrency.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCurrency = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCurrency = new HashSet<TableInfo.Index>(1);
        // true marks the index unique, matching CREATE UNIQUE INDEX above; the single column is
        // sorted ascending.
        _indicesCurrency.add(new TableInfo.Index("index_currencies_char_code", true, Arrays.asList("char_code"), Arrays.asList("ASC")));
        final TableInfo _infoCurrency = new TableInfo("currencies", _columnsCurrency, _foreignKeysCurrency, _indicesCurrency);
        final TableInfo _existingCurrency = TableInfo.read(_db, "currencies");
        // If an existing file lacked the unique index, for example, the index set read back would
        // differ, equals would be false, and the open would fail with both descriptions in the
        // message.
        if (!_infoCurrency.equals(_existingCurrency)) {
          return new RoomOpenHelper.ValidationResult(false, "currencies(com.raldelix.djanguipay.mvp.model.entity.Currency).\n"
                  + " Expected:\n" + _infoCurrency + "\n"
                  + " Found:\n" + _existingCurrency);
        }
        final HashMap<String, TableInfo.Column> _columnsAccount = new HashMap<String, TableInfo.Column>(4);
        _columnsAccount.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsAccount.put("amount", new TableInfo.Column("amount", "REAL", true, 0, null, 1));
        _columnsAccount.put("currency_char_code", new TableInfo.Column("currency_char_code", "TEXT", false, 0, null, 1));
        _columnsAccount.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAccount = new HashSet<TableInfo.ForeignKey>(1);
        // The arguments are the referenced table, the ON DELETE action, the ON UPDATE action, the
        // local columns and the referenced columns, matching the accounts DDL.
        _foreignKeysAccount.add(new TableInfo.ForeignKey("currencies", "CASCADE", "CASCADE", Arrays.asList("currency_char_code"), Arrays.asList("char_code")));
        final HashSet<TableInfo.Index> _indicesAccount = new HashSet<TableInfo.Index>(1);
        _indicesAccount.add(new TableInfo.Index("index_accounts_currency_char_code", false, Arrays.asList("currency_char_code"), Arrays.asList("ASC")));
        final TableInfo _infoAccount = new TableInfo("accounts", _columnsAccount, _foreignKeysAccount, _indicesAccount);
        final TableInfo _existingAccount = TableInfo.read(_db, "accounts");
        if (!_infoAccount.equals(_existingAccount)) {
          return new RoomOpenHelper.ValidationResult(false, "accounts(com.raldelix.djanguipay.mvp.model.entity.Account).\n"
                  + " Expected:\n" + _infoAccount + "\n"
                  + " Found:\n" + _existingAccount);
        }
        // Sized for eleven columns. The foreign-key and index sets are empty, so a people table
        // that has gained an index or a foreign key would also fail validation.
        final HashMap<String, TableInfo.Column> _columnsPerson = new HashMap<String, TableInfo.Column>(11);
        _columnsPerson.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsPerson.put("phone", new TableInfo.Column("phone", "TEXT", false, 0, null, 1));
        _columnsPerson.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, 1));
        _columnsPerson.put("entry_date", new TableInfo.Column("entry_date", "TEXT", false, 0, null, 1));
        _columnsPerson.put("assurancy_id", new TableInfo.Column("assurancy_id", "TEXT", false, 0, null, 1));
        _columnsPerson.put("contribution_frequency", new TableInfo.Column("contribution_frequency", "TEXT", false, 0, null, 1));
        _columnsPerson.put("contribution_amount", new TableInfo.Column("contribution_amount", "TEXT", false, 0, null, 1));
        _columnsPerson.put("subscription_date", new TableInfo.Column("subscription_date", "TEXT", false, 0, null, 1));
        _columnsPerson.put("mobileMoneyNumber", new TableInfo.Column("mobileMoneyNumber", "TEXT", false, 0, null, 1));
        _columnsPerson.put("payment_mode", new TableInfo.Column("payment_mode", "TEXT", false, 0, null, 1));
        _columnsPerson.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPerson = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPerson = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPerson = new TableInfo("people", _columnsPerson, _foreignKeysPerson, _indicesPerson);
        final TableInfo _existingPerson = TableInfo.read(_db, "people");
        if (!_infoPerson.equals(_existingPerson)) {
          return new RoomOpenHelper.ValidationResult(false, "people(com.raldelix.djanguipay.mvp.model.entity.Person).\n"
                  + " Expected:\n" + _infoPerson + "\n"
                  + " Found:\n" + _existingPerson);
        }
        // person_id, amount and account_id are marked NOT NULL, matching the DDL. date is
        // nullable, so a stored transaction may have no date.
        final HashMap<String, TableInfo.Column> _columnsLendTransaction = new HashMap<String, TableInfo.Column>(7);
        _columnsLendTransaction.put("person_id", new TableInfo.Column("person_id", "INTEGER", true, 0, null, 1));
        _columnsLendTransaction.put("date", new TableInfo.Column("date", "INTEGER", false, 0, null, 1));
        _columnsLendTransaction.put("amount", new TableInfo.Column("amount", "REAL", true, 0, null, 1));
        _columnsLendTransaction.put("currency_char_code", new TableInfo.Column("currency_char_code", "TEXT", false, 0, null, 1));
        _columnsLendTransaction.put("account_id", new TableInfo.Column("account_id", "INTEGER", true, 0, null, 1));
        _columnsLendTransaction.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
        _columnsLendTransaction.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        // The order of entries does not matter because they go into a HashSet and are compared as
        // a set.
        final HashSet<TableInfo.ForeignKey> _foreignKeysLendTransaction = new HashSet<TableInfo.ForeignKey>(3);
        _foreignKeysLendTransaction.add(new TableInfo.ForeignKey("accounts", "CASCADE", "CASCADE", Arrays.asList("account_id"), Arrays.asList("id")));
        _foreignKeysLendTransaction.add(new TableInfo.ForeignKey("currencies", "CASCADE", "CASCADE", Arrays.asList("currency_char_code"), Arrays.asList("char_code")));
        _foreignKeysLendTransaction.add(new TableInfo.ForeignKey("people", "CASCADE", "CASCADE", Arrays.asList("person_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesLendTransaction = new HashSet<TableInfo.Index>(3);
        _indicesLendTransaction.add(new TableInfo.Index("index_lend_transactions_account_id", false, Arrays.asList("account_id"), Arrays.asList("ASC")));
        _indicesLendTransaction.add(new TableInfo.Index("index_lend_transactions_currency_char_code", false, Arrays.asList("currency_char_code"), Arrays.asList("ASC")));
        _indicesLendTransaction.add(new TableInfo.Index("index_lend_transactions_person_id", false, Arrays.asList("person_id"), Arrays.asList("ASC")));
        final TableInfo _infoLendTransaction = new TableInfo("lend_transactions", _columnsLendTransaction, _foreignKeysLendTransaction, _indicesLendTransaction);
        final TableInfo _existingLendTransaction = TableInfo.read(_db, "lend_transactions");
        if (!_infoLendTransaction.equals(_existingLendTransaction)) {
          return new RoomOpenHelper.ValidationResult(false, "lend_transactions(com.raldelix.djanguipay.mvp.model.entity.transaction.LendTransaction).\n"
                  + " Expected:\n" + _infoLendTransaction + "\n"
                  + " Found:\n" + _existingLendTransaction);
        }
        // Mirrors the lend_transactions description field for field; only the table and index
        // names differ.
        final HashMap<String, TableInfo.Column> _columnsBorrowTransaction = new HashMap<String, TableInfo.Column>(7);
        _columnsBorrowTransaction.put("person_id", new TableInfo.Column("person_id", "INTEGER", true, 0, null, 1));
        _columnsBorrowTransaction.put("date", new TableInfo.Column("date", "INTEGER", false, 0, null, 1));
        _columnsBorrowTransaction.put("amount", new TableInfo.Column("amount", "REAL", true, 0, null, 1));
        _columnsBorrowTransaction.put("currency_char_code", new TableInfo.Column("currency_char_code", "TEXT", false, 0, null, 1));
        _columnsBorrowTransaction.put("account_id", new TableInfo.Column("account_id", "INTEGER", true, 0, null, 1));
        _columnsBorrowTransaction.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
        _columnsBorrowTransaction.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBorrowTransaction = new HashSet<TableInfo.ForeignKey>(3);
        _foreignKeysBorrowTransaction.add(new TableInfo.ForeignKey("accounts", "CASCADE", "CASCADE", Arrays.asList("account_id"), Arrays.asList("id")));
        _foreignKeysBorrowTransaction.add(new TableInfo.ForeignKey("currencies", "CASCADE", "CASCADE", Arrays.asList("currency_char_code"), Arrays.asList("char_code")));
        _foreignKeysBorrowTransaction.add(new TableInfo.ForeignKey("people", "CASCADE", "CASCADE", Arrays.asList("person_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesBorrowTransaction = new HashSet<TableInfo.Index>(3);
        _indicesBorrowTransaction.add(new TableInfo.Index("index_borrow_transactions_account_id", false, Arrays.asList("account_id"), Arrays.asList("ASC")));
        _indicesBorrowTransaction.add(new TableInfo.Index("index_borrow_transactions_currency_char_code", false, Arrays.asList("currency_char_code"), Arrays.asList("ASC")));
        _indicesBorrowTransaction.add(new TableInfo.Index("index_borrow_transactions_person_id", false, Arrays.asList("person_id"), Arrays.asList("ASC")));
        final TableInfo _infoBorrowTransaction = new TableInfo("borrow_transactions", _columnsBorrowTransaction, _foreignKeysBorrowTransaction, _indicesBorrowTransaction);
        final TableInfo _existingBorrowTransaction = TableInfo.read(_db, "borrow_transactions");
        if (!_infoBorrowTransaction.equals(_existingBorrowTransaction)) {
          return new RoomOpenHelper.ValidationResult(false, "borrow_transactions(com.raldelix.djanguipay.mvp.model.entity.transaction.BorrowTransaction).\n"
                  + " Expected:\n" + _infoBorrowTransaction + "\n"
                  + " Found:\n" + _existingBorrowTransaction);
        }
        // Same description again for salary_transaction, with the singular table name used in the
        // index names.
        final HashMap<String, TableInfo.Column> _columnsSalaryTransaction = new HashMap<String, TableInfo.Column>(7);
        _columnsSalaryTransaction.put("person_id", new TableInfo.Column("person_id", "INTEGER", true, 0, null, 1));
        _columnsSalaryTransaction.put("date", new TableInfo.Column("date", "INTEGER", false, 0, null, 1));
        _columnsSalaryTransaction.put("amount", new TableInfo.Column("amount", "REAL", true, 0, null, 1));
        _columnsSalaryTransaction.put("currency_char_code", new TableInfo.Column("currency_char_code", "TEXT", false, 0, null, 1));
        _columnsSalaryTransaction.put("account_id", new TableInfo.Column("account_id", "INTEGER", true, 0, null, 1));
        _columnsSalaryTransaction.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
        _columnsSalaryTransaction.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSalaryTransaction = new HashSet<TableInfo.ForeignKey>(3);
        _foreignKeysSalaryTransaction.add(new TableInfo.ForeignKey("accounts", "CASCADE", "CASCADE", Arrays.asList("account_id"), Arrays.asList("id")));
        _foreignKeysSalaryTransaction.add(new TableInfo.ForeignKey("currencies", "CASCADE", "CASCADE", Arrays.asList("currency_char_code"), Arrays.asList("char_code")));
        _foreignKeysSalaryTransaction.add(new TableInfo.ForeignKey("people", "CASCADE", "CASCADE", Arrays.asList("person_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesSalaryTransaction = new HashSet<TableInfo.Index>(3);
        _indicesSalaryTransaction.add(new TableInfo.Index("index_salary_transaction_account_id", false, Arrays.asList("account_id"), Arrays.asList("ASC")));
        _indicesSalaryTransaction.add(new TableInfo.Index("index_salary_transaction_currency_char_code", false, Arrays.asList("currency_char_code"), Arrays.asList("ASC")));
        _indicesSalaryTransaction.add(new TableInfo.Index("index_salary_transaction_person_id", false, Arrays.asList("person_id"), Arrays.asList("ASC")));
        final TableInfo _infoSalaryTransaction = new TableInfo("salary_transaction", _columnsSalaryTransaction, _foreignKeysSalaryTransaction, _indicesSalaryTransaction);
        final TableInfo _existingSalaryTransaction = TableInfo.read(_db, "salary_transaction");
        if (!_infoSalaryTransaction.equals(_existingSalaryTransaction)) {
          return new RoomOpenHelper.ValidationResult(false, "salary_transaction(com.raldelix.djanguipay.mvp.model.entity.transaction.SalaryTransaction).\n"
                  + " Expected:\n" + _infoSalaryTransaction + "\n"
                  + " Found:\n" + _existingSalaryTransaction);
        }
        // Reached only when all six tables matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      // Nothing to do after a migration; validation happens separately.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes any full-text-search sync triggers before migration steps run; none of the six
        // tables here is full-text.
        DBUtil.dropFtsSyncTriggers(_db);
      }
    }, "c2bb04288f95574155cd7e41da0dfda5", "4cc18eb4df11ed202200b50fc4644dc3");
    // The file name comes from the configuration; a null name gives an in-memory database. The
    // factory in the configuration decides which SQLite implementation actually opens the file.
    final androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration _sqliteConfig = androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no full-text shadow tables and no views, so both maps are empty.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only the tables listed here notify observers. A table added to the schema but left off this
    // list would change without invalidating anything.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "currencies","accounts","people","lend_transactions","borrow_transactions","salary_transaction");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, because deleting every row and vacuuming can take a
    // long time.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // Deferred foreign-key checks are used from Android 5.0 (API 21) upward. Below that, checks
    // are switched off around the whole operation and switched back on in the finally block.
    final boolean _supportsDeferForeignKeys = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    try {
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      super.beginTransaction();
      if (_supportsDeferForeignKeys) {
        // Postpones reference checks until commit. Deleting currencies before the rows that point
        // at them therefore does not fail part-way, and with every table emptied there is nothing
        // left to violate at commit.
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      // Parents are deleted first. That order is fine only because the checks are deferred or
      // disabled above.
      _db.execSQL("DELETE FROM `currencies`");
      _db.execSQL("DELETE FROM `accounts`");
      _db.execSQL("DELETE FROM `people`");
      _db.execSQL("DELETE FROM `lend_transactions`");
      _db.execSQL("DELETE FROM `borrow_transactions`");
      _db.execSQL("DELETE FROM `salary_transaction`");
      // Without this call, endTransaction in the finally block would roll back every delete.
      super.setTransactionSuccessful();
    } finally {
      // Runs even when a delete throws, so the transaction is always closed and, on old API
      // levels, foreign keys are always re-enabled.
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      // Copies write-ahead-log pages into the main file. The cursor is closed at once because only
      // the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped when the caller still holds
      // one. When it does run, it shrinks the file after the deletes.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public List getAutoMigrations(Map autoMigrationSpecs) {
    // No automatic migrations are declared, so an empty list is returned.
    return Arrays.asList(new androidx.room.migration.Migration[0]);
  }

  @Override
  public Set getRequiredAutoMigrationSpecs() {
    // No automatic-migration specs are needed; the set is new and empty on each call.
    final HashSet _autoMigrationSpecsSet = new HashSet();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to whatever list the named static method on its implementation
    // returns; SummaryDao is paired with TransactionDaoImpl. The superclass receives this map as
    // the required-converter table.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(CurrencyDao.class, CurrencyDaoImpl.emptyCurrencies());
    _typeConvertersMap.put(PersonDao.class, PersonDaoImpl.emptyPeople());
    _typeConvertersMap.put(AccountDao.class, AccountDaoImpl.emptyAccounts());
    _typeConvertersMap.put(SummaryDao.class, TransactionDaoImpl.emptyList());
    return _typeConvertersMap;
  }

  /**
   * Double-checked creation. Once the field is set, callers return without locking. The second
   * null check inside the lock means that two threads racing on the first call both get the same
   * AccountDaoImpl, not two.
   */
  @Override
  public AccountDao accountDao() {
    if (accountDao != null) {
      return accountDao;
    } else {
      synchronized(this) {
        if(accountDao == null) {
          accountDao = new AccountDaoImpl(this);
        }
        return accountDao;
      }
    }
  }

  /**
   * Same lazy, locked creation as accountDao.
   */
  @Override
  public CurrencyDao currencyDao() {
    // Returns the cached instance without locking once it exists.
    if (currencyDao != null) {
      return currencyDao;
    } else {
      synchronized(this) {
        // Checked again under the lock, so a thread that waited for the lock reuses the object
        // built by the thread ahead of it.
        if(currencyDao == null) {
          currencyDao = new CurrencyDaoImpl(this);
        }
        return currencyDao;
      }
    }
  }

  /**
   * Same lazy, locked creation as accountDao.
   */
  @Override
  public PersonDao personDao() {
    if (personDao != null) {
      return personDao;
    } else {
      synchronized(this) {
        if(personDao == null) {
          // Built with this database, which the implementation uses for its queries.
          personDao = new PersonDaoImpl(this);
        }
        return personDao;
      }
    }
  }

  /**
   * Same lazy, locked creation as accountDao.
   */
  @Override
  public SummaryDao summaryDao() {
    // Same fast path as the other accessors.
    if (summaryDao != null) {
      return summaryDao;
    } else {
      synchronized(this) {
        if(summaryDao == null) {
          // The SummaryDao type is backed by TransactionDaoImpl, so a change to the SummaryDao
          // interface has to be met in that class.
          summaryDao = new TransactionDaoImpl(this);
        }
        return summaryDao;
      }
    }
  }
}
