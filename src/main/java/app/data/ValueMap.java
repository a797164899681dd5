package app.data;

import java.util.HashMap;

/**
 * Named values collected for a report, keyed by name.
 */
public class ValueMap extends HashMap<String, Object> {
}
