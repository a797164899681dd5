/*
 * Builder subclass that hands its parent directly to the protobuf base class.
 */
package app.proto;

public final class ProtoMessageBuilderImpl extends com.google.protobuf.COn_2 {
    public ProtoMessageBuilderImpl(com.google.protobuf.cON_2 builderParent) {
        super(builderParent);
    }
}
