/*
 * Extends ModelAdapter so that models for which hasAutoIncrementValue is true are inserted through
 * newInsertStatementWithId and bindToInsertStatementWithId. insertBound sends such models away
 * from the caller's statement to insert(model, wrapper). That method creates, binds, executes and
 * closes its own statement, and every other model follows the base behaviour. Every method is
 * synchronized on the adapter.
 */
package app.db.model;

import com.raizlabs.android.dbflow.config.FlowLog;
import com.raizlabs.android.dbflow.runtime.NotifyDistributor;

import com.raizlabs.android.dbflow.structure.ModelChange.ChangeType;

import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public class AutoIncrementModelAdapter<TModel> extends ModelAdapter<TModel> {

    @Override
    public synchronized long insertBound(TModel model, DatabaseStatement insertStatement, DatabaseWrapper databaseWrapper) {
        // The passed insertStatement is ignored in this case, and a warning is logged on each such
        // call.
        if (getTable().hasAutoIncrementValue(model)) {
            FlowLog.log(FlowLog.Level.W, "Ignoring insert statement " + insertStatement + " since an autoincrement column specified in the insert.");
            return insert(model, databaseWrapper);
        } else {
            return super.insertBound(model, insertStatement, databaseWrapper);
        }
    }

    @Override
    public synchronized long insert(TModel model) {
        return insert(model, getDatabaseWrapper());
    }

    @Override
    public synchronized long insert(TModel model, DatabaseWrapper databaseWrapper) {
        long rowId = -1;

        boolean isAutoIncrementing = getTable().hasAutoIncrementValue(model);
        DatabaseStatement insertStatement;
        if (isAutoIncrementing) {
            insertStatement = getTable().newInsertStatementWithId(databaseWrapper);
        } else {
            insertStatement = getTable().newInsertStatement(databaseWrapper);
        }
        try {

            getTable().beforeSave(model, databaseWrapper);

            if (isAutoIncrementing) {
                getTable().bindToInsertStatementWithId(insertStatement, model);
            } else {
                getTable().bindToInsertStatement(insertStatement, model);
            }

            // rowId stays -1 if executeInsert reports no row. The row id is written back and
            // INSERT is notified only when rowId is above -1.
            rowId = insertStatement.executeInsert();

            if (rowId > -1) {
                getTable().setRowId(model, rowId);
                NotifyDistributor.get().notifyModelChanged(model, getTable(), ChangeType.INSERT);
            }

        } finally {
            // This method created the statement, so it closes it even if beforeSave, binding or
            // executing throws.
            insertStatement.close();
        }
        return rowId;
    }
}
