package app.bloodoxygen;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.lPt9_2;

public final class ContainerViewHolder extends lPt9_2 {
    public ViewGroup container;
    public ContainerViewHolder(View itemView) {
        super(itemView);
    }
}
