package app.watch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.lang.ref.WeakReference;

import hu.selronia.tibowa.ui.main.HaylouSearchDialogFragment;

/**
 * A screen's receiver for the watch's results; kind picks the screen and what it does with the
 * answer. The screen is held weakly, so a late broadcast does not keep it alive.
 * Kind 7: the find-watch dialog's signal strength (READ_RSSI_RESULT).
 */
public final class ReceiverHolder extends BroadcastReceiver {
    public final int kind;
    public WeakReference ownerRef;
    public WeakReference fragmentRef;

    public ReceiverHolder(int kind) {
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (kind) {
            case 7: {
                HaylouSearchDialogFragment fragment = ownerRef != null ? (HaylouSearchDialogFragment) ownerRef.get() : null;
                if (fragment != null && fragment.binding != null) {
                    fragment.rssi = intent.getIntExtra("hu.selronia.tibowa.extra.RSSI", 0);
                    fragment.updateSignal();
                }
                return;
            }
            default:
        }
    }
}
