package app.transactions;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.billing.Quote;

import app.client.LiveQueries;
import io.reactivex.Flowable;

import java.util.Collections;
import java.util.List;

/**
 * Generated-style implementation of AccountDao over the `accounts` table. The reads are one-shot
 * Flowables: each subscription runs the query once, on the query executor of the database.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AccountDaoImpl implements AccountDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Quote> __insertionAdapterOfQuote;

  private final EntityDeletionOrUpdateAdapter<Quote> __updateAdapterOfQuote;

  private final EntityDeletionOrUpdateAdapter<Quote> __deletionAdapterOfQuote;

  public AccountDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfQuote = new EntityInsertionAdapter<Quote>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `accounts` (`name`,`amount`,`currency_char_code`,`id`) VALUES (?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Quote value) {
        if (value.getCode() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCode());
        }
        stmt.bindDouble(2, value.getAmount());
        if (value.getDescription() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDescription());
        }
        stmt.bindLong(4, value.getId());
      }
    };
    this.__updateAdapterOfQuote = new EntityDeletionOrUpdateAdapter<Quote>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `accounts` SET `name` = ?,`amount` = ?,`currency_char_code` = ?,`id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Quote value) {
        if (value.getCode() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCode());
        }
        stmt.bindDouble(2, value.getAmount());
        if (value.getDescription() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDescription());
        }
        stmt.bindLong(4, value.getId());
        stmt.bindLong(5, value.getId());
      }
    };
    this.__deletionAdapterOfQuote = new EntityDeletionOrUpdateAdapter<Quote>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `accounts` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Quote value) {
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public Flowable<List<Quote>> getAll() {
    return LiveQueries.flowable(__db, "SELECT * FROM accounts", this::__entityCursorConverterQuote);
  }

  @Override
  public long insert(Quote account) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfQuote.insertAndReturnId(account);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(Quote account) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfQuote.handle(account);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(Quote account) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfQuote.handle(account);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  private Quote __entityCursorConverterQuote(Cursor _cursor) {
    final int _cursorIndexOfCode = CursorUtil.getColumnIndex(_cursor, "name");
    final int _cursorIndexOfAmount = CursorUtil.getColumnIndex(_cursor, "amount");
    final int _cursorIndexOfDescription = CursorUtil.getColumnIndex(_cursor, "currency_char_code");
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
    final Quote _entity;
    _entity = new Quote();
    if (_cursorIndexOfCode != -1) {
      if (_cursor.isNull(_cursorIndexOfCode)) {
        _entity.setCode(null);
      } else {
        _entity.setCode(_cursor.getString(_cursorIndexOfCode));
      }
    }
    if (_cursorIndexOfAmount != -1) {
      _entity.setAmount(_cursor.getDouble(_cursorIndexOfAmount));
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

  public static List<Class<?>> emptyAccounts() {
    return Collections.emptyList();
  }
}
