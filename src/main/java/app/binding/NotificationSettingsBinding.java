/*
 * Abstract holder for a notification-corrections layout: a switch, three checkboxes, a title and a
 * list, plus two Boolean fields and a NotificationLoader reference. inflate casts whatever public_
 * builds for the layout to this type, so that object must be a subclass. Setting the switch and
 * monitoring states is left to subclasses through the two abstract setters.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.filter.ui.NotificationLoader;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textview.MaterialTextView;

import hu.selronia.tibowa.R;

public abstract class NotificationSettingsBinding extends androidx.databinding.AUX_2 {
    public final MaterialSwitch switchView;
    public final MaterialCheckBox firstCheckBox;
    public final MaterialTextView titleView;
    public final RecyclerView listView;
    public final MaterialCheckBox secondCheckBox;
    public final MaterialCheckBox thirdCheckBox;
    /**
     * Boxed, so these can hold null as a value distinct from false.
     */
    public Boolean pendingChecked;
    public Boolean pendingEnabled;
    public static final int DEFAULT_FLAG = 0;
    public static NotificationSettingsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (NotificationSettingsBinding) androidx.databinding.AUX_2.public_(inflater, R.layout.fragment_notification_corrections, root, attachToRoot, null);
    }

    public NotificationSettingsBinding(
        final Object bindingComponent,
        final View view,
        final MaterialSwitch switchView,
        final MaterialCheckBox firstCheckBox,
        final MaterialTextView titleView,
        final RecyclerView listView,
        final MaterialCheckBox secondCheckBox,
        final MaterialCheckBox thirdCheckBox
    ) {
        // Passes 1 where the other bindings here pass 0.
        super(view, 1, bindingComponent);
        this.switchView = switchView;
        this.firstCheckBox = firstCheckBox;
        this.titleView = titleView;
        this.listView = listView;
        this.secondCheckBox = secondCheckBox;
        this.thirdCheckBox = thirdCheckBox;
    }
    public abstract void setSwitchChecked(final Boolean checked);

    public abstract void setMonitoring(final Boolean monitoring);
    public NotificationLoader viewModel;
    

}
