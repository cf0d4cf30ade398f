package app.client;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.billing.Refund;

import com.raldelix.djanguipay.util.converter.RequetConverters;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO for the `requets` table, which stores Refund objects. Column to field: requet_id =
 * reference, client_id = approvedBy, agency_id = currency, agency_name = method, client_name =
 * requestedBy, bouquet_id = number, bouquet_name = reason, number_of_month = dueDate, amount = memo,
 * pay_mode = code, pay_date = processedAt, business_agency_key = authorization,
 * business_bouquet_key = transactionId, requet_mode = notes, mobile_money_operator = cardNumber,
 * is_promo_bouquet = refundable, business_bouquet_id = ticket, business_bouquet_name = comment,
 * requet_typ = status, business_agency_name = receiptUrl, and the JSON columns requet = request,
 * requets = attachments.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RequetDaoImpl implements ItemDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Refund> __insertionAdapterOfRefund;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public RequetDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRefund = new EntityInsertionAdapter<Refund>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `requets` (`requet_id`,`client_id`,`agency_id`,`agency_name`,`client_name`,`bouquet_id`,`bouquet_name`,`number_of_month`,`amount`,`pay_mode`,`pay_date`,`business_agency_key`,`business_bouquet_key`,`requet_mode`,`mobile_money_operator`,`is_promo_bouquet`,`business_bouquet_id`,`business_bouquet_name`,`requet_typ`,`business_agency_name`,`requet`,`requets`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Refund value) {
        if (value.getReference() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getReference());
        }
        if (value.getApprovedBy() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getApprovedBy());
        }
        if (value.getCurrency() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCurrency());
        }
        if (value.getMethod() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMethod());
        }
        if (value.getRequestedBy() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getRequestedBy());
        }
        if (value.getNumber() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getNumber());
        }
        if (value.getReason() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getReason());
        }
        if (value.getDueDate() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDueDate());
        }
        if (value.getMemo() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getMemo());
        }
        if (value.getCode() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCode());
        }
        if (value.getProcessedAt() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getProcessedAt());
        }
        if (value.getAuthorization() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getAuthorization());
        }
        if (value.getTransactionId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getTransactionId());
        }
        if (value.getNotes() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getNotes());
        }
        if (value.getCardNumber() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getCardNumber());
        }
        final int _tmp = value.isRefundable() ? 1 : 0;
        stmt.bindLong(16, _tmp);
        if (value.getTicket() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getTicket());
        }
        if (value.getComment() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getComment());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getStatus());
        }
        if (value.getReceiptUrl() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getReceiptUrl());
        }
        final String _tmp_1 = RequetConverters.formatRequet(value.getRequest());
        if (_tmp_1 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, _tmp_1);
        }
        final String _tmp_2 = RequetConverters.formatRequetList(value.getAttachments());
        if (_tmp_2 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, _tmp_2);
        }
        stmt.bindLong(23, value.getId());
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM requets WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM requets";
        return _query;
      }
    };
  }

  @Override
  public LiveData<List<Refund>> getAll() {
    return LiveQueries.list(__db, "requets", "SELECT * FROM requets", this::__entityCursorConverterRefund);
  }

  @Override
  public LiveData<Refund> getById(int id) {
    final String _sql = "SELECT * FROM requets WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    return __db.getInvalidationTracker().createLiveData(new String[]{"requets"}, false, new Callable<Refund>() {
      @Override
      public Refund call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Refund _result;
          if(_cursor.moveToFirst()) {
            _result = __entityCursorConverterRefund(_cursor);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<Refund>> getByAgencyKey(String key) {
    return LiveQueries.list(__db, "requets", "SELECT * FROM requets WHERE business_agency_key = ?", this::__entityCursorConverterRefund, key);
  }

  @Override
  public long insert(Refund request) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfRefund.insertAndReturnId(request);
      __db.setTransactionSuccessful();
      return _result;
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

  private Refund __entityCursorConverterRefund(Cursor _cursor) {
    final int _cursorIndexOfReference = CursorUtil.getColumnIndex(_cursor, "requet_id");
    final int _cursorIndexOfApprovedBy = CursorUtil.getColumnIndex(_cursor, "client_id");
    final int _cursorIndexOfCurrency = CursorUtil.getColumnIndex(_cursor, "agency_id");
    final int _cursorIndexOfMethod = CursorUtil.getColumnIndex(_cursor, "agency_name");
    final int _cursorIndexOfRequestedBy = CursorUtil.getColumnIndex(_cursor, "client_name");
    final int _cursorIndexOfNumber = CursorUtil.getColumnIndex(_cursor, "bouquet_id");
    final int _cursorIndexOfReason = CursorUtil.getColumnIndex(_cursor, "bouquet_name");
    final int _cursorIndexOfDueDate = CursorUtil.getColumnIndex(_cursor, "number_of_month");
    final int _cursorIndexOfMemo = CursorUtil.getColumnIndex(_cursor, "amount");
    final int _cursorIndexOfCode = CursorUtil.getColumnIndex(_cursor, "pay_mode");
    final int _cursorIndexOfProcessedAt = CursorUtil.getColumnIndex(_cursor, "pay_date");
    final int _cursorIndexOfAuthorization = CursorUtil.getColumnIndex(_cursor, "business_agency_key");
    final int _cursorIndexOfTransactionId = CursorUtil.getColumnIndex(_cursor, "business_bouquet_key");
    final int _cursorIndexOfNotes = CursorUtil.getColumnIndex(_cursor, "requet_mode");
    final int _cursorIndexOfCardNumber = CursorUtil.getColumnIndex(_cursor, "mobile_money_operator");
    final int _cursorIndexOfRefundable = CursorUtil.getColumnIndex(_cursor, "is_promo_bouquet");
    final int _cursorIndexOfTicket = CursorUtil.getColumnIndex(_cursor, "business_bouquet_id");
    final int _cursorIndexOfComment = CursorUtil.getColumnIndex(_cursor, "business_bouquet_name");
    final int _cursorIndexOfStatus = CursorUtil.getColumnIndex(_cursor, "requet_typ");
    final int _cursorIndexOfReceiptUrl = CursorUtil.getColumnIndex(_cursor, "business_agency_name");
    final int _cursorIndexOfRequest = CursorUtil.getColumnIndex(_cursor, "requet");
    final int _cursorIndexOfAttachments = CursorUtil.getColumnIndex(_cursor, "requets");
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
    final Refund _entity;
    _entity = new Refund();
    if (_cursorIndexOfReference != -1) {
      if (_cursor.isNull(_cursorIndexOfReference)) {
        _entity.setReference(null);
      } else {
        _entity.setReference(_cursor.getString(_cursorIndexOfReference));
      }
    }
    if (_cursorIndexOfApprovedBy != -1) {
      if (_cursor.isNull(_cursorIndexOfApprovedBy)) {
        _entity.setApprovedBy(null);
      } else {
        _entity.setApprovedBy(_cursor.getString(_cursorIndexOfApprovedBy));
      }
    }
    if (_cursorIndexOfCurrency != -1) {
      if (_cursor.isNull(_cursorIndexOfCurrency)) {
        _entity.setCurrency(null);
      } else {
        _entity.setCurrency(_cursor.getString(_cursorIndexOfCurrency));
      }
    }
    if (_cursorIndexOfMethod != -1) {
      if (_cursor.isNull(_cursorIndexOfMethod)) {
        _entity.setMethod(null);
      } else {
        _entity.setMethod(_cursor.getString(_cursorIndexOfMethod));
      }
    }
    if (_cursorIndexOfRequestedBy != -1) {
      if (_cursor.isNull(_cursorIndexOfRequestedBy)) {
        _entity.setRequestedBy(null);
      } else {
        _entity.setRequestedBy(_cursor.getString(_cursorIndexOfRequestedBy));
      }
    }
    if (_cursorIndexOfNumber != -1) {
      if (_cursor.isNull(_cursorIndexOfNumber)) {
        _entity.setNumber(null);
      } else {
        _entity.setNumber(_cursor.getString(_cursorIndexOfNumber));
      }
    }
    if (_cursorIndexOfReason != -1) {
      if (_cursor.isNull(_cursorIndexOfReason)) {
        _entity.setReason(null);
      } else {
        _entity.setReason(_cursor.getString(_cursorIndexOfReason));
      }
    }
    if (_cursorIndexOfDueDate != -1) {
      if (_cursor.isNull(_cursorIndexOfDueDate)) {
        _entity.setDueDate(null);
      } else {
        _entity.setDueDate(_cursor.getString(_cursorIndexOfDueDate));
      }
    }
    if (_cursorIndexOfMemo != -1) {
      if (_cursor.isNull(_cursorIndexOfMemo)) {
        _entity.setMemo(null);
      } else {
        _entity.setMemo(_cursor.getString(_cursorIndexOfMemo));
      }
    }
    if (_cursorIndexOfCode != -1) {
      if (_cursor.isNull(_cursorIndexOfCode)) {
        _entity.setCode(null);
      } else {
        _entity.setCode(_cursor.getString(_cursorIndexOfCode));
      }
    }
    if (_cursorIndexOfProcessedAt != -1) {
      if (_cursor.isNull(_cursorIndexOfProcessedAt)) {
        _entity.setProcessedAt(null);
      } else {
        _entity.setProcessedAt(_cursor.getString(_cursorIndexOfProcessedAt));
      }
    }
    if (_cursorIndexOfAuthorization != -1) {
      if (_cursor.isNull(_cursorIndexOfAuthorization)) {
        _entity.setAuthorization(null);
      } else {
        _entity.setAuthorization(_cursor.getString(_cursorIndexOfAuthorization));
      }
    }
    if (_cursorIndexOfTransactionId != -1) {
      if (_cursor.isNull(_cursorIndexOfTransactionId)) {
        _entity.setTransactionId(null);
      } else {
        _entity.setTransactionId(_cursor.getString(_cursorIndexOfTransactionId));
      }
    }
    if (_cursorIndexOfNotes != -1) {
      if (_cursor.isNull(_cursorIndexOfNotes)) {
        _entity.setNotes(null);
      } else {
        _entity.setNotes(_cursor.getString(_cursorIndexOfNotes));
      }
    }
    if (_cursorIndexOfCardNumber != -1) {
      if (_cursor.isNull(_cursorIndexOfCardNumber)) {
        _entity.setCardNumber(null);
      } else {
        _entity.setCardNumber(_cursor.getString(_cursorIndexOfCardNumber));
      }
    }
    if (_cursorIndexOfRefundable != -1) {
      final int _tmp = _cursor.getInt(_cursorIndexOfRefundable);
      _entity.setRefundable(_tmp != 0);
    }
    if (_cursorIndexOfTicket != -1) {
      if (_cursor.isNull(_cursorIndexOfTicket)) {
        _entity.setTicket(null);
      } else {
        _entity.setTicket(_cursor.getString(_cursorIndexOfTicket));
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
    if (_cursorIndexOfReceiptUrl != -1) {
      if (_cursor.isNull(_cursorIndexOfReceiptUrl)) {
        _entity.setReceiptUrl(null);
      } else {
        _entity.setReceiptUrl(_cursor.getString(_cursorIndexOfReceiptUrl));
      }
    }
    if (_cursorIndexOfRequest != -1) {
      final String _tmp_1;
      if (_cursor.isNull(_cursorIndexOfRequest)) {
        _tmp_1 = null;
      } else {
        _tmp_1 = _cursor.getString(_cursorIndexOfRequest);
      }
      _entity.setRequest(RequetConverters.parseRequet(_tmp_1));
    }
    if (_cursorIndexOfAttachments != -1) {
      final String _tmp_2;
      if (_cursor.isNull(_cursorIndexOfAttachments)) {
        _tmp_2 = null;
      } else {
        _tmp_2 = _cursor.getString(_cursorIndexOfAttachments);
      }
      _entity.setAttachments(RequetConverters.parseRequetList(_tmp_2));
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
