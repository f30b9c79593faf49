// Stand-in for the DBFlow database library: finds the database of a table class.
package com.raizlabs.android.dbflow.config;

public class FlowManager {

    private static final DatabaseDefinition DATABASE = new DatabaseDefinition();

    /** All tables live in the one database of this stand-in. */
    public static DatabaseDefinition getDatabaseForTable(Class<?> table) {
        return DATABASE;
    }
}
