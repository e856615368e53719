// Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow, not served), over android.database.sqlite:
// inserts a model of an autoincrement table and writes the new row id back into it.
package com.raizlabs.android.dbflow.sql.saveable;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public class AutoIncrementModelSaver<T> extends ModelSaver<T> {
  /**
   * A model with an id above 0 is inserted with that id (the compiled query); otherwise without
   * it, so SQLite assigns one.
   */
  @Override
  public long insert(T model, DatabaseWrapper wrapper) {
    ModelAdapter<T> modelAdapter = getModelAdapter();
    Number id = modelAdapter.getAutoIncrementingId(model);
    boolean hasId = id != null && id.longValue() > 0;
    DatabaseStatement statement = wrapper.compileStatement(
        hasId ? modelAdapter.getCompiledStatementQuery() : modelAdapter.getInsertStatementQuery());
    try {
      if (hasId) {
        modelAdapter.bindToStatement(statement, model);
      } else {
        modelAdapter.bindToInsertStatement(statement, model, 0);
      }
      long rowId = statement.executeInsert();
      if (rowId > -1) {
        modelAdapter.updateAutoIncrement(model, rowId);
      }
      return rowId;
    } finally {
      statement.close();
    }
  }
}
