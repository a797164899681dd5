// Stand-in for the AppLovin MAX SDK, which is not served here: only the members the app calls (no ads are served through it).
package com.applovin.impl;

public class oj {
    public final String key;
    public final Object value;

    private oj(String key, Object value) { this.key = key; this.value = value; }

    public static oj a(String key, Object value) { return new oj(key, value); }
}
