/*
 * Empty type that the component scope implements, so the application can cast its held component
 * to it.
 */
package app.di;

public interface ComponentRoot {
}
