/*
 * Self-rescheduling tasks for a watch search dialog, and kind picks the job. Kind 0 polls signal
 * strength every 3 seconds on refreshHandler while the fragment has an activity. Kind 1 sends a
 * search-watch alert every 8 seconds on stopHandler while the fragment is resumed. Each run posts
 * itself again, so a loop ends only when its guard fails or the callback is removed from its
 * handler.
 */
package app.ui;

import android.content.Intent;

import app.watch.AlertType;

import hu.selronia.tibowa.MiBandIntentService;
import hu.selronia.tibowa.UIBroadcastReceiver;
import hu.selronia.tibowa.ui.main.HaylouSearchDialogFragment;

public final class PeriodicTask implements Runnable
{
    public final int kind;
    public final HaylouSearchDialogFragment fragment;

    public PeriodicTask(HaylouSearchDialogFragment fragment, int kind)
    {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void run()
    {
        HaylouSearchDialogFragment fragment = this.fragment;
        switch (this.kind)
        {
            case 0:
                if (fragment.getActivity() != null)
                {
                    // When the receiver is enabled, an RSSI read is requested from the band
                    // service. Otherwise rssi is reset to 0 and a running signal animation is
                    // stopped on its first frame.
                    if (UIBroadcastReceiver.isEnabled())
                    {
                        fragment.updateSignal();
                        fragment.signalAnimation.isRunning();
                        Intent it = new Intent(fragment.getActivity(), MiBandIntentService.class);
                        it.setAction("hu.selronia.tibowa.action.READ_RSSI");
                        MiBandIntentService.sendCommand(fragment.getActivity(), it);
                    } else
                    {
                        fragment.rssi = 0;
                        if (fragment.signalAnimation.isRunning())
                        {
                            fragment.signalAnimation.stop();
                            fragment.signalAnimation.selectDrawable(0);
                        }
                    }

                    // Runs on both paths, so the signal view shows the latest rssi before the next
                    // poll is scheduled.
                    fragment.updateSignal();
                    fragment.refreshHandler.postDelayed(this, 3000L);
                }
                break;
            default:
                // If stopHandler is null or the fragment is not resumed, the loop stops without
                // rescheduling.
                if (fragment.isResumed() && fragment.stopHandler != null)
                {
                    Intent searchIntent = new Intent(fragment.getContext(), MiBandIntentService.class);
                    searchIntent.setAction(AlertType.ALERT_SEARCH_WATCH.toString());
                    // The alert text is one formatted string that takes a second string resource
                    // as its argument, and the extra flag is set to true.
                    searchIntent.putExtra("hu.selronia.tibowa.extra.TEXT", fragment.getString(2132017439, fragment.getString(2132017437)));
                    searchIntent.putExtra("hu.selronia.tibowa.extra.TEXT_CALL_DEFAULT", true);
                    MiBandIntentService.sendCommand(fragment.getContext(), searchIntent);
                    fragment.stopHandler.postDelayed(this, 8000L);
                }
        }

    }
}
