/*
 * Runs a piece of posted work chosen by kind. For kind 2 it turns each action string in the list
 * into an Intent and broadcasts it, and any other kind does nothing.
 */
package tasks;

import android.content.Intent;

import app.AppHolder;

import java.util.ArrayList;

/**
 * Runs one piece of posted work, chosen by kind. Kind 2 sends the touch actions matched in one
 * touch sequence, each as a broadcast within the app.
 */
public final class TouchRunnable implements Runnable {
    public final ArrayList actions;
    public final int kind;

    public TouchRunnable(ArrayList actions, int kind) {
        this.actions = actions;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2:
                for (Object action : actions) {
                    Intent intent = new Intent((String) action);
                    // Setting the package limits each broadcast to receivers inside this app.
                    // Every list element must be a String, or the cast fails.
                    intent.setPackage(AppHolder.getContext().getPackageName());
                    AppHolder.getContext().sendBroadcast(intent);
                }
                break;
            default:
                break;
        }
    }
}
