/*
 * Decides once, at construction, whether data collection is on: a stored preference wins, an
 * application meta-data entry comes next, and true is the default.
 */
package firebase.settings;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.os.Build;

public final class DataCollectionConfig
{
    public final Context context;
    public final boolean dataCollectionEnabled;

    public DataCollectionConfig(Context paramContext, String name)
    {
        Context localContext2 = paramContext;
        // From API 24 the preferences come from device-protected storage, so they can be read
        // before the user unlocks the device.
        if (Build.VERSION.SDK_INT >= 24)
        {
            localContext2 = ContextCompat.createDeviceProtectedStorageContext(paramContext);
        }
        context = localContext2;
        // There is one preferences file per name, appended to a fixed prefix, and mode 0 keeps the
        // file private to the app.
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.google.firebase.common.prefs:" + name, 0);
        boolean enabled = true;
        if (sharedPreferences.contains("firebase_data_collection_default_enabled"))
        {
            enabled = sharedPreferences.getBoolean("firebase_data_collection_default_enabled", true);
        }
        else
        {
            // A missing package, a null package manager, null application info or meta-data, or a
            // bundle without the key all keep the default of true.
            try
            {
                PackageManager packageManager = context.getPackageManager();
                if (packageManager != null)
                {
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 128);
                    if (applicationInfo != null)
                    {
                        BaseBundle metaData = applicationInfo.metaData;
                        if (metaData != null && metaData.containsKey("firebase_data_collection_default_enabled"))
                        {
                            enabled = applicationInfo.metaData.getBoolean("firebase_data_collection_default_enabled");
                        }
                    }
                }
            }
            catch (PackageManager.NameNotFoundException localNameNotFoundException1) {}
        }
        dataCollectionEnabled = enabled;
    }
}
