package app.ui;

import app.watch.WatchShortcutType;

import java.util.List;

public final class ListObserver implements androidx.lifecycle.Observer<List<WatchShortcutType>> {

    public final ListFragment owner;

    public final int which;

    public ListObserver(ListFragment owner, int which) {
        this.which = which;
        this.owner = owner;
    }

    @Override
    public void onChanged(List<WatchShortcutType> watchShortcutTypes) {
        // which selects the list: 0 is the shown shortcuts, the adapter built with true, in the
        // list the binding shows for them and the drag callback reorders (secondList); any other
        // value is the hidden ones (firstList).
        switch(which) {
            case 0:
                // Updates that arrive while there is no binding are dropped.
                if (this.owner.binding != null) {
                    // The adapter is created lazily on the first update and then reused, attached
                    // to the current list whenever that list does not hold it yet.
                    if (this.owner.firstAdapter == null) {
                        this.owner.firstAdapter = new DeviceAdapter(this.owner, true);
                    }
                    if (this.owner.binding.secondList.getAdapter() != this.owner.firstAdapter) {
                        this.owner.binding.secondList.setAdapter(this.owner.firstAdapter);
                    }
                    this.owner.firstAdapter.updateDevices(watchShortcutTypes);
                }
                return;
            default:
                if (this.owner.binding != null) {
                    if (this.owner.secondAdapter == null) {
                        this.owner.secondAdapter = new DeviceAdapter(this.owner, false);
                    }
                    if (this.owner.binding.firstList.getAdapter() != this.owner.secondAdapter) {
                        this.owner.binding.firstList.setAdapter(this.owner.secondAdapter);
                    }
                    this.owner.secondAdapter.updateDevices(watchShortcutTypes);
                }
        }
    }
}
