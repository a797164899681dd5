/*
 * Enum of bridge kinds whose toString returns a fixed lowercase label instead of the constant
 * name.
 */
package app.util;

public enum BridgeType {

    NATIVE("native"),

    JAVASCRIPT("javascript"),

    NONE("none");

    private final String owner;

    BridgeType(final String owner) {
        this.owner = owner;
    }

    @Override
    public final String toString() {
        return owner;
    }

}
