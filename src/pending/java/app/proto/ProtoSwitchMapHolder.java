/*
 * Holds a second table with the same contents as ProtoSwitchMap, mapping CoN_2 ordinals to case
 * numbers 1 through 7. It is sized by values(), so constants without an assignment stay 0. Each
 * constant is set in its own try, so a NoSuchFieldError for one missing constant leaves the others
 * in place.
 */
package app.proto;

public abstract class ProtoSwitchMapHolder {
    // Switch indices for the message method kinds
    public static final int[] $SwitchMap$com$google$protobuf$CoN_2 = new int[com.google.protobuf.CoN_2.values().length];

    static {
        try {
            $SwitchMap$com$google$protobuf$CoN_2[com.google.protobuf.CoN_2.NEW_MUTABLE_INSTANCE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            // NEW_BUILDER's ordinal maps to 2, so a switch over this table sends that constant to
            // the second case.
            $SwitchMap$com$google$protobuf$CoN_2[com.google.protobuf.CoN_2.NEW_BUILDER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$protobuf$CoN_2[com.google.protobuf.CoN_2.BUILD_MESSAGE_INFO.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$protobuf$CoN_2[com.google.protobuf.CoN_2.GET_DEFAULT_INSTANCE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$protobuf$CoN_2[com.google.protobuf.CoN_2.GET_PARSER.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$protobuf$CoN_2[com.google.protobuf.CoN_2.GET_MEMOIZED_IS_INITIALIZED.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$protobuf$CoN_2[com.google.protobuf.CoN_2.SET_MEMOIZED_IS_INITIALIZED.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
    }
}
