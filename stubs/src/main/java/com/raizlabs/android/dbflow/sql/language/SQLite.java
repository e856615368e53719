// Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow, not served), over android.database.sqlite:
// entry to the query builders.
package com.raizlabs.android.dbflow.sql.language;

public class SQLite {
  /** SELECT * */
  public static Select select() {
    return new Select(false);
  }

  /** SELECT COUNT(*) */
  public static Select selectCountOf() {
    return new Select(true);
  }
}
