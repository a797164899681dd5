/*
 * Declares no members of its own; all behaviour comes from BaseAdActivity.
 */
package app.settings;

import app.ads.BaseAdActivity;

public abstract class BaseSettingsFragment extends BaseAdActivity {
}
