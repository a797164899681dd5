/*
 * Nine colour styles; DYNAMIC_COLOR is declared first and so has ordinal 0.
 */
package app.support;

public enum ThemeStyle {
    DYNAMIC_COLOR,
    BEIGE_TEAL,
    BLUE_GRAY_TEAL,
    GREEN_CYAN,
    TEAL,
    TEAL_BLUE,
    LIGHT_BLUE,
    BLUE,
    BURGUNDY
}
