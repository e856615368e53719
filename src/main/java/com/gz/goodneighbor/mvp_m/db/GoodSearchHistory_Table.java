/*
 * Maps GoodSearchHistory objects to the SQLite table GoodSearchHistory, which has only id, content
 * and date. DBFlow drives these overrides for table creation, statement binding, cursor loading
 * and existence checks. Inserts leave id out for SQLite to assign, and updateAutoIncrement then
 * copies the generated key into the model. Every bind method must keep its slot order in step with
 * the SQL string it serves.
 */
package com.gz.goodneighbor.mvp_m.db;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class GoodSearchHistory_Table extends ModelAdapter<GoodSearchHistory> {
  /**
   * These are the typed column handles for queries; ALL_COLUMN_PROPERTIES lists them in
   * creation-query order.
   */
  public static final Property<Long> id = new Property<Long>(GoodSearchHistory.class, "id");

  public static final Property<String> content = new Property<String>(GoodSearchHistory.class, "content");

  public static final Property<Long> date = new Property<Long>(GoodSearchHistory.class, "date");

  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,content,date};

  public GoodSearchHistory_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<GoodSearchHistory> getModelClass() {
    return GoodSearchHistory.class;
  }

  @Override
  public final GoodSearchHistory newInstance() {
    return new GoodSearchHistory();
  }

  @Override
  public final Property getProperty(String name) {
    // Bare and backtick-quoted names resolve alike after quoting. A column from another table,
    // such as type, is not listed here and throws.
    String columnName = QueryBuilder.quoteIfNeeded(name);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`content`": {
        return content;
      }
      case "`date`": {
        return date;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void updateAutoIncrement(GoodSearchHistory model, Number id) {
    // Stores the key SQLite produced for the inserted row, which the update and delete bindings
    // depend on.
    model.setId(id.longValue());
  }

  @Override
  public final Number getAutoIncrementingId(GoodSearchHistory model) {
    return model.getId();
  }

  @Override
  public final ModelSaver<GoodSearchHistory> createSingleModelSaver() {
    return new AutoIncrementModelSaver<GoodSearchHistory>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, GoodSearchHistory model) {
    // Only content and date are put, so the auto-increment id is chosen by SQLite;
    // bindToContentValues adds id ahead of these for full-row writes.
    values.put("`content`", model.getContent());
    values.put("`date`", model.getDate());
  }

  @Override
  public final void bindToContentValues(ContentValues values, GoodSearchHistory model) {
    values.put("`id`", model.getId());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, GoodSearchHistory model,
      int start) {
    // The offset start shifts the slots. With 0, content and date take slots 1 and 2 of the
    // two-placeholder insert. From bindToStatement, start 1 moves them to slots 2 and 3 behind id
    // in the three-placeholder compiled insert.
    statement.bindStringOrNull(start + 1, model.getContent());
    statement.bindNumberOrNull(start + 2, model.getDate());
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, GoodSearchHistory model) {
    statement.bindNumberOrNull(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, GoodSearchHistory model) {
    // Four slots: 1 to 3 overwrite id, content and date, and slot 4 feeds the WHERE id, so the row
    // is found by its current key.
    statement.bindNumberOrNull(1, model.getId());
    statement.bindStringOrNull(2, model.getContent());
    statement.bindNumberOrNull(3, model.getDate());
    statement.bindNumberOrNull(4, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, GoodSearchHistory model) {
    statement.bindNumberOrNull(1, model.getId());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, GoodSearchHistory model) {
    // A null default keeps id or date null when the column is NULL or absent, rather than turning
    // it into 0.
    model.setId(cursor.getLongOrDefault("id", null));
    model.setContent(cursor.getStringOrDefault("content"));
    model.setDate(cursor.getLongOrDefault("date", null));
  }

  @Override
  public final boolean exists(GoodSearchHistory model, DatabaseWrapper wrapper) {
    // Zero or negative ids return false without touching the database. A null or positive id goes
    // on to a count query filtered by the primary-key clause; for example, id 12 returns true only
    // if a row with id 12 is stored.
    return
    ((model.getId() != null && model.getId() > 0)|| model.getId() == null) && SQLite.selectCountOf()
    .from(GoodSearchHistory.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(GoodSearchHistory model) {
    OperatorGroup clause = OperatorGroup.clause();
    // The match is on id alone, and exists uses this clause as its WHERE condition.
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `GoodSearchHistory`(`id`,`content`,`date`) VALUES (?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // Re-running the creation against a database that already has the table does nothing because
    // of IF NOT EXISTS. AUTOINCREMENT keeps deleted ids from being handed out again.
    return "CREATE TABLE IF NOT EXISTS `GoodSearchHistory`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `content` TEXT, `date` INTEGER)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `GoodSearchHistory` WHERE `id`=?";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Two placeholders, matching the content and date bindings made when start is 0.
    return "INSERT INTO `GoodSearchHistory`(`content`,`date`) VALUES (?,?)";
  }

  @Override
  public final String getTableName() {
    return "`GoodSearchHistory`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `GoodSearchHistory` SET `id`=?,`content`=?,`date`=? WHERE `id`=?";
  }
}
