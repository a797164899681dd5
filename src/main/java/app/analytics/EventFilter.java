/*
 * Holds the forwarder and the set of event names that FilterListener passes on.
 */
package app.analytics;

import androidx.appcompat.app.cON_2;

import java.util.HashSet;

public final class EventFilter {
   public cON_2 forwarder;
   public HashSet eventNames;
}
