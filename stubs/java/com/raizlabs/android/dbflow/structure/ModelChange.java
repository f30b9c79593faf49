// Stand-in for the DBFlow database library: the kinds of change to a stored model.
package com.raizlabs.android.dbflow.structure;

public final class ModelChange {

    public enum ChangeType {
        INSERT, UPDATE, DELETE, SAVE
    }

    private ModelChange() {
    }
}
