/*
 * Handles changes to either a validation flag or a new auth token for a settings screen, and kind
 * picks which one. For kind 0 the Boolean goes straight to the fragment's updateValidation. For
 * any other kind the String token is saved into the "pref_auth_key" preference under the current
 * device's address. That happens only while the device info view model's public flag is set, and
 * afterwards the fragment's validation is refreshed from the view model's connection state.
 */
package app.ui;

import app.AppHolder;
import app.di.ServiceLocator;
import app.watch.PreferenceStore;
import app.watch.StringDecoder;

import android.text.TextUtils;

import androidx.appcompat.widget.cOM1_2;
import androidx.lifecycle.Observer;

public final class AuthKeyUpdater implements Observer
{
    /**
     * Selects the branch in onChanged: 0 expects Boolean values and every other value expects
     * String tokens.
     */
    public final int kind;
    public final SettingsFragment2 fragment;

    public AuthKeyUpdater(SettingsFragment2 fragment, int kind)
    {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value)
    {
        switch (this.kind)
        {
            case 0:
            {
                Boolean isValid = (Boolean) value;
                this.fragment.updateValidation(isValid);
                break;
            }
            default:
            {
                SettingsFragment2 fragment = this.fragment;
                String token = (String) value;
                if (AppHolder.getDeviceHolder().getDeviceInfoViewModel().isPublicFlagSet())
                {
                    PreferenceStore prefs = fragment.getAdConfig();
                    String userId = AppHolder.getDeviceHolder().device.address;
                    String raw = prefs.getString("pref_auth_key", null);
                    // The stored value is a comma-separated list of rows, each "id;token", as the
                    // empty-store branch below writes. Example: raw "A;x,B;y" with device address
                    // "B" replaces the second row and keeps "A;x" first.
                    if (raw != null && !raw.isEmpty())
                    {
                        String separator = ",";
                        String[] rows = raw.split(",");
                        // Set when a row was replaced in place. It stays false only when no row
                        // matched and no malformed row was met, and then the token is appended as
                        // a new row.
                        boolean writeEntry = false;
                        int i = 0;

                        // Overwrite a malformed row or the row of this id; otherwise a new row is appended.
                        while (i < rows.length)
                        {
                            String[] fields = rows[i].split(";");
                            if (fields.length > 1)
                            {
                                // Well-formed rows for other ids are skipped, and the first row
                                // for this id is replaced.
                                if (!fields[0].equals(userId))
                                {
                                    ++i;
                                    continue;
                                }

                                rows[i] = cOM1_2.throws_(userId, ";", token);
                                writeEntry = true;
                                break;
                            }

                            rows[i] = cOM1_2.throws_(userId, ";", token);
                            writeEntry = true;
                            break;
                        }

                        String updated = TextUtils.join(",", rows);
                        String stored;
                        if (writeEntry)
                        {
                            stored = updated;
                        } else
                        {
                            // Append path. If split produced no rows, for example when raw holds
                            // only commas, updated is empty and no separator goes before the new
                            // row.
                            stored = cOM1_2.throw_(cOM1_2.package_(updated), updated.isEmpty() ? "" : separator, userId, ";", token);
                        }

                        prefs.putString("pref_auth_key", stored);
                    } else
                    {
                        prefs.putString("pref_auth_key", userId + ";" + token);
                    }

                    // Validation is re-run with the current connection state, not with the token
                    // value.
                    fragment.updateValidation((Boolean) fragment.viewModel.deviceConnected.getValue());
                }
            }
        }
    }
}
