/*
 * Abstract view holder for a progress layout: the constructor hands the root and the component
 * object to AUX_2 with 0 and keeps the five views for the subclass, and the destination is held
 * for whoever sets it.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.AUX_2;
import androidx.navigation.NavDestination;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

/**
 * Holds the title, progress bar, spinner, layout and subtitle of one progress layout.
 */
public abstract class ProgressBinding2 extends AUX_2 {
    public static final int DEFAULT_VALUE;
    public final MaterialTextView title;
    public final LinearProgressIndicator progress;
    public final CircularProgressIndicator spinner;
    public final ConstraintLayout layout;
    public final MaterialTextView subtitle;
    /** The destination the dialog shows over (RewardAdDialogFragment). */
    public NavDestination navDestination;

    static {
        // Always 0; nothing else in the class assigns it.
        DEFAULT_VALUE = 0;
    }

    public ProgressBinding2(Object obj, View view, MaterialTextView title, LinearProgressIndicator progress, CircularProgressIndicator spinner, ConstraintLayout layout, MaterialTextView subtitle) {
        super(view, 0, obj);
        this.title = title;
        this.progress = progress;
        this.spinner = spinner;
        this.layout = layout;
        this.subtitle = subtitle;
    }

    /**
     * Only stores the destination: no dirty bit is set and no pass is requested, so calling it
     * does not by itself start a rebind.
     */
    public void setNavDestination(NavDestination navDestination) {
        this.navDestination = navDestination;
    }
}
