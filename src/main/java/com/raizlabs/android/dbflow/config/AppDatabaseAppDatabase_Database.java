/*
 * Describes one DBFlow database to the holder passed in: the constructor registers the adapters of
 * five history tables, and the two getters give the database's name and schema version.
 */
package com.raizlabs.android.dbflow.config;

import com.gz.goodneighbor.mvp_m.db.AppSearchHistory_Table;
import com.gz.goodneighbor.mvp_m.db.GoodSearchHistory_Table;
import com.gz.goodneighbor.mvp_m.db.IntegralConversionPhoneHistory_Table;
import com.gz.goodneighbor.mvp_m.db.NewsPageHistory_Table;
import com.gz.goodneighbor.mvp_m.db.SearchHistory_Table;

/**
 * Generated definition of AppDatabase: its tables, name and version (AppDatabase.VERSION).
 */
public final class AppDatabaseAppDatabase_Database extends DatabaseDefinition {
  /**
   * Each table adapter gets this definition as its database and is also registered with the
   * holder.
   */
  public AppDatabaseAppDatabase_Database(DatabaseHolder holder) {
    addModelAdapter(new AppSearchHistory_Table(this), holder);
    addModelAdapter(new GoodSearchHistory_Table(this), holder);
    addModelAdapter(new IntegralConversionPhoneHistory_Table(this), holder);
    addModelAdapter(new NewsPageHistory_Table(this), holder);
    addModelAdapter(new SearchHistory_Table(this), holder);
  }

  @Override
  public final String getDatabaseName() {
    return "AppDatabase";
  }

  @Override
  public final int getDatabaseVersion() {
    return 5;
  }
}
