// Stand-in for the Fragmentation library (me.yokeyword.fragmentation), built on androidx fragments;
// only the members this app calls.
package me.yokeyword.fragmentation;

public class Fragmentation {
    private static final Fragmentation DEFAULT = new Fragmentation();
    private boolean debug;
    private int mode;

    public static Fragmentation getDefault() {
        return DEFAULT;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
