/*
 * Three choices for whether something is shown: always, adaptively, or never.
 */
package app.policy;

public enum DisplayMode {

    /**
     * 总是显示
     */
    ALWAYS,

    /**
     * 自适应
     */
    ADAPTIVE,

    /**
     * 不显示
     */
    NEVER
}
