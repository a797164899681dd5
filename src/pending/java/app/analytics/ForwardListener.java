/*
 * Forwards analytics events that carry an origin and are not in ExcludedEvents, wrapping name,
 * timestamp and the original params in a new Bundle sent to the forwarder with the value 3.
 */
package app.analytics;

import android.os.Bundle;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

public final class ForwardListener implements AppMeasurementSdk.OnEventListener {
   public final ScreenEvents forwarder;

   public ForwardListener(ScreenEvents forwarder) {
      this.forwarder = forwarder;
   }

   @Override
   public final void onEvent(String origin, String name, Bundle params, long timestampInMillis) {
      // Events with a null origin are dropped.
      if(origin != null) {
         if(ExcludedEvents.eventNames.contains(name)) {
            return;
         }

         Bundle bundle = new Bundle();
         bundle.putString("name", name);
         bundle.putLong("timestampInMillis", timestampInMillis);
         bundle.putBundle("params", params);
         this.forwarder.forwarder.super_(3, bundle);
      }

   }
}
