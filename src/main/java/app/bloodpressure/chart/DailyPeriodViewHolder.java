/*
 * Binds one daily blood pressure row and handles taps on its card and its action button. A card
 * tap, after the bound position is checked against the view model's list, either navigates to the
 * details screen for that day's model or, when the mode flags are off, shows a message on the
 * activity's coordinator layout. An action-button tap opens a popup menu handled by a
 * PopupMenuClickListener built with this holder. The fragment is always read through the adapter's
 * weak reference, which must still hold it.
 */
package app.bloodpressure.chart;

import app.watch.StringDecoder;

import app.binding.BloodPressureDetailsBinding;

import app.bloodoxygen.PopupMenuClickListener;

import android.os.Build;
import android.view.View;
import android.widget.PopupMenu;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;


import hu.selronia.tibowa.R;
import hu.selronia.tibowa.model.DailyPeriodModel;
import hu.selronia.tibowa.ui.main.MainActivity;

import app.chart.paint.Utils;

import java.util.List;

public final class DailyPeriodViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final BloodPressureDetailsBinding binding;
    public final BloodPressureDailyAdapter owner;

    public DailyPeriodViewHolder(final BloodPressureDailyAdapter owner, final BloodPressureDetailsBinding binding) {
        super(binding.for_);

        this.binding = binding;
        this.owner = owner;

        // The holder is its own listener for both views, so onClick tells them apart by view id.
        binding.actionButton.setOnClickListener(this);
        binding.cardView.setOnClickListener(this);
    }

    public final void openDailyPeriod() {
        if (com.bumptech.glide.prN_2.else_()) {

            final MainActivity activity = (MainActivity) owner.fragmentRef.get().requireActivity();
            if (Utils.checkFlag() && owner.fragmentRef.get().getAdConfig().isModeFlagEnabled()) {
                // The model is taken at the bound position from the same view model list that the
                // click guard checked.
                final DailyPeriodModel item = (DailyPeriodModel) ((List) owner.fragmentRef.get().viewModel.dailyPeriods.getValue()).get(getBindingAdapterPosition());
                final BloodPressureToDetailsAction directions = new BloodPressureToDetailsAction(item);
                // The fade-out transition is set before navigating so it is in place when this
                // fragment leaves.
                owner.fragmentRef.get().setupFadeOutTransition();

                android.support.v4.media.session.PRN_2.package_(this.owner.fragmentRef.get().getView())
                        .navigate(directions);
            } else {
                final CoordinatorLayout coordinatorLayout = activity.getCoordinatorLayout();
                if (coordinatorLayout != null) {
                    try {
                        // The message text comes from a string resource looked up by a name
                        // produced by StringDecoder. Any exception from the lookup or the display
                        // is swallowed, so a failure simply shows nothing.
                        com.bumptech.glide.PRn.H(coordinatorLayout,
                                this.owner.fragmentRef.get().getResources().getIdentifier(
                                        StringDecoder.decodeString(7, new byte[]{116, 108, 122, 122, 104, 110, 108, 102, 119, 121, 108, 116, 112, 124, 116, 102, 116, 118, 107, 108, 102, 118, 117, 115, -128}),
                                        "string",
                                        this.owner.fragmentRef.get().getContext().getPackageName())).switch_();
                    } catch (final Exception ignored) {
                    }
                }
            }
        }
    }

    @Override
    public final void onClick(View view) {
        final int id = view.getId();
        if (id == R.id.blood_oxygen_daily_card) {
            // A position of -1 means the holder is no longer bound; a list that no longer holds the
            // position would make the lookup fail.
            if ((this.getBindingAdapterPosition() > -1) && this.getBindingAdapterPosition() < ((List) owner.fragmentRef.get().viewModel.dailyPeriods.getValue()).size()) {
                openDailyPeriod();
            }
        } else if ((id == R.id.actionButton) && com.bumptech.glide.prN_2.else_()) {
            PopupMenu popupMenu = new PopupMenu(owner.fragmentRef.get().getContext(), view);
            popupMenu.inflate(2131689511);
            // setForceShowIcon exists only from API 29, so older devices show the menu without
            // icons.
            if (Build.VERSION.SDK_INT >= 29)
                popupMenu.setForceShowIcon(true);

            popupMenu.setOnMenuItemClickListener(new PopupMenuClickListener(this, 1));
            popupMenu.show();
        }
    }
}
