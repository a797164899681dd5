/*
 * Serves one row of the daily blood oxygen list, reaching BloodOxygenChartFragment through the
 * adapter's fragmentRef for data, resources and navigation. The holder listens to clicks on the
 * card and action button and routes them by view id. A period click is checked against dailyDates
 * before showDetailOrSnackbar navigates to details or shows a message; the other id opens a popup
 * menu.
 */
package app.bloodoxygen;

import app.binding.BloodOxygenDetailsBinding;

import android.os.Build;
import android.view.View;
import android.widget.PopupMenu;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.chart.paint.Utils;

import app.watch.StringCodec;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.model.DailyPeriodModel;
import hu.selronia.tibowa.ui.main.MainActivity;

import java.util.List;

/**
 * Holder of a daily period item; opens its details or the chart actions menu.
 */
public final class DailyPeriodHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public final DailyChartAdapter adapter;
    public final BloodOxygenDetailsBinding binding;

    public DailyPeriodHolder(DailyChartAdapter adapter,  BloodOxygenDetailsBinding binding) {
        super(binding.for_);
        this.adapter = adapter;
        this.binding = binding;
        binding.cardView.setOnClickListener(this);
        binding.actionButton.setOnClickListener(this);
    }

    public final void showDetailOrSnackbar() {
        // Everything below runs only when prN_2.else_() returns true; otherwise the click has no
        // effect.
        if (com.bumptech.glide.prN_2.else_()) {

        MainActivity activity = (MainActivity) ((BloodOxygenChartFragment)adapter.fragmentRef.get()).requireActivity();
        // Navigation needs both Utils.checkFlag() and the ad config's mode flag; if either is
        // false the message branch runs instead.
        if (Utils.checkFlag() && ((BloodOxygenChartFragment)adapter.fragmentRef.get()).getAdConfig().isModeFlagEnabled()) {
                final List periods = (List) ((BloodOxygenChartFragment)adapter.fragmentRef.get()).viewModel.dailyDates.getValue();
                // The binding adapter position indexes dailyDates, the same list dailyPeriodClick
                // checked the position against.
                DailyPeriodModel dailyPeriod = (DailyPeriodModel) periods.get(getBindingAdapterPosition());

                ActionBloodOxygenToDetails action = new ActionBloodOxygenToDetails
                        (dailyPeriod);


            ((BloodOxygenChartFragment)adapter.fragmentRef.get()).setupFadeOutTransition();
            android.support.v4.media.session.PRN_2.package_(((BloodOxygenChartFragment)adapter.fragmentRef.get()).getView()).navigate(action);

        } else {
            CoordinatorLayout coordinatorLayout = activity.getCoordinatorLayout();
            if (coordinatorLayout != null) {
                try {
                    // The message text comes from a string resource looked up by name in the app's
                    // package; any exception thrown while showing it is caught and dropped.
                    com.bumptech.glide.PRn.H(
                            coordinatorLayout,
                            ((BloodOxygenChartFragment)adapter.fragmentRef.get()).getResources().getIdentifier(
                                    StringCodec.decode("", new byte[]{}), "string", ((BloodOxygenChartFragment)adapter.
                                    fragmentRef.get()).getContext().getPackageName())
                    ).switch_();
                } catch (Exception e) {
                }
            }
        }


        }
    }


    @Override
    public final void onClick(View v) {


        // Ids other than these two are ignored.
        switch (v.getId()) {
            case 2131363258:
                dailyPeriodClick(v);
                break;

            case R.id.max_title_text:
                infoIconCLick(v);
                break;

        }
    }

    private void dailyPeriodClick(View v) {

        // Position -1 is RecyclerView.NO_POSITION, meaning the holder has no adapter position;
        // with 4 dates only positions 0 to 3 open a period.
        if ((getBindingAdapterPosition() > -1)&&(getBindingAdapterPosition() < ((List)(((BloodOxygenChartFragment)adapter.fragmentRef.get()).viewModel.dailyDates.getValue())).size()))
            {
                showDetailOrSnackbar();

            }

    }


    private void infoIconCLick(View v) {
        if (com.bumptech.glide.prN_2.else_()) {
        PopupMenu menu = new PopupMenu((((BloodOxygenChartFragment)adapter.fragmentRef.get()).getContext()), v);
        menu.inflate(R.menu.popupmenu_more);
        // setForceShowIcon exists only from API 29, so older devices show the menu without forced
        // icons.
        if (Build.VERSION.SDK_INT >= 29) menu.setForceShowIcon(true);
        menu.setOnMenuItemClickListener(new PopupMenuClickListener(this, 0));
        menu.show();
    }
}


}
