/*
 * A comparator that sorts Cronet providers so that the preferred one comes first.
 */
package org.chromium.net;

import java.util.Comparator;

public final class Prn implements Comparator {
   /** Orders the fallback provider last, the others by descending version. */
   @Override
   public final int compare(Object first, Object second) {
      CronetProvider firstProvider = (CronetProvider)first;
      CronetProvider secondProvider = (CronetProvider)second;
      boolean firstIsFallback = "Fallback-Cronet-Provider".equals(firstProvider.getName());
      int order;
      if (firstIsFallback) {
         order = 1;
      } else if ("Fallback-Cronet-Provider".equals(secondProvider.getName())) {
         order = -1;
      } else {
         // Negation flips the sign, so whichever provider compareVersions ranks higher sorts
         // earlier.
         order = -CronetEngine.Builder.compareVersions(firstProvider.getVersion(), secondProvider.getVersion());
      }

      return order;
   }
}
