/*
 * Maps the SearchHistory model to a SQLite table holding a text content and a date per row, keyed
 * by an autoincrement id, as a DBFlow ModelAdapter. The Property fields serve query building. The
 * bind methods move getter values into ContentValues or prepared-statement slots in the order the
 * SQL strings below expect, and loadFromCursor moves a row's values back through the setters.
 * Plain inserts skip id so SQLite assigns it, and updateAutoIncrement stores that id on the model
 * afterwards. Any column change has to be made in the property array, each binder, the cursor load
 * and every SQL string at once.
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

public final class SearchHistory_Table extends ModelAdapter<SearchHistory> {
  /**
   * Primary Key.
   */
  public static final Property<Long> id = new Property<Long>(SearchHistory.class, "id");

  public static final Property<String> content = new Property<String>(SearchHistory.class, "content");

  public static final Property<Long> date = new Property<Long>(SearchHistory.class, "date");

  /**
   * Same order as the creation and compiled insert statements; getAllColumnProperties returns this
   * shared array directly.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,content,date};

  public SearchHistory_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<SearchHistory> getModelClass() {
    return SearchHistory.class;
  }

  @Override
  public final SearchHistory newInstance() {
    return new SearchHistory();
  }

  @Override
  public final Property getProperty(String columnName) {
    // After quoting, "content" and "`content`" both map to content. Matching is exact and
    // case-sensitive, and other names raise IllegalArgumentException.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch(columnName) {
      case "`id`": {
        return id;
      }
      case "`content`": {
        return content;
      }
      case "`date`": {
        return date;
      }
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final void updateAutoIncrement(SearchHistory model, Number id) {
    // Takes the key produced by the insert and stores it on the model as a long.
    model.setId(id.longValue());
  }

  @Override
  public final Number getAutoIncrementingId(SearchHistory model) {
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final ModelSaver<SearchHistory> createSingleModelSaver() {
    return new AutoIncrementModelSaver<SearchHistory>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, SearchHistory model) {
    // The id is omitted so the insert query's two placeholders and the AUTOINCREMENT key line up;
    // null getters become SQL NULL.
    values.put("`content`", model.getContent());
    values.put("`date`", model.getDate());
  }

  @Override
  public final void bindToContentValues(ContentValues values, SearchHistory model) {
    // Prepends id to the insert columns for writes that carry the existing key.
    values.put("`id`", model.getId());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, SearchHistory model,
      int start) {
    // Offsets by start: with 0, content and date fill placeholders 1 and 2 of the insert query;
    // with 1, they fill 2 and 3 after the id.
    statement.bindStringOrNull(start + 1, model.getContent());
    statement.bindNumberOrNull(start + 2, model.getDate());
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, SearchHistory model) {
    // The id at index 1 plus the delegated columns at 2 and 3 fill the compiled insert's three
    // placeholders.
    statement.bindNumberOrNull(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, SearchHistory model) {
    // The same id goes to index 1 (SET) and index 4 (WHERE), so an update keeps the row's key and
    // fills all four placeholders.
    statement.bindNumberOrNull(1, model.getId());
    statement.bindStringOrNull(2, model.getContent());
    statement.bindNumberOrNull(3, model.getDate());
    statement.bindNumberOrNull(4, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, SearchHistory model) {
    statement.bindNumberOrNull(1, model.getId());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, SearchHistory model) {
    // Missing or NULL id and date values become null on the model.
    model.setId(cursor.getLongOrDefault("id", null));
    model.setContent(cursor.getStringOrDefault("content"));
    model.setDate(cursor.getLongOrDefault("date", null));
  }

  @Override
  public final boolean exists(SearchHistory model, DatabaseWrapper wrapper) {
    // Returns false at once for a non-null id of 0 or below. A null or positive id triggers a
    // count query on the id clause, true when a row matches.
    return ((model.getId() != null && model.getId() > 0) || model.getId() == null) && SQLite.selectCountOf().from(SearchHistory.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(SearchHistory model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `SearchHistory`(`id`,`content`,`date`) VALUES (?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // AUTOINCREMENT stops deleted ids from being handed out again; content is TEXT and date an
    // INTEGER.
    return "CREATE TABLE IF NOT EXISTS `SearchHistory`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `content` TEXT, `date` INTEGER)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `SearchHistory` WHERE `id`=?";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `SearchHistory`(`content`,`date`) VALUES (?,?)";
  }

  @Override
  public final String getTableName() {
    return "`SearchHistory`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `SearchHistory` SET `id`=?,`content`=?,`date`=? WHERE `id`=?";
  }
}
