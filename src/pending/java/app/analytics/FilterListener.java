/*
 * Passes analytics events whose name is in the filter's eventNames on to its forwarder. An
 * accepted name is replaced by zzir.zza's result when that is non-null, put under "events" in a
 * new Bundle and sent with the value 2; other events are dropped.
 */
package app.analytics;

import android.os.Bundle;

import com.google.android.gms.measurement.api.AppMeasurementSdk;
import com.google.android.gms.measurement.internal.zzir;
import com.google.common.collect.lpT9_2;

public final class FilterListener implements AppMeasurementSdk.OnEventListener {
   public final EventFilter filter;

   public FilterListener(EventFilter filter) {
      this.filter = filter;
   }

   @Override
   public final void onEvent(String origin, String name, Bundle params, long timestampInMillis) {
      EventFilter filter = this.filter;
      if(filter.eventNames.contains(name)) {
         Bundle bundle = new Bundle();
         // reads the excluded set; the value itself is not used here
         lpT9_2 excluded = ExcludedEvents.eventNames;
         String mappedName = zzir.zza(name);
         if(mappedName != null) {
            name = mappedName;
         }

         bundle.putString("events", name);
         filter.forwarder.super_(2, bundle);
      }

   }
}
