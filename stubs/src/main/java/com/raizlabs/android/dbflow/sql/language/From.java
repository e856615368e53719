// Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow, not served), over android.database.sqlite:
// the FROM part of a query: the model class's table.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public class From<T> {
  private final Select select;
  private final Class<T> table;

  From(Select select, Class<T> table) {
    this.select = select;
    this.table = table;
  }

  public Where<T> where(SQLOperator... conditions) {
    return new Where<>(this, conditions);
  }

  public Where<T> orderBy(IProperty property, boolean ascending) {
    return where().orderBy(property, ascending);
  }

  Select getSelect() {
    return select;
  }

  Class<T> getTable() {
    return table;
  }

  String getQuery() {
    return select.getQuery() + " FROM " + FlowManager.getModelAdapter(table).getTableName();
  }
}
