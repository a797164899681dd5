/*
 * Dialog click listener that, whatever its action value, passes the stored context to
 * android.support.v4.media.session.PRN_2.e; it does not use the dialog or the clicked button
 * index.
 */
package app.support;

import android.content.Context;
import android.content.DialogInterface;

public final class DialogClickListener implements DialogInterface.OnClickListener {

    public DialogClickListener(Context context, int i) {

        this.action = i;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.action) {
            case 0:
                Context i2 = this.context;
                android.support.v4.media.session.PRN_2.e(i2);
                return;
            case 1:
                Context i3 = this.context;
                android.support.v4.media.session.PRN_2.e(i3);
                return;
            default:
                Context i4 = this.context;
                android.support.v4.media.session.PRN_2.e(i4);
                return;
        }
    }

    public final Context context;
    /**
     * Only selects a switch branch in onClick, and every branch makes the same call.
     */
    public final int action;
}
