package app.db.model;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.runtime.NotifyDistributor;

import com.raizlabs.android.dbflow.structure.ModelChange.ChangeType;
import com.raizlabs.android.dbflow.structure.TableHolder;

import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * Writes rows for one table. The table must be set through setTable before any other call, because
 * every method dereferences it. Write methods synchronize on this adapter.
 */
public class ModelAdapter<TModel> {

    private TableHolder<TModel> table;

    protected DatabaseWrapper getDatabaseWrapper() {
        return FlowManager.getDatabaseForTable(table.getModelClass()).getWritableDatabase();
    }

    /**
     * Saves the entry into the DB.
     *
     * @param model The model to save.
     * @return true if successful.
     */
    public synchronized boolean save(TModel model) {
        // Uses the table's own insert and update statements and does not close them.
        return saveBound(model, getDatabaseWrapper(), table.getInsertStatement(), table.getUpdateStatement());
    }

    /**
     * Saves the entry into the DB using the specified wrapper.
     *
     * @param model           The model to save.
     * @param databaseWrapper The wrapper to {@link DatabaseStatement} from.
     * @return true if successful.
     */
    public synchronized boolean save(TModel model, DatabaseWrapper databaseWrapper) {
        // Existing rows are updated first. If the update changes zero rows, or the row does not
        // exist, an insert is tried instead. The SAVE notification comes only on success, and it
        // follows the UPDATE or INSERT notification sent by the inner call.
        boolean successful = getTable().exists(model, databaseWrapper);
        if (successful) {
            successful = update(model, databaseWrapper);
        }
        if (!successful) {
            successful = insert(model, databaseWrapper) > -1;
        }
        if (successful) {
            NotifyDistributor.get().notifyModelChanged(model, getTable(), ChangeType.SAVE);
        }
        return successful;
    }

    /**
     * Saves the entry using the given statements.
     *
     * @param insertStatement insert statement to insert.
     * @param updateStatement update statement to update.
     * @return true if successful.
     */
    public synchronized boolean saveBound(TModel model, DatabaseWrapper databaseWrapper,
                                          DatabaseStatement insertStatement, DatabaseStatement updateStatement) {
        // Same order as save, but with caller-owned statements, which stay open afterwards.
        boolean success = table.exists(model, databaseWrapper);
        if (success) {
            success = updateBound(model, databaseWrapper, updateStatement);
        }
        if (!success) {
            success = insertBound(model, insertStatement, databaseWrapper) > -1;
        }

        if (success) {
            NotifyDistributor.get().notifyModelChanged(model, table, ChangeType.SAVE);
        }

        return success;
    }

    /**
     * Inserts the model into the DB.
     *
     * @param model The model to insert.
     * @return The row ID returned
     */
    public synchronized long insert(TModel model) {
        return insertBound(model, table.getInsertStatement(), getDatabaseWrapper());
    }

    /**
     * Handles the insert, does not wrap insert {@link DatabaseStatement} in transaction.
     */
    public synchronized long insertBound(TModel model, DatabaseStatement insertStatement,
                                         DatabaseWrapper databaseWrapper) {
        // beforeSave runs before binding, so any values it sets on the model are written.
        table.beforeSave(model, databaseWrapper);
        table.bindToInsertStatement(insertStatement, model);

        long rowId = insertStatement.executeInsert();
        // A row id of -1 means the insert failed. On failure the model keeps its old id and no
        // notification is sent.
        if (rowId > -1) {
            table.setRowId(model, rowId);
            NotifyDistributor.get().notifyModelChanged(model, table, ChangeType.INSERT);
        }

        return rowId;
    }

    /**
     * Handles the Model insertion with a newly created statement, which is closed afterwards.
     *
     * @param databaseWrapper The {@link DatabaseWrapper} to insert with.
     * @return The row ID inserted
     */
    public synchronized long insert(TModel model, DatabaseWrapper databaseWrapper) {
        long rowId;

        // A new statement is made for each call and is closed in finally, even when the insert
        // throws.
        DatabaseStatement insertStatement = table.newInsertStatement(databaseWrapper);
        try {

            rowId = insertBound(model, insertStatement, databaseWrapper);

        } finally {
            insertStatement.close();
        }


        return rowId;
    }

    /**
     * Updates the model into the DB.
     *
     * @param model The model to update.
     * @return true if successful.
     */
    public synchronized boolean update(TModel model) {
        return updateBound(model, getDatabaseWrapper(), table.getUpdateStatement());
    }

    /**
     * Updates the model into the DB using the specified wrapper.
     *
     * @param model           The model to update.
     * @param databaseWrapper The wrapper to {@link DatabaseStatement} from.
     * @return true if successful.
     */
    public synchronized boolean update(TModel model, DatabaseWrapper databaseWrapper) {
        // A new statement is made for each call and is closed in finally, even when the update
        // throws.
        DatabaseStatement updateStatement = table.newUpdateStatement(databaseWrapper);
        try {

            return updateBound(model, databaseWrapper, updateStatement);

        } finally {
            updateStatement.close();
        }
    }

    /**
     * Handles the update.
     *
     * @param updateStatement Which statement should we update with
     * @return true if successful
     */
    public synchronized boolean updateBound(TModel model, DatabaseWrapper databaseWrapper,
                                            DatabaseStatement updateStatement) {
        table.beforeSave(model, databaseWrapper);
        table.bindToUpdateStatement(updateStatement, model);
        // Success means at least one row changed. An update matching no row returns false, which
        // lets save fall back to insert.
        boolean success = updateStatement.executeUpdateDelete() != 0;
        if (success) {
            NotifyDistributor.get().notifyModelChanged(model, table, ChangeType.UPDATE);
        }
        return success;
    }

    /**
     * Deletes the model from the DB.
     *
     * @param model The model to delete.
     * @return true if successful.
     */
    public synchronized boolean delete(TModel model) {
        return deleteBound(model, table.getDeleteStatement(), getDatabaseWrapper());
    }

    /**
     * Deletes the entry using the given statement.
     *
     * @param deleteStatement The statement used to delete.
     * @return true if successful
     */
    public synchronized boolean deleteBound(TModel model, DatabaseStatement deleteStatement,
                                            DatabaseWrapper databaseWrapper) {
        // beforeDelete runs before binding, so the delete sees any values it changes.
        table.beforeDelete(model, databaseWrapper);
        table.bindToDeleteStatement(deleteStatement, model);
        boolean success = deleteStatement.executeUpdateDelete() != 0;
        if (success) {
            NotifyDistributor.get().notifyModelChanged(model, table, ChangeType.DELETE);
        }
        // The row id is reset to 0 whether or not a row was actually deleted.
        table.setRowId(model, 0);
        return success;
    }

    /**
     * Handles the deletion with a {@link DatabaseWrapper}.
     *
     * @param databaseWrapper The wrapper to {@link DatabaseStatement} with.
     * @return true if successful.
     */
    public synchronized boolean deleteUsing(TModel model, DatabaseWrapper databaseWrapper) {
        DatabaseStatement deleteStatement = table.newDeleteStatement(databaseWrapper);
        try {
            return deleteBound(model, deleteStatement, databaseWrapper);
        } finally {
            deleteStatement.close();
        }
    }

    public TableHolder<TModel> getTable() {
        return table;
    }

    public void setTable(TableHolder<TModel> table) {
        this.table = table;
    }

}
