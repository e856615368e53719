// Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow, not served), over android.database.sqlite:
// quoting of column names.
package com.raizlabs.android.dbflow.sql;

public class QueryBuilder {
  /** Wraps a bare name in backticks; a name already quoted is returned as it is. */
  public static String quoteIfNeeded(String name) {
    if (name != null && !(name.startsWith("`") && name.endsWith("`") && name.length() > 1)) {
      return "`" + name + "`";
    }
    return name;
  }
}
