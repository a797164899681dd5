/*
 * Two states: OFFLINE has ordinal 0 and ONLINE ordinal 1.
 */
package hu.selronia.tibowa.db;

public enum OnlineStatus {

    OFFLINE,
    ONLINE

}
