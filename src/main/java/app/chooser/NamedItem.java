/*
 * Value holder for one chooser row; only enabled changes after construction.
 */
package app.chooser;

import android.content.pm.ApplicationInfo;

/**
 * One installed app in the chooser list: its application info, package name and shown label
 * (empty when it has none, which the sorter puts last).
 */
public final class NamedItem {
   public final ApplicationInfo info;
   public final String packageName;
   public final String label;
   /** False for an app the asking screen already uses: it is shown but can't be picked. */
   public boolean enabled = true;

   /**
    * Stores the three values as given, with no checks, so the label may be empty.
    */
   public NamedItem(ApplicationInfo info, String packageName, String label) {
      this.info = info;
      this.packageName = packageName;
      this.label = label;
   }
}
