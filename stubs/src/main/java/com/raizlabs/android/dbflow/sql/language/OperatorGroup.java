// Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow, not served), over android.database.sqlite:
// conditions joined with AND.
package com.raizlabs.android.dbflow.sql.language;

import java.util.ArrayList;
import java.util.List;

public class OperatorGroup implements SQLOperator {
  private final List<SQLOperator> conditions = new ArrayList<>();

  public static OperatorGroup clause() {
    return new OperatorGroup();
  }

  public OperatorGroup and(SQLOperator condition) {
    conditions.add(condition);
    return this;
  }

  @Override
  public String getQuery(List<String> args) {
    StringBuilder query = new StringBuilder();
    for (SQLOperator condition : conditions) {
      if (query.length() > 0) {
        query.append(" AND ");
      }
      // Values go into args for binding; DBFlow writes them into the SQL itself.
      query.append("(").append(condition.getQuery(args)).append(")");
    }
    return query.toString();
  }
}
