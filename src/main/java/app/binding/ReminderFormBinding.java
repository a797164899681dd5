/*
 * Declares the typed view references and bound variables of the notification alert settings form,
 * built on the data binding base class AUX_2. The views are final and are set once by the
 * constructor from the inflated layout. The variables are plain public fields that the abstract
 * setters fill in ReminderFormBindingImpl, which then recomputes the views that depend on them.
 * inflate creates an instance from R.layout.fragment_notification_alert_settings.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import app.filter.ui.NotificationLoader;
import form.FormState;
import app.watch.SettingsViewModel;

import hu.selronia.tibowa.R;

public abstract class ReminderFormBinding extends androidx.databinding.AUX_2 {
   public final MaterialCheckBox connectingBox;
   public final MaterialTextView contentView;
   public final MaterialTextView titleView;
   /**
    * Its groupLiveData supplies the NotificationGroupEntity whose flags and numbers fill the form;
    * when it is null the impl reads every flag as false and every count as zero.
    */
   public NotificationLoader reminderHolder;
   /**
    * Drives setEnabled on most form views; groupLayout is enabled only when this is on and text
    * content or big content is checked.
    */
   public Boolean enabledFlag;
   /**
    * Indexed by the ordinal of the group's FetchMode, 0 when that is null; a null array or an
    * ordinal past its end gives null text.
    */
   public String[] groupDisplayLabels;
   /**
    * Indexed the same way by the group's SortOrder ordinal, for the text of titleInput.
    */
   public String[] groupOrderLabels;
   public final TextInputEditText groupInput;
   public final TextInputLayout groupLayout;
   /**
    * Its get turns the group's display time into the text of nameInput.
    */
   public FormState displayTimeFormatter;
   public final TextInputLayout titleLayout;
   public final TextInputEditText textContentInput;
   public final TextInputLayout bigLayout;
   public final TextInputEditText titleInput;
   public final MaterialCheckBox wakelockBox;
   /**
    * Only isAvailable is read: null or false hides customLayout (View.GONE), and true shows it.
    */
   public SettingsViewModel toggleState;
   public final MaterialCheckBox ongoingBox;
   public final MaterialTextView groupLabelView;
   public final MaterialCheckBox screenOffBox;
   /**
    * Indexed directly by the group's repeat value, so repeat 2 shows repeatLabels[2]; a negative
    * or too large value gives null.
    */
   public String[] repeatLabels;
   public final TextInputLayout customLayout;
   public final RecyclerView reminderList;
   public final TextInputEditText textBigContentInput;
   /**
    * Its get turns the group's text content size into the text of groupInput.
    */
   public FormState textContentFormatter;
   public final MaterialCheckBox textBigContentBox;
   public final MaterialCheckBox textAppNameBox;
   public final NestedScrollView scrollView;
   public final MaterialCheckBox textTitleBox;
   public final TextInputLayout repeatLayout;
   public final TextInputEditText repeatInput;
   public final MaterialSwitch monitoringSwitch;
   public final MaterialCheckBox reminderBox;
   public final MaterialCheckBox textNameBox;
   public final TextInputEditText nameInput;
   public final MaterialCheckBox immediateBox;
   public final TextInputLayout nameLayout;
   public final MaterialCheckBox textContentBox;
   /**
    * Wraps the ViewStub found by id in the layout; the impl stores itself in it and, at the end of
    * each pass, calls class_ on the binding it holds.
    */
   public final androidx.databinding.Con_2 bindingComponent;
   public static final int LAYOUT_INDEX;

   static {
      LAYOUT_INDEX = 0;
   }

   /**
    * The result is cast, so the layout must resolve to this binding type or a ClassCastException
    * follows.
    */
   public static ReminderFormBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
      return (ReminderFormBinding) androidx.databinding.AUX_2.public_(inflater, R.layout.fragment_notification_alert_settings, root, attachToRoot, null);
   }

   public ReminderFormBinding(Object dataBindingComponent, View root, androidx.databinding.Con_2 bindingComponent, NestedScrollView scrollView, MaterialTextView titleView, MaterialCheckBox connectingBox, MaterialTextView contentView, TextInputEditText nameInput, TextInputLayout nameLayout, TextInputLayout customLayout, TextInputEditText textContentInput, TextInputEditText textBigContentInput, TextInputLayout bigLayout, TextInputEditText titleInput, TextInputLayout titleLayout, MaterialCheckBox immediateBox, MaterialSwitch monitoringSwitch, MaterialCheckBox ongoingBox, RecyclerView reminderList, MaterialCheckBox reminderBox, TextInputEditText repeatInput, TextInputLayout repeatLayout, MaterialCheckBox screenOffBox, MaterialTextView groupLabelView, MaterialCheckBox textAppNameBox, MaterialCheckBox textContentBox, MaterialCheckBox textBigContentBox, TextInputEditText groupInput, TextInputLayout groupLayout, MaterialCheckBox textNameBox, MaterialCheckBox textTitleBox, MaterialCheckBox wakelockBox) {
      super(root, 1, dataBindingComponent);
      this.bindingComponent = bindingComponent;
      this.scrollView = scrollView;
      this.titleView = titleView;
      this.connectingBox = connectingBox;
      this.contentView = contentView;
      this.nameInput = nameInput;
      this.nameLayout = nameLayout;
      this.customLayout = customLayout;
      this.textContentInput = textContentInput;
      this.textBigContentInput = textBigContentInput;
      this.bigLayout = bigLayout;
      this.titleInput = titleInput;
      this.titleLayout = titleLayout;
      this.immediateBox = immediateBox;
      this.monitoringSwitch = monitoringSwitch;
      this.ongoingBox = ongoingBox;
      this.reminderList = reminderList;
      this.reminderBox = reminderBox;
      this.repeatInput = repeatInput;
      this.repeatLayout = repeatLayout;
      this.screenOffBox = screenOffBox;
      this.groupLabelView = groupLabelView;
      this.textAppNameBox = textAppNameBox;
      this.textContentBox = textContentBox;
      this.textBigContentBox = textBigContentBox;
      this.groupInput = groupInput;
      this.groupLayout = groupLayout;
      this.textNameBox = textNameBox;
      this.textTitleBox = textTitleBox;
      this.wakelockBox = wakelockBox;
   }

   /**
    * Each setter stores its value and marks only the bits the impl needs to redo the views that
    * depend on it.
    */
   public abstract void setViewModel(NotificationLoader viewModel);

   public abstract void setEnabledFlag(Boolean enabledFlag);

   public abstract void setTextContentSizeFormatter(FormState formatter);

   public abstract void setGroupDisplayLabels(String[] labels);

   public abstract void setGroupOrderLabels(String[] labels);

   public abstract void setDisplayTimeFormatter(FormState formatter);

   public abstract void setRepeatLabels(String[] labels);

   public abstract void setToggleState(SettingsViewModel toggleState);
}
