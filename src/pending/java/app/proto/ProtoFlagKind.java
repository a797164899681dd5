/*
 * Five constant instances of a protobuf interface. The class holds no state and declares no
 * equals, so the instances differ only by identity.
 */
package app.proto;

public final class ProtoFlagKind implements com.google.protobuf.lPt1 {
    public static final ProtoFlagKind CLASS_KIND = new ProtoFlagKind();
    public static final ProtoFlagKind CONST_KIND = new ProtoFlagKind();
    public static final ProtoFlagKind DEFAULT_KIND = new ProtoFlagKind();
    public static final ProtoFlagKind FINAL_KIND = new ProtoFlagKind();
    public static final ProtoFlagKind NATIVE_KIND = new ProtoFlagKind();
}
