/*
 * Holds final references to the views of a screen with a header panel, a close button, a title,
 * two BatteryDetailsChartsView charts, a horizontal scroll view, a recycler view, a coordinator
 * and a container, so callers can reach them without looking them up by id. The class is abstract,
 * and a concrete subclass hands the views in through the constructor.
 */
package app.binding;

import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import hu.selronia.tibowa.ui.main.BatteryDetailsChartsView;

public abstract class BatteryDetailsBinding extends androidx.databinding.AUX_2
{
    public final androidx.databinding.Con_2 chartsViewHeaderPanel;
    public final AppCompatImageButton closeButton;
    public final MaterialTextView titleText;
    public final BatteryDetailsChartsView chartsView;
    public final BatteryDetailsChartsView secondaryChartsView;
    public final HorizontalScrollView scrollView;
    public final RecyclerView recyclerView;
    public final CoordinatorLayout coordinator;
    public final LinearLayoutCompat container;
    
    public BatteryDetailsBinding(final Object o, final View view, final androidx.databinding.Con_2 viewHeaderPanel, final AppCompatImageButton closeButton, final MaterialTextView titleText, final BatteryDetailsChartsView chartsView, final BatteryDetailsChartsView secondaryChartsView, final HorizontalScrollView scrollView, final RecyclerView recyclerView, final CoordinatorLayout coordinator, final LinearLayoutCompat container) {
        // The superclass gets the root view, a zero and the object passed first. Each view field
        // is then assigned once and cannot be replaced.
        super(view, 0, o);
        this.chartsViewHeaderPanel = viewHeaderPanel;
        this.closeButton = closeButton;
        this.titleText = titleText;
        this.chartsView = chartsView;
        this.secondaryChartsView = secondaryChartsView;
        this.scrollView = scrollView;
        this.recyclerView = recyclerView;
        this.coordinator = coordinator;
        this.container = container;
    }
}
