// Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow, not served), over android.database.sqlite:
// the generated database class's base: its model adapters and the SQLite file, whose tables are
// created from each adapter's creation query.
package com.raizlabs.android.dbflow.config;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class DatabaseDefinition {
  private final Map<Class<?>, ModelAdapter<?>> modelAdapters = new LinkedHashMap<>();
  private DatabaseWrapper writableDatabase;

  protected <T> void addModelAdapter(ModelAdapter<T> modelAdapter, DatabaseHolder holder) {
    holder.putDatabaseForTable(modelAdapter.getModelClass(), this);
    modelAdapters.put(modelAdapter.getModelClass(), modelAdapter);
  }

  @SuppressWarnings("unchecked")
  public <T> ModelAdapter<T> getModelAdapterForTable(Class<T> table) {
    return (ModelAdapter<T>) modelAdapters.get(table);
  }

  public abstract String getDatabaseName();

  public abstract int getDatabaseVersion();

  public synchronized DatabaseWrapper getWritableDatabase() {
    if (writableDatabase == null) {
      SQLiteOpenHelper helper = new SQLiteOpenHelper(FlowManager.getContext(), getDatabaseName() + ".db", null,
          getDatabaseVersion()) {
        @Override
        public void onCreate(SQLiteDatabase db) {
          createTables(db);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
          // The creation queries say IF NOT EXISTS: tables added since the old version are made.
          createTables(db);
        }
      };
      writableDatabase = new DatabaseWrapper(helper.getWritableDatabase());
    }
    return writableDatabase;
  }

  private void createTables(SQLiteDatabase db) {
    for (ModelAdapter<?> modelAdapter : modelAdapters.values()) {
      db.execSQL(modelAdapter.getCreationQuery());
    }
  }
}
