// Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow, not served), over android.database.sqlite:
// holds the app's generated DatabaseHolder and hands out its databases and model adapters.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public class FlowManager {
  private static Context context;
  private static DatabaseHolder databaseHolder;

  /** Loads the GeneratedDatabaseHolder that the app's generated code puts in this package. */
  public static void init(Context context) {
    FlowManager.context = context.getApplicationContext();
    try {
      databaseHolder = (DatabaseHolder) Class.forName("com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder").newInstance();
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException("GeneratedDatabaseHolder not found", e);
    }
  }

  public static Context getContext() {
    if (context == null) {
      throw new IllegalStateException("FlowManager.init(context) was not called");
    }
    return context;
  }

  public static DatabaseDefinition getDatabaseForTable(Class<?> table) {
    if (databaseHolder == null) {
      throw new IllegalStateException("FlowManager.init(context) was not called");
    }
    DatabaseDefinition database = databaseHolder.getDatabaseForTable(table);
    if (database == null) {
      // Real DBFlow throws its own InvalidDBConfiguration here, while this stub throws
      // IllegalArgumentException with a shorter message.
      throw new IllegalArgumentException("Model object: " + table.getName() + " is not registered with a database");
    }
    return database;
  }

  public static <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
    return getDatabaseForTable(table).getModelAdapterForTable(table);
  }

  public static DatabaseWrapper getWritableDatabaseForTable(Class<?> table) {
    return getDatabaseForTable(table).getWritableDatabase();
  }
}
