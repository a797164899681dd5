/*
 * Walks the app's screens near the start under Robolectric and collects every layout fault it
 * finds, rather than stopping at the first one. The test method drives a ScreenDriver through
 * touches and returns to the home destination after each branch. touch sends a down and up at a
 * view's centre, and checkShown picks the topmost window and hands it to check, which tests each
 * visible control and text for size, position and reachability. reached and within do the hit
 * testing for both. Faults collect in one ordered set shared by every step, and the single
 * assertion at the end reports them all.
 */
package hu.selronia.tibowa.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import hu.selronia.tibowa.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The screens within a few touches of the start, on a phone of 360 by 740 dp, drawn natively:
 * each way in is a touch at the centre of what the user sees, and on each screen every control
 * and text that shows has a size, lies on the screen (or in a list or scroll view that brings it
 * there) and is the view a touch at its centre reaches.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenWalkTest {

    /**
     * The driver for the running activity, set at the start of the test; every helper assumes it
     * is already set.
     */
    private ScreenDriver app;
    /**
     * Keeps messages in the order they are found and drops a message repeated word for word, for
     * example the same fault seen on a screen checked twice.
     */
    private final Set<String> faults = new LinkedHashSet<>();

    @Test
    public void theScreensNearTheStartShowEachControlWhereATouchReachesIt() throws Exception {
        app = ScreenDriver.start();
        // The home destination is read before any touch, so every back can pop to it and the next
        // branch starts from the same state.
        int home = app.destination();
        checkShown("home");
        // The bar's default item is itself touched, so a bar that a touch can't reach is reported
        // before the branches start.
        touch(app.activity.findViewById(R.id.nav_bar).findViewById(R.id.action_default));

        // Each home control opens a screen that is checked and then popped, so no branch depends
        // on the one before.
        for (int id : new int[]{R.id.activityButton, R.id.primaryCard, R.id.workoutButton, R.id.discoverFab}) {
            touch(app.activity.findViewById(id));
            checkShown("home/" + ScreenDriver.name(id));
            back(home);
        }
        View bar = app.activity.findViewById(R.id.nav_bar);
        for (int id : new int[]{R.id.action_notifications, R.id.action_call}) {
            touch(bar.findViewById(id));
            checkShown("bar/" + ScreenDriver.name(id));
            checkTabs("bar/" + ScreenDriver.name(id));
            checkAdd("bar/" + ScreenDriver.name(id));
            back(home);
        }
        touch(bar.findViewById(R.id.action_more));
        checkShown("more");
        // Titles, not views, are kept, because the sheet is reopened before each item and its
        // views are found again by their text.
        List<CharSequence> items = new ArrayList<>();
        NavigationView sheet = app.screen(BottomSheetMenuMoreDialogFragment.class).navigationView;
        for (int i = 0; i < sheet.getMenu().size(); i++) {
            // Hidden items and the header entry are skipped, since neither is a destination a user
            // can touch.
            if (sheet.getMenu().getItem(i).isVisible() && sheet.getMenu().getItem(i).getItemId() != R.id.nav_header) {
                items.add(sheet.getMenu().getItem(i).getTitle());
            }
        }
        back(home);
        for (CharSequence title : items) {
            touch(bar.findViewById(R.id.action_more));
            // The sheet's fragment is looked up again after each reopening instead of reusing the
            // earlier view.
            View sheetView = app.screen(BottomSheetMenuMoreDialogFragment.class).navigationView;
            touch(ScreenDriver.findText(sheetView, title.toString()));
            checkShown("more/" + title);
            checkTabs("more/" + title);
            checkAdd("more/" + title);
            back(home);
        }
        // These destinations are opened through tapMenu rather than by a touch, and only their
        // tabs are walked, not an add button.
        for (int id : new int[]{R.id.settingsFragment, R.id.navigation_fragment_purchase, R.id.privacyPolicyMainFragment}) {
            app.tapMenu(id);
            checkShown("menu/" + ScreenDriver.name(id));
            checkTabs("menu/" + ScreenDriver.name(id));
            back(home);
        }
        // The message lists every fault, one per line, and the test passes only when there are
        // none.
        assertEquals(String.join("\n", faults), 0, faults.size());
    }

    /** Touches each further tab of the screen's tab bar, if it has one, and checks its page. */
    private void checkTabs(String screen) throws InterruptedException {
        // Only the first shown tab bar in depth-first order is walked; when there is none, tabs is
        // null and the loop doesn't run.
        TabLayout tabs = find(app.activity.getWindow().getDecorView(), TabLayout.class);
        // Starts at 1 because tab 0 is the page already shown and checked by the caller; tabs are
        // touched in turn without going back between them.
        for (int i = 1; tabs != null && i < tabs.getTabCount(); i++) {
            touch(tabs.getTabAt(i).view);
            checkShown(screen + "/" + tabs.getTabAt(i).getText());
        }
    }

    /** Touches the screen's add button, if it has one, and checks what it opens. */
    private void checkAdd(String screen) throws InterruptedException {
        // action_fab is tried before fab, and the search stops at the first one shown, so at most
        // one add button is touched per screen.
        for (int id : new int[]{R.id.action_fab, R.id.fab}) {
            View add = app.activity.findViewById(id);
            if (add != null && add.isShown()) {
                touch(add);
                checkShown(screen + "/" + ScreenDriver.name(id));
                return;
            }
        }
    }

    /**
     * Depth-first, parent before children; returns the first shown view of the type, or null when
     * there is none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view) && view.isShown()) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private void back(int home) throws InterruptedException {
        // Pops everything above home but keeps home itself, then lets the screen settle before the
        // next touch.
        app.nav().popBackStack(home, false);
        app.settle();
    }

    /**
     * A user's touch at the view's centre, down and up, through its window, once it is scrolled
     * into view. A view that such a touch doesn't reach is a fault; the walk then clicks it to go on.
     */
    private void touch(View view) throws InterruptedException {
        // A missing or hidden target fails the test at once instead of adding a fault, since the
        // walk can't go on without it.
        assertTrue("not shown: " + view, view != null && view.isShown());
        // Scrolls immediately, without animation, so the location read after settling is final.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        app.settle();
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        // The hit test works in screen coordinates: a 100x40 view at 20,300 is probed at 70,320.
        View reached = reached(view.getRootView(), at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2);
        // The app ignores taps within 2 s of the last one (prN_2.else_): the walk's come later.
        com.bumptech.glide.prN_2.catch_ = 0L;
        // A reached child inside the view, or a clickable ancestor around it such as a card around
        // a label, both count as reaching it.
        if (reached == null || !within(reached, view) && !within(view, reached)) {
            faults.add("a touch doesn't reach " + view);
            // Clicking anyway keeps the walk going, so the screens behind an unreachable view are
            // still checked.
            view.performClick();
            app.settle();
            return;
        }
        // The root view's dispatch takes window coordinates, unlike the screen coordinates above;
        // in a dialog window the two differ by the window's offset.
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Both events share one time and one point, making a tap with no movement.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
            view.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
        app.settle();
    }

    /** Checks the window the user sees on top: a dialog or sheet shown, else the activity's. */
    private void checkShown(String screen) {
        // The activity's window is the default; any showing dialog in the host's child fragments
        // replaces it, and the last one in the list wins.
        View top = app.activity.getWindow().getDecorView();
        for (Fragment shown : app.host().getChildFragmentManager().getFragments()) {
            Dialog dialog = shown instanceof DialogFragment ? ((DialogFragment) shown).getDialog() : null;
            if (dialog != null && dialog.isShowing()) {
                top = dialog.getWindow().getDecorView();
            }
        }
        check(top, screen, faults);
    }

    private static void check(View root, String screen, Set<String> faults) {
        // Display size in pixels: the bounds a view must fit within when no scroller can bring it
        // in.
        int width = root.getResources().getDisplayMetrics().widthPixels;
        int height = root.getResources().getDisplayMetrics().heightPixels;
        for (View view : shown(root, new ArrayList<>())) {
            // Only enabled clickable views and non-empty texts are judged; plain layouts and empty
            // labels are skipped.
            boolean control = view.isClickable() && view.isEnabled();
            boolean text = view instanceof TextView && ((TextView) view).getText().length() > 0;
            if (!control && !text || drawnByCollapsingBar(view)) {
                continue;
            }
            // A fault label such as home: Button activityButton "Start" in LinearLayout.
            String name = screen + ": " + view.getClass().getSimpleName()
                    + (view.getId() > 0 ? " " + ScreenDriver.name(view.getId()) : "")
                    + (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "")
                    + " in " + view.getParent().getClass().getSimpleName();
            int[] at = new int[2];
            view.getLocationOnScreen(at);
            // What a scrolling parent shows of its content, on the screen: the rest scrolls in.
            View scroller = scroller(view);
            // Without a scroller, the whole display counts as the shown area.
            Rect shown = new Rect(0, 0, width, height);
            if (scroller != null) {
                int[] window = new int[2];
                root.getLocationOnScreen(window);
                // The visible rect is relative to the root's window, so it is offset by the
                // window's screen position to compare with the view's screen centre.
                scroller.getGlobalVisibleRect(shown);
                shown.offset(window[0], window[1]);
            }
            // A scroller that moves sideways excuses overflow in x; any scroller excuses overflow
            // in y.
            boolean sideways = scroller != null && (scroller.canScrollHorizontally(1) || scroller.canScrollHorizontally(-1)
                    || scroller instanceof HorizontalScrollView);
            int x = at[0] + view.getWidth() / 2;
            int y = at[1] + view.getHeight() / 2;
            // A zero size is reported first, and the checks after it are skipped for that view.
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                faults.add(name + " is " + view.getWidth() + "x" + view.getHeight() + " px");
            } else if (!sideways && (at[0] < 0 || at[0] + view.getWidth() > width)
                    || scroller == null && (at[1] < 0 || at[1] + view.getHeight() > height)) {
                faults.add(name + " lies off the screen at " + at[0] + "," + at[1]);
            } else if (control && shown.contains(x, y)) {
                View reached = reached(root, x, y);
                if (!within(reached, view) && !within(view, reached)) {
                    faults.add(name + " is covered: a touch reaches "
                            + (reached == null ? "nothing" : reached.getClass().getSimpleName()));
                }
            }
        }
    }

    /**
     * A toolbar's own title, which a collapsing bar keeps 0 px wide while it draws the title
     * itself: only in a bar taller than the toolbar, as a bar no taller fades its title out.
     */
    private static boolean drawnByCollapsingBar(View view) {
        // Only a view whose direct parent is a Toolbar can qualify.
        View toolbar = view.getParent() instanceof Toolbar ? (View) view.getParent() : null;
        return view instanceof TextView && toolbar != null && toolbar.getParent() instanceof CollapsingToolbarLayout
                && ((CollapsingToolbarLayout) toolbar.getParent()).isTitleEnabled()
                && ((View) toolbar.getParent()).getHeight() > toolbar.getHeight();
    }

    private static List<View> shown(View view, List<View> found) {
        // A hidden or fully transparent view is skipped along with everything under it.
        if (view.getVisibility() == View.VISIBLE && view.getAlpha() > 0) {
            found.add(view);
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    shown(((ViewGroup) view).getChildAt(i), found);
                }
            }
        }
        return found;
    }

    /** The nearest ancestor that scrolls its content into view. */
    private static View scroller(View view) {
        // Walks up to the root; the root's parent is not a View, so the loop ends there.
        for (Object parent = view.getParent(); parent instanceof View; parent = ((View) parent).getParent()) {
            if (parent instanceof ScrollView || parent instanceof HorizontalScrollView || parent instanceof NestedScrollView || parent instanceof RecyclerView
                    || parent instanceof AbsListView || parent instanceof ViewPager2) {
                return (View) parent;
            }
        }
        return null;
    }

    private static boolean within(View view, View ancestor) {
        // Starts at the view itself, so within(v, v) is true.
        for (Object at = view; at instanceof View; at = ((View) at).getParent()) {
            if (at == ancestor) {
                return true;
            }
        }
        return false;
    }

    /** The view a touch at a point of the screen reaches: the topmost clickable one under it. */
    private static View reached(View view, int x, int y) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        // Bounds are half-open: a point on the right or bottom edge lies outside.
        if (view.getVisibility() != View.VISIBLE || x < at[0] || y < at[1]
                || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) {
            return null;
        }
        if (view instanceof ViewGroup) {
            List<View> children = new ArrayList<>();
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                children.add(((ViewGroup) view).getChildAt(i));
            }
            // Sorting by Z is stable, so children with equal Z keep their order, and the
            // later-added one is tried first by the loop from the end.
            children.sort((a, b) -> Float.compare(a.getZ(), b.getZ()));
            for (int i = children.size() - 1; i >= 0; i--) {
                View reached = reached(children.get(i), x, y);
                if (reached != null) {
                    return reached;
                }
            }
        }
        // A group whose children don't take the touch takes it itself when clickable or
        // long-clickable; otherwise null lets its siblings or its parent try.
        return view.isClickable() || view.isLongClickable() ? view : null;
    }
}
