/*
 * Updates a MainFragment's views from LiveData values, with the kind passed at construction
 * choosing one of four branches in onChanged: 0 animates step progress, 1 and 2 handle the two
 * switch values, 3 shows daily pulse data, and any other kind refreshes the battery icon. Each
 * branch casts obj to the type it expects (Integer, Boolean, PulseDailyData or String), so an
 * instance must only observe a LiveData of that type, or the cast throws ClassCastException. The
 * branches read and write the fragment's binding views, and the battery branch also replaces the
 * fragment's animationDrawable field, which keeps its value from one call to the next.
 */
package app.ui;

import app.animation.AnimatorUtil;
import app.pulse.PulseDailyData;
import app.watch.PreferenceStore;
import app.watch.StringDecoder;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.Observer;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.ui.main.MainFragment;

public final class MainFragmentObserver implements Observer {
    /**
     * Fixed for the observer's lifetime; 0 to 3 pick their own branch and every other value goes
     * to the battery branch.
     */
    public final int kind;
    public final MainFragment fragment;

    public MainFragmentObserver(MainFragment fragment,
                                int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        int progress;
        int percent;
        switch (this.kind) {
            // Step branch: a null step count leaves the views unchanged.
            case 0: {
                Integer steps = (Integer) obj;
                MainFragment mainFragment = this.fragment;
                mainFragment.getClass();
                if (steps != null) {
                    int intValue = steps;
                    // A zero goal or zero steps gives 0 percent, so the division below never runs
                    // with a zero divisor.
                    int defaultStepGoal = mainFragment.getAdConfig().getStepGoal();
                    if (defaultStepGoal == 0 || intValue == 0) {
                        percent = 0;
                    } else {
                        // Float division, then truncation: 7500 steps against a goal of 10000 give
                        // 75, and 12000 steps give 120, so the percent text can exceed 100.
                        percent = (int) (intValue * 100.0f / defaultStepGoal);
                    }
                    // The bar value is capped at 100 (120 becomes 100), while a zero goal fills
                    // the bar to 100 even though percent stays 0.
                    if (defaultStepGoal != 0) {
                        progress = Math.min(100, percent);
                    } else {
                        progress = 100;
                    }
                    int shownPercent = 0;
                    // The number shown now is read back from the text by removing every non-digit,
                    // so "75%" parses as 75; text with no digits, or digits beyond the int range,
                    // throws NumberFormatException, which is logged and leaves shownPercent at 0.
                    String percentString = mainFragment.binding.percentText.getText().toString();
                    // Empty text, which the zero-goal and zero-steps cases leave behind below,
                    // skips this check, so the animation always runs again in those cases.
                    if (!percentString.isEmpty()) {
                        try {
                            shownPercent = Integer.parseInt(percentString.replaceAll("\\D", ""));
                        } catch (NumberFormatException e) {
                            Log.e("TiBoWa", "MainFragment.setViewTrackers() ", e);
                        }
                        // the same percentage is already shown, skip the animation
                        if (shownPercent == percent) {
                            return;
                        }
                    }
                    // Every animated view is first set to its start state (scale 0 and alpha 0, or
                    // scale 0.3 for the bar, with its progress at 0), so nothing shows the new
                    // value before the animation begins.
                    mainFragment.binding.stepsLabel.setScaleX(0.0f);
                    mainFragment.binding.stepsLabel.setScaleY(0.0f);
                    mainFragment.binding.stepsLabel.setAlpha(0.0f);
                    mainFragment.binding.stepsIcon.setScaleX(0.0f);
                    mainFragment.binding.stepsIcon.setScaleY(0.0f);
                    mainFragment.binding.stepsIcon.setAlpha(0.0f);
                    mainFragment.binding.stepsRing.setScaleX(0.0f);
                    mainFragment.binding.stepsRing.setScaleY(0.0f);
                    mainFragment.binding.stepsRing.setAlpha(0.0f);
                    mainFragment.binding.progressBar.setProgress(0);
                    mainFragment.binding.progressBar.setSecondaryProgress(0);
                    mainFragment.binding.progressBar.setScaleX(0.3f);
                    mainFragment.binding.progressBar.setScaleY(0.3f);
                    mainFragment.binding.progressBar.setAlpha(0.0f);
                    mainFragment.binding.percentText.setScaleX(0.0f);
                    mainFragment.binding.percentText.setScaleY(0.0f);
                    mainFragment.binding.percentText.setAlpha(0.0f);
                    mainFragment.binding.caloriesText.setScaleX(0.0f);
                    mainFragment.binding.caloriesText.setScaleY(0.0f);
                    mainFragment.binding.caloriesText.setAlpha(0.0f);
                    // The cleared text here is the empty text that the check above relies on.
                    if (defaultStepGoal == 0 || intValue == 0) {
                        mainFragment.binding.percentText.setText((CharSequence) null);
                    } else {
                        mainFragment.binding.percentText.setText(mainFragment.getString(R.string.steps_percentage, new Object[]{Integer.valueOf(percent)}));
                    }
                    ObjectAnimator labelAnimator = ObjectAnimator.ofPropertyValuesHolder(mainFragment.binding.stepsLabel, PropertyValuesHolder.ofFloat(View.SCALE_X, new float[]{0.0f, 1.0f}), PropertyValuesHolder.ofFloat(View.SCALE_Y, new float[]{0.0f, 1.0f}), PropertyValuesHolder.ofFloat(View.ALPHA, new float[]{0.0f, 1.0f}));
                    labelAnimator.setAutoCancel(true);
                    labelAnimator.setInterpolator(new OvershootInterpolator(2.0f));
                    ObjectAnimator iconAnimator = ObjectAnimator.ofPropertyValuesHolder(mainFragment.binding.stepsIcon, PropertyValuesHolder.ofFloat(View.SCALE_X, new float[]{0.0f, 1.0f}), PropertyValuesHolder.ofFloat(View.SCALE_Y, new float[]{0.0f, 1.0f}), PropertyValuesHolder.ofFloat(View.ALPHA, new float[]{0.0f, 1.0f}));
                    iconAnimator.setAutoCancel(true);
                    iconAnimator.setInterpolator(new OvershootInterpolator(2.0f));
                    // Besides scale and alpha, pivotX moves from the ring's current width to 0, so
                    // the scaling origin slides from its right edge to its left; the width is read
                    // now, so a view that has not been laid out yet gives 0.
                    ObjectAnimator ringAnimator = ObjectAnimator.ofPropertyValuesHolder(mainFragment.binding.stepsRing, PropertyValuesHolder.ofFloat(View.SCALE_X, new float[]{0.0f, 1.0f}), PropertyValuesHolder.ofFloat(View.SCALE_Y, new float[]{0.0f, 1.0f}), PropertyValuesHolder.ofFloat(View.ALPHA, new float[]{0.0f, 1.0f}), PropertyValuesHolder.ofFloat("pivotX", new float[]{(float) mainFragment.binding.stepsRing.getWidth(), 0.0f}));
                    ringAnimator.setAutoCancel(true);
                    ringAnimator.setInterpolator(new OvershootInterpolator(2.0f));
                    // Both progress and secondaryProgress climb from 0 to the capped value,
                    // together with the scale from 0.3 to 1.
                    ObjectAnimator progressAnimator = ObjectAnimator.ofPropertyValuesHolder(mainFragment.binding.progressBar, PropertyValuesHolder.ofInt("progress", new int[]{0, progress}), PropertyValuesHolder.ofInt("secondaryProgress", new int[]{0, progress}), PropertyValuesHolder.ofFloat(View.SCALE_X, new float[]{0.3f, 1.0f}), PropertyValuesHolder.ofFloat(View.SCALE_Y, new float[]{0.3f, 1.0f}), PropertyValuesHolder.ofFloat(View.ALPHA, new float[]{0.0f, 1.0f}));
                    progressAnimator.setAutoCancel(true);
                    progressAnimator.setInterpolator(new DecelerateInterpolator(1.0f));
                    // The percent and calories views use a tension of 4.0, so they overshoot more
                    // than the others, which use 2.0.
                    ObjectAnimator percentAnimator = ObjectAnimator.ofPropertyValuesHolder(mainFragment.binding.percentText, PropertyValuesHolder.ofFloat(View.SCALE_X, new float[]{0.0f, 1.0f}), PropertyValuesHolder.ofFloat(View.SCALE_Y, new float[]{0.0f, 1.0f}), PropertyValuesHolder.ofFloat(View.ALPHA, new float[]{0.0f, 1.0f}));
                    percentAnimator.setAutoCancel(true);
                    percentAnimator.setInterpolator(new OvershootInterpolator(4.0f));
                    ObjectAnimator caloriesAnimator = ObjectAnimator.ofPropertyValuesHolder(mainFragment.binding.caloriesText, PropertyValuesHolder.ofFloat(View.SCALE_X, new float[]{0.0f, 1.0f}), PropertyValuesHolder.ofFloat(View.SCALE_Y, new float[]{0.0f, 1.0f}), PropertyValuesHolder.ofFloat(View.ALPHA, new float[]{0.0f, 1.0f}), PropertyValuesHolder.ofFloat("pivotX", new float[]{(float) mainFragment.binding.caloriesText.getWidth(), 0.0f}));
                    caloriesAnimator.setAutoCancel(true);
                    caloriesAnimator.setInterpolator(new OvershootInterpolator(4.0f));
                    AnimatorUtil.prepare(labelAnimator, progressAnimator, percentAnimator, caloriesAnimator);
                    AnimatorSet animatorSet = new AnimatorSet();
                    // The six animators start together; setDuration on the AnimatorSet replaces
                    // each child's own duration with getDelayLong(), and the whole set waits
                    // getDelayShort() before starting.
                    animatorSet.playTogether(new Animator[]{labelAnimator, iconAnimator, ringAnimator, progressAnimator, percentAnimator, caloriesAnimator});
                    animatorSet.setDuration(mainFragment.getDelayLong());
                    animatorSet.setStartDelay(mainFragment.getDelayShort());
                    animatorSet.start();
                    return;
                }
                return;
            }
            // When StringDecoder.isConnected() is true, the value is stored under
            // PreferenceStore.keyDo, the key SettingsViewModel2.onCreate reads into dateFormat;
            // otherwise it is written to switchOne and not stored.
            case 1: {
                Boolean checked = (Boolean) obj;
                MainFragment mainFragment = this.fragment;
                if (StringDecoder.isConnected()) {
                    mainFragment.getAdConfig().putBoolean(PreferenceStore.keyDo, checked);
                    return;
                } else {
                    mainFragment.binding.switchOne.setChecked(checked);
                    return;
                }
            }
            // Same as the branch above, but with PreferenceStore.keySynchronized and switchTwo.
            case 2: {
                Boolean checked = (Boolean) obj;
                MainFragment mainFragment = this.fragment;
                if (StringDecoder.isConnected()) {
                    mainFragment.getAdConfig().putBoolean(PreferenceStore.keySynchronized, checked);
                    return;
                } else {
                    mainFragment.binding.switchTwo.setChecked(checked);
                    return;
                }
            }
            case 3: {
                MainFragment mainFragment = this.fragment;
                PulseDailyData pulseDailyData = (PulseDailyData) obj;
                // Runs while holding the fragment's monitor, so other code that synchronizes on
                // the same fragment cannot run in between; null data leaves everything unchanged.
                synchronized (mainFragment) {
                    if (pulseDailyData != null) {
                        // A null or empty entry list shows only the no-data text in the group;
                        // otherwise the group holds the line chart, the score and the bar chart.
                        if (pulseDailyData.pulseEntries == null || pulseDailyData.pulseEntries.isEmpty()) {
                            mainFragment.binding.pulseGroup.setReferencedIds(new int[]{R.id.pulseNoDataText});
                        } else {
                            mainFragment.binding.pulseGroup.setReferencedIds(new int[]{R.id.pulseChart, R.id.pulseDaytimeDecayingScore, R.id.pulseBarChart});
                        }
                        // The chart is reloaded only when the entry count changes or the chart has
                        // no entries yet; 120 new entries against 120 already shown leave the
                        // chart as it is, even if the values differ.
                        if (pulseDailyData.pulseEntries != null && (mainFragment.binding.pulseChart.getPulseEntries() == null || pulseDailyData.pulseEntries.size() != mainFragment.binding.pulseChart.getPulseEntries().size())) {
                            // With needsRefresh set, the chart is reset to scale 0.95 and alpha 0,
                            // and setupStartValues records those values before the fade-in starts.
                            if (mainFragment.needsRefresh) {
                                mainFragment.binding.pulseChart.setVisibility(View.GONE);
                                mainFragment.binding.pulseChart.setScaleX(0.95f);
                                mainFragment.binding.pulseChart.setScaleY(0.95f);
                                mainFragment.binding.pulseChart.setAlpha(0.0f);
                                ObjectAnimator chartAnimator = ObjectAnimator.ofPropertyValuesHolder(mainFragment.binding.pulseChart, PropertyValuesHolder.ofFloat(View.SCALE_X, new float[]{0.95f, 1.0f}), PropertyValuesHolder.ofFloat(View.SCALE_Y, new float[]{0.95f, 1.0f}), PropertyValuesHolder.ofFloat(View.ALPHA, new float[]{0.0f, 1.0f}));
                                chartAnimator.setAutoCancel(true);
                                chartAnimator.setInterpolator(new DecelerateInterpolator(1.0f));
                                chartAnimator.setDuration(mainFragment.getDelayLong());
                                chartAnimator.setStartDelay(mainFragment.getDelayShort());
                                chartAnimator.setupStartValues();
                                AnimatorUtil.prepare(chartAnimator);
                                chartAnimator.start();
                            }
                            // Normalization comes from the "pref_pulse_chart_normalize" preference
                            // (default "MINUTE"), and the data's own minIndex and maxIndex are
                            // passed through; invalidate forces a redraw.
                            mainFragment.binding.pulseChart.setChartData(pulseDailyData.pulseEntries, mainFragment.getPreferences().getString("pref_pulse_chart_normalize", "MINUTE"), 0, 0, pulseDailyData.minIndex, pulseDailyData.maxIndex);
                            mainFragment.binding.pulseChart.invalidate();
                        }
                    }
                }
                return;
            }
            default: {
                String text = (String) obj;
                MainFragment mainFragment = this.fragment;
                // Battery branch: only runs when connected, with a live binding and a lifecycle at
                // least CREATED; the level is read from viewModel.batteryLevel, not from obj.
                if (app.watch.StringDecoder.isConnected() && mainFragment.binding != null && ((LifecycleRegistry) mainFragment.getLifecycle()).getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
                    // The level drawable is installed as the start compound drawable and then read
                    // back, so its frames can be picked by index.
                    mainFragment.binding.batteryText.setCompoundDrawablesRelativeWithIntrinsicBounds(AppCompatResources.getDrawable(mainFragment.getContext(), R.drawable.anim_battery_level), (Drawable) null, (Drawable) null, (Drawable) null);
                    Drawable[] compoundDrawablesRelative = mainFragment.binding.batteryText.getCompoundDrawablesRelative();
                    AnimationDrawable animationDrawable = (AnimationDrawable) compoundDrawablesRelative[0];
                    // A null level selects frame 0 further down.
                    if (mainFragment.viewModel.batteryLevel.getValue() != null) {
                        int batteryPercent = ((Integer) mainFragment.viewModel.batteryLevel.getValue()).intValue();
                        // Frame index: 96 and above gives 11, 90 to 95 gives 10, then one frame
                        // lower for each ten-point band down to 10 to 19 giving 2, and anything
                        // below 10 gives 1; for example 45 selects frame 5.
                        if (batteryPercent >= 96) {
                            animationDrawable.selectDrawable(11);
                        } else if (batteryPercent >= 90) {
                            animationDrawable.selectDrawable(10);
                        } else if (batteryPercent >= 80) {
                            animationDrawable.selectDrawable(9);
                        } else if (batteryPercent >= 70) {
                            animationDrawable.selectDrawable(8);
                        } else if (batteryPercent >= 60) {
                            animationDrawable.selectDrawable(7);
                        } else if (batteryPercent >= 50) {
                            animationDrawable.selectDrawable(6);
                        } else if (batteryPercent >= 40) {
                            animationDrawable.selectDrawable(5);
                        } else if (batteryPercent >= 30) {
                            animationDrawable.selectDrawable(4);
                        } else if (batteryPercent >= 20) {
                            animationDrawable.selectDrawable(3);
                        } else if (batteryPercent >= 10) {
                            animationDrawable.selectDrawable(2);
                        } else {
                            animationDrawable.selectDrawable(1);
                        }
                        // Each update stops and drops the previous blink animation, so at most one
                        // is kept in the field.
                        AnimationDrawable runningAnimation = mainFragment.animationDrawable;
                        if (runningAnimation != null && runningAnimation.isRunning()) {
                            mainFragment.animationDrawable.stop();
                        }
                        mainFragment.animationDrawable = null;
                        // blink the battery icon while the level is at or below the notification level
                        if (batteryPercent != 0 && batteryPercent <= mainFragment.getAdConfig().getInt("pref_battery_notification_level_in_percent", 15)) {
                            // Two frames of 1000 ms each alternate between the level frame just
                            // selected and frame 13, fading with the system's long and short
                            // animation times.
                            mainFragment.animationDrawable = new AnimationDrawable();
                            mainFragment.animationDrawable.addFrame(animationDrawable.getCurrent(), 1000);
                            mainFragment.animationDrawable.addFrame(animationDrawable.getFrame(13), 1000);
                            mainFragment.animationDrawable.setEnterFadeDuration(mainFragment.getResources().getInteger(android.R.integer.config_longAnimTime));
                            mainFragment.animationDrawable.setExitFadeDuration(mainFragment.getResources().getInteger(android.R.integer.config_shortAnimTime));
                            mainFragment.binding.batteryText.setCompoundDrawablesRelativeWithIntrinsicBounds(mainFragment.animationDrawable, (Drawable) null, (Drawable) null, (Drawable) null);
                            // When the fragment is not resumed, the blinking drawable is installed
                            // but not started here.
                            if (mainFragment.isResumed()) {
                                mainFragment.animationDrawable.start();
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    animationDrawable.selectDrawable(0);
                    return;
                }
                return;
            }
        }
    }
}
