// Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow, not served), over android.database.sqlite:
// a compiled statement with typed, null-aware binding.
package com.raizlabs.android.dbflow.structure.database;

import android.database.sqlite.SQLiteStatement;

/**
 * A class over one SQLiteStatement here; in DBFlow, DatabaseStatement is an interface.
 */
public class DatabaseStatement {
  private final SQLiteStatement statement;

  public DatabaseStatement(SQLiteStatement statement) {
    this.statement = statement;
  }

  public void bindStringOrNull(int index, String value) {
    if (value != null) {
      statement.bindString(index, value);
    } else {
      statement.bindNull(index);
    }
  }

  public void bindNumberOrNull(int index, Number value) {
    if (value != null) {
      statement.bindLong(index, value.longValue());
    } else {
      statement.bindNull(index);
    }
  }

  public long executeInsert() {
    return statement.executeInsert();
  }

  public long executeUpdateDelete() {
    return statement.executeUpdateDelete();
  }

  public void close() {
    statement.close();
  }
}
