/*
 * Holds one mutable static string that is shared across the process and is null until assigned.
 */
package com.quavizo.app.core.data.model.splash;

public class AppStyleConfigs {
    public static String BUTTON_GAME_COLOR;
}
