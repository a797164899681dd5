/*
 * Names three screen shapes: round, square and rectangle.
 */
package app.chart.label;

public enum ScreenShape {
    round,
    square,
    rectangle
}
