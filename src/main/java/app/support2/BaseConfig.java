/*
 * Declares an empty abstract type with no fields or methods.
 */
package app.support2;

public abstract class BaseConfig {}
