/*
 * RecyclerView adapter that lists notification groups from the hh_notification_group table, sorted
 * by _order. observeNotifications builds a Room-backed query result once and registers an
 * ObserverCallback that holds this adapter, tied to the fragment's view lifecycle. Items whose id
 * is -9999 get a separate placeholder layout and holder. Every other item gets a data-bound row
 * showing its alert icon and chips. The fragment is held weakly and dereferenced directly in the
 * constructor, observeNotifications and onCreateViewHolder, so these must run while the fragment
 * and its view exist.
 */
package app.filter.ui;

import app.watch.SettingsViewModel;

import app.binding.BaseChipCardBinding;
import app.binding.NotificationRowBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.AUX_2;
import androidx.databinding.DataBinderMapperImpl;
import androidx.databinding.PrN;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.LPT2;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RoomDatabase;

import app.dispatch2.TaskDispatcher;
import app.di.ServiceLocator;
import app.watch.AlertType;
import app.alarm.ObserverCallback;
import app.support.AnimationConstants;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.db.NotificationDao;
import hu.selronia.tibowa.db.NotificationGroupEntity;
import hu.selronia.tibowa.db.QueryCallable;
import hu.selronia.tibowa.ui.notifications.NotificationFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public final class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Read once from the fragment's resources at construction and passed to the chip binder, so
     * chip sizes scale with the display.
     */
    public final float density;
    public SettingsViewModel settings;
    public WeakReference<NotificationFragment> fragmentRef;
    /**
     * Holds NotificationGroupEntity values. getItemCount treats null as empty, but getItemId,
     * getItemViewType and onBindViewHolder index into it directly.
     */
    public ArrayList items;
    public int mode;
    /**
     * Built lazily by observeNotifications; once it is non-null, later calls do nothing.
     */
    public LPT2 liveData;

    public NotificationAdapter(NotificationFragment notificationFragment) {
        super();
        this.mode = 0;
        this.fragmentRef = new WeakReference(notificationFragment);
        this.settings = ServiceLocator.getSettings().getViewModel();
        this.items = new ArrayList();
        this.density = this.fragmentRef.get().getContext().getResources().getDisplayMetrics().density;
    }

    /**
     * The synchronized null check means concurrent or repeated calls create and observe the query
     * only once.
     */
    public final synchronized void observeNotifications() {
        if (this.liveData == null) {
            NotificationDao db = ServiceLocator.appComponent().getNotificationDatabase().getNotificationDao();
            // Selects every column of each group, ascending by _order; the trailing 0 is the
            // bound-argument count, since the SQL has no placeholders.
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                    "SELECT `hh_notification_group`.`id` AS `id`, `hh_notification_group`.`name` AS `name`, `hh_notification_group`.`monitoring` AS `monitoring`, `hh_notification_group`.`alert` AS `alert`, `hh_notification_group`.`text_app_name` AS `text_app_name`, `hh_notification_group`.`text_name` AS `text_name`, `hh_notification_group`.`text_title` AS `text_title`, `hh_notification_group`.`text_content` AS `text_content`, `hh_notification_group`.`text_big_content` AS `text_big_content`, `hh_notification_group`.`text_content_size` AS `text_content_size`, `hh_notification_group`.`display_time` AS `display_time`, `hh_notification_group`.`vibration_times` AS `vibration_times`, `hh_notification_group`.`immediate` AS `immediate`, `hh_notification_group`.`connecting` AS `connecting`, `hh_notification_group`.`reminder` AS `reminder`, `hh_notification_group`.`ongoing` AS `ongoing`, `hh_notification_group`.`screen_off` AS `screen_off`, `hh_notification_group`.`repeat` AS `repeat`, `hh_notification_group`.`wakelock` AS `wakelock`, `hh_notification_group`.`group_display` AS `group_display`, `hh_notification_group`.`group_order` AS `group_order`, `hh_notification_group`.`remove_device` AS `remove_device`, `hh_notification_group`.`remove_watch` AS `remove_watch`, `hh_notification_group`.`filter` AS `filter`, `hh_notification_group`.`filter_title` AS `filter_title`, `hh_notification_group`.`filter_content` AS `filter_content`, `hh_notification_group`.`filter_regex` AS `filter_regex`, `hh_notification_group`.`filter_contains_text` AS `filter_contains_text`, `hh_notification_group`.`filter_not_contains_text` AS `filter_not_contains_text`, `hh_notification_group`.`correction` AS `correction`, `hh_notification_group`.`correction_title` AS `correction_title`, `hh_notification_group`.`correction_content` AS `correction_content`, `hh_notification_group`.`correction_regex` AS `correction_regex`, `hh_notification_group`.`_order` AS `_order` FROM hh_notification_group ORDER BY `_order` ASC", 0);
            // The table name is given alongside the database's invalidation tracker, naming the
            // table whose changes this query result depends on.
            this.liveData = LPT2.class_(((RoomDatabase) db.database).getInvalidationTracker(),
                    new String[]{"hh_notification_group"}, false, new QueryCallable(db, query, 0));
            // The subscription is bound to the fragment's view lifecycle owner rather than the
            // fragment itself.
            this.liveData.observe(this.fragmentRef.get().getViewLifecycleOwner(), new ObserverCallback(this, 9));
        }
    }

    /**
     * Linear scan that refreshes only the first row whose id matches. An unknown id changes
     * nothing, and with duplicate ids only the earliest position is refreshed.
     */
    public final void notifyItemChangedById(long n) {
        for (int i = 0, isize = this.items.size(); i < isize; i++) {
            if (((NotificationGroupEntity) this.items.get(i)).getId() == n) {
                this.notifyItemChanged(i);
                return;
            }
        }
    }

    @Override
    public final int getItemCount() {
        ArrayList arrayList = this.items;
        return arrayList != null ? arrayList.size() : 0;
    }

    @Override
    public final long getItemId(int position) {
        // The entity id doubles as the row id, so placeholder rows all report -9999.
        return ((NotificationGroupEntity) this.items.get(position)).getId();
    }

    // Entries with id -9999 are shown with the placeholder layout.
    @Override
    public final int getItemViewType(int position) {
        // Reusing -9999 as the view type lets onCreateViewHolder choose the layout by the same
        // number.
        return ((NotificationGroupEntity) this.items.get(position)).getId() == -9999 ? -9999 : 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int instructionReference) {
        // This check must match onCreateViewHolder's choice of holder, or the casts below fail.
        if (this.getItemViewType(instructionReference) == -9999) {
            PlaceholderViewHolder placeholderViewHolder = (PlaceholderViewHolder) holder;
            // The work is posted to the container's queue, so it runs later on the UI thread
            // rather than during binding.
            placeholderViewHolder.container.post(new TaskDispatcher(24, this, placeholderViewHolder));
        } else {
            NotificationViewHolder adHostActivity = (NotificationViewHolder) holder;
            NotificationGroupEntity item = (NotificationGroupEntity) this.items.get(instructionReference);
            // Stores the item in the row binding and schedules a rebind.
            NotificationRowBinding rowBinding = (NotificationRowBinding) adHostActivity.binding;
            rowBinding.chipItem = item;
            // The flag update happens under the binding's monitor so it cannot interleave with
            // other writers of the same flags.
            synchronized (rowBinding) {
                rowBinding.dirtyFlags |= 2L;
            }
            rowBinding.notifyPropertyChanged(14);
            rowBinding.extends_();
            float density = adHostActivity.adapter.density;
            String alert = item.getAlert();
            SettingsViewModel settings = adHostActivity.adapter.settings;
            // valueOf throws IllegalArgumentException for a stored alert string that names no
            // constant, and NullPointerException for a null alert.
            AlertType alertType = AlertType.valueOf(alert);
            // Unboxing to int throws NullPointerException if the alert type has no entry in the
            // icon map.
            int iconRes = (Integer) ((HashMap) AnimationConstants.defaultSpec.alertIcons).get(alertType);
            adHostActivity.binding.endIcon.setImageResource(iconRes);
            NotificationAppChips locator = adHostActivity.locator;
            BaseChipCardBinding rowViews = adHostActivity.binding;
            // Chips come from the item and go into the row's chip container, sized by the
            // adapter's density.
            locator.bindChips(rowViews.chipRow, item, rowViews.chip, adHostActivity.adapter.density);
            adHostActivity.binding.const_();
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == -9999) {
            // attachToRoot is false because RecyclerView attaches holder views itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tibowa_button_ad, parent, false);
            view.setVisibility(View.VISIBLE);
            PlaceholderViewHolder placeholderViewHolder = new PlaceholderViewHolder(view);
            // Looked up once here so each bind can post work straight to the container.
            placeholderViewHolder.container = view.findViewById(R.id.tibowa_button_ad_container);
            return placeholderViewHolder;
        } else {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            int bindingState = BaseChipCardBinding.DEFAULT_VALUE;
            DataBinderMapperImpl mapper = PrN.catch_;
            BaseChipCardBinding binding = (BaseChipCardBinding) AUX_2.public_(layoutInflater, R.layout.notification_row, parent, false, null);
            binding.throw_(this.fragmentRef.get().getViewLifecycleOwner());
            return new NotificationViewHolder(this, binding);
        }
    }
}
