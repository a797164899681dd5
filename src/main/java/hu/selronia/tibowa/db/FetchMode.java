/*
 * Three fetch mode constants, with ordinals AUTO 0, ALL 1 and LATEST 2.
 */
package hu.selronia.tibowa.db;

public enum FetchMode {
    AUTO,
    ALL,
    LATEST
}
