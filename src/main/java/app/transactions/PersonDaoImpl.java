package app.transactions;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.billing.Contact;

import app.client.LiveQueries;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Generated-style implementation of PersonDao over the `people` table. The reads are one-shot
 * Flowables: each subscription runs the query once, on the query executor of the database.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PersonDaoImpl implements PersonDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Contact> __insertionAdapterOfContact;

  private final EntityDeletionOrUpdateAdapter<Contact> __updateAdapterOfContact;

  private final EntityDeletionOrUpdateAdapter<Contact> __deletionAdapterOfContact;

  public PersonDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfContact = new EntityInsertionAdapter<Contact>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `people` (`name`,`phone`,`address`,`entry_date`,`assurancy_id`,`contribution_frequency`,`contribution_amount`,`subscription_date`,`mobileMoneyNumber`,`payment_mode`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Contact value) {
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPhone());
        }
        if (value.getStreet() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getStreet());
        }
        if (value.getCity() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCity());
        }
        if (value.getVatNumber() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getVatNumber());
        }
        if (value.getRegion() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getRegion());
        }
        if (value.getCountry() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCountry());
        }
        if (value.getPostalCode() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPostalCode());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getEmail());
        }
        if (value.getWebsite() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getWebsite());
        }
        stmt.bindLong(11, value.getId());
      }
    };
    this.__updateAdapterOfContact = new EntityDeletionOrUpdateAdapter<Contact>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `people` SET `name` = ?,`phone` = ?,`address` = ?,`entry_date` = ?,`assurancy_id` = ?,`contribution_frequency` = ?,`contribution_amount` = ?,`subscription_date` = ?,`mobileMoneyNumber` = ?,`payment_mode` = ?,`id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Contact value) {
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPhone());
        }
        if (value.getStreet() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getStreet());
        }
        if (value.getCity() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCity());
        }
        if (value.getVatNumber() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getVatNumber());
        }
        if (value.getRegion() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getRegion());
        }
        if (value.getCountry() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCountry());
        }
        if (value.getPostalCode() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPostalCode());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getEmail());
        }
        if (value.getWebsite() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getWebsite());
        }
        stmt.bindLong(11, value.getId());
        stmt.bindLong(12, value.getId());
      }
    };
    this.__deletionAdapterOfContact = new EntityDeletionOrUpdateAdapter<Contact>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `people` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Contact value) {
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public Flowable<List<Contact>> getAll() {
    return LiveQueries.flowable(__db, "SELECT * FROM people", this::__entityCursorConverterContact);
  }

  @Override
  public Flowable<Contact> findById(long id) {
    final String _sql = "SELECT * FROM people WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    return Maybe.fromCallable(new Callable<Contact>() {
      @Override
      public Contact call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Contact _result;
          if(_cursor.moveToFirst()) {
            _result = __entityCursorConverterContact(_cursor);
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
    }).toFlowable().subscribeOn(Schedulers.from(__db.getQueryExecutor()));
  }

  @Override
  public long insert(Contact person) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfContact.insertAndReturnId(person);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(Contact person) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfContact.handle(person);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(Contact person) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfContact.handle(person);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  private Contact __entityCursorConverterContact(Cursor _cursor) {
    final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
    final int _cursorIndexOfPhone = CursorUtil.getColumnIndex(_cursor, "phone");
    final int _cursorIndexOfStreet = CursorUtil.getColumnIndex(_cursor, "address");
    final int _cursorIndexOfCity = CursorUtil.getColumnIndex(_cursor, "entry_date");
    final int _cursorIndexOfVatNumber = CursorUtil.getColumnIndex(_cursor, "assurancy_id");
    final int _cursorIndexOfRegion = CursorUtil.getColumnIndex(_cursor, "contribution_frequency");
    final int _cursorIndexOfCountry = CursorUtil.getColumnIndex(_cursor, "contribution_amount");
    final int _cursorIndexOfPostalCode = CursorUtil.getColumnIndex(_cursor, "subscription_date");
    final int _cursorIndexOfEmail = CursorUtil.getColumnIndex(_cursor, "mobileMoneyNumber");
    final int _cursorIndexOfWebsite = CursorUtil.getColumnIndex(_cursor, "payment_mode");
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
    final Contact _entity;
    _entity = new Contact();
    if (_cursorIndexOfName != -1) {
      if (_cursor.isNull(_cursorIndexOfName)) {
        _entity.setName(null);
      } else {
        _entity.setName(_cursor.getString(_cursorIndexOfName));
      }
    }
    if (_cursorIndexOfPhone != -1) {
      if (_cursor.isNull(_cursorIndexOfPhone)) {
        _entity.setPhone(null);
      } else {
        _entity.setPhone(_cursor.getString(_cursorIndexOfPhone));
      }
    }
    if (_cursorIndexOfStreet != -1) {
      if (_cursor.isNull(_cursorIndexOfStreet)) {
        _entity.setStreet(null);
      } else {
        _entity.setStreet(_cursor.getString(_cursorIndexOfStreet));
      }
    }
    if (_cursorIndexOfCity != -1) {
      if (_cursor.isNull(_cursorIndexOfCity)) {
        _entity.setCity(null);
      } else {
        _entity.setCity(_cursor.getString(_cursorIndexOfCity));
      }
    }
    if (_cursorIndexOfVatNumber != -1) {
      if (_cursor.isNull(_cursorIndexOfVatNumber)) {
        _entity.setVatNumber(null);
      } else {
        _entity.setVatNumber(_cursor.getString(_cursorIndexOfVatNumber));
      }
    }
    if (_cursorIndexOfRegion != -1) {
      if (_cursor.isNull(_cursorIndexOfRegion)) {
        _entity.setRegion(null);
      } else {
        _entity.setRegion(_cursor.getString(_cursorIndexOfRegion));
      }
    }
    if (_cursorIndexOfCountry != -1) {
      if (_cursor.isNull(_cursorIndexOfCountry)) {
        _entity.setCountry(null);
      } else {
        _entity.setCountry(_cursor.getString(_cursorIndexOfCountry));
      }
    }
    if (_cursorIndexOfPostalCode != -1) {
      if (_cursor.isNull(_cursorIndexOfPostalCode)) {
        _entity.setPostalCode(null);
      } else {
        _entity.setPostalCode(_cursor.getString(_cursorIndexOfPostalCode));
      }
    }
    if (_cursorIndexOfEmail != -1) {
      if (_cursor.isNull(_cursorIndexOfEmail)) {
        _entity.setEmail(null);
      } else {
        _entity.setEmail(_cursor.getString(_cursorIndexOfEmail));
      }
    }
    if (_cursorIndexOfWebsite != -1) {
      if (_cursor.isNull(_cursorIndexOfWebsite)) {
        _entity.setWebsite(null);
      } else {
        _entity.setWebsite(_cursor.getString(_cursorIndexOfWebsite));
      }
    }
    if (_cursorIndexOfId != -1) {
      _entity.setId(_cursor.getInt(_cursorIndexOfId));
    }
    return _entity;
  }

  public static List<Class<?>> emptyPeople() {
    return Collections.emptyList();
  }
}
