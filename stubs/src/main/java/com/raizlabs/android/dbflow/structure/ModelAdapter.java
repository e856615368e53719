// Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow, not served), over android.database.sqlite:
// the base of the generated *_Table classes: their queries and bind/load methods, and save/delete
// through the table's ModelSaver.
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public abstract class ModelAdapter<T> {
  private ModelSaver<T> modelSaver;

  /**
   * The database definition is ignored here. DBFlow's adapter keeps it and reads the table's
   * configuration through it.
   */
  public ModelAdapter(DatabaseDefinition databaseDefinition) {
  }

  public abstract Class<T> getModelClass();

  public abstract T newInstance();

  public abstract Property getProperty(String columnName);

  public abstract IProperty[] getAllColumnProperties();

  public abstract String getTableName();

  public abstract String getCreationQuery();

  public abstract String getInsertStatementQuery();

  public abstract String getCompiledStatementQuery();

  public abstract String getUpdateStatementQuery();

  public abstract String getDeleteStatementQuery();

  public abstract void bindToInsertValues(ContentValues values, T model);

  public abstract void bindToContentValues(ContentValues values, T model);

  public abstract void bindToInsertStatement(DatabaseStatement statement, T model, int start);

  public abstract void bindToStatement(DatabaseStatement statement, T model);

  public abstract void bindToUpdateStatement(DatabaseStatement statement, T model);

  public abstract void bindToDeleteStatement(DatabaseStatement statement, T model);

  public abstract void loadFromCursor(FlowCursor cursor, T model);

  public abstract boolean exists(T model, DatabaseWrapper wrapper);

  public abstract OperatorGroup getPrimaryConditionClause(T model);

  /** Tables without an autoincrement column keep their ids as they are. */
  public void updateAutoIncrement(T model, Number id) {
  }

  public Number getAutoIncrementingId(T model) {
    // This stub throws UnsupportedOperationException here and in getAutoIncrementingColumnName,
    // where DBFlow throws its InvalidDBConfiguration.
    throw new UnsupportedOperationException(getTableName() + " has no autoincrement column");
  }

  public String getAutoIncrementingColumnName() {
    throw new UnsupportedOperationException(getTableName() + " has no autoincrement column");
  }

  public ModelSaver<T> createSingleModelSaver() {
    return new ModelSaver<>();
  }

  public ModelSaver<T> getModelSaver() {
    if (modelSaver == null) {
      modelSaver = createSingleModelSaver();
      modelSaver.setModelAdapter(this);
    }
    return modelSaver;
  }

  public boolean save(T model, DatabaseWrapper wrapper) {
    return getModelSaver().save(model, wrapper);
  }

  public boolean delete(T model, DatabaseWrapper wrapper) {
    return getModelSaver().delete(model, wrapper);
  }
}
