/*
 * Swipe-to-delete handler for four list screens, chosen by mode: 0 alarms, 1 do-not-disturb
 * entries, 2 notification groups, and any other value reminders. onSwiped casts the host to the
 * mode's fragment type and takes the swiped row's entity from that fragment's adapter. It then
 * queues a delete task on a database executor, unless the PRn.F check fails and the row is redrawn
 * instead. For alarms and reminders it first registers a result receiver once per fragment and
 * sends the entity through MiBandIntentService with false. onChildDraw paints the single delete
 * icon beside the sliding row and sizes it from the swipe distance.
 */
package app.alarm;

import compat.ContextUtils;
import app.watch.BackgroundTask;
import app.watch.ReceiverHolder;
import app.ads.AdFragment;
import app.di.ServiceLocator;
import app.dnd.DndDeleteRunnable;
import app.reminder.DeleteReminderTask;

import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import hu.selronia.tibowa.MiBandIntentService;
import hu.selronia.tibowa.db.AlarmEntity;
import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.db.DndEntity;
import hu.selronia.tibowa.db.NotificationDatabase;
import hu.selronia.tibowa.db.NotificationGroupEntity;
import hu.selronia.tibowa.db.ReminderEntity;
import hu.selronia.tibowa.ui.alarm.AlarmFragment;
import hu.selronia.tibowa.ui.dnd.DndFragment;
import hu.selronia.tibowa.ui.notifications.NotificationFragment;
import hu.selronia.tibowa.ui.reminder.ReminderFragment;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;

public final class SwipeDeleteCallback extends ItemTouchHelper.SimpleCallback {
    /**
     * Cast in onSwiped to AlarmFragment, DndFragment, NotificationFragment or ReminderFragment
     * according to mode, so a host of the wrong type throws ClassCastException.
     */
    public final AdFragment host;
    /**
     * One drawable reused for every row; onChildDraw resets its bounds before each draw.
     */
    public final Drawable deleteIcon;
    public final int mode;

    public SwipeDeleteCallback(AdFragment host, int mode) {
        // No drag directions; swipe flags 48 are ItemTouchHelper.START | END (16 + 32), so rows
        // can be swiped either way.
        super(0, 48);
        this.mode = mode;
        this.deleteIcon = ContextUtils.getDrawable(ServiceLocator.getInstance(), 2131231193);
        this.host = host;
        // Puts the icon in the enabled state, so a state-dependent drawable renders its enabled
        // look.
        this.deleteIcon.setState(new int[]{android.R.attr.state_enabled});
    }

    @Override
    public final int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // items of view type -9999 cannot be swiped
        if (viewHolder.getItemViewType() == -9999) {
            return 0;
        }
        // All other rows fall back to the START | END directions given to the constructor.
        return super.getSwipeDirs(recyclerView, viewHolder);
    }

    @Override
    public final boolean onMove(final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder, final RecyclerView.ViewHolder target) {
        // Rows never reorder; dragging is already off because the drag flags are zero.
        return false;
    }

    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        switch (this.mode) {
            case 0: {
                RecordAdapter adapter = ((AlarmFragment) this.host).adapter;
                // Adapter position at the moment of the swipe, used both to redraw the row and to
                // fetch its entity.
                int index = viewHolder.getBindingAdapterPosition();
                AlarmFragment fragment = (AlarmFragment) adapter.fragmentRef.get();
                if (!com.bumptech.glide.PRn.F(fragment)) {
                    // swipe not allowed now: restore the row
                    ((AlarmFragment) adapter.fragmentRef.get()).adapter.notifyItemChanged(index);
                } else {
                    AlarmEntity alarm = (AlarmEntity) adapter.catch_(index);
                    // The receiver is created and registered only while the field is null, so
                    // later swipes reuse the first registration instead of stacking receivers.
                    if (((AlarmFragment) adapter.fragmentRef.get()).alarmResultReceiver == null) {
                        AlarmFragment target = (AlarmFragment) adapter.fragmentRef.get();
                        AlarmFragment owner = (AlarmFragment) adapter.fragmentRef.get();
                        target.alarmResultReceiver = new ReceiverHolder(owner);
                        // One receiver listens for both the set and the get alarm result
                        // broadcasts.
                        IntentFilter filter = new IntentFilter("hu.selronia.tibowa.action.SET_ALARM_RESULT");
                        filter.addAction("hu.selronia.tibowa.action.GET_ALARM_RESULT");
                        // flag 4: receiver not exported
                        ContextUtils.registerReceiver(((AlarmFragment) adapter.fragmentRef.get()).getContext(),
                                ((AlarmFragment) adapter.fragmentRef.get()).alarmResultReceiver, filter, 4);
                    }
                    // The alarm is sent switched off and deleted (with an undo), as the dnd branch does.
                    MiBandIntentService.sendAlarm(((AlarmFragment) adapter.fragmentRef.get()).getContext(), alarm, false);
                    ((ExecutorService) AppDatabase.appExecutors.if__2).execute(new AlarmInsertTask((AlarmFragment) adapter.fragmentRef.get(),
                            ServiceLocator.component().getDatabase(), alarm, 0));
                }
                return;
            }
            case 1: {
                RecordAdapter adapter = ((DndFragment) this.host).adapter;
                int index = viewHolder.getBindingAdapterPosition();
                DndFragment fragment = (DndFragment) adapter.fragmentRef.get();
                if (!com.bumptech.glide.PRn.F(fragment)) {
                    ((DndFragment) adapter.fragmentRef.get()).adapter.notifyItemChanged(index);
                } else {
                    // Do-not-disturb rows need no receiver and no MiBandIntentService message;
                    // only the delete runnable is queued, and it is given the adapter.
                    DndEntity dnd = (DndEntity) adapter.catch_(index);
                    AppDatabase database = ServiceLocator.component().getDatabase();
                    ((ExecutorService) AppDatabase.appExecutors.if__2).execute(new DndDeleteRunnable(adapter, database, dnd, 0));
                }
                return;
            }
            case 2: {
                NotificationFragment fragmentNotification = (NotificationFragment) this.host;
                // Notification rows skip the PRn.F check used by the other modes and read the
                // group straight from the adapter's items list.
                NotificationGroupEntity entity = (NotificationGroupEntity) fragmentNotification.adapter.items.get(viewHolder.getBindingAdapterPosition());
                viewHolder.getBindingAdapterPosition();
                // Notification groups use their own database and executor, unlike the other three
                // modes.
                NotificationDatabase database = ServiceLocator.component().getNotificationDatabase();
                ((ExecutorService) NotificationDatabase.notificationExecutors.if__2).execute(new BackgroundTask(fragmentNotification, database, entity, 16));
                return;
            }
            // Any mode other than 0, 1 or 2 is handled as reminders.
            default: {
                RecordAdapter adapter = ((ReminderFragment) this.host).adapter;
                int index = viewHolder.getBindingAdapterPosition();
                ReminderFragment fragment = (ReminderFragment) adapter.fragmentRef.get();
                if (!com.bumptech.glide.PRn.F(fragment)) {
                    ((ReminderFragment) adapter.fragmentRef.get()).adapter.notifyItemChanged(index);
                } else {
                    ReminderEntity reminder = (ReminderEntity) adapter.catch_(index);
                    if (((ReminderFragment) adapter.fragmentRef.get()).receiver == null) {
                        ReminderFragment target = (ReminderFragment) adapter.fragmentRef.get();
                        ReminderFragment owner = (ReminderFragment) adapter.fragmentRef.get();
                        // Unlike the alarm receiver, this holder is built with kind 12 and is
                        // handed its fragment through a WeakReference field.
                        ReceiverHolder receiver = new ReceiverHolder(12);
                        receiver.fragmentRef = new WeakReference<>(owner);
                        target.receiver = receiver;
                        // Only the set-reminder result action is filtered here, while the alarm
                        // branch filters two actions.
                        ContextUtils.registerReceiver(((ReminderFragment) adapter.fragmentRef.get()).getContext(),
                                ((ReminderFragment) adapter.fragmentRef.get()).receiver,
                                new IntentFilter("hu.selronia.tibowa.action.SET_REMINDER_RESULT"), 4);
                    }
                    // As in the alarm branch, the reminder is sent with false before its delete
                    // task is queued.
                    MiBandIntentService.sendReminder(((ReminderFragment) adapter.fragmentRef.get()).getContext(), reminder, false);
                    ((ExecutorService) AppDatabase.appExecutors.if__2).execute(new DeleteReminderTask((ReminderFragment) adapter.fragmentRef.get(),
                            ServiceLocator.component().getDatabase(), reminder, 0));
                }
                return;
            }
        }
    }

    @Override
    public final void onChildDraw(Canvas canvas, final RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        // actionState 1 is ItemTouchHelper.ACTION_STATE_SWIPE, so the icon is drawn only while a
        // row is being swiped, not while it is idle or dragged.
        if (actionState == 1) {
            final int THRESHOLD = 3;
            final View itemView = viewHolder.itemView;
            final int absoluteDx = (int) Math.abs(dX);
            final int thresholdWidth = THRESHOLD * this.deleteIcon.getIntrinsicWidth();
            int iconExtra = 0;
            // icon grows once the swipe passes three icon widths
            if (absoluteDx > thresholdWidth) {
                final int overflow = absoluteDx - thresholdWidth;
                // Growth is capped first at one icon width, then at a quarter of the row height.
                // Example: a 24x24 icon, row height 72 and dX -90 give threshold 72 and overflow
                // 18; 18 stays within both caps (24 and 18), so the extra is 18.
                if (overflow > this.deleteIcon.getIntrinsicWidth()) {
                    iconExtra = this.deleteIcon.getIntrinsicWidth();
                } else {
                    iconExtra = overflow;
                }
                if (iconExtra > itemView.getHeight() / 4) {
                    iconExtra = itemView.getHeight() / 4;
                }
            }
            // The intrinsic height doubles as the horizontal gap between the row edge and the
            // icon.
            final int iconPadding = this.deleteIcon.getIntrinsicHeight();
            // Centres the enlarged icon vertically; in the example the icon is 24 + 18 = 42 high,
            // so its top is (72 - 42) / 2 = 15 px below the row top and its bottom 57 px below it.
            final int iconTop = itemView.getTop() + ((itemView.getHeight() - (this.deleteIcon.getIntrinsicHeight() + iconExtra)) / 2);
            final int iconBottom = iconTop + (this.deleteIcon.getIntrinsicHeight() + iconExtra);
            // A right swipe places the icon at the row's left edge and a left swipe at its right
            // edge; the -90 example spans right - 66 to right - 24.
            if (dX > 0.0f) {
                this.deleteIcon.setBounds(itemView.getLeft() + iconPadding, iconTop, itemView.getLeft() + iconPadding + this.deleteIcon.getIntrinsicWidth() + iconExtra, iconBottom);
            } else if (dX < 0.0f) {
                this.deleteIcon.setBounds(itemView.getRight() - iconPadding - (this.deleteIcon.getIntrinsicWidth() + iconExtra), iconTop, itemView.getRight() - iconPadding, iconBottom);
            }
            // When dX is exactly 0 neither branch runs, and the bounds from the previous draw are
            // kept.
            this.deleteIcon.draw(canvas);
        }
    }
}
