/*
 * Holds a generated raw resource id constant, and neither class can be instantiated.
 */
package org.chromium.net;

public final class R_2 {
   private R_2() {
   }

   public static final class raw {
      public static final int keep_cronet_api = 2131951622;

      private raw() {
      }
   }
}
