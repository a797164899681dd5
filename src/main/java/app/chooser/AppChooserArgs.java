/*
 * Parses the chooser screen's arguments from a Bundle into a map keyed by argument name and reads
 * them back through typed getters. fromBundle must run first: it defaults label and throws for any
 * of the other three keys that is missing, so every getter finds its key. equals, hashCode and
 * toString walk the four keys in one fixed order.
 */
package app.chooser;

import android.os.Bundle;

import java.util.Arrays;
import java.util.HashMap;

public final class AppChooserArgs {
   /**
    * Holds Integer, String, String[] and Boolean values; the getters cast and unbox them, so label
    * and filter_launchable must be present.
    */
   public final HashMap values = new HashMap();

   public static AppChooserArgs fromBundle(Bundle bundle) {
      AppChooserArgs args = new AppChooserArgs();
      // Set before any read so the Bundle unpacks its contents with this class's loader.
      bundle.setClassLoader(AppChooserArgs.class.getClassLoader());
      if(bundle.containsKey("label")) {
         args.values.put("label", Integer.valueOf(bundle.getInt("label")));
      } else {
         // label is the only optional key and falls back to this default.
         args.values.put("label", Integer.valueOf(2132017330));
      }

      if(bundle.containsKey("primary_key")) {
         // A present key with a null value is stored as null; equals, hashCode and toString all
         // accept a null primary key.
         args.values.put("primary_key", bundle.getString("primary_key"));
      } else {
         // Keys are checked in order, so the first missing one is the one reported.
         throw new IllegalArgumentException("Required argument \"primary_key\" is missing and does not have an android:defaultValue");
      }
      if(bundle.containsKey("package_names")) {
         args.values.put("package_names", bundle.getStringArray("package_names"));
      } else {
         throw new IllegalArgumentException("Required argument \"package_names\" is missing and does not have an android:defaultValue");
      }
      if(bundle.containsKey("filter_launchable")) {
         args.values.put("filter_launchable", Boolean.valueOf(bundle.getBoolean("filter_launchable")));
         return args;
      } else {
         throw new IllegalArgumentException("Required argument \"filter_launchable\" is missing and does not have an android:defaultValue");
      }
   }

   public final boolean getFilterLaunchable() {
      return ((Boolean)this.values.get("filter_launchable")).booleanValue();
   }

   public final int getLabel() {
      return ((Integer)this.values.get("label")).intValue();
   }

   @Override
   public final boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(other != null) {
         if(this.getClass() != other.getClass()) {
            return false;
         } else {
            AppChooserArgs that = (AppChooserArgs)other;
            // Each key is compared for presence first, then for value, stopping at the first
            // difference.
            if(this.values.containsKey("label") != that.values.containsKey("label")) {
               return false;
            } else if(this.getLabel() != that.getLabel()) {
               return false;
            } else if(this.values.containsKey("primary_key") != that.values.containsKey("primary_key")) {
               return false;
            } else if(this.getPrimaryKey() != null?!this.getPrimaryKey().equals(that.getPrimaryKey()):that.getPrimaryKey() != null) {
               return false;
            } else if(this.values.containsKey("package_names") != that.values.containsKey("package_names")) {
               return false;
            } else if(this.getPackageNames() != null?!this.getPackageNames().equals(that.getPackageNames()):that.getPackageNames() != null) {
               return false;
            } else if(this.values.containsKey("filter_launchable") != that.values.containsKey("filter_launchable")) {
               return false;
            } else {
               return this.getFilterLaunchable() == that.getFilterLaunchable();
            }
         }
      } else {
         return false;
      }
   }

   public final String[] getPackageNames() {
      return (String[])this.values.get("package_names");
   }

   @Override
   public final int hashCode() {
      // Worked example: label 5, primary key null, package names null, filterLaunchable true gives
      // (5+31)*31+0 = 1116, then (0+1116*31)*31 = 1072476, plus 1 = 1072477.
      int result = this.getLabel();
      int primaryKeyHash = this.getPrimaryKey() != null ? this.getPrimaryKey().hashCode() : 0;
      result = (result + 31) * 31 + primaryKeyHash;
      result = (Arrays.hashCode(this.getPackageNames()) + (result * 31)) * 31;
      byte filterLaunchable;
      if(this.getFilterLaunchable()) {
         filterLaunchable = 1;
      } else {
         filterLaunchable = 0;
      }

      return result + filterLaunchable;
   }

   public final String getPrimaryKey() {
      return (String)this.values.get("primary_key");
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("AppChooserFragmentArgs{label=");
      builder.append(this.getLabel());
      builder.append(", primaryKey=");
      builder.append(this.getPrimaryKey());
      builder.append(", packageNames=");
      builder.append(this.getPackageNames());
      builder.append(", filterLaunchable=");
      builder.append(this.getFilterLaunchable());
      builder.append("}");
      return builder.toString();
   }
}
