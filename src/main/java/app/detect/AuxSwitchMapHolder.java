/*
 * Declares an empty abstract type with no fields or methods.
 */
package app.detect;

public abstract class AuxSwitchMapHolder {}
