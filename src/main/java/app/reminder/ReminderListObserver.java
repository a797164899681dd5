/*
 * Connects reminder list changes to the fragment's adapter in two stages picked by mode. Mode 0
 * runs on each new list of reminders: it builds a pager over a FragmentSupplier source and
 * observes the pager's output. Mode 1 receives each PagingData from that output and submits it to
 * the adapter.
 */
package app.reminder;

import app.alarm.FragmentSupplier;

import androidx.lifecycle.Observer;
import androidx.paging.PagingData;
import androidx.paging.CoM2_2;
import androidx.paging.LpT8_2;
import androidx.paging.coM2_2;

import androidx.lifecycle.lpT5;

import hu.selronia.tibowa.db.ReminderEntity;
import hu.selronia.tibowa.ui.reminder.ReminderFragment;

import java.util.List;

public final class ReminderListObserver implements Observer {
    public final int mode;

    public final ReminderFragment fragment;

    public ReminderListObserver(ReminderFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object o) {
        switch (this.mode) {
            case 0:
                //noinspection unchecked
                List<ReminderEntity> reminderEntities = (List<ReminderEntity>) o;

                ReminderFragment fragment = this.fragment;
                CoM2_2 config = new CoM2_2(3, 2, 6, true);
                LpT8_2 pager = new LpT8_2(new coM2_2(new FragmentSupplier(fragment, 14), null), null, config);
                // Each change builds another pager observed in mode 1 on the view lifecycle; the
                // one built before is no longer observed, so only the newest hands pages to the
                // adapter.
                if (fragment.pages != null) {
                    fragment.pages.removeObservers(fragment.getViewLifecycleOwner());
                }
                fragment.pages = lpT5.catch_(pager.public_);
                fragment.pages.observe(fragment.getViewLifecycleOwner(), new ReminderListObserver(fragment, 1));
                break;

            default:
                PagingData reminderPagingData = (PagingData) o;

                ReminderFragment fragment2 = this.fragment;
                // Passing the view lifecycle lets the adapter stop taking pages when the view is
                // destroyed; each later submitData replaces the PagingData shown.
                fragment2.adapter.submitData(fragment2.getViewLifecycleOwner().getLifecycle(), reminderPagingData);
        }
    }
}
