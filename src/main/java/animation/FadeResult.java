/*
 * Holds three final fields set in the constructor. Nothing is checked, so alphas outside 0 to 255
 * pass through as given.
 */
package animation;

/**
 * The alphas a fade gives the outgoing and incoming views at one point of a transition, and
 * whether the incoming view is drawn on top.
 */
public final class FadeResult {
    public final int startAlpha;
    public final int endAlpha;
    public final boolean endOnTop;

    public FadeResult(int startAlpha, int endAlpha, boolean endOnTop) {
        this.startAlpha = startAlpha;
        this.endAlpha = endAlpha;
        this.endOnTop = endOnTop;
    }
}
