/*
 * Cancels the dialog whose button was clicked, so its cancel handling runs as well as the dismiss.
 */
package app.ads;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        dialog.cancel();
    }
}
