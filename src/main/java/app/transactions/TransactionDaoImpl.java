package app.transactions;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.raldelix.djanguipay.util.converter.DateConverters;

import records.BorrowTransaction;
import records.BusinessEntity;
import records.SalaryTransaction;

import app.client.LiveQueries;
import io.reactivex.Flowable;

import java.util.Collections;
import java.util.List;

/**
 * Generated-style implementation of SummaryDao over the three transaction tables. The reads are
 * one-shot Flowables: each subscription runs the query once, on the query executor of the database.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TransactionDaoImpl implements SummaryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<BusinessEntity> __insertionAdapterOfBusinessEntity;

  private final EntityDeletionOrUpdateAdapter<BusinessEntity> __updateAdapterOfBusinessEntity;

  private final EntityDeletionOrUpdateAdapter<BusinessEntity> __deletionAdapterOfBusinessEntity;

  private final EntityInsertionAdapter<BorrowTransaction> __insertionAdapterOfBorrowTransaction;

  private final EntityDeletionOrUpdateAdapter<BorrowTransaction> __updateAdapterOfBorrowTransaction;

  private final EntityDeletionOrUpdateAdapter<BorrowTransaction> __deletionAdapterOfBorrowTransaction;

  private final EntityInsertionAdapter<SalaryTransaction> __insertionAdapterOfSalaryTransaction;

  private final EntityDeletionOrUpdateAdapter<SalaryTransaction> __updateAdapterOfSalaryTransaction;

  private final EntityDeletionOrUpdateAdapter<SalaryTransaction> __deletionAdapterOfSalaryTransaction;

  public TransactionDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBusinessEntity = new EntityInsertionAdapter<BusinessEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `lend_transactions` (`person_id`,`date`,`amount`,`currency_char_code`,`account_id`,`description`,`id`) VALUES (?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BusinessEntity value) {
        stmt.bindLong(1, value.getPersonId());
        final Long _tmp = DateConverters.dateToLong(value.getDate());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        stmt.bindDouble(3, value.getAmount());
        if (value.getCurrency() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCurrency());
        }
        stmt.bindLong(5, value.getAccountId());
        if (value.getDescription() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDescription());
        }
        stmt.bindLong(7, value.getId());
      }
    };
    this.__updateAdapterOfBusinessEntity = new EntityDeletionOrUpdateAdapter<BusinessEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `lend_transactions` SET `person_id` = ?,`date` = ?,`amount` = ?,`currency_char_code` = ?,`account_id` = ?,`description` = ?,`id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BusinessEntity value) {
        stmt.bindLong(1, value.getPersonId());
        final Long _tmp = DateConverters.dateToLong(value.getDate());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        stmt.bindDouble(3, value.getAmount());
        if (value.getCurrency() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCurrency());
        }
        stmt.bindLong(5, value.getAccountId());
        if (value.getDescription() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDescription());
        }
        stmt.bindLong(7, value.getId());
        stmt.bindLong(8, value.getId());
      }
    };
    this.__deletionAdapterOfBusinessEntity = new EntityDeletionOrUpdateAdapter<BusinessEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `lend_transactions` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BusinessEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__insertionAdapterOfBorrowTransaction = new EntityInsertionAdapter<BorrowTransaction>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `borrow_transactions` (`person_id`,`date`,`amount`,`currency_char_code`,`account_id`,`description`,`id`) VALUES (?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BorrowTransaction value) {
        stmt.bindLong(1, value.getPersonId());
        final Long _tmp = DateConverters.dateToLong(value.getDate());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        stmt.bindDouble(3, value.getAmount());
        if (value.getCurrency() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCurrency());
        }
        stmt.bindLong(5, value.getAccountId());
        if (value.getDescription() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDescription());
        }
        stmt.bindLong(7, value.getId());
      }
    };
    this.__updateAdapterOfBorrowTransaction = new EntityDeletionOrUpdateAdapter<BorrowTransaction>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `borrow_transactions` SET `person_id` = ?,`date` = ?,`amount` = ?,`currency_char_code` = ?,`account_id` = ?,`description` = ?,`id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BorrowTransaction value) {
        stmt.bindLong(1, value.getPersonId());
        final Long _tmp = DateConverters.dateToLong(value.getDate());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        stmt.bindDouble(3, value.getAmount());
        if (value.getCurrency() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCurrency());
        }
        stmt.bindLong(5, value.getAccountId());
        if (value.getDescription() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDescription());
        }
        stmt.bindLong(7, value.getId());
        stmt.bindLong(8, value.getId());
      }
    };
    this.__deletionAdapterOfBorrowTransaction = new EntityDeletionOrUpdateAdapter<BorrowTransaction>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `borrow_transactions` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BorrowTransaction value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__insertionAdapterOfSalaryTransaction = new EntityInsertionAdapter<SalaryTransaction>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `salary_transaction` (`person_id`,`date`,`amount`,`currency_char_code`,`account_id`,`description`,`id`) VALUES (?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SalaryTransaction value) {
        stmt.bindLong(1, value.getPersonId());
        final Long _tmp = DateConverters.dateToLong(value.getDate());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        stmt.bindDouble(3, value.getAmount());
        if (value.getCurrency() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCurrency());
        }
        stmt.bindLong(5, value.getAccountId());
        if (value.getDescription() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDescription());
        }
        stmt.bindLong(7, value.getId());
      }
    };
    this.__updateAdapterOfSalaryTransaction = new EntityDeletionOrUpdateAdapter<SalaryTransaction>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `salary_transaction` SET `person_id` = ?,`date` = ?,`amount` = ?,`currency_char_code` = ?,`account_id` = ?,`description` = ?,`id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SalaryTransaction value) {
        stmt.bindLong(1, value.getPersonId());
        final Long _tmp = DateConverters.dateToLong(value.getDate());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        stmt.bindDouble(3, value.getAmount());
        if (value.getCurrency() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCurrency());
        }
        stmt.bindLong(5, value.getAccountId());
        if (value.getDescription() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDescription());
        }
        stmt.bindLong(7, value.getId());
        stmt.bindLong(8, value.getId());
      }
    };
    this.__deletionAdapterOfSalaryTransaction = new EntityDeletionOrUpdateAdapter<SalaryTransaction>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `salary_transaction` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SalaryTransaction value) {
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public Flowable<List<BusinessEntity>> getLendTransactions() {
    return LiveQueries.flowable(__db, "SELECT * FROM lend_transactions", this::__entityCursorConverterBusinessEntity);
  }

  @Override
  public Flowable<List<BusinessEntity>> getLendTransactionsByPerson(long personId) {
    return LiveQueries.flowable(__db, "SELECT * FROM lend_transactions WHERE person_id = ?", this::__entityCursorConverterBusinessEntity, personId);
  }

  @Override
  public Flowable<List<BusinessEntity>> getLendTransactionsBetween(long from, long to) {
    return LiveQueries.flowable(__db, "SELECT * FROM lend_transactions WHERE date >= ? AND date < ?", this::__entityCursorConverterBusinessEntity, from, to);
  }

  @Override
  public long insertLendTransaction(BusinessEntity transaction) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfBusinessEntity.insertAndReturnId(transaction);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateLendTransaction(BusinessEntity transaction) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfBusinessEntity.handle(transaction);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteLendTransaction(BusinessEntity transaction) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfBusinessEntity.handle(transaction);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flowable<List<BorrowTransaction>> getBorrowTransactions() {
    return LiveQueries.flowable(__db, "SELECT * FROM borrow_transactions", this::__entityCursorConverterBorrowTransaction);
  }

  @Override
  public Flowable<List<BorrowTransaction>> getBorrowTransactionsByPerson(long personId) {
    return LiveQueries.flowable(__db, "SELECT * FROM borrow_transactions WHERE person_id = ?", this::__entityCursorConverterBorrowTransaction, personId);
  }

  @Override
  public long insertBorrowTransaction(BorrowTransaction transaction) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfBorrowTransaction.insertAndReturnId(transaction);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateBorrowTransaction(BorrowTransaction transaction) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfBorrowTransaction.handle(transaction);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteBorrowTransaction(BorrowTransaction transaction) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfBorrowTransaction.handle(transaction);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flowable<List<SalaryTransaction>> getSalaryTransactions() {
    return LiveQueries.flowable(__db, "SELECT * FROM salary_transaction", this::__entityCursorConverterSalaryTransaction);
  }

  @Override
  public Flowable<List<SalaryTransaction>> getSalaryTransactionsByPerson(long personId) {
    return LiveQueries.flowable(__db, "SELECT * FROM salary_transaction WHERE person_id = ?", this::__entityCursorConverterSalaryTransaction, personId);
  }

  @Override
  public Flowable<List<SalaryTransaction>> getSalaryTransactionsBetween(long from, long to) {
    return LiveQueries.flowable(__db, "SELECT * FROM salary_transaction WHERE date >= ? AND date < ?", this::__entityCursorConverterSalaryTransaction, from, to);
  }

  @Override
  public long insertSalaryTransaction(SalaryTransaction transaction) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfSalaryTransaction.insertAndReturnId(transaction);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateSalaryTransaction(SalaryTransaction transaction) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfSalaryTransaction.handle(transaction);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteSalaryTransaction(SalaryTransaction transaction) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfSalaryTransaction.handle(transaction);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  private BusinessEntity __entityCursorConverterBusinessEntity(Cursor _cursor) {
    final int _cursorIndexOfPersonId = CursorUtil.getColumnIndex(_cursor, "person_id");
    final int _cursorIndexOfDate = CursorUtil.getColumnIndex(_cursor, "date");
    final int _cursorIndexOfAmount = CursorUtil.getColumnIndex(_cursor, "amount");
    final int _cursorIndexOfCurrencyCharCode = CursorUtil.getColumnIndex(_cursor, "currency_char_code");
    final int _cursorIndexOfAccountId = CursorUtil.getColumnIndex(_cursor, "account_id");
    final int _cursorIndexOfDescription = CursorUtil.getColumnIndex(_cursor, "description");
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
    final BusinessEntity _entity;
    _entity = new BusinessEntity();
    if (_cursorIndexOfPersonId != -1) {
      _entity.setPersonId(_cursor.getLong(_cursorIndexOfPersonId));
    }
    if (_cursorIndexOfDate != -1) {
      final Long _tmp;
      if (_cursor.isNull(_cursorIndexOfDate)) {
        _tmp = null;
      } else {
        _tmp = _cursor.getLong(_cursorIndexOfDate);
      }
      _entity.setDate(DateConverters.longToDate(_tmp));
    }
    if (_cursorIndexOfAmount != -1) {
      _entity.setAmount(_cursor.getDouble(_cursorIndexOfAmount));
    }
    if (_cursorIndexOfCurrencyCharCode != -1) {
      if (_cursor.isNull(_cursorIndexOfCurrencyCharCode)) {
        _entity.setCurrencyCharCode(null);
      } else {
        _entity.setCurrencyCharCode(_cursor.getString(_cursorIndexOfCurrencyCharCode));
      }
    }
    if (_cursorIndexOfAccountId != -1) {
      _entity.setAccountId(_cursor.getLong(_cursorIndexOfAccountId));
    }
    if (_cursorIndexOfDescription != -1) {
      if (_cursor.isNull(_cursorIndexOfDescription)) {
        _entity.setDescription(null);
      } else {
        _entity.setDescription(_cursor.getString(_cursorIndexOfDescription));
      }
    }
    if (_cursorIndexOfId != -1) {
      _entity.setId(_cursor.getInt(_cursorIndexOfId));
    }
    return _entity;
  }

  private BorrowTransaction __entityCursorConverterBorrowTransaction(Cursor _cursor) {
    final int _cursorIndexOfPersonId = CursorUtil.getColumnIndex(_cursor, "person_id");
    final int _cursorIndexOfDate = CursorUtil.getColumnIndex(_cursor, "date");
    final int _cursorIndexOfAmount = CursorUtil.getColumnIndex(_cursor, "amount");
    final int _cursorIndexOfCurrencyCharCode = CursorUtil.getColumnIndex(_cursor, "currency_char_code");
    final int _cursorIndexOfAccountId = CursorUtil.getColumnIndex(_cursor, "account_id");
    final int _cursorIndexOfDescription = CursorUtil.getColumnIndex(_cursor, "description");
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
    final BorrowTransaction _entity;
    _entity = new BorrowTransaction();
    if (_cursorIndexOfPersonId != -1) {
      _entity.setPersonId(_cursor.getLong(_cursorIndexOfPersonId));
    }
    if (_cursorIndexOfDate != -1) {
      final Long _tmp;
      if (_cursor.isNull(_cursorIndexOfDate)) {
        _tmp = null;
      } else {
        _tmp = _cursor.getLong(_cursorIndexOfDate);
      }
      _entity.setDate(DateConverters.longToDate(_tmp));
    }
    if (_cursorIndexOfAmount != -1) {
      _entity.setAmount(_cursor.getDouble(_cursorIndexOfAmount));
    }
    if (_cursorIndexOfCurrencyCharCode != -1) {
      if (_cursor.isNull(_cursorIndexOfCurrencyCharCode)) {
        _entity.setCurrencyCharCode(null);
      } else {
        _entity.setCurrencyCharCode(_cursor.getString(_cursorIndexOfCurrencyCharCode));
      }
    }
    if (_cursorIndexOfAccountId != -1) {
      _entity.setAccountId(_cursor.getLong(_cursorIndexOfAccountId));
    }
    if (_cursorIndexOfDescription != -1) {
      if (_cursor.isNull(_cursorIndexOfDescription)) {
        _entity.setDescription(null);
      } else {
        _entity.setDescription(_cursor.getString(_cursorIndexOfDescription));
      }
    }
    if (_cursorIndexOfId != -1) {
      _entity.setId(_cursor.getInt(_cursorIndexOfId));
    }
    return _entity;
  }

  private SalaryTransaction __entityCursorConverterSalaryTransaction(Cursor _cursor) {
    final int _cursorIndexOfPersonId = CursorUtil.getColumnIndex(_cursor, "person_id");
    final int _cursorIndexOfDate = CursorUtil.getColumnIndex(_cursor, "date");
    final int _cursorIndexOfAmount = CursorUtil.getColumnIndex(_cursor, "amount");
    final int _cursorIndexOfCurrencyCharCode = CursorUtil.getColumnIndex(_cursor, "currency_char_code");
    final int _cursorIndexOfAccountId = CursorUtil.getColumnIndex(_cursor, "account_id");
    final int _cursorIndexOfDescription = CursorUtil.getColumnIndex(_cursor, "description");
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
    final SalaryTransaction _entity;
    _entity = new SalaryTransaction();
    if (_cursorIndexOfPersonId != -1) {
      _entity.setPersonId(_cursor.getLong(_cursorIndexOfPersonId));
    }
    if (_cursorIndexOfDate != -1) {
      final Long _tmp;
      if (_cursor.isNull(_cursorIndexOfDate)) {
        _tmp = null;
      } else {
        _tmp = _cursor.getLong(_cursorIndexOfDate);
      }
      _entity.setDate(DateConverters.longToDate(_tmp));
    }
    if (_cursorIndexOfAmount != -1) {
      _entity.setAmount(_cursor.getDouble(_cursorIndexOfAmount));
    }
    if (_cursorIndexOfCurrencyCharCode != -1) {
      if (_cursor.isNull(_cursorIndexOfCurrencyCharCode)) {
        _entity.setCurrencyCharCode(null);
      } else {
        _entity.setCurrencyCharCode(_cursor.getString(_cursorIndexOfCurrencyCharCode));
      }
    }
    if (_cursorIndexOfAccountId != -1) {
      _entity.setAccountId(_cursor.getLong(_cursorIndexOfAccountId));
    }
    if (_cursorIndexOfDescription != -1) {
      if (_cursor.isNull(_cursorIndexOfDescription)) {
        _entity.setDescription(null);
      } else {
        _entity.setDescription(_cursor.getString(_cursorIndexOfDescription));
      }
    }
    if (_cursorIndexOfId != -1) {
      _entity.setId(_cursor.getInt(_cursorIndexOfId));
    }
    return _entity;
  }

  public static List<Class<?>> emptyList() {
    return Collections.emptyList();
  }
}
