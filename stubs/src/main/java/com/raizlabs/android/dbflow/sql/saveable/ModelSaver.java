// Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow, not served), over android.database.sqlite:
// saves, inserts, updates and deletes one model with the adapter's statements and bind methods.
package com.raizlabs.android.dbflow.sql.saveable;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public class ModelSaver<T> {
  private ModelAdapter<T> modelAdapter;

  public void setModelAdapter(ModelAdapter<T> modelAdapter) {
    this.modelAdapter = modelAdapter;
  }

  public ModelAdapter<T> getModelAdapter() {
    return modelAdapter;
  }

  /** Updates the model's row when it exists, else (or when the update changed nothing) inserts it. */
  public boolean save(T model, DatabaseWrapper wrapper) {
    boolean saved = modelAdapter.exists(model, wrapper) && update(model, wrapper);
    if (!saved) {
      saved = insert(model, wrapper) > -1;
    }
    return saved;
  }

  public boolean update(T model, DatabaseWrapper wrapper) {
    DatabaseStatement statement = wrapper.compileStatement(modelAdapter.getUpdateStatementQuery());
    try {
      modelAdapter.bindToUpdateStatement(statement, model);
      return statement.executeUpdateDelete() != 0;
    } finally {
      statement.close();
    }
  }

  /** Returns the new row id, or -1 when the insert failed. */
  public long insert(T model, DatabaseWrapper wrapper) {
    DatabaseStatement statement = wrapper.compileStatement(modelAdapter.getInsertStatementQuery());
    try {
      modelAdapter.bindToInsertStatement(statement, model, 0);
      return statement.executeInsert();
    } finally {
      statement.close();
    }
  }

  public boolean delete(T model, DatabaseWrapper wrapper) {
    DatabaseStatement statement = wrapper.compileStatement(modelAdapter.getDeleteStatementQuery());
    try {
      modelAdapter.bindToDeleteStatement(statement, model);
      return statement.executeUpdateDelete() != 0;
    } finally {
      statement.close();
    }
  }
}
