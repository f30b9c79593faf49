// Stand-in for the DBFlow database library: tells of changes to stored models. Nothing in the app
// listens for them, so each change is logged.
package com.raizlabs.android.dbflow.runtime;

import com.raizlabs.android.dbflow.config.FlowLog;
import com.raizlabs.android.dbflow.structure.ModelChange.ChangeType;
import com.raizlabs.android.dbflow.structure.TableHolder;

public class NotifyDistributor {

    private static final NotifyDistributor INSTANCE = new NotifyDistributor();

    public static NotifyDistributor get() {
        return INSTANCE;
    }

    public <TModel> void notifyModelChanged(TModel model, TableHolder<TModel> table, ChangeType type) {
        FlowLog.log(FlowLog.Level.D, type + " " + table.getModelClass().getSimpleName());
    }
}
