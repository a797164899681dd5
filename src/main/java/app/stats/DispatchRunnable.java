/*
 * A single Runnable that chooses its job from mode and casts owner to the type that job needs.
 * Modes 0 and 3 center a horizontal chart scroller. Mode 1 moves the selected watch face elements
 * one pixel while an arrow is held. Mode 2 stops location updates and asks for the last fused
 * location, mode 5 destroys a WebView, and mode 6 runs an OkHttp connection pool cleanup loop. The
 * caller must pair the owner type with the mode, or the cast throws ClassCastException. Modes
 * without a case do nothing.
 */
package app.stats;

import android.webkit.WebView;
import android.widget.HorizontalScrollView;

import com.google.android.gms.location.LocationServices;

import app.chart.label.WatchFaceElement;
import app.chart.label.WatchFaceElement2;
import app.di.ServiceLocator;

import hu.selronia.tibowa.ui.step.StepDetailsFragment;
import hu.selronia.tibowa.ui.watch_face.WatchFaceDispatcher;
import hu.selronia.tibowa.ui.watch_face.WatchFaceEditFragment;
import hu.selronia.tibowa.ui.weather.WeatherMainFragment;
import hu.selronia.tibowa.ui.workout.WorkoutDetailsFragment;

import okhttp3.ConnectionPool;

import java.util.ArrayDeque;
import java.util.Iterator;

public final class DispatchRunnable implements Runnable {
    /**
     * Fixed at construction. It selects exactly one branch of run and must match owner's runtime
     * type.
     */
    public final int mode;
    public final Object owner;

    public DispatchRunnable(Object owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                StepDetailsFragment this_ = (StepDetailsFragment)owner;
                HorizontalScrollView scrollView = this_.binding.chartScroller;
                // Scroll x is half the content width minus half the viewport width, in integer
                // division. With a 3000 px child and a 1000 px scroller, that gives 1500 - 500 =
                // 1000, which puts the middle of the content in view.
                scrollView.scrollTo(scrollView.getChildAt(0).getWidth() / 2 - this_.binding.chartScroller.getWidth() / 2, 0);
                return;
            case 1:
                WatchFaceEditFragment this_2 = (WatchFaceEditFragment)owner;
                // A pendingViewId above -1 means an arrow button is held, and its view id picks
                // the direction. At -1 or below, nothing moves and nothing is reposted.
                if (this_2.pendingViewId > -1) {
                    if (this_2.pendingViewId == this_2.binding.arrowUp.getId()) {
                        Iterator iterator = this_2.viewModel.selection.getValue().iterator();
                        while (iterator.hasNext()) {
                            WatchFaceElement watchFaceElement = (WatchFaceElement2) iterator.next();
                            // Positions are stored as fractions of the preview size. Each step
                            // converts to pixels, rounds, moves one pixel and converts back. With
                            // y = 0.5 and a height of 400, that gives 200, then 199, then 0.4975.
                            // A result below 0 is skipped, so the element stays at the top edge.
                            float minusY = watchFaceElement.getY() * this_2.previewSurface.getScreenSize().getHeight();
                            float newY = (float) Math.round(minusY) - 1f;
                            newY /= this_2.previewSurface.getScreenSize().getHeight();
                            if (Float.compare(newY, 0f) >= 0) {
                                watchFaceElement.setY(newY);
                            }
                        }
                    } else
                    if (this_2.pendingViewId == this_2.binding.arrowDown.getId()) {
                        Iterator iterator = this_2.viewModel.selection.getValue().iterator();
                        while (iterator.hasNext()) {
                            WatchFaceElement watchFaceElement = (WatchFaceElement2) iterator.next();
                            float plusY = watchFaceElement.getY() * this_2.previewSurface.getScreenSize().getHeight();
                            float newY = (float) Math.round(plusY) + 1f;
                            // The new pixel must stay below the height. At height 400, a row of
                            // 399 would become 400 and is skipped, which keeps the element on
                            // screen.
                            if (Float.compare(newY, this_2.previewSurface.getScreenSize().getHeight()) < 0) {
                                watchFaceElement.setY(newY / this_2.previewSurface.getScreenSize().getHeight());
                            }
                        }
                    } else
                    if (this_2.pendingViewId == this_2.binding.arrowLeft.getId()) {
                        Iterator iterator = this_2.viewModel.selection.getValue().iterator();
                        while (iterator.hasNext()) {
                            WatchFaceElement watchFaceElement = (WatchFaceElement2) iterator.next();
                            float minusX = watchFaceElement.getX() * this_2.previewSurface.getScreenSize().getWidth();
                            float newX = (float) Math.round(minusX) - 1f;
                            newX /= this_2.previewSurface.getScreenSize().getWidth();
                            // Same rounding as the vertical case, applied to x and the preview
                            // width. A move that would give a negative fraction is dropped.
                            if (Float.compare(newX, 0f) >= 0) {
                                watchFaceElement.setX(newX);
                            }
                        }
                    } else
                    if (this_2.pendingViewId == this_2.binding.arrowRight.getId()) {
                        Iterator iterator = this_2.viewModel.selection.getValue().iterator();
                        while (iterator.hasNext()) {
                            WatchFaceElement watchFaceElement = (WatchFaceElement2) iterator.next();
                            float plusX = watchFaceElement.getX() * this_2.previewSurface.getScreenSize().getWidth();
                            float newX = (float) Math.round(plusX) + 1f;
                            if (Float.compare(newX, this_2.previewSurface.getScreenSize().getWidth()) < 0) {
                                watchFaceElement.setX(newX / this_2.previewSurface.getScreenSize().getWidth());
                            }
                        }
                    }

                    // These run once per tick, after all selected elements have moved, so the text
                    // and listeners see the final positions.
                    this_2.updateCoordinatesText();
                    this_2.notifyElementsChanged();
                }

                // keep repeating while a button is held, speeding up down to a floor
                if (this_2.pendingViewId > -1 && this_2.handler != null) {
                    // The delay drops by 1 ms per tick until it reaches 15, and each repost waits
                    // half of it. Starting at 100, the first repost waits 49 ms; at the floor it
                    // waits 7 ms.
                    if (this_2.delayMillis > 15) {
                        this_2.delayMillis--;
                    }
                    this_2.handler.postDelayed(this, this_2.delayMillis / 2);
                }
                return;
            case 2:
                WeatherMainFragment this_3 = (WeatherMainFragment)owner;
                // Updates are removed only while the fragment is added. A detached fragment skips
                // the removal but can still fall through to the last-location request below.
                if (this_3.locationManager != null && this_3.locationListener != null && this_3.isAdded()) {
                    this_3.locationManager.removeUpdates(this_3.locationListener);
                }
                // If no fix arrived before this runnable ran, the fused provider's last known
                // location is requested with the service locator's context. Completion goes to a
                // WatchFaceDispatcher in mode 4 that wraps this runnable.
                if (!this_3.locationReceived && this_3.getContext() != null) {
                    LocationServices.getFusedLocationProviderClient(ServiceLocator.getInstance().context)
                            .getLastLocation()
                            .addOnCompleteListener(new WatchFaceDispatcher(this, 4));
                }
                return;
            case 3:
                WorkoutDetailsFragment this_4 = (WorkoutDetailsFragment)owner;
                HorizontalScrollView scrollView2 = this_4.binding.scrollView;
                scrollView2.scrollTo(scrollView2.getChildAt(0).getWidth() / 2 - this_4.binding.scrollView.getWidth() / 2, 0);
                return;
            // case 4 (an UpdateScheduler role nothing creates): moved to DispatchRunnableLibraryRoles.
            case 5:
                ((WebView)owner).destroy();
                return;
            case 6:
                // The loop ends only when cleanup reports -1. A result of 0 runs cleanup again at
                // once without waiting.
                while (true) {
                    // cleanup returns -1 when the pool loop should end, 0 to run again at once,
                    // and otherwise the nanoseconds to wait.
                    // OkHttp's pool cleanup (ConnectionPool's delegate, the RealConnectionPool, holds it in OkHttp 4).
                    long waitNanos = ((ConnectionPool)owner).getDelegate$okhttp().cleanup(System.nanoTime());
                    if (waitNanos == -1L) {
                        return;
                    }
                    if (waitNanos > 0L) {
                        // Object.wait takes milliseconds plus leftover nanoseconds, so the wait is
                        // split. For example, 2,500,000 ns becomes 2 ms and 500,000 ns.
                        long l = waitNanos / 1000000L;
                        waitNanos -= 1000000L * l;
                        ConnectionPool pool = (ConnectionPool)owner;
                        // wait requires holding the pool's monitor, or it throws
                        // IllegalMonitorStateException. An interrupt is swallowed, and the loop
                        // simply calls cleanup again.
                        synchronized (pool) {
                            try {
                                ((ConnectionPool)owner).wait(l, (int)waitNanos);
                            }
                            catch (InterruptedException ex) {
                            }
                        }
                    }
                }
            // default (a SessionController role nothing creates): moved to DispatchRunnableLibraryRoles.
        }
    }

}
