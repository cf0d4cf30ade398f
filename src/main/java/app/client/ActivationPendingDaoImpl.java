package app.client;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.billing.Approval;

import com.raldelix.djanguipay.util.converter.ActivationPendingConverters;

import java.util.Collections;
import java.util.List;

/**
 * Room DAO for the `activationpendings` table, which stores Approval objects. Column to field:
 * activationpending_id = activationId, client_id = owner, agency_key = comment, status = status,
 * and the JSON columns activationPending = activation, activationPendings = history.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ActivationPendingDaoImpl implements ActivationPendingDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Approval> __insertionAdapterOfApproval;

  private final EntityDeletionOrUpdateAdapter<Approval> __updateAdapterOfApproval;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ActivationPendingDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfApproval = new EntityInsertionAdapter<Approval>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `activationpendings` (`activationpending_id`,`client_id`,`agency_key`,`status`,`activationPending`,`activationPendings`,`id`) VALUES (?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Approval value) {
        if (value.getActivationId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getActivationId());
        }
        if (value.getOwner() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getOwner());
        }
        if (value.getComment() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getComment());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getStatus());
        }
        final String _tmp = ActivationPendingConverters.formatActivationPending(value.getActivation());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        final String _tmp_1 = ActivationPendingConverters.formatActivationPendingList(value.getHistory());
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_1);
        }
        stmt.bindLong(7, value.getId());
      }
    };
    this.__updateAdapterOfApproval = new EntityDeletionOrUpdateAdapter<Approval>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `activationpendings` SET `activationpending_id` = ?,`client_id` = ?,`agency_key` = ?,`status` = ?,`activationPending` = ?,`activationPendings` = ?,`id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Approval value) {
        if (value.getActivationId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getActivationId());
        }
        if (value.getOwner() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getOwner());
        }
        if (value.getComment() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getComment());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getStatus());
        }
        final String _tmp = ActivationPendingConverters.formatActivationPending(value.getActivation());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        final String _tmp_1 = ActivationPendingConverters.formatActivationPendingList(value.getHistory());
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_1);
        }
        stmt.bindLong(7, value.getId());
        stmt.bindLong(8, value.getId());
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM activationpendings WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM activationpendings";
        return _query;
      }
    };
  }

  @Override
  public LiveData<List<Approval>> getAll() {
    return LiveQueries.list(__db, "activationpendings", "SELECT * FROM activationpendings", this::__entityCursorConverterApproval);
  }

  @Override
  public LiveData<List<Approval>> getByClientId(String client_id) {
    return LiveQueries.list(__db, "activationpendings", "SELECT * FROM activationpendings WHERE client_id = ?", this::__entityCursorConverterApproval, client_id);
  }

  @Override
  public LiveData<List<Approval>> getByStatus(String status) {
    return LiveQueries.list(__db, "activationpendings", "SELECT * FROM activationpendings WHERE status = ?", this::__entityCursorConverterApproval, status);
  }

  @Override
  public LiveData<List<Approval>> getById(int id) {
    return LiveQueries.list(__db, "activationpendings", "SELECT * FROM activationpendings WHERE id = ?", this::__entityCursorConverterApproval, String.valueOf(id));
  }

  @Override
  public long insert(Approval activationPending) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfApproval.insertAndReturnId(activationPending);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(Approval activationPending) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfApproval.handle(activationPending);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteById(int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  private Approval __entityCursorConverterApproval(Cursor _cursor) {
    final int _cursorIndexOfActivationId = CursorUtil.getColumnIndex(_cursor, "activationpending_id");
    final int _cursorIndexOfOwner = CursorUtil.getColumnIndex(_cursor, "client_id");
    final int _cursorIndexOfComment = CursorUtil.getColumnIndex(_cursor, "agency_key");
    final int _cursorIndexOfStatus = CursorUtil.getColumnIndex(_cursor, "status");
    final int _cursorIndexOfActivation = CursorUtil.getColumnIndex(_cursor, "activationPending");
    final int _cursorIndexOfHistory = CursorUtil.getColumnIndex(_cursor, "activationPendings");
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
    final Approval _entity;
    _entity = new Approval();
    if (_cursorIndexOfActivationId != -1) {
      if (_cursor.isNull(_cursorIndexOfActivationId)) {
        _entity.setActivationId(null);
      } else {
        _entity.setActivationId(_cursor.getString(_cursorIndexOfActivationId));
      }
    }
    if (_cursorIndexOfOwner != -1) {
      if (_cursor.isNull(_cursorIndexOfOwner)) {
        _entity.setOwner(null);
      } else {
        _entity.setOwner(_cursor.getString(_cursorIndexOfOwner));
      }
    }
    if (_cursorIndexOfComment != -1) {
      if (_cursor.isNull(_cursorIndexOfComment)) {
        _entity.setComment(null);
      } else {
        _entity.setComment(_cursor.getString(_cursorIndexOfComment));
      }
    }
    if (_cursorIndexOfStatus != -1) {
      if (_cursor.isNull(_cursorIndexOfStatus)) {
        _entity.setStatus(null);
      } else {
        _entity.setStatus(_cursor.getString(_cursorIndexOfStatus));
      }
    }
    if (_cursorIndexOfActivation != -1) {
      final String _tmp;
      if (_cursor.isNull(_cursorIndexOfActivation)) {
        _tmp = null;
      } else {
        _tmp = _cursor.getString(_cursorIndexOfActivation);
      }
      _entity.setActivation(ActivationPendingConverters.parseActivationPending(_tmp));
    }
    if (_cursorIndexOfHistory != -1) {
      final String _tmp_1;
      if (_cursor.isNull(_cursorIndexOfHistory)) {
        _tmp_1 = null;
      } else {
        _tmp_1 = _cursor.getString(_cursorIndexOfHistory);
      }
      _entity.setHistory(ActivationPendingConverters.parseActivationPendingList(_tmp_1));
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
