/*
 * Static helpers whose only state is the click-debounce time in catch_. if__2 turns dp into pixels
 * and gives private_ and m their stroke widths. color wraps MaterialColors with a fixed fallback,
 * and every public colour getter builds on it. goto_ and this_ clear and set the window's touch
 * block and share hideKeyboard. j, n, o and p each add a lifecycle observer that acts on one event
 * type for as long as it stays registered.
 */
package com.bumptech.glide;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.databinding.InverseBindingListener;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.badge.BadgeUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.color.MaterialColors;
import com.google.common.base.Predicate;
import com.google.common.base.Predicates;

import java.io.File;

/**
 * The app's shared view and data helpers: dp sizes and theme colours for the charts, the click
 * debounce, compound-button binding, Room queries, keyboard and input blocking, and the lifecycle
 * clean-ups of lists and containers.
 */
public final class prN_2 {

    /** Time of the last accepted click, in {@link System#currentTimeMillis()}. */
    public static long catch_;

    private prN_2() {
    }

    /** Converts dp to pixels for the given context. */
    public static float if__2(Context context, float dp) {
        // applyDimension multiplies by the display density. Example: 1 dp at density 2.75 gives
        // 2.75 px, and callers that cast to int get 2.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /** Runs a Room query on the calling thread and returns its cursor. */
    public static Cursor g(RoomDatabase database, SupportSQLiteQuery query, boolean maybeCopy) {
        // maybeCopy is passed through as given, and the null cancellation signal means the query
        // can't be cancelled. The caller owns the returned cursor and must close it.
        return DBUtil.query(database, query, maybeCopy, null);
    }

    /**
     * Click debounce: false for a click within 2000 ms after the last accepted one, true (and the
     * click time stored) otherwise. A stored time later than now does not block the click.
     */
    public static boolean else_() {
        long now = System.currentTimeMillis();
        // Example: with catch_ at 10000, a click at 11500 is refused (12000 > 11500) and one at
        // 12000 is accepted. catch_ starts at 0, so the first click is accepted.
        if (catch_ + 2000 > now && catch_ <= now) {
            return false;
        }
        // Only accepted clicks move the window; refused taps return above, so rapid repeated taps
        // do not keep extending the block.
        catch_ = now;
        return true;
    }

    /** Binds a compound button's change listener and its two-way binding listener. */
    public static void k(CompoundButton view, CompoundButton.OnCheckedChangeListener listener, InverseBindingListener attrChange) {
        // Without a binding listener the given listener is set as it is; a null listener clears
        // any earlier one.
        if (attrChange == null) {
            view.setOnCheckedChangeListener(listener);
        } else {
            // The wrapper runs the caller's listener first, then tells data binding that the value
            // changed so it can write it back.
            view.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (listener != null) {
                    listener.onCheckedChanged(buttonView, isChecked);
                }
                attrChange.onChange();
            });
        }
    }

    /** Sets a compound button checked, only when it changes, so no listener loops. */
    public static void i(CompoundButton view, boolean checked) {
        // Because equal values are skipped, setChecked, and with it any listener installed by k
        // and its InverseBindingListener, only runs on a real change.
        if (view.isChecked() != checked) {
            view.setChecked(checked);
        }
    }

    /** A day toggle background: a filled circle in the primary colour while checked. */
    public static Drawable private_(Context context) {
        GradientDrawable checked = new GradientDrawable();
        checked.setShape(GradientDrawable.OVAL);
        checked.setColor(implements_(context));
        GradientDrawable unchecked = new GradientDrawable();
        unchecked.setShape(GradientDrawable.OVAL);
        unchecked.setColor(Color.TRANSPARENT);
        unchecked.setStroke((int) if__2(context, 1), volatile_(context));
        StateListDrawable drawable = new StateListDrawable();
        // StateListDrawable uses the first state set that matches, and the empty set matches every
        // state, so the checked entry has to be added first.
        drawable.addState(new int[]{android.R.attr.state_checked}, checked);
        drawable.addState(new int[0], unchecked);
        return drawable;
    }

    private static int color(Context context, int attr, int fallback) {
        // fallback is used when the theme does not define attr; each getter below passes its own.
        return MaterialColors.getColor(context, attr, fallback);
    }

    /** The theme's primary colour. */
    public static int implements_(Context context) {
        return color(context, androidx.appcompat.R.attr.colorPrimary, Color.BLUE);
    }

    /** The theme's secondary (accent) colour. */
    public static int instanceof_(Context context) {
        return color(context, com.google.android.material.R.attr.colorSecondary, Color.CYAN);
    }

    /** The secondary text colour, for chart labels. */
    public static int strictfp_(Context context) {
        return color(context, android.R.attr.textColorSecondary, Color.GRAY);
    }

    /** The outline colour, for chart grids. */
    public static int volatile_(Context context) {
        return color(context, com.google.android.material.R.attr.colorOutline, Color.LTGRAY);
    }

    /** The theme's tertiary colour, for chart lines. */
    public static int synchronized_(Context context) {
        return color(context, com.google.android.material.R.attr.colorTertiary, Color.MAGENTA);
    }

    /** The theme's error colour, for selections, targets and deletions. */
    public static int protected_(Context context) {
        return color(context, androidx.appcompat.R.attr.colorError, Color.RED);
    }

    /** The primary colour at half alpha, for chart fills. */
    public static int transient_(Context context) {
        // Keeps the RGB bits and forces the alpha to 0x80, which is 128 of 255. Example:
        // 0xFF6200EE becomes 0x806200EE.
        return (implements_(context) & 0x00FFFFFF) | 0x80000000;
    }

    /** Grid line alpha by row: full on even rows, lighter on odd rows. */
    public static int interface_(int row) {
        // 102 is 40% of 255. For negative odd rows row % 2 is -1, not 0, so they also get 102.
        return row % 2 == 0 ? 255 : 102;
    }

    /** A colour harmonised with the theme of the view's context. */
    public static int continue_(View view, int color) {
        // harmonizeWithPrimary shifts the colour's hue toward the theme's primary colour.
        return MaterialColors.harmonizeWithPrimary(view.getContext(), color);
    }

    /** Hides the soft keyboard and lets touches reach the activity's window again. */
    public static void goto_(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            hideKeyboard(focus);
        }
        // Clears the FLAG_NOT_TOUCHABLE that this_ sets; without this call after this_, the window
        // keeps ignoring touches.
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /** Blocks touches on the activity's window; with hideKeyboard, also hides the soft keyboard. */
    public static void this_(Activity activity, boolean hideKeyboard) {
        if (activity == null) {
            return;
        }
        if (hideKeyboard && activity.getCurrentFocus() != null) {
            hideKeyboard(activity.getCurrentFocus());
        }
        // Using the flag as both value and mask changes only that bit; touches stay blocked until
        // goto_ clears it.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    private static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // A missing input method service is skipped, and nothing is hidden.
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Takes the focus and the soft keyboard away from an edit field. */
    public static void l(EditText field) {
        field.clearFocus();
        hideKeyboard(field);
    }

    /** Takes the focus and keyboard from the field whenever the lifecycle pauses. */
    public static void j(Lifecycle lifecycle, EditText field) {
        // The observer is never removed, so the field loses focus on every ON_PAUSE, not just the
        // first.
        lifecycle.addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_PAUSE) {
                l(field);
            }
        });
    }

    /** Detaches the list's adapter when the lifecycle is destroyed, so it holds no views. */
    public static void n(Lifecycle lifecycle, RecyclerView list) {
        lifecycle.addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                // A null adapter makes RecyclerView let go of its item views, so the adapter keeps
                // no views of a destroyed layout.
                list.setAdapter(null);
            }
        });
    }

    /** Removes the container's views when the lifecycle is destroyed. */
    public static void o(Lifecycle lifecycle, ViewGroup container) {
        lifecycle.addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                container.removeAllViews();
            }
        });
    }

    /**
     * Empties the stub's inflated view (an edit sheet's native ad card) when the lifecycle is
     * destroyed; the stub is a view stub proxy or the view itself.
     */
    public static void p(androidx.fragment.app.Fragment fragment, Lifecycle lifecycle, Object stub) {
        lifecycle.addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                // A ViewStubProxy has a root only once it has been inflated; a null root or one
                // that is not a ViewGroup is left alone.
                View root = stub instanceof androidx.databinding.Con_2 ? ((androidx.databinding.Con_2) stub).const_
                        : stub instanceof androidx.databinding.ViewStubProxy ? ((androidx.databinding.ViewStubProxy) stub).getRoot()
                        : stub instanceof View ? (View) stub : null;
                if (root instanceof ViewGroup) {
                    ((ViewGroup) root).removeAllViews();
                }
            }
        });
    }

    /** A value followed by its unit in smaller, secondary-coloured text. */
    public static SpannableString default__2(Context context, CharSequence value, CharSequence unit) {
        SpannableString text = finally_(value, unit);
        // Reuses the size span from finally_ and adds the colour over the same range.
        text.setSpan(new ForegroundColorSpan(strictfp_(context)), value.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    /** A value followed by its unit in smaller text. */
    public static SpannableString finally_(CharSequence value, CharSequence unit) {
        SpannableString text = new SpannableString(value.toString() + unit);
        // Example: value "72" and unit "bpm" give "72bpm", with the span over indexes 2 to 5, the
        // unit only.
        text.setSpan(new RelativeSizeSpan(0.6f), value.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    /** A label followed by a file extension in secondary-coloured text. */
    public static SpannableString extends_(Context context, CharSequence label, CharSequence extension) {
        SpannableString text = new SpannableString(label.toString() + extension);
        text.setSpan(new ForegroundColorSpan(strictfp_(context)), label.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    /** The bottom sheet behaviour of the sheet that holds a fragment's root view. */
    public static <V extends View> BottomSheetBehavior<V> package_(View view) {
        // The root's parent must carry a BottomSheetBehavior in its layout params, or from throws
        // IllegalArgumentException; V is whatever type the caller asks for, with no check.
        return BottomSheetBehavior.from((V) view.getParent());
    }

    /** Styles a card that takes no clicks: flat, with an outline. */
    public static void m(Context context, MaterialCardView card) {
        // Zero elevation removes the shadow, and the 1 dp stroke in the outline colour draws the
        // edge instead.
        card.setCardElevation(0);
        card.setStrokeWidth((int) if__2(context, 1));
        card.setStrokeColor(volatile_(context));
    }

    /** Attaches a badge to its anchor view. */
    @androidx.annotation.OptIn(markerClass = com.google.android.material.badge.ExperimentalBadgeUtils.class)
    public static void const_(BadgeDrawable badge, View anchor) {
        BadgeUtils.attachBadgeDrawable(badge, anchor);
    }

    /** True when the activity is gone or going, so no screen may be opened from it. */
    public static boolean final_(Activity activity) {
        // isFinishing turns true once finish() has been called and isDestroyed after onDestroy, so
        // each check catches a case the other misses.
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /** Both predicates, as one filter. */
    public static <T> Predicate<T> class_(Predicate<? super T> first, Predicate<? super T> second) {
        // Predicates.and stops at the first false, so second is not evaluated for items that first
        // rejects.
        return Predicates.and(first, second);
    }

    /** Decodes an image file to a bitmap of the given size; null when it can't be read. */
    public static Bitmap super_(File file, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only reads the image bounds, so no pixels are allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        // A file that can't be decoded leaves outWidth and outHeight at -1, and a target size that
        // is not positive can't be scaled to; both return null.
        if (options.outWidth <= 0 || options.outHeight <= 0 || width <= 0 || height <= 0) {
            return null;
        }
        int sample = 1;
        // Doubles the sample while the image, halved once more, still covers the target. Example:
        // 4000×3000 into 500×400: 2 gives 2000×1500, 4 gives 1000×750, and 8 would give 500×375,
        // under 400, so 4 is kept.
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        // The bitmap is then stretched to exactly width×height, so the request, not the file, sets
        // the aspect ratio; true turns on filtering.
        return bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** Returns a provided value, failing on null like a non-null provider. */
    public static <T> T native_(T value) {
        if (value == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return value;
    }

    /** Hands an error no one handled to the thread's uncaught-exception handler. */
    public static void d(Throwable error) {
        // The trace is printed first, so it is logged before the handler runs.
        error.printStackTrace();
        Thread thread = Thread.currentThread();
        Thread.UncaughtExceptionHandler handler = thread.getUncaughtExceptionHandler();
        if (handler != null) {
            handler.uncaughtException(thread, error);
        }
    }
}
