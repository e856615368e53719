// Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow, not served), over android.database.sqlite:
// a condition that writes itself into a WHERE clause, its values as bound parameters.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public interface SQLOperator {
  /** Returns the condition's SQL with a ? per value, adding the values to args in order. */
  String getQuery(List<String> args);
}
