/*
 * Has a single method, so any fade style can be passed as a lambda.
 */
package animation;

/**
 * Gives the fade of a transition at a fraction between its start and end thresholds.
 */
public interface FadeEvaluator {
    FadeResult evaluate(float fraction, float start, float end);
}
