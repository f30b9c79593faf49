/*
 * Blends two ARGB colors linearly, channel by channel, to get the color at a given step out of a
 * fixed step count. The constructor splits both colors into alpha, red, green and blue once, and
 * each interpolate call reuses those arrays.
 */
package app.color;

import android.graphics.Color;

public class ColorGradient {

    private int startColor;
    private int endColor;

    private int[] startChannels;
    private int[] endChannels;

    private int steps;

    public ColorGradient(int startColor, int endColor, int steps) {
        this.startColor = startColor;
        this.endColor = endColor;
        this.steps = steps;
        this.startChannels = toChannels(startColor);
        this.endChannels = toChannels(endColor);
    }

    private int[] toChannels(int color) {
        int[] channels = new int[4];
        channels[0] = Color.alpha(color);
        channels[1] = Color.red(color);
        channels[2] = Color.green(color);
        channels[3] = Color.blue(color);
        return channels;
    }

    public int interpolate(int step) {
        int[] channels = new int[4];
        for (int i = 0; i < endChannels.length; i++) {
            int startChannel = startChannels[i];
            int endChannel = endChannels[i];
            // Example: a channel going from 0 to 200 over 4 steps gives 0 + 200 * 1 * 1.0 / 4 = 50
            // at step 1. The double division keeps the fraction, and the cast then truncates
            // toward zero. Step 0 yields the start color and step equal to steps yields the end
            // color.
            channels[i] = (int) (startChannel + (endChannel - startChannel) * step * 1.0 / steps);
        }
        return Color.argb(channels[0], channels[1], channels[2], channels[3]);
    }
}
