/*
 * Decides, for the notification app chips, whether to open the app chooser for the selected group
 * or to show the limit message. When excepted is set and count is at least 4, a message formatted
 * with 4 is looked up by name and shown. Otherwise the group at the adapter's mode index is read,
 * the fragment is prepared, and navigation starts with the group's id and the given ids.
 */
package app.filter.ui;

import app.watch.AppChooserNavAction;
import app.watch.StringDecoder;

import androidx.navigation.NavController;

import com.bumptech.glide.PRn;

import hu.selronia.tibowa.db.NotificationGroupEntity;

/** Runnable: shows the limit message, or else opens the app chooser of the selected group. */
public final class ImportRunnable implements Runnable {
    public final NotificationAppChips controller;
    /**
     * Example: excepted with count 3 navigates, with count 4 shows the message; when excepted is
     * false it always navigates.
     */
    public final boolean excepted;
    public final int count;
    public final String[] ids;
    public final NavController navController;

    public ImportRunnable(final NotificationAppChips controller,
                   final boolean excepted,
                   final int count,
                   final String[] ids,
                   final NavController navController) {
        super();
        this.controller = controller;
        this.excepted = excepted;
        this.count = count;
        this.ids = ids;
        this.navController = navController;
    }

    @Override
    public void run() {
        if (excepted && count >= 4) {
            try {
                // The string is resolved by name, and any failure here is swallowed, so nothing is
                // shown.
                final int stringId = controller.adapter.fragmentRef.get().getResources().getIdentifier(
                        StringDecoder.decodeString(2, new byte[]{}),
                        "string",
                        controller.adapter.fragmentRef.get().getContext().getPackageName());
                PRn.E(controller.adapter.fragmentRef.get().getView(),
                        controller.adapter.fragmentRef.get().getString(stringId, 4),
                        0).switch_();
            } catch (Exception ex) {
            }
        } else {
            final NotificationGroupEntity notificationGroup =
                    (NotificationGroupEntity) controller.adapter.items.get(controller.adapter.mode);
            final AppChooserNavAction action = new AppChooserNavAction(
                    String.valueOf(notificationGroup.getId()),
                    ids,
                    false);
            controller.adapter.fragmentRef.get().prepareForNavigation();
            navController.navigate(action);
        }
    }
}
