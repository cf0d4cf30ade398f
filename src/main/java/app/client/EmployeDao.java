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

import app.billing.Staff;

import com.raldelix.djanguipay.util.converter.EmployeConverters;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO for the `employes` table, which stores Staff objects. Column to field:
 * is_created_in_offline_mode = active, employe_id = employeId, employe_name = firstName,
 * business_agency_name = lastName, the school faculty/department/filiare/expertise id and name
 * columns = email, phone, address, city, zipCode, department, title, nationality,
 * business_agency_key = photoPath, business_bouquet_key = signaturePath, the string lists
 * business_bouquet_id, businessAgency_id, businessDepartment_id, businessFaculty_id,
 * businessFiliare_id, businessExpertise_id = contracts, documents, vacations, absences, reviews,
 * payslips, and the JSON columns employe = employe, employes = teams.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class EmployeDao implements SectionDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Staff> __insertionAdapterOfStaff;

  private final SharedSQLiteStatement __preparedStmtOfClearSections;

  public EmployeDao(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStaff = new EntityInsertionAdapter<Staff>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `employes` (`is_created_in_offline_mode`,`employe_id`,`employe_name`,`business_agency_name`,`business_client_schoolfaculty_id`,`business_client_schoolfaculty_name`,`business_client_schooldepartment_id`,`business_client_schooldepartment_name`,`business_client_schoolfiliare_id`,`business_client_schoolfiliare_name`,`business_client_schoolexpertise_id`,`business_client_schoolexpertise_name`,`business_agency_key`,`business_bouquet_key`,`business_bouquet_id`,`businessAgency_id`,`businessDepartment_id`,`businessFaculty_id`,`businessFiliare_id`,`businessExpertise_id`,`employe`,`employes`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Staff value) {
        final int _tmp = value.isActive() ? 1 : 0;
        stmt.bindLong(1, _tmp);
        if (value.getEmployeId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getEmployeId());
        }
        if (value.getFirstName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFirstName());
        }
        if (value.getLastName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLastName());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getEmail());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPhone());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAddress());
        }
        if (value.getCity() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCity());
        }
        if (value.getZipCode() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getZipCode());
        }
        if (value.getDepartment() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDepartment());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getTitle());
        }
        if (value.getNationality() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getNationality());
        }
        if (value.getPhotoPath() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getPhotoPath());
        }
        if (value.getSignaturePath() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getSignaturePath());
        }
        final String _tmp_1 = EmployeConverters.formatStringList(value.getContracts());
        if (_tmp_1 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp_1);
        }
        final String _tmp_2 = EmployeConverters.formatStringList(value.getDocuments());
        if (_tmp_2 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp_2);
        }
        final String _tmp_3 = EmployeConverters.formatStringList(value.getVacations());
        if (_tmp_3 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_3);
        }
        final String _tmp_4 = EmployeConverters.formatStringList(value.getAbsences());
        if (_tmp_4 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_4);
        }
        final String _tmp_5 = EmployeConverters.formatStringList(value.getReviews());
        if (_tmp_5 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmp_5);
        }
        final String _tmp_6 = EmployeConverters.formatStringList(value.getPayslips());
        if (_tmp_6 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, _tmp_6);
        }
        final String _tmp_7 = EmployeConverters.formatEmploye(value.getEmploye());
        if (_tmp_7 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, _tmp_7);
        }
        final String _tmp_8 = EmployeConverters.formatEmployeList(value.getTeams());
        if (_tmp_8 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, _tmp_8);
        }
        stmt.bindLong(23, value.getId());
      }
    };
    this.__preparedStmtOfClearSections = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM employes";
        return _query;
      }
    };
  }

  @Override
  public long insertSection(Staff section_) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfStaff.insertAndReturnId(section_);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<Staff>> getAllSections() {
    return LiveQueries.list(__db, "employes", "SELECT * FROM employes", this::__entityCursorConverterStaff);
  }

  @Override
  public LiveData<List<Staff>> getSectionsByBouquet(String key) {
    return LiveQueries.list(__db, "employes", "SELECT * FROM employes WHERE business_bouquet_key = ? ORDER BY employe_name", this::__entityCursorConverterStaff, key);
  }

  @Override
  public LiveData<List<Staff>> getSectionsByAgency(String key) {
    return LiveQueries.list(__db, "employes", "SELECT * FROM employes WHERE business_agency_name LIKE '%' ||?||'%'  ORDER BY employe_name", this::__entityCursorConverterStaff, key);
  }

  @Override
  public LiveData<List<Staff>> getSectionsByPhone(String agency_phone) {
    return LiveQueries.list(__db, "employes", "SELECT * FROM employes WHERE business_client_schoolfaculty_name = ? ORDER BY employe_name", this::__entityCursorConverterStaff, agency_phone);
  }

  @Override
  public LiveData<List<Staff>> getSectionsByBranch(String agency_website) {
    return LiveQueries.list(__db, "employes", "SELECT * FROM employes WHERE business_client_schoolfiliare_name = ? ORDER BY employe_name", this::__entityCursorConverterStaff, agency_website);
  }

  @Override
  public LiveData<List<Staff>> getSectionsByEmail(String agency_email) {
    return LiveQueries.list(__db, "employes", "SELECT * FROM employes WHERE business_client_schoolfaculty_id = ? ORDER BY employe_name", this::__entityCursorConverterStaff, agency_email);
  }

  @Override
  public LiveData<List<Staff>> getSectionsByCode(String agency_code) {
    return LiveQueries.list(__db, "employes", "SELECT * FROM employes WHERE business_client_schoolfiliare_id = ? ORDER BY employe_name", this::__entityCursorConverterStaff, agency_code);
  }

  @Override
  public LiveData<List<Staff>> getSectionsByRegion(String payment_protection) {
    return LiveQueries.list(__db, "employes", "SELECT * FROM employes WHERE business_client_schooldepartment_name = ? ORDER BY employe_name", this::__entityCursorConverterStaff, payment_protection);
  }

  @Override
  public LiveData<List<Staff>> getSectionsByOwner(String agent_links) {
    return LiveQueries.list(__db, "employes", "SELECT * FROM employes WHERE business_client_schooldepartment_id = ? ORDER BY employe_name", this::__entityCursorConverterStaff, agent_links);
  }

  @Override
  public LiveData<List<Staff>> getSectionsByCategory(String category) {
    return LiveQueries.list(__db, "employes", "SELECT * FROM employes WHERE business_client_schoolexpertise_id = ? ORDER BY business_client_schoolexpertise_name", this::__entityCursorConverterStaff, category);
  }

  @Override
  public LiveData<List<Staff>> getSectionsByKey(String key) {
    return LiveQueries.list(__db, "employes", "SELECT * FROM employes WHERE business_agency_key = ?", this::__entityCursorConverterStaff, key);
  }

  @Override
  public LiveData<List<Staff>> getSectionsByAgencyName(String agency) {
    return LiveQueries.list(__db, "employes", "SELECT * FROM employes WHERE business_agency_name = ? ORDER BY employe_name", this::__entityCursorConverterStaff, agency);
  }

  @Override
  public LiveData<Staff> getSectionById(int id) {
    final String _sql = "SELECT * FROM employes WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    return __db.getInvalidationTracker().createLiveData(new String[]{"employes"}, false, new Callable<Staff>() {
      @Override
      public Staff call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Staff _result;
          if(_cursor.moveToFirst()) {
            _result = __entityCursorConverterStaff(_cursor);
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
  public LiveData<List<Staff>> getSectionsByName(String title) {
    return LiveQueries.list(__db, "employes", "SELECT * FROM employes WHERE employe_name = ?", this::__entityCursorConverterStaff, title);
  }

  @Override
  public LiveData<List<Staff>> getSectionsByDate(String date) {
    return LiveQueries.list(__db, "employes", "SELECT * FROM employes WHERE business_client_schoolexpertise_name =?", this::__entityCursorConverterStaff, date);
  }

  @Override
  public LiveData<List<Staff>> getSectionsByClient(String agency) {
    return LiveQueries.list(__db, "employes", "SELECT * FROM employes WHERE employe_id =?", this::__entityCursorConverterStaff, agency);
  }

  @Override
  public LiveData<List<Staff>> getSectionsByCompany() {
    return LiveQueries.list(__db, "employes", "SELECT * FROM employes WHERE business_client_schoolexpertise_id = 'Voucher' ORDER BY employe_name", this::__entityCursorConverterStaff);
  }

  @Override
  public void clearSections() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearSections.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearSections.release(_stmt);
    }
  }

  @Override
  public LiveData<List<Staff>> getSectionsByNumber(String client_id) {
    return LiveQueries.list(__db, "employes", "SELECT * FROM employes WHERE employe_id = ?", this::__entityCursorConverterStaff, client_id);
  }

  @Override
  public LiveData<List<Staff>> getSectionsByStatus(String status) {
    return LiveQueries.list(__db, "employes", "SELECT * FROM employes WHERE is_created_in_offline_mode = ?", this::__entityCursorConverterStaff, status);
  }

  @Override
  public LiveData<List<Staff>> getSectionsByClientId(String client_id) {
    return LiveQueries.list(__db, "employes", "SELECT * FROM employes WHERE employe_id = ?", this::__entityCursorConverterStaff, client_id);
  }

  @Override
  public LiveData<List<Staff>> getSectionsByDriver(String is_driver) {
    return LiveQueries.list(__db, "employes", "SELECT * FROM employes WHERE business_client_schoolfaculty_id = ? ORDER BY employe_name", this::__entityCursorConverterStaff, is_driver);
  }

  @Override
  public LiveData<List<Staff>> getSectionsByAdvertise(String is_advertise) {
    return LiveQueries.list(__db, "employes", "SELECT * FROM employes WHERE business_client_schooldepartment_id = ? ORDER BY employe_name", this::__entityCursorConverterStaff, is_advertise);
  }

  @Override
  public LiveData<List<Staff>> getSectionsByPromotion(String is_promotion) {
    return LiveQueries.list(__db, "employes", "SELECT * FROM employes WHERE business_client_schoolfiliare_id = ? ORDER BY employe_name", this::__entityCursorConverterStaff, is_promotion);
  }

  @Override
  public LiveData<List<Staff>> getSectionsByPolicy(String is_policy) {
    return LiveQueries.list(__db, "employes", "SELECT * FROM employes WHERE business_client_schoolexpertise_id = ? ORDER BY employe_name", this::__entityCursorConverterStaff, is_policy);
  }

  @Override
  public LiveData<Integer> getSectionCountByDriver(String is_driver) {
    return LiveQueries.count(__db, "employes", "SELECT COUNT(*) FROM employes WHERE business_client_schoolfaculty_id = ?", is_driver);
  }

  @Override
  public LiveData<Integer> getSectionCountByAdvertise(String is_advertise) {
    return LiveQueries.count(__db, "employes", "SELECT COUNT(*) FROM employes WHERE business_client_schooldepartment_id = ?", is_advertise);
  }

  @Override
  public LiveData<Integer> getSectionCountByPromotion(String is_promotion) {
    return LiveQueries.count(__db, "employes", "SELECT COUNT(*) FROM employes WHERE business_client_schoolfiliare_id = ?", is_promotion);
  }

  @Override
  public LiveData<Integer> getSectionCountByPolicy(String is_policy) {
    return LiveQueries.count(__db, "employes", "SELECT COUNT(*) FROM employes WHERE business_client_schoolexpertise_id = ?", is_policy);
  }

  @Override
  public LiveData<Integer> getSectionCountByKey(String key) {
    return LiveQueries.count(__db, "employes", "SELECT COUNT(*) FROM employes WHERE business_agency_key = ?", key);
  }

  @Override
  public LiveData<Integer> getSectionCountByOnline(String is_online) {
    return LiveQueries.count(__db, "employes", "SELECT COUNT(*) FROM employes WHERE is_created_in_offline_mode = ?", is_online);
  }

  @Override
  public LiveData<Integer> getSectionTotalByDriver(String is_driver) {
    return LiveQueries.count(__db, "employes", "SELECT COUNT(*) FROM employes WHERE business_client_schoolfaculty_id = ? AND is_created_in_offline_mode = 1", is_driver);
  }

  @Override
  public LiveData<Integer> getSectionTotalByAdvertise(String is_advertise) {
    return LiveQueries.count(__db, "employes", "SELECT COUNT(*) FROM employes WHERE business_client_schooldepartment_id = ? AND is_created_in_offline_mode = 1", is_advertise);
  }

  @Override
  public LiveData<Integer> getSectionTotalByPromotion(String is_promotion) {
    return LiveQueries.count(__db, "employes", "SELECT COUNT(*) FROM employes WHERE business_client_schoolfiliare_id = ? AND is_created_in_offline_mode = 1", is_promotion);
  }

  @Override
  public LiveData<Integer> getSectionTotalByPolicy(String is_policy) {
    return LiveQueries.count(__db, "employes", "SELECT COUNT(*) FROM employes WHERE business_client_schoolexpertise_id = ? AND is_created_in_offline_mode = 1", is_policy);
  }

  @Override
  public LiveData<Integer> getSectionTotalByKey(String key) {
    return LiveQueries.count(__db, "employes", "SELECT COUNT(*) FROM employes WHERE business_agency_key = ? AND is_created_in_offline_mode = 1", key);
  }

  @Override
  public LiveData<Integer> getSectionTotalByOnline(String is_online) {
    return LiveQueries.count(__db, "employes", "SELECT COUNT(*) FROM employes WHERE is_created_in_offline_mode = ? AND is_created_in_offline_mode = 1", is_online);
  }

  private Staff __entityCursorConverterStaff(Cursor _cursor) {
    final int _cursorIndexOfActive = CursorUtil.getColumnIndex(_cursor, "is_created_in_offline_mode");
    final int _cursorIndexOfEmployeId = CursorUtil.getColumnIndex(_cursor, "employe_id");
    final int _cursorIndexOfFirstName = CursorUtil.getColumnIndex(_cursor, "employe_name");
    final int _cursorIndexOfLastName = CursorUtil.getColumnIndex(_cursor, "business_agency_name");
    final int _cursorIndexOfEmail = CursorUtil.getColumnIndex(_cursor, "business_client_schoolfaculty_id");
    final int _cursorIndexOfPhone = CursorUtil.getColumnIndex(_cursor, "business_client_schoolfaculty_name");
    final int _cursorIndexOfAddress = CursorUtil.getColumnIndex(_cursor, "business_client_schooldepartment_id");
    final int _cursorIndexOfCity = CursorUtil.getColumnIndex(_cursor, "business_client_schooldepartment_name");
    final int _cursorIndexOfZipCode = CursorUtil.getColumnIndex(_cursor, "business_client_schoolfiliare_id");
    final int _cursorIndexOfDepartment = CursorUtil.getColumnIndex(_cursor, "business_client_schoolfiliare_name");
    final int _cursorIndexOfTitle = CursorUtil.getColumnIndex(_cursor, "business_client_schoolexpertise_id");
    final int _cursorIndexOfNationality = CursorUtil.getColumnIndex(_cursor, "business_client_schoolexpertise_name");
    final int _cursorIndexOfPhotoPath = CursorUtil.getColumnIndex(_cursor, "business_agency_key");
    final int _cursorIndexOfSignaturePath = CursorUtil.getColumnIndex(_cursor, "business_bouquet_key");
    final int _cursorIndexOfContracts = CursorUtil.getColumnIndex(_cursor, "business_bouquet_id");
    final int _cursorIndexOfDocuments = CursorUtil.getColumnIndex(_cursor, "businessAgency_id");
    final int _cursorIndexOfVacations = CursorUtil.getColumnIndex(_cursor, "businessDepartment_id");
    final int _cursorIndexOfAbsences = CursorUtil.getColumnIndex(_cursor, "businessFaculty_id");
    final int _cursorIndexOfReviews = CursorUtil.getColumnIndex(_cursor, "businessFiliare_id");
    final int _cursorIndexOfPayslips = CursorUtil.getColumnIndex(_cursor, "businessExpertise_id");
    final int _cursorIndexOfEmploye = CursorUtil.getColumnIndex(_cursor, "employe");
    final int _cursorIndexOfTeams = CursorUtil.getColumnIndex(_cursor, "employes");
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
    final Staff _entity;
    _entity = new Staff();
    if (_cursorIndexOfActive != -1) {
      final int _tmp = _cursor.getInt(_cursorIndexOfActive);
      _entity.setActive(_tmp != 0);
    }
    if (_cursorIndexOfEmployeId != -1) {
      if (_cursor.isNull(_cursorIndexOfEmployeId)) {
        _entity.setEmployeId(null);
      } else {
        _entity.setEmployeId(_cursor.getString(_cursorIndexOfEmployeId));
      }
    }
    if (_cursorIndexOfFirstName != -1) {
      if (_cursor.isNull(_cursorIndexOfFirstName)) {
        _entity.setFirstName(null);
      } else {
        _entity.setFirstName(_cursor.getString(_cursorIndexOfFirstName));
      }
    }
    if (_cursorIndexOfLastName != -1) {
      if (_cursor.isNull(_cursorIndexOfLastName)) {
        _entity.setLastName(null);
      } else {
        _entity.setLastName(_cursor.getString(_cursorIndexOfLastName));
      }
    }
    if (_cursorIndexOfEmail != -1) {
      if (_cursor.isNull(_cursorIndexOfEmail)) {
        _entity.setEmail(null);
      } else {
        _entity.setEmail(_cursor.getString(_cursorIndexOfEmail));
      }
    }
    if (_cursorIndexOfPhone != -1) {
      if (_cursor.isNull(_cursorIndexOfPhone)) {
        _entity.setPhone(null);
      } else {
        _entity.setPhone(_cursor.getString(_cursorIndexOfPhone));
      }
    }
    if (_cursorIndexOfAddress != -1) {
      if (_cursor.isNull(_cursorIndexOfAddress)) {
        _entity.setAddress(null);
      } else {
        _entity.setAddress(_cursor.getString(_cursorIndexOfAddress));
      }
    }
    if (_cursorIndexOfCity != -1) {
      if (_cursor.isNull(_cursorIndexOfCity)) {
        _entity.setCity(null);
      } else {
        _entity.setCity(_cursor.getString(_cursorIndexOfCity));
      }
    }
    if (_cursorIndexOfZipCode != -1) {
      if (_cursor.isNull(_cursorIndexOfZipCode)) {
        _entity.setZipCode(null);
      } else {
        _entity.setZipCode(_cursor.getString(_cursorIndexOfZipCode));
      }
    }
    if (_cursorIndexOfDepartment != -1) {
      if (_cursor.isNull(_cursorIndexOfDepartment)) {
        _entity.setDepartment(null);
      } else {
        _entity.setDepartment(_cursor.getString(_cursorIndexOfDepartment));
      }
    }
    if (_cursorIndexOfTitle != -1) {
      if (_cursor.isNull(_cursorIndexOfTitle)) {
        _entity.setTitle(null);
      } else {
        _entity.setTitle(_cursor.getString(_cursorIndexOfTitle));
      }
    }
    if (_cursorIndexOfNationality != -1) {
      if (_cursor.isNull(_cursorIndexOfNationality)) {
        _entity.setNationality(null);
      } else {
        _entity.setNationality(_cursor.getString(_cursorIndexOfNationality));
      }
    }
    if (_cursorIndexOfPhotoPath != -1) {
      if (_cursor.isNull(_cursorIndexOfPhotoPath)) {
        _entity.setPhotoPath(null);
      } else {
        _entity.setPhotoPath(_cursor.getString(_cursorIndexOfPhotoPath));
      }
    }
    if (_cursorIndexOfSignaturePath != -1) {
      if (_cursor.isNull(_cursorIndexOfSignaturePath)) {
        _entity.setSignaturePath(null);
      } else {
        _entity.setSignaturePath(_cursor.getString(_cursorIndexOfSignaturePath));
      }
    }
    if (_cursorIndexOfContracts != -1) {
      final String _tmp_1;
      if (_cursor.isNull(_cursorIndexOfContracts)) {
        _tmp_1 = null;
      } else {
        _tmp_1 = _cursor.getString(_cursorIndexOfContracts);
      }
      _entity.setContracts(EmployeConverters.parseStringList(_tmp_1));
    }
    if (_cursorIndexOfDocuments != -1) {
      final String _tmp_2;
      if (_cursor.isNull(_cursorIndexOfDocuments)) {
        _tmp_2 = null;
      } else {
        _tmp_2 = _cursor.getString(_cursorIndexOfDocuments);
      }
      _entity.setDocuments(EmployeConverters.parseStringList(_tmp_2));
    }
    if (_cursorIndexOfVacations != -1) {
      final String _tmp_3;
      if (_cursor.isNull(_cursorIndexOfVacations)) {
        _tmp_3 = null;
      } else {
        _tmp_3 = _cursor.getString(_cursorIndexOfVacations);
      }
      _entity.setVacations(EmployeConverters.parseStringList(_tmp_3));
    }
    if (_cursorIndexOfAbsences != -1) {
      final String _tmp_4;
      if (_cursor.isNull(_cursorIndexOfAbsences)) {
        _tmp_4 = null;
      } else {
        _tmp_4 = _cursor.getString(_cursorIndexOfAbsences);
      }
      _entity.setAbsences(EmployeConverters.parseStringList(_tmp_4));
    }
    if (_cursorIndexOfReviews != -1) {
      final String _tmp_5;
      if (_cursor.isNull(_cursorIndexOfReviews)) {
        _tmp_5 = null;
      } else {
        _tmp_5 = _cursor.getString(_cursorIndexOfReviews);
      }
      _entity.setReviews(EmployeConverters.parseStringList(_tmp_5));
    }
    if (_cursorIndexOfPayslips != -1) {
      final String _tmp_6;
      if (_cursor.isNull(_cursorIndexOfPayslips)) {
        _tmp_6 = null;
      } else {
        _tmp_6 = _cursor.getString(_cursorIndexOfPayslips);
      }
      _entity.setPayslips(EmployeConverters.parseStringList(_tmp_6));
    }
    if (_cursorIndexOfEmploye != -1) {
      final String _tmp_7;
      if (_cursor.isNull(_cursorIndexOfEmploye)) {
        _tmp_7 = null;
      } else {
        _tmp_7 = _cursor.getString(_cursorIndexOfEmploye);
      }
      _entity.setEmploye(EmployeConverters.parseEmploye(_tmp_7));
    }
    if (_cursorIndexOfTeams != -1) {
      final String _tmp_8;
      if (_cursor.isNull(_cursorIndexOfTeams)) {
        _tmp_8 = null;
      } else {
        _tmp_8 = _cursor.getString(_cursorIndexOfTeams);
      }
      _entity.setTeams(EmployeConverters.parseEmployeList(_tmp_8));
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
