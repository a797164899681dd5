/*
 * Holds a button id given at construction and serves as a DialogInterface.OnClickListener where a
 * dialog needs a listener object but no reaction to clicks.
 */
package app.dialog2;

import android.content.DialogInterface;

public final class NoOpClickListener implements DialogInterface.OnClickListener {
    public final int buttonId;
    private void ignorePositive(DialogInterface dialog, int which) {
    }

    private void ignoreNegative(DialogInterface dialog, int which) {
    }

    private void ignoreNeutral(DialogInterface dialog, int which) {
    }

    public NoOpClickListener(int id) {
        this.buttonId = id;
    }

    // every variant of this listener does nothing on click
    @Override
    public void onClick(DialogInterface dialog, int id) {
        int buttonId = this.buttonId;
    }

}
