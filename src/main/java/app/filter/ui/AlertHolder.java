/*
 * Binds one alert icon row. A tap on the row or on the icon writes the chosen alert's key name
 * into the group held by the alert settings view model. It then moves the adapter's single
 * selection mark to this row.
 */
package app.filter.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.dialog.IconAdapter;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.db.NotificationGroupEntity;

/**
 * One alert icon of a notification filter's alert settings; a tap makes its alert the filter's.
 */
public final class AlertHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final IconAdapter adapter;
    public ImageView iconView;

    public AlertHolder(IconAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.iconView = view.findViewById(R.id.alert_icon);
        view.setOnClickListener(this);
        this.iconView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int position = getBindingAdapterPosition();
        AlertSettingsFragment fragment = (AlertSettingsFragment) this.adapter.fragmentRef.get();
        NotificationGroupEntity group = fragment.viewModel.groupLiveData.getValue();
        // NO_POSITION (-1) during a layout change, or no group loaded yet, leaves both the group
        // and the selection as they are.
        if (position < 0 || group == null) {
            return;
        }
        // The position indexes the fragment's alerts array, so the adapter's rows must follow that
        // array's order.
        group.setAlert(fragment.alerts[position].key.name());
        int previous = this.adapter.selectedPosition;
        this.adapter.selectedPosition = position;
        // The old and new rows are both redrawn; for example, moving from 2 to 5 refreshes rows 2
        // and 5.
        this.adapter.notifyItemChanged(previous);
        this.adapter.notifyItemChanged(position);
    }
}
