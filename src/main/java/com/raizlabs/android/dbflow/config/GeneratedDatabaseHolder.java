package com.raizlabs.android.dbflow.config;

/**
 * Generated holder that FlowManager.init loads by name: it registers the app's databases.
 */
public final class GeneratedDatabaseHolder extends DatabaseHolder {
  public GeneratedDatabaseHolder() {
    new AppDatabaseAppDatabase_Database(this);
  }
}
