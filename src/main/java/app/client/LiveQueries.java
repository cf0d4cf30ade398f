package app.client;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Function;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

/**
 * The observable queries of the Room DAO implementations: for LiveData each String argument is bound in order
 * to a "?" of the query (null as NULL), and the result is read again whenever the table changes.
 */
public final class LiveQueries {

  private LiveQueries() {
  }

  /** Every row of the query, each made into an entity by the DAO's cursor converter. */
  public static <T> LiveData<List<T>> list(RoomDatabase db, String table, String sql, Function<Cursor, T> converter, String... args) {
    return live(db, table, sql, args, cursor -> rows(cursor, converter));
  }

  /**
   * Every row of the query, read once on the database's query executor when subscribed to (RxJava);
   * each long argument is bound in order to a "?" of the query.
   */
  public static <T> Flowable<List<T>> flowable(RoomDatabase db, String sql, Function<Cursor, T> converter, long... args) {
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, args.length);
    for (int i = 0; i < args.length; i++) {
      statement.bindLong(i + 1, args[i]);
    }
    return Flowable.fromCallable(new Callable<List<T>>() {
      @Override
      public List<T> call() {
        final Cursor cursor = DBUtil.query(db, statement, false, null);
        try {
          return rows(cursor, converter);
        } finally {
          cursor.close();
        }
      }

      @Override
      protected void finalize() {
        statement.release();
      }
    }).subscribeOn(Schedulers.from(db.getQueryExecutor()));
  }

  private static <T> List<T> rows(Cursor cursor, Function<Cursor, T> converter) {
    final List<T> result = new ArrayList<T>(cursor.getCount());
    while (cursor.moveToNext()) {
      result.add(converter.apply(cursor));
    }
    return result;
  }

  /** The first column of the first row as a number; null when there is no row or the value is NULL. */
  public static LiveData<Integer> count(RoomDatabase db, String table, String sql, String... args) {
    return live(db, table, sql, args, cursor -> cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getInt(0) : null);
  }

  private static <R> LiveData<R> live(RoomDatabase db, String table, String sql, String[] args, Function<Cursor, R> read) {
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, args.length);
    for (int i = 0; i < args.length; i++) {
      if (args[i] == null) {
        statement.bindNull(i + 1);
      } else {
        statement.bindString(i + 1, args[i]);
      }
    }
    return db.getInvalidationTracker().createLiveData(new String[]{table}, false, new Callable<R>() {
      @Override
      public R call() {
        final Cursor cursor = DBUtil.query(db, statement, false, null);
        try {
          return read.apply(cursor);
        } finally {
          cursor.close();
        }
      }

      @Override
      protected void finalize() {
        statement.release();
      }
    });
  }
}
