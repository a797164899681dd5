/*
 * Pure arithmetic with no state. lerpAlpha interpolates linearly and truncates the result toward
 * zero.
 */
package animation;

/**
 * Fade arithmetic.
 */
public final class FadeMath {

    /**
     * The alpha at fraction between startFraction (startAlpha) and endFraction (endAlpha), held at
     * either end outside that range.
     */
    public static int lerpAlpha(float startFraction, float endFraction, float fraction, int startAlpha, int endAlpha) {
        if (fraction < startFraction) {
            return startAlpha;
        }
        if (fraction > endFraction) {
            return endAlpha;
        }
        // Example: thresholds 0.2 and 0.6, fraction 0.4, alphas 0 to 255 give 0 + 255 * 0.5 =
        // 127.5, truncated to 127.
        return (int) (startAlpha + (endAlpha - startAlpha) * ((fraction - startFraction) / (endFraction - startFraction)));
    }
}
