// Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow, not served), over android.database.sqlite:
// a column compared to a value.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public class Operator<T> implements SQLOperator {
  private final String columnName;
  private final T value;

  /** An equality: columnName = value, or columnName IS NULL when value is null. */
  public Operator(String columnName, T value) {
    this.columnName = columnName;
    this.value = value;
  }

  @Override
  public String getQuery(List<String> args) {
    if (value == null) {
      return columnName + " IS NULL";
    }
    args.add(String.valueOf(value));
    return columnName + "=?";
  }
}
