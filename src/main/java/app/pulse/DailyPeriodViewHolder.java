/*
 * Binds one daily row and reacts to clicks on its detailsContainer and menuButton, both of which
 * arrive at onClick and are told apart by view id. One id opens the period's details and the other
 * opens a popup menu. Both paths reach the PulseNormalizeMenuFragment through the adapter's
 * fragmentRef and index its viewModel.dailyDates list by the row's binding adapter position.
 * Opening details either navigates with PulseToDetailsDirections after the fragment's fade-out
 * setup, or, when the flag checks fail, shows a message on the activity's coordinator layout.
 */
package app.pulse;

import android.os.Build;
import android.view.View;
import android.widget.PopupMenu;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.PulseDailyItemBinding;

import app.watch.StringDecoder;

import app.chart.paint.Utils;

import hu.selronia.tibowa.model.DailyPeriodModel;
import hu.selronia.tibowa.ui.main.MainActivity;

import java.util.List;

import app.bloodoxygen.PopupMenuClickListener;

public final class DailyPeriodViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final PulseDailyAdapter adapter;
    public final PulseDailyItemBinding binding;

    public DailyPeriodViewHolder(PulseDailyAdapter pulseDailyAdapter, PulseDailyItemBinding dailyPeriodItemBinding) {
        super(dailyPeriodItemBinding.for_);
        this.adapter = pulseDailyAdapter;
        this.binding = dailyPeriodItemBinding;
        // Both views share this holder as their listener, so onClick must separate them by view
        // id.
        dailyPeriodItemBinding.detailsContainer.setOnClickListener(this);
        dailyPeriodItemBinding.menuButton.setOnClickListener(this);
    }

    public final void openPeriodDetails() {
        // Nothing happens unless prN_2.else_() returns true; the popup branch in onClick uses the
        // same gate.
        if (com.bumptech.glide.prN_2.else_()) {
            PulseDailyAdapter pulseDailyAdapter = this.adapter;
            // fragmentRef.get() is cast and used with no null check, so the fragment must still be
            // reachable when the row is clicked.
            MainActivity mainActivity = (MainActivity) ((PulseNormalizeMenuFragment) pulseDailyAdapter.fragmentRef.get()).requireActivity();
            // Navigation needs both Utils.checkFlag() and the ad config's mode flag; if either is
            // false, control falls through to the message path below.
            if (Utils.checkFlag() && ((PulseNormalizeMenuFragment) pulseDailyAdapter.fragmentRef.get()).getAdConfig().isModeFlagEnabled()) {
                // The binding adapter position indexes dailyDates directly, which is why onClick
                // checks it against the list size first; the list value must be non-null.
                DailyPeriodModel dailyPeriodModel = (DailyPeriodModel) ((List) ((PulseNormalizeMenuFragment) pulseDailyAdapter.fragmentRef.get()).viewModel.dailyDates.getValue()).get(getBindingAdapterPosition());
                PulseToDetailsDirections pulseToDetailsDirections = new PulseToDetailsDirections(dailyPeriodModel);
                ((PulseNormalizeMenuFragment) pulseDailyAdapter.fragmentRef.get()).setupFadeOutTransition();
                // The fade-out transition is set up on the fragment before navigate runs, and the
                // return keeps the message path from also running.
                android.support.v4.media.session.PRN_2.package_(((PulseNormalizeMenuFragment) pulseDailyAdapter.fragmentRef.get()).getView()).navigate(pulseToDetailsDirections);
                return;
            }
            // The message path needs the activity's coordinator layout; when it is null the click
            // ends without any feedback.
            CoordinatorLayout coordinatorLayout = mainActivity.getCoordinatorLayout();
            if (coordinatorLayout == null) {
                return;
            }
            // The resource id is looked up by name at runtime, and getIdentifier returns 0 for a
            // name it cannot find.
            try {
                // the string resource name is stored encoded
                com.bumptech.glide.PRn.H(coordinatorLayout, ((PulseNormalizeMenuFragment) pulseDailyAdapter.fragmentRef.get()).getResources().getIdentifier(StringDecoder.decodeString(7, new byte[]{116, 108, 122, 122, 104, 110, 108, 102, 119, 121, 108, 116, 112, 124, 116, 102, 116, 118, 107, 108, 102, 118, 117, 115, -128}), "string", ((PulseNormalizeMenuFragment) pulseDailyAdapter.fragmentRef.get()).getContext().getPackageName())).show();
            } catch (Exception e) {
                // showing the message is best effort
            }
        }
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        PulseDailyAdapter pulseDailyAdapter = this.adapter;
        if (id == 2131363258) {
            // A detached row or a period list that no longer holds its position would make the
            // lookup in openPeriodDetails fail, so the click is ignored.
            if (getBindingAdapterPosition() <= -1 || getBindingAdapterPosition() >= ((List) ((PulseNormalizeMenuFragment) pulseDailyAdapter.fragmentRef.get()).viewModel.dailyDates.getValue()).size()) {
                return;
            }
            openPeriodDetails();
            return;
        }
        // No position check is made on this path, because the popup does not read dailyDates.
        if (id == 2131363206 && com.bumptech.glide.prN_2.else_()) {
            PopupMenu popupMenu = new PopupMenu(((PulseNormalizeMenuFragment) pulseDailyAdapter.fragmentRef.get()).getContext(), view);
            popupMenu.inflate(2131689512);
            // setForceShowIcon exists only from API 29, so older devices show the menu without
            // forced icons.
            if (Build.VERSION.SDK_INT >= 29) {
                popupMenu.setForceShowIcon(true);
            }
            popupMenu.setOnMenuItemClickListener(new PopupMenuClickListener(this, 2));
            popupMenu.show();
        }
    }
}
