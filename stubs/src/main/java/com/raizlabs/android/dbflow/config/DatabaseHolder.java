// Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow, not served), over android.database.sqlite:
// the generated holder's base: which database each table belongs to.
package com.raizlabs.android.dbflow.config;

import java.util.HashMap;
import java.util.Map;

public abstract class DatabaseHolder {
  protected final Map<Class<?>, DatabaseDefinition> databaseDefinitionMap = new HashMap<>();

  public DatabaseDefinition getDatabaseForTable(Class<?> table) {
    return databaseDefinitionMap.get(table);
  }

  public void putDatabaseForTable(Class<?> table, DatabaseDefinition databaseDefinition) {
    databaseDefinitionMap.put(table, databaseDefinition);
  }
}
