/*
 * Header row holder; the adapter that inflates it sets container after construction.
 */
package app.pulse;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public final class PulseHeaderViewHolder extends RecyclerView.ViewHolder {
    public ViewGroup container;

    public PulseHeaderViewHolder(View view) {
        super(view);
    }
}
