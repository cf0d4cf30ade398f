/*
 * Stores and reads PendingCharge records in the SQLite table pendingPayments through Room. The
 * constructor builds reusable insert, delete and update statements. The write methods run those
 * statements inside a transaction, and the read methods return LiveData that re-runs its query
 * whenever that table changes. The adapters' bind methods write each PendingCharge field to one
 * fixed column, and the cursor loops read it back from that same column, so the bind positions and
 * the cursor mapping must always be changed together. Two fields pass through
 * PendingPaymentConverters as strings, and the id travels as an integer key.
 */
package app.client;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.billing.PendingCharge;

import com.raldelix.djanguipay.util.converter.PendingPaymentConverters;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Unchecked and deprecation warnings are silenced for the whole class rather than per statement.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PendingPaymentDaoImpl implements PendingPaymentDao {
  // Database that every statement, transaction and LiveData query in this class runs against; it
  // is set once in the constructor and never replaced.
  private final RoomDatabase __db;

  // One compiled statement for the delete-all SQL, handed out by acquire and returned by release
  // so repeated calls reuse it instead of recompiling.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Reusable statement for deleting one row by id; its single placeholder is rebound on each call
  // before it runs.
  private final SharedSQLiteStatement __preparedStmtOfDeletePendingPayment;

  // Insert adapter; its bind method fills all 21 placeholders from one PendingCharge, and
  // insertPendingPayment uses it to get back the new row id.
  private final EntityInsertionAdapter<PendingCharge> __insertionAdapterOfPendingPayment;

  // Delete adapter that removes a row matched only by the entity's id; no other field takes part
  // in the match.
  private final EntityDeletionOrUpdateAdapter<PendingCharge> __deletionAdapterOfPendingPayment;

  // Update adapter that rewrites all stored columns of the row whose id matches the entity's id.
  private final EntityDeletionOrUpdateAdapter<PendingCharge> __updateAdapterOfPendingPayment;

  // Only constructs the statement holders; no SQL runs here, and each statement is compiled when
  // it is first acquired.
  public PendingPaymentDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPendingPayment = new EntityInsertionAdapter<PendingCharge>(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1 to 20 follow the column list in order, and the last one wraps the id in
        // nullif, so an id of 0 is stored as NULL and the database picks the key. With OR REPLACE,
        // a row that conflicts with the new one is replaced rather than making the insert fail.
        return "INSERT OR REPLACE INTO `pendingPayments` (`status`,`is_verified`,`sender_mobile_number`,`pendingPayment_id`,`client_id`,`agency_id`,`agency_name`,`agent_name`,`bouquet_id`,`bouquet_name`,`number_of_month`,`amount`,`pay_mode`,`pay_date`,`business_agency_key`,`business_bouquet_key`,`pendingPayment_mode`,`mobile_money_operator`,`pendingPayment`,`pendingPayments`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PendingCharge value) {
        // bindString does not accept null, so each nullable String is tested first and a Java null
        // becomes SQL NULL through bindNull.
        if (value.getReference() == null) {
          stmt.bindNull(1);
        } else {
          // Position 1 is the first listed column, `status`, and it receives getReference; the
          // read queries load `status` back into setReference, so the value survives a round trip.
          stmt.bindString(1, value.getReference());
        }
        if (value.getPayee() == null) {
          stmt.bindNull(2);
        } else {
          // Position 2 is `is_verified`, which stores getPayee as text; getPendingPaymentsByCode
          // filters on this column.
          stmt.bindString(2, value.getPayee());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(3);
        } else {
          // Position 3 is `sender_mobile_number`, filled from getStatus and read back into
          // setStatus.
          stmt.bindString(3, value.getStatus());
        }
        if (value.getComment() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getComment());
        }
        if (value.getAmount() == null) {
          stmt.bindNull(5);
        } else {
          // Worked example: an amount of "5000" lands in `client_id` (position 5), not in
          // `amount`; the `amount` column at position 12 holds getMemo instead.
          stmt.bindString(5, value.getAmount());
        }
        if (value.getCurrency() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCurrency());
        }
        if (value.getMethod() == null) {
          stmt.bindNull(7);
        } else {
          // Position 7 is `agency_name`, filled from getMethod.
          stmt.bindString(7, value.getMethod());
        }
        if (value.getReceiptUrl() == null) {
          stmt.bindNull(8);
        } else {
          // Position 8 is `agent_name`, filled from getReceiptUrl; getPendingPaymentsByClient
          // matches its argument against this column.
          stmt.bindString(8, value.getReceiptUrl());
        }
        if (value.getBankName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getBankName());
        }
        if (value.getIban() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getIban());
        }
        if (value.getDueDate() == null) {
          stmt.bindNull(11);
        } else {
          // Position 11 is `number_of_month`, stored as text from getDueDate, so any comparison on
          // it in SQL is a string comparison.
          stmt.bindString(11, value.getDueDate());
        }
        if (value.getMemo() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getMemo());
        }
        if (value.getCode() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getCode());
        }
        if (value.getCardNumber() == null) {
          stmt.bindNull(14);
        } else {
          // Position 14 is `pay_date`, filled from getCardNumber.
          stmt.bindString(14, value.getCardNumber());
        }
        if (value.getAuthorization() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getAuthorization());
        }
        if (value.getTransactionId() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getTransactionId());
        }
        if (value.getChargedAt() == null) {
          stmt.bindNull(17);
        } else {
          // Position 17 is `pendingPayment_mode`, filled from getChargedAt, and position 18 below
          // is `mobile_money_operator`, filled from getCancelledAt.
          stmt.bindString(17, value.getChargedAt());
        }
        if (value.getCancelledAt() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getCancelledAt());
        }
        // The nested pending-payment value is turned into one string by the converter, and the
        // read queries reverse this with parsePendingPayment on the same column.
        final String _tmp = PendingPaymentConverters.formatPendingPayment(value.getPendingPayment());
        if (_tmp == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmp);
        }
        // The lines list is stored as a single string in the `pendingPayments` column; a null from
        // the converter is stored as SQL NULL.
        final String _tmp_1 = PendingPaymentConverters.formatPendingPaymentList(value.getLines());
        if (_tmp_1 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, _tmp_1);
        }
        // The id is bound as a number, never NULL, and the nullif in the SQL decides its fate.
        // Example: an id of 0 becomes NULL and the database assigns a key, while an id of 7 is
        // kept and replaces any row that already holds that key.
        stmt.bindLong(21, value.getId());
      }
    };
    // Builds the delete adapter; it shares the database's locking and statement reuse through its
    // base class.
    this.__deletionAdapterOfPendingPayment = new EntityDeletionOrUpdateAdapter<PendingCharge>(__db) {
      @Override
      public String createQuery() {
        // Only the id is used to find the row, so an entity whose other fields are out of date
        // still deletes the right row.
        return "DELETE FROM `pendingPayments` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PendingCharge value) {
        // Example: an entity with id 12 deletes the row with id 12; if no such row exists, nothing
        // is removed.
        stmt.bindLong(1, value.getId());
      }
    };
    // Builds the update adapter; it binds 22 values, the 21 stored columns plus the id used in
    // WHERE.
    this.__updateAdapterOfPendingPayment = new EntityDeletionOrUpdateAdapter<PendingCharge>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation stop this one statement and undo its changes,
        // instead of replacing other rows as the insert does. If no row has the given id, no row
        // changes.
        return "UPDATE OR ABORT `pendingPayments` SET `status` = ?,`is_verified` = ?,`sender_mobile_number` = ?,`pendingPayment_id` = ?,`client_id` = ?,`agency_id` = ?,`agency_name` = ?,`agent_name` = ?,`bouquet_id` = ?,`bouquet_name` = ?,`number_of_month` = ?,`amount` = ?,`pay_mode` = ?,`pay_date` = ?,`business_agency_key` = ?,`business_bouquet_key` = ?,`pendingPayment_mode` = ?,`mobile_money_operator` = ?,`pendingPayment` = ?,`pendingPayments` = ?,`id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PendingCharge value) {
        // Positions 1 to 20 use the same field-to-column order as the insert adapter, so an
        // updated row reads back the same way an inserted one does.
        if (value.getReference() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getReference());
        }
        if (value.getPayee() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPayee());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getStatus());
        }
        if (value.getComment() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getComment());
        }
        if (value.getAmount() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAmount());
        }
        // Position 6 is `agency_id`, which holds getCurrency in both insert and update.
        if (value.getCurrency() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCurrency());
        }
        if (value.getMethod() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getMethod());
        }
        if (value.getReceiptUrl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getReceiptUrl());
        }
        if (value.getBankName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getBankName());
        }
        if (value.getIban() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getIban());
        }
        // Position 11 again carries getDueDate into `number_of_month`, matching the insert
        // binding.
        if (value.getDueDate() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getDueDate());
        }
        if (value.getMemo() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getMemo());
        }
        if (value.getCode() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getCode());
        }
        if (value.getCardNumber() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getCardNumber());
        }
        if (value.getAuthorization() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getAuthorization());
        }
        if (value.getTransactionId() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getTransactionId());
        }
        if (value.getChargedAt() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getChargedAt());
        }
        if (value.getCancelledAt() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getCancelledAt());
        }
        // Same converter as the insert path, so a value written by update parses back through
        // parsePendingPayment.
        final String _tmp = PendingPaymentConverters.formatPendingPayment(value.getPendingPayment());
        if (_tmp == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmp);
        }
        // The lines list is written as one converted string here as well, keeping update and
        // insert output identical.
        final String _tmp_1 = PendingPaymentConverters.formatPendingPaymentList(value.getLines());
        if (_tmp_1 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, _tmp_1);
        }
        // The id is bound twice: position 21 sets the `id` column and position 22 selects the row.
        // Example: for id 12 this gives SET id = 12 ... WHERE id = 12, so the key stays the same.
        stmt.bindLong(21, value.getId());
        stmt.bindLong(22, value.getId());
      }
    };
    // Statement used by deleteAll; it has no placeholders, so nothing needs binding before it
    // runs.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Without a WHERE clause every row in the table is removed.
        final String _query = "DELETE FROM pendingPayments";
        return _query;
      }
    };
    this.__preparedStmtOfDeletePendingPayment = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The one placeholder is bound to the id passed to deletePendingPayment.
        final String _query = "DELETE FROM pendingPayments WHERE id = ?";
        return _query;
      }
    };
  }

  // Removes every row in one transaction; observers of the read methods' LiveData are notified
  // once the transaction commits.
  @Override
  public void deleteAll() {
    // Room throws here rather than let this blocking write run while a suspending transaction is
    // in progress.
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken before the transaction starts and given back in the finally
    // block, so it is returned even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The count of deleted rows is returned by executeUpdateDelete but not used; an empty table
      // simply deletes zero rows.
      _stmt.executeUpdateDelete();
      // Marks the transaction for commit only after the delete succeeded; if an exception skips
      // this line, endTransaction rolls back.
      __db.setTransactionSuccessful();
    } finally {
      // The transaction ends before the statement is released, so the statement is not reused by
      // another call while this transaction is still open.
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Deletes the row with the given id; an id with no matching row leaves the table unchanged and
  // raises no error.
  @Override
  public void deletePendingPayment(long id) {
    // Same guard as deleteAll: this write may not run while a suspending transaction is in
    // progress.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePendingPayment.acquire();
    int _argIndex = 1;
    // The id is bound before the transaction begins; the binding stays on the acquired statement
    // until it is released.
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Giving the statement back lets the next call reuse the compiled delete instead of building
      // a new one.
      __preparedStmtOfDeletePendingPayment.release(_stmt);
    }
  }

  // Inserts or replaces one PendingCharge and returns the row id SQLite reports for it.
  @Override
  public long insertPendingPayment(PendingCharge pendingPayment) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnId binds the entity through the insertion adapter and returns the row id.
      // Example: a new entity with id 0 gets the next key, for instance 8, and 8 is returned;
      // SQLite reports -1 if no row was inserted.
      long _result = __insertionAdapterOfPendingPayment.insertAndReturnId(pendingPayment);
      __db.setTransactionSuccessful();
      // The return value is computed inside try, and the finally block's endTransaction then
      // commits, because setTransactionSuccessful ran just before.
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Returns LiveData holding the row with this id, or null while no such row exists; the value
  // refreshes whenever the table changes.
  @Override
  public LiveData<PendingCharge> getPendingPaymentById(int pendingPaymentId) {
    final String _sql = "select * from pendingPayments where id = ?";
    // The query object comes from Room's pool sized for one argument; it is kept for the whole
    // life of the LiveData and not released after the first run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is bound once here, and every later re-run of the query reuses this binding.
    _statement.bindLong(_argIndex, pendingPaymentId);
    // The LiveData watches the pendingPayments table; after any committed change to it, the
    // Callable runs again off the main thread and posts a fresh value while the LiveData is
    // observed. The false argument means the query does not run inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"pendingPayments"}, false, new Callable<PendingCharge>() {
      @Override
      public PendingCharge call() throws Exception {
        // The query is run directly with no cancellation signal, and the cursor it returns is read
        // in place rather than copied.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name on each run; getColumnIndexOrThrow throws if a
          // column is missing, so a renamed column fails at read time instead of giving misplaced
          // values.
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          // The local names do not match the columns: the index of `is_verified` feeds setPayee,
          // mirroring bind position 2.
          final int _cursorIndexOfPayee = CursorUtil.getColumnIndexOrThrow(_cursor, "is_verified");
          final int _cursorIndexOfReference = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_mobile_number");
          final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "pendingPayment_id");
          final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "client_id");
          final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "agency_id");
          final int _cursorIndexOfMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "agency_name");
          final int _cursorIndexOfReceiptUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "agent_name");
          final int _cursorIndexOfBankName = CursorUtil.getColumnIndexOrThrow(_cursor, "bouquet_id");
          final int _cursorIndexOfIban = CursorUtil.getColumnIndexOrThrow(_cursor, "bouquet_name");
          final int _cursorIndexOfDueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "number_of_month");
          final int _cursorIndexOfMemo = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "pay_mode");
          final int _cursorIndexOfCardNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "pay_date");
          final int _cursorIndexOfAuthorization = CursorUtil.getColumnIndexOrThrow(_cursor, "business_agency_key");
          final int _cursorIndexOfTransactionId = CursorUtil.getColumnIndexOrThrow(_cursor, "business_bouquet_key");
          final int _cursorIndexOfChargedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "pendingPayment_mode");
          final int _cursorIndexOfCancelledAt = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile_money_operator");
          final int _cursorIndexOfPendingPayment = CursorUtil.getColumnIndexOrThrow(_cursor, "pendingPayment");
          final int _cursorIndexOfLines = CursorUtil.getColumnIndexOrThrow(_cursor, "pendingPayments");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final PendingCharge _result;
          // moveToFirst returns false on an empty result, so a missing id yields null; if more
          // than one row matched, only the first would be used.
          if (_cursor.moveToFirst()) {
            _result = new PendingCharge();
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _result.setReference(null);
            } else {
              // The `status` column is loaded into setReference, the inverse of bind position 1.
              _result.setReference(_cursor.getString(_cursorIndexOfStatus));
            }
            if (_cursor.isNull(_cursorIndexOfPayee)) {
              _result.setPayee(null);
            } else {
              _result.setPayee(_cursor.getString(_cursorIndexOfPayee));
            }
            if (_cursor.isNull(_cursorIndexOfReference)) {
              _result.setStatus(null);
            } else {
              _result.setStatus(_cursor.getString(_cursorIndexOfReference));
            }
            if (_cursor.isNull(_cursorIndexOfComment)) {
              _result.setComment(null);
            } else {
              _result.setComment(_cursor.getString(_cursorIndexOfComment));
            }
            if (_cursor.isNull(_cursorIndexOfAmount)) {
              _result.setAmount(null);
            } else {
              // The `client_id` column fills setAmount, undoing the insert's position 5 binding.
              _result.setAmount(_cursor.getString(_cursorIndexOfAmount));
            }
            if (_cursor.isNull(_cursorIndexOfCurrency)) {
              _result.setCurrency(null);
            } else {
              _result.setCurrency(_cursor.getString(_cursorIndexOfCurrency));
            }
            if (_cursor.isNull(_cursorIndexOfMethod)) {
              _result.setMethod(null);
            } else {
              _result.setMethod(_cursor.getString(_cursorIndexOfMethod));
            }
            if (_cursor.isNull(_cursorIndexOfReceiptUrl)) {
              _result.setReceiptUrl(null);
            } else {
              _result.setReceiptUrl(_cursor.getString(_cursorIndexOfReceiptUrl));
            }
            if (_cursor.isNull(_cursorIndexOfBankName)) {
              _result.setBankName(null);
            } else {
              _result.setBankName(_cursor.getString(_cursorIndexOfBankName));
            }
            if (_cursor.isNull(_cursorIndexOfIban)) {
              _result.setIban(null);
            } else {
              _result.setIban(_cursor.getString(_cursorIndexOfIban));
            }
            if (_cursor.isNull(_cursorIndexOfDueDate)) {
              _result.setDueDate(null);
            } else {
              _result.setDueDate(_cursor.getString(_cursorIndexOfDueDate));
            }
            if (_cursor.isNull(_cursorIndexOfMemo)) {
              _result.setMemo(null);
            } else {
              // The `amount` column fills setMemo, matching bind position 12.
              _result.setMemo(_cursor.getString(_cursorIndexOfMemo));
            }
            if (_cursor.isNull(_cursorIndexOfCode)) {
              _result.setCode(null);
            } else {
              _result.setCode(_cursor.getString(_cursorIndexOfCode));
            }
            if (_cursor.isNull(_cursorIndexOfCardNumber)) {
              _result.setCardNumber(null);
            } else {
              _result.setCardNumber(_cursor.getString(_cursorIndexOfCardNumber));
            }
            if (_cursor.isNull(_cursorIndexOfAuthorization)) {
              _result.setAuthorization(null);
            } else {
              _result.setAuthorization(_cursor.getString(_cursorIndexOfAuthorization));
            }
            if (_cursor.isNull(_cursorIndexOfTransactionId)) {
              _result.setTransactionId(null);
            } else {
              _result.setTransactionId(_cursor.getString(_cursorIndexOfTransactionId));
            }
            if (_cursor.isNull(_cursorIndexOfChargedAt)) {
              _result.setChargedAt(null);
            } else {
              _result.setChargedAt(_cursor.getString(_cursorIndexOfChargedAt));
            }
            if (_cursor.isNull(_cursorIndexOfCancelledAt)) {
              _result.setCancelledAt(null);
            } else {
              _result.setCancelledAt(_cursor.getString(_cursorIndexOfCancelledAt));
            }
            // A NULL column becomes a null string, and the converter alone decides what
            // setPendingPayment receives in that case.
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfPendingPayment)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfPendingPayment);
            }
            // parsePendingPayment reverses formatPendingPayment from the adapters, so the stored
            // string must stay in the format that converter produces.
            _result.setPendingPayment(PendingPaymentConverters.parsePendingPayment(_tmp));
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfLines)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfLines);
            }
            // The lines list is rebuilt from its stored string by the list converter, the
            // counterpart of formatPendingPaymentList.
            _result.setLines(PendingPaymentConverters.parsePendingPaymentList(_tmp_1));
            // The id is read as an int, while the adapters bind it with bindLong.
            _result.setId(_cursor.getInt(_cursorIndexOfId));
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed on every path, including when a column lookup or converter
          // throws.
          _cursor.close();
        }
      }

      // The pooled query is released only when this Callable is garbage collected, because every
      // re-run of the LiveData needs the same bound statement.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns LiveData with every row whose `is_verified` column equals code; that column is filled
  // from getPayee by the adapters.
  @Override
  public LiveData<List<PendingCharge>> getPendingPaymentsByCode(String code) {
    // Matching is exact string equality on `is_verified`; case and surrounding spaces count.
    final String _sql = "select * from pendingPayments where is_verified = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null code is bound as SQL NULL, and `is_verified = NULL` is never true, so the list stays
    // empty for a null argument.
    if (code == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, code);
    }
    // Re-queried whenever pendingPayments changes, including changes to rows that do not match
    // code, so observers may receive an equal list again.
    return __db.getInvalidationTracker().createLiveData(new String[]{"pendingPayments"}, false, new Callable<List<PendingCharge>>() {
      @Override
      public List<PendingCharge> call() throws Exception {
        // The cursor holds only rows with the matching `is_verified` value; all columns come back
        // because the SQL selects *.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfPayee = CursorUtil.getColumnIndexOrThrow(_cursor, "is_verified");
          final int _cursorIndexOfReference = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_mobile_number");
          final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "pendingPayment_id");
          final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "client_id");
          final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "agency_id");
          final int _cursorIndexOfMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "agency_name");
          final int _cursorIndexOfReceiptUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "agent_name");
          final int _cursorIndexOfBankName = CursorUtil.getColumnIndexOrThrow(_cursor, "bouquet_id");
          final int _cursorIndexOfIban = CursorUtil.getColumnIndexOrThrow(_cursor, "bouquet_name");
          final int _cursorIndexOfDueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "number_of_month");
          final int _cursorIndexOfMemo = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "pay_mode");
          final int _cursorIndexOfCardNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "pay_date");
          final int _cursorIndexOfAuthorization = CursorUtil.getColumnIndexOrThrow(_cursor, "business_agency_key");
          final int _cursorIndexOfTransactionId = CursorUtil.getColumnIndexOrThrow(_cursor, "business_bouquet_key");
          final int _cursorIndexOfChargedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "pendingPayment_mode");
          final int _cursorIndexOfCancelledAt = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile_money_operator");
          final int _cursorIndexOfPendingPayment = CursorUtil.getColumnIndexOrThrow(_cursor, "pendingPayment");
          final int _cursorIndexOfLines = CursorUtil.getColumnIndexOrThrow(_cursor, "pendingPayments");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          // The list is sized to the row count up front; with no matching rows it is empty rather
          // than null.
          final List<PendingCharge> _result = new ArrayList<PendingCharge>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits each row exactly once and
          // stops after the last.
          while(_cursor.moveToNext()) {
            final PendingCharge _item;
            _item = new PendingCharge();
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _item.setReference(null);
            } else {
              // Each row is mapped field by field the same way as in getPendingPaymentById, with
              // the same column-to-setter pairs.
              _item.setReference(_cursor.getString(_cursorIndexOfStatus));
            }
            if (_cursor.isNull(_cursorIndexOfPayee)) {
              _item.setPayee(null);
            } else {
              _item.setPayee(_cursor.getString(_cursorIndexOfPayee));
            }
            if (_cursor.isNull(_cursorIndexOfReference)) {
              _item.setStatus(null);
            } else {
              _item.setStatus(_cursor.getString(_cursorIndexOfReference));
            }
            if (_cursor.isNull(_cursorIndexOfComment)) {
              _item.setComment(null);
            } else {
              _item.setComment(_cursor.getString(_cursorIndexOfComment));
            }
            if (_cursor.isNull(_cursorIndexOfAmount)) {
              _item.setAmount(null);
            } else {
              // The `client_id` value is put into setAmount, undoing bind position 5.
              _item.setAmount(_cursor.getString(_cursorIndexOfAmount));
            }
            if (_cursor.isNull(_cursorIndexOfCurrency)) {
              _item.setCurrency(null);
            } else {
              _item.setCurrency(_cursor.getString(_cursorIndexOfCurrency));
            }
            if (_cursor.isNull(_cursorIndexOfMethod)) {
              _item.setMethod(null);
            } else {
              _item.setMethod(_cursor.getString(_cursorIndexOfMethod));
            }
            if (_cursor.isNull(_cursorIndexOfReceiptUrl)) {
              _item.setReceiptUrl(null);
            } else {
              _item.setReceiptUrl(_cursor.getString(_cursorIndexOfReceiptUrl));
            }
            if (_cursor.isNull(_cursorIndexOfBankName)) {
              _item.setBankName(null);
            } else {
              _item.setBankName(_cursor.getString(_cursorIndexOfBankName));
            }
            if (_cursor.isNull(_cursorIndexOfIban)) {
              _item.setIban(null);
            } else {
              _item.setIban(_cursor.getString(_cursorIndexOfIban));
            }
            if (_cursor.isNull(_cursorIndexOfDueDate)) {
              _item.setDueDate(null);
            } else {
              _item.setDueDate(_cursor.getString(_cursorIndexOfDueDate));
            }
            if (_cursor.isNull(_cursorIndexOfMemo)) {
              _item.setMemo(null);
            } else {
              _item.setMemo(_cursor.getString(_cursorIndexOfMemo));
            }
            if (_cursor.isNull(_cursorIndexOfCode)) {
              _item.setCode(null);
            } else {
              _item.setCode(_cursor.getString(_cursorIndexOfCode));
            }
            if (_cursor.isNull(_cursorIndexOfCardNumber)) {
              _item.setCardNumber(null);
            } else {
              _item.setCardNumber(_cursor.getString(_cursorIndexOfCardNumber));
            }
            if (_cursor.isNull(_cursorIndexOfAuthorization)) {
              _item.setAuthorization(null);
            } else {
              _item.setAuthorization(_cursor.getString(_cursorIndexOfAuthorization));
            }
            if (_cursor.isNull(_cursorIndexOfTransactionId)) {
              _item.setTransactionId(null);
            } else {
              _item.setTransactionId(_cursor.getString(_cursorIndexOfTransactionId));
            }
            if (_cursor.isNull(_cursorIndexOfChargedAt)) {
              _item.setChargedAt(null);
            } else {
              _item.setChargedAt(_cursor.getString(_cursorIndexOfChargedAt));
            }
            if (_cursor.isNull(_cursorIndexOfCancelledAt)) {
              _item.setCancelledAt(null);
            } else {
              _item.setCancelledAt(_cursor.getString(_cursorIndexOfCancelledAt));
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfPendingPayment)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfPendingPayment);
            }
            // Each item's nested value is parsed separately, so a converter failure on one row
            // stops the whole query run.
            _item.setPendingPayment(PendingPaymentConverters.parsePendingPayment(_tmp));
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfLines)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfLines);
            }
            _item.setLines(PendingPaymentConverters.parsePendingPaymentList(_tmp_1));
            // The id is set last; a new PendingCharge has no id until this line.
            _item.setId(_cursor.getInt(_cursorIndexOfId));
            // Items are added in cursor order; the SQL has no ORDER BY, so the order is whatever
            // SQLite returns.
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Keeps the bound query alive for re-runs and frees it to the pool once the Callable is
      // collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns LiveData with the rows whose `agent_name` column equals agentName; the adapters fill
  // that column from getReceiptUrl.
  @Override
  public LiveData<List<PendingCharge>> getPendingPaymentsByClient(String agentName) {
    // The doubled space after SELECT has no effect; the filter is an exact match on `agent_name`.
    final String _sql = "SELECT  * FROM pendingPayments where agent_name = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Passing null binds SQL NULL, which equals nothing, so the observed list is empty.
    if (agentName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, agentName);
    }
    // The observed tables and the re-run rule are the same as for the other read methods: any
    // change to pendingPayments triggers a new query.
    return __db.getInvalidationTracker().createLiveData(new String[]{"pendingPayments"}, false, new Callable<List<PendingCharge>>() {
      @Override
      public List<PendingCharge> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfPayee = CursorUtil.getColumnIndexOrThrow(_cursor, "is_verified");
          final int _cursorIndexOfReference = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_mobile_number");
          final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "pendingPayment_id");
          final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "client_id");
          final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "agency_id");
          final int _cursorIndexOfMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "agency_name");
          final int _cursorIndexOfReceiptUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "agent_name");
          final int _cursorIndexOfBankName = CursorUtil.getColumnIndexOrThrow(_cursor, "bouquet_id");
          final int _cursorIndexOfIban = CursorUtil.getColumnIndexOrThrow(_cursor, "bouquet_name");
          final int _cursorIndexOfDueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "number_of_month");
          final int _cursorIndexOfMemo = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "pay_mode");
          final int _cursorIndexOfCardNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "pay_date");
          final int _cursorIndexOfAuthorization = CursorUtil.getColumnIndexOrThrow(_cursor, "business_agency_key");
          final int _cursorIndexOfTransactionId = CursorUtil.getColumnIndexOrThrow(_cursor, "business_bouquet_key");
          final int _cursorIndexOfChargedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "pendingPayment_mode");
          final int _cursorIndexOfCancelledAt = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile_money_operator");
          final int _cursorIndexOfPendingPayment = CursorUtil.getColumnIndexOrThrow(_cursor, "pendingPayment");
          final int _cursorIndexOfLines = CursorUtil.getColumnIndexOrThrow(_cursor, "pendingPayments");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          // An agent name with no rows gives an empty list, not null, so callers can iterate
          // without a null check.
          final List<PendingCharge> _result = new ArrayList<PendingCharge>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PendingCharge _item;
            _item = new PendingCharge();
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _item.setReference(null);
            } else {
              _item.setReference(_cursor.getString(_cursorIndexOfStatus));
            }
            if (_cursor.isNull(_cursorIndexOfPayee)) {
              _item.setPayee(null);
            } else {
              _item.setPayee(_cursor.getString(_cursorIndexOfPayee));
            }
            if (_cursor.isNull(_cursorIndexOfReference)) {
              _item.setStatus(null);
            } else {
              _item.setStatus(_cursor.getString(_cursorIndexOfReference));
            }
            if (_cursor.isNull(_cursorIndexOfComment)) {
              _item.setComment(null);
            } else {
              _item.setComment(_cursor.getString(_cursorIndexOfComment));
            }
            if (_cursor.isNull(_cursorIndexOfAmount)) {
              _item.setAmount(null);
            } else {
              _item.setAmount(_cursor.getString(_cursorIndexOfAmount));
            }
            if (_cursor.isNull(_cursorIndexOfCurrency)) {
              _item.setCurrency(null);
            } else {
              _item.setCurrency(_cursor.getString(_cursorIndexOfCurrency));
            }
            if (_cursor.isNull(_cursorIndexOfMethod)) {
              _item.setMethod(null);
            } else {
              _item.setMethod(_cursor.getString(_cursorIndexOfMethod));
            }
            if (_cursor.isNull(_cursorIndexOfReceiptUrl)) {
              _item.setReceiptUrl(null);
            } else {
              // `agent_name` is loaded into setReceiptUrl, the inverse of bind position 8.
              _item.setReceiptUrl(_cursor.getString(_cursorIndexOfReceiptUrl));
            }
            if (_cursor.isNull(_cursorIndexOfBankName)) {
              _item.setBankName(null);
            } else {
              _item.setBankName(_cursor.getString(_cursorIndexOfBankName));
            }
            if (_cursor.isNull(_cursorIndexOfIban)) {
              _item.setIban(null);
            } else {
              _item.setIban(_cursor.getString(_cursorIndexOfIban));
            }
            if (_cursor.isNull(_cursorIndexOfDueDate)) {
              _item.setDueDate(null);
            } else {
              _item.setDueDate(_cursor.getString(_cursorIndexOfDueDate));
            }
            if (_cursor.isNull(_cursorIndexOfMemo)) {
              _item.setMemo(null);
            } else {
              _item.setMemo(_cursor.getString(_cursorIndexOfMemo));
            }
            if (_cursor.isNull(_cursorIndexOfCode)) {
              _item.setCode(null);
            } else {
              _item.setCode(_cursor.getString(_cursorIndexOfCode));
            }
            if (_cursor.isNull(_cursorIndexOfCardNumber)) {
              _item.setCardNumber(null);
            } else {
              _item.setCardNumber(_cursor.getString(_cursorIndexOfCardNumber));
            }
            if (_cursor.isNull(_cursorIndexOfAuthorization)) {
              _item.setAuthorization(null);
            } else {
              _item.setAuthorization(_cursor.getString(_cursorIndexOfAuthorization));
            }
            if (_cursor.isNull(_cursorIndexOfTransactionId)) {
              _item.setTransactionId(null);
            } else {
              _item.setTransactionId(_cursor.getString(_cursorIndexOfTransactionId));
            }
            if (_cursor.isNull(_cursorIndexOfChargedAt)) {
              _item.setChargedAt(null);
            } else {
              _item.setChargedAt(_cursor.getString(_cursorIndexOfChargedAt));
            }
            if (_cursor.isNull(_cursorIndexOfCancelledAt)) {
              _item.setCancelledAt(null);
            } else {
              _item.setCancelledAt(_cursor.getString(_cursorIndexOfCancelledAt));
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfPendingPayment)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfPendingPayment);
            }
            // A NULL `pendingPayment` column passes null to the converter; how it handles that
            // decides the item's nested value.
            _item.setPendingPayment(PendingPaymentConverters.parsePendingPayment(_tmp));
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfLines)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfLines);
            }
            // The list field is rebuilt from its stored string for each item.
            _item.setLines(PendingPaymentConverters.parsePendingPaymentList(_tmp_1));
            _item.setId(_cursor.getInt(_cursorIndexOfId));
            // Each mapped row is appended; duplicates cannot occur as long as `id` is unique,
            // since each row is read once.
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // As in the other queries, the pooled statement goes back only when the Callable itself is
      // collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns LiveData with every row of the table, refreshed after each committed change to it.
  @Override
  public LiveData<List<PendingCharge>> getAllPendingPayments() {
    final String _sql = "select * from pendingPayments";
    // Acquired with zero arguments because the SQL has no placeholders, so nothing is bound before
    // the first run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The whole table is re-read on each change, so the cost of every refresh grows with the
    // number of stored rows.
    return __db.getInvalidationTracker().createLiveData(new String[]{"pendingPayments"}, false, new Callable<List<PendingCharge>>() {
      @Override
      public List<PendingCharge> call() throws Exception {
        // All rows are read, in the order SQLite returns them, since the SQL has no ORDER BY.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfPayee = CursorUtil.getColumnIndexOrThrow(_cursor, "is_verified");
          final int _cursorIndexOfReference = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_mobile_number");
          final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "pendingPayment_id");
          final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "client_id");
          final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "agency_id");
          final int _cursorIndexOfMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "agency_name");
          final int _cursorIndexOfReceiptUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "agent_name");
          final int _cursorIndexOfBankName = CursorUtil.getColumnIndexOrThrow(_cursor, "bouquet_id");
          final int _cursorIndexOfIban = CursorUtil.getColumnIndexOrThrow(_cursor, "bouquet_name");
          final int _cursorIndexOfDueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "number_of_month");
          final int _cursorIndexOfMemo = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "pay_mode");
          final int _cursorIndexOfCardNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "pay_date");
          final int _cursorIndexOfAuthorization = CursorUtil.getColumnIndexOrThrow(_cursor, "business_agency_key");
          final int _cursorIndexOfTransactionId = CursorUtil.getColumnIndexOrThrow(_cursor, "business_bouquet_key");
          final int _cursorIndexOfChargedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "pendingPayment_mode");
          final int _cursorIndexOfCancelledAt = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile_money_operator");
          final int _cursorIndexOfPendingPayment = CursorUtil.getColumnIndexOrThrow(_cursor, "pendingPayment");
          final int _cursorIndexOfLines = CursorUtil.getColumnIndexOrThrow(_cursor, "pendingPayments");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          // An empty table yields an empty list, which observers receive as the LiveData value.
          final List<PendingCharge> _result = new ArrayList<PendingCharge>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PendingCharge _item;
            _item = new PendingCharge();
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _item.setReference(null);
            } else {
              // As in the filtered queries, `status` fills setReference and the other columns
              // follow the bind order in reverse.
              _item.setReference(_cursor.getString(_cursorIndexOfStatus));
            }
            if (_cursor.isNull(_cursorIndexOfPayee)) {
              _item.setPayee(null);
            } else {
              _item.setPayee(_cursor.getString(_cursorIndexOfPayee));
            }
            if (_cursor.isNull(_cursorIndexOfReference)) {
              _item.setStatus(null);
            } else {
              _item.setStatus(_cursor.getString(_cursorIndexOfReference));
            }
            if (_cursor.isNull(_cursorIndexOfComment)) {
              _item.setComment(null);
            } else {
              _item.setComment(_cursor.getString(_cursorIndexOfComment));
            }
            if (_cursor.isNull(_cursorIndexOfAmount)) {
              _item.setAmount(null);
            } else {
              _item.setAmount(_cursor.getString(_cursorIndexOfAmount));
            }
            if (_cursor.isNull(_cursorIndexOfCurrency)) {
              _item.setCurrency(null);
            } else {
              _item.setCurrency(_cursor.getString(_cursorIndexOfCurrency));
            }
            if (_cursor.isNull(_cursorIndexOfMethod)) {
              _item.setMethod(null);
            } else {
              _item.setMethod(_cursor.getString(_cursorIndexOfMethod));
            }
            if (_cursor.isNull(_cursorIndexOfReceiptUrl)) {
              _item.setReceiptUrl(null);
            } else {
              _item.setReceiptUrl(_cursor.getString(_cursorIndexOfReceiptUrl));
            }
            if (_cursor.isNull(_cursorIndexOfBankName)) {
              _item.setBankName(null);
            } else {
              _item.setBankName(_cursor.getString(_cursorIndexOfBankName));
            }
            if (_cursor.isNull(_cursorIndexOfIban)) {
              _item.setIban(null);
            } else {
              _item.setIban(_cursor.getString(_cursorIndexOfIban));
            }
            if (_cursor.isNull(_cursorIndexOfDueDate)) {
              _item.setDueDate(null);
            } else {
              _item.setDueDate(_cursor.getString(_cursorIndexOfDueDate));
            }
            if (_cursor.isNull(_cursorIndexOfMemo)) {
              _item.setMemo(null);
            } else {
              // The `amount` column fills setMemo, while setAmount was filled from `client_id`
              // above.
              _item.setMemo(_cursor.getString(_cursorIndexOfMemo));
            }
            if (_cursor.isNull(_cursorIndexOfCode)) {
              _item.setCode(null);
            } else {
              _item.setCode(_cursor.getString(_cursorIndexOfCode));
            }
            if (_cursor.isNull(_cursorIndexOfCardNumber)) {
              _item.setCardNumber(null);
            } else {
              _item.setCardNumber(_cursor.getString(_cursorIndexOfCardNumber));
            }
            if (_cursor.isNull(_cursorIndexOfAuthorization)) {
              _item.setAuthorization(null);
            } else {
              _item.setAuthorization(_cursor.getString(_cursorIndexOfAuthorization));
            }
            if (_cursor.isNull(_cursorIndexOfTransactionId)) {
              _item.setTransactionId(null);
            } else {
              _item.setTransactionId(_cursor.getString(_cursorIndexOfTransactionId));
            }
            if (_cursor.isNull(_cursorIndexOfChargedAt)) {
              _item.setChargedAt(null);
            } else {
              _item.setChargedAt(_cursor.getString(_cursorIndexOfChargedAt));
            }
            if (_cursor.isNull(_cursorIndexOfCancelledAt)) {
              _item.setCancelledAt(null);
            } else {
              _item.setCancelledAt(_cursor.getString(_cursorIndexOfCancelledAt));
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfPendingPayment)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfPendingPayment);
            }
            // The converters run once per row here, so for a large table they run many times on
            // each refresh.
            _item.setPendingPayment(PendingPaymentConverters.parsePendingPayment(_tmp));
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfLines)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfLines);
            }
            _item.setLines(PendingPaymentConverters.parsePendingPaymentList(_tmp_1));
            // The id is read with getInt from the `id` column, the same column the nullif insert
            // fills.
            _item.setId(_cursor.getInt(_cursorIndexOfId));
            _result.add(_item);
          }
          // The whole list is returned at once and posted as the LiveData's new value.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Frees the zero-argument query back to the pool when the Callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns LiveData with the rows whose `client_id` column equals agenceName; the adapters fill
  // that column from getAmount.
  @Override
  public LiveData<List<PendingCharge>> getPendingPaymentsByAgent(String agenceName) {
    // An exact string match on `client_id`; for example, agenceName "5000" matches a row stored
    // from an entity whose getAmount returned "5000".
    final String _sql = "select * from pendingPayments where client_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument binds SQL NULL, so no row satisfies `client_id = NULL` and the list is
    // empty.
    if (agenceName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, agenceName);
    }
    // Re-runs on every committed change to pendingPayments, not only on changes to rows with this
    // `client_id`.
    return __db.getInvalidationTracker().createLiveData(new String[]{"pendingPayments"}, false, new Callable<List<PendingCharge>>() {
      @Override
      public List<PendingCharge> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfPayee = CursorUtil.getColumnIndexOrThrow(_cursor, "is_verified");
          final int _cursorIndexOfReference = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_mobile_number");
          final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "pendingPayment_id");
          final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "client_id");
          final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "agency_id");
          final int _cursorIndexOfMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "agency_name");
          final int _cursorIndexOfReceiptUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "agent_name");
          final int _cursorIndexOfBankName = CursorUtil.getColumnIndexOrThrow(_cursor, "bouquet_id");
          final int _cursorIndexOfIban = CursorUtil.getColumnIndexOrThrow(_cursor, "bouquet_name");
          final int _cursorIndexOfDueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "number_of_month");
          final int _cursorIndexOfMemo = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "pay_mode");
          final int _cursorIndexOfCardNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "pay_date");
          final int _cursorIndexOfAuthorization = CursorUtil.getColumnIndexOrThrow(_cursor, "business_agency_key");
          final int _cursorIndexOfTransactionId = CursorUtil.getColumnIndexOrThrow(_cursor, "business_bouquet_key");
          final int _cursorIndexOfChargedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "pendingPayment_mode");
          final int _cursorIndexOfCancelledAt = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile_money_operator");
          final int _cursorIndexOfPendingPayment = CursorUtil.getColumnIndexOrThrow(_cursor, "pendingPayment");
          final int _cursorIndexOfLines = CursorUtil.getColumnIndexOrThrow(_cursor, "pendingPayments");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          // Pre-sized from the cursor's row count; zero matches give an empty list.
          final List<PendingCharge> _result = new ArrayList<PendingCharge>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PendingCharge _item;
            _item = new PendingCharge();
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _item.setReference(null);
            } else {
              _item.setReference(_cursor.getString(_cursorIndexOfStatus));
            }
            if (_cursor.isNull(_cursorIndexOfPayee)) {
              _item.setPayee(null);
            } else {
              _item.setPayee(_cursor.getString(_cursorIndexOfPayee));
            }
            if (_cursor.isNull(_cursorIndexOfReference)) {
              _item.setStatus(null);
            } else {
              _item.setStatus(_cursor.getString(_cursorIndexOfReference));
            }
            if (_cursor.isNull(_cursorIndexOfComment)) {
              _item.setComment(null);
            } else {
              _item.setComment(_cursor.getString(_cursorIndexOfComment));
            }
            if (_cursor.isNull(_cursorIndexOfAmount)) {
              _item.setAmount(null);
            } else {
              // `client_id` is copied into setAmount, so filtering on this column compares against
              // what was stored from getAmount.
              _item.setAmount(_cursor.getString(_cursorIndexOfAmount));
            }
            if (_cursor.isNull(_cursorIndexOfCurrency)) {
              _item.setCurrency(null);
            } else {
              _item.setCurrency(_cursor.getString(_cursorIndexOfCurrency));
            }
            if (_cursor.isNull(_cursorIndexOfMethod)) {
              _item.setMethod(null);
            } else {
              _item.setMethod(_cursor.getString(_cursorIndexOfMethod));
            }
            if (_cursor.isNull(_cursorIndexOfReceiptUrl)) {
              _item.setReceiptUrl(null);
            } else {
              _item.setReceiptUrl(_cursor.getString(_cursorIndexOfReceiptUrl));
            }
            if (_cursor.isNull(_cursorIndexOfBankName)) {
              _item.setBankName(null);
            } else {
              _item.setBankName(_cursor.getString(_cursorIndexOfBankName));
            }
            if (_cursor.isNull(_cursorIndexOfIban)) {
              _item.setIban(null);
            } else {
              _item.setIban(_cursor.getString(_cursorIndexOfIban));
            }
            if (_cursor.isNull(_cursorIndexOfDueDate)) {
              _item.setDueDate(null);
            } else {
              _item.setDueDate(_cursor.getString(_cursorIndexOfDueDate));
            }
            if (_cursor.isNull(_cursorIndexOfMemo)) {
              _item.setMemo(null);
            } else {
              _item.setMemo(_cursor.getString(_cursorIndexOfMemo));
            }
            if (_cursor.isNull(_cursorIndexOfCode)) {
              _item.setCode(null);
            } else {
              _item.setCode(_cursor.getString(_cursorIndexOfCode));
            }
            if (_cursor.isNull(_cursorIndexOfCardNumber)) {
              _item.setCardNumber(null);
            } else {
              _item.setCardNumber(_cursor.getString(_cursorIndexOfCardNumber));
            }
            if (_cursor.isNull(_cursorIndexOfAuthorization)) {
              _item.setAuthorization(null);
            } else {
              _item.setAuthorization(_cursor.getString(_cursorIndexOfAuthorization));
            }
            if (_cursor.isNull(_cursorIndexOfTransactionId)) {
              _item.setTransactionId(null);
            } else {
              _item.setTransactionId(_cursor.getString(_cursorIndexOfTransactionId));
            }
            if (_cursor.isNull(_cursorIndexOfChargedAt)) {
              _item.setChargedAt(null);
            } else {
              _item.setChargedAt(_cursor.getString(_cursorIndexOfChargedAt));
            }
            if (_cursor.isNull(_cursorIndexOfCancelledAt)) {
              _item.setCancelledAt(null);
            } else {
              _item.setCancelledAt(_cursor.getString(_cursorIndexOfCancelledAt));
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfPendingPayment)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfPendingPayment);
            }
            // The nested value is rebuilt from the `pendingPayment` column by the same parse step
            // the other queries use.
            _item.setPendingPayment(PendingPaymentConverters.parsePendingPayment(_tmp));
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfLines)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfLines);
            }
            _item.setLines(PendingPaymentConverters.parsePendingPaymentList(_tmp_1));
            // Each item gets its key last, read as an int from `id`.
            _item.setId(_cursor.getInt(_cursorIndexOfId));
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed after every run, so each re-run opens a new one through
          // DBUtil.query.
          _cursor.close();
        }
      }

      // The bound query is released only when the Callable is garbage collected, never after an
      // individual run.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns an immutable empty list of classes; calling add on it throws
  // UnsupportedOperationException, and the same shared instance may be returned each time.
  public static java.util.List<java.lang.Class<?>> getEmptyList() {
    return Collections.emptyList();
  }
}
