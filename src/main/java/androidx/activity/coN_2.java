/*
 * Each instance pairs a target with a kind fixed at construction. run casts the target to the type
 * that kind expects, so a mismatched pair throws ClassCastException. Kind 16 posts itself again
 * through the SheetAnimator until the drag helper reports that settling has finished. Kinds 21 and
 * 27 read the database and hand the results over with postValue, while kind 25 sets its value
 * directly. Any kind without a case returns without doing anything.
 */
package androidx.activity;

import androidx.customview.widget.ViewDragHelper;

import com.google.android.material.sidesheet.SideSheetAccess;
import com.google.android.material.sidesheet.SideSheetBehavior;

import app.chart.label.SheetAnimator;

import hu.selronia.tibowa.ui.watch_face.WatchFaceViewModel;

/**
 * The app's own minified runnable that does one of several jobs chosen by a kind number, on a
 * target the caller hands over: kind 16 continues a side sheet's settling for its SheetAnimator;
 * kind 21 loads the edited reminder into its view model; kind 25 loads the edited watch face into
 * its view model; kind 27 loads the weather screen's current weather and next days' forecast from
 * the health database into its view model (posted, as it runs on the disk executor). The other
 * kinds (8, 9, 10, 22, 26, 29) belong to screens that still wait.
 */
public final class coN_2 implements Runnable {

    private final Object target;
    private final int kind;

    public coN_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 16: {
                SheetAnimator animator = (SheetAnimator) target;
                // Cleared first so postOffset below can post this runnable again.
                animator.posted = false;
                SideSheetBehavior<?> sheet = (SideSheetBehavior<?>) animator.sheet;
                ViewDragHelper dragHelper = SideSheetAccess.viewDragHelper(sheet);
                // continueSettling moves the sheet one step and returns true while more steps
                // remain, so the animator posts this runnable again with the same value for the
                // next frame.
                if (dragHelper != null && dragHelper.continueSettling(true)) {
                    animator.postOffset(animator.offset);
                } else if (sheet.getState() == SideSheetBehavior.STATE_SETTLING) {
                    // Reached when settling has stopped but the sheet still reports
                    // STATE_SETTLING; the animator's offset value is passed as the state to finish
                    // on.
                    SideSheetAccess.setStateInternal(sheet, animator.offset);
                }
                return;
            }
            case 21: {
                // The reminder editor's stored reminder, read on the disk executor and posted to
                // its view model with whether it repeats.
                app.reminder.ReminderEditViewModel model = (app.reminder.ReminderEditViewModel) target;
                // The id in reminderIdLive must already be set, because unboxing a null Long would
                // throw here.
                hu.selronia.tibowa.db.ReminderEntity reminder = app.watch.AppComponent.getInstance().getDatabase()
                        .getHealthDao().getReminderById(((Long) model.reminderIdLive.getValue()).longValue());
                model.reminderLive.postValue(reminder);
                // A missing reminder posts null and false, so the details flag is never true
                // without a reminder.
                model.detailsLive.postValue(reminder != null && reminder.hasRepeatInterval());
                return;
            }
            case 25: {
                WatchFaceViewModel viewModel = (WatchFaceViewModel) target;
                // loadModel runs on whichever thread runs this kind, and its result is set
                // directly rather than posted.
                viewModel.watchFaceModel.setValue(viewModel.loadModel());
                return;
            }
            case 27: {
                app.weather.WeatherMainViewModel model = (app.weather.WeatherMainViewModel) target;
                hu.selronia.tibowa.db.HealthDao dao = app.watch.AppComponent.getInstance().getDatabase().getHealthDao();
                // The two values are read and posted in this order, so an observer can see the
                // weather before the forecast arrives.
                model.weatherModel.postValue(dao.loadCurrentWeather());
                model.forecastSource.postValue(dao.getDailyForecasts(4));
                return;
            }
        }
    }
}
