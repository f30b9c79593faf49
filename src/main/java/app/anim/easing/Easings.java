/*
 * Maps each Easing constant to a curve that turns a progress value z, normally between 0 and 1,
 * into an eased value running from about 0 to about 1, with back and elastic curves going past
 * either end on the way. The power, back, bounce and elastic families share private helpers. Each
 * in-out variant doubles z and joins a half-height in-curve on the first half to a raised
 * half-height out-curve on the second. Constants without a case fall to the default branch and
 * return z unchanged.
 */
package app.anim.easing;

public class Easings {

    /**
     * z is not clamped; above 1 the circ cases take the square root of a negative number and
     * return NaN.
     */
    static float applyEasing(Easing easing, float z) {
        switch (easing) {
            case QUAD_IN:
                return powerIn(z, 2);
            case QUAD_OUT:
                return powerOut(z, 2);
            case QUAD_IN_OUT:
                return powerInOut(z, 2);
            case CUBIC_IN:
                return powerIn(z, 3);
            case CUBIC_OUT:
                return powerOut(z, 3);
            case CUBIC_IN_OUT:
                return powerInOut(z, 3);
            case QUART_IN:
                return powerIn(z, 4);
            case QUART_OUT:
                return powerOut(z, 4);
            case QUART_IN_OUT:
                return powerInOut(z, 4);
            case QUINT_IN:
                return powerIn(z, 5);
            case QUINT_OUT:
                return powerOut(z, 5);
            case QUINT_IN_OUT:
                return powerInOut(z, 5);
            case SINE_IN:
                return (float) (-Math.cos((z * Math.PI) / 2.0) + 1);
            case SINE_OUT:
                return (float) Math.sin((z * Math.PI) / 2.0);
            case SINE_IN_OUT:
                // At z = 0.5 this gives -0.5 * (cos(pi/2) - 1) = 0.5, the curve's midpoint.
                return (float) (-0.5 * (Math.cos(Math.PI * z) - 1.0));
            case BACK_IN:
                // 1.7 is the overshoot; the bracket stays negative while z < 1.7 / 2.7, so the
                // curve first dips below 0, e.g. z = 0.2 gives 0.04 * (0.54 - 1.7), about -0.046.
                return (float) (z * z * ((1.7 + 1) * z - 1.7));
            case BACK_OUT:
                // Moving z into -1..0 mirrors the back-in formula, so the overshoot rises above 1
                // just before the end.
                z -= 1;
                return (float) (z * z * ((1.7 + 1) * z + 1.7) + 1);
            case BACK_IN_OUT:
                return backInOut(z, 1.7f);
            case CIRC_IN:
                return (float) -(Math.sqrt(1 - z * z) - 1);
            case CIRC_OUT:
                return (float) Math.sqrt(1 - (z - 1) * (z - 1));
            case CIRC_IN_OUT:
                // Doubling z splits the curve at 0.5: below it a half-height circ-in, above it,
                // after subtracting 2, a circ-out lifted by 0.5; z = 0.5 gives 0.5 from the second
                // branch.
                z *= 2;
                if (z < 1) {
                    return (float) (-0.5 * (Math.sqrt(1 - z * z) - 1));
                }
                z -= 2;
                return (float) (0.5 * (Math.sqrt(1 - z * z) + 1));
            case BOUNCE_IN:
                return bounceIn(z);
            case BOUNCE_OUT:
                return bounceOut(z);
            case BOUNCE_IN_OUT:
                // Each half runs a bounce curve over doubled time at half height; the second half
                // is lifted by 0.5 so the halves meet at 0.5.
                if (z < 0.5)
                    return (0.5f * bounceIn(z * 2));
                return (0.5f * bounceOut(z * 2 - 1) + 0.5f);
            case ELASTIC_IN:
                return elasticIn(z, 1.0, 0.3);
            case ELASTIC_OUT:
                return elasticOut(z, 1.0, 0.3);
            case ELASTIC_IN_OUT:
                return elasticInOut(z, 1.0, 0.45);
            // 指数增长函数缓动, Exponential ease-in
            case EASE_IN_EXPO:
                // At z = 0 this yields 2^-10, about 0.001, rather than exactly 0; z = 1 gives
                // exactly 1.
                return (float) Math.pow(2, 10f * (z - 1));
            // 指数减少函数缓动，Exponential ease-out
            case EASE_OUT_EXPO:
                return (float) -Math.pow(2, -10f * z) + 1;
            // 指数控制函数缓动
            case EASE_IN_OUT_EXPO:
                // z = 0.5 doubles to 1 and takes the second branch, giving 0.5 * (-1 + 2) = 0.5.
                z *= 2;
                if (z < 1) {
                    return (float) (0.5 * Math.pow(2, 10 * (z - 1)));
                }
                return (float) (0.5 * (-Math.pow(2, -10 * (z - 1)) + 2));
            default:
                return z;
        }
    }

    private static float bounceIn(float z) {
        // Bounce-out reflected on both axes, so the small bounces come at the start.
        return 1 - bounceOut(1 - z);
    }

    private static float bounceOut(float z) {
        // Four parabolas split at 1/2.75, 2/2.75 and 2.5/2.75; 7.5625 is 2.75 squared, so the
        // first reaches 1 at z = 1/2.75, and each later one bottoms out at its constant (0.75,
        // 0.9375, 0.984375) mid-interval and touches 1 at its ends. z = 1 lands in the last:
        // 7.5625 * (1 - 2.625/2.75)^2 = 0.015625, plus 0.984375 gives 1.
        if (z < 1 / 2.75) {
            return (float) (7.5625 * z * z);
        } else if (z < 2 / 2.75) {
            z -= 1.5 / 2.75f;
            return (float) (7.5625 * z * z + 0.75f);
        } else if (z < 2.5 / 2.75) {
            z -= 2.25 / 2.75f;
            return (float) (7.5625 * z * z + 0.9375f);
        } else {
            z -= 2.625 / 2.75f;
            return (float) (7.5625 * z * z + 0.984375f);
        }
    }

    private static float powerIn(float z, double exp) {
        return (float) Math.pow(z, exp);
    }

    private static float powerOut(float z, double exp) {
        return (float) (1 - Math.pow(1 - z, exp));
    }

    /**
     * Below 1 after doubling this is a half-height power-in; from 1 to 2 it is that curve mirrored
     * about (1, 0.5). With exp 2, z = 0.25 gives 0.5 * 0.5^2 = 0.125 and z = 0.75 gives -0.5 *
     * (0.25 - 2) = 0.875.
     */
    private static float powerInOut(float z, double exp) {
        z *= 2;
        if (z < 1) {
            return (float) (0.5 * Math.pow(z, exp));
        }
        // z - 2 is negative here, so Math.abs makes odd exponents act like even ones: exp 3 at z =
        // 0.75 uses |(-0.5)^3| = 0.125 and gives 0.9375.
        return (float) (-0.5 * (Math.abs(Math.pow(z - 2, exp)) - 2));
    }

    private static float elasticIn(float z, double a, double p) {
        double s;
        // Endpoints are returned as given; at z = 0 the formula would otherwise leave 2^-10 times
        // a sine instead of 0.
        if (z == 0 || z == 1) {
            return z;
        }
        // Phase shift; with amplitude a = 1, asin(1) = pi/2 so s = p/4, i.e. 0.075 for the period
        // 0.3 passed in.
        s = (p / (2 * Math.PI) * Math.asin(1 / a));
        z = (float) (z - 1);
        return (float) -(a * Math.pow(2, 10 * z) * Math.sin((z - s) * (2 * Math.PI) / p));
    }

    private static float elasticOut(float z, double a, double p) {
        double s;
        if (z == 0 || z == 1) {
            return z;
        }
        s = (p / (2 * Math.PI) * Math.asin(1 / a));
        return (float) (a * Math.pow(2, -10 * z) * Math.sin((z - s) * (2 * Math.PI) / p) + 1);
    }

    private static float elasticInOut(float z, double a, double p) {
        // With a = 1 and p = 0.45 from applyEasing, s = 0.1125; doubling z splits the wave into a
        // half-height elastic-in and an elastic-out raised to settle near 1.
        double s = (p / (2 * Math.PI) * Math.asin(1 / a));
        z *= 2;
        if (z < 1) {
            z -= 1;
            return (float) (-0.5 * (a * Math.pow(2, 10 * z) * Math.sin((z - s) * (2 * Math.PI) / p)));
        }
        z -= 1;
        return (float) (a * Math.pow(2, -10 * z) * Math.sin((z - s) * (2 * Math.PI) / p) * 0.5 + 1);
    }

    private static float backInOut(float z, float s) {
        // 1.7 * 1.525 = 2.5925 widens the overshoot for the in-out form; the second half is
        // shifted by 2 so the halves meet at 0.5.
        float s2 = (float) (s * 1.525);
        z = z * 2;
        if (z < 1) {
            return (float) (z * z * ((1 + s2) * z - s2) * 0.5);
        }
        z -= 2;
        return (float) ((z * z * ((1 + s2) * z + s2) + 2) * 0.5);
    }
}
