// Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow, not served), over android.database.sqlite:
// the SELECT part of a query.
package com.raizlabs.android.dbflow.sql.language;

public class Select {
  private final boolean count;

  Select(boolean count) {
    this.count = count;
  }

  public <T> From<T> from(Class<T> table) {
    return new From<>(this, table);
  }

  boolean isCount() {
    return count;
  }

  String getQuery() {
    return count ? "SELECT COUNT(*)" : "SELECT *";
  }
}
