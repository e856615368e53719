/*
 * Maps the NewsPageHistory model to a SQLite table that records a news id and a date per row under
 * an autoincrement id, using DBFlow's ModelAdapter contract. Queries use the static Property
 * columns. Saving goes through the bind methods, which fill ContentValues or statement
 * placeholders in the order of the SQL strings below, while loadFromCursor fills a model from a
 * result row. Inserts omit id so SQLite chooses it, and updateAutoIncrement copies that value back
 * to the model. A column change must be mirrored across the property array, every binder, the
 * cursor load and all SQL text.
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

public final class NewsPageHistory_Table extends ModelAdapter<NewsPageHistory> {
  /**
   * Primary Key.
   */
  public static final Property<Long> id = new Property<Long>(NewsPageHistory.class, "id");

  public static final Property<String> newsId = new Property<String>(NewsPageHistory.class, "newsId");

  public static final Property<Long> date = new Property<Long>(NewsPageHistory.class, "date");

  /**
   * Ordered id, newsId, date like the compiled insert and creation statements; the one array
   * instance is returned by getAllColumnProperties.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,newsId,date};

  public NewsPageHistory_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<NewsPageHistory> getModelClass() {
    return NewsPageHistory.class;
  }

  @Override
  public final NewsPageHistory newInstance() {
    return new NewsPageHistory();
  }

  @Override
  public final Property getProperty(String columnName) {
    // Bare names are wrapped in backticks before matching, so "newsId" and "`newsId`" both
    // resolve. Case differs or unknown names fall to the IllegalArgumentException.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch(columnName) {
      case "`id`": {
        return id;
      }
      case "`newsId`": {
        return newsId;
      }
      case "`date`": {
        return date;
      }
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final void updateAutoIncrement(NewsPageHistory model, Number id) {
    // Copies the database-assigned key onto the model as a long after an insert.
    model.setId(id.longValue());
  }

  @Override
  public final Number getAutoIncrementingId(NewsPageHistory model) {
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final ModelSaver<NewsPageHistory> createSingleModelSaver() {
    return new AutoIncrementModelSaver<NewsPageHistory>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, NewsPageHistory model) {
    // No id here: the insert query names only newsId and date, so SQLite's AUTOINCREMENT supplies
    // the key.
    values.put("`newsId`", model.getNewsId());
    values.put("`date`", model.getDate());
  }

  @Override
  public final void bindToContentValues(ContentValues values, NewsPageHistory model) {
    // Full column set including id, built by adding id before the insert columns.
    values.put("`id`", model.getId());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, NewsPageHistory model,
      int start) {
    // With start 0 newsId and date land on placeholders 1 and 2 of the insert query; with start 1
    // they land on 2 and 3.
    statement.bindStringOrNull(start + 1, model.getNewsId());
    statement.bindNumberOrNull(start + 2, model.getDate());
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, NewsPageHistory model) {
    // Binds id first, then delegates with start 1, filling placeholders 1..3 of the compiled
    // insert query.
    statement.bindNumberOrNull(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, NewsPageHistory model) {
    // The id appears twice: at index 1 as the SET value and at index 4 in the WHERE clause,
    // matching the four placeholders of the update query.
    statement.bindNumberOrNull(1, model.getId());
    statement.bindStringOrNull(2, model.getNewsId());
    statement.bindNumberOrNull(3, model.getDate());
    statement.bindNumberOrNull(4, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, NewsPageHistory model) {
    statement.bindNumberOrNull(1, model.getId());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, NewsPageHistory model) {
    // Null column values yield null on the model for id and date rather than a default number.
    model.setId(cursor.getLongOrDefault("id", null));
    model.setNewsId(cursor.getStringOrDefault("newsId"));
    model.setDate(cursor.getLongOrDefault("date", null));
  }

  @Override
  public final boolean exists(NewsPageHistory model, DatabaseWrapper wrapper) {
    // Short-circuits to false for a non-null id that is 0 or negative; otherwise it asks the
    // database whether a row with this id exists.
    return ((model.getId() != null && model.getId() > 0) || model.getId() == null) && SQLite.selectCountOf().from(NewsPageHistory.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(NewsPageHistory model) {
    OperatorGroup clause = OperatorGroup.clause();
    // The key clause is id equality alone.
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `NewsPageHistory`(`id`,`newsId`,`date`) VALUES (?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // Ids are never reused after a delete, because of AUTOINCREMENT; date is kept as INTEGER.
    return "CREATE TABLE IF NOT EXISTS `NewsPageHistory`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `newsId` TEXT, `date` INTEGER)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `NewsPageHistory` WHERE `id`=?";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `NewsPageHistory`(`newsId`,`date`) VALUES (?,?)";
  }

  @Override
  public final String getTableName() {
    return "`NewsPageHistory`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `NewsPageHistory` SET `id`=?,`newsId`=?,`date`=? WHERE `id`=?";
  }
}
