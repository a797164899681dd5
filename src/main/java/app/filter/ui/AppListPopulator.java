/*
 * Rebuilds the rows of one notification group's app list from the entries held by
 * NotificationAppChips, and is run as a Runnable. Each entry gets an inflated row. Its icon, label
 * and package name come from the PackageManager, and they are dimmed to the given alpha while the
 * group isn't monitoring. Its remove button gets an ActionClickListener carrying the holder, the
 * entry and its index. When the list exists but is empty, the empty hint is faded in instead.
 */
package app.filter.ui;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import app.bloodoxygen.ActionClickListener;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import hu.selronia.tibowa.db.NotificationGroup;
import hu.selronia.tibowa.db.NotificationGroupEntity;

import java.util.ArrayList;

/**
 * Fills the container with the apps of the group.
 */
public final class AppListPopulator implements Runnable {
    /**
     * Supplies the app entries, and through its adapter's fragment reference the Context used for
     * the PackageManager and the animation.
     */
    public final NotificationAppChips holder;
    public final LinearLayoutCompat container;
    public final NotificationGroupEntity group;
    /**
     * Applied to the icon, label and package name of every row while the group isn't monitoring;
     * monitoring groups get 1.0.
     */
    public final float alpha;
    public final Button emptyHint;

    public AppListPopulator(final NotificationAppChips holder,
                     final LinearLayoutCompat container,
                     final NotificationGroupEntity group,
                     final float alpha,
                     final Button emptyHint) {
        this.holder = holder;
        this.container = container;
        this.group = group;
        this.alpha = alpha;
        this.emptyHint = emptyHint;
    }

    @Override
    public void run() {
        // Clearing first lets the task run again after the list changes, rebuilding the rows
        // instead of appending duplicates.
        container.removeAllViews();
        ArrayList apps = holder.apps;
        // A null list leaves the container empty and also skips the empty-hint animation.
        if (apps != null) {
            int size = apps.size();
            for (int i = 0; i < size; i++) {
                NotificationGroup entry = (NotificationGroup) holder.apps.get(i);
                // Inflating with attachToRoot false applies the container's layout params but
                // returns the row itself, which is then added explicitly.
                View view = LayoutInflater.from(container.getContext()).inflate(2131558758, container, false);
                container.addView(view);
                AppCompatImageView iconView = (AppCompatImageView) view.findViewById(2131362985);
                MaterialTextView labelView = (MaterialTextView) view.findViewById(2131362987);
                MaterialTextView packageNameView = (MaterialTextView) view.findViewById(2131362988);
                MaterialButton removeButton = (MaterialButton) view.findViewById(2131363049);
                // Dim the rows while the group isn't monitored.
                if (group.isMonitoring()) {
                    iconView.setAlpha(1.0F);
                    labelView.setAlpha(1.0F);
                    packageNameView.setAlpha(1.0F);
                } else {
                    iconView.setAlpha(alpha);
                    labelView.setAlpha(alpha);
                    packageNameView.setAlpha(alpha);
                }
                try {
                    PackageManager packageManager = (holder.adapter.fragmentRef.get())
                            .getContext().getPackageManager();
                    // A failed lookup skips both the icon and the label and jumps to the outer
                    // catch, so those views keep whatever the inflated layout holds.
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(entry.packageName,
                            PackageManager.GET_META_DATA);
                    try {
                        // An icon that fails to load clears the image rather than abandoning the
                        // row.
                        iconView.setImageDrawable(applicationInfo.loadUnbadgedIcon(packageManager));
                    } catch (Exception e) {
                        iconView.setImageDrawable(null);
                    }
                    packageNameView.setText(applicationInfo.packageName);
                    CharSequence nonLocalizedLabel = applicationInfo.nonLocalizedLabel;
                    // Example: an app with nonLocalizedLabel "Foo" and labelRes 0 shows "Foo";
                    // with a labelRes set, the loadLabel result replaces it; if loadLabel throws,
                    // "Foo" (or the empty string) stays.
                    String label = nonLocalizedLabel != null ? nonLocalizedLabel.toString() : "";
                    if (applicationInfo.labelRes != 0) {
                        try {
                            label = applicationInfo.loadLabel(packageManager).toString();
                        } catch (Exception e) {
                        }
                    }
                    labelView.setText(label);
                } catch (Exception e) {
                    // The app isn't installed; show its package name only.
                    packageNameView.setText(entry.packageName);
                }
                // The index i is fixed when the rows are built, so later list changes need another
                // run to renumber the listeners.
                removeButton.setOnClickListener(new ActionClickListener(holder, entry, i));
            }
            // This only starts the animation; the hint's visibility isn't changed here.
            if (size == 0) {
                Animation animation = AnimationUtils.loadAnimation(holder.adapter.fragmentRef.get().getContext(),
                        hu.selronia.tibowa.R.anim.fade_in);
                emptyHint.startAnimation(animation);
            }
        }
    }
}
