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

import app.billing.Charge;

import com.raldelix.djanguipay.util.converter.PaymentConverters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO for the `payments` table, which stores Charge objects. Column to field: is_confirmed =
 * paid, payment_id = paymentId, client_id = status, agency_id = currency, amount_dbl = amount,
 * agency_name = label, agent_name = method, bouquet_id = description, bouquet_name = comment,
 * number_of_month = memo, amount = bank, pay_mode = payer, pay_date = code, business_agency_key =
 * authorization, business_bouquet_key = transactionId, payment_mode = cardNumber,
 * mobile_money_operator = iban, is_promo_bouquet = refunded, business_bouquet_id = chargedAt,
 * business_bouquet_name = footnote, client_typ = receiptNumber, business_agency_name = receiptUrl,
 * and the JSON columns payment = payment, payments = lines.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PaymentDaoImpl implements PaymentDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Charge> __insertionAdapterOfCharge;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public PaymentDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCharge = new EntityInsertionAdapter<Charge>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `payments` (`is_confirmed`,`payment_id`,`client_id`,`agency_id`,`amount_dbl`,`agency_name`,`agent_name`,`bouquet_id`,`bouquet_name`,`number_of_month`,`amount`,`pay_mode`,`pay_date`,`business_agency_key`,`business_bouquet_key`,`payment_mode`,`mobile_money_operator`,`is_promo_bouquet`,`business_bouquet_id`,`business_bouquet_name`,`client_typ`,`business_agency_name`,`payment`,`payments`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Charge value) {
        final int _tmp = value.isPaid() ? 1 : 0;
        stmt.bindLong(1, _tmp);
        if (value.getPaymentId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPaymentId());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getStatus());
        }
        if (value.getCurrency() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCurrency());
        }
        stmt.bindDouble(5, value.getAmount());
        if (value.getLabel() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLabel());
        }
        if (value.getMethod() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getMethod());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDescription());
        }
        if (value.getComment() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getComment());
        }
        if (value.getMemo() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getMemo());
        }
        if (value.getBank() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getBank());
        }
        if (value.getPayer() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getPayer());
        }
        if (value.getCode() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getCode());
        }
        if (value.getAuthorization() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getAuthorization());
        }
        if (value.getTransactionId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getTransactionId());
        }
        if (value.getCardNumber() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getCardNumber());
        }
        if (value.getIban() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getIban());
        }
        final int _tmp_1 = value.isRefunded() ? 1 : 0;
        stmt.bindLong(18, _tmp_1);
        if (value.getChargedAt() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getChargedAt());
        }
        if (value.getFootnote() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getFootnote());
        }
        if (value.getReceiptNumber() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getReceiptNumber());
        }
        if (value.getReceiptUrl() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getReceiptUrl());
        }
        final String _tmp_2 = PaymentConverters.formatPayment(value.getPayment());
        if (_tmp_2 == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, _tmp_2);
        }
        final String _tmp_3 = PaymentConverters.formatPaymentList(value.getLines());
        if (_tmp_3 == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, _tmp_3);
        }
        stmt.bindLong(25, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM payments";
        return _query;
      }
    };
  }

  @Override
  public long insertPayment(Charge payment) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfCharge.insertAndReturnId(payment);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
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

  @Override
  public LiveData<List<Charge>> getAllPayments() {
    return LiveQueries.list(__db, "payments", "SELECT * FROM payments", this::__entityCursorConverterCharge);
  }

  @Override
  public LiveData<Charge> getPaymentById(int id) {
    final String _sql = "SELECT * FROM payments WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    return __db.getInvalidationTracker().createLiveData(new String[]{"payments"}, false, new Callable<Charge>() {
      @Override
      public Charge call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Charge _result;
          if(_cursor.moveToFirst()) {
            _result = __entityCursorConverterCharge(_cursor);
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
  public LiveData<List<Charge>> getConfirmedPayments(boolean is_verified) {
    final String _sql = "SELECT * FROM payments WHERE is_confirmed = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final int _tmp = is_verified ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    return __db.getInvalidationTracker().createLiveData(new String[]{"payments"}, false, new Callable<List<Charge>>() {
      @Override
      public List<Charge> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<Charge> _result = new ArrayList<Charge>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Charge _item;
            _item = __entityCursorConverterCharge(_cursor);
            _result.add(_item);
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
  public LiveData<List<Charge>> getPaymentsByAgent(String agent_name) {
    return LiveQueries.list(__db, "payments", "SELECT * FROM payments WHERE agent_name = ?", this::__entityCursorConverterCharge, agent_name);
  }

  @Override
  public LiveData<List<Charge>> getPaymentsByClient(String client_id) {
    return LiveQueries.list(__db, "payments", "SELECT * FROM payments WHERE client_id = ?", this::__entityCursorConverterCharge, client_id);
  }

  @Override
  public double getTotalAmount() {
    final String _sql = "SELECT SUM(amount_dbl) FROM payments";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final double _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getDouble(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private Charge __entityCursorConverterCharge(Cursor _cursor) {
    final int _cursorIndexOfPaid = CursorUtil.getColumnIndex(_cursor, "is_confirmed");
    final int _cursorIndexOfPaymentId = CursorUtil.getColumnIndex(_cursor, "payment_id");
    final int _cursorIndexOfStatus = CursorUtil.getColumnIndex(_cursor, "client_id");
    final int _cursorIndexOfCurrency = CursorUtil.getColumnIndex(_cursor, "agency_id");
    final int _cursorIndexOfAmount = CursorUtil.getColumnIndex(_cursor, "amount_dbl");
    final int _cursorIndexOfLabel = CursorUtil.getColumnIndex(_cursor, "agency_name");
    final int _cursorIndexOfMethod = CursorUtil.getColumnIndex(_cursor, "agent_name");
    final int _cursorIndexOfDescription = CursorUtil.getColumnIndex(_cursor, "bouquet_id");
    final int _cursorIndexOfComment = CursorUtil.getColumnIndex(_cursor, "bouquet_name");
    final int _cursorIndexOfMemo = CursorUtil.getColumnIndex(_cursor, "number_of_month");
    final int _cursorIndexOfBank = CursorUtil.getColumnIndex(_cursor, "amount");
    final int _cursorIndexOfPayer = CursorUtil.getColumnIndex(_cursor, "pay_mode");
    final int _cursorIndexOfCode = CursorUtil.getColumnIndex(_cursor, "pay_date");
    final int _cursorIndexOfAuthorization = CursorUtil.getColumnIndex(_cursor, "business_agency_key");
    final int _cursorIndexOfTransactionId = CursorUtil.getColumnIndex(_cursor, "business_bouquet_key");
    final int _cursorIndexOfCardNumber = CursorUtil.getColumnIndex(_cursor, "payment_mode");
    final int _cursorIndexOfIban = CursorUtil.getColumnIndex(_cursor, "mobile_money_operator");
    final int _cursorIndexOfRefunded = CursorUtil.getColumnIndex(_cursor, "is_promo_bouquet");
    final int _cursorIndexOfChargedAt = CursorUtil.getColumnIndex(_cursor, "business_bouquet_id");
    final int _cursorIndexOfFootnote = CursorUtil.getColumnIndex(_cursor, "business_bouquet_name");
    final int _cursorIndexOfReceiptNumber = CursorUtil.getColumnIndex(_cursor, "client_typ");
    final int _cursorIndexOfReceiptUrl = CursorUtil.getColumnIndex(_cursor, "business_agency_name");
    final int _cursorIndexOfPayment = CursorUtil.getColumnIndex(_cursor, "payment");
    final int _cursorIndexOfLines = CursorUtil.getColumnIndex(_cursor, "payments");
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
    final Charge _entity;
    _entity = new Charge();
    if (_cursorIndexOfPaid != -1) {
      final int _tmp = _cursor.getInt(_cursorIndexOfPaid);
      _entity.setPaid(_tmp != 0);
    }
    if (_cursorIndexOfPaymentId != -1) {
      if (_cursor.isNull(_cursorIndexOfPaymentId)) {
        _entity.setPaymentId(null);
      } else {
        _entity.setPaymentId(_cursor.getString(_cursorIndexOfPaymentId));
      }
    }
    if (_cursorIndexOfStatus != -1) {
      if (_cursor.isNull(_cursorIndexOfStatus)) {
        _entity.setStatus(null);
      } else {
        _entity.setStatus(_cursor.getString(_cursorIndexOfStatus));
      }
    }
    if (_cursorIndexOfCurrency != -1) {
      if (_cursor.isNull(_cursorIndexOfCurrency)) {
        _entity.setCurrency(null);
      } else {
        _entity.setCurrency(_cursor.getString(_cursorIndexOfCurrency));
      }
    }
    if (_cursorIndexOfAmount != -1) {
      _entity.setAmount(_cursor.getDouble(_cursorIndexOfAmount));
    }
    if (_cursorIndexOfLabel != -1) {
      if (_cursor.isNull(_cursorIndexOfLabel)) {
        _entity.setLabel(null);
      } else {
        _entity.setLabel(_cursor.getString(_cursorIndexOfLabel));
      }
    }
    if (_cursorIndexOfMethod != -1) {
      if (_cursor.isNull(_cursorIndexOfMethod)) {
        _entity.setMethod(null);
      } else {
        _entity.setMethod(_cursor.getString(_cursorIndexOfMethod));
      }
    }
    if (_cursorIndexOfDescription != -1) {
      if (_cursor.isNull(_cursorIndexOfDescription)) {
        _entity.setDescription(null);
      } else {
        _entity.setDescription(_cursor.getString(_cursorIndexOfDescription));
      }
    }
    if (_cursorIndexOfComment != -1) {
      if (_cursor.isNull(_cursorIndexOfComment)) {
        _entity.setComment(null);
      } else {
        _entity.setComment(_cursor.getString(_cursorIndexOfComment));
      }
    }
    if (_cursorIndexOfMemo != -1) {
      if (_cursor.isNull(_cursorIndexOfMemo)) {
        _entity.setMemo(null);
      } else {
        _entity.setMemo(_cursor.getString(_cursorIndexOfMemo));
      }
    }
    if (_cursorIndexOfBank != -1) {
      if (_cursor.isNull(_cursorIndexOfBank)) {
        _entity.setBank(null);
      } else {
        _entity.setBank(_cursor.getString(_cursorIndexOfBank));
      }
    }
    if (_cursorIndexOfPayer != -1) {
      if (_cursor.isNull(_cursorIndexOfPayer)) {
        _entity.setPayer(null);
      } else {
        _entity.setPayer(_cursor.getString(_cursorIndexOfPayer));
      }
    }
    if (_cursorIndexOfCode != -1) {
      if (_cursor.isNull(_cursorIndexOfCode)) {
        _entity.setCode(null);
      } else {
        _entity.setCode(_cursor.getString(_cursorIndexOfCode));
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
    if (_cursorIndexOfCardNumber != -1) {
      if (_cursor.isNull(_cursorIndexOfCardNumber)) {
        _entity.setCardNumber(null);
      } else {
        _entity.setCardNumber(_cursor.getString(_cursorIndexOfCardNumber));
      }
    }
    if (_cursorIndexOfIban != -1) {
      if (_cursor.isNull(_cursorIndexOfIban)) {
        _entity.setIban(null);
      } else {
        _entity.setIban(_cursor.getString(_cursorIndexOfIban));
      }
    }
    if (_cursorIndexOfRefunded != -1) {
      final int _tmp_1 = _cursor.getInt(_cursorIndexOfRefunded);
      _entity.setRefunded(_tmp_1 != 0);
    }
    if (_cursorIndexOfChargedAt != -1) {
      if (_cursor.isNull(_cursorIndexOfChargedAt)) {
        _entity.setChargedAt(null);
      } else {
        _entity.setChargedAt(_cursor.getString(_cursorIndexOfChargedAt));
      }
    }
    if (_cursorIndexOfFootnote != -1) {
      if (_cursor.isNull(_cursorIndexOfFootnote)) {
        _entity.setFootnote(null);
      } else {
        _entity.setFootnote(_cursor.getString(_cursorIndexOfFootnote));
      }
    }
    if (_cursorIndexOfReceiptNumber != -1) {
      if (_cursor.isNull(_cursorIndexOfReceiptNumber)) {
        _entity.setReceiptNumber(null);
      } else {
        _entity.setReceiptNumber(_cursor.getString(_cursorIndexOfReceiptNumber));
      }
    }
    if (_cursorIndexOfReceiptUrl != -1) {
      if (_cursor.isNull(_cursorIndexOfReceiptUrl)) {
        _entity.setReceiptUrl(null);
      } else {
        _entity.setReceiptUrl(_cursor.getString(_cursorIndexOfReceiptUrl));
      }
    }
    if (_cursorIndexOfPayment != -1) {
      final String _tmp_2;
      if (_cursor.isNull(_cursorIndexOfPayment)) {
        _tmp_2 = null;
      } else {
        _tmp_2 = _cursor.getString(_cursorIndexOfPayment);
      }
      _entity.setPayment(PaymentConverters.parsePayment(_tmp_2));
    }
    if (_cursorIndexOfLines != -1) {
      final String _tmp_3;
      if (_cursor.isNull(_cursorIndexOfLines)) {
        _tmp_3 = null;
      } else {
        _tmp_3 = _cursor.getString(_cursorIndexOfLines);
      }
      _entity.setLines(PaymentConverters.parsePaymentList(_tmp_3));
    }
    if (_cursorIndexOfId != -1) {
      _entity.setId(_cursor.getInt(_cursorIndexOfId));
    }
    return _entity;
  }

  public static List<Class<?>> emptyPayments() {
    return Collections.emptyList();
  }
}
