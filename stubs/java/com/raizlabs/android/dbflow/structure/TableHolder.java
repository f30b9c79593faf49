// Stand-in for the DBFlow database library: what a model adapter needs to know of one table (its
// statements and how a model binds to them).
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public interface TableHolder<TModel> {

    Class<TModel> getModelClass();

    DatabaseStatement getInsertStatement();

    DatabaseStatement getUpdateStatement();

    DatabaseStatement getDeleteStatement();

    DatabaseStatement newInsertStatement(DatabaseWrapper wrapper);

    DatabaseStatement newInsertStatementWithId(DatabaseWrapper wrapper);

    DatabaseStatement newUpdateStatement(DatabaseWrapper wrapper);

    DatabaseStatement newDeleteStatement(DatabaseWrapper wrapper);

    boolean exists(TModel model, DatabaseWrapper wrapper);

    boolean hasAutoIncrementValue(TModel model);

    void beforeSave(TModel model, DatabaseWrapper wrapper);

    void beforeDelete(TModel model, DatabaseWrapper wrapper);

    void bindToInsertStatement(DatabaseStatement statement, TModel model);

    void bindToInsertStatementWithId(DatabaseStatement statement, TModel model);

    void bindToUpdateStatement(DatabaseStatement statement, TModel model);

    void bindToDeleteStatement(DatabaseStatement statement, TModel model);

    void setRowId(TModel model, long rowId);
}
