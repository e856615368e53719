/*
 * Maps AppSearchHistory objects to the SQLite table AppSearchHistory, whose columns are id,
 * content, date and type. DBFlow calls these overrides to create the table, bind model values into
 * prepared statements, read rows back, and test whether a row exists. On insert the id is left out
 * so SQLite assigns it, and AutoIncrementModelSaver then writes the new key back through
 * updateAutoIncrement. The placeholder order in each SQL string must match the binding order in
 * the matching bind method.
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

public final class AppSearchHistory_Table extends ModelAdapter<AppSearchHistory> {
  /**
   * These static properties are the typed column handles used to build queries.
   * ALL_COLUMN_PROPERTIES keeps them in the same order as the columns in the creation query.
   */
  public static final Property<Long> id = new Property<Long>(AppSearchHistory.class, "id");

  public static final Property<String> content = new Property<String>(AppSearchHistory.class, "content");

  public static final Property<Long> date = new Property<Long>(AppSearchHistory.class, "date");

  public static final Property<Integer> type = new Property<Integer>(AppSearchHistory.class, "type");

  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,content,date,type};

  public AppSearchHistory_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<AppSearchHistory> getModelClass() {
    return AppSearchHistory.class;
  }

  @Override
  public final AppSearchHistory newInstance() {
    return new AppSearchHistory();
  }

  @Override
  public final Property getProperty(String name) {
    // quoteIfNeeded wraps a bare name in backticks, so both "id" and "`id`" reach the same case.
    // Any other column name falls to the default and throws.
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
      case "`type`": {
        return type;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void updateAutoIncrement(AppSearchHistory model, Number id) {
    // Receives the key SQLite generated for a just-inserted row and stores it on the model, so
    // later updates and deletes can find that row.
    model.setId(id.longValue());
  }

  @Override
  public final Number getAutoIncrementingId(AppSearchHistory model) {
    return model.getId();
  }

  @Override
  public final ModelSaver<AppSearchHistory> createSingleModelSaver() {
    return new AutoIncrementModelSaver<AppSearchHistory>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, AppSearchHistory model) {
    // id is deliberately omitted so the AUTOINCREMENT column chooses it. bindToContentValues puts
    // id first and then reuses this method when the full row is wanted.
    values.put("`content`", model.getContent());
    values.put("`date`", model.getDate());
    values.put("`type`", model.getType());
  }

  @Override
  public final void bindToContentValues(ContentValues values, AppSearchHistory model) {
    values.put("`id`", model.getId());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, AppSearchHistory model,
      int start) {
    // Slots are offset by start. With start 0, content, date and type fill slots 1 to 3 of the
    // three-placeholder insert query. bindToStatement passes 1 so they fill slots 2 to 4 after id
    // in slot 1 of the four-placeholder compiled query.
    statement.bindStringOrNull(start + 1, model.getContent());
    statement.bindNumberOrNull(start + 2, model.getDate());
    statement.bindNumberOrNull(start + 3, model.getType());
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, AppSearchHistory model) {
    statement.bindNumberOrNull(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, AppSearchHistory model) {
    // The update query has five placeholders: slots 1 to 4 set id, content, date and type, and
    // slot 5 is the WHERE id that locates the row by its current key.
    statement.bindNumberOrNull(1, model.getId());
    statement.bindStringOrNull(2, model.getContent());
    statement.bindNumberOrNull(3, model.getDate());
    statement.bindNumberOrNull(4, model.getType());
    statement.bindNumberOrNull(5, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, AppSearchHistory model) {
    statement.bindNumberOrNull(1, model.getId());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, AppSearchHistory model) {
    // Passing null as the default leaves the boxed field null when the column is missing or holds
    // NULL, instead of inventing 0.
    model.setId(cursor.getLongOrDefault("id", null));
    model.setContent(cursor.getStringOrDefault("content"));
    model.setDate(cursor.getLongOrDefault("date", null));
    model.setType(cursor.getIntOrDefault("type", null));
  }

  @Override
  public final boolean exists(AppSearchHistory model, DatabaseWrapper wrapper) {
    // The id test fails only for zero or negative ids, which short-circuits to false without
    // querying. For example, id 0 returns false at once, while id 7 runs a count query for id 7
    // and returns whether any row matched.
    return
    ((model.getId() != null && model.getId() > 0)|| model.getId() == null) && SQLite.selectCountOf()
    .from(AppSearchHistory.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(AppSearchHistory model) {
    OperatorGroup clause = OperatorGroup.clause();
    // The primary-key clause matches on id alone, and exists uses it as the WHERE condition of its
    // count query.
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `AppSearchHistory`(`id`,`content`,`date`,`type`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes running this against an existing table harmless. AUTOINCREMENT makes
    // SQLite hand out ids that are never reused after rows are deleted.
    return "CREATE TABLE IF NOT EXISTS `AppSearchHistory`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `content` TEXT, `date` INTEGER, `type` INTEGER)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `AppSearchHistory` WHERE `id`=?";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `AppSearchHistory`(`content`,`date`,`type`) VALUES (?,?,?)";
  }

  @Override
  public final String getTableName() {
    return "`AppSearchHistory`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `AppSearchHistory` SET `id`=?,`content`=?,`date`=?,`type`=? WHERE `id`=?";
  }
}
