package app.stats;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.lPt9_2;

/**
 * Holder for the progress card; container is left null by the constructor and must be assigned
 * before binding.
 */
public final class ContainerViewHolder extends lPt9_2 {
    public ViewGroup container;

    public ContainerViewHolder(View view) {
        super(view);
    }
}
