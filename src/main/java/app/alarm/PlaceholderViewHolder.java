/*
 * Holds one inflated row view plus a container ViewGroup that RecordAdapter assigns right after
 * creating the holder.
 */
package app.alarm;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public final class PlaceholderViewHolder extends RecyclerView.ViewHolder {

	public ViewGroup container;

	public PlaceholderViewHolder(View itemView) {
		super(itemView);
	}
}
