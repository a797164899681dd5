/*
 * Read access to optional entry, value and item parts, each paired with a has-check.
 */
package app.proto;

public interface ProtoMessageInfo {
    boolean hasEntry();

    boolean hasValue();

    ProtoEntry getEntry();

    boolean hasItem();

    ProtoValue getValue();

    ProtoItem getItem();
}
