/*
 * Builder subclass that passes its parent straight to the protobuf base class.
 */
package app.proto;

public final class ProtoMessageBuilder extends com.google.protobuf.COn_2 {
    public ProtoMessageBuilder(com.google.protobuf.cON_2 builderParent) {
        super(builderParent);
    }
}
