/*
 * Holds one shared compiled pattern: hex digits with colons (and dots after the first colon) match
 * IPv6 forms, and digits with dots alone match IPv4.
 */
package net;

import java.util.regex.Pattern;

/**
 * Patterns for telling literal IPv4 and IPv6 addresses apart from host names.
 */
public final class AddressPatterns {
    public static final Pattern ipAddressPattern = Pattern.compile("([0-9a-fA-F]*:[0-9a-fA-F:.]*)|([\\d.]+)");
}
