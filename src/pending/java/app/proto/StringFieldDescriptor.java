/*
 * Holds a single static LPT2 made from two STRING constants and an empty string.
 */
package app.proto;

import com.google.protobuf.lPt8_2;

public abstract class StringFieldDescriptor {
    public static final com.google.protobuf.LPT2 STRING_DESCRIPTOR = new com.google.protobuf.LPT2(lPt8_2.STRING, lPt8_2.STRING, "");
}
