/*
 * Saves a battery entry in one pass and shows it in a second. Mode 0 inserts the entry through the
 * health DAO, then submits a mode 1 copy of itself to an executor. Mode 1 adds the entry to the
 * owner's BatteryHistoryAdapter, refreshes the list and scrolls to position.
 */
package app.ui;

import core.AppContainer;
import java.util.concurrent.ExecutorService;
import hu.selronia.tibowa.db.AppDatabase;

public final class UpdateRunnable implements Runnable {
    public final int mode;
    public final EntryClickListener owner;
    public final hu.selronia.tibowa.db.BatteryEntity entry;
    public final int position;
    /**
     * Parameter order alone selects the mode: entry before position gives mode 0, and position
     * before entry gives mode 1.
     */
    public UpdateRunnable(EntryClickListener owner, hu.selronia.tibowa.db.BatteryEntity entry, int position) {
        this.mode = 0;
        this.owner = owner;
        this.entry = entry;
        this.position = position;
    }

    public UpdateRunnable(EntryClickListener owner, int position, hu.selronia.tibowa.db.BatteryEntity entry) {
        this.mode = 1;
        this.owner = owner;
        this.position = position;
        this.entry = entry;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0: AppContainer.get().getDatabase().getHealthDao().insertBattery(entry); ((ExecutorService) AppDatabase.appExecutors.if__2).execute( new UpdateRunnable(owner, position, entry));  break;
            default: BatteryHistoryAdapter adapter = owner.adapter;
                // A negative position leaves the current selection unchanged, and recordCharge
                // then receives that existing selectedPosition.
                if (position > -1) {
                    adapter.selectedPosition = position;
                }
                adapter.items.add(entry);
                adapter.fragmentRef.get().binding.recyclerView.invalidateItemDecorations();
                adapter.notifyDataSetChanged();
                adapter.recordCharge(adapter.selectedPosition);
                adapter.fragmentRef.get().binding.recyclerView.scrollToPosition(position);
                break;
        }
    }
}
