// Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow, not served), over android.database.sqlite:
// WHERE and ORDER BY, and running the query: models loaded through the table's ModelAdapter.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.queriable.ModelQueriable;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

public class Where<T> implements ModelQueriable<T> {
  private final From<T> from;
  private final OperatorGroup conditions = OperatorGroup.clause();
  private final List<String> orderBys = new ArrayList<>();

  Where(From<T> from, SQLOperator... conditions) {
    this.from = from;
    for (SQLOperator condition : conditions) {
      this.conditions.and(condition);
    }
  }

  public Where<T> orderBy(IProperty property, boolean ascending) {
    orderBys.add(property.getQuery() + (ascending ? " ASC" : " DESC"));
    return this;
  }

  String getQuery(List<String> args) {
    StringBuilder query = new StringBuilder(from.getQuery());
    String where = conditions.getQuery(args);
    if (!where.isEmpty()) {
      query.append(" WHERE ").append(where);
    }
    for (int i = 0; i < orderBys.size(); i++) {
      query.append(i == 0 ? " ORDER BY " : ",").append(orderBys.get(i));
    }
    return query.toString();
  }

  public FlowCursor query(DatabaseWrapper wrapper) {
    List<String> args = new ArrayList<>();
    String query = getQuery(args);
    // The values reach SQLite as string selection arguments. DBFlow's Where writes them into the
    // SQL text as literals and runs the query with no arguments.
    return wrapper.rawQuery(query, args.toArray(new String[0]));
  }

  @Override
  public Class<T> getTable() {
    return from.getTable();
  }

  @Override
  public List<T> queryList() {
    ModelAdapter<T> modelAdapter = FlowManager.getModelAdapter(getTable());
    List<T> models = new ArrayList<>();
    try (FlowCursor cursor = query(FlowManager.getWritableDatabaseForTable(getTable()))) {
      while (cursor.moveToNext()) {
        T model = modelAdapter.newInstance();
        modelAdapter.loadFromCursor(cursor, model);
        models.add(model);
      }
    }
    return models;
  }

  /** True when a row matches; for a COUNT query, when the count is above 0. */
  public boolean hasData(DatabaseWrapper wrapper) {
    try (FlowCursor cursor = query(wrapper)) {
      return cursor.moveToFirst() && (!from.getSelect().isCount() || cursor.getLong(0) > 0);
    }
  }
}
