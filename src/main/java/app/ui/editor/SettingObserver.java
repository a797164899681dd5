/*
 * Observes one setting for a TextFragment and switches on kind. Kinds 0 and 1 copy a reminder
 * interval or a boolean into the fragment's ad config. Any other kind rebuilds the fragment's
 * replacement list and chip container from a JSON string.
 */
package app.ui.editor;

import core.AppContainer;

import app.watch.PreferenceStore;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.Nul_2;

import hu.selronia.tibowa.ui.text.TextFragment;

import java.lang.reflect.Array;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SettingObserver implements Observer {

    public final int kind;
    public final TextFragment fragment;

    public SettingObserver(TextFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

	@Override
	public final void onChanged(Object value) {
        final TextFragment fragment = this.fragment;
        switch (this.kind) {
            case 0:
                Long reminderInterval = (Long) value;
                // Values delivered before viewModel.isReady() is true are dropped, not stored
                // later.
                if (fragment.viewModel.isReady()) {
                    fragment.getAdConfig().putLong("pref_text_reminder_repeat_interval", reminderInterval);
                }
                break;
            case 1:
                Boolean showLineNumbers = (Boolean) value;
                if (fragment.viewModel.isReady()) {
                    fragment.getAdConfig().putBoolean(PreferenceStore.keyElse, showLineNumbers);
                }
                break;
            default:
                String charReplacement = (String) value;
                // Null or empty JSON leaves the current rules and chips untouched.
                if (charReplacement != null && !charReplacement.isEmpty()) {
                    Nul_2 replacements = fragment.replacements;
                    // The order is public_, clearing the container, native_, then return_ in the
                    // finally block, so return_ runs even when parsing fails.
                    replacements.public_();
                    fragment.binding.replacementContainer.removeAllViews();
                    replacements.native_();
                    try {
                        JSONArray array = new JSONArray(charReplacement);
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject item = array.getJSONObject(i);
                            // Input is an array of objects with keys f and r. For example,
                            // [{"f":"a","r":"b"},{"f":"c"}] adds one rule, a to b, and skips the
                            // second because its missing r yields null.
                            String find = item.optString("f", null);
                            String replace = item.optString("r", null);
                            if (find != null && replace != null) {
                                CharReplacementRule[] rules = {new CharReplacementRule(find, replace)};
                                // copies the rule into an array of the list's item class before inserting it
                                Object[] copy = (Object[]) Array.newInstance(CharReplacementRule.class, 1);
                                System.arraycopy(rules, 0, copy, 0, 1);
                                replacements.addAll(copy, true);
                            }
                        }
                    } catch (JSONException e) {
                        // A malformed entry stops the loop; rules added before it stay in the
                        // list.
                        AppContainer.getComponent().logException("TextFragment.onLoadCharReplacement() ", e);
                    } finally {
                        replacements.return_();
                    }
                }
                break;
        }
    }
}
