package app.client;

import java.util.Collections;
import java.util.List;

/**
 * The generated side of BaseDao: it has no queries, so it needs no type converters.
 */
public final class EmptyListDao implements BaseDao {
  public static List<Class<?>> emptyList() {
    return Collections.emptyList();
  }
}
