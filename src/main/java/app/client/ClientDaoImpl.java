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
import androidx.sqlite.db.SupportSQLiteStatement;

import app.billing.Order;

import com.raldelix.djanguipay.util.converter.ClientConverters;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO for the `clients` table, which stores Order objects. Column to field: client_id =
 * reference, affiliated_business_client_id = note, client_name = title, business_agency_name =
 * address, number = createdAt, business_agency_key = closedAt, business_bouquet_id = status, the
 * string lists business_bouquet_ids = tags, businessAgency_id = attachments, businessAnnonce_id =
 * lines, and the JSON columns client = client, clients = payments.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ClientDaoImpl implements ClientDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Order> __insertionAdapterOfOrder;

  private final EntityDeletionOrUpdateAdapter<Order> __updateAdapterOfOrder;

  private final SharedSQLiteStatement __preparedStmtOfDeleteClientById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllClients;

  public ClientDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOrder = new EntityInsertionAdapter<Order>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `clients` (`client_id`,`affiliated_business_client_id`,`client_name`,`business_agency_name`,`number`,`business_agency_key`,`business_bouquet_id`,`business_bouquet_ids`,`businessAgency_id`,`businessAnnonce_id`,`client`,`clients`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Order value) {
        if (value.getReference() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getReference());
        }
        if (value.getNote() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getNote());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAddress());
        }
        if (value.getCreatedAt() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCreatedAt());
        }
        if (value.getClosedAt() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getClosedAt());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getStatus());
        }
        final String _tmp = ClientConverters.formatStringList(value.getTags());
        if (_tmp == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp);
        }
        final String _tmp_1 = ClientConverters.formatStringList(value.getAttachments());
        if (_tmp_1 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_1);
        }
        final String _tmp_2 = ClientConverters.formatStringList(value.getLines());
        if (_tmp_2 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_2);
        }
        final String _tmp_3 = ClientConverters.formatClient(value.getClient());
        if (_tmp_3 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_3);
        }
        final String _tmp_4 = ClientConverters.formatClientList(value.getPayments());
        if (_tmp_4 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_4);
        }
        stmt.bindLong(13, value.getId());
      }
    };
    this.__updateAdapterOfOrder = new EntityDeletionOrUpdateAdapter<Order>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `clients` SET `client_id` = ?,`affiliated_business_client_id` = ?,`client_name` = ?,`business_agency_name` = ?,`number` = ?,`business_agency_key` = ?,`business_bouquet_id` = ?,`business_bouquet_ids` = ?,`businessAgency_id` = ?,`businessAnnonce_id` = ?,`client` = ?,`clients` = ?,`id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Order value) {
        if (value.getReference() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getReference());
        }
        if (value.getNote() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getNote());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAddress());
        }
        if (value.getCreatedAt() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCreatedAt());
        }
        if (value.getClosedAt() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getClosedAt());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getStatus());
        }
        final String _tmp = ClientConverters.formatStringList(value.getTags());
        if (_tmp == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp);
        }
        final String _tmp_1 = ClientConverters.formatStringList(value.getAttachments());
        if (_tmp_1 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_1);
        }
        final String _tmp_2 = ClientConverters.formatStringList(value.getLines());
        if (_tmp_2 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_2);
        }
        final String _tmp_3 = ClientConverters.formatClient(value.getClient());
        if (_tmp_3 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_3);
        }
        final String _tmp_4 = ClientConverters.formatClientList(value.getPayments());
        if (_tmp_4 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_4);
        }
        stmt.bindLong(13, value.getId());
        stmt.bindLong(14, value.getId());
      }
    };
    this.__preparedStmtOfDeleteClientById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM clients WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllClients = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM clients";
        return _query;
      }
    };
  }

  @Override
  public long insertClient(Order order) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfOrder.insertAndReturnId(order);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteClientById(long assignedId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteClientById.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, assignedId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteClientById.release(_stmt);
    }
  }

  @Override
  public LiveData<List<Order>> getAllClients() {
    return LiveQueries.list(__db, "clients", "SELECT * FROM clients", this::__entityCursorConverterOrder);
  }

  @Override
  public LiveData<List<Order>> getClientsByAgencyKey(String assignedId) {
    return LiveQueries.list(__db, "clients", "SELECT * FROM clients WHERE business_agency_key = ?", this::__entityCursorConverterOrder, assignedId);
  }

  @Override
  public Order getClientsByClientId_a(String client_id) {
    final String _sql = "SELECT * FROM clients WHERE client_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (client_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, client_id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Order _result;
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverterOrder(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Order getClientByNumber(String client_id) {
    final String _sql = "SELECT * FROM clients WHERE client_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (client_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, client_id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Order _result;
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverterOrder(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<Order> getClientByClientId(String client_id) {
    final String _sql = "SELECT * FROM clients WHERE client_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (client_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, client_id);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"clients"}, false, new Callable<Order>() {
      @Override
      public Order call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Order _result;
          if(_cursor.moveToFirst()) {
            _result = __entityCursorConverterOrder(_cursor);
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
  public LiveData<List<Order>> getClientsByBouquetId(String key) {
    return LiveQueries.list(__db, "clients", "SELECT * FROM clients WHERE business_bouquet_ids LIKE '%' ||?||'%'", this::__entityCursorConverterOrder, key);
  }

  @Override
  public LiveData<List<Order>> getClientsByName(String name) {
    return LiveQueries.list(__db, "clients", "SELECT * FROM clients WHERE client_name = ?", this::__entityCursorConverterOrder, name);
  }

  @Override
  public LiveData<List<Order>> getClientsByStatus(String status) {
    return LiveQueries.list(__db, "clients", "SELECT * FROM clients WHERE business_bouquet_id = ?", this::__entityCursorConverterOrder, status);
  }

  @Override
  public LiveData<Order> getClientById(int id) {
    final String _sql = "SELECT * FROM clients WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    return __db.getInvalidationTracker().createLiveData(new String[]{"clients"}, false, new Callable<Order>() {
      @Override
      public Order call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Order _result;
          if(_cursor.moveToFirst()) {
            _result = __entityCursorConverterOrder(_cursor);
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
  public LiveData<List<Order>> getClientsByCompany(String company) {
    return LiveQueries.list(__db, "clients", "SELECT * FROM clients WHERE affiliated_business_client_id =?", this::__entityCursorConverterOrder, company);
  }

  @Override
  public LiveData<List<Order>> getClientsByAgencyName(String agency) {
    return LiveQueries.list(__db, "clients", "SELECT * FROM clients WHERE business_agency_name = ?", this::__entityCursorConverterOrder, agency);
  }

  @Override
  public LiveData<List<Order>> getActiveClients() {
    return LiveQueries.list(__db, "clients", "SELECT * FROM clients ORDER BY client_name", this::__entityCursorConverterOrder);
  }

  @Override
  public LiveData<List<Order>> getClientsByBusinessName(String key) {
    return LiveQueries.list(__db, "clients", "SELECT * FROM clients WHERE business_agency_name LIKE '%' ||?||'%'  ORDER BY client_name", this::__entityCursorConverterOrder, key);
  }

  @Override
  public void updateClients(Order... orders) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfOrder.handleMultiple(orders);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllClients() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllClients.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllClients.release(_stmt);
    }
  }

  private Order __entityCursorConverterOrder(Cursor _cursor) {
    final int _cursorIndexOfReference = CursorUtil.getColumnIndex(_cursor, "client_id");
    final int _cursorIndexOfNote = CursorUtil.getColumnIndex(_cursor, "affiliated_business_client_id");
    final int _cursorIndexOfTitle = CursorUtil.getColumnIndex(_cursor, "client_name");
    final int _cursorIndexOfAddress = CursorUtil.getColumnIndex(_cursor, "business_agency_name");
    final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndex(_cursor, "number");
    final int _cursorIndexOfClosedAt = CursorUtil.getColumnIndex(_cursor, "business_agency_key");
    final int _cursorIndexOfStatus = CursorUtil.getColumnIndex(_cursor, "business_bouquet_id");
    final int _cursorIndexOfTags = CursorUtil.getColumnIndex(_cursor, "business_bouquet_ids");
    final int _cursorIndexOfAttachments = CursorUtil.getColumnIndex(_cursor, "businessAgency_id");
    final int _cursorIndexOfLines = CursorUtil.getColumnIndex(_cursor, "businessAnnonce_id");
    final int _cursorIndexOfClient = CursorUtil.getColumnIndex(_cursor, "client");
    final int _cursorIndexOfPayments = CursorUtil.getColumnIndex(_cursor, "clients");
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
    final Order _entity;
    _entity = new Order();
    if (_cursorIndexOfReference != -1) {
      if (_cursor.isNull(_cursorIndexOfReference)) {
        _entity.setReference(null);
      } else {
        _entity.setReference(_cursor.getString(_cursorIndexOfReference));
      }
    }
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
    if (_cursorIndexOfAddress != -1) {
      if (_cursor.isNull(_cursorIndexOfAddress)) {
        _entity.setAddress(null);
      } else {
        _entity.setAddress(_cursor.getString(_cursorIndexOfAddress));
      }
    }
    if (_cursorIndexOfCreatedAt != -1) {
      if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
        _entity.setCreatedAt(null);
      } else {
        _entity.setCreatedAt(_cursor.getString(_cursorIndexOfCreatedAt));
      }
    }
    if (_cursorIndexOfClosedAt != -1) {
      if (_cursor.isNull(_cursorIndexOfClosedAt)) {
        _entity.setClosedAt(null);
      } else {
        _entity.setClosedAt(_cursor.getString(_cursorIndexOfClosedAt));
      }
    }
    if (_cursorIndexOfStatus != -1) {
      if (_cursor.isNull(_cursorIndexOfStatus)) {
        _entity.setStatus(null);
      } else {
        _entity.setStatus(_cursor.getString(_cursorIndexOfStatus));
      }
    }
    if (_cursorIndexOfTags != -1) {
      final String _tmp;
      if (_cursor.isNull(_cursorIndexOfTags)) {
        _tmp = null;
      } else {
        _tmp = _cursor.getString(_cursorIndexOfTags);
      }
      _entity.setTags(ClientConverters.parseStringList(_tmp));
    }
    if (_cursorIndexOfAttachments != -1) {
      final String _tmp_1;
      if (_cursor.isNull(_cursorIndexOfAttachments)) {
        _tmp_1 = null;
      } else {
        _tmp_1 = _cursor.getString(_cursorIndexOfAttachments);
      }
      _entity.setAttachments(ClientConverters.parseStringList(_tmp_1));
    }
    if (_cursorIndexOfLines != -1) {
      final String _tmp_2;
      if (_cursor.isNull(_cursorIndexOfLines)) {
        _tmp_2 = null;
      } else {
        _tmp_2 = _cursor.getString(_cursorIndexOfLines);
      }
      _entity.setLines(ClientConverters.parseStringList(_tmp_2));
    }
    if (_cursorIndexOfClient != -1) {
      final String _tmp_3;
      if (_cursor.isNull(_cursorIndexOfClient)) {
        _tmp_3 = null;
      } else {
        _tmp_3 = _cursor.getString(_cursorIndexOfClient);
      }
      _entity.setClient(ClientConverters.parseClient(_tmp_3));
    }
    if (_cursorIndexOfPayments != -1) {
      final String _tmp_4;
      if (_cursor.isNull(_cursorIndexOfPayments)) {
        _tmp_4 = null;
      } else {
        _tmp_4 = _cursor.getString(_cursorIndexOfPayments);
      }
      _entity.setPayments(ClientConverters.parseClientList(_tmp_4));
    }
    if (_cursorIndexOfId != -1) {
      _entity.setId(_cursor.getInt(_cursorIndexOfId));
    }
    return _entity;
  }

  public static List<Class<?>> getEmptyList() {
    return Collections.emptyList();
  }
}
