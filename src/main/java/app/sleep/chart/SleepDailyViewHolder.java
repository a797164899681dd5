/*
 * Binds one row of the daily sleep list and handles clicks on it. A click on the view with id
 * cardAction opens the details screen for the DailyPeriodModel at the row's position, read from
 * the RecordsFragment's viewModel.dailyDates through the adapter's fragmentRef. The action button
 * instead opens a popup menu whose item clicks go to a PopupMenuClickListener. Both paths first
 * require com.bumptech.glide.prN_2.else_() to return true.
 */
package app.sleep.chart;

import app.binding.SleepDailyBinding;

import app.bloodoxygen.PopupMenuClickListener;

import app.chart.paint.Utils;

import app.di.ServiceLocator;


import app.watch.AppComponent;
import app.watch.ErrorReporter;
import app.watch.StringDecoder;

import android.os.Build;
import android.view.View;
import android.widget.PopupMenu;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.model.DailyPeriodModel;
import hu.selronia.tibowa.ui.main.MainActivity;

import java.util.List;

public final class SleepDailyViewHolder
extends RecyclerView.ViewHolder
implements View.OnClickListener {

    public final SleepDailyBinding binding;
    public final SleepDailyAdapter fragmentRef;

    public SleepDailyViewHolder(SleepDailyAdapter fragment, SleepDailyBinding sleepBinding) {
        super(sleepBinding.for_);
        this.fragmentRef = fragment;
        this.binding = sleepBinding;
        // The holder is the listener for both views, and onClick tells the two apart by view id.
        sleepBinding.card.setOnClickListener(this);
        sleepBinding.actionButton.setOnClickListener(this);
    }

    public final void openDetails() {
        if (com.bumptech.glide.prN_2.else_()) {
            SleepDailyAdapter fragment = this.fragmentRef;
            MainActivity mainActivity = (MainActivity) ((RecordsFragment) fragment.fragmentRef.get()).requireActivity();
            // Navigation runs only when Utils.checkFlag() is true and the ad config's mode flag is
            // on. Otherwise a message is shown on the activity's coordinator layout, and nothing
            // happens when that layout is null.
            if (!Utils.checkFlag() || !((RecordsFragment) fragment.fragmentRef.get()).getAdConfig().isModeFlagEnabled()) {
                CoordinatorLayout coordinatorLayout = mainActivity.getCoordinatorLayout();
                if (coordinatorLayout != null) {
                    try {
                        // The string resource is looked up by the name StringDecoder returns; any
                        // exception from the lookup or the display is swallowed, so the click then
                        // does nothing.
                        int messageId = ((RecordsFragment) fragment.fragmentRef.get()).getResources().getIdentifier(StringDecoder.decodeString(7, new byte[]{116, 108, 122, 122, 104, 110, 108, 102, 119, 121, 108, 116, 112, 124, 116, 102, 116, 118, 107, 108, 102, 118, 117, 115, -128}), "string", ((RecordsFragment) fragment.fragmentRef.get()).getContext().getPackageName());
                        com.bumptech.glide.PRn.H(coordinatorLayout, messageId).switch_();
                        return;
                    } catch (Exception e) {
                        return;
                    }
                } else {
                    return;
                }
            } else {
                try {
                    // The position is not checked here. A position outside the list, or a null
                    // list, throws and lands in the catch below, which logs the exception instead
                    // of crashing.
                    DailyPeriodModel model = (DailyPeriodModel) ((List) ((RecordsFragment) fragment.fragmentRef.get()).viewModel.dailyDates.getValue()).get(this.getBindingAdapterPosition());

                    SleepToSleepDetailsAction action = new SleepToSleepDetailsAction(model);
                    ((RecordsFragment) fragment.fragmentRef.get()).setupFadeOutTransition();
                    android.support.v4.media.session.PRN_2.package_(((RecordsFragment) fragment.fragmentRef.get()).getView()).navigate(action);
                    return;
                } catch (Exception exception) {
                    ErrorReporter reporter = ServiceLocator.getErrorReporter();
                    RecordsFragment stepsDailyFragment = (RecordsFragment) fragment.fragmentRef.get();
                    ((AppComponent) reporter).logException("SleepDailyFragment.openDetails", exception);
                    return;
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        SleepDailyAdapter fragment = this.fragmentRef;
        if (viewId == R.id.cardAction) {
            int bindingAdapterPosition = this.getBindingAdapterPosition();
            // A position of -1 means the holder has no adapter position, so the click is ignored.
            // An empty list is ignored too, which keeps openDetails from indexing into it.
            if (bindingAdapterPosition > -1 && !((List) ((RecordsFragment) fragment.fragmentRef.get()).viewModel.dailyDates.getValue()).isEmpty()) {
                this.openDetails();
            }
        } else if (viewId == R.id.actionButton && com.bumptech.glide.prN_2.else_()) {
            PopupMenu menu = new PopupMenu(((RecordsFragment) fragment.fragmentRef.get()).getContext(), view);
            menu.inflate(R.menu.popupmenu_more);
            // setForceShowIcon exists only from API 29, so older devices show the menu without
            // forced icons.
            if (Build.VERSION.SDK_INT >= 29) {
                menu.setForceShowIcon(true);
            }

            menu.setOnMenuItemClickListener(new PopupMenuClickListener(this, 3));
            menu.show();
        }

    }

}
