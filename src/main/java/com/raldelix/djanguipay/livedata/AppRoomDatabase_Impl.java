/*
 * Implements the app's Room database: it defines seven tables, checks an existing file's schema
 * against them, and hands out one DAO object per data area. createOpenHelper wires a
 * RoomOpenHelper delegate whose createAllTables, dropAllTables and onValidateSchema all list the
 * same seven tables, as do createInvalidationTracker and clearAllTables, so a table added to one
 * of them has to be added to the others. Room calls createOpenHelper and createInvalidationTracker
 * while the database object is being built, and the delegate callbacks run later, when the file is
 * first opened. Each DAO accessor builds its implementation lazily, passing this database, and
 * every later call returns that same instance.
 */
package com.raldelix.djanguipay.livedata;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.client.ActivationPendingDao;
import app.client.ActivationPendingDaoImpl;
import app.client.BaseDao;
import app.client.ClientDao;
import app.client.ClientDaoImpl;
import app.client.EmptyListDao;
import app.client.EmployeDao;
import app.client.ItemDao;
import app.client.PaymentDao;
import app.client.PaymentDaoImpl;
import app.client.PendingPaymentDao;
import app.client.PendingPaymentDaoImpl;
import app.client.RequetDaoImpl;
import app.client.SectionDao;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete database class for AppRoomDatabase. It fixes schema version 10, the SQL for every
 * table, the expected shape used to validate an existing file, and which DAO implementation backs
 * each abstract accessor.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppRoomDatabase_Impl extends AppRoomDatabase {
  // Cached DAO instances, one per accessor, null until that accessor's first call. They are
  // volatile so that a thread reading one outside the lock sees the reference only once the object
  // has been fully built inside the synchronized block. This field is declared as SectionDao, and
  // employeDao() fills it with an EmployeDao.
  private volatile SectionDao employeDao;

  // Filled with a ClientDaoImpl by clientDao() on its first call.
  private volatile ClientDao clientDao;

  // Filled with a PaymentDaoImpl by paymentDao() on its first call.
  private volatile PaymentDao paymentDao;

  // Declared as ItemDao; requetDao() fills it with a RequetDaoImpl.
  private volatile ItemDao requetDao;

  // Filled by pendingPaymentDao() on its first call and never replaced afterwards.
  private volatile PendingPaymentDao pendingPaymentDao;

  // Filled by activationPendingDao() on its first call and never replaced afterwards.
  private volatile ActivationPendingDao activationPendingDao;

  // Room calls this once while building the database. The returned helper does not open the file
  // yet; the delegate callbacks below run only when a database is first requested from it.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 10 is the schema version. RoomOpenHelper compares it with the version stored in the file
    // and then creates all tables, runs migrations, or, when no migration path exists and
    // destructive fallback is enabled, drops and recreates everything.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(10) {
      // Runs only for a file that has no tables yet, and onCreate follows it. IF NOT EXISTS keeps
      // a repeated run from failing on tables that are already present.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every table keys its rows on an INTEGER PRIMARY KEY AUTOINCREMENT id, so SQLite never
        // reuses an id, even after rows are deleted. All the other clients columns are nullable
        // TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `clients` (`client_id` TEXT, `affiliated_business_client_id` TEXT, `client_name` TEXT, `business_agency_name` TEXT, `number` TEXT, `business_agency_key` TEXT, `business_bouquet_id` TEXT, `business_bouquet_ids` TEXT, `businessAgency_id` TEXT, `businessAnnonce_id` TEXT, `client` TEXT, `clients` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // is_created_in_offline_mode is the only NOT NULL column besides id and is stored as
        // INTEGER. Its TableInfo entry in onValidateSchema must keep notNull true to match.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `employes` (`is_created_in_offline_mode` INTEGER NOT NULL, `employe_id` TEXT, `employe_name` TEXT, `business_agency_name` TEXT, `business_client_schoolfaculty_id` TEXT, `business_client_schoolfaculty_name` TEXT, `business_client_schooldepartment_id` TEXT, `business_client_schooldepartment_name` TEXT, `business_client_schoolfiliare_id` TEXT, `business_client_schoolfiliare_name` TEXT, `business_client_schoolexpertise_id` TEXT, `business_client_schoolexpertise_name` TEXT, `business_agency_key` TEXT, `business_bouquet_key` TEXT, `business_bouquet_id` TEXT, `businessAgency_id` TEXT, `businessDepartment_id` TEXT, `businessFaculty_id` TEXT, `businessFiliare_id` TEXT, `businessExpertise_id` TEXT, `employe` TEXT, `employes` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // Three non-id columns are NOT NULL: is_confirmed and is_promo_bouquet as INTEGER, and
        // amount_dbl as REAL. amount itself stays nullable TEXT. SQLite rejects an insert that
        // leaves any of the NOT NULL columns NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `payments` (`is_confirmed` INTEGER NOT NULL, `payment_id` TEXT, `client_id` TEXT, `agency_id` TEXT, `amount_dbl` REAL NOT NULL, `agency_name` TEXT, `agent_name` TEXT, `bouquet_id` TEXT, `bouquet_name` TEXT, `number_of_month` TEXT, `amount` TEXT, `pay_mode` TEXT, `pay_date` TEXT, `business_agency_key` TEXT, `business_bouquet_key` TEXT, `payment_mode` TEXT, `mobile_money_operator` TEXT, `is_promo_bouquet` INTEGER NOT NULL, `business_bouquet_id` TEXT, `business_bouquet_name` TEXT, `client_typ` TEXT, `business_agency_name` TEXT, `payment` TEXT, `payments` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // Same layout as recharges apart from the requet-prefixed names. is_promo_bouquet is its
        // only NOT NULL column besides id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `requets` (`requet_id` TEXT, `client_id` TEXT, `agency_id` TEXT, `agency_name` TEXT, `client_name` TEXT, `bouquet_id` TEXT, `bouquet_name` TEXT, `number_of_month` TEXT, `amount` TEXT, `pay_mode` TEXT, `pay_date` TEXT, `business_agency_key` TEXT, `business_bouquet_key` TEXT, `requet_mode` TEXT, `mobile_money_operator` TEXT, `is_promo_bouquet` INTEGER NOT NULL, `business_bouquet_id` TEXT, `business_bouquet_name` TEXT, `requet_typ` TEXT, `business_agency_name` TEXT, `requet` TEXT, `requets` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // onValidateSchema compares columns by name through a map, so the order of columns here
        // can change without failing validation. The names, types and NOT NULL flags cannot.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `recharges` (`recharge_id` TEXT, `client_id` TEXT, `agency_id` TEXT, `agency_name` TEXT, `client_name` TEXT, `bouquet_id` TEXT, `bouquet_name` TEXT, `number_of_month` TEXT, `amount` TEXT, `pay_mode` TEXT, `pay_date` TEXT, `business_agency_key` TEXT, `business_bouquet_key` TEXT, `recharge_mode` TEXT, `mobile_money_operator` TEXT, `is_promo_bouquet` INTEGER NOT NULL, `business_bouquet_id` TEXT, `business_bouquet_name` TEXT, `recharge_typ` TEXT, `business_agency_name` TEXT, `recharge` TEXT, `recharges` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // The smallest table, with seven columns. Every column but id is nullable TEXT, so a row
        // needs nothing but its generated id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `activationpendings` (`activationpending_id` TEXT, `client_id` TEXT, `agency_key` TEXT, `status` TEXT, `activationPending` TEXT, `activationPendings` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // Unlike payments, verification here is held in is_verified as nullable TEXT rather than a
        // NOT NULL INTEGER, so any string or NULL passes the schema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `pendingPayments` (`status` TEXT, `is_verified` TEXT, `sender_mobile_number` TEXT, `pendingPayment_id` TEXT, `client_id` TEXT, `agency_id` TEXT, `agency_name` TEXT, `agent_name` TEXT, `bouquet_id` TEXT, `bouquet_name` TEXT, `number_of_month` TEXT, `amount` TEXT, `pay_mode` TEXT, `pay_date` TEXT, `business_agency_key` TEXT, `business_bouquet_key` TEXT, `pendingPayment_mode` TEXT, `mobile_money_operator` TEXT, `pendingPayment` TEXT, `pendingPayments` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // Room's bookkeeping table. It is not one of the seven entity tables and appears nowhere
        // else in this class: dropAllTables, clearAllTables and the invalidation tracker all leave
        // it out.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed key 42 together with INSERT OR REPLACE keeps exactly one row. On each open,
        // RoomOpenHelper reads this hash and compares it with the first hash passed to its
        // constructor. A mismatch aborts the open with an integrity error, so the two literals
        // must always change together.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'bfebd8edbfcb452d0e7c8df654c1a9ec')");
      }

      // Used when the version differs, no migration path exists and destructive fallback is
      // allowed. RoomOpenHelper then calls createAllTables, so every table dropped here must also
      // be created there.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `clients`");
        _db.execSQL("DROP TABLE IF EXISTS `employes`");
        _db.execSQL("DROP TABLE IF EXISTS `payments`");
        _db.execSQL("DROP TABLE IF EXISTS `requets`");
        _db.execSQL("DROP TABLE IF EXISTS `recharges`");
        _db.execSQL("DROP TABLE IF EXISTS `activationpendings`");
        _db.execSQL("DROP TABLE IF EXISTS `pendingPayments`");
        // mCallbacks holds the callbacks added on the database builder and may be null when none
        // were added. Each callback is told only after all seven tables are gone.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after createAllTables on a new file only and forwards to the builder callbacks. An
      // existing file that simply opens skips this step and goes to onOpen.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, after any creation or migration and after RoomOpenHelper has checked
      // the identity hash.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored before anything else, so code reached from the tracker setup and
        // from the callbacks already finds it on this RoomDatabase.
        mDatabase = _db;
        // Prepares change tracking on this connection, so observers registered for the tables
        // named in createInvalidationTracker start getting change notifications.
        internalInitInvalidationTracker(_db);
        // The builder callbacks run last, when the database field and the tracker are both ready.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Removes any Room FTS content-sync triggers before migrations run. The empty shadow-table
      // map in createInvalidationTracker shows that none of the seven tables is an FTS table.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Nothing is restored after migration, because no FTS triggers or views are defined here.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Builds the expected shape of each table, reads the actual shape from the file with
      // TableInfo.read, and returns at the first mismatch. RoomOpenHelper calls this after
      // creation and after migrations, and it turns a false result into an IllegalStateException
      // that carries the message.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The map capacity of 13 equals the column count. Each Column gives, in order: the name,
        // the declared type, the NOT NULL flag, the primary-key position (0 means not part of the
        // key, 1 means first key column), the default value (none here) and where the definition
        // came from.
        final HashMap<String, TableInfo.Column> _columnsClients = new HashMap<String, TableInfo.Column>(13);
        _columnsClients.put("client_id", new TableInfo.Column("client_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClients.put("affiliated_business_client_id", new TableInfo.Column("affiliated_business_client_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClients.put("client_name", new TableInfo.Column("client_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClients.put("business_agency_name", new TableInfo.Column("business_agency_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClients.put("number", new TableInfo.Column("number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClients.put("business_agency_key", new TableInfo.Column("business_agency_key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClients.put("business_bouquet_id", new TableInfo.Column("business_bouquet_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClients.put("business_bouquet_ids", new TableInfo.Column("business_bouquet_ids", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClients.put("businessAgency_id", new TableInfo.Column("businessAgency_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClients.put("businessAnnonce_id", new TableInfo.Column("businessAnnonce_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClients.put("client", new TableInfo.Column("client", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClients.put("clients", new TableInfo.Column("clients", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // id is the only primary-key column, at position 1, and is NOT NULL, matching the CREATE
        // TABLE. AUTOINCREMENT is not part of the comparison.
        _columnsClients.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // The foreign-key and index sets are empty because no table here declares foreign keys or
        // indices. An index added to the file by other means would therefore make the comparison
        // fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysClients = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesClients = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoClients = new TableInfo("clients", _columnsClients, _foreignKeysClients, _indicesClients);
        final TableInfo _existingClients = TableInfo.read(_db, "clients");
        // Equality covers the table name, the column map, the foreign keys and the indices.
        // Example: a file whose clients table lacks businessAnnonce_id has 12 columns against the
        // expected 13, so the check fails here before employes is even read.
        if (!_infoClients.equals(_existingClients)) {
          // The message names the table and its entity class, then prints both shapes so the
          // differing column can be found.
          return new RoomOpenHelper.ValidationResult(false, "clients(com.raldelix.djanguipay.mvp.model.entity.MyClient).\n"
                  + " Expected:\n" + _infoClients + "\n"
                  + " Found:\n" + _existingClients);
        }
        // 23 columns. is_created_in_offline_mode is the only non-key column marked notNull,
        // mirroring its NOT NULL in the CREATE TABLE.
        final HashMap<String, TableInfo.Column> _columnsEmployes = new HashMap<String, TableInfo.Column>(23);
        _columnsEmployes.put("is_created_in_offline_mode", new TableInfo.Column("is_created_in_offline_mode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmployes.put("employe_id", new TableInfo.Column("employe_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmployes.put("employe_name", new TableInfo.Column("employe_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmployes.put("business_agency_name", new TableInfo.Column("business_agency_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmployes.put("business_client_schoolfaculty_id", new TableInfo.Column("business_client_schoolfaculty_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmployes.put("business_client_schoolfaculty_name", new TableInfo.Column("business_client_schoolfaculty_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmployes.put("business_client_schooldepartment_id", new TableInfo.Column("business_client_schooldepartment_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmployes.put("business_client_schooldepartment_name", new TableInfo.Column("business_client_schooldepartment_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmployes.put("business_client_schoolfiliare_id", new TableInfo.Column("business_client_schoolfiliare_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmployes.put("business_client_schoolfiliare_name", new TableInfo.Column("business_client_schoolfiliare_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmployes.put("business_client_schoolexpertise_id", new TableInfo.Column("business_client_schoolexpertise_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmployes.put("business_client_schoolexpertise_name", new TableInfo.Column("business_client_schoolexpertise_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmployes.put("business_agency_key", new TableInfo.Column("business_agency_key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmployes.put("business_bouquet_key", new TableInfo.Column("business_bouquet_key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmployes.put("business_bouquet_id", new TableInfo.Column("business_bouquet_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmployes.put("businessAgency_id", new TableInfo.Column("businessAgency_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmployes.put("businessDepartment_id", new TableInfo.Column("businessDepartment_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmployes.put("businessFaculty_id", new TableInfo.Column("businessFaculty_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmployes.put("businessFiliare_id", new TableInfo.Column("businessFiliare_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmployes.put("businessExpertise_id", new TableInfo.Column("businessExpertise_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmployes.put("employe", new TableInfo.Column("employe", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmployes.put("employes", new TableInfo.Column("employes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmployes.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEmployes = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEmployes = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEmployes = new TableInfo("employes", _columnsEmployes, _foreignKeysEmployes, _indicesEmployes);
        // Reached only once clients has matched. Tables are checked in the same order they are
        // created, so the first mismatch reported is the earliest one in that order.
        final TableInfo _existingEmployes = TableInfo.read(_db, "employes");
        if (!_infoEmployes.equals(_existingEmployes)) {
          return new RoomOpenHelper.ValidationResult(false, "employes(com.raldelix.djanguipay.mvp.model.entity.MyEmploye).\n"
                  + " Expected:\n" + _infoEmployes + "\n"
                  + " Found:\n" + _existingEmployes);
        }
        // 25 columns, the largest table. is_confirmed, amount_dbl and is_promo_bouquet carry
        // notNull true, so a file where any of them is nullable fails even when every name
        // matches.
        final HashMap<String, TableInfo.Column> _columnsPayments = new HashMap<String, TableInfo.Column>(25);
        _columnsPayments.put("is_confirmed", new TableInfo.Column("is_confirmed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayments.put("payment_id", new TableInfo.Column("payment_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayments.put("client_id", new TableInfo.Column("client_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayments.put("agency_id", new TableInfo.Column("agency_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // REAL here has to match the REAL in the CREATE TABLE. Changing the type in only one of
        // the two places makes validation fail after creation or migration.
        _columnsPayments.put("amount_dbl", new TableInfo.Column("amount_dbl", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayments.put("agency_name", new TableInfo.Column("agency_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayments.put("agent_name", new TableInfo.Column("agent_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayments.put("bouquet_id", new TableInfo.Column("bouquet_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayments.put("bouquet_name", new TableInfo.Column("bouquet_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayments.put("number_of_month", new TableInfo.Column("number_of_month", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayments.put("amount", new TableInfo.Column("amount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayments.put("pay_mode", new TableInfo.Column("pay_mode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayments.put("pay_date", new TableInfo.Column("pay_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayments.put("business_agency_key", new TableInfo.Column("business_agency_key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayments.put("business_bouquet_key", new TableInfo.Column("business_bouquet_key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayments.put("payment_mode", new TableInfo.Column("payment_mode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayments.put("mobile_money_operator", new TableInfo.Column("mobile_money_operator", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayments.put("is_promo_bouquet", new TableInfo.Column("is_promo_bouquet", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayments.put("business_bouquet_id", new TableInfo.Column("business_bouquet_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayments.put("business_bouquet_name", new TableInfo.Column("business_bouquet_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayments.put("client_typ", new TableInfo.Column("client_typ", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayments.put("business_agency_name", new TableInfo.Column("business_agency_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayments.put("payment", new TableInfo.Column("payment", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayments.put("payments", new TableInfo.Column("payments", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayments.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPayments = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPayments = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPayments = new TableInfo("payments", _columnsPayments, _foreignKeysPayments, _indicesPayments);
        final TableInfo _existingPayments = TableInfo.read(_db, "payments");
        if (!_infoPayments.equals(_existingPayments)) {
          return new RoomOpenHelper.ValidationResult(false, "payments(com.raldelix.djanguipay.mvp.model.entity.MyPayment).\n"
                  + " Expected:\n" + _infoPayments + "\n"
                  + " Found:\n" + _existingPayments);
        }
        // The same 23 columns and flags as recharges except for the requet-named ones. Each of the
        // two blocks has to be edited on its own.
        final HashMap<String, TableInfo.Column> _columnsRequets = new HashMap<String, TableInfo.Column>(23);
        _columnsRequets.put("requet_id", new TableInfo.Column("requet_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequets.put("client_id", new TableInfo.Column("client_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequets.put("agency_id", new TableInfo.Column("agency_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequets.put("agency_name", new TableInfo.Column("agency_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequets.put("client_name", new TableInfo.Column("client_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequets.put("bouquet_id", new TableInfo.Column("bouquet_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequets.put("bouquet_name", new TableInfo.Column("bouquet_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequets.put("number_of_month", new TableInfo.Column("number_of_month", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequets.put("amount", new TableInfo.Column("amount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequets.put("pay_mode", new TableInfo.Column("pay_mode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequets.put("pay_date", new TableInfo.Column("pay_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequets.put("business_agency_key", new TableInfo.Column("business_agency_key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequets.put("business_bouquet_key", new TableInfo.Column("business_bouquet_key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequets.put("requet_mode", new TableInfo.Column("requet_mode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequets.put("mobile_money_operator", new TableInfo.Column("mobile_money_operator", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequets.put("is_promo_bouquet", new TableInfo.Column("is_promo_bouquet", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequets.put("business_bouquet_id", new TableInfo.Column("business_bouquet_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequets.put("business_bouquet_name", new TableInfo.Column("business_bouquet_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequets.put("requet_typ", new TableInfo.Column("requet_typ", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequets.put("business_agency_name", new TableInfo.Column("business_agency_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequets.put("requet", new TableInfo.Column("requet", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequets.put("requets", new TableInfo.Column("requets", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequets.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRequets = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRequets = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRequets = new TableInfo("requets", _columnsRequets, _foreignKeysRequets, _indicesRequets);
        final TableInfo _existingRequets = TableInfo.read(_db, "requets");
        if (!_infoRequets.equals(_existingRequets)) {
          return new RoomOpenHelper.ValidationResult(false, "requets(com.raldelix.djanguipay.mvp.model.entity.MyRequet).\n"
                  + " Expected:\n" + _infoRequets + "\n"
                  + " Found:\n" + _existingRequets);
        }
        // Mirrors the recharges CREATE TABLE column for column. is_promo_bouquet is the only
        // notNull entry besides id.
        final HashMap<String, TableInfo.Column> _columnsRecharges = new HashMap<String, TableInfo.Column>(23);
        _columnsRecharges.put("recharge_id", new TableInfo.Column("recharge_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecharges.put("client_id", new TableInfo.Column("client_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecharges.put("agency_id", new TableInfo.Column("agency_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecharges.put("agency_name", new TableInfo.Column("agency_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecharges.put("client_name", new TableInfo.Column("client_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecharges.put("bouquet_id", new TableInfo.Column("bouquet_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecharges.put("bouquet_name", new TableInfo.Column("bouquet_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecharges.put("number_of_month", new TableInfo.Column("number_of_month", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecharges.put("amount", new TableInfo.Column("amount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecharges.put("pay_mode", new TableInfo.Column("pay_mode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecharges.put("pay_date", new TableInfo.Column("pay_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecharges.put("business_agency_key", new TableInfo.Column("business_agency_key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecharges.put("business_bouquet_key", new TableInfo.Column("business_bouquet_key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecharges.put("recharge_mode", new TableInfo.Column("recharge_mode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecharges.put("mobile_money_operator", new TableInfo.Column("mobile_money_operator", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecharges.put("is_promo_bouquet", new TableInfo.Column("is_promo_bouquet", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecharges.put("business_bouquet_id", new TableInfo.Column("business_bouquet_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecharges.put("business_bouquet_name", new TableInfo.Column("business_bouquet_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecharges.put("recharge_typ", new TableInfo.Column("recharge_typ", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecharges.put("business_agency_name", new TableInfo.Column("business_agency_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecharges.put("recharge", new TableInfo.Column("recharge", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecharges.put("recharges", new TableInfo.Column("recharges", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecharges.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecharges = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRecharges = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecharges = new TableInfo("recharges", _columnsRecharges, _foreignKeysRecharges, _indicesRecharges);
        final TableInfo _existingRecharges = TableInfo.read(_db, "recharges");
        if (!_infoRecharges.equals(_existingRecharges)) {
          return new RoomOpenHelper.ValidationResult(false, "recharges(com.raldelix.djanguipay.mvp.model.entity.MyRecharge).\n"
                  + " Expected:\n" + _infoRecharges + "\n"
                  + " Found:\n" + _existingRecharges);
        }
        // Seven columns, with only id marked notNull, so any row whose text values are present or
        // NULL passes.
        final HashMap<String, TableInfo.Column> _columnsActivationpendings = new HashMap<String, TableInfo.Column>(7);
        _columnsActivationpendings.put("activationpending_id", new TableInfo.Column("activationpending_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivationpendings.put("client_id", new TableInfo.Column("client_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivationpendings.put("agency_key", new TableInfo.Column("agency_key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivationpendings.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivationpendings.put("activationPending", new TableInfo.Column("activationPending", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivationpendings.put("activationPendings", new TableInfo.Column("activationPendings", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivationpendings.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysActivationpendings = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesActivationpendings = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoActivationpendings = new TableInfo("activationpendings", _columnsActivationpendings, _foreignKeysActivationpendings, _indicesActivationpendings);
        final TableInfo _existingActivationpendings = TableInfo.read(_db, "activationpendings");
        if (!_infoActivationpendings.equals(_existingActivationpendings)) {
          return new RoomOpenHelper.ValidationResult(false, "activationpendings(com.raldelix.djanguipay.mvp.model.entity.MyActivationPending).\n"
                  + " Expected:\n" + _infoActivationpendings + "\n"
                  + " Found:\n" + _existingActivationpendings);
        }
        // 21 columns, with none marked notNull except id. is_verified is compared as TEXT, so
        // changing it to INTEGER in only one place breaks validation.
        final HashMap<String, TableInfo.Column> _columnsPendingPayments = new HashMap<String, TableInfo.Column>(21);
        _columnsPendingPayments.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPendingPayments.put("is_verified", new TableInfo.Column("is_verified", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPendingPayments.put("sender_mobile_number", new TableInfo.Column("sender_mobile_number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPendingPayments.put("pendingPayment_id", new TableInfo.Column("pendingPayment_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPendingPayments.put("client_id", new TableInfo.Column("client_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPendingPayments.put("agency_id", new TableInfo.Column("agency_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPendingPayments.put("agency_name", new TableInfo.Column("agency_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPendingPayments.put("agent_name", new TableInfo.Column("agent_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPendingPayments.put("bouquet_id", new TableInfo.Column("bouquet_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPendingPayments.put("bouquet_name", new TableInfo.Column("bouquet_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPendingPayments.put("number_of_month", new TableInfo.Column("number_of_month", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPendingPayments.put("amount", new TableInfo.Column("amount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPendingPayments.put("pay_mode", new TableInfo.Column("pay_mode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPendingPayments.put("pay_date", new TableInfo.Column("pay_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPendingPayments.put("business_agency_key", new TableInfo.Column("business_agency_key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPendingPayments.put("business_bouquet_key", new TableInfo.Column("business_bouquet_key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPendingPayments.put("pendingPayment_mode", new TableInfo.Column("pendingPayment_mode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPendingPayments.put("mobile_money_operator", new TableInfo.Column("mobile_money_operator", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPendingPayments.put("pendingPayment", new TableInfo.Column("pendingPayment", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPendingPayments.put("pendingPayments", new TableInfo.Column("pendingPayments", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPendingPayments.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPendingPayments = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPendingPayments = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPendingPayments = new TableInfo("pendingPayments", _columnsPendingPayments, _foreignKeysPendingPayments, _indicesPendingPayments);
        final TableInfo _existingPendingPayments = TableInfo.read(_db, "pendingPayments");
        if (!_infoPendingPayments.equals(_existingPendingPayments)) {
          return new RoomOpenHelper.ValidationResult(false, "pendingPayments(com.raldelix.djanguipay.mvp.model.entity.MyPendingPayment).\n"
                  + " Expected:\n" + _infoPendingPayments + "\n"
                  + " Found:\n" + _existingPendingPayments);
        }
        // Reached only when all seven tables matched. A true result with a null message lets the
        // open continue.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "bfebd8edbfcb452d0e7c8df654c1a9ec", "cb9d0f0fa84c598892db05c8c7c3b02b");
    // Passes the file name from the builder configuration and the RoomOpenHelper callback to the
    // configured factory. A null name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    // The factory comes from the builder, so the SQLite layer in use is chosen there and not in
    // this class.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty, because there are no FTS shadow tables and no views to map onto the
    // tables they read.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Observers can only name these seven tables, and the tracker rejects any other name. This
    // list therefore has to follow the CREATE TABLE statements.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "clients","employes","payments","requets","recharges","activationpendings","pendingPayments");
  }

  // Empties all seven tables in one transaction while keeping their schema. The room_master_table
  // row is left in place.
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All seven deletes commit together. If one throws, setTransactionSuccessful is skipped and
      // endTransaction rolls every table back.
      super.beginTransaction();
      // DELETE FROM keeps the AUTOINCREMENT counters in sqlite_sequence, so ids continue from
      // where they were. Example: if clients last used id 57, the first client inserted after
      // clearing gets 58, not 1.
      _db.execSQL("DELETE FROM `clients`");
      _db.execSQL("DELETE FROM `employes`");
      _db.execSQL("DELETE FROM `payments`");
      _db.execSQL("DELETE FROM `requets`");
      _db.execSQL("DELETE FROM `recharges`");
      _db.execSQL("DELETE FROM `activationpendings`");
      _db.execSQL("DELETE FROM `pendingPayments`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction runs even after a failed delete, so the transaction is closed before the
      // maintenance steps below.
      super.endTransaction();
      // A FULL checkpoint copies write-ahead-log pages back into the main file. The cursor is
      // closed at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when the caller still holds an
      // outer transaction. Otherwise it rebuilds the file and releases the space the deleted rows
      // freed.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Returns an empty list, so no version step is covered automatically. Upgrades from older
  // versions depend on Migration objects supplied to the builder or on destructive fallback.
  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList();
  }

  // An empty set means the builder does not need to be given any AutoMigrationSpec instance.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // When the database is built, Room checks that every class listed under a key was supplied to
  // the builder as a type converter instance. Here each DAO interface is keyed to the list
  // returned by a static method on a DAO class, and that method decides what the list holds.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The SectionDao key takes its list from EmployeDao, the same class that employeDao()
    // instantiates.
    _typeConvertersMap.put(SectionDao.class, EmployeDao.emptyList());
    _typeConvertersMap.put(ClientDao.class, ClientDaoImpl.getEmptyList());
    _typeConvertersMap.put(PaymentDao.class, PaymentDaoImpl.emptyPayments());
    _typeConvertersMap.put(ItemDao.class, RequetDaoImpl.emptyList());
    // BaseDao is keyed here as well, with its list taken from EmptyListDao.
    _typeConvertersMap.put(BaseDao.class, EmptyListDao.emptyList());
    _typeConvertersMap.put(PendingPaymentDao.class, PendingPaymentDaoImpl.getEmptyList());
    _typeConvertersMap.put(ActivationPendingDao.class, ActivationPendingDaoImpl.emptyList());
    return _typeConvertersMap;
  }

  // Double-checked lazy creation. The first volatile read skips the lock once the DAO exists, and
  // the second check inside the lock stops two racing threads from each building one, so every
  // caller gets the same EmployeDao.
  @Override
  public SectionDao employeDao() {
    if (employeDao != null) {
      return employeDao;
    } else {
      synchronized(this) {
        if(employeDao == null) {
          // The DAO receives this database, so its queries and transactions go through the helper
          // built in createOpenHelper.
          employeDao = new EmployeDao(this);
        }
        return employeDao;
      }
    }
  }

  // Same lazy pattern: ClientDaoImpl is built on the first call and shared afterwards.
  @Override
  public ClientDao clientDao() {
    if (clientDao != null) {
      return clientDao;
    } else {
      synchronized(this) {
        if(clientDao == null) {
          clientDao = new ClientDaoImpl(this);
        }
        return clientDao;
      }
    }
  }

  // Same lazy pattern: there is one PaymentDaoImpl for the life of this database object.
  @Override
  public PaymentDao paymentDao() {
    if (paymentDao != null) {
      return paymentDao;
    } else {
      synchronized(this) {
        if(paymentDao == null) {
          paymentDao = new PaymentDaoImpl(this);
        }
        return paymentDao;
      }
    }
  }

  // Returns the ItemDao type, backed by a RequetDaoImpl that is created once under the lock.
  @Override
  public ItemDao requetDao() {
    if (requetDao != null) {
      return requetDao;
    } else {
      synchronized(this) {
        if(requetDao == null) {
          requetDao = new RequetDaoImpl(this);
        }
        return requetDao;
      }
    }
  }

  @Override
  public PendingPaymentDao pendingPaymentDao() {
    // Same lazy single-instance pattern as employeDao(); the value returned is the
    // PendingPaymentDao stored in pendingPaymentDao.
    if (pendingPaymentDao != null) {
      return pendingPaymentDao;
    } else {
      synchronized(this) {
        if(pendingPaymentDao == null) {
          pendingPaymentDao = new PendingPaymentDaoImpl(this);
        }
        return pendingPaymentDao;
      }
    }
  }

  // Same lazy pattern as the other accessors: a single ActivationPendingDaoImpl is created on
  // first use.
  @Override
  public ActivationPendingDao activationPendingDao() {
    if (activationPendingDao != null) {
      return activationPendingDao;
    } else {
      synchronized(this) {
        if(activationPendingDao == null) {
          activationPendingDao = new ActivationPendingDaoImpl(this);
        }
        return activationPendingDao;
      }
    }
  }
}
