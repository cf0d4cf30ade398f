package app.client;

/**
 * A DAO with no queries; AppRoomDatabase_Impl lists it among the required type converters only.
 */
public interface BaseDao {
}
