/*
 * Maps the IntegralConversionPhoneHistory model to a SQLite table of phone, date and address rows
 * keyed by an autoincrement id, through DBFlow's ModelAdapter. The Property fields name each
 * column for query building. The bind methods copy model getters into ContentValues or prepared
 * statements in the exact placeholder order of the SQL strings returned below, and loadFromCursor
 * copies a row back through the setters. The id is left out of plain inserts so SQLite assigns it,
 * and updateAutoIncrement writes that key back to the model. An added column must be changed in
 * the property array, every bind method, the cursor load and each SQL string together.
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

public final class IntegralConversionPhoneHistory_Table extends ModelAdapter<IntegralConversionPhoneHistory> {
  /**
   * Primary Key.
   */
  public static final Property<Long> id = new Property<Long>(IntegralConversionPhoneHistory.class, "id");

  public static final Property<String> phone = new Property<String>(IntegralConversionPhoneHistory.class, "phone");

  public static final Property<Long> date = new Property<Long>(IntegralConversionPhoneHistory.class, "date");

  public static final Property<String> address = new Property<String>(IntegralConversionPhoneHistory.class, "address");

  /**
   * Column order here matches the creation and compiled insert statements; getAllColumnProperties
   * hands out this same shared array, not a copy.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,phone,date,address};

  public IntegralConversionPhoneHistory_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<IntegralConversionPhoneHistory> getModelClass() {
    return IntegralConversionPhoneHistory.class;
  }

  @Override
  public final IntegralConversionPhoneHistory newInstance() {
    return new IntegralConversionPhoneHistory();
  }

  @Override
  public final Property getProperty(String columnName) {
    // Quoting first lets both the bare and the backtick form match: "phone" becomes "`phone`" and
    // returns phone. The match is case-sensitive, and any other name throws
    // IllegalArgumentException.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch(columnName) {
      case "`id`": {
        return id;
      }
      case "`phone`": {
        return phone;
      }
      case "`date`": {
        return date;
      }
      case "`address`": {
        return address;
      }
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final void updateAutoIncrement(IntegralConversionPhoneHistory model, Number id) {
    // Stores the key SQLite assigned on insert, narrowing whatever Number type is passed to a
    // long.
    model.setId(id.longValue());
  }

  @Override
  public final Number getAutoIncrementingId(IntegralConversionPhoneHistory model) {
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final ModelSaver<IntegralConversionPhoneHistory> createSingleModelSaver() {
    // This saver is used together with the auto-increment accessors above, which read and set the
    // model's id.
    return new AutoIncrementModelSaver<IntegralConversionPhoneHistory>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, IntegralConversionPhoneHistory model) {
    // Leaves out id so the AUTOINCREMENT column gets a fresh value on insert; a null from a getter
    // is stored as SQL NULL.
    values.put("`phone`", model.getPhone());
    values.put("`date`", model.getDate());
    values.put("`address`", model.getAddress());
  }

  @Override
  public final void bindToContentValues(ContentValues values, IntegralConversionPhoneHistory model) {
    // Puts id ahead of the insert columns, for writes that must keep an existing key.
    values.put("`id`", model.getId());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, IntegralConversionPhoneHistory model,
      int start) {
    // Indexes are offset by start: with start 0 they are 1..3 for the three placeholders of the
    // insert query, and with start 1 they are 2..4, after the id.
    statement.bindStringOrNull(start + 1, model.getPhone());
    statement.bindNumberOrNull(start + 2, model.getDate());
    statement.bindStringOrNull(start + 3, model.getAddress());
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, IntegralConversionPhoneHistory model) {
    // The id takes index 1 and the rest shift by one, filling all four placeholders of the
    // compiled insert query in column order.
    statement.bindNumberOrNull(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement,
      IntegralConversionPhoneHistory model) {
    // Index 1 is the SET value for id and index 5 is the WHERE key. Both get the same id, so the
    // row keeps its key; this matches the five placeholders of the update query.
    statement.bindNumberOrNull(1, model.getId());
    statement.bindStringOrNull(2, model.getPhone());
    statement.bindNumberOrNull(3, model.getDate());
    statement.bindStringOrNull(4, model.getAddress());
    statement.bindNumberOrNull(5, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement,
      IntegralConversionPhoneHistory model) {
    statement.bindNumberOrNull(1, model.getId());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, IntegralConversionPhoneHistory model) {
    // A SQL NULL in id or date comes back as null on the model, not 0.
    model.setId(cursor.getLongOrDefault("id", null));
    model.setPhone(cursor.getStringOrDefault("phone"));
    model.setDate(cursor.getLongOrDefault("date", null));
    model.setAddress(cursor.getStringOrDefault("address"));
  }

  @Override
  public final boolean exists(IntegralConversionPhoneHistory model, DatabaseWrapper wrapper) {
    // A non-null id of zero or less returns false without touching the database. A null or
    // positive id runs a count query filtered by the id clause and reports whether any row
    // matched.
    return ((model.getId() != null && model.getId() > 0) || model.getId() == null) && SQLite.selectCountOf().from(IntegralConversionPhoneHistory.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(IntegralConversionPhoneHistory model) {
    OperatorGroup clause = OperatorGroup.clause();
    // Rows are matched by id alone; exists above uses this clause as its filter.
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `IntegralConversionPhoneHistory`(`id`,`phone`,`date`,`address`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // AUTOINCREMENT keeps SQLite from reusing the ids of deleted rows; date is stored as an
    // INTEGER taken from the model's Long.
    return "CREATE TABLE IF NOT EXISTS `IntegralConversionPhoneHistory`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `phone` TEXT, `date` INTEGER, `address` TEXT)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `IntegralConversionPhoneHistory` WHERE `id`=?";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `IntegralConversionPhoneHistory`(`phone`,`date`,`address`) VALUES (?,?,?)";
  }

  @Override
  public final String getTableName() {
    // Returned with backticks, in the same quoted form the SQL strings use.
    return "`IntegralConversionPhoneHistory`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `IntegralConversionPhoneHistory` SET `id`=?,`phone`=?,`date`=?,`address`=? WHERE `id`=?";
  }
}
