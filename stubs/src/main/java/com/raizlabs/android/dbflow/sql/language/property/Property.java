// Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow, not served), over android.database.sqlite:
// a typed column that makes conditions on itself.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Operator;

public class Property<T> implements IProperty {
  private final String columnName;

  /** table names the model class the column belongs to. */
  public Property(Class<?> table, String columnName) {
    this.columnName = QueryBuilder.quoteIfNeeded(columnName);
  }

  @Override
  public String getQuery() {
    return columnName;
  }

  public Operator<T> eq(T value) {
    return new Operator<>(columnName, value);
  }

  public Operator<T> is(T value) {
    return eq(value);
  }
}
