package app.alarm;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.lPt9_2;

/**
 * Holder for placeholder rows; container is filled in by onCreateViewHolder.
 */
public final class PlaceholderViewHolder extends lPt9_2 {

	public ViewGroup container;

	public PlaceholderViewHolder(View itemView) {
		super(itemView);
	}
}
