/*
 * Reacts to changes in the touch-function settings screen's LiveData, with one instance per branch
 * chosen by the selector. Each branch casts the emitted value to its expected type and may update
 * fragment views. Once the view model reports ready, it writes the value to the fragment's
 * preference store under a fixed key, or removes that key when the value is null. Some branches
 * feed other view-model LiveData instead of storing directly: radio IDs become a ringtone mode,
 * ringtone settings become display titles, and enable toggles become pattern strings or are
 * reverted to false.
 */
package app.touch;

import app.ui.support.DensityUtils;

import app.watch.PreferenceStore;
import app.watch.StringDecoder;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.cOM1_2;
import androidx.lifecycle.Observer;

import app.chart.paint.Utils;

import hu.selronia.tibowa.AndroidBroadcastReceiver;
import hu.selronia.tibowa.AndroidNotificationListenerService;
import hu.selronia.tibowa.ui.touch.TouchFunctionFragment;

/**
 * Sixteen branches exist: selectors 0 to 14 each have a case, and any other selector, including
 * negatives, falls to the default branch for the volume-down value.
 */
public final class TouchSettingObserver implements Observer {
    public final int selector;

    public TouchSettingObserver(TouchFunctionFragment fragment, int selector) {
        this.selector = selector;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        // Most branches share one pattern: view updates run even before the view model is ready,
        // so the initial values still render, while preference writes wait for isReady() so
        // loading does not write values back.
        switch (this.selector) {
            case 0: {
                Integer checkedId = (Integer) value;
                final TouchFunctionFragment touchFunctionFragment = fragment;
                // Maps the checked radio ID to a ringtone mode. The third ID switches to CUSTOM
                // only when the current setting is null, NONE or DEFAULT, so an already chosen
                // ringtone URI is kept rather than overwritten. Any unmatched ID leaves the
                // setting untouched.
                if (checkedId.intValue() == 2131363548) {
                    touchFunctionFragment.viewModel.ringtoneSetting.setValue("NONE");
                } else {
                    if (checkedId.intValue() == 2131363546) {
                        touchFunctionFragment.viewModel.ringtoneSetting.setValue("DEFAULT");
                    } else {
                        if (checkedId.intValue() == 2131363545) {
                            final boolean b = touchFunctionFragment.viewModel.ringtoneSetting.getValue() == null || "NONE".equals(touchFunctionFragment.viewModel.ringtoneSetting.getValue());
                            if (b || "DEFAULT".equals(touchFunctionFragment.viewModel.ringtoneSetting.getValue())) {
                                touchFunctionFragment.viewModel.ringtoneSetting.setValue("CUSTOM");
                            }
                        }
                    }
                }
                return;
            }
            case 1: {
                final String s = (String) value;
                final TouchFunctionFragment touchFunctionFragment2 = fragment;
                // The labelled block lets the whitespace scan jump past the fallback assignment
                // below once a usable title is found.
                titleSet: {
                    // Null and CUSTOM both show the same fallback string, while DEFAULT and NONE
                    // leave the current title unchanged.
                    if (s == null) {
                        touchFunctionFragment2.viewModel.ringtoneTitle.setValue(touchFunctionFragment2.getContext().getString(2132017805));
                    } else if (!s.equals("DEFAULT") && !s.equals("NONE")) {
                        if ("CUSTOM".equals(s)) {
                            touchFunctionFragment2.viewModel.ringtoneTitle.setValue(touchFunctionFragment2.getContext().getString(2132017805));
                        } else {
                            // Any other value is parsed as a ringtone URI. Its title is used only
                            // if a ringtone is found and the title has a non-whitespace code
                            // point: "Chime" is shown, while "   " or a missing ringtone ends at
                            // the fallback string.
                            final Ringtone ringtone2 = RingtoneManager.getRingtone(touchFunctionFragment2.getContext(), Uri.parse(s));
                            if (ringtone2 != null && ringtone2.getTitle(touchFunctionFragment2.getContext()) != null) {
                                final String title = ringtone2.getTitle(touchFunctionFragment2.getContext());
                                final int length = title.length();
                                int codePoint;
                                // Use the ringtone title only when it has a non-whitespace character
                                for (int n = 0; n < length; n += Character.charCount(codePoint)) {
                                    // Stepping by Character.charCount moves two chars past a
                                    // surrogate pair, so supplementary characters are tested as
                                    // whole code points.
                                    codePoint = title.codePointAt(n);
                                    if (!Character.isWhitespace(codePoint)) {
                                        touchFunctionFragment2.viewModel.ringtoneTitle.setValue(ringtone2.getTitle(touchFunctionFragment2.getContext()));
                                        break titleSet;
                                    }
                                }
                            }
                            touchFunctionFragment2.viewModel.ringtoneTitle.setValue(touchFunctionFragment2.getContext().getString(2132017805));
                        }
                    }
                }
                // Stores the raw mode name or URI. Unlike the other branches, a null value here is
                // not removed from the store.
                if (touchFunctionFragment2.viewModel.isReady() && s != null) {
                    touchFunctionFragment2.getAdConfig().putString("pref_touch_search_phone_ringtone", s);
                }
                return;
            }
            case 2: {
                final String s3 = (String) value;
                // The preview is redrawn on every change. The stored key is written when non-null
                // and removed when null.
                fragment.binding.previewImage.setPattern(s3);
                if (fragment.viewModel.isReady()) {
                    if (s3 != null) {
                        fragment.getAdConfig().putString("pref_touch_mute_toggle_pattern", s3);
                    }
                    else {
                        fragment.getAdConfig().remove("pref_touch_mute_toggle_pattern");
                    }
                }
                return;
            }
            case 3: {
                final String s4 = (String) value;
                // Both drawables are loaded fresh on each change. The indicator must be an
                // AnimationDrawable, because selectDrawable picks one of its frames.
                DrawableContainer indicator = (AnimationDrawable) AppCompatResources.getDrawable(fragment.getContext(), 2131230909);
                Drawable endDrawable = AppCompatResources.getDrawable(fragment.getContext(), 2131231002);
                // Looks up the stored label in patternLabels and shows the patternKeys entry at
                // the same index. The frame is min(index, 2), so index 4 reuses frame 2. A value
                // not found among the labels leaves the text and drawables as they were.
                if (s4 != null) {
                    int index = 0;
                    while (index < fragment.patternLabels.length) {
                        if (fragment.patternLabels[index].equals(s4)) {
                            fragment.binding.emailInput.setText(fragment.patternKeys[index]);
                            fragment.binding.emailInput.setCompoundDrawablesRelativeWithIntrinsicBounds(indicator, null, endDrawable, null);
                            indicator.selectDrawable(Math.min(index, 2));
                            break;
                        }
                        index++;
                    }
                }
                else {
                    // Null falls back to the first key and frame 0.
                    fragment.binding.emailInput.setText(fragment.patternKeys[0]);
                    fragment.binding.emailInput.setCompoundDrawablesRelativeWithIntrinsicBounds(indicator, null, endDrawable, null);
                    indicator.selectDrawable(0);
                }
                if (fragment.viewModel.isReady()) {
                    if (s4 != null) {
                        fragment.getAdConfig().putString("pref_touch_mute_toggle_ringer_mode", s4);
                    }
                    else {
                        fragment.getAdConfig().remove("pref_touch_mute_toggle_ringer_mode");
                    }
                }
                return;
            }
            case 4: {
                final String s5 = (String) value;
                fragment.binding.zoomImage.setPattern(s5);
                if (fragment.viewModel.isReady()) {
                    if (s5 != null) {
                        fragment.getAdConfig().putString("pref_touch_flashlight_pattern", s5);
                    }
                    else {
                        fragment.getAdConfig().remove("pref_touch_flashlight_pattern");
                    }
                }
                return;
            }
            case 5: {
                final Boolean b5 = (Boolean) value;
                final TouchFunctionFragment touchFunctionFragment3 = fragment;
                if (touchFunctionFragment3.viewModel.isReady()) {
                    // An enable request is refused and the toggle set back to false when battery
                    // warning is off or Utils.checkFlag() is false, and hasFewPatternsEnabled is
                    // false. A message is built from a resource looked up by name with argument 2.
                    // Any exception there is swallowed so the revert still happens.
                    if (b5 && ((!touchFunctionFragment3.getAdConfig().isBatteryWarnEnabled() || !Utils.checkFlag()) && !TouchFunctionFragment.hasFewPatternsEnabled(touchFunctionFragment3.getAdConfig()))) {
                        try {
                            final int identifier = touchFunctionFragment3.getResources().getIdentifier(StringDecoder.decodeString(5, new byte[0]), "string", touchFunctionFragment3.getContext().getPackageName());
                            com.bumptech.glide.PRn.J(touchFunctionFragment3.getView(), touchFunctionFragment3.getString(identifier, new Object[] { 2 })).switch_();
                        }
                        catch (final Exception ex) {}
                        touchFunctionFragment3.viewModel.phoneSearchEnabled.setValue(false);
                        return;
                    }
                    // A conflict reported by highlightConflictingPattern for bit 32 also reverts
                    // the toggle. Otherwise the pattern becomes the bit's decimal string, "32",
                    // and turning the toggle off clears it to null.
                    if (b5 && touchFunctionFragment3.highlightConflictingPattern(32L)) {
                        touchFunctionFragment3.viewModel.phoneSearchEnabled.setValue(false);
                        return;
                    }
                    if (b5) {
                        touchFunctionFragment3.viewModel.phoneSearchPattern.setValue(String.valueOf(32L));
                    }
                    else {
                        touchFunctionFragment3.viewModel.phoneSearchPattern.setValue(null);
                    }
                }
                // Reached only when no revert occurred. The early returns above leave the three
                // buttons unchanged on a refused enable, and here they follow the toggle state
                // even before the view model is ready.
                final boolean booleanValue = b5;
                fragment.binding.cancelButton.setEnabled(booleanValue);
                fragment.binding.tertiaryButton.setEnabled(booleanValue);
                fragment.binding.secondaryButton.setEnabled(booleanValue);
                return;
            }
            case 6: {
                // Persists the phone-search pattern, typically the "32" or null set by the toggle
                // branch. No view depends on it here.
                final String s7 = (String) value;
                if (fragment.viewModel.isReady()) {
                    if (s7 != null) {
                        fragment.getAdConfig().putString("pref_touch_search_phone_pattern", s7);
                    }
                    else {
                        fragment.getAdConfig().remove("pref_touch_search_phone_pattern");
                    }
                }
                return;
            }
            case 7: {
                // Null removes the option key instead of storing false, so absence and false stay
                // distinct in the store.
                final Boolean b = (Boolean) value;
                if (fragment.viewModel.isReady()) {
                    if (b != null) {
                        fragment.getAdConfig().putBoolean(PreferenceStore.keyTouchSearchPhoneOption, b);
                    }
                    else {
                        fragment.getAdConfig().remove(PreferenceStore.keyTouchSearchPhoneOption);
                    }
                }
                return;
            }
            case 8: {
                final Boolean b6 = (Boolean) value;
                if (fragment.viewModel.isReady()) {
                    // Uses the same refusal rule as the phone-search toggle, but for bit 128 and
                    // the music LiveData. Unlike that branch, it does nothing before the view
                    // model is ready and never touches the buttons.
                    if (b6 && ((!fragment.getAdConfig().isBatteryWarnEnabled() || !Utils.checkFlag()) && !TouchFunctionFragment.hasFewPatternsEnabled(fragment.getAdConfig()))) {
                        try {
                            final int identifier = fragment.getResources().getIdentifier(StringDecoder.decodeString(5, new byte[0]), "string", fragment.getContext().getPackageName());
                            com.bumptech.glide.PRn.J(fragment.getView(), fragment.getString(identifier, new Object[] { 2 })).switch_();
                        }
                        catch (final Exception ex) {}
                        fragment.viewModel.musicPatternSet.setValue(false);
                    }
                    else if (b6 && fragment.highlightConflictingPattern(128L)) {
                        fragment.viewModel.musicPatternSet.setValue(false);
                    }
                    else if (b6) {
                        // Enabling stores the string "128" as the music pattern, and the
                        // music-pattern branch then persists it.
                        fragment.viewModel.musicPattern.setValue(String.valueOf(128L));
                    }
                    else {
                        fragment.viewModel.musicPattern.setValue(null);
                    }
                }
                return;
            }
            case 9: {
                final String s8 = (String) value;
                if (fragment.viewModel.isReady()) {
                    if (s8 != null) {
                        fragment.getAdConfig().putString("pref_touch_music_pattern", s8);
                    }
                    else {
                        fragment.getAdConfig().remove("pref_touch_music_pattern");
                    }
                    // After persisting, an explicit broadcast is sent to AndroidBroadcastReceiver
                    // with the touch-music action. setPackage keeps the broadcast within this
                    // app's own package.
                    Context context = fragment.getContext();
                    AndroidNotificationListenerService service = AndroidNotificationListenerService.instance;
                    Intent intent = cOM1_2.const_(context, AndroidBroadcastReceiver.class, "hu.selronia.tibowa.action.ACTION_TOUCH_MUSIC_SETTING");
                    intent.setPackage(context.getPackageName());
                    context.getApplicationContext().sendBroadcast(intent);
                }
                return;
            }
            case 10: {
                // Persists the music option flag with the same null-means-remove rule as the
                // phone-search option.
                final Boolean b7 = (Boolean) value;
                if (fragment.viewModel.isReady()) {
                    final TouchFunctionFragment touchFunctionFragment5 = fragment;
                    if (b7 != null) {
                        touchFunctionFragment5.getAdConfig().putBoolean(PreferenceStore.keyTouchMusicOption, b7);
                    }
                    else {
                        touchFunctionFragment5.getAdConfig().remove(PreferenceStore.keyTouchMusicOption);
                    }
                }
                return;
            }
            case 11: {
                final String s11 = (String) value;
                final TouchFunctionFragment touchFunctionFragment4 = fragment;
                // Shows the chosen app's icon and label in the name field. If getApplicationInfo
                // throws, for example for an uninstalled package, a fallback string resource is
                // shown instead.
                if (s11 != null) {
                    final PackageManager packageManager2 = touchFunctionFragment4.getActivity().getPackageManager();
                    try {
                        final ApplicationInfo applicationInfo = packageManager2.getApplicationInfo(s11, 128);
                        try {
                            // The icon is mutated before its alpha changes so the shared drawable
                            // state is not altered. It is sized to 24 units via the helper and
                            // drawn fully opaque only when musicAutoEnabled is true. Otherwise it
                            // uses the disabled alpha times 255, so 0.5 gives 127. A failure keeps
                            // the previous icon.
                            final Drawable mutate2 = applicationInfo.loadUnbadgedIcon(packageManager2).mutate();
                            mutate2.setBounds(0, 0, (int) com.bumptech.glide.prN_2.if__2(touchFunctionFragment4.getContext(), 24.0f), (int) com.bumptech.glide.prN_2.if__2(touchFunctionFragment4.getContext(), 24.0f));
                            // The cast unboxes musicAutoEnabled, so this relies on that LiveData
                            // already holding a value whenever a package is set.
                            mutate2.setAlpha((Boolean) touchFunctionFragment4.viewModel.musicAutoEnabled.getValue() ? 255 : ((int) (DensityUtils.getDisabledAlpha(touchFunctionFragment4.getResources()) * 255.0f)));
                            touchFunctionFragment4.binding.nameInput.setCompoundDrawablesRelative(mutate2, null, null, null);
                        }
                        catch (final Exception ex2) {}
                        // The label starts as the non-localized label, or empty if there is none.
                        // When labelRes is set, loadLabel replaces it, and a failure there keeps
                        // the earlier value.
                        String label = ((applicationInfo.nonLocalizedLabel != null) ? applicationInfo.nonLocalizedLabel.toString() : "");
                        if (applicationInfo.labelRes != 0) {
                            try {
                                label = applicationInfo.loadLabel(packageManager2).toString();
                            }
                            catch (final Exception ex3) {}
                        }
                        touchFunctionFragment4.binding.nameInput.setText(label);
                    }
                    catch (final Exception ex4) {
                        touchFunctionFragment4.binding.nameInput.setText(2132018311);
                    }
                }
                else {
                    // With no package chosen, a placeholder icon and string are shown at intrinsic
                    // size.
                    final Drawable last = AppCompatResources.getDrawable(touchFunctionFragment4.getContext(), 2131231311);
                    touchFunctionFragment4.binding.nameInput.setCompoundDrawablesRelativeWithIntrinsicBounds(last, null, null, null);
                    touchFunctionFragment4.binding.nameInput.setText(touchFunctionFragment4.getString(2132017427));
                }
                // The package name is persisted independently of whether its icon or label could
                // be loaded.
                if (fragment.viewModel.isReady()) {
                    if (s11 != null) {
                        fragment.getAdConfig().putString("pref_touch_music_package", s11);
                    }
                    else {
                        fragment.getAdConfig().remove("pref_touch_music_package");
                    }
                }
                return;
            }
            case 12: {
                final String s10 = (String) value;
                // Redraws the volume-up pattern preview, then persists the pattern or removes its
                // key.
                fragment.binding.bannerImage.setPattern(s10);
                if (fragment.viewModel.isReady()) {
                    if (s10 != null) {
                        fragment.getAdConfig().putString("pref_touch_music_volume_up_pattern", s10);
                    }
                    else {
                        fragment.getAdConfig().remove("pref_touch_music_volume_up_pattern");
                    }
                }
                return;
            }
            case 13: {
                // Stores the volume-up amount as an int. Null removes the key rather than storing
                // zero.
                final Integer n4 = (Integer) value;
                if (fragment.viewModel.isReady()) {
                    if (n4 != null) {
                        fragment.getAdConfig().putInt("pref_touch_music_volume_up_value", n4);
                    }
                    else {
                        fragment.getAdConfig().remove("pref_touch_music_volume_up_value");
                    }
                }
                return;
            }
            case 14: {
                final String s12 = (String) value;
                // Redraws the volume-down pattern preview, then persists the pattern or removes
                // its key.
                fragment.binding.photoImage.setPattern(s12);
                if (fragment.viewModel.isReady()) {
                    if (s12 != null) {
                        fragment.getAdConfig().putString("pref_touch_music_volume_down_pattern", s12);
                    }
                    else {
                        fragment.getAdConfig().remove("pref_touch_music_volume_down_pattern");
                    }
                }
                return;
            }
            default: {
                // Any selector outside 0 to 14 lands here and is expected to deliver an Integer.
                // The volume-down amount is stored or removed like its volume-up counterpart.
                final Integer n5 = (Integer) value;
                final TouchFunctionFragment touchFunctionFragment6 = fragment;
                if (touchFunctionFragment6.viewModel.isReady()) {
                    if (n5 != null) {
                        touchFunctionFragment6.getAdConfig().putInt("pref_touch_music_volume_down_value", n5);
                    }
                    else {
                        touchFunctionFragment6.getAdConfig().remove("pref_touch_music_volume_down_value");
                    }
                }
                return;
            }
        }
    }

    public final TouchFunctionFragment fragment;
}
