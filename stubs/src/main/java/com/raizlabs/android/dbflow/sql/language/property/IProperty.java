// Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow, not served), over android.database.sqlite:
// a column of a table.
package com.raizlabs.android.dbflow.sql.language.property;

public interface IProperty {
  /** The quoted column name, as it stands in a query. */
  String getQuery();
}
