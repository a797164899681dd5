package com.bumptech.glide;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.provider.Settings;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.room.util.CursorUtil;

import com.google.android.material.snackbar.Snackbar;

import app.ui.ActionSelector;
import hu.selronia.tibowa.R;

/**
 * The app's shared snackbar messages, cursor column look-ups, fragment checks and byte codecs
 * (hex strings and big- or little-endian numbers of the watch protocol).
 */
public final class PRn {

    private PRn() {
    }

    /** The index of a cursor column; throws when it is missing. */
    public static int s(Cursor cursor, String name) {
        return CursorUtil.getColumnIndexOrThrow(cursor, name);
    }

    /** A message of a string resource, for the given snackbar duration. */
    public static ActionSelector D(View view, int textId, int duration) {
        return new ActionSelector(Snackbar.make(view, textId, duration));
    }

    /** A message of a text, for the given snackbar duration. */
    public static ActionSelector E(View view, CharSequence text, int duration) {
        return new ActionSelector(Snackbar.make(view, text, duration));
    }

    /** A short message of a string resource. */
    public static ActionSelector H(View view, int textId) {
        return D(view, textId, Snackbar.LENGTH_SHORT);
    }

    /** A short message of a text. */
    public static ActionSelector J(View view, CharSequence text) {
        return E(view, text, Snackbar.LENGTH_SHORT);
    }

    /** A long message of a string resource that goes away with the fragment's view. */
    public static ActionSelector I(View view, Fragment fragment, int textId) {
        ActionSelector selector = D(view, textId, Snackbar.LENGTH_LONG);
        // The observer goes on the view lifecycle, not the fragment's own, because the snackbar
        // belongs to views that die with it. getViewLifecycleOwner throws IllegalStateException if
        // the fragment has no view yet, so call this only once the view exists.
        fragment.getViewLifecycleOwner().getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                selector.snackbar.dismiss();
            }
        });
        return selector;
    }

    /** The prompt for notification access, with an action that opens its settings screen. */
    public static ActionSelector G(Activity activity) {
        // android.R.id.content is the activity's content root, so the snackbar is placed over the
        // whole screen.
        View root = activity.findViewById(android.R.id.content);
        ActionSelector selector = E(root, activity.getString(R.string.dialog_notif_access_msg, activity.getString(R.string.app_name)), Snackbar.LENGTH_LONG);
        selector.setAction(R.string.action_settings, v -> activity.startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS)));
        return selector;
    }

    /** True while the fragment is on screen and may start a navigation. */
    public static boolean F(Fragment fragment) {
        // Each check covers a different case: not attached, being removed, state already saved
        // (after which fragment transactions throw), or view already torn down.
        return fragment != null && fragment.isAdded() && !fragment.isRemoving() && !fragment.isStateSaved() && fragment.getView() != null;
    }

    /** Reads an unsigned number of count bytes at offset, big-endian or little-endian. */
    public static int final_(byte[] bytes, int offset, int count, boolean bigEndian) {
        int value = 0;
        // A count of 1 to 4 fits in an int and a count of 0 returns 0; with count 4 and a first
        // value byte of 0x80 or more, the result is negative.
        for (int i = 0; i < count; i++) {
            // Big-endian reads forward from offset, little-endian reads backward from
            // offset+count-1. Example: bytes 0x12, 0x34 with count 2 give 0x1234 (4660) big-endian
            // and 0x3412 (13330) little-endian.
            int b = bytes[bigEndian ? offset + i : offset + count - 1 - i] & 255;
            value = (value << 8) | b;
        }
        return value;
    }

    /** A short as two big-endian bytes. */
    public static byte[] b0(short value) {
        // Example: 0x1234 becomes 0x12, 0x34; each (byte) cast keeps only the low 8 bits.
        return new byte[]{(byte) (value >> 8), (byte) value};
    }

    /** Bytes as an upper-case hex string, two digits a byte. */
    public static String A(byte[] bytes) {
        StringBuilder text = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // The mask after the signed shift keeps negative bytes correct: -1 gives digits f and
            // f, which become FF after the upper-casing below.
            text.append(Character.forDigit((b >> 4) & 15, 16)).append(Character.forDigit(b & 15, 16));
        }
        return text.toString().toUpperCase();
    }

    /** A hex string as bytes; null for null. */
    public static byte[] B(String hex) {
        if (hex == null) {
            return null;
        }
        // An odd length drops the last digit.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            // A pair that is not hex throws NumberFormatException; values above 127 wrap to
            // negative bytes, for example "FF" gives -1.
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
