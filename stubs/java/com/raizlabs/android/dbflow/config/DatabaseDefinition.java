// Stand-in for the DBFlow database library: one SQLite database, kept in memory.
package com.raizlabs.android.dbflow.config;

import android.database.sqlite.SQLiteDatabase;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public class DatabaseDefinition {

    private DatabaseWrapper database;

    public synchronized DatabaseWrapper getWritableDatabase() {
        if (database == null) {
            database = new DatabaseWrapper(SQLiteDatabase.create(null));
        }
        return database;
    }
}
