/*
 * Maps a game id to one of a fixed, numbered set of bundled mipmap icons by cycling the id through
 * the icon count. It uses the no-tip set when FeatureFlags.useNoTipIcon is on.
 */
package com.quavizo.app.aprajna.view.main.tools;

import android.content.Context;

import config.FeatureFlags;

public class GameIconUtils {

    public static int replaceGameIcon(Context context, int gameId) {
        if (FeatureFlags.useNoTipIcon) {
            return replaceGameIconNoTips(context, gameId);
        }

        // Ids cycle through 1..200, so 201 gives 1 and 400 gives 200 rather than 0. getIdentifier
        // returns 0 when no icon has the built name.
        int id = gameId % 200;
        if (id == 0) {
            id = 200;
        }
        String iconName = "game_ic_" + id;

        return context.getResources().getIdentifier(iconName, "mipmap",
                context.getPackageName());
    }

    public static int replaceGameIconNoTips(Context context, int gameId) {
        // Same cycle over 43 icons, for example 44 gives 1 and 86 gives 43.
        int id = gameId % 43;
        if (id == 0) {
            id = 43;
        }
        String iconName = "game_ic_no_tip_" + id;

        return context.getResources().getIdentifier(iconName, "mipmap",
                context.getPackageName());
    }
}
