/*
 * Holds the two navigation arguments, fileName and assetName, read out of a Bundle into a
 * string-keyed map. fromBundle always stores both keys, with null for any key the bundle lacks, so
 * the getters return null rather than fail for missing arguments. equals and hashCode are based on
 * the two values, so two instances built from bundles with the same strings are equal and hash
 * alike.
 */
package hu.selronia.tibowa.ui.watch_face;

import android.os.Bundle;

import java.util.HashMap;

public final class WatchFaceEditArgs {
    public final HashMap values = new HashMap();

    public static WatchFaceEditArgs fromBundle(Bundle bundle) {
        WatchFaceEditArgs __result = new WatchFaceEditArgs();
        // The loader is set before any value is read, so unparcelling the bundle uses this app's
        // class loader.
        bundle.setClassLoader(WatchFaceEditArgs.class.getClassLoader());
        if(bundle.containsKey("fileName")) {
            String fileName;
            fileName = bundle.getString("fileName");
            __result.values.put("fileName", fileName);
        } else {
            // An absent argument is still stored under its key, with a null value.
            __result.values.put("fileName", null);
        }

        if(bundle.containsKey("assetName")) {
            String assetName;
            assetName = bundle.getString("assetName");
            __result.values.put("assetName", assetName);
        } else {
            __result.values.put("assetName", null);
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    public String getFileName() {
        return (String) this.values.get("fileName");
    }

    @SuppressWarnings("unchecked")
    public String getAssetName() {
        return (String) this.values.get("assetName");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else {
            if (object == null || getClass() != object.getClass()) {
                return false;
            } else {
                WatchFaceEditArgs that = (WatchFaceEditArgs) object;
                // Key presence is compared before the values, so an explicit null and a missing
                // key count as different; for instances built by fromBundle both keys are always
                // present.
                if (this.values.containsKey("fileName") != that.values.containsKey("fileName")) {
                    return false;
                }

                if (getFileName() != null ? !getFileName().equals(that.getFileName()) : that.getFileName() != null) {
                    return false;
                }

                if (this.values.containsKey("assetName") != that.values.containsKey("assetName")) {
                    return false;
                }

                if (getAssetName() != null ? !getAssetName().equals(that.getAssetName()) : that.getAssetName() != null) {
                    return false;
                }

                return true;
            }

        }
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Hash is 31-based, with a null value contributing 0; with both values null the result is
        // 31 * (31 * 1 + 0) + 0 = 961.
        result = 31 * result + (getFileName() != null ? getFileName().hashCode() : 0);
        result = 31 * result + (getAssetName() != null ? getAssetName().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "WatchFaceEditMainFragmentArgs{fileName=" + this.getFileName() + ", assetName=" + this.getAssetName() + "}";
    }

}
