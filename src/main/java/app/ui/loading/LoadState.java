/*
 * Lists the load states: none, loading, error, complete and custom.
 */
package app.ui.loading;

public enum LoadState {
    NONE,
    LOADING,
    ERROR,
    COMPLETE,
    CUSTOM
}
