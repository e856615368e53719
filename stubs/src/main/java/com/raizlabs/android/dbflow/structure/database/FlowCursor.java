// Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow, not served), over android.database.sqlite:
// a cursor read by column name, giving a default for a missing or NULL column.
package com.raizlabs.android.dbflow.structure.database;

import android.database.Cursor;
import android.database.CursorWrapper;

public class FlowCursor extends CursorWrapper {
  public FlowCursor(Cursor cursor) {
    super(cursor);
  }

  private boolean has(int index) {
    return index != -1 && !isNull(index);
  }

  public String getStringOrDefault(String columnName) {
    int index = getColumnIndex(columnName);
    return has(index) ? getString(index) : null;
  }

  public Long getLongOrDefault(String columnName, Long defValue) {
    int index = getColumnIndex(columnName);
    return has(index) ? getLong(index) : defValue;
  }

  public Integer getIntOrDefault(String columnName, Integer defValue) {
    int index = getColumnIndex(columnName);
    return has(index) ? getInt(index) : defValue;
  }
}
