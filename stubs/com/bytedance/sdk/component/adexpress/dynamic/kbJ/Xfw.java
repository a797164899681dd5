// Stand-in for the Pangle SDK, which is not served here: only the members the app calls.
package com.bytedance.sdk.component.adexpress.dynamic.kbJ;

public class Xfw {
    private String name;

    public Xfw oDV() { return this; }

    public String ZpL() { return name; }
}
