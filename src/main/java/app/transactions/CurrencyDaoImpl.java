package app.transactions;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.billing.Receipt;

import app.client.LiveQueries;
import io.reactivex.Flowable;

import java.util.Collections;
import java.util.List;

/**
 * Generated-style implementation of CurrencyDao over the `currencies` table. The reads are one-shot
 * Flowables: each subscription runs the query once, on the query executor of the database.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CurrencyDaoImpl implements CurrencyDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Receipt> __insertionAdapterOfReceipt;

  private final EntityDeletionOrUpdateAdapter<Receipt> __updateAdapterOfReceipt;

  private final EntityDeletionOrUpdateAdapter<Receipt> __deletionAdapterOfReceipt;

  public CurrencyDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfReceipt = new EntityInsertionAdapter<Receipt>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `currencies` (`name`,`char_code`,`value`,`id`) VALUES (?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Receipt value) {
        if (value.getNote() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getNote());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        stmt.bindDouble(3, value.getTotal());
        stmt.bindLong(4, value.getId());
      }
    };
    this.__updateAdapterOfReceipt = new EntityDeletionOrUpdateAdapter<Receipt>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `currencies` SET `name` = ?,`char_code` = ?,`value` = ?,`id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Receipt value) {
        if (value.getNote() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getNote());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        stmt.bindDouble(3, value.getTotal());
        stmt.bindLong(4, value.getId());
        stmt.bindLong(5, value.getId());
      }
    };
    this.__deletionAdapterOfReceipt = new EntityDeletionOrUpdateAdapter<Receipt>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `currencies` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Receipt value) {
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public Flowable<List<Receipt>> getAll() {
    return LiveQueries.flowable(__db, "SELECT * FROM currencies", this::__entityCursorConverterReceipt);
  }

  @Override
  public long insert(Receipt currency) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfReceipt.insertAndReturnId(currency);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(Receipt currency) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfReceipt.handle(currency);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(Receipt currency) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfReceipt.handle(currency);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  private Receipt __entityCursorConverterReceipt(Cursor _cursor) {
    final int _cursorIndexOfNote = CursorUtil.getColumnIndex(_cursor, "name");
    final int _cursorIndexOfTitle = CursorUtil.getColumnIndex(_cursor, "char_code");
    final int _cursorIndexOfTotal = CursorUtil.getColumnIndex(_cursor, "value");
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
    final Receipt _entity;
    _entity = new Receipt();
    if (_cursorIndexOfNote != -1) {
      if (_cursor.isNull(_cursorIndexOfNote)) {
        _entity.setNote(null);
      } else {
        _entity.setNote(_cursor.getString(_cursorIndexOfNote));
      }
    }
    if (_cursorIndexOfTitle != -1) {
      if (_cursor.isNull(_cursorIndexOfTitle)) {
        _entity.setTitle(null);
      } else {
        _entity.setTitle(_cursor.getString(_cursorIndexOfTitle));
      }
    }
    if (_cursorIndexOfTotal != -1) {
      _entity.setTotal(_cursor.getDouble(_cursorIndexOfTotal));
    }
    if (_cursorIndexOfId != -1) {
      _entity.setId(_cursor.getInt(_cursorIndexOfId));
    }
    return _entity;
  }

  public static List<Class<?>> emptyCurrencies() {
    return Collections.emptyList();
  }
}
