/*
 * Runs one deferred job picked by an integer kind, reading an owner object and three data slots
 * whose types differ per kind. Several kinds write through Room DAOs, wrapping batch inserts in
 * explicit transactions, and then post a follow-up to the executor held in a database class's
 * mainThread field. Other kinds refresh a fragment's views directly, such as a battery chart or a
 * purchase screen, and kind 3 builds a notification from a fragment's inputs and queues it to
 * MiBandIntentService. Kinds 7 to 12 only unpack their slots into static calls, kind 5 reaches a
 * private WorkManager method by reflection, and kind 13 and the default build an action prompt.
 */
package app.tasks;

import app.watch.PreferenceStore;



import app.ads.PurchaseResultHandler;

import app.alarm.ActionClickListener;

import app.ui.BatteryHistoryAdapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.ads.BillingBaseActivity;
import androidx.appcompat.widget.nUL;
import androidx.appcompat.widget.nul_2;
import androidx.room.RoomDatabase;
import androidx.work.Configuration;
import androidx.work.impl.Schedulers;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.model.WorkGenerationalId;


import com.android.billingclient.api.AUx_2;
import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinAdViewDisplayErrorCode;
import com.applovin.adview.AppLovinAdViewEventListener;
import com.applovin.adview.AppLovinFullscreenAdViewObserver;
import com.applovin.impl.adview.a_2;
import com.applovin.impl.b5;
import com.applovin.impl.bc;
import com.applovin.impl.ob;
import com.applovin.impl.sdk.k_2;
import com.applovin.impl.sdk.o_2;
import com.applovin.impl.sdk.utils.ImageViewUtils;
import com.applovin.impl.v_2;
import com.applovin.sdk.AppLovinAd;

import hu.selronia.tibowa.AndroidNotificationListenerService;
import hu.selronia.tibowa.MiBandIntentService;
import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.db.HealthDao;
import hu.selronia.tibowa.db.NotificationGroup;
import hu.selronia.tibowa.db.NotificationCorrection;
import hu.selronia.tibowa.db.NotificationDatabase;
import hu.selronia.tibowa.db.BatteryEntity;
import hu.selronia.tibowa.db.NotificationDao;
import hu.selronia.tibowa.db.MultiEntityInsertionAdapter;
import hu.selronia.tibowa.db.SleepEntity;
import hu.selronia.tibowa.db.WorkoutEntity;
import hu.selronia.tibowa.db.NotificationGroupEntity;
import hu.selronia.tibowa.db.ActivityEntity;
import hu.selronia.tibowa.ui.main.BatteryDetailsChartsView;
import hu.selronia.tibowa.ui.main.BatteryDetailsFragment;
import hu.selronia.tibowa.ui.notifications.NotificationEditFragment;
import hu.selronia.tibowa.ui.notifications.NotificationEditPlayDialogFragment;
import hu.selronia.tibowa.ui.purchase.PurchaseFragment;

import app.executor.DatabaseExecutor;
import app.filter.ui.BackgroundTask;
import app.stats.RefreshClickListener;
import app.di.ServiceLocator;
import app.runner.RunnableDispatcher;
import app.watch.AlertType;
import app.watch.AppComponent;
import app.sleep.chart.RecordsFragment;
import app.sleep.chart.SleepDailyAdapter;
import app.sleep.chart.UiUpdateRunnable;
import app.workout.WorkoutDailyAdapter;
import app.workout.ChartListFragment;
import app.ui.ActionSelector;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;


/**
 * A slot's type is fixed per kind only by the casts in run(), so a value of the wrong type is not
 * caught at construction; it fails with ClassCastException when run() reaches that cast.
 */
public final class DispatchTask implements Runnable {
    /**
     * Kinds 0 through 15 have their own cases; any other value, including a negative one, takes
     * the default workout-prompt branch.
     */
    public final int kind;
    /**
     * For most kinds this is the object the work belongs to (adapter, fragment, handler, listener
     * or database); in kind 5 it carries the work list instead.
     */
    public final Object owner;
    public final Object data1;
    public final Object data2;
    public final Object data3;

    /**
     * Note the argument order: kind comes last, after the owner and the three slots.
     */
    public DispatchTask(Object owner, Object data1, Object data2, Object data3, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.data1 = data1;
        this.data2 = data2;
        this.data3 = data3;
    }

    @Override
    public final void run() {
        // Stays null unless kind 3 finds a stored notification for the group; buildDisplayText
        // receives it either way.
        NotificationGroup iconEntity = null;
        Object data1 = this.data1;
        Object data3 = this.data3;
        Object data2 = this.data2;
        Object owner = this.owner;
        switch (kind) {
            case 0: {
                // Body (DataTransport's scheduler step) moved to DispatchTaskLibraryRoles.java.
                return;
            }
            case 1: {
                // The adapter holds the fragment through a Reference, which can be cleared; the
                // chain of checks skips the whole update when the reference, the fragment, its
                // binding or its chart view is missing.
                BatteryHistoryAdapter adapter = (BatteryHistoryAdapter) owner;
                Reference fragmentRef = adapter.fragmentRef;
                if (fragmentRef != null
                        && fragmentRef.get() != null
                        && ((BatteryDetailsFragment) adapter.fragmentRef.get()).binding != null
                        && ((BatteryDetailsFragment) adapter.fragmentRef.get()).binding.chartsView
                        != null) {
                    BatteryDetailsChartsView chartView =
                            ((BatteryDetailsFragment) adapter.fragmentRef.get())
                                    .binding.chartsView;
                    // The chart view keeps the range records in its own fields, and the locals
                    // keep the same records for the title set below.
                    BatteryEntity startRecord =
                            chartView.startRecord = (BatteryEntity) data1;
                    BatteryEntity endRecord =
                            chartView.endRecord = (BatteryEntity) data2;
                    List points = chartView.points;
                    // Empties the list the view held before it is replaced by the one from data3;
                    // a null old list is skipped.
                    if (points != null) {
                        points.clear();
                    }
                    chartView.points = (List) data3;
                    // invalidate() schedules a redraw with the new range and points; the title
                    // then shows the span from the start record's time to the end record's time,
                    // formatted by DateUtils with the flag value passed as is.
                    chartView.invalidate();
                    ((BatteryDetailsFragment) adapter.fragmentRef.get())
                            .binding.titleText
                            .setText(
                                    DateUtils.formatDateRange(
                                            ((BatteryDetailsFragment) adapter.fragmentRef.get())
                                                    .getContext(),
                                            startRecord.time,
                                            endRecord.time,
                                            524307));
                }
                return;
            }
            case 2: {
                NotificationEditFragment fragment = (NotificationEditFragment) owner;
                // getClass() only makes a null owner fail at once with NullPointerException; its
                // result is unused.
                fragment.getClass();
                NotificationDatabase database = (NotificationDatabase) data1;
                // Both queries use the group id held in the view model and run on whatever thread
                // runs this task; their results go to BackgroundTask, together with the edited
                // group from data2 and the edited corrections from data3, posted to the
                // notification database's mainThread executor.
                NotificationGroupEntity existingGroup =
                        database.getNotificationDao()
                                .getGroup((Long) fragment.viewModel.groupId.getValue());
                ArrayList existingCorrections =
                        database.getNotificationDao()
                                .getCorrectionsByGroup(
                                        (Long) fragment.viewModel.groupId.getValue());
                ((DatabaseExecutor)
                                NotificationDatabase.notificationExecutors.mainThread)
                        .execute(
                                new BackgroundTask(
                                        fragment,
                                        (NotificationGroupEntity) data2,
                                        existingGroup,
                                        (List) data3,
                                        existingCorrections,
                                        0));
                return;
            }
            case 3: {
                NotificationEditPlayDialogFragment fragment =
                        (NotificationEditPlayDialogFragment) owner;
                fragment.getClass();
                NotificationGroupEntity group = (NotificationGroupEntity) data1;
                long groupId = group.getId();
                NotificationDatabase database =
                        (NotificationDatabase) data2;
                // The lookup runs only for a group id of zero or more; with a negative id, or an
                // empty result, iconEntity stays null.
                if (groupId >= 0) {
                    ArrayList existingNotifications =
                            database.getNotificationDao()
                                    .getNotificationsByGroup(group.getId());
                    if (!existingNotifications.isEmpty()) {
                        iconEntity = (NotificationGroup) existingNotifications.get(0);
                    }
                }
                String title = fragment.titleInput.getText().toString();
                String content = fragment.contentInput.getText().toString();
                // The text to send holds the title only when the group takes titles, then the
                // marker plus the content when it takes content or big content. Example: title
                // "Hi", content "Yo" with only content on gives "@%TEXT_SEPARATOR%@Yo", which the
                // later split turns into an empty first part and "Yo" as the second.
                String paramTest =
                        new StringBuilder()
                                .append(group.isTextTitle() ? title : "")
                                .append(
                                        group.isTextContent() || group.isTextBigContent()
                                                ? "@%TEXT_SEPARATOR%@" + content
                                                : "")
                                .toString();
                // The filter text always joins title and content, whatever the group's text flags,
                // and every whitespace run, newlines included, becomes one space. Example: "Hi"
                // and "a\n\nb" give "Hi@%TEXT_SEPARATOR%@a b".
                String filterTest =
                        (title + "@%TEXT_SEPARATOR%@" + content)
                                .replaceAll("\\s+", " ")
                                .trim();

                // Both branches first turn each space, tab, vertical tab, form feed and carriage
                // return into one space, keeping newlines. Here only runs of two or more newlines
                // become the separator and single newlines stay: content "a\nb\n\nc" with
                // separator " | " becomes "a\nb | c".
                if (fragment.settings.isCollapseNewlines()) {
                    paramTest =
                            paramTest
                                    .replaceAll("[ \\t\\x0B\\f\\r]", " ")
                                    .replaceAll(
                                            "\\n{2,}", fragment.settings.getSeparator())
                                    .trim();
                } else {
                    // In this branch blank-line runs first shrink to one newline and then every
                    // newline becomes the separator, so "a\nb\n\nc" becomes "a | b | c".
                    paramTest =
                            paramTest
                                    .replaceAll("[ \\t\\x0B\\f\\r]", " ")
                                    .replaceAll("\\n{2,}", "\n")
                                    .replaceAll("\\n", fragment.settings.getSeparator())
                                    .trim();
                }

                // When the group's filter rejects the combined text, nothing is sent and the
                // fragment gets no follow-up.
                if (AndroidNotificationListenerService.isFilterMatch(group, filterTest)) {
                    // Corrections from data3 are applied to the formatted text before it is split
                    // at the marker into title and content parts.
                    paramTest =
                            AndroidNotificationListenerService.applyCorrections(
                                    paramTest, group, (List) data3);
                    // The list receives exactly one display string, built from the parts, the
                    // settings, the group and the optional icon entity.
                    ArrayList text = new ArrayList();
                    String[] parts = paramTest.split("@%TEXT_SEPARATOR%@");
                    text.add(
                            AndroidNotificationListenerService.buildDisplayText(
                                    fragment.getContext(),
                                    fragment.settings,
                                    parts,
                                    group,
                                    iconEntity));

                    Context context = fragment.getContext();
                    Intent intent = new Intent(context, MiBandIntentService.class);

                    // AlertType.valueOf throws IllegalArgumentException when the group's alert
                    // string is not a constant name, which stops this case before the intent is
                    // queued.
                    intent.setAction(AlertType.valueOf(group.getAlert()).name());
                    if (!text.isEmpty()) {
                        intent.putExtra(
                                "hu.selronia.tibowa.extra.TEXT_ARRAY",
                                (String[]) text.toArray(new String[0]));
                    }
                    intent.putExtra("hu.selronia.tibowa.extra.NOTIFICATION_COUNTER", 1);
                    // The group can go into the intent only as one of the object types
                    // Intent.putExtra accepts, such as Parcelable or Serializable.
                    intent.putExtra("hu.selronia.tibowa.extra.NOTIFICATION_GROUP_ENTRY", group);
                    MiBandIntentService.enqueue(fragment.getContext(), intent);
                    // database.getClass() only forces a NullPointerException for a null database
                    // slot; after queueing, the fragment gets a RunnableDispatcher with the value
                    // 25 on the notification database's mainThread executor.
                    database.getClass();
                    ((DatabaseExecutor) NotificationDatabase.notificationExecutors.mainThread)
                            .execute(new RunnableDispatcher(fragment, 25));
                }
                return;
            }
            case 4: {
                // The group is inserted first, then its notification groups and its corrections; a
                // null or empty list is skipped, so no empty transaction is opened.
                NotificationDatabase database = (NotificationDatabase) owner;
                database.getNotificationDao()
                        .insertGroup((NotificationGroupEntity) data1);
                List groups = (List) data2;
                if (groups != null && !groups.isEmpty()) {
                    NotificationDao dao = database.getNotificationDao();
                    // toArray into a NotificationGroup array throws ArrayStoreException if any
                    // element of the list has another type.
                    NotificationGroup[] groupArray =
                            (NotificationGroup[]) groups.toArray(new NotificationGroup[0]);
                    // endTransaction runs in finally, and when insert throws,
                    // setTransactionSuccessful is never reached, so Room rolls the batch back and
                    // it is written whole or not at all.
                    RoomDatabase roomDatabase = (RoomDatabase) dao.database;
                    roomDatabase.assertNotSuspendingTransaction();
                    roomDatabase.beginTransaction();
                    try {
                        ((MultiEntityInsertionAdapter) dao.notificationInsertionAdapter)
                                .insert(groupArray);
                        roomDatabase.setTransactionSuccessful();
                    } finally {
                        roomDatabase.endTransaction();
                    }
                }
                // Corrections get their own transaction, so a failure here leaves the group and
                // notification groups already committed above.
                List corrections = (List) data3;
                if (corrections != null && !corrections.isEmpty()) {
                    NotificationDao dao = database.getNotificationDao();
                    NotificationCorrection[] correctionArray =
                            (NotificationCorrection[])
                                    corrections.toArray(new NotificationCorrection[0]);
                    RoomDatabase roomDatabase = (RoomDatabase) dao.database;
                    roomDatabase.assertNotSuspendingTransaction();
                    roomDatabase.beginTransaction();
                    try {
                        ((MultiEntityInsertionAdapter) dao.correctionInsertionAdapter)
                                .insert(correctionArray);
                        roomDatabase.setTransactionSuccessful();
                    } finally {
                        roomDatabase.endTransaction();
                    }
                }
                return;
            }
            case 5: {
                Configuration configuration = (Configuration) data2;
                WorkDatabase database =
                        (WorkDatabase) data3;
                // Values are forwarded as list, id, configuration, database, whatever slots they
                // arrived in.
                // WorkManager's rescheduling step (Schedulers' private lambda), so reflection.
                try {
                    // The method is looked up by its exact name and parameter types on every run;
                    // if WorkManager declares it differently, getDeclaredMethod throws
                    // NoSuchMethodException, which is wrapped below.
                    java.lang.reflect.Method step = Schedulers.class.getDeclaredMethod("lambda$registerRescheduling$0",
                            List.class, WorkGenerationalId.class, Configuration.class, WorkDatabase.class);
                    // setAccessible is required because the target is private; it is static, so
                    // invoke gets null as its receiver.
                    step.setAccessible(true);
                    step.invoke(null, (List) owner, (WorkGenerationalId) data1, configuration, database);
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(e);
                }
                return;
            }
            case 6: {
                PurchaseResultHandler handler = (PurchaseResultHandler) owner;
                // getClass() only forces a NullPointerException for a null handler.
                handler.getClass();
                PurchaseFragment fragment = (PurchaseFragment) data1;
                // The progress indicator and description start hidden; the description is shown
                // again on every path except a success code with a non-null purchase list.
                fragment.binding.progressIndicator.setVisibility(View.GONE);
                fragment.binding.descriptionText.setVisibility(View.GONE);
                int responseCode =
                        ((com.android.billingclient.api.pRN) data2).catch_;
                // Counts entries whose final_ equals DECODED_SECONDARY, including those whose
                // const_ matches none of the three cards or that arrive while binding is null.
                // Example: three entries, two of them matching, store 2.
                int itemsToProcess = 0;
                if (responseCode == 0) {
                    List purchases = (List) data3;
                    if (purchases != null) {
                        // The name field is shown, prefilled from the preferences value under
                        // DECODED_PRIMARY (null when absent), and given its listeners only when
                        // noHackAppDetected is set.
                        if (fragment.noHackAppDetected) {
                            fragment.binding.contentLayout.setVisibility(View.VISIBLE);
                            fragment.binding.nameLayout.setVisibility(View.VISIBLE);
                            fragment.binding.nameInput.setText(
                                    fragment.getPreferences().getString(PurchaseFragment.DECODED_PRIMARY, null));
                            fragment.binding.nameInput.addTextChangedListener(
                                    new nul_2(fragment, 1));
                            fragment.binding.nameInput.setOnEditorActionListener(
                                    new nUL(fragment, 1));
                        }
                        for (AUx_2 purchase :
                                (List<AUx_2>) purchases) {
                            // Entries whose final_ differs are skipped and not counted; for a
                            // matching entry, const_ picks one of three cards, which is shown with
                            // the entry's public_ as its title and return_ as its price text.
                            if (purchase.final_.equals(
                                    PurchaseFragment.DECODED_SECONDARY)) {
                                if (fragment.binding != null) {
                                    String firstDecoded =
                                            PurchaseFragment.BASE64_PRIMARY;
                                    String sku = purchase.const_;
                                    boolean isFirst = sku.equals(firstDecoded);
                                    String priceText = purchase.return_;
                                    String label = purchase.public_;
                                    if (isFirst) {
                                        fragment.binding.previewCard.setVisibility(View.VISIBLE);
                                        fragment.binding.row2Title.setText(label);
                                        fragment.binding.priceText.setText(priceText);
                                        // When the card's type flag in BillingBaseActivity is set,
                                        // the card shows its icon instead of the button row;
                                        // otherwise the button keeps the purchase as its tag,
                                        // sends clicks to the fragment, and the chip shows string
                                        // 2132017988 formatted with purchase.catch_().catch_.
                                        if (BillingBaseActivity.typeOneActive) {
                                            fragment.binding.tagFlow.setVisibility(View.GONE);
                                            fragment.binding.iconImage.setVisibility(View.VISIBLE);
                                        } else {
                                            fragment.binding.actionButton.setTag(purchase);
                                            fragment.binding.actionButton
                                                    .setOnClickListener(fragment);
                                            fragment.binding.tagFlow.setVisibility(View.VISIBLE);
                                            fragment.binding.tagChip.setText(
                                                    fragment.getString(
                                                            2132017988,
                                                            purchase.catch_().catch_));
                                        }
                                    } else if (sku.equals(PurchaseFragment.BASE64_SECONDARY)) {
                                        fragment.binding.cardSecond.setVisibility(View.VISIBLE);
                                        fragment.binding.row3Title.setText(label);
                                        fragment.binding.row2Subtitle.setText(priceText);
                                        // Same rules as the first card, keyed on typeTwoActive.
                                        if (BillingBaseActivity.typeTwoActive) {
                                            fragment.binding.row2Flow.setVisibility(View.GONE);
                                            fragment.binding.row2Icon.setVisibility(View.VISIBLE);
                                        } else {
                                            fragment.binding.row2Button.setTag(purchase);
                                            fragment.binding.row2Button
                                                    .setOnClickListener(fragment);
                                            fragment.binding.row2Flow.setVisibility(View.VISIBLE);
                                            fragment.binding.row2Chip.setText(
                                                    fragment.getString(
                                                            2132017988,
                                                            purchase.catch_().catch_));
                                        }
                                    } else if (sku.equals(PurchaseFragment.BASE64_TERTIARY)) {
                                        fragment.binding.cardThird.setVisibility(View.VISIBLE);
                                        fragment.binding.row3Text.setText(label);
                                        fragment.binding.row3Subtitle.setText(priceText);
                                        // Same rules again, keyed on typeThreeActive.
                                        if (BillingBaseActivity.typeThreeActive) {
                                            fragment.binding.row3Flow.setVisibility(View.GONE);
                                            fragment.binding.row3Icon.setVisibility(View.VISIBLE);
                                        } else {
                                            fragment.binding.row3Button.setTag(purchase);
                                            fragment.binding.row3Button
                                                    .setOnClickListener(fragment);
                                            fragment.binding.row3Flow.setVisibility(View.VISIBLE);
                                            fragment.binding.row3Chip.setText(
                                                    fragment.getString(
                                                            2132017988,
                                                            purchase.catch_().catch_));
                                        }
                                    }
                                }
                                itemsToProcess++;
                            }
                        }
                        // After a successful query the check box is locked checked when any of the
                        // three type flags is set, and left unchecked and editable when none is.
                        fragment.binding.favoriteCheckBox.setVisibility(View.VISIBLE);
                        if (BillingBaseActivity.typeOneActive
                                || BillingBaseActivity.typeTwoActive
                                || BillingBaseActivity.typeThreeActive) {
                            fragment.binding.favoriteCheckBox.setChecked(true);
                            fragment.binding.favoriteCheckBox.setEnabled(false);
                        } else {
                            fragment.binding.favoriteCheckBox.setChecked(false);
                            fragment.binding.favoriteCheckBox.setEnabled(true);
                        }
                        // Stores the count of matching entries in the ad config under
                        // productCountKey.
                        fragment.getAdConfig().putInt(PreferenceStore.productCountKey, itemsToProcess);
                        return;
                    }
                }
                // Code 12 also shows the description, then posts a retry after 1200 ms to the view
                // of the fragment that handler.viewRef holds, not to data1's fragment, so that
                // reference must still hold a fragment with a view.
                if (responseCode == 12) {
                    fragment.binding.descriptionText.setVisibility(View.VISIBLE);
                    // retry the query after a short delay
                    ((PurchaseFragment) handler.viewRef.get())
                            .getView()
                            .postDelayed(
                                    new androidx.activity.coN_2(
                                            handler, 10),
                                    1200L);
                    return;
                }
                // Any other code, or a success code with a null purchase list, ends with only the
                // description visible.
                fragment.binding.descriptionText.setVisibility(View.VISIBLE);
                return;
            }
            case 7: {
                // Kinds 7 to 12 only cast owner and the three slots to one static method's
                // parameter types and call it; owner always goes first and data1 second, except in
                // kind 9.
                Activity activity = (Activity) data2;
                String placement = (String) data3;
                b5.catch_(
                        (b5) owner,
                        (a_2) data1,
                        activity,
                        placement);
                return;
            }
            case 8: {
                AppLovinAdView view = (AppLovinAdView) data2;
                AppLovinAdViewDisplayErrorCode appLovinAdViewDisplayErrorCode =
                        (AppLovinAdViewDisplayErrorCode) data3;
                bc.strictfp_(
                        (AppLovinAdViewEventListener) owner,
                        (AppLovinAd) data1,
                        view,
                        appLovinAdViewDisplayErrorCode);
                return;
            }
            case 9: {
                // Here data1, the ViewGroup, goes last, after the context from data2 and the
                // observer from data3.
                Context context = (Context) data2;
                AppLovinFullscreenAdViewObserver observer =
                        (AppLovinFullscreenAdViewObserver) data3;
                ob.final_(
                        (ob) owner,
                        context,
                        observer,
                        (ViewGroup) data1);
                return;
            }
            case 10: {
                // data2 is forwarded uncast, as a plain Object.
                Map map = (Map) data3;
                o_2.catch_((o_2) owner, (o_2.b_2) data1, data2, map);
                return;
            }
            case 11: {
                ImageView imageView = (ImageView) data2;
                Uri uri = (Uri) data3;
                ImageViewUtils.public_((k_2) owner, (String) data1, imageView, uri);
                return;
            }
            case 12: {
                String str = (String) data2;
                String str2 = (String) data3;
                v_2.catch_((v_2) owner, (v_2.b_2) data1, str, str2);
                return;
            }
            case 13: {
                // Builds the prompt on the view of the RecordsFragment held in the adapter's
                // fragmentRef, which must still hold a fragment with a view; the resource id and
                // the 0 are passed to PRn.D as given.
                ActionSelector action =
                        com.bumptech.glide.PRn.D(
                                ((RecordsFragment)
                                                ((SleepDailyAdapter) owner).fragmentRef.get())
                                        .getView(),
                                2132017638,
                                0);
                SleepEntity sleep = (SleepEntity) data2;
                List details = (List) data3;
                AppDatabase database =
                        (AppDatabase) data1;
                // The prompt's action gets an ActionClickListener holding the database, the sleep
                // record, its detail list and the value 8.
                action.setAction(
                        2132017681,
                        new ActionClickListener(
                                database, sleep, details, 8));
                action.show();
                return;
            }
            case 14: {
                // insertList11 gets data1 in every case; the workout batch and insertList15 with
                // data3 run only when data2 is non-null, and insertList15 runs after the workout
                // transaction has ended, as a separate call.
                AppDatabase database = (AppDatabase) owner;
                database.getHealthDao()
                        .insertList11((List) data1);
                List workoutList = (List) data2;
                if (workoutList != null) {
                    HealthDao dao = database.getHealthDao();
                    RoomDatabase roomDatabase = dao.database;
                    roomDatabase.assertNotSuspendingTransaction();
                    roomDatabase.beginTransaction();
                    try {
                        dao.workoutInsertionAdapter.insert(workoutList);
                        roomDatabase.setTransactionSuccessful();
                    } finally {
                        roomDatabase.endTransaction();
                    }
                    database.getHealthDao().insertList15((List) data3);
                }
                return;
            }
            case 15: {
                RefreshClickListener listener =
                        (RefreshClickListener) owner;
                listener.getClass();
                ActivityEntity activityData = (ActivityEntity) data1;
                // A non-negative id writes the activity record in a transaction; a negative id
                // instead writes the workout from data2 and the list from data3, each only when
                // non-null. Either way, UiUpdateRunnable(2, listener, activityData) is posted to
                // AppDatabase's mainThread executor only after these writes return.
                if (activityData.id >= 0) {
                    // The DAO comes from the ServiceLocator's AppComponent database, not from a
                    // slot of this task.
                    HealthDao dao =
                            ((AppComponent) ServiceLocator.getInstance())
                                    .getDatabase()
                                    .getHealthDao();
                    RoomDatabase roomDatabase = dao.database;
                    roomDatabase.assertNotSuspendingTransaction();
                    roomDatabase.beginTransaction();
                    try {
                        dao.insertionAdapter11.insertAndReturnId(activityData);
                        roomDatabase.setTransactionSuccessful();
                    } finally {
                        roomDatabase.endTransaction();
                    }
                } else {
                    WorkoutEntity workoutEntity = (WorkoutEntity) data2;
                    if (workoutEntity != null) {
                        ((AppComponent) ServiceLocator.getInstance())
                                .getDatabase()
                                .getHealthDao()
                                .insertWorkout(workoutEntity);
                    }
                    List workoutListData = (List) data3;
                    if (workoutListData != null) {
                        ((AppComponent) ServiceLocator.getInstance())
                                .getDatabase()
                                .getHealthDao()
                                .insertList15(workoutListData);
                    }
                }
                ((AppComponent) ServiceLocator.getInstance())
                        .getDatabase()
                        .getClass();
                ((DatabaseExecutor) AppDatabase.appExecutors.mainThread)
                        .execute(
                                new UiUpdateRunnable(
                                        2, listener, activityData));
                return;
            }
            default: {
                // Any kind not listed above lands here: the same prompt as kind 13, but on a
                // ChartListFragment from a WorkoutDailyAdapter, with a workout, its list and the
                // value 10 for ActionClickListener.
                ActionSelector action =
                        com.bumptech.glide.PRn.D(
                                ((ChartListFragment)
                                                ((WorkoutDailyAdapter) owner).fragmentRef.get())
                                        .getView(),
                                2132017638,
                                0);
                WorkoutEntity workoutEntity = (WorkoutEntity) data2;
                List workoutListData = (List) data3;
                AppDatabase database =
                        (AppDatabase) data1;
                action.setAction(
                        2132017681,
                        new ActionClickListener(
                                database, workoutEntity, workoutListData, 10));
                action.show();
                return;
            }
        }
    }
}
