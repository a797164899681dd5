/*
 * Process-wide logger that writes formatted messages under the FirebasePerformance tag only while
 * enabled is true. getInstance creates the single instance lazily, and its constructor attaches
 * the shared TypedFactory, creating that too on first use.
 */
package app.factory;

import android.util.Log;

import java.util.Locale;

public final class PerfLogger {
   /**
    * volatile so the double-checked locking in getInstance publishes a fully built instance to
    * other threads.
    */
   public static volatile PerfLogger instance;
   /**
    * Starts false, so every logging method returns without output until something sets it.
    */
   public boolean enabled = false;
   public final TypedFactory sink;

   public PerfLogger() {
      TypedFactory shared;
      // Locking on the TypedFactory class keeps two callers from each creating a shared instance.
      synchronized(TypedFactory.class) {
         if(TypedFactory.sharedInstance == null) {
            TypedFactory.sharedInstance = new TypedFactory(0);
         }

         shared = TypedFactory.sharedInstance;
      }

      this.sink = shared;
   }

   public static PerfLogger getInstance() {
      if(instance == null) {
         synchronized(PerfLogger.class) {
            if(instance == null) {
               instance = new PerfLogger();
            }
         }
      }

      return instance;
   }

   public final void trace() {
      if(this.enabled) {
      }

   }

   public final void debug(String format, Object... args) {
      if(this.enabled) {
         Locale locale = Locale.ENGLISH;
         String.format(locale, format, args);
      }

   }

   public final void error(String format, Object... args) {
      if(this.enabled) {
         // Locale.ENGLISH keeps number formatting the same whatever the device locale.
         Locale locale = Locale.ENGLISH;
         String message = String.format(locale, format, args);
         Log.e("FirebasePerformance", message);
      }

   }

   public final void info(String format, Object... args) {
      if(this.enabled) {
         Locale locale = Locale.ENGLISH;
         String message = String.format(locale, format, args);
         Log.i("FirebasePerformance", message);
      }

   }

   public final void warn(String message) {
      if(this.enabled) {
         Log.w("FirebasePerformance", message);
      }

   }

   public final void warnFormatted(String format, Object... args) {
      if(this.enabled) {
         Locale locale = Locale.ENGLISH;
         String message = String.format(locale, format, args);
         Log.w("FirebasePerformance", message);
      }

   }
}
