/*
 * Holds the forwarder through which ForwardListener passes each accepted event along.
 */
package app.analytics;

import androidx.appcompat.app.cON_2;

public final class ScreenEvents {
   public cON_2 forwarder;
}
